/*
 * Shows data for the stock code passed in the launching intent: a series drawn in a ColumnView,
 * and two lists that each have a row of up to four period tabs. onCreate sends one unfiltered
 * request through CompanyParcAyncTask. doMessage checks the reply's status and passes a successful
 * SHolderResponse to setInfoData. On the first load, setInfoData lays out every section and labels
 * the tabs through setTab. Clicking a tab clears isFirst, so setCheck parses that tab's label into
 * a year and quarter and requests one list, tagged "1" for top10 or "2" for cTop10. Later replies
 * use that infoTypeCode to refresh only the matching section.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.adapter.ListAdapter
import cn.ralrator.live.asyncTask.CompanyParcAyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.ListViewForScrollView
import cn.ralrator.live.customview.stockview.ColumnView
import cn.ralrator.live.model.ColumnEntity
import cn.ralrator.live.protocol.to.SHolderResponse
import java.util.ArrayList

/**
 * The activity is its own click listener, so all eight tab views share onClick. Tabs with
 * lowercase n10 ids drive the top10 list, and tabs with uppercase N10 ids drive the cTop10 list.
 */
class CompanyParActivity : BasicActivity(), View.OnClickListener {

    private var stockCode: String? = null
    private var stockName: String? = null
    /**
     * Null until the first tab click, so the first request and its reply take the full-layout
     * branch of setInfoData. After that, setCheck sets it to "1" or "2" before each request, and
     * setInfoData uses it to choose which list to refresh.
     */
    private var infoTypeCode: String? = null
    /**
     * Backs recyclerView_N10 and receives cTop10 rows; myAdapter backs recyclerView_n10 and
     * receives top10 rows.
     */
    private lateinit var listAdapter: ListAdapter
    private lateinit var myAdapter: ListAdapter
    /**
     * Holds the filled cTop10 tabs and is assigned only by setTab when shParamListC has 1 to 4
     * labels. setCheck reads it, and before that assignment it is empty, so no tab is matched.
     */
    private var textViews: Array<TextView?> = arrayOf()
    /**
     * True until the first tab click. While it is true, setCheck only changes which tab is
     * selected and sends no request, so the default selection made in setTab does not trigger a
     * second fetch.
     */
    private var isFirst = true
    private var stockCodeShow: String? = ""
    /**
     * Same role as textViews for the top10 tabs, filled from shParamList under the same 1-to-4
     * rule.
     */
    private var textViewArray: Array<TextView?> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_partner)

        val intent = intent
        stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE)
        stockCodeShow = stockCode
        stockName = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME)

        // initView has to run before any reply arrives, because setInfoData writes to the adapters
        // that initView creates.
        initToolbar()
        initView()
        // infoTypeCode is still null here and the year and quarter are empty, so this single
        // request asks for every section at once.
        getInfoData(infoTypeCode, "", "")
    }

    /**
     * stockName and stockCodeShow come straight from the intent; if either is null, Kotlin string
     * concatenation writes the text null into the title.
     */
    private fun initToolbar() {
        (findViewById(R.id.tv_title) as TextView).text = stockName + "(" + stockCodeShow + ")-" + getString(R.string.f10_company_partner_detail)
        (findViewById(R.id.btn_back) as ImageView).setOnClickListener { onBackPressed() }
    }

    /**
     * Wires all eight tab views to onClick, including fourth tabs that setTab may leave without a
     * label. It also creates both adapters before any data is set.
     */
    private fun initView() {
        val onClickListener = this
        (findViewById(R.id.tv_company_N10_report01) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_N10_report02) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_N10_report03) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_N10_report04) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_n10_report01) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_n10_report02) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_n10_report03) as TextView).setOnClickListener(onClickListener)
        (findViewById(R.id.tv_company_n10_report04) as TextView).setOnClickListener(onClickListener)

        (findViewById(R.id.scrollView) as ScrollView).smoothScrollTo(0, 0)

        listAdapter = ListAdapter(this)
        (findViewById(R.id.recyclerView_N10) as ListViewForScrollView).adapter = listAdapter
        myAdapter = ListAdapter(this)
        (findViewById(R.id.recyclerView_n10) as ListViewForScrollView).adapter = myAdapter

        (findViewById(R.id.column_left_title) as TextView).setText(R.string.value_title)
        (findViewById(R.id.column_left_title) as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_colum_background, 0, 0, 0)
        (findViewById(R.id.column_right_title) as TextView).setText(R.string.year_up_year_rate)
        (findViewById(R.id.column_right_title) as TextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.person_line_icon, 0, 0, 0)
        (findViewById(R.id.column_Type_title) as TextView).setText(R.string.f10_company_partner_num)
    }

    /**
     * Each call builds a fresh task. The quarter is trimmed of leading and trailing characters at
     * or below a space, so a quarter taken from a space-separated label is sent without padding.
     */
    private fun getInfoData(infoTypeCode: String?, year: String, qtr: String) {
        val task = CompanyParcAyncTask()
        task.setStockCode(stockCode)
        task.setInfoTypeCode(infoTypeCode)
        task.setYear(year)
        task.setQtr(qtr.trim { it <= ' ' })
        task.handler = handler
        task.execute()
    }

    /**
     * Reads status, statusInfo and a parcelable response from the message bundle, and hands the
     * response to setInfoData only on success.
     */
    override fun doMessage(msg: Message) {
        val bundle = msg.data
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")

        // A missing status is treated as a network failure: the loading panel shows the no-network
        // image and text, and nothing else is touched.
        if (status == null) {
            (findViewById(R.id.ll_loading_result) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.iv_loading_result) as ImageView).setImageResource(R.drawable.no_network)
            (findViewById(R.id.tv_loading_result) as TextView).text = getString(R.string.no_network)
            return
        }

        // Messages with any other what value are ignored. A null response is also dropped without
        // feedback, whatever the status says.
        if (msg.what == CowboyHandlerKey.F10_COMPANY_PAR_HANDLER_KEY) {
            val response = bundle.getParcelable<SHolderResponse>("response")
            if (response != null) {
                // Only the status string 10000 counts as success; any other status is shown to the
                // user as a toast of statusInfo.
                if ("10000" == status) {
                    setInfoData(response)
                } else {
                    showToast(statusInfo)
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private fun setInfoData(sHolderResponse: SHolderResponse) {
        // Any of these five values may be null, and each section below checks only the values it
        // uses.
        val shParamList = sHolderResponse.getShParamList()
        val shParamListC = sHolderResponse.getShParamListC()
        val shNum = sHolderResponse.getShNum()
        val cTop10 = sHolderResponse.getCtop10()
        val top10 = sHolderResponse.getTop10()

        // Full-layout branch: it runs only while no tab has been clicked and no section filter has
        // been set.
        if (TextUtils.isEmpty(infoTypeCode) && isFirst) {
            // The no-data panel appears only when all five values are null. Non-null empty lists
            // hide the panel, yet every section may still end up showing its own empty state.
            if (shParamList == null && shParamListC == null && shNum == null && cTop10 == null && top10 == null) {
                (findViewById(R.id.ll_loading_result) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.iv_loading_result) as ImageView).setImageResource(R.drawable.no_data)
                (findViewById(R.id.tv_loading_result) as TextView).text = getString(R.string.noData)
            } else {
                (findViewById(R.id.ll_loading_result) as LinearLayout).visibility = View.GONE
            }

            (findViewById(R.id.ll_company_n10) as LinearLayout).visibility = View.VISIBLE
            // The top10 section shows its tabs and list only when both its period labels and its
            // rows are non-empty. Otherwise its own no-data text replaces them.
            if (shParamList != null && shParamList.isNotEmpty() &&
                    top10 != null && top10.isNotEmpty()) {
                (findViewById(R.id.tv_holder_nodata) as TextView).visibility = View.GONE
                (findViewById(R.id.ll_holder_line) as View).visibility = View.VISIBLE
                (findViewById(R.id.ll_holder_tab) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.ll_holder_type) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.recyclerView_n10) as ListViewForScrollView).visibility = View.VISIBLE
            } else {
                (findViewById(R.id.tv_holder_nodata) as TextView).visibility = View.VISIBLE
                (findViewById(R.id.ll_holder_line) as View).visibility = View.GONE
                (findViewById(R.id.ll_holder_tab) as LinearLayout).visibility = View.GONE
                (findViewById(R.id.ll_holder_type) as LinearLayout).visibility = View.GONE
                (findViewById(R.id.recyclerView_n10) as ListViewForScrollView).visibility = View.GONE
            }

            // setTab is called once per section with null for the other list, so each call labels
            // only one row of tabs.
            if (shParamList != null && shParamList.isNotEmpty()) {
                setTab(shParamList, null)
            }

            (findViewById(R.id.ll_company_N10) as LinearLayout).visibility = View.VISIBLE
            // Same rule for the cTop10 section: it needs both non-empty shParamListC and non-empty
            // cTop10.
            if (shParamListC != null && shParamListC.isNotEmpty() &&
                    cTop10 != null && cTop10.isNotEmpty()) {
                (findViewById(R.id.tv_cholder_nodata) as TextView).visibility = View.GONE
                (findViewById(R.id.ll_cHolder_line) as View).visibility = View.VISIBLE
                (findViewById(R.id.ll_cHolder_tab) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.ll_cHolder_type) as LinearLayout).visibility = View.VISIBLE
                (findViewById(R.id.recyclerView_N10) as ListViewForScrollView).visibility = View.VISIBLE
            } else {
                (findViewById(R.id.tv_cholder_nodata) as TextView).visibility = View.VISIBLE
                (findViewById(R.id.ll_cHolder_line) as View).visibility = View.GONE
                (findViewById(R.id.ll_cHolder_tab) as LinearLayout).visibility = View.GONE
                (findViewById(R.id.ll_cHolder_type) as LinearLayout).visibility = View.GONE
                (findViewById(R.id.recyclerView_N10) as ListViewForScrollView).visibility = View.GONE
            }

            if (shParamListC != null && shParamListC.isNotEmpty()) {
                setTab(null, shParamListC)
            }

            // The chart section is shown only for a non-empty shNum. Its columnType is set after
            // the entities are passed in, and the unit label then reads the ColumnView's unit.
            if (shNum != null && shNum.isNotEmpty()) {
                (findViewById(R.id.ll_company_parNum) as LinearLayout).visibility = View.VISIBLE

                val list = ArrayList<ColumnEntity>()
                // Copies the entries in reverse order: for three entries A, B, C the chart
                // receives C, B, A.
                for (i in shNum.size - 1 downTo 0) {
                    val entity = ColumnEntity()
                    entity.byData = shNum[i].shnum.toDouble()
                    entity.byRate = shNum[i].shnumMOM
                    entity.year = shNum[i].year
                    entity.qtr = shNum[i].qtr
                    list.add(entity)
                }
                (findViewById(R.id.column_view) as ColumnView).setColumnEntity(list)
                (findViewById(R.id.column_view) as ColumnView).setColumnType(2)
                (findViewById(R.id.column_unit_title) as TextView).text = String.format(resources.getString(R.string.unit), (findViewById(R.id.column_view) as ColumnView).unit)

            } else {
                (findViewById(R.id.ll_company_parNum) as LinearLayout).visibility = View.GONE
            }

            // An adapter's list is replaced only when the new list is non-empty, so an empty list
            // in a reply leaves the previous rows in place.
            if (cTop10 != null && cTop10.isNotEmpty()) {
                listAdapter.setList(cTop10)
            }
            if (top10 != null && top10.isNotEmpty()) {
                myAdapter.setList(top10)
            }

        } else if ("1" == infoTypeCode) {
            // "1" marks the reply to a top10 tab click. Only the lowercase n10 section is shown or
            // hidden, and the tabs and chart stay as they were.
            if (top10 != null && top10.isNotEmpty()) {
                myAdapter.setList(top10)
                (findViewById(R.id.ll_company_n10) as LinearLayout).visibility = View.VISIBLE
            } else {
                (findViewById(R.id.ll_company_n10) as LinearLayout).visibility = View.GONE
            }
        } else if ("2" == infoTypeCode) {
            // "2" does the same for a cTop10 tab click and the uppercase N10 section.
            if (cTop10 != null && cTop10.isNotEmpty()) {
                (findViewById(R.id.ll_company_N10) as LinearLayout).visibility = View.VISIBLE
                listAdapter.setList(cTop10)
            } else {
                (findViewById(R.id.ll_company_N10) as LinearLayout).visibility = View.GONE
            }
        }
    }

    /**
     * 设置上tab
     */
    private fun setTab(shParamList: List<String>?, shParamListC: List<String>?) {
        // For each non-null, non-empty list, labels up to four tabs in order and stores the
        // labelled ones as that row's tab array.
        if (shParamList != null && shParamList.isNotEmpty()) {
            val size = shParamList.size
            // Five or more labels change nothing: no tab text, no array assignment and no default
            // selection.
            if (size < 5) {
                when (size) {
                    // n10_view01 to n10_view03 sit between the tabs. Each one after the last
                    // labelled tab is set INVISIBLE rather than GONE, so with 3 labels, 01 and 02
                    // stay visible and 03 is hidden.
                    4 -> {
                        (findViewById(R.id.tv_company_n10_report01) as TextView).text = shParamList[0]
                        (findViewById(R.id.tv_company_n10_report02) as TextView).text = shParamList[1]
                        (findViewById(R.id.tv_company_n10_report03) as TextView).text = shParamList[2]
                        (findViewById(R.id.tv_company_n10_report04) as TextView).text = shParamList[3]
                        (findViewById(R.id.n10_view01) as View).visibility = View.VISIBLE
                        (findViewById(R.id.n10_view02) as View).visibility = View.VISIBLE
                        (findViewById(R.id.n10_view03) as View).visibility = View.VISIBLE
                        textViewArray = arrayOf(findViewById(R.id.tv_company_n10_report01) as TextView,
                                findViewById(R.id.tv_company_n10_report02) as TextView,
                                findViewById(R.id.tv_company_n10_report03) as TextView,
                                findViewById(R.id.tv_company_n10_report04) as TextView)
                    }
                    3 -> {
                        (findViewById(R.id.tv_company_n10_report01) as TextView).text = shParamList[0]
                        (findViewById(R.id.tv_company_n10_report02) as TextView).text = shParamList[1]
                        (findViewById(R.id.tv_company_n10_report03) as TextView).text = shParamList[2]
                        (findViewById(R.id.n10_view01) as View).visibility = View.VISIBLE
                        (findViewById(R.id.n10_view02) as View).visibility = View.VISIBLE
                        (findViewById(R.id.n10_view03) as View).visibility = View.INVISIBLE
                        textViewArray = arrayOf(findViewById(R.id.tv_company_n10_report01) as TextView,
                                findViewById(R.id.tv_company_n10_report02) as TextView,
                                findViewById(R.id.tv_company_n10_report03) as TextView)
                    }
                    2 -> {
                        (findViewById(R.id.tv_company_n10_report01) as TextView).text = shParamList[0]
                        (findViewById(R.id.tv_company_n10_report02) as TextView).text = shParamList[1]
                        (findViewById(R.id.n10_view01) as View).visibility = View.VISIBLE
                        (findViewById(R.id.n10_view02) as View).visibility = View.INVISIBLE
                        (findViewById(R.id.n10_view03) as View).visibility = View.INVISIBLE
                        textViewArray = arrayOf(findViewById(R.id.tv_company_n10_report01) as TextView,
                                findViewById(R.id.tv_company_n10_report02) as TextView)
                    }
                    // With a single label the only tab is made non-clickable, so clicking it never
                    // reaches onClick.
                    1 -> {
                        (findViewById(R.id.tv_company_n10_report01) as TextView).text = shParamList[0]
                        (findViewById(R.id.tv_company_n10_report01) as TextView).isClickable = false
                        (findViewById(R.id.n10_view01) as View).visibility = View.INVISIBLE
                        (findViewById(R.id.n10_view02) as View).visibility = View.INVISIBLE
                        (findViewById(R.id.n10_view03) as View).visibility = View.INVISIBLE
                        textViewArray = arrayOf(findViewById(R.id.tv_company_n10_report01) as TextView)
                    }
                }
                // Selects the first top10 tab. While isFirst is true, this only marks the tab as
                // selected and sends no request.
                setCheck(1, 0)
            }
        }

        // Same layout rules for the cTop10 row, using the uppercase N10 tab and divider ids.
        if (shParamListC != null && shParamListC.isNotEmpty()) {

            val size = shParamListC.size
            if (size < 5) {
                when (size) {
                    4 -> {
                        (findViewById(R.id.tv_company_N10_report01) as TextView).text = shParamListC[0]
                        (findViewById(R.id.tv_company_N10_report02) as TextView).text = shParamListC[1]
                        (findViewById(R.id.tv_company_N10_report03) as TextView).text = shParamListC[2]
                        (findViewById(R.id.tv_company_N10_report04) as TextView).text = shParamListC[3]
                        (findViewById(R.id.N10_view01) as View).visibility = View.VISIBLE
                        (findViewById(R.id.N10_view02) as View).visibility = View.VISIBLE
                        (findViewById(R.id.N10_view03) as View).visibility = View.VISIBLE
                        textViews = arrayOf(findViewById(R.id.tv_company_N10_report01) as TextView,
                                findViewById(R.id.tv_company_N10_report02) as TextView,
                                findViewById(R.id.tv_company_N10_report03) as TextView,
                                findViewById(R.id.tv_company_N10_report04) as TextView)
                    }
                    3 -> {
                        (findViewById(R.id.tv_company_N10_report01) as TextView).text = shParamListC[0]
                        (findViewById(R.id.tv_company_N10_report02) as TextView).text = shParamListC[1]
                        (findViewById(R.id.tv_company_N10_report03) as TextView).text = shParamListC[2]
                        (findViewById(R.id.N10_view01) as View).visibility = View.VISIBLE
                        (findViewById(R.id.N10_view02) as View).visibility = View.VISIBLE
                        (findViewById(R.id.N10_view03) as View).visibility = View.INVISIBLE
                        textViews = arrayOf(findViewById(R.id.tv_company_N10_report01) as TextView,
                                findViewById(R.id.tv_company_N10_report02) as TextView,
                                findViewById(R.id.tv_company_N10_report03) as TextView)
                    }
                    2 -> {
                        (findViewById(R.id.tv_company_N10_report01) as TextView).text = shParamListC[0]
                        (findViewById(R.id.tv_company_N10_report02) as TextView).text = shParamListC[1]
                        (findViewById(R.id.N10_view01) as View).visibility = View.VISIBLE
                        (findViewById(R.id.N10_view02) as View).visibility = View.INVISIBLE
                        (findViewById(R.id.N10_view03) as View).visibility = View.INVISIBLE
                        textViews = arrayOf(findViewById(R.id.tv_company_N10_report01) as TextView,
                                findViewById(R.id.tv_company_N10_report02) as TextView)
                    }
                    1 -> {
                        (findViewById(R.id.tv_company_N10_report01) as TextView).text = shParamListC[0]
                        (findViewById(R.id.tv_company_N10_report01) as TextView).isClickable = false
                        (findViewById(R.id.N10_view01) as View).visibility = View.INVISIBLE
                        (findViewById(R.id.N10_view02) as View).visibility = View.INVISIBLE
                        (findViewById(R.id.N10_view03) as View).visibility = View.INVISIBLE
                        textViews = arrayOf(findViewById(R.id.tv_company_N10_report01) as TextView)
                    }
                }
                // Selects the first cTop10 tab under the same isFirst rule.
                setCheck(0, 0)

            }
        }
    }

    /**
     * Runs the default back handling first, then ends the activity through finishActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finishActivity()
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Clears isFirst before delegating, so from now on every tab click sends a request from
     * setCheck. Type 0 is the cTop10 row, type 1 is the top10 row, and the second argument is the
     * tab's position.
     */
    override fun onClick(v: View) {
        isFirst = false
        when (v.id) {
            // 0.let simply passes 0 as the type; the lowercase cases below pass 1 the same way.
            R.id.tv_company_N10_report01 -> 0.let { setCheck(it, 0) }
            R.id.tv_company_N10_report02 -> 0.let { setCheck(it, 1) }
            R.id.tv_company_N10_report03 -> 0.let { setCheck(it, 2) }
            R.id.tv_company_N10_report04 -> 0.let { setCheck(it, 3) }

            R.id.tv_company_n10_report01 -> 1.let { setCheck(it, 0) }
            R.id.tv_company_n10_report02 -> 1.let { setCheck(it, 1) }
            R.id.tv_company_n10_report03 -> 1.let { setCheck(it, 2) }
            R.id.tv_company_n10_report04 -> 1.let { setCheck(it, 3) }
            else -> {
            }
        }

    }

    /**
     * Marks the tab at index as selected and every other tab in the same row as unselected. An
     * index past the labelled tabs matches nothing, so the whole row is deselected and no request
     * is sent.
     */
    private fun setCheck(type: Int, index: Int) {
        if (type == 0) {
            for (i in textViews.indices) {
                if (index == i) {
                    textViews[index]?.isSelected = true
                    if (!isFirst) {
                        // The tab text is cast to String and parsed into a year and quarter. A
                        // null result skips the request, but the selection and infoTypeCode still
                        // change.
                        val param = getStringArrays(textViews[index]?.text as String)
                        // Set before the request so that setInfoData sends the reply to the cTop10
                        // branch.
                        infoTypeCode = "2"
                        if (param != null && param.isNotEmpty()) {
                            // Only the first two parts are sent, as the year and the quarter.
                            getInfoData(infoTypeCode, param[0], param[1])
                        }
                    }
                } else {
                    textViews[i]?.isSelected = false
                }
            }
        }

        if (type == 1) {
            for (i in textViewArray.indices) {
                if (index == i) {
                    textViewArray[index]?.isSelected = true
                    if (!isFirst) {
                        val param = getStringArrays(textViewArray[index]?.text as String)
                        // Tags the request so that setInfoData sends the reply to the top10
                        // branch.
                        infoTypeCode = "1"
                        if (param != null && param.isNotEmpty()) {
                            getInfoData(infoTypeCode, param[0], param[1])
                        }
                    }
                } else {
                    textViewArray[i]?.isSelected = false
                }
            }
        }
    }

    /**
     * Splits a tab label into year and quarter, using the character at index 4 as separator.
     */
    private fun getStringArrays(str: String): Array<String>? {
        // The label must be at least five characters long or substring throws; its fifth character
        // decides how it is parsed.
        val s = str.substring(4, 5)
        Log.e("", "s=" + s)
        val arrays: Array<String>
        if (" " == s) {
            // Splits on every single space, so 2016 4 gives [2016, 4]. A space at index 4
            // guarantees at least two parts, but a double space would make the second part empty.
            return str.split(" ".toRegex()).toTypedArray()
        } else if ("-" == s) {
            // With a dash, 2016-4 gives year 2016 and quarter 4; everything after the dash is kept
            // as the quarter.
            val year = str.substring(0, 4)
            val jd = str.substring(5)
            arrays = arrayOf(year, jd)
            return arrays
        }
        // Any other separator returns null, and setCheck then sends no request.
        return null
    }

}
