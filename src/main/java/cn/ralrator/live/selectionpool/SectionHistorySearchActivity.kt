/*
 * Searches historical stock-selection records by stock and date range. Typing in the search box
 * starts a StockSearchAsyncTask, whose reply reaches doMessage through the handler and fills the
 * suggestion list. Tapping a suggestion stores its code in stockCode and restyles the box. The two
 * date fields open a picker limited to the past year, which stores yyyyMMdd strings in start and
 * end. The search button checks the range and passes stockCode, start and end to the embedded
 * SelectionHistoryFragment. setNoteVisible runs after every text or date change to switch the
 * no-data hint, the button and the fragment container.
 */
package cn.ralrator.live.selectionpool

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welravio.library.kline.utils.CalDiffDateUtils
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.TimePickerView
import cn.ralrator.live.model.PersonStock
import cn.ralrator.live.selectionpool.model.StockSearchResponse

import com.bigkoo.pickerview.listener.OnDismissListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Serves as its own click listener, text watcher and adapter item listener, so the two onClick
 * overloads are told apart by parameter type: View for the button and date fields, PersonStock for
 * suggestions.
 */
class SectionHistorySearchActivity :
    BasicActivity(),
    View.OnClickListener,
    TextWatcher,
    SelectionSearchResultAdapter.OnItemClickListener,
    SelectionHistoryFragment.OnSendTitleListener {
    /**
     * Holds the picker shown last, so showDateDialog can dismiss it if it is still open before
     * building a new one.
     */
    private var pvTime: TimePickerView? = null
    private var startDate: TextView? = null
    private var endDate: TextView? = null
    private var ll_loading_result: LinearLayout? = null


    private var tv_loading_result: TextView? = null
    private var iv_loading_result: ImageView? = null

    private var adapter: SelectionSearchResultAdapter? = null
    /**
     * The yyyyMMdd strings for start and end are assigned only in the picker's select listener and
     * stay empty until a date is picked.
     */
    private var start = ""
    private var end = ""
    private var poolType = "";
    /**
     * Returns the same day one calendar year back from now. It is the lower bound of the picker
     * range. Reading and reassigning the time on the two lines before the return leaves the value
     * unchanged.
     */
    private fun getStartDate(): Calendar {
        val startCalendar = Calendar.getInstance()
        val sinceDate = Date(System.currentTimeMillis())
        startCalendar.time = sinceDate
        startCalendar.add(Calendar.YEAR, -1)
        val sinceDateTime = startCalendar.time
        startCalendar.time = sinceDateTime
        return startCalendar
    }

    private var fragment: SelectionHistoryFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_section_history_search)
        // The !! throws during onCreate if the launching intent lacks this extra.
        poolType = intent.getStringExtra(CowboyTransDocument.SELECTION_HISTORY_POOLTYPE)!!
        initView()
        initRecyleView()

    }

    private fun initView() {
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.selection_stock_history_search)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back_dark_selector)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        startDate = findViewById(R.id.tv_selection_search_start)
        endDate = findViewById(R.id.tv_selection_search_end)
        ll_loading_result = findViewById(R.id.ll_loading_result)
        tv_loading_result = findViewById(R.id.tv_loading_result)
        iv_loading_result = findViewById(R.id.iv_loading_result)
        tv_loading_result?.setText(R.string.selection_stock_search_nodata)
        tv_loading_result?.setTextSize(16f)
        tv_loading_result?.setTextColor(ContextCompat.getColor(this,R.color.color999999))
        iv_loading_result?.setImageResource(R.mipmap.no_data)
        findViewById<TextView>(R.id.tv_selection_search_start).isFocusable = true
        findViewById<TextView>(R.id.tv_selection_search_start).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_selection_search).addTextChangedListener(this)
        findViewById<Button>(R.id.btn_selection_search).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_selection_search_start).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_selection_search_end).setOnClickListener(this)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The fragment starts with an empty argument and gets the real query later, through
        // setParameter, when the search button is pressed.
        fragment=SelectionHistoryFragment.getInstance("");
        fragmentTransaction.add(R.id.fragment_container,fragment!!)


        fragmentTransaction.commit()
    }


    private fun initRecyleView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_search_result).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_search_result).setHasFixedSize(true)

        adapter = SelectionSearchResultAdapter(this)
        findViewById<RecyclerView>(R.id.rv_search_result).adapter = adapter
        adapter!!.setListener(this)
    }

    /**
     * Set only when a suggestion is tapped and cleared when the box is emptied. While it is empty,
     * hideInputMethod wipes whatever was typed, so free text never matched to a suggestion is not
     * kept.
     */
    private var stockCode = ""
    override fun onClick(model: PersonStock) {
        val stockName = model.stockName
        stockCode = model.stockCode
        // The watcher is detached while setText runs here and in setTextStyle, so the
        // name-plus-code text does not start a new search.
        findViewById<EditText>(R.id.et_selection_search).removeTextChangedListener(this)
        findViewById<EditText>(R.id.et_selection_search).setText(stockName + stockCode)
        // Styles only the code part. For example, a 4-character name and a 6-character code give
        // the span 4 to 10.
        setTextStyle(
            findViewById(R.id.et_selection_search),
            stockName.length,
            (stockName + stockCode).length
        )
        findViewById<EditText>(R.id.et_selection_search).addTextChangedListener(this)
        setNoteVisible()
        hideInputMethod()
    }



    private fun setTextStyle(et: EditText, start: Int, end: Int) {
        val text = et.text
        val spanTxt = SpannableString(text)
        // With the second argument true, the size is 12dp. Exclusive-exclusive spans do not
        // stretch to text typed at either edge.
        spanTxt.setSpan(AbsoluteSizeSpan(12, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this,R.color.color1666666))
        spanTxt.setSpan(
            foregroundColorSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        et.setText(spanTxt)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_selection_search_start -> {
                hideInputMethod()
                showDateDialog(startDate!!)
            }
            R.id.tv_selection_search_end -> {
                hideInputMethod()
                showDateDialog(endDate!!)
            }
            R.id.btn_selection_search -> {
                hideInputMethod()
                // If either date is missing, the month check is skipped and the fragment is
                // queried with whatever is set, empty strings included.
                if(TextUtils.isEmpty(start)||TextUtils.isEmpty(end)){
                    fragment!!.setParameter(stockCode, start, end)
                    return
                }else {
                    // Only a result of exactly zero reaches the fragment. Positive and negative
                    // results each show their own message and stop.
                    val diffNum = CalDiffDateUtils.calDiffMonth(start, end)
                    if (diffNum > 0) {
                        showToast(R.string.selection_stock_search_date)
                        return
                    }
                    if (diffNum < 0) {
                        showToast(R.string.selection_stock_search_date_m)
                        return
                    }
                    fragment!!.setParameter(stockCode, start, end)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Whitespace-only input counts as empty. Otherwise the trimmed text is uppercased with the
     * default locale before the request, so "ab" is sent as "AB".
     */
    override fun afterTextChanged(s: Editable?) {
        val result = s.toString()
        val content = result.trim()
        if (!TextUtils.isEmpty(content)) {
            val param = content.uppercase(Locale.getDefault())
            searchStockRequest(param)
        } else {
            // Emptying the box hides the suggestions and forgets the chosen code, so the next
            // search runs without a stock unless a suggestion is tapped again.
            findViewById<LinearLayout>(R.id.ll_serarch_result).visibility = View.GONE
            stockCode = ""
            adapter!!.setStocks(null)
        }
        setNoteVisible()
    }

    /**
     * The button is enabled and the fragment shown when at least one of the start text, the end
     * text or the trimmed search text is non-empty. If all three are empty, only the no-data hint
     * shows.
     */
    private fun setNoteVisible() {
        val startImga = findViewById<TextView>(R.id.tv_selection_search_start).text
        val endImga = findViewById<TextView>(R.id.tv_selection_search_end).text
        val stockInfo = findViewById<EditText>(R.id.et_selection_search)
        val stocnResult = stockInfo.text.toString()
        val stock = stocnResult.trim()
        if (TextUtils.isEmpty(startImga) && TextUtils.isEmpty(endImga) && TextUtils.isEmpty(stock)) {
            ll_loading_result!!.visibility = View.VISIBLE
            findViewById<Button>(R.id.btn_selection_search).isClickable = false
            findViewById<Button>(R.id.btn_selection_search).isEnabled = false
            findViewById<FrameLayout>(R.id.fragment_container).visibility = View.GONE
        } else {
            ll_loading_result!!.visibility = View.GONE
            findViewById<Button>(R.id.btn_selection_search).isClickable = true
            findViewById<Button>(R.id.btn_selection_search).isEnabled = true
            findViewById<FrameLayout>(R.id.fragment_container).visibility = View.VISIBLE
        }
    }

    private fun showDateDialog(tv: TextView) {
        // The field displays yy/MM/dd, while start or end, chosen by the TextView's id, stores the
        // yyyyMMdd form.
        val listener = TimePickerView.OnTimeSelectListener { date, v ->
            val dateStr = getTime(date)
            tv.setText(dateStr)
            val time = date
            when (tv.id) {
                R.id.tv_selection_search_start -> {
                    start = getFormatTime(time);
                }
                R.id.tv_selection_search_end -> {
                    end = getFormatTime(time);
                }
            }
            setNoteVisible()
        }
        var timeListener = TimePickerView.OnTimeCloseListener {
            setNoteVisible()
        }

        // Closing a previous picker first keeps only one on screen, since pvTime is replaced
        // below.
        if (pvTime != null) {
            if (pvTime!!.isShowing) {
                pvTime!!.dismiss()
            }
        }
        // Selectable dates run from one year ago up to the current moment, and the picker opens on
        // today.
        pvTime = TimePickerView.Builder(this, listener, timeListener)
            .setCancelText("取消")
            .setSubmitText("确定")
            .setContentSize(20)
            .setTitleSize(20)
            .setOutSideCancelable(true)
            .isCyclic(false)
            .setTextColorCenter(Color.BLACK)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(getColorByRes(R.color.colorcd413a))
            .setCancelColor(getColorByRes(R.color.colorcd413a))
            .isCenterLabel(false)
            .setRangDate(getStartDate(), Calendar.getInstance())
            .build()
        pvTime!!.setDate(Calendar.getInstance())
        pvTime!!.show()
        // The dismiss listener is attached after show. It refreshes the hint and button state
        // however the picker closes.
        pvTime!!.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(o: Any) {
                setNoteVisible()
            }
        })
    }

    private fun getFormatTime(date: Date): String {
        // SimpleDateFormat uses the default locale. This pattern gives an eight-digit
        // year-month-day string, the form passed to calDiffMonth and the fragment.
        val df = SimpleDateFormat("yyyyMMdd")
        return df.format(date)
    }

    private fun getTime(date: Date?): String { // 可根据需要自行截取数据显示
        val df = SimpleDateFormat("yy/MM/dd")
        return df.format(date)
    }


    private fun searchStockRequest(content: String) {
        StockSearchAsyncTask(handler, content).execute()
    }


    /**
     * Search replies arrive under SEARCH_STOCK_RESULT, with the StockSearchResponse parcelled
     * under the key "response".
     */
    override fun doMessage(msg: Message) {
        super.doMessage(msg)
        val data = msg.data
        when (msg.what) {
            CowboyHandlerKey.SEARCH_STOCK_RESULT -> {
                dealWithSearchResult(data)
            }
        }
    }

    private fun dealWithSearchResult(data: Bundle) {
        val response: StockSearchResponse? = data.getParcelable("response")
        // A missing response hides the suggestion list and empties the adapter instead of showing
        // stale results.
        if (response == null) {
            findViewById<LinearLayout>(R.id.ll_serarch_result).visibility = View.GONE
            adapter!!.setStocks(null)
            return
        }
        findViewById<LinearLayout>(R.id.ll_serarch_result).visibility = View.VISIBLE
        val stocks = response.stockList
        adapter!!.setStocks(stocks)
    }





    /**
     * Clears focus, drops unmatched text, hides the suggestion list, then hides the keyboard.
     * currentFocus can be null at that point, and the caught NullPointerException then only skips
     * the keyboard step.
     */
    private fun hideInputMethod() {
        findViewById<EditText>(R.id.et_selection_search).clearFocus()
        if (stockCode == "") {
            findViewById<EditText>(R.id.et_selection_search).setText("")
        }
        findViewById<LinearLayout>(R.id.ll_serarch_result).visibility = View.GONE
        try {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(
                currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Titles sent by the fragment are ignored here.
     */
    override fun OnSendTitle(title: String?) {

    }
}
