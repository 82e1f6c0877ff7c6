/*
 * Lets the user reorder, check and remove saved stocks, and cancels price reminders for the stocks
 * removed. All server calls go through AsyncUtils with the activity's handler, and every reply
 * comes back through doMessage, which routes on msg.what. On a successful delete the list is
 * reloaded and reminders are cancelled for the codes gathered in codesDeleteRemind. That set is
 * cleared only when the reminder call succeeds. Leaving through back posts the adapter's current
 * order to the server before the activity closes.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.protocol.to.MyStockResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.AsyncUtils

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener

import kotlinx.android.synthetic.main.select_stocks_edit_activity.*

/**
 * 自选股编辑界面
 */
class SelectStocksEditActivity : BasicActivity() {

    /**
     * 编辑页面的自选股列表Adapter
     */
    private lateinit var adapterEditStocks: SelectStocksEditAdapter

    // 删除提醒的股票集合。在点击“删除”后，这里存放的是本次编辑模式下选择的股票。
    // “删除提醒”的接口返回成功后，这里改成“空集合”。
    // 这样做的目的：在“删除股票”接口返回成功后，再调后台的删除提醒接口。
    private var codesDeleteRemind = mutableListOf<String>()

    // initView must run before the list request, because the reply handler writes into the
    // lateinit adapter that initRecyclerView creates.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_stocks_edit_activity)
        initView()

        // 获取自选股列表信息
        AsyncUtils.asyncStockConcernList(handler)
    }

    override fun onResume() {
        super.onResume()
        // pageOn here and pageOff in onPause bracket the time the page is visible, with matching
        // arguments.
        CowboyAgent.pageOn("STOCK_EDIT", "0", "", "1")
    }

    override fun onPause() {
        super.onPause()
        CowboyAgent.pageOff("STOCK_EDIT", "0", "", "1")
    }

    // initRecyclerView creates adapterEditStocks, which the check-all and delete click listeners
    // read later.
    private fun initView() {
        initToolbar()
        initRecyclerView()
        initCheckAllBox()
        initDeleteButton()
    }

    private fun initToolbar() {
        toolbar.title = getStr(R.string.edit)
        toolbar.setNavigationIcon(getDrawableById(R.drawable.back_dark_selector))
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        rvEditSelectStocks.layoutManager = LinearLayoutManager(this)
        rvEditSelectStocks.setHasFixedSize(true)
        rvEditSelectStocks.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1, R.color.line_color,
                false, 0, 0, true
            )
        )

        // The adapter starts empty and is filled by setNewData when the list reply arrives.
        adapterEditStocks = SelectStocksEditAdapter(arrayListOf())
        // Only the row check box reports child clicks, since convert registers just that view.
        // position indexes adapter data.
        adapterEditStocks.setOnItemChildClickListener { _, _, position ->
            // 选中/不选中列表项
            adapterEditStocks.changeItemCheckStatusByPosition(position)

            // 点击checkBox后，重新判断”全选“和”删除“按钮的状态
            val checkStates = isCheckedAllStocks()
            // With three rows and one checked, checkStates is [true, false], so delete is enabled
            // and the select-all box is cleared.
            tvDeleteEditSelectStocks.isEnabled = checkStates[0]
            cbAllEditSelectStocks.isChecked = checkStates[1]
        }
        // 设置RecycleView列表项的拖拽事件
        val itemTouchHelper = ItemTouchHelper(ItemDragAndSwipeCallback(adapterEditStocks))
        // The library callback reorders adapter data in place while dragging. saveNewStocksOrder
        // later sends exactly that order.
        itemTouchHelper.attachToRecyclerView(rvEditSelectStocks)
        // 设置拖拽控制区域（拖拽的View的）
        adapterEditStocks.enableDragItem(itemTouchHelper, R.id.ivDragEditSelectStocksItem, true)
        // 设置拖拽监听器
        adapterEditStocks.setOnItemDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {
            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                // Ending a drag only records a statistic. The new order is not sent until back is
                // pressed.
                UmengStatistics(ClickEnum.optional_edit_drag)
            }
        })
        rvEditSelectStocks.adapter = adapterEditStocks
    }

    private fun initCheckAllBox() {
        cbAllEditSelectStocks.setOnClickListener {
            // The box has already toggled when this listener runs, so isChecked is the new state
            // copied onto every row.
            if (adapterEditStocks.data.isEmpty().not()) {
                adapterEditStocks.data.forEach { it.isChecked = cbAllEditSelectStocks.isChecked }
                adapterEditStocks.notifyDataSetChanged()
            }

            // 点击全选按钮后，重新判断”删除“按钮的状态
            tvDeleteEditSelectStocks.isEnabled = isCheckedAllStocks()[0]

            UmengStatistics(
                if (cbAllEditSelectStocks.isChecked) ClickEnum.optional_edit_select_all
                else ClickEnum.optional_edit_select_no
            )
        }
    }

    private fun initDeleteButton() {
        tvDeleteEditSelectStocks.setOnClickListener {
            // 拼接被选中的股票代码
            var codes = ""
            for (stockBean in adapterEditStocks.data) {
                // Rows with a blank code are skipped. Two checked codes A and B give codes =
                // "A,B,".
                if (stockBean.isChecked && stockBean.stockCode.isNullOrBlank().not()) {
                    codes += "${stockBean.stockCode},"

                    // 记录需要删除提醒的股票代码
                    codesDeleteRemind.add(stockBean.stockCode!!)
                }
            }
            // If nothing is checked, no request is sent and only the statistic below is logged.
            if (codes.isNotBlank()) {
                // 返回值未使用，codes 仍带末尾的“,”
                codes.drop(codes.length - 2)

                // 请求后台删除自选股
                AsyncUtils.asyncStockConcernCancel(handler, codes)
                // The loading view stays visible until a reply hides it. Delete stays disabled
                // until a check box is clicked again.
                lvEditSelectStocks.visibility = View.VISIBLE
                tvDeleteEditSelectStocks.isEnabled = false
            }

            UmengStatistics(ClickEnum.stock_my_stock_delete)
        }
    }

    override fun doMessage(msg: Message?) {
        // A null message is ignored.
        msg ?: return

        when (msg.what) {
            // Hides the loading view shown by the delete button, then handles the list reply.
            CowboyHandlerKey.STOCK_CONCERN_LIST -> {
                lvEditSelectStocks.visibility = View.INVISIBLE
                dealWithMyStocksResponse(msg.data)
            }

            CowboyHandlerKey.STOCK_CONCERN_CANCEL -> {
                lvEditSelectStocks.visibility = View.INVISIBLE
                dealWithUnConcernStocksResponse(msg.data)
            }

            // Reminder replies leave the loading view alone and only manage codesDeleteRemind.
            CowboyHandlerKey.STOCK_REMIND_DELETE_HANDLER_KEY -> {
                dealWithStockWarningDeleteResponse(msg.data)
            }
        }
    }

    private fun dealWithMyStocksResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "10000" counts as success. Anything else shows statusInfo.
        if ("10000" == status) {
            val stockResponse = bundle.getParcelable<MyStockResponse>("response")
            if (stockResponse == null) {
                showToast(statusInfo)
                return
            }
            val list = stockResponse.myStockList
            // 列表为空则返回
            if (list.isNullOrEmpty()) {
                // If the reloaded list is empty, for example after deleting every stock, the
                // screen closes. finish does not go through onBackPressed, so no order is saved.
                finish()
            } else {
                // Replaces all rows. Check marks come from the new models.
                adapterEditStocks.setNewData(list)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * 判断列表的勾选状态
     * @return 返回数组对象，包含两个元素：
     *         0  - 是否有勾选的股票
     *         1  - 是否全部勾选
     */
    private fun isCheckedAllStocks(): List<Boolean> {
        // For an empty list, any is false and all is true.
        val containSelectedItem = adapterEditStocks.data.any { it.isChecked }
        val isAllStockSelected = adapterEditStocks.data.all { it.isChecked }
        return listOf(containSelectedItem, isAllStockSelected)
    }

    private fun dealWithUnConcernStocksResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            // 刷新自选股列表
            AsyncUtils.asyncStockConcernList(handler)
            // 请求后台删除所有选中股票的提醒
            AsyncUtils.asyncStockWarningCancel(handler, codesDeleteRemind)
        } else {
            // 删除失败，仍在列表中的股票不需要删除提醒
            codesDeleteRemind.removeAll(adapterEditStocks.data.mapNotNull { it.stockCode })
            showToast(statusInfo)
        }
    }

    // The toolbar's navigation click also calls this, so both ways out save the order.
    override fun onBackPressed() {
        // 返回时，保存编辑排列之后的股票顺序
        saveNewStocksOrder()

        super.onBackPressed()
    }

    /**
     * 保存新的股票排列顺序
     */
    private fun saveNewStocksOrder() {
        val newStocksOrderBuilder = StringBuffer()
        // Every row is appended in its current position with a comma after it, e.g. "A,B,".
        adapterEditStocks.data.forEach {
            newStocksOrderBuilder.append(it.stockCode).append(",")
        }

        // 传递股票顺序到服务端保存
        newStocksOrderBuilder.toString().let {
            // The string is blank only when the list is empty, and then nothing is sent.
            if (it.isNotBlank()) {
                AsyncUtils.asyncStockConcernListOrder(handler, newStocksOrderBuilder.toString())
            }
        }
    }

    /**
     * 处理“删除提醒”接口返回的结果
     */
    private fun dealWithStockWarningDeleteResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        // On failure the codes are kept, so they are sent again with the next successful delete.
        if ("10000" == status) {
            // “删除提醒”接口成功之后，清空“删除提醒”的临时集合
            codesDeleteRemind.clear()
        }
    }
}
