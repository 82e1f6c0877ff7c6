/*
 * Shows one live room's service section: a row of tags, one per service point, above a paged list
 * of room items for the selected point. The room id and first service point id come from the
 * launching intent, and the first page is requested at once. Every request goes through
 * asyncLiveServicePoint, and its result comes back through doMessage. First-page results fill the
 * list and, only once, build the tags. Load-more results add to the list. Tapping a tag changes
 * servicePointId, clears the list and starts again from the first page.
 */
package cn.ralrator.live.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager

import cn.welravio.library.picture.activity.ImagePreviewActivity
import cn.ralrator.live.R
import cn.ralrator.live.adapter.LiveServicePointAdapter
import cn.ralrator.live.asyncTask.LiveServiceSelectionAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.model.LiveRoomListItem
import cn.ralrator.live.model.LiveServicePointModel
import cn.ralrator.live.protocol.to.LiveServiceSelectionResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.CowboyHandlerKey

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexboxLayout

import kotlinx.android.synthetic.main.activity_live_service_section.*

/**
 * 直播间 - 服务版块
 */
class LiveServiceSectionActivity : BasicActivity(){
    // Fixed for the activity's life; together with servicePointId it gates every request.
    private  var  roomId: String? = null
    // The currently selected service point; the tags, retries and load-more all read it, and only
    // a tag tap changes it.
    private  var servicePointId: String? = null
    // The point a load-more request was sent for; a tag tap clears it so an older page is dropped.
    private var pendingLoadMorePointId: String? = null

    /**
     * 服务点 适配器
     */
    private var adapterLiveServicePoint: LiveServicePointAdapter = LiveServicePointAdapter(R.layout.item_live_service_point, arrayListOf())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_service_section)

        this.getIntentData()
        initView()

        // A null maxId asks for the first page, whose result arrives as message 4457.
        this.asyncLiveServicePoint(servicePointId, null)
    }

    private fun getIntentData(){
        roomId = intent.getStringExtra("roomId")
        servicePointId = intent.getStringExtra(CowboyTransDocument.TAG_LIVE_SERVICE_POINT_ID)
    }

    private fun initView(){
        initToolbar()
        initRecyclerView()
        initSmartRefreshLayout()
    }

    private fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setTitle(R.string.service_column_name)
        toolbar.setNavigationOnClickListener { v -> onBackPressed() }
    }

    /**
     * 添加FlexBox布局子节点
     */
    private fun addFlexBoxLayoutChild (servicePointList: List<LiveServicePointModel>?){
        if (!servicePointList.isNullOrEmpty()){
            val size = servicePointList.size
            fblLiveServiceSelection.visibility = View.VISIBLE
            fblLiveServiceSelection.removeAllViews()

            //去除集合末尾id或名称为空的元素
            var servicePointList2 = listOf<LiveServicePointModel>()
            // Walks backward from the end to find the last entry whose id and name are both
            // non-blank, then keeps the list up to and including it; e.g. for [A, B, C] where only
            // C has a blank name, previous() returns C and then B, nextIndex() is 1, and take(2)
            // gives [A, B]. Blank entries before the last valid one are kept, and if none is valid
            // the tag row stays visible but empty.
            run {
                servicePointList.listIterator(size).run {
                    while (hasPrevious()) {
                        val liveServicePointModel = previous()
                        val servicePointId = liveServicePointModel.servicePointId
                        val servicePointName = liveServicePointModel.servicePointName
                        val isIdNull = servicePointId.isNullOrBlank()
                        val isNameNull = servicePointName.isNullOrBlank()
                        if (!isIdNull && !isNameNull) {
                            servicePointList2 = servicePointList.take(nextIndex() + 1)
                            return@run
                        }
                    }
                }
            }


            //添加子节点
            for (liveServicePointModel in servicePointList2) {
                fblLiveServiceSelection.addView(createTagTextView(liveServicePointModel.servicePointId, liveServicePointModel.servicePointName))
            }

            //添加监听事件
            val childCount = fblLiveServiceSelection.childCount
            for (i in 0..(childCount - 1)){
                // Each tap resets the finished flag so a point that ran out of pages can page
                // again, reads the id stored by createTagTextView, and starts a first-page
                // request. It then shows lvLiveServiceSelection, which message 4457 hides again,
                // and leaves only this tag checked.
                fblLiveServiceSelection.getChildAt(i)?.setOnClickListener { view ->

                    srlLiveServiceSelection.setLoadmoreFinished(false)
                    pendingLoadMorePointId = null

                    this.servicePointId =  view.getTag(R.string.tag_live_service_id)?.toString()
                    this.asyncLiveServicePoint(servicePointId, null)

                    lvLiveServiceSelection.visibility = View.VISIBLE

                    resetServicePointTagUI()

                    (view as CheckBox).isChecked = true

                    // Clearing the list means the next load-more for this point starts from an
                    // empty adapter.
                    adapterLiveServicePoint.setNewData(arrayListOf())

                    //友盟统计
                    UmengStatistics(ClickEnum.service_point_list_tag)

                }
            }
        }else{
            fblLiveServiceSelection.visibility = View.GONE
        }
    }

    /**
     * 遍历控件，将checkbox设置成未选中状态
     */
    private fun resetServicePointTagUI(){
        // The cast holds because addFlexBoxLayoutChild fills this layout only with boxes from
        // createTagTextView.
        val childCount = fblLiveServiceSelection.childCount
        for (i in 0..(childCount - 1)){
            val child = fblLiveServiceSelection.getChildAt(i)
            (child as CheckBox).isChecked = false
        }
    }


    private fun initRecyclerView() {

        //线性布局
        rvLiveServiceSelection.layoutManager = LinearLayoutManager(this)

        //RecyclerView更改高度属性
        rvLiveServiceSelection.setHasFixedSize(true)

        //添加分割线
        rvLiveServiceSelection.addItemDecoration(RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                R.color.line_color,
                false,
                getPx(16),
                0,
                false))

        // Tapping the empty view retries the first page for the current point.
        emptyView.setOnClickListener { asyncLiveServicePoint(servicePointId, null)}
        adapterLiveServicePoint.emptyView = emptyView
        // Kept hidden until a response shows it, so it does not appear before the first load ends.
        adapterLiveServicePoint.emptyView.visibility = View.INVISIBLE

        //子控件点击监听
        adapterLiveServicePoint.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivLiveServicePoint -> {
                    // Both branches assume every adapter item is a LiveRoomListItem.
                    clickImageView((adapterLiveServicePoint.data[position] as LiveRoomListItem).imgUrl)
                }
                R.id.tvStockLiveServicePoint -> {
                    val liveRoomListItem = adapterLiveServicePoint.data[position] as LiveRoomListItem
                    openStockInfoAct(liveRoomListItem.stockCode, liveRoomListItem.stockName)
                }
            }
        }

        rvLiveServiceSelection.adapter = adapterLiveServicePoint
    }


    private fun initSmartRefreshLayout() {

        srlLiveServiceSelection.setOnLoadmoreListener {
            // Uses the id of the last loaded item as the page cursor; with 20 items, index 19's id
            // becomes maxId. For an empty list the index is clamped to 0, and the nullable cast
            // turns a missing item into a null maxId, which asks for the first page again.
            val max = adapterLiveServicePoint.data.size - 1
            val size = if (max < 0) 0 else max
            val liveRoomListItem = adapterLiveServicePoint.getItem(size) as LiveRoomListItem?
            val maxId = liveRoomListItem?.id
            pendingLoadMorePointId = servicePointId
            asyncLiveServicePoint(servicePointId, maxId)
        }

        // Lets paging start even when the first page does not fill the screen.
        srlLiveServiceSelection.setEnableLoadmoreWhenContentNotFull(true)
    }

    override fun doMessage(msg: Message?) {
        when(msg?.what){
            // First-page result, from startup, a tag tap or an empty-view retry.
            CowboyHandlerKey.KEY_PULL_DOWN -> {

                lvLiveServiceSelection.visibility = View.INVISIBLE
                srlLiveServiceSelection.finishLoadmore()
                val data = msg.data
                dealWithEnterData(data)

            }

            // The spinner is stopped before the data is checked, so it stops on failure too.
            CowboyHandlerKey.KEY_PULL_UP ->{
                srlLiveServiceSelection.finishLoadmore()

                val requestedPointId = pendingLoadMorePointId
                pendingLoadMorePointId = null
                val data = msg.data
                if (requestedPointId != null && requestedPointId == servicePointId) {
                    dealWithPullUp(data)
                }

            }
        }

    }

    /**
     * 异步获取服务版块 服务点
     */
    private fun asyncLiveServicePoint(servicePointId: String?,  maxId: String?) {
        // With a blank room or point id no task runs, so no message ever comes back for that call.
        if (!(roomId.isNullOrBlank() || servicePointId.isNullOrBlank())) {
            LiveServiceSelectionAsyncTask(handler, roomId, servicePointId, maxId).execute()
        }
    }

    /**
     * 直播间 - 服务版块 进入
     */
    private fun dealWithEnterData(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // Only "10000" counts as success; any other status shows statusInfo.
        if ("10000" == status) {
            val liveServiceSelectionResponse = data.getParcelable<LiveServiceSelectionResponse>("response")
            if (liveServiceSelectionResponse != null) {
                // Tags are built only from the first successful response, so later tag taps do not
                // rebuild them or lose the checked state.
                if (fblLiveServiceSelection.childCount == 0) {
                    addFlexBoxLayoutChild(liveServiceSelectionResponse.servicePointList)
                }
                val liveViewList = liveServiceSelectionResponse.liveViewList

                // A non-empty list replaces the old data; an empty one keeps the old rows and only
                // shows the empty view.
                if (!liveViewList.isNullOrEmpty()) {
                    adapterLiveServicePoint.setNewData(liveViewList)
                }else{
                    adapterLiveServicePoint.emptyView.visibility = View.VISIBLE
                }
            } else {
                showToast(statusInfo)
                // On failure the empty view appears only when nothing has been loaded, so rows
                // already shown stay.
                if (adapterLiveServicePoint.data.isEmpty()){
                    adapterLiveServicePoint.emptyView.visibility = View.VISIBLE
                }
            }
        } else {

            showToast(statusInfo)
            if (adapterLiveServicePoint.data.isEmpty()){
                adapterLiveServicePoint.emptyView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * 直播间 - 服务版块 上拉加载
     */
    private fun dealWithPullUp(data: Bundle) {
        val status = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("10000" == status) {
            val response = data.getParcelable<LiveServiceSelectionResponse>("response")
            if (response != null) {
                val list = response.liveViewList
                // An empty page marks paging as finished for this point; only a tag tap clears the
                // flag again.
                if (list.isNullOrEmpty()) {
                    srlLiveServiceSelection.setLoadmoreFinished(true)

                    return
                }
                // Pages are appended in arrival order behind the rows already shown.
                adapterLiveServicePoint.addData(list)
            }
        } else {
            showToast(statusInfo)
        }
    }


    /**
     * 构建CheckBox标签
     */
    private fun createTagTextView(servicePointId: String, servicePointName: String): CheckBox {
        val checkBox = CheckBox(this)
        // An empty ColorDrawable hides the box glyph, so the checked state shows only through the
        // background and text selectors.
        checkBox.buttonDrawable = ColorDrawable()
        checkBox.setTextColor(getColorStateListByRes(R.color.selector_live_service_point_tag))
        checkBox.setBackgroundResource(R.drawable.selector_live_service_point)
        checkBox.text = servicePointName
        checkBox.textSize = 12f
        // The id stored under this key is what the tag's click listener reads back as the new
        // servicePointId.
        checkBox.setTag(R.string.tag_live_service_id, servicePointId)
        checkBox.setTag(R.string.tag_live_service_name, servicePointName)
        checkBox.gravity = Gravity.CENTER

        val paddingLeftRit = resources.getDimensionPixelOffset(R.dimen.live_service_tag_padding_left_right)
        checkBox.setPadding(paddingLeftRit, 0, paddingLeftRit, 0)

        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimensionPixelOffset(R.dimen.live_service_tag_height))
        val margin = getPx(6)
        layoutParams.setMargins(margin, margin, margin, margin)
        checkBox.layoutParams = layoutParams

        // Pre-checks the tag matching the current point, so the point from the intent starts
        // selected.
        checkBox.isChecked = this.servicePointId == servicePointId

        return checkBox
    }


    private fun clickImageView(giftUrl: String?) {
        // The URL may be null, since it comes straight from the item's imgUrl.
        ImagePreviewActivity.start(this, giftUrl, null)
    }

}
