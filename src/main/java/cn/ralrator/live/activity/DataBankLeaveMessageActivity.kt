/*
 * Shows the message board for one data bank item: on create it reads the item URL from the intent,
 * builds the toolbar, list, input box and send button, then requests the first page. Network tasks
 * reply through the activity handler, and doMessage routes each reply by its key to a method that
 * fills or extends the adapter and updates the shared paging fields orderId, firstOrderId,
 * orderLoadStatus and databankId. The first list reply also supplies roomId, which triggers a
 * notice banner request; that reply starts a rotation that reposts handler message 4708 every 5
 * seconds. Sending posts the trimmed input and clears the box on success.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welravio.library.picture.activity.ImagePreviewActivity
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.asyncTask.LeaveMessageAsyncTask
import cn.ralrator.live.asyncTask.LeaveMessageSendAsyncTask
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.model.LeaveMessageModel
import cn.ralrator.live.model.RedirectInfo
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollModel
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.treasure.LeaveMessageResponse
import cn.ralrator.live.treasure.TreasureLeaveMessageAdapter
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.EmojiFilter
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.bumptech.glide.RequestManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.umeng.analytics.MobclickAgent

/**
 * 百宝箱资讯--留言
 */
class DataBankLeaveMessageActivity : BasicActivity(), View.OnFocusChangeListener, View.OnClickListener {
    companion object {
        /**
         * Caps the input length in both the input filter and the limit toast in afterTextChanged.
         */
        private const val MESSAGE_MAX_NUM = 400
    }

    /**
     * Ordering token sent with load-more requests; each initial and load-more reply replaces it,
     * so the next page continues from the previous one.
     */
    private var orderId: String = "0"// 数据上下问id
    /**
     * Sent with every list request; only the initial and load-more replies update it.
     */
    private var orderLoadStatus: String? = "0"// 数据加载状态
    /**
     * Copy of orderId taken from the initial reply; refresh requests always send this value, so
     * pulling down is not affected by how far load-more has gone.
     */
    private var firstOrderId: String = "0"
    /**
     * Set only from the initial reply; a non-empty value triggers the notice banner request.
     */
    private var roomId: String? = null
    /**
     * Filled only from server replies and used for page statistics and as the target of posted
     * messages.
     */
    private var databankId: String? = null
    private var databankUrl: String? = null
    private lateinit var adapterLeave: TreasureLeaveMessageAdapter

    /**
     * Notices for the banner; replaced by each non-empty banner reply and read by every rotation
     * tick.
     */
    private var mScrollTextList: List<IndexProductScrollModel> = mutableListOf()
    /**
     * Index of the next notice to show; starts at 1 because the banner reply already shows entry
     * 0.
     */
    private var mIndexScrollText:Int=1
    /**
     * Cleared when the user closes the banner, after which later banner replies keep it hidden.
     */
    private var mIsShowScrollLayout = true

    /**
     * Each reply first stops its own progress indicator (loading view, refresh header or load-more
     * footer) and then parses the data, so the indicator ends even when the reply reports an
     * error. Key 4707 carries a banner reply and 4708 is the rotation tick this class posts to
     * itself.
     */
    override fun doMessage(msg: Message) {
        val data = msg.data
        when (msg.what) {
            CowboyHandlerKey.LEAVE_MESSAGE_HANDLER_KEY -> {
                val loadingView = findViewById<View>(R.id.loadingView) as LoadingView
                loadingView.visibility = View.INVISIBLE
                dealWithEnterResponse(data)
            }
            CowboyHandlerKey.LEAVE_MESSAGE_DOWN_HANDLER_KEY ->{
                val middleHeader = findViewById<View>(R.id.srlTreasureLeaveMsg) as SmartRefreshLayout
                middleHeader.finishRefresh()
                dealWithRefreshResponse(data)
            }
            CowboyHandlerKey.LEAVE_MESSAGE_UP_HANDLER_KEY ->{
                val middleHeader = findViewById<View>(R.id.srlTreasureLeaveMsg) as SmartRefreshLayout
                middleHeader.finishLoadmore()
                dealWithLoadMoreResponse(data)
            }
            CowboyHandlerKey.LEAVE_MESSAGE_SEND_HANDLER_KEY ->{
                val loadingView = findViewById<View>(R.id.loadingView) as LoadingView
                loadingView.visibility = View.INVISIBLE
                dealWithSubmitMessageResponse(data)
            }
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL ->{
                dealWithScrollResponse(data)
            }
            CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT ->{
                dealWithScrollTextChange()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.leave_message_activity)

        // Order matters: initView must run before refreshData, because refreshData reads
        // adapterLeave, a lateinit field created in initSmartRefresh.
        this.getIntentData()
        this.initView()
        this.initScrollText()
        this.refreshData()
    }

    override fun onResume() {
        super.onResume()
        // databankId is set only when a list reply arrives, so it can still be null on the first
        // resume.
        CowboyAgent.pageOn("DATABANK_COMMENT", databankId, "", "1")
    }


    override fun onPause() {
        super.onPause()
        CowboyAgent.pageOff("DATABANK_COMMENT", databankId, "", "1")
    }
    private fun getIntentData() {
        // Used in every list request; a missing extra leaves it null and it is passed on as is.
        databankUrl = this.intent.getStringExtra("databankUrl")
    }

    /**
     * 初始化界面。
     */
    private fun initView() {
        this.initToolbar()
        this.initSmartRefresh()
        this.initEditTextMessage()
        this.initSendButton()
    }

    private fun initToolbar(){
        val toolbar = this.findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitle(R.string.leave_message_title)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener {onBackPressed()}
    }

    private fun initScrollText(){
        findViewById<View>(R.id.tsIndexProductScroll).setOnClickListener(this)
        findViewById<View>(R.id.ivCloseIndexProductScroll).setOnClickListener(this)
        // The factory builds the switcher's text views; it has to be installed before setText is
        // called in dealWithScrollResponse.
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setFactory { createTextViewNotice() }
    }

    /**
     * Each view fills the switcher and is single-line with end ellipsis, so long notice titles are
     * cut off rather than wrapped.
     */
    private fun createTextViewNotice():TextView{
        //设置滚动文本
        val textView = TextView(this)
        val frameParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        textView.layoutParams=frameParams
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setTextColor(ContextCompat.getColor(this, R.color.notice_text_color))
        textView.gravity = Gravity.CENTER_VERTICAL
        return textView
    }

    /**
     * 接收广告栏滚动响应
     */
    private fun dealWithScrollResponse(bundle: Bundle){
        // Only status "10000" is processed; any other status, or a missing response, leaves the
        // banner as it was.
        if("10000" == bundle.getString("status")){
            val response = bundle.getParcelable<IndexProductScrollResponse>("response")
            if (response != null) {
                val noticeList = response.noticeList;
                // The banner is hidden when there are no notices or when the user has already
                // closed it.
                if (noticeList == null || noticeList.isEmpty() || !mIsShowScrollLayout) {
                    findViewById<FrameLayout>(R.id.flScrollChat).visibility = View.GONE
                }else{
                    findViewById<FrameLayout>(R.id.flScrollChat).visibility = View.VISIBLE
                    mScrollTextList=noticeList
                    findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(noticeList[0].title)
                    // The tag holds the shown notice's RedirectInfo so that onClick can open its
                    // target.
                    findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = noticeList[0].redirectInfo
                    // Rotation starts only with two or more notices, and the hasMessages check
                    // stops a repeated banner reply from starting a second chain of ticks.
                    if(noticeList.size>1 && !handler.hasMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)){
                        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
                    }
                }
            }
        }
    }
    /**
     * 处理广告文字变化
     *
     */
    private fun dealWithScrollTextChange(){
        // Example: with three notices the ticks show indexes 1, 2, 0, 1, and so on, because the
        // counter starts at 1 and is taken modulo the list size; each tick reposts itself until
        // onClick removes it.
        val index = mIndexScrollText % mScrollTextList.size
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).setText(mScrollTextList[index].title)
        findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag = mScrollTextList[index].redirectInfo
        mIndexScrollText++
        handler.sendEmptyMessageDelayed(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT, 5000)
    }

    private fun initSmartRefresh(){
        val layout = findViewById<View>(R.id.srlTreasureLeaveMsg) as SmartRefreshLayout
        layout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout) {

                // Load-more pages backwards from the last item: its id goes as oldestId with
                // action "UP" and the current orderId; with an empty list both ids are "0".
                if(adapterLeave.getData().isNotEmpty()){
                    val messageModel = adapterLeave.getData().get(adapterLeave.getData().size-1)
                    requestLeaveMessageService(databankUrl,"0",messageModel.id,"UP",orderId)
                }else{
                    requestLeaveMessageService(databankUrl,"0","0","UP",orderId)
                }

            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                this@DataBankLeaveMessageActivity.refreshData()
            }
        })
        val rvTreasureLeaveMsg: RecyclerView = findViewById<RecyclerView>(R.id.rvTreasureLeaveMsg)
        rvTreasureLeaveMsg.layoutManager = LinearLayoutManager(this)
        rvTreasureLeaveMsg.setHasFixedSize(true)
        rvTreasureLeaveMsg.addItemDecoration(RecycleViewDivider(this@DataBankLeaveMessageActivity,
                1, this.getPx(8), R.color.live_room_label_bg, false,0,0))
        val manager: RequestManager = getRequestManager()
        adapterLeave = TreasureLeaveMessageAdapter(manager,ArrayList())
        // The empty view gets its text and a click-to-reload action before it is attached, and
        // stays hidden until the first reply decides whether the list is empty.
        getEmptyView().findViewById<TextView>(R.id.tvInfo).setText(R.string.leave_message_no_hint)
        getEmptyView().setOnClickListener {
            refreshData()
        }
        adapterLeave.setEmptyView(getEmptyView())
        adapterLeave.getEmptyView().setVisibility(View.INVISIBLE)
        // 点击图片放大
        adapterLeave.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.iv_content_r_dbl -> {
                    // Only clicks on the iv_content_r_dbl child are handled; the item at that
                    // position opens its pictureUrl in the image preview.
                    val model = baseQuickAdapter.data[i] as LeaveMessageModel
                    ImagePreviewActivity.start(this@DataBankLeaveMessageActivity, model.pictureUrl, null)
                }
            }
        }
        rvTreasureLeaveMsg.adapter = adapterLeave
    }

    /**
     * With items present this asks for newer ones above the first item's id (latestId, action
     * "DOWN"); with none it repeats the initial "ENTER" request with both ids "0". Both use
     * firstOrderId.
     */
    private fun refreshData() {
        if(adapterLeave.getData().isNotEmpty()){
            val messageModel = adapterLeave.getData().get(0)
            requestLeaveMessageService(databankUrl,messageModel.id,"0","DOWN",firstOrderId)
        }else{
            requestLeaveMessageService(databankUrl,"0","0","ENTER",firstOrderId)
        }
    }

    private fun initEditTextMessage(){
        val messageET = findViewById<View>(R.id.msgEdit) as EditText
        // LengthFilter stops input at 400 characters, and EmojiFilter is applied to every edit.
        messageET.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MESSAGE_MAX_NUM), EmojiFilter())
        messageET.onFocusChangeListener = this
        messageET.addTextChangedListener( object : TextWatcher{
            override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                val sendTextView = findViewById<View>(R.id.sendBtn) as TextView
                // The trim drops every character at or below a space, so whitespace-only input
                // leaves the button unclickable and shown in the hint color.
                sendTextView.isClickable = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                sendTextView.setTextColor(ContextCompat.getColor(this@DataBankLeaveMessageActivity, if (sendTextView.isClickable)
                    R.color.leave_message_tv_num_msg_replay
                else
                    R.color.leave_message_tv_hint_send))
            }

            override fun beforeTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
            }

            override fun afterTextChanged(edit: Editable) {
                // Because the filter never lets the text exceed 400 characters, this toast appears
                // whenever the text reaches exactly 400, including each later edit at the limit.
                if (edit.length >= MESSAGE_MAX_NUM) {
                    showToast(R.string.leave_message_out_num)
                }
            }
        })
    }

    /**
     * 初始化发送按钮。
     */
    private fun initSendButton(){
        findViewById<TextView>(R.id.sendBtn).setOnClickListener {
            clickTvSendBtn()
        }
        val sendTextView = findViewById<View>(R.id.sendBtn) as TextView
        val messageET = findViewById<View>(R.id.msgEdit) as EditText
        // Sets the starting state from the current text, since the watcher fires only when the
        // text changes.
        sendTextView.isClickable = !TextUtils.isEmpty(messageET.text.toString().trim { it <= ' ' })
    }

    /**
     *  请求留言板数据
     */
    private fun requestLeaveMessageService(databankUrl: String?,latestId:String,oldestId:String,action:String,orderId:String){
        val task = LeaveMessageAsyncTask()
        task.setHandler(handler)
        task.setValidId(CowboySetting.VALID_ID)
        task.setDatabankUrl(databankUrl)
        task.setLatestId(latestId)
        task.setOldestId(oldestId)
        task.setOrderId(orderId)
        task.setOrderLoadStatus(orderLoadStatus)
        task.setAction(action)

        task.execute()
    }

    /**
     * 异步提交留言信息
     */
    private fun asyncSubmitMessage(){
        val leaveMessageSendAsyncTask = LeaveMessageSendAsyncTask()
        leaveMessageSendAsyncTask.setHandler(handler)
        leaveMessageSendAsyncTask.setValidId(CowboySetting.VALID_ID)
        leaveMessageSendAsyncTask.setDatabankId(databankId)
        // Trimmed the same way as the emptiness check in clickTvSendBtn.
        leaveMessageSendAsyncTask.setMessage(findViewById<EditText>(R.id.msgEdit).text.toString().trim{ it <= ' '} )
        leaveMessageSendAsyncTask.execute()
    }

    override fun onFocusChange(v: View, isFocus: Boolean) {
        val sendButn = findViewById<View>(R.id.sendBtn) as TextView
        // The send button is shown only while the input has focus.
        sendButn.visibility = if (isFocus) View.VISIBLE else View.GONE
    }

    /**
     * 点击发送留言按钮以后
     */
    private fun clickTvSendBtn(){
        val message = findViewById<EditText>(R.id.msgEdit).text.toString().trim{ it <= ' '}
        if(!TextUtils.isEmpty(message)){
            val loadingView = findViewById<View>(R.id.loadingView) as LoadingView
            loadingView.visibility = View.VISIBLE
            this.asyncSubmitMessage()
            val submitView = findViewById<TextView>(R.id.sendBtn)
            // Disabling the button blocks repeat submissions while the request runs; only a text
            // change in the watcher makes it clickable again.
            submitView.isClickable = false
            MobclickAgent.onEvent(this,ClickEnum.treasure_leave_msg_submit.id)
        }else{
            showToast(R.string.content_empty)
        }
    }

    /**
     * 处理进入留言板信息
     */
    private fun dealWithEnterResponse(bundle: Bundle){
        // Status "1200" counts as success. On success every paging field is overwritten,
        // firstOrderId is set equal to the new orderId, and the list is replaced; a missing
        // response or another status shows the empty view, and another status also shows
        // statusInfo.
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if("1200" == status){
            val leaveMessageResponse= bundle.getParcelable<LeaveMessageResponse>("leaveMessage")
            if(leaveMessageResponse != null){

                roomId = leaveMessageResponse.roomId
                databankId = leaveMessageResponse.databankId
                orderId=leaveMessageResponse.orderId
                firstOrderId=orderId
                orderLoadStatus=leaveMessageResponse.orderLoadStatus

                var list = leaveMessageResponse.messageList
                if(list == null || list.isEmpty()){
                    adapterLeave.getEmptyView().visibility = View.VISIBLE
                }else{
                    adapterLeave.getEmptyView().visibility = View.INVISIBLE
                    adapterLeave.setNewData(list)
                }
                if (!TextUtils.isEmpty(roomId)){
                    // The banner request uses the room id, the fixed argument "2" and databankId;
                    // its reply comes back through the handler.
                    AsyncUtils.asyncNoticeScroll(handler, roomId!!,"2", databankId)
                }
            }else{
                adapterLeave.getEmptyView().visibility = View.VISIBLE
            }
        }else{
            adapterLeave.getEmptyView().visibility = View.VISIBLE
            showToast(statusInfo)
        }
    }

    /**
     * 处理刷新留言板信息
     */
    private fun dealWithRefreshResponse(bundle: Bundle){
        // Newer messages are inserted at position 0 above the existing ones; an empty reply leaves
        // the list unchanged, and only databankId is updated, not the paging fields.
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if("1200" == status){
            val leaveMessageResponse= bundle.getParcelable<LeaveMessageResponse>("leaveMessage")
            if(leaveMessageResponse != null){
                databankId = leaveMessageResponse.databankId

                var list = leaveMessageResponse.messageList
                if(list != null && !list.isEmpty()){
                    adapterLeave.getEmptyView().visibility = View.INVISIBLE
                    adapterLeave.addData(0,list)
                }

            }else{
                showToast(statusInfo)
            }
        }else{
            showToast(statusInfo)
        }
    }

    /**
     * 处理加载留言板信息
     */
    private fun dealWithLoadMoreResponse(bundle: Bundle){
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if("1200" == status){
            val leaveMessageResponse= bundle.getParcelable<LeaveMessageResponse>("leaveMessage")
            if(leaveMessageResponse != null){
                databankId = leaveMessageResponse.databankId
                orderLoadStatus=leaveMessageResponse.orderLoadStatus
                orderId=leaveMessageResponse.orderId


                var list = leaveMessageResponse.messageList
                if(list != null && !list.isEmpty()){
                    // Older messages are appended at the end of the list.
                    adapterLeave.addData(list)
                }else{//没有更多数据时
                    val layout = findViewById<View>(R.id.srlTreasureLeaveMsg) as SmartRefreshLayout
                    // An empty page turns load-more off, and nothing in this class turns it back
                    // on for the life of the activity.
                    layout.setEnableLoadmore(false)
                }
            }else{
                showToast(statusInfo)
            }
        }else{
            showToast(statusInfo)
        }
    }

    /**
     * 处理提交留言响应
     */
    private fun dealWithSubmitMessageResponse(bundle: Bundle){
        val statusInfo = bundle.getString("statusInfo")
        if("1200" == bundle.getString("status")){
            // Clearing the input also triggers the watcher, which leaves the send button
            // unclickable; statusInfo is shown whether or not the send succeeded.
            findViewById<EditText>(R.id.msgEdit).setText("")
            closeSoftInput(findViewById<EditText>(R.id.msgEdit))
        }
        showToast(statusInfo)
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.tsIndexProductScroll ->{
                // Opens the RedirectInfo stored in the tag of the notice currently shown, then
                // records the click.
                JumpEnum.skipActivity(findViewById<TextSwitcher>(R.id.tsIndexProductScroll).tag as RedirectInfo?,this,false)
                UmengStatistics(ClickEnum.treasure_leave_msg_ads_notice)
            }
            R.id.ivCloseIndexProductScroll ->{
                // The flag keeps later banner replies from showing the banner again, and removing
                // the pending 4708 message stops the rotation.
                mIsShowScrollLayout=false
                findViewById<FrameLayout>(R.id.flScrollChat).visibility=View.GONE
                handler.removeMessages(CowboyHandlerKey.INDEX_PRODUCT_SCROLL_TEXT)
            }
        }
    }
}
