/*
 * Shows one conversation's message thread, with a text box, an emoji panel and a bar for following
 * a live room. onCreate reads conversationId and roomId from the intent, builds the views and asks
 * MessageDetailAsyncTask for the first page. Each async task posts its result to handler, and
 * doMessage routes it by msg.what to a dealWith method that updates the adapter or the views.
 * Pulling down fetches messages older than the first one shown, and pulling up fetches newer ones
 * after the last. A successful send calls loadMoreData so the new message is fetched like any
 * other newer message. Both ids may be replaced by server values in dealWithInfoResponse, and
 * every later request uses the updated ones.
 */
package cn.ralrator.live.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.ralrator.live.R
import cn.ralrator.live.adapter.FaceViewPagerAdapter
import cn.ralrator.live.adapter.MessageDetailAdapter
import cn.ralrator.live.asyncTask.MessageDetailAsyncTask
import cn.ralrator.live.asyncTask.MessageSendAsyncTask
import cn.ralrator.live.customview.CustomViewPager
import cn.ralrator.live.customview.dialog.RiskDialog
import cn.ralrator.live.holder.FaceViewHolder
import cn.ralrator.live.model.MessageDetailItem
import cn.ralrator.live.protocol.to.MessageDetailResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.Utils
import cn.ralrator.live.CowboyHandlerKey

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import kotlinx.android.synthetic.main.activity_my_message_detail.*

class MessageDetailActivity : BasicActivity(), ViewPager.OnPageChangeListener,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, RiskDialog.OnConfirmListener {
    // Taken from the intent, then overwritten by a non-empty conversationId from the detail
    // response; passed to every detail and send request.
    private var conversationId: String? = null
    // Dot indicators for the emoji pages, collected lazily from layoutDot on the first page
    // selection.
    private val ivsDot = ArrayList<ImageView>()
    var adapter: MessageDetailAdapter? = null
    // Taken from the intent and possibly replaced by the response; a value of "0" keeps the follow
    // bar hidden, and the value is passed to the follow call.
    private var roomId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_message_detail)
        // Missing extras leave these null, and null is passed on unchanged to the request.
        conversationId = intent.getStringExtra("conversationId")
        roomId = intent.getStringExtra("roomId")
        initView()
        // Empty strings for both cursors request the initial page, whose reply arrives as 4451.
        requestDetailInfo(conversationId, roomId, "", "")
    }

    private fun initView() {
        etInput.setOnClickListener(this)
        etInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                cbFace.isChecked = false
            }
        }
        tv_concern_md.setOnClickListener(this)
        cbFace.setOnCheckedChangeListener(this)
        btnSend.setOnClickListener(this)
        val firstView = layoutDot.getChildAt(0)
        firstView.isEnabled = false
        // Stays visible until doMessage hides it on the next reply of any kind.
        loadingView.visibility = View.VISIBLE
        initToolbar()
        // Binding the pager adapter to etInput lets an emoji tap edit that field.
        initFaceView(etInput)
        initRecyclerView()
    }

    private fun initToolbar() {
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initFaceView(etInput: EditText) {
        val vp_face_topic = findViewById<CustomViewPager>(R.id.cvp_face_message_detail)
        val faceViewList = FaceViewHolder(this).faceViewList
        val faceViewPagerAdapter = FaceViewPagerAdapter(faceViewList, this)
        faceViewPagerAdapter.setEditText(etInput)
        vp_face_topic.adapter = faceViewPagerAdapter as PagerAdapter
        // Page changes reach onPageSelected, which updates the dots.
        vp_face_topic.addOnPageChangeListener(this)
    }

    private fun initRecyclerView() {
        // Pull-down loads older messages through refreshData; pull-up loads newer ones through
        // loadMoreData.
        refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                loadMoreData()
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshData()
            }
        })
        val linearLayoutManager = LinearLayoutManager(this)
        // Anchors the list to the bottom, so a short thread sits next to the input like a chat.
        linearLayoutManager.stackFromEnd = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.setHasFixedSize(true)
        adapter = MessageDetailAdapter(this)
        recyclerView.adapter = adapter
        adapter!!.setOnMessageDetailItemClickListener(object :
            MessageDetailAdapter.OnMessageDetailItemClickListener {
            override fun OnTreasureItemClick(view: View?, model: MessageDetailItem) {
                treasureItemClick(model)
            }
        })
        //当软键盘弹出时，recyclerview滑动到底部
        recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // The view's bottom only shrinks when it gets shorter, e.g. 1800 to 1100 when the
                // keyboard opens; growth is ignored. The 100 ms delay lets the resize finish
                // before scrolling to the last item.
                if (bottom < oldBottom) {
                    handler.postDelayed({
                        recyclerView.scrollToPosition(adapter!!.models!!.size - 1)
                    }, 100)
                }
            }

        })
    }

    override fun doMessage(msg: Message) {
        // Hidden for every reply, including codes that no branch handles.
        loadingView.visibility = View.INVISIBLE
        val data = msg.data
        when (msg.what) {
            CowboyHandlerKey.MY_FAV_ROOM_ACTIVITY_ADD_HANDLER_KEY ->
                dealWithConcernLiveRoom(data)
            CowboyHandlerKey.MESSAGE_DETAIL ->
                dealWithInfoResponse(data)
            CowboyHandlerKey.MESSAGE_DETAIL_DOWN -> dealWithMessageNewResponse(data)
            CowboyHandlerKey.MESSAGE_DETAIL_UP -> dealWithMessageHistoryResponse(data)
            CowboyHandlerKey.MESSAGE_SEND -> {
                // Re-enables the button that clickSendMessageBtn disabled, whatever the send
                // result was.
                btnSend.isEnabled = true
                dealWithMessageSendResponse(data)
            }
            else -> {
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        setVpFaceDot(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    // The first call collects the dots; every call enables every dot and disables the one at
    // position, which must be below the dot count or the index throws.
    private fun setVpFaceDot(position: Int) {
        if (ivsDot.isEmpty()) {
            val layout = findViewById<LinearLayout>(R.id.layoutDot)
            val count = layout.childCount
            for (i in 0 until count) {
                val iv = layout.getChildAt(i) as ImageView
                ivsDot.add(iv)
            }
        }
        for (iv in ivsDot) {
            iv.isEnabled = true
        }
        ivsDot[position].setEnabled(false)
    }

    override fun onBackPressed() {
        // Back closes the emoji panel first and leaves the screen only when the panel is already
        // closed.
        if (cbFace.isChecked) {
            cbFace.isChecked = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.etInput -> cbFace.setChecked(false)
            R.id.btnSend -> clickSendMessageBtn()
            // The follow result comes back through handler as 4120.
            R.id.tv_concern_md -> AsyncUtils.asyncLiveConcern(this.handler, roomId)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The keyboard is closed first and the panel is shown 100 ms later, so the two don't
        // appear together; unchecking hides the panel at once.
        if (isChecked) {
            closeSoftInput(etInput)
            handler.postDelayed({
                val face_Layout = findViewById<LinearLayout>(R.id.layoutFace)
                face_Layout.visibility = View.VISIBLE
            }, 100)
        } else {
            val face_Layout = findViewById<LinearLayout>(R.id.layoutFace)
            face_Layout.visibility = View.GONE
        }
    }

    override fun probationConfirm(checked: Boolean?) {
    }

    private fun clickSendMessageBtn() {
        val message = etInput.text.toString()
        // Trimming every char up to ' ' also removes control characters, so "  \n" counts as empty
        // and sends nothing, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(message.trim { it <= ' ' })) {
            showToast(R.string.content_empty)
            return
        }
        sendMessage(conversationId, message)
        closeSoftInput(etInput)
        btnSend.isEnabled = false
        loadingView.visibility = View.VISIBLE
        // Load-more stays off while a send is pending; dealWithMessageNewResponse turns it back
        // on.
        refreshLayout.setEnableLoadmore(false)
    }

    // up carries a messageId to page before it and down a messageId to page after it; empty
    // strings in both ask for the initial page, and null marks the unused side.
    private fun requestDetailInfo(
        conversationId: String?,
        roomId: String?,
        up: String?,
        down: String?,
    ) {
        val messageDetailAsyncTask =
            MessageDetailAsyncTask(handler, conversationId, roomId, up, down)
        messageDetailAsyncTask.execute()
    }

    private fun sendMessage(conversationId: String?, message: String?) {
        val messageSendAsyncTask = MessageSendAsyncTask(handler, conversationId, message)
        messageSendAsyncTask.execute()
    }

    private fun dealWithInfoResponse(data: Bundle) {
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.finishLoadmore()
        val statusCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        // Only status "1200" with a response object updates the screen; any other case shows
        // statusInfo.
        if ("1200" == statusCode) {
            val response =
                data.getParcelable<Parcelable>("response") as MessageDetailResponse?
            if (response == null) {
                showToast(statusInfo)
                return
            }
            val isHideBottom = response.isHideBottom
            // isHideBottom 1 hides the input row, while null or any other value shows it.
            if (isHideBottom == null || isHideBottom.toInt() != 1) {
                inputLayout.visibility = View.VISIBLE
            } else {
                inputLayout.visibility = View.GONE
            }
            // Shows the server's bottomNote as the input hint with a size of 16.
            Utils.setEditTextHintSize(etInput, response.bottomNote, 16)
            if (!TextUtils.isEmpty(response.conversationId)) {
                conversationId = response.conversationId
            }
            toolbar.title = response.conversationPerson
            if (!TextUtils.isEmpty(response.roomId)) {
                roomId = response.roomId
            }
            // The bar is shown only when the room id isn't "0" and isFollower is "0"; nothing here
            // hides it again, only a successful follow does.
            if (!"0".equals(roomId) && "0".equals(response.isFollower)) {
                clConcernBar.visibility = View.VISIBLE
                tvConcernHint.text = response.advertising
            }
            adapter!!.setDestMap(response.destMap)
            // Replaces the adapter's list as a whole instead of merging it.
            adapter!!.models = response.messages
        } else {
            showToast(statusInfo)
        }
    }

    private fun dealWithConcernLiveRoom(data: Bundle) {
        val statusCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("1200" == statusCode) {
            // A successful follow hides the bar for the rest of this screen's life.
            clConcernBar.visibility = View.GONE
            showToast(R.string.live_love_success)
        } else {
            showToast(statusInfo)
        }
    }

    private fun dealWithMessageSendResponse(data: Bundle) {
        val statusCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        when (statusCode) {
            "1200" -> {
                // Clears the input, then loads messages after the last one shown so the sent
                // message appears.
                etInput.setText(null)
                loadMoreData()
            }
            else -> {
                showToast(statusInfo)
            }
        }
    }

    private fun dealWithMessageNewResponse(data: Bundle) {
        // Runs before any status check, so even a failed load releases the lock that a send sets
        // and stops the load animation.
        refreshLayout.setEnableLoadmore(true)
        refreshLayout.finishLoadmore()
        val statusCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("1200" == statusCode) {
            val response =
                data.getParcelable<Parcelable>("response") as MessageDetailResponse?
            if (response == null) {
                showToast(statusInfo)
                return
            }
            // An empty page leaves the list and the scroll position unchanged.
            if (response.messages == null || response.messages!!.isEmpty()) return
            // Newer messages go to the end of the list, and the view then scrolls to the last one.
            adapter!!.appendModels(response.messages)
            recyclerView.scrollToPosition(adapter!!.models!!.size - 1)
        } else {
            showToast(statusInfo)
        }
    }

    private fun dealWithMessageHistoryResponse(data: Bundle) {
        val statusCode = data.getString("status")
        val statusInfo = data.getString("statusInfo")
        if ("1200" == statusCode) {
            val response =
                data.getParcelable<Parcelable>("response") as MessageDetailResponse?
            if (response == null) {
                showToast(statusInfo)
            } else {
                // Older messages are added through insertModels, not appended.
                adapter!!.insertModels(response.messages)
            }
        } else {
            showToast(statusInfo)
        }
        // Stops the refresh animation on every path, success or failure.
        refreshLayout.finishRefresh()
    }

    private fun treasureItemClick(model: MessageDetailItem) {
        // The click is recorded before the URL check, so it is logged even when nothing opens.
        UmengStatistics(ClickEnum.message_detail_treasure)
        val treasureUrl = model.treasureUrl
        if (TextUtils.isEmpty(treasureUrl)) {
            return
        }
        val intent = Intent(this, DataBankWebViewActivity::class.java)
        intent.putExtra("databankUrl", treasureUrl)
        startActivity(intent)
    }

    // Uses the first (oldest shown) messageId as the up cursor, e.g. ids [a, b, c] request
    // messages before a; an empty list sends no request and stops the refresh animation.
    private fun refreshData() {
        val models =
            adapter!!.models
        if (models!!.isEmpty()) {
            refreshLayout.finishRefresh()
            return
        }
        val messageId = models[0].messageId
        requestDetailInfo(conversationId, roomId, messageId, null)
    }

    // An empty list falls back to the initial request; otherwise the last messageId becomes the
    // down cursor, e.g. ids [a, b, c] request messages after c.
    private fun loadMoreData() {
        val models =
            adapter!!.models
        if (models!!.isEmpty()) {
            requestDetailInfo(conversationId, roomId, "", "")
            return
        }
        var messageId: String? = null
        if (!models.isEmpty()) {
            messageId = models[models.size - 1].messageId
        }
        requestDetailInfo(conversationId, roomId, null, messageId)
    }

}
