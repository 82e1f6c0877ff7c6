/*
 * Lets the user view and edit price alerts for one stock or index. The intent supplies the code,
 * name, status and quote, and onResume asks the server for the saved settings. doMessage feeds the
 * reply into three price inputs and into an adapter of event and AI stock-pick rows. The three
 * price CheckBoxes and their EditTexts keep each other in step through text watchers, focus
 * listeners and onCheckedChanged. confirmSwitchAllStatus derives the master switch from those
 * switches and the adapter rows. The menu's complete item validates the inputs against
 * mStockPrePrice, then sends the three conditions plus the adapter rows back through AsyncUtils.
 */
package cn.ralrator.live.quotes.selectStocks

import android.content.DialogInterface
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.index.utils.StockUtils
import cn.ralrator.live.quotes.selectStocks.model.StockWarningModel
import cn.ralrator.live.quotes.selectStocks.model.StockWarningResponse
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyMathUtil
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.util.Utils
import cn.ralrator.live.util.VerticalImageSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.Collections

/**
 * Implements OnCheckedChangeListener itself, so the three price switches share one
 * onCheckedChanged handler that forwards to switchChangeEtInput.
 */
class StockWarningActivity : BasicActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned once in getIntentData. A code starting with "zs" marks an index, and the same code
     * keys both the load request in onResume and the save request.
     */
    private lateinit var mStockCode: String
    private lateinit var mStockName: String
    /**
     * Nullable status passed to StockUtils; it decides whether the header shows the price change
     * or a status description.
     */
    private var mStockStatus: String? = null
    /**
     * Current price as text. It must parse as a Double, because getIntentData converts it into
     * mStockPrePrice.
     */
    private lateinit var mPriceCurr: String
    private lateinit var mPriceChange: String
    private lateinit var mPriceRatio: String

    /**
     * Assigned in initRecyclerView. The master-switch listener and confirmSwitchAllStatus both use
     * it, so initRecyclerView must have run before any click or server reply arrives.
     */
    private lateinit var mAdapter: StockWarningAdapter

    /**
     * True when mStockCode starts with "zs"; it only changes the labels chosen in
     * initStockPriceSetting.
     */
    private var mStockIsIndex = false
    /**
     * Reference price that every raise and fall input is compared against. When it is 0.0, the
     * percentage helpers skip the division and report a fixed 100.
     */
    private var mStockPrePrice = 0.0

    /**
     * Both branches hide the loading view first, because saveStockWarningSetting shows it while a
     * request is pending. A SELECT_STOCK_WARNING reply is parsed into the screen.
     */
    override fun doMessage(msg: Message?) {
        if (msg?.what == CowboyHandlerKey.SELECT_STOCK_WARNING) {
            findViewById<LoadingView>(R.id.lvStockWarning)?.visibility = View.INVISIBLE
            dealWithSelectStockWarningResponse(msg.data)
        } else if (msg?.what == CowboyHandlerKey.STOCK_WARNING_SETTING_SAVE) {
            findViewById<LoadingView>(R.id.lvStockWarning)?.visibility = View.INVISIBLE
            showToast(msg.data.getString("statusInfo"))
            if ("10000" == msg.data.getString("status")) {
                finish()
            }
        }
    }

    /**
     * Order matters here. The layout must be set before any findViewById, and getIntentData must
     * fill the lateinit fields before initView reads them for the header, labels and comparisons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_warning_activity)
        getIntentData()
        initView()
        // The dialog only appears when notifications are disabled for the app.
        showOpenNotificationDialog()
    }

    /**
     * Reloads on every resume. Any field the reply carries overwrites what is on screen, including
     * unsaved local edits.
     */
    override fun onResume() {
        super.onResume()
        AsyncUtils.asyncSelectStockWarning(handler, mStockCode)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.stock_warning, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the complete item triggers a save. super is still called, so default handling such as
     * the toolbar's home item continues.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null){
            if (item.getItemId() == R.id.stockWarningSettingComplete) {
                saveStockWarningSetting()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getIntentData() {
        val bundle = intent.extras!!

        mStockCode = bundle.getString(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        mStockName = bundle.getString(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME)

        mStockStatus = bundle.getString(CowboyTransDocument.STOCK_STATUS)
        mPriceCurr = bundle.getString(CowboyTransDocument.STOCK_CURRENT_PRICE)
        mPriceChange = bundle.getString(CowboyTransDocument.STOCK_FLUCTUATE)
        mPriceRatio = bundle.getString(CowboyTransDocument.STOCK_FLUCTUATE_RATE)

        // Index codes get index-specific labels but share every other rule with stocks.
        mStockIsIndex = mStockCode.startsWith("zs")
        mStockPrePrice = mPriceCurr.toDouble()
    }

    /**
     * Each init step looks up its own views. initRecyclerView must precede any user interaction
     * because it assigns mAdapter.
     */
    private fun initView() {
        initToolbar()
        setStockInfoTextView()
        initSwitchAll()
        initStockPriceSetting()
        initRecyclerView()
        initImgTextView()
    }

    /**
     * The toolbar becomes the support action bar so the menu from onCreateOptionsMenu appears on
     * it. Its navigation icon acts as the back button.
     */
    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.setTitle(getStr(R.string.warningSet))
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    /**
     * Builds "name(code)" followed by the quote. The colour span starts at stockCodeName.length,
     * so only the quote part is tinted. For example, name "ABC" and code "600000" give an
     * 11-character prefix, and the span covers index 11 to the end.
     */
    private fun setStockInfoTextView() {
        val stockCodeName = mStockName + "(" + mStockCode + ")"

        // For a normal status, Utils picks the colour from the sign of mPriceChange.
        if (StockUtils.isStockStatusOk(mStockStatus)) {
            val textColor = Utils.formatStockColorByValue(mPriceChange)
            val stockInfo = "  $mPriceCurr  $mPriceChange  $mPriceRatio"
            val spToBeCut = SpannableString(stockCodeName + stockInfo)
            spToBeCut.setSpan(ForegroundColorSpan(textColor), stockCodeName.length, spToBeCut.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvStockInfoStockWarning)?.text = spToBeCut
        } else {
            // Otherwise the change and ratio are replaced by "--" and a status description, and
            // the colour comes from an empty value.
            val statusDescription = StockUtils.getStockStatusDescription(mStockStatus)
            val textColor = Utils.formatStockColorByValue("")
            val stockInfo = "  $mPriceCurr" + "  --  " + statusDescription
            val spToBeCut = SpannableString(stockCodeName + stockInfo)
            spToBeCut.setSpan(ForegroundColorSpan(textColor), stockCodeName.length, spToBeCut.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tvStockInfoStockWarning)?.text = spToBeCut
        }
    }

    /**
     * Uses a click listener instead of a checked-change listener. Programmatic isChecked changes
     * made by confirmSwitchAllStatus and dealWithSelectStockWarningResponse therefore never
     * cascade into opening or closing everything.
     */
    private fun initSwitchAll() {
        findViewById<CheckBox>(R.id.switchAllStockWarning).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val isChecked = findViewById<CheckBox>(R.id.switchAllStockWarning).isChecked
                // Switching on re-enables the price switches whose inputs still hold text, and
                // opens every adapter row.
                if (isChecked) {
                    switchChangeEtInput(v?.id, true)
                    mAdapter.openAllItemSetting()
                } else {
                    // Switching off unchecks all three price switches; through onCheckedChanged
                    // this also clears their inputs. It then closes every adapter row and
                    // recomputes the master switch from what is left.
                    switchChangeEtInput(v?.id, false)
                    mAdapter.closeAllItemSetting()
                    confirmSwitchAllStatus()
                }
            }
        })
    }

    /**
     * Index and stock variants differ only in the title and the raise/fall labels; the ratio label
     * is shared.
     */
    private fun initStockPriceSetting() {
        findViewById<TextView>(R.id.tvTitleStockWarningPrice).text = if (mStockIsIndex) "指数预警" else "价格预警"
        findViewById<TextView>(R.id.tvPriceRaiseStockWarning).text = if (mStockIsIndex) "指数涨到" else "股价涨到"
        findViewById<TextView>(R.id.tvPriceFallStockWarning).text = if (mStockIsIndex) "指数跌到" else "股价跌到"
        findViewById<TextView>(R.id.tvPriceRatioStockWarning).text = "日涨跌幅超"

        // Numeric keyboard with a decimal point. Digit and decimal limits are enforced later by
        // judgeNumber, not by the input type.
        findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.etInputPriceFallStockWarning).inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(R.id.etInputPriceRatioStockWarning).inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).hint = getPriceInputHint(false)
        findViewById<EditText>(R.id.etInputPriceFallStockWarning).hint = getPriceInputHint(false)
        // Only the ratio input gets the percent hint; the raise and fall inputs share the price
        // hint.
        findViewById<EditText>(R.id.etInputPriceRatioStockWarning).hint = getPriceInputHint(true)

        findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.switchPriceFallStockWarning).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).setOnCheckedChangeListener(this)

        // Order in afterTextChanged: judgeNumber trims excess characters first. Then any non-blank
        // text turns the matching switch on, and finally the error/percent prompt is refreshed
        // against the reference price.
        findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Allows at most 5 integer digits when there is no dot, and at most 2 decimals.
                judgeNumber(s, 5)
                autoOpenSwitchIfInputNotNull(s, findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning))
                compareRaiseStock(findViewById<TextView>(R.id.tvErrorPriceRaise), s.toString(), true)
            }
        })
        // Gaining focus turns the raise switch on. Leaving the field blank turns it off again,
        // which clears the text through switchChangeEtInput.
        findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                switchByInputFocusChange(findViewById<EditText>(R.id.etInputPriceRaiseStockWarning), findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning), hasFocus)
            }
        }

        findViewById<EditText>(R.id.etInputPriceFallStockWarning).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Same pipeline as the raise input, but compareFallStock expects a value below the
            // reference price.
            override fun afterTextChanged(s: Editable?) {
                judgeNumber(s, 5)
                autoOpenSwitchIfInputNotNull(s, findViewById<CheckBox>(R.id.switchPriceFallStockWarning))
                compareFallStock(findViewById<TextView>(R.id.tvErrorPriceFall), s.toString(), true)
            }
        })
        findViewById<EditText>(R.id.etInputPriceFallStockWarning).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                switchByInputFocusChange(findViewById<EditText>(R.id.etInputPriceFallStockWarning), findViewById<CheckBox>(R.id.switchPriceFallStockWarning), hasFocus)
            }
        }

        findViewById<EditText>(R.id.etInputPriceRatioStockWarning).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The ratio input allows only 2 integer digits and has no live prompt; its 0–100
                // range is checked only on save.
                judgeNumber(s, 2)
                autoOpenSwitchIfInputNotNull(s, findViewById<CheckBox>(R.id.switchPriceRatioStockWarning))
            }
        })
        findViewById<EditText>(R.id.etInputPriceRatioStockWarning).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                switchByInputFocusChange(findViewById<EditText>(R.id.etInputPriceRatioStockWarning), findViewById<CheckBox>(R.id.switchPriceRatioStockWarning), hasFocus)
            }
        }
    }

    /**
     * Only ever turns a switch on. Turning off is left to focus loss and to validation.
     */
    private fun autoOpenSwitchIfInputNotNull(s: Editable?, toggle: CheckBox) {
        if (!s.isNullOrBlank()) {
            toggle.isChecked = true
        }
    }

    /**
     * Wraps the hint in a 12dip AbsoluteSizeSpan so it renders smaller than typed text.
     */
    private fun getPriceInputHint(isPercentInput: Boolean): SpannableString {
        val hint = SpannableString(
            if (isPercentInput) {
                getString(R.string.setRatioNote)
            } else {
                getString(R.string.setPriceNote)
            }
        )
        hint.setSpan(AbsoluteSizeSpan(12, true), 0, hint.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return hint
    }

    /**
     * Registered only on the three price switches. It also fires for programmatic isChecked
     * changes, but only when the state actually changes.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        switchChangeEtInput(buttonView?.id, isChecked)
    }

    /**
     * On focus the switch is checked. On blur it is unchecked only if the input is blank, so a
     * filled input keeps whatever state it had.
     */
    private fun switchByInputFocusChange(etInput: EditText, toggle: CheckBox, hasFocus: Boolean) {
        if (hasFocus) {
            toggle.isChecked = true
        } else {
            if (etInput.text.isBlank()) {
                toggle.isChecked = false
            }
        }
    }

    /**
     * For a price switch, the other two switches are turned off when their inputs are blank. Its
     * own input is cleared when it is switched off, then the master switch is recomputed. Setting
     * an already-unchecked box does not fire the listener, so the mutual calls stop after one
     * round.
     */
    private fun switchChangeEtInput(id: Int?, isChecked: Boolean) {
        when (id) {
            R.id.switchPriceRaiseStockWarning -> {
                if (findViewById<EditText>(R.id.etInputPriceFallStockWarning).text.isNullOrBlank()) {
                    findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked = false
                }
                if (findViewById<EditText>(R.id.etInputPriceRatioStockWarning).text.isNullOrBlank()) {
                    findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked = false
                }

                if (!isChecked) {
                    findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).text.clear()
                }
                confirmSwitchAllStatus()
            }
            R.id.switchPriceFallStockWarning -> {
                if (findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).text.isNullOrBlank()) {
                    findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked = false
                }
                if (findViewById<EditText>(R.id.etInputPriceRatioStockWarning).text.isNullOrBlank()) {
                    findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked = false
                }

                if (!isChecked) {
                    findViewById<EditText>(R.id.etInputPriceFallStockWarning).text.clear()
                }
                confirmSwitchAllStatus()
            }
            R.id.switchPriceRatioStockWarning -> {
                if (findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).text.isNullOrBlank()) {
                    findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked = false
                }
                if (findViewById<EditText>(R.id.etInputPriceFallStockWarning).text.isNullOrBlank()) {
                    findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked = false
                }

                if (!isChecked) {
                    findViewById<EditText>(R.id.etInputPriceRatioStockWarning).text.clear()
                }
                confirmSwitchAllStatus()
            }
            // Reached from the master switch's click listener. On re-checks only the switches
            // whose inputs hold text; off unchecks all three, and each one's own callback clears
            // its input.
            R.id.switchAllStockWarning -> {
                if (isChecked) {
                    if (!findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).text.isNullOrBlank()) {
                        findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked = true
                    }
                    if (!findViewById<EditText>(R.id.etInputPriceFallStockWarning).text.isNullOrBlank()) {
                        findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked = true
                    }
                    if (!findViewById<EditText>(R.id.etInputPriceRatioStockWarning).text.isNullOrBlank()) {
                        findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked = true
                    }
                } else {
                    findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked = false
                    findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked = false
                    findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked = false
                }
            }
        }
    }

    /**
     * The adapter starts empty and is filled by dealWithSelectStockWarningResponse. Row switch
     * clicks are handled here rather than inside the adapter.
     */
    private fun initRecyclerView() {
        mAdapter = StockWarningAdapter(emptyList())
        mAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (view?.id == R.id.switchStockWarningItemNormal) {
                    // The row model is read from the adapter's current data by the clicked
                    // position.
                    val model = mAdapter.data[position] as StockWarningModel
                    // A row with a non-blank eventJurisdiction is gated. Checking it goes through
                    // IsEventJurisdiction(), while unchecking always toggles.
                    if (!model.eventJurisdiction.isNullOrBlank()) {
                        if ((view as CheckBox).isChecked) {
                            if (model.IsEventJurisdiction()) {
                                mAdapter.switchItemSetting(position)
                            } else {
                                // When the row is not permitted, an alert is shown instead of
                                // toggling. The first listener dismisses it and unchecks the box
                                // again. The second opens a promotion page chosen by eventType;
                                // any other eventType does nothing.
                                alert(
                                    getStr(R.string.youCanOpenNotificationAfterPay),
                                    getStr(R.string.alpha_buy_text),
                                    object : DialogInterface.OnClickListener{
                                        override fun onClick(dialog: DialogInterface?, which: Int) {
                                            dialog?.dismiss()
                                            view.isChecked = false
                                        }
                                    },
                                    object : DialogInterface.OnClickListener{
                                        override fun onClick(dialog: DialogInterface?, which: Int) {
                                            when(model.eventType) {
                                                "4", "6", "7", "8" -> {
                                                    JumpEnum.goIndexPromoteAct("60001", null)
                                                }
                                                "5", "9" -> {
                                                    JumpEnum.goIndexPromoteAct("60002", null)
                                                }
                                            }
                                        }
                                    }
                                )
                            }
                        } else {
                            mAdapter.switchItemSetting(position)
                        }
                    } else {
                        mAdapter.switchItemSetting(position)
                    }
                    // Runs after every row click. It reads each row's eventStatus, not the
                    // CheckBox itself.
                    confirmSwitchAllStatus()
                }
            }
        })

        // Nested scrolling is disabled and the size is fixed, so the list scrolls with its parent
        // instead of on its own.
        findViewById<RecyclerView>(R.id.rvStockWarning).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStockWarning).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvStockWarning).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rvStockWarning).addItemDecoration(RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                R.color.line_color,
                false,
                Utils.dip2px(16F), 0, false
        ))
        findViewById<RecyclerView>(R.id.rvStockWarning).adapter = mAdapter
    }

    /**
     * Both tip texts come from the layout and must each contain a '[' ... ']' placeholder.
     */
    private fun initImgTextView() {
        formatIconTextView(findViewById(R.id.tvWarningOneStockWarning))
        formatIconTextView(findViewById(R.id.tvWarningTwoStockWarning))
    }

    /**
     * Trims leading and trailing characters whose code is at most ' ', in the same way String.trim
     * does. It then covers the first '[' through the first ']' inclusive with the dengpao image
     * span. For example, "  [x] tip " becomes "[x] tip", and the span covers indices 0 to 3.
     */
    private fun formatIconTextView(tv: TextView) {
        val text = tv.text.toString()
        var end = text.length - 1
        var i = 0
        var isFoundEdge = false
        // trim leading and trailing whitespace
        while (i <= end) {
            // The first phase advances i past leading blanks. Once a non-blank character is found,
            // the loop scans backwards from end instead. All-blank text ends with i past end and
            // an empty substring.
            val c = if (isFoundEdge) text[end] else text[i]
            if (!isFoundEdge) {
                if (c <= ' ') {
                    i++
                } else {
                    isFoundEdge = true
                }
            } else {
                if (c <= ' ') {
                    end--
                } else {
                    break
                }
            }
        }
        val textTrim = text.substring(i, end + 1)

        val imgSpan = VerticalImageSpan(this, R.drawable.dengpao)
        val spToBeCut = SpannableString(textTrim)
        spToBeCut.setSpan(imgSpan, textTrim.indexOf('['), textTrim.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tv.text = spToBeCut
    }

    /**
     * 判断是否要改变一键设置开关状态
     */
    private fun confirmSwitchAllStatus() {
        // The master switch is on when any price switch is on or any adapter row has eventStatus
        // "1"; otherwise it is turned off.
        var isAutoCheck = false
        if (findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked ||
                findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked ||
                findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked) {
            isAutoCheck = true
        }

        var is1Open = false
        val dataList = mAdapter.getData()
        for (d in dataList) {
            if (d.eventStatus == "1") {
                is1Open = true
            }
        }

        findViewById<CheckBox>(R.id.switchAllStockWarning).isChecked = (isAutoCheck || is1Open)
    }

    /**
     * Only status "10000" with a non-null response updates the screen; anything else shows
     * statusInfo as a toast.
     */
    private fun dealWithSelectStockWarningResponse(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")

        if ("10000" == status) {
            val response = data.getParcelable<StockWarningResponse>("response")
            if (response != null) {
                // Each condition is routed by alertValueType: "1" to raise, "2" to fall, "3" to
                // ratio; other types are ignored. Setting the text fires the watchers, and then
                // the switch is set from alertValueStatus == "1".
                response.conditions?.run {
                    for (c in this) {
                        if (null == c.alertValueType) { continue }
                        when (c.alertValueType) {
                            "1" -> {
                                findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).setText(c.alertValue)
                                findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked = c.alertValueStatus == "1"
                            }
                            "2" -> {
                                findViewById<EditText>(R.id.etInputPriceFallStockWarning).setText(c.alertValue)
                                findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked = c.alertValueStatus == "1"
                            }
                            "3" -> {
                                findViewById<EditText>(R.id.etInputPriceRatioStockWarning).setText(c.alertValue)
                                findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked = c.alertValueStatus == "1"
                            }
                        }
                    }
                }

                // Event rows come first (typeList 1), then AI stock-pick rows (typeList 2).
                // saveStockWarningSetting later splits them back by typeList.
                val lists = ArrayList<StockWarningModel>()
                response.run {
                    lists.addAll(this@StockWarningActivity.formatThreeListData("事件", 1, this.stockEvents as MutableList<StockWarningModel>?))
                    lists.addAll(this@StockWarningActivity.formatThreeListData("AI智能选股", 2, this.wisdomOptionStocks as MutableList<StockWarningModel>?))
                }

                mAdapter.setNewData(lists)
                // The server's all-switch flag is applied last. It overrides whatever the watchers
                // and switch callbacks set while the conditions were being loaded.
                findViewById<CheckBox>(R.id.switchAllStockWarning).isChecked = response.isAllSwitchOpen
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Mutates the models in place. The first item gets the section title and every item gets the
     * type, so three events yield a title on index 0 and typeList 1 on all three. Null or empty
     * input returns an empty immutable list.
     */
    private fun formatThreeListData(title: String, type: Int, list: MutableList<StockWarningModel>?): MutableList<StockWarningModel> {
        if (list.isNullOrEmpty()) { return Collections.emptyList() }
        for ((index, item) in list.withIndex()) {
            if (index == 0) {
                item.typeTitle = title
            }
            item.typeList = type
        }

        return list
    }

    /**
     * Nothing is sent unless isStockPriceSetOk passes. On success the loading view stays visible
     * until doMessage receives a reply.
     */
    private fun saveStockWarningSetting() {
        val inputPriceRaise = findViewById<EditText>(R.id.etInputPriceRaiseStockWarning).text.toString().trim()
        val inputPriceFall = findViewById<EditText>(R.id.etInputPriceFallStockWarning).text.toString().trim()
        val inputPriceRatio = findViewById<EditText>(R.id.etInputPriceRatioStockWarning).text.toString().trim()
        if (isStockPriceSetOk(inputPriceRaise, inputPriceFall, inputPriceRatio)) {
            // All three conditions are always sent, even blank ones, which go out with status "0".
            val conditions = ArrayList<StockWarningModel>()
            conditions.add(createStockPriceWarningModel("1", findViewById(R.id.etInputPriceRaiseStockWarning)))
            conditions.add(createStockPriceWarningModel("2", findViewById(R.id.etInputPriceFallStockWarning)))
            conditions.add(createStockPriceWarningModel("3", findViewById(R.id.etInputPriceRatioStockWarning)))

            val stockEvents = ArrayList<StockWarningModel>()
            val wisdomOptionStocks = ArrayList<StockWarningModel>()
            // Rows are split back by typeList: 1 goes to stockEvents, and any other value goes to
            // wisdomOptionStocks.
            for (d in mAdapter.data) {
                if (d.typeList == 1) {
                    stockEvents.add(d)
                } else {
                    wisdomOptionStocks.add(d)
                }
            }

            AsyncUtils.asyncSelectStockWarningSave(
                handler,
                mStockCode,
                findViewById<CheckBox>(R.id.switchAllStockWarning).isChecked,
                conditions,
                stockEvents,
                wisdomOptionStocks)

            findViewById<LoadingView>(R.id.lvStockWarning)?.visibility = View.VISIBLE
        }
    }

    /**
     * The status is "1" when the input is non-blank and "0" otherwise. The value is the trimmed
     * text, and the type is "1", "2" or "3" in the same order used when loading.
     */
    private fun createStockPriceWarningModel(type: String, etInput: EditText): StockWarningModel {
        val alertValueStatus = if (etInput.text.isBlank()) "0" else "1"
        val alertValueContent = etInput.text.toString().trim()

        return StockWarningModel(
                null, 1, type, alertValueStatus, alertValueContent, null, null, null, null, null, null
        )
    }

    private fun isNotificationOpen(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * The dialog is inflated against the root FrameLayout for layout params but not attached to
     * it; the AlertDialog hosts it.
     */
    private fun showOpenNotificationDialog() {
        if (!isNotificationOpen()) {
            val dialogView = layoutInflater.inflate(
                R.layout.item_stock_prompt_pop, findViewById<FrameLayout>(R.id.flRootStockWarning), false
            )
            dialogView.findViewById<TextView>(R.id.tv_promote).setText(R.string.stockNotification)
            val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)
            btnCancel.setText(R.string.openNotNow)
            btnCancel.setTextColor(getColorByRes(R.color.stockWarningOpenNotificationDialogBtn))
            val btnConfirm = dialogView.findViewById<Button>(R.id.btnSub)
            btnConfirm.setText(R.string.goForOpen)
            btnConfirm.setTextColor(getColorByRes(R.color.stockWarningOpenNotificationDialogBtn))

            val dialog = AlertDialog.Builder(this).setView(dialogView).create()
            // A transparent window background lets the custom layout's own background show instead
            // of the default dialog frame.
            dialog.window.setBackgroundDrawableResource(R.color.transparent)

            btnCancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                }
            })
            btnConfirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog.dismiss()
                    // Dismisses first, then opens the system notification settings for this
                    // activity's app.
                    Utils.goSystemNotificationSetting(this@StockWarningActivity)
                }
            })

            dialog.show()
        }
    }

    /**
     * Removes at most one character per call. Because delete edits the Editable, afterTextChanged
     * runs again on the shorter text. Example: limit 5, "123456" has no dot, so index 5 is
     * deleted, giving "12345". "1.234" has posDot 1 and 3 decimals, so index 4 is deleted, giving
     * "1.23".
     */
    private fun judgeNumber(edt: Editable?, limit: Int) {
        val s = edt.toString()
        val posDot = s.indexOf(".")
        if (posDot < 0) {
            if (s.length <= limit) {
                return
            } else {
                edt?.delete(limit, limit + 1)
            }
        } else {
            if (s.length - posDot - 1 > 2) {
                edt?.delete(posDot + 3, posDot + 4)
            }
        }
    }

    /**
     * 输入的涨到数值变化时，与当前价比较，高于当前价时显示高于的百分比
     * @raisePrompt:提示高于的百分比
     * @up:输入设置的涨到数值
     */
    private fun compareRaiseStock(raisePrompt: TextView, up: String, isVisible: Boolean) {
        // isVisible is always true from the text watcher. A leading "." is prefixed with "0", so
        // ".5" parses as 0.5.
        if (!TextUtils.isEmpty(up)) {
            var etRaisePositon: String? = up

            if (up.startsWith(".")) {
                etRaisePositon = "0$up"
            }

            val raiseStockPosition = etRaisePositon!!.toDouble()

            // Inputs at or below the reference always show a warning. Above it, the prompt shows
            // the gain: reference 10.0 and input 11.5 give (11.5 − 10) / 10 × 100 = 15.
            when {
                raiseStockPosition < mStockPrePrice -> {
                    raisePrompt.setText(R.string.setLowNotice)
                    raisePrompt.visibility = View.VISIBLE
                }
                raiseStockPosition == mStockPrePrice -> {
                    raisePrompt.setText(R.string.setEqualsNotice)
                    raisePrompt.visibility = View.VISIBLE
                }
                else -> {
                    val percent = if (mStockPrePrice == 0.0) {
                        100.0
                    } else {
                        (raiseStockPosition - mStockPrePrice) / mStockPrePrice * 100.0
                    }
                    raisePrompt.text =
                        getString(R.string.setRaisePercent, CowboyMathUtil.num2formate2(percent, 2)) +"%"
                    raisePrompt.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
        } else {
            // INVISIBLE rather than GONE, so the prompt keeps its space while the input is empty.
            raisePrompt.visibility = View.INVISIBLE
        }
    }

    /**
     * 输入的跌到数值变化时，与当前价比较，低于当前价时显示低于的百分比
     * @tvFall:提示低于的百分比
     * @down:输入设置的跌到数值
     */
    private fun compareFallStock(tvFall: TextView, down: String, isVisible: Boolean) {
        // Mirror of compareRaiseStock: inputs at or above the reference are warnings. Below it,
        // the absolute drop is shown, so reference 10 and input 8 give 20.
        if (!TextUtils.isEmpty(down)) {
            var etFallPosition: String? = down

            if (down.startsWith(".")) {
                etFallPosition = "0$down"
            }

            val raiseStockPosition = etFallPosition!!.toDouble()

            when {
                raiseStockPosition > mStockPrePrice -> {
                    tvFall.setText(R.string.setRaiseNotice)
                    tvFall.visibility = View.VISIBLE
                }
                raiseStockPosition == mStockPrePrice -> {
                    tvFall.setText(R.string.setEqualsNotice)
                    tvFall.visibility = View.VISIBLE
                }
                else -> {
                    val percent = if (mStockPrePrice == 0.0) {
                        100.0
                    } else {
                        val percentInfo = (raiseStockPosition - mStockPrePrice) / mStockPrePrice * 100
                        Math.abs(percentInfo)
                    }
                    tvFall.text =getString(R.string.setFallPercent, CowboyMathUtil.num2formate2(percent, 2)) +"%"
                    tvFall.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
        } else {
            tvFall.visibility = View.INVISIBLE
        }
    }

    /**
     * Checks raise, then fall, then ratio, and stops at the first failure with a toast. Each point
     * string is the text from the first dot onward. A length of 1 means nothing follows the dot,
     * so "12." yields "." and is rejected.
     */
    private fun isStockPriceSetOk(priceUp: String, priceDown: String, percent: String): Boolean {
        val raisePoint = if (priceUp.contains(".")) priceUp.substring(priceUp.indexOf(".")) else ""
        val fallPoint = if (priceDown.contains(".")) priceDown.substring(priceDown.indexOf(".")) else ""
        val percentPoint = if (percent.contains(".")) percent.substring(percent.indexOf(".")) else ""

        // The raise value must be strictly above mStockPrePrice. An empty raise input just
        // unchecks its switch.
        if (priceUp.isNotEmpty()) {
            if (raisePoint.length == 1) {
                showToast(R.string.stock_input_error)
                return false
            }
            val doubleUp = priceUp.toDouble()

            when {
                doubleUp < mStockPrePrice -> {
                    showToast(R.string.setRaisePrompt)
                    findViewById<TextView>(R.id.tvErrorPriceRaise)?.setText(R.string.setLowNotice)
                    findViewById<TextView>(R.id.tvErrorPriceRaise).visibility = View.VISIBLE
                    return false
                }
                doubleUp == mStockPrePrice -> {
                    showToast(R.string.setRaisePrompt)
                    findViewById<TextView>(R.id.tvErrorPriceRaise)?.setText(R.string.setEqualsNotice)
                    findViewById<TextView>(R.id.tvErrorPriceRaise).visibility = View.VISIBLE
                    return false
                }
                else -> {
                    // On success the prompt is refreshed with the percentage, matching what
                    // compareRaiseStock shows live.
                    val raisePercent = if (mStockPrePrice == 0.0) 100.0 else (doubleUp - mStockPrePrice) / mStockPrePrice * 100.0
                    findViewById<TextView>(R.id.tvErrorPriceRaise)?.text =
                        getString(R.string.setRaisePercent, CowboyMathUtil.num2formate2(raisePercent, 2)) +"%"
                }
            }
        } else {
            findViewById<CheckBox>(R.id.switchPriceRaiseStockWarning).isChecked = false
        }

        // The fall value must be strictly below mStockPrePrice; the shown percentage is the
        // absolute drop.
        if (priceDown.isNotEmpty()) {
            if (fallPoint.length == 1) {
                showToast(R.string.stock_input_error)
                return false
            }
            val doubleDown = priceDown.toDouble()

            when {
                doubleDown > mStockPrePrice -> {
                    showToast(R.string.setFallPrompt)
                    findViewById<TextView>(R.id.tvErrorPriceFall)?.setText(R.string.setRaiseNotice)
                    findViewById<TextView>(R.id.tvErrorPriceFall).visibility = View.VISIBLE
                    return false
                }
                doubleDown == mStockPrePrice -> {
                    showToast(R.string.setFallPrompt)
                    findViewById<TextView>(R.id.tvErrorPriceFall)?.setText(R.string.setEqualsNotice)
                    findViewById<TextView>(R.id.tvErrorPriceFall).visibility = View.VISIBLE
                    return false
                }
                else -> {
                    val raisePercent = if (mStockPrePrice == 0.0) 100.0 else {
                        Math.abs((doubleDown - mStockPrePrice) / mStockPrePrice * 100.0)
                    }
                    findViewById<TextView>(R.id.tvErrorPriceFall)?.text =
                        getString(R.string.setFallPercent, CowboyMathUtil.num2formate2(raisePercent, 2)) +"%"
                }
            }
        } else {
            findViewById<CheckBox>(R.id.switchPriceFallStockWarning).isChecked = false
        }

        // The ratio must lie strictly between 0 and 100. So 100 and 0 are rejected, while 9.99
        // passes.
        if (percent.isNotEmpty()) {
            if (percentPoint.length == 1) {
                showToast(R.string.stock_input_error)
                return false
            }
            val doublePercent = percent.toDouble()
            if (doublePercent <= 0 || doublePercent >= 100) {
                showToast(R.string.stock_rate_tip)
                return false
            }
        } else {
            findViewById<CheckBox>(R.id.switchPriceRatioStockWarning).isChecked = false
        }

        return true
    }
}
