/*
 * Hosts one stock analysis fragment picked by the product type in the intent, and turns on the
 * help icon once that fragment reports a loaded response. onCreate reads the intent extras and
 * derives mIsValueAnalysis, then initView sets the title and adds either StockBaseFragment or
 * StockActiveFragment. The fragment later calls onLoadBaseSuccess or onLoadSuccess, which store a
 * tutorial URL and service phones and make the help icon clickable. onClick then opens whichever
 * URL matches mIsValueAnalysis.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.StockActiveFragment
import cn.ralrator.live.activity.fragment.StockBaseFragment
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.protocol.to.ActiveResponse
import cn.ralrator.live.protocol.to.BaseStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

class StockBaseActivity : BasicActivity(), View.OnClickListener, StockBaseFragment.OnLoadBaseSuccessListener, StockActiveFragment.OnLoadSuccessListener {

    private var stockCode: String = ""
    private lateinit var mProductType: String
    private var mSourceEnter: String? = null

    /**
     * Filled only by onLoadSuccess from the active fragment; kept apart from the base pair so
     * onClick can choose by product type.
     */
    private var servicePhone: Array<String>? = null
    private var tutorialUrl: String? = ""

    /**
     * Filled only by onLoadBaseSuccess from the base fragment.
     */
    private var baseServicePhone: Array<String>? = null
    private var baseTutorialUrl: String? = ""

    /**
     * True only when the product type is "80004"; it picks the title, the help URL and the click
     * statistic.
     */
    private var mIsValueAnalysis: Boolean = true

    /**
     * Called by StockActiveFragment once its data has loaded; it undoes the isClickable = false
     * set in initView.
     */
    override fun onLoadSuccess(response: ActiveResponse) {
        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).isClickable = true
        tutorialUrl = response.tutorialUrl
        servicePhone = response.servicePhone
    }

    /**
     * The base fragment's counterpart to onLoadSuccess; it also re-enables the help icon.
     */
    override fun onLoadBaseSuccess(response: BaseStockResponse) {
        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).isClickable = true
        baseTutorialUrl = response.tutorialUrl
        baseServicePhone = response.servicePhone
    }

    /**
     * A help tap on a value analysis page opens baseTutorialUrl, and any other type opens
     * tutorialUrl. Whichever one applies is the empty-string default, or null if the response
     * carried none, until its load callback has run.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackHistoryPoint -> onBackPressed()
            R.id.ivIntroductionHistoryPoint -> {
                if (mIsValueAnalysis) {
                    openH5Act(baseTutorialUrl)
                    UmengStatistics(ClickEnum.value_analysis_help)
                } else {
                    openH5Act(tutorialUrl)
                    UmengStatistics(ClickEnum.stock_analysis_help)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_product)
        // These extras must be read before initView, because both the title and the fragment
        // choice depend on them.
        mProductType = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE)
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        // For example, "80005" gives false, so the title is stockAnalysis and a help tap opens
        // tutorialUrl.
        mIsValueAnalysis = mProductType == "80004"
        mSourceEnter = intent.getStringExtra(CowboyTransDocument.KEY_STOCK_INDEX_SOURCE)

        initView()
    }

    /**
     * When CowboySetting.isActive is false, back goes to the main activity with clear-top and
     * finishes this one instead of doing a normal pop.
     */
    override fun onBackPressed() {
        if(CowboySetting.isActive){
            super.onBackPressed()
        }else{
            JumpEnum.goMainActClearTop()
            finish()
        }
    }

    /**
     * This activity handles no handler messages.
     */
    override fun doMessage(msg: Message?) {
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitleHistoryPoint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitleHistoryPoint).text = getString(if (mIsValueAnalysis) R.string.valueAnalysis else R.string.stockAnalysis)
        findViewById<ImageView>(R.id.ivBackHistoryPoint).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivServiceHistoryPoint).visibility = View.GONE
        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).setOnClickListener(this)
        // This must come after setOnClickListener, because setting a listener makes the view
        // clickable again; the icon stays disabled until a load callback runs.
        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).isClickable = false
        findViewById<ImageView>(R.id.ivIntroductionHistoryPoint).setImageResource(R.drawable.icon_stock_help_two)

        // Only "80004" and "80005" add a fragment; any other type leaves the container empty.
        when (mProductType) {
            "80004" -> {
                // The tag lookup stops a second copy from being added when a recreated activity
                // already has the restored fragment.
                if (supportFragmentManager.findFragmentByTag("stockBase") == null) {
                    val baseFragment = StockBaseFragment.getInstance(stockCode, mProductType)
                    supportFragmentManager.beginTransaction()
                            .add(R.id.flContentStockAnalysis, baseFragment, "stockBase")
                            .hide(baseFragment)
                            .show(baseFragment)
                            .commitAllowingStateLoss()
                }
            }
            "80005" -> {
                // This does the same for the active fragment under its own tag, "stockActive".
                if (supportFragmentManager.findFragmentByTag("stockActive") == null) {
                    val activeFragment = StockActiveFragment.getInstance(stockCode, mProductType)
                    supportFragmentManager.beginTransaction()
                            .add(R.id.flContentStockAnalysis, activeFragment, "stockActive")
                            .hide(activeFragment)
                            .show(activeFragment)
                            .commitAllowingStateLoss()
                }
            }
        }
    }
}
