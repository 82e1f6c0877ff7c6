/*
 * Shows a live room's chat as a scrolling list, with pull-down for older messages, pull-up for
 * newer ones and a text bar with an emoji panel for sending messages or replies. Every server call
 * is a background task (ChatAsyncTask or SendInteractionAsyncTask) that posts its result to the
 * fragment's handler, and doMessage sends each message kind to its response method. The first load
 * fills the list, reads the hint text and the user's mute status, and starts a five-second timer
 * that polls for newer messages while the room is open. The reply target (mChatId), the user
 * status and the list's first and last ids together drive both the requests and the muted-user
 * dialog.
 */
package cn.ralrator.live.live.liveBroadcast

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.activity.WebViewActivity
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.asyncTask.ChatAsyncTask
import cn.ralrator.live.asyncTask.SendInteractionAsyncTask
import cn.ralrator.live.emotion.EmotionMainFragment
import cn.ralrator.live.model.ChatItem
import cn.ralrator.live.protocol.to.LiveChatResponse
import cn.ralrator.live.util.Utils

import com.github.ikidou.fragmentBackHandler.FragmentBackHandler
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import java.util.Timer
import java.util.TimerTask

/**
 * Fragment that is also the click listener for its own views, and a back handler so the emoji
 * panel can take the back press first.
 */
class LiveBroadChatFragment : BaseFragment(), View.OnClickListener, FragmentBackHandler {

    /**
     * Set in initRecyclerView. Its data is kept in ascending id order, so index 0 is the oldest
     * loaded message and the last index is the newest; the load, send and poll paths all rely on
     * that order.
     */
    private lateinit var adapterChat: LiveBroadChatAdapter

    private var mRoomId: String? = null
    /**
     * Id of the message being replied to. "0" means a plain message. It is set by a long press on
     * another user's message, and reset by an item click or a successful send.
     */
    private var mChatId: String = "0"
    private var mChatTimer: Timer? = null
    /**
     * Mute status from the latest chat response or send error. Null, blank or "0" shows no dialog;
     * "1", "2" and "3" choose the dialog texts in popForbidAlert.
     */
    private var mUserStatus: String? = null

    /**
     * Hint text from the first load. It is put back on the input whenever the reply target is
     * cleared.
     */
    private var bottomNote: String? = null

    /**
     * Built once, on the first call to popForbidAlert that needs it, and reused for later calls.
     */
    private var alertForbid: AlertDialog? = null

    /**
     * Built and attached in initEmotionKeyboard, so a back press before initEvent has run would
     * touch it before it is set.
     */
    private lateinit var emotionMainFragment: EmotionMainFragment

    /**
     * Unchecks the emoji switch first, then returns the emotion fragment's answer to whether the
     * back press was consumed here.
     */
    override fun onBackPressed(): Boolean {
        requireView().findViewById<CheckBox>(R.id.cbFaceSwitchLiveBroad).isChecked = false
        return emotionMainFragment.isInterceptBackPress()
    }

    companion object {
        /**
         * Tag under which a host can find this fragment.
         */
        val TAG_FRAGMENT_LIVE_BROAD_CHAT = "FRAGMENT_LIVE_BROAD_CHAT"
        /**
         * Argument key for the room id. It is written by newInstance and read in onCreate.
         */
        private val ROOM_ID = "param1"
        /**
         * Value of isRoomOpen that means the room is live. Any other value is handled as closed.
         */
        private const val ROOM_OPENED = 1

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param roomId 房间号
         * @return A new instance of fragment LiveBroadChatFragment.
         */
        fun newInstance(roomId: String) = LiveBroadChatFragment().apply {
            // Stores the room id in the arguments so onCreate can read it back.
            arguments = Bundle().apply {
                putString(ROOM_ID, roomId)
            }
        }
    }

    /**
     * Handles clicks for the new-message badge, the foreground overlay and the send button.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.flNewMessageLiveBroad -> {
                // Scrolls to the newest message and hides the badge because nothing below is
                // unread any more.
                requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).smoothScrollToPosition(adapterChat.data.size - 1)
                requireView().findViewById<FrameLayout>(R.id.flNewMessageLiveBroad).visibility = View.INVISIBLE
            }
            R.id.tvForegroundLiveBroadChat -> {
                requireView().findViewById<CheckBox>(R.id.cbFaceSwitchLiveBroad).isChecked = false
            }
            R.id.tvSendLiveBroadChat -> {
                // Sending needs a logged-in user; otherwise the login screen opens and the text is
                // left in place.
                if (CowboySetting.IS_LOGIN) {
                    val content = requireView().findViewById<EditText>(R.id.etLiveBroad).text
                    // Blank text, including whitespace only, gets a toast and no request. The text
                    // is trimmed again in asyncSubmitContent.
                    if (content.isNullOrBlank()) {
                        showToast(R.string.content_empty)
                    } else {
                        // Starts the send, then closes the keyboard without waiting. The input is
                        // only cleared once a success response arrives in
                        // dealWithSubmitChatContent.
                        asyncSubmitContent()
                        closeSoftInput(requireView().findViewById(R.id.etLiveBroad))
                    }
                } else {
                    openLoginAct()
                }
            }
        }
    }

    /**
     * Sends each handler message by its what key to the matching response method, after stopping
     * whichever refresh indicator that request could have started.
     */
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.LIVE_ROOM_CHAT_ACTIVITY_HANDLER_KEY -> {
                // The first load can end either kind of pull, so both the refresh and load-more
                // indicators are stopped.
                requireView().findViewById<SmartRefreshLayout>(R.id.srlChatLiveBroad)?.finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srlChatLiveBroad)?.finishLoadmore()
                dealWithFirstLoadDataResponse(msg.data)
            }
            CowboyHandlerKey.LIVE_ROOM_LATEST_CHAT_ACTIVITY_HANDLER_KEY -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.srlChatLiveBroad)?.finishLoadmore()
                dealWithLoadNewDataResponse(msg.data)
            }
            CowboyHandlerKey.LIVE_ROOM_OLDEST_CHAT_ACTIVITY_HANDLER_KEY -> {
                requireView().findViewById<SmartRefreshLayout>(R.id.srlChatLiveBroad)?.finishRefresh()
                dealWithLoadOldDataResponse(msg.data)
            }
            CowboyHandlerKey.LIVE_ROOM_ACTIVITY_SEND_INTERACTION_HANDLER_KEY -> {
                dealWithSubmitChatContent(msg.data)
            }
        }
    }

    /**
     * Reads the room id once. It stays null if the fragment was made without newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mRoomId = it.getString(ROOM_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.live_broadcast_chat_fragment, container, false)
    }

    /**
     * Stops the poll timer so no more fetches are posted once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerCancelChatNewMessage()
    }

    /**
     * First data fetch, with no id bounds, which dealWithFirstLoadDataResponse handles.
     */
    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        asyncChatList(null, null)
    }

    /**
     * Wires the list and input bar before the emoji keyboard, because initEmotionKeyboard binds to
     * the switch and the text field.
     */
    override fun initEvent() {
        super.initEvent()
        initSmartRefreshLayout()
        initRecyclerView()
        initInputBar()
        requireView().findViewById<FrameLayout>(R.id.flNewMessageLiveBroad).setOnClickListener(this)
        initEmotionKeyboard()
    }

    /**
     * Pull down asks for messages older than the first item. Pull up asks for messages newer than
     * the last item.
     */
    private fun initSmartRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srlChatLiveBroad).setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                //加载新消息
                asyncNewMessage()
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {
                //加载历史
                asyncOldMessage()
            }
        })
    }

    /**
     * Newest loaded id, or null when the list is empty, which makes the request unbounded.
     */
    private fun asyncNewMessage() {
        val latestId = if (adapterChat.data.isNotEmpty()) adapterChat.data[adapterChat.data.size - 1].id else null
        asyncChatList(latestId, null)
    }

    /**
     * Oldest loaded id, the bound for fetching earlier history. With an empty list both bounds are
     * null.
     */
    private fun asyncOldMessage() {
        val oldestId = if (adapterChat.data.isNotEmpty()) adapterChat.data[0].id else null
        asyncChatList(null, oldestId)
    }

    private fun initRecyclerView() {
        // Sets the list layout. The scroll listener below and the response handlers cast the
        // layout manager to LinearLayoutManager, so the two must stay in step.
        requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).setHasFixedSize(true)
        //监听列表是否在底部
        requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The last item is visible when its position plus one equals the item count. For
                // example, with 30 items, reaching position 29 hides the new-message badge.
                if (adapterChat.itemCount == (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1) {
                    val flNewMessage = requireView().findViewById<FrameLayout>(R.id.flNewMessageLiveBroad)
                    if (flNewMessage.visibility == View.VISIBLE) {
                        flNewMessage.visibility = View.INVISIBLE
                    }
                }
            }
        })
        // Creates the adapter with an empty list. The empty view starts hidden so it does not
        // flash before the first response decides whether to show it.
        adapterChat = LiveBroadChatAdapter(getRequestManager(), ArrayList())
        setEmptyViewIconText(R.mipmap.live_broad_chat_no_data, R.string.no_chat_history_now)
        adapterChat.setEmptyView(getEmptyView())
        adapterChat.emptyView.visibility = View.INVISIBLE

        //设置item点击事件
        adapterChat.setOnItemClickListener { _, _, _ ->
            //点击item时，重置回复对象
            mChatId = "0"
            Utils.setEditTextHintSize(requireView().findViewById(R.id.etLiveBroad), bottomNote, 16)
        }
        // Only a long press on another user's message content starts a reply. Returning false for
        // other child views leaves the event unconsumed.
        adapterChat.setOnItemChildLongClickListener { adapter, view, i ->
            if (view.id == R.id.clContentLiveBroadChatItemOther) {
                val item = adapter.data[i] as ChatItem
                //长按，设置消息回复内容
                mChatId = item.id
                val content = item.content
                // If the message is itself a reply (it contains the 【回复】 marker), the hint names
                // its replyNickName; otherwise it names the sender.
                val hintText = if (content.indexOf("【回复】") != -1) {
                    "【回复】${item.replyNickName}："
                } else {
                    "【回复】${item.nickName}："
                }
                requireView().findViewById<EditText>(R.id.etLiveBroad).hint = hintText
                true
            } else {
                false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).adapter = adapterChat
    }

    /**
     * The input bar shows the mute dialog when focused and reveals the send button on the first
     * edit.
     */
    private fun initInputBar() {
        requireView().findViewById<EditText>(R.id.etLiveBroad).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etLiveBroad).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // Uses the last known status, so a user who is already muted sees the dialog
                    // as soon as they tap into the field.
                    popForbidAlert(mUserStatus)
                }
            }
        }
        requireView().findViewById<EditText>(R.id.etLiveBroad).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Once shown, the send button stays visible; nothing here hides it again when the
                // text is deleted.
                if (requireView().findViewById<TextView>(R.id.tvSendLiveBroadChat).visibility != View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.tvSendLiveBroadChat).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<TextView>(R.id.tvSendLiveBroadChat).setOnClickListener(this)
    }

    /**
     * 提交消息
     */
    private fun asyncSubmitContent() {
        // replyId is the newest loaded message id, or null for an empty list. It is separate from
        // mChatId, the message being answered.
        val replyId = if (adapterChat.data.isEmpty()) {
            null
        } else {
            adapterChat.data[adapterChat.data.size - 1].id
        }
        val content = requireView().findViewById<EditText>(R.id.etLiveBroad).text.toString().trim()
        // The result comes back under the send-interaction key and is handled in
        // dealWithSubmitChatContent.
        SendInteractionAsyncTask(handler, mRoomId, replyId, mChatId, content, true).execute()
    }

    /**
     * Sets up the emoji panel with its own edit text and button hidden, then binds it to this
     * fragment's switch and input field.
     */
    private fun initEmotionKeyboard() {
        val bundle = Bundle()
        bundle.putBoolean("bind_to_edittext", false)
        bundle.putBoolean("hide bar's editText and btn", true)
        emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment::class.java, bundle) as EmotionMainFragment
        emotionMainFragment.bindToEmotionButton(requireView().findViewById(R.id.cbFaceSwitchLiveBroad))
        emotionMainFragment.bindToContentView(requireView().findViewById(R.id.etLiveBroad))
        // Added to the child back stack, which lets the emotion fragment's back handling take
        // part.
        childFragmentManager.beginTransaction().replace(R.id.flEmotionMainLiveBroad, emotionMainFragment).addToBackStack(null).commit()
    }

    /**
     * Applies a send result. "1200" is success; the other codes either set a mute status and show
     * the dialog, or show the server's message.
     */
    private fun dealWithSubmitChatContent(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {//发送聊天内容成功
            // On success, clears the input, restores the hint and drops the reply target so the
            // next message is a plain one.
            requireView().findViewById<EditText>(R.id.etLiveBroad).setText(null)
            Utils.setEditTextHintSize(requireView().findViewById(R.id.etLiveBroad), bottomNote, 16)
            mChatId = "0"
            val responseData: LiveChatResponse? = bundle.getParcelable("response")
            if (responseData != null) {
                val replyList = responseData.chats
                if (!replyList.isNullOrEmpty()) {
                    // The response may repeat messages already in the list, so only ids newer than
                    // the current last one are appended.
                    val list = formatNewChatData(replyList)
                    adapterChat.addData(list)
                    requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).smoothScrollToPosition(adapterChat.data.size - 1)
                    requireView().findViewById<FrameLayout>(R.id.flNewMessageLiveBroad).visibility = View.INVISIBLE
                }
            }
        } else {
            // Maps the send error codes to a status: "10018" to "1", "10034" to "2" and "10035" to
            // "3". The status is stored, so later focus on the input shows the dialog again.
            if ("10018" == status) {//被禁言
                mUserStatus = "1"
                popForbidAlert(mUserStatus)
            } else if ("10034" == status) {
                mUserStatus = "2"
                popForbidAlert(mUserStatus)
            } else if ("10035" == status) {//被屏蔽
                mUserStatus = "3"
                popForbidAlert(mUserStatus)
            } else {
                showToast(statusInfo)
            }
        }
    }

    /**
     * 筛选出比列表中最新消息更新的消息
     */
    private fun formatNewChatData(list: List<ChatItem>): List<ChatItem> {
        // Worked example: the adapter's latest id is "105" and the list holds
        // ["103","104","106","107"]. The scan from the end meets "107" first, which is newer, so
        // nextIndex() is 3, take(4) keeps the whole list, and the filter leaves ["106","107"]. If
        // nothing is newer, the result is empty.
        if (adapterChat.data.isEmpty()) {
            return list
        } else {
            val adapterLatest = adapterChat.data[adapterChat.data.size - 1].id
            if (list.isNotEmpty()) {
                val iterator = list.listIterator(list.size)
                while (iterator.hasPrevious()) {
                    val item = iterator.previous().id
                    // Ids are compared with compareId: a longer id is newer, and ids of the same
                    // length are compared as strings.
                    if (compareId(item, adapterLatest) > 0) {
                        // After previous(), nextIndex() is the index of that item, so take(index +
                        // 1) keeps everything up to and including it. Items not newer than the
                        // adapter's latest id are then dropped, so an already-seen head is not
                        // appended again.
                        return list.take(iterator.nextIndex() + 1).filter { compareId(it.id, adapterLatest) > 0 }
                    }
                }
                return emptyList()
            } else {
                return emptyList()
            }
        }
    }

    /**
     * Orders numeric id strings without parsing them: the longer string is larger, so "100" beats
     * "99" (3 - 2 = 1), and equal lengths fall back to string order, so "123" is below "125". Ids
     * with leading zeros or non-digits would not order numerically.
     */
    private fun compareId(a: String, b: String): Int {
        return if (a.length != b.length) a.length - b.length else a.compareTo(b)
    }

    /**
     * latestId asks for messages after that id and oldestId for messages before it. Both null
     * means an initial load.
     */
    private fun asyncChatList(latestId: String?, oldestId: String?) {
        ChatAsyncTask(handler, mRoomId, latestId, oldestId).execute()
    }

    /**
     * 处理第一次加载的数据
     */
    private fun dealWithFirstLoadDataResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {//成功
            val response: LiveChatResponse? = bundle.getParcelable("chats")
            if (response != null) {
                bottomNote = response.bottomNote
                Utils.setEditTextHintSize(requireView().findViewById(R.id.etLiveBroad), bottomNote, 16)
                //判断是否开播
                if (response.isRoomOpen != ROOM_OPENED) {//未开播
                    adapterChat.emptyView.visibility = View.VISIBLE
                } else {
                    mUserStatus = response.userStatus
                    if (response.chats.isNullOrEmpty()) {
                        adapterChat.emptyView.visibility = View.VISIBLE
                    } else {
                        adapterChat.emptyView.visibility = View.INVISIBLE
                        // setNewData replaces the list, then it jumps, without animation, to the
                        // newest message at the bottom.
                        adapterChat.setNewData(response.chats as MutableList<ChatItem>?)
                        requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).scrollToPosition(adapterChat.data.size - 1)
                    }
                    // Polling starts here, after the first successful open-room load;
                    // timerStartChatNewMessage cancels any earlier timer first.
                    timerStartChatNewMessage()
                }
            } else {
                adapterChat.emptyView.visibility = View.VISIBLE
            }
        } else {
            adapterChat.emptyView.visibility = View.VISIBLE
            showToast(statusInfo)
        }
    }

    /**
     * Applies a poll or pull-up result. If the room has closed, polling stops; otherwise newer
     * messages are appended.
     */
    private fun dealWithLoadNewDataResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {//成功
            val response: LiveChatResponse? = bundle.getParcelable("chats")
            if (response != null) {
                //判断是否开播
                if (response.isRoomOpen != ROOM_OPENED) {//未开播
                    timerCancelChatNewMessage()
                } else {
                    mUserStatus = response.userStatus
                    val list = response.chats
                    if (!list.isNullOrEmpty()) {
                        val recyclerview = requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad)
                        // Both positions are taken before addData. For example, with 20 items and
                        // position 19 visible, they match and the list follows the new messages.
                        // If position 15 is visible instead, the badge appears. An empty list
                        // gives -1 for both, so it scrolls.
                        val lastView = (recyclerview.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()//列表实际显示的最底部（是否是最新消息）
                        val adapterOld = adapterChat.data.size - 1//列表原始的最新消息位置
                        adapterChat.addData(formatNewChatData(list))
                        if (lastView == adapterOld) {//当前显示的是最新消息
                            requireView().findViewById<RecyclerView>(R.id.rvChatLiveBroad).scrollToPosition(adapterChat.data.size - 1)
                        } else {
                            requireView().findViewById<FrameLayout>(R.id.flNewMessageLiveBroad).visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    /**
     * Applies a pull-down result by putting the older page at the front.
     */
    private fun dealWithLoadOldDataResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {//成功
            val response: LiveChatResponse? = bundle.getParcelable("chats")
            if (response != null) {
                mUserStatus = response.userStatus
                val list = response.chats
                if (!list.isNullOrEmpty()) {
                    // Inserted at index 0 as returned, so ascending order holds only if the server
                    // returns older messages oldest first.
                    adapterChat.addData(0, list)
                } else {
                    // An empty page means there is no more history, so pull-down is turned off for
                    // the rest of this view.
                    requireView().findViewById<SmartRefreshLayout>(R.id.srlChatLiveBroad).setEnableRefresh(false)
                }
            } else {
                showToast(statusInfo)
            }
        } else {
            showToast(statusInfo)
        }
    }

    // 开启用户禁言弹框
    private fun popForbidAlert(forbidType: String?) {
        // Only non-blank statuses other than "0" open the dialog. A repeat call reuses the same
        // dialog and rebuilds its texts and listeners.
        if (!forbidType.isNullOrBlank() && forbidType != "0") {
            if (alertForbid == null) {
                alertForbid = AlertDialog.Builder(mContext, R.style.MyDialog)
                    .setView(R.layout.chat_warning_dialog_layout)
                    .create()
                alertForbid!!.create()
            }
            if (alertForbid != null) {
                // The dialog's views are inflated by create() above, so these lookups find them.
                // Every use below is still null-checked.
                val closeBt: ImageView? = alertForbid!!.findViewById(R.id.close_bt)
                if (closeBt != null) {
                    closeBt.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            alertForbid?.dismiss()
                        }
                    })
                }
            }
            val conventionText: TextView? = alertForbid?.findViewById(R.id.community_convention_text_view)
            var tempForbid: String
            // Statuses "1" and "2" share the first convention text; any other status uses the
            // second.
            if (forbidType == "1" || forbidType == "2") {
                tempForbid = resources.getString(R.string.chat_community_convention_text)
            } else {
                tempForbid = resources.getString(R.string.chat_community_convention_text2)
            }

            val conventionString = SpannableString(tempForbid)
            val indexMin = tempForbid.indexOf("《")
            // The span runs from the first 《 through the first 》, and the + 1 includes the closing
            // bracket. Tapping it opens the convention page.
            val indexMax = tempForbid.indexOf("》") + 1
            conventionString.setSpan(object : ClickableSpan() {
                override fun updateDrawState(drawState: TextPaint) {
                    super.updateDrawState(drawState)
                    drawState.color = getColorByRes(R.color.telephone_color)// 设置文字的颜色
                    drawState.isUnderlineText = false // 去掉下划线
                }

                override fun onClick(ds: View) {
                    startConvention()
                }
            }, indexMin, indexMax, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            conventionText?.setText(conventionString)
            // Without LinkMovementMethod the ClickableSpan would not get taps.
            conventionText?.setMovementMethod(LinkMovementMethod.getInstance())
            val reasonText: TextView? = alertForbid?.findViewById(R.id.community_convention_reason_view)
            var tempForbid1 = ""
            var forbidReason = ""
            // Each status picks a sentence and the phrase inside it to highlight. For any other
            // value both stay empty, so the span covers nothing.
            when (forbidType) {
                "1" -> {
                    tempForbid1 = resources.getString(R.string.chat_master_forbid)
                    forbidReason = resources.getString(R.string.red_master_forbid)
                }
                "2" -> {
                    tempForbid1 = resources.getString(R.string.chat_cowboy_forbid)
                    forbidReason = resources.getString(R.string.red_cowboy_forbid)
                }
                "3" -> {
                    tempForbid1 = resources.getString(R.string.chat_shield)
                    forbidReason = resources.getString(R.string.red_shield)
                }
            }
            // Finds the first place the highlighted phrase appears in the sentence. The span only
            // colours it; its click does nothing.
            val indexMin1 = tempForbid1.indexOf(forbidReason)
            val indexMax1 = indexMin1 + forbidReason.length
            val conventionString1 = SpannableString(tempForbid1)
            conventionString1.setSpan(object : ClickableSpan() {
                override fun updateDrawState(drawState: TextPaint) {
                    super.updateDrawState(drawState)
                    drawState.color = getColorByRes(R.color.alpha_tab_selected_color)// 设置文字的颜色
                    drawState.isUnderlineText = false // 去掉下划线
                }

                override fun onClick(ds: View) {

                }
            }, indexMin1, indexMax1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

            reasonText?.setText(conventionString1)
            val phoneLayout: FrameLayout? = alertForbid?.findViewById(R.id.layout_hot_line)
            val tvHotline: TextView? = alertForbid?.findViewById(R.id.tv_phone)
            if (phoneLayout != null) {
                phoneLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Reads the number currently shown in the dialog's phone field and opens
                        // the dialer with it. ACTION_DIAL only pre-fills the number and needs no
                        // call permission.
                        val s = tvHotline?.text.toString()
                        if (!TextUtils.isEmpty(s)) {
                            val data: Uri = Uri.parse("tel:$s")
                            val intent = Intent(Intent.ACTION_DIAL)
                            intent.data = data
                            startActivity(intent)
                        }
                    }
                })
            }
            alertForbid?.show()
        }
    }


    /**
     * Opens the community convention page in the in-app web view, with sharing turned off.
     */
    private fun startConvention() {
        val goConvention = Intent(context, WebViewActivity::class.java)
        goConvention.putExtra("shareAble", false)
        goConvention.putExtra("url", "https://m.livechat.example/app/set/convention")
        startActivity(goConvention)
    }

    /**
     * 开启轮询最新聊天消息
     */
    private fun timerStartChatNewMessage() {
        // Cancels any existing timer first, so repeated first loads never leave two pollers
        // running.
        timerCancelChatNewMessage()
        mChatTimer = Timer()
        mChatTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's background thread every 5 s, after a 5 s delay. The
                // adapter read and ChatAsyncTask start are posted to the main thread. Results still
                // come back through the handler.
                activity?.runOnUiThread { asyncNewMessage() }
            }
        }, 5000, 5000)
    }

    /**
     * 关闭轮询最新聊天消息
     */
    private fun timerCancelChatNewMessage() {
        // Safe to call when no timer is running. After cancel the Timer cannot be reused, so the
        // reference is cleared and the next start makes a new one.
        if (mChatTimer != null) {
            mChatTimer!!.cancel()
            mChatTimer = null
        }
    }
}
