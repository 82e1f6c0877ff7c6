/*
 * Shows two switches that turn chest update and leave-message warnings on or off, then saves the
 * choice. onCreate starts a load through AsyncUtils, and doMessage routes the load and save
 * results posted to the handler to the two deal methods. Loaded settings fill modelsSetting and
 * the switches, switch changes rewrite eventStatus in those same models, and the save menu item
 * sends modelsSetting back. A save result with status "10000" closes the screen; any other status
 * shows its statusInfo as a toast.
 */
package cn.ralrator.live.live.treasure

import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.VerticalImageSpan

class TreasureUpdateWarningActivity : BasicActivity() {
    /**
     * Read from the intent in getIntentData before the load starts in onCreate; both the load and
     * the save calls key on it.
     */
    private lateinit var mTreasureId: String
    private var mMenuItem: MenuItem? = null
    /**
     * Empty until a load response with exactly two events arrives; until then switch changes find
     * no model to update and a save passes the empty list.
     */
    private val modelsSetting: MutableList<TreasureUpdateModel> = ArrayList()
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.TREASURE_UPDATE_WARNING -> {
                findViewById<LoadingView>(R.id.lvTreasureWarning)?.visibility = View.INVISIBLE
                val data = msg.data
                dealWithTreasureSettingResponse(data)
            }
            CowboyHandlerKey.TREASURE_UPDATE_WARNING_SAVE -> {
                findViewById<LoadingView>(R.id.lvTreasureWarning).visibility = View.INVISIBLE
                // The menu item is disabled while a save is in flight, so it is enabled again only
                // once the save result arrives, whatever its status.
                mMenuItem?.isEnabled = true
                val data = msg.data
                dealWithTreasureSettingSave(data)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.treasure_update_warning_activity)
        getIntentData()
        initView()
        AsyncUtils.asyncTreasureUpdateWarning(handler, mTreasureId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.treasure_warning, menu)
        mMenuItem = menu?.getItem(0)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.treasureWarningSettingComplete) {
            findViewById<LoadingView>(R.id.lvTreasureWarning).visibility = View.VISIBLE
            AsyncUtils.asyncTreasureUpdateWarningSave(handler, mTreasureId, modelsSetting)
            mMenuItem?.isEnabled = false
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getIntentData() {
        mTreasureId = intent.getStringExtra("treasureID")
    }

    private fun initView() {
        initToolbar()
        initSwitchSetting()

        findViewById<TextView>(R.id.tvHintTreasureWarning).formatIconTextView()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title = getStr(R.string.my_setting)
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    private fun initSwitchSetting() {
        findViewById<CheckBox>(R.id.switchTreasureUpdateTreasureWarning).setOnCheckedChangeListener { _, isChecked ->
            updateDataInModels(TreasureUpdateModel.TYPE_UPDATE, isChecked)
        }
        findViewById<CheckBox>(R.id.switchLeaveMessageTreasureWarning).setOnCheckedChangeListener { _, isChecked -> updateDataInModels(TreasureUpdateModel.TYPE_LEAVE_MESSAGE, isChecked) }
    }

    /**
     * Writes SWITCH_OPEN or SWITCH_CLOSE into every model whose eventType matches; nothing changes
     * when none matches.
     */
    private fun updateDataInModels(eventType: String, checked: Boolean) {
        modelsSetting.forEach {
            if (it.eventType == eventType) {
                it.eventStatus = if (checked) TreasureUpdateModel.SWITCH_OPEN else TreasureUpdateModel.SWITCH_CLOSE
            }
        }
    }

    // Replaces the "[...]" part of the hint text with the light bulb icon
    private fun TextView.formatIconTextView() {
        val str = text.toString().trim { it <= ' ' }
        val vis = VerticalImageSpan(this@TreasureUpdateWarningActivity, R.drawable.dengpao)
        val sp = SpannableString(str)
        // The span runs from '[' through ']' inclusive, so for "a[x]b" it covers indices 1 up to 4
        // exclusive, which is "[x]", and that range is drawn as the icon.
        sp.setSpan(vis, str.indexOf('['), str.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = sp
    }

    private fun dealWithTreasureSettingResponse(bundle: Bundle) {
        val statusCode = bundle.getString("status")
        if ("10000" == statusCode) {
            val parcelable = bundle.getParcelable<TreasureUpdateWarningResponse>("response")
            parcelable?.chestEvents?.let { list ->
                if (list.size == 2) {
                    modelsSetting.clear()
                    modelsSetting.addAll(list)

                    modelsSetting.forEach {
                        when (it.eventType) {
                            TreasureUpdateModel.TYPE_UPDATE -> {
                                // Changing isChecked here also fires the listener from
                                // initSwitchSetting, which writes SWITCH_OPEN or SWITCH_CLOSE back
                                // into the matching model.
                                findViewById<CheckBox>(R.id.switchTreasureUpdateTreasureWarning).isChecked = it.isWarningOpen()
                            }
                            TreasureUpdateModel.TYPE_LEAVE_MESSAGE -> {
                                findViewById<CheckBox>(R.id.switchLeaveMessageTreasureWarning).isChecked = it.isWarningOpen()
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        } else {
            // Reached also when the status key is missing, so the fallback statusInfo placed by
            // the async task is shown.
            showToast(bundle.getString("statusInfo"))
        }
    }

    private fun dealWithTreasureSettingSave(data: Bundle) {
        val statusCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == statusCode) {
            finish()
        } else {
            showToast(statusInfo)
        }
    }
}
