/*
 * Shows the user's conversation list and lets them open conversations, delete one, or delete
 * several at once in an edit mode. Loading is asynchronous: onResume asks AsyncUtils for the list
 * with the activity's handler, and replies come back through doMessage. doMessage sends list
 * replies to dealWithMineMessageList and delete replies to dealWithDeleteMessage, which reloads
 * the list. The adapter holds the edit-mode flag, and toNormalModel and switchMenuItemStatus keep
 * the toolbar menu item, the option bar, the select-all box and the delete button in step with it.
 * On finish, the loaded items decide CowboySetting.hasNewMessage.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.customview.pullfresh.LoadingView
import cn.ralrator.live.mine.messageList.MineMessageListAdapter
import cn.ralrator.live.model.MessageListItem
import cn.ralrator.live.protocol.to.MessageListResponse
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum
import cn.ralrator.live.CowboyHandlerKey

import com.chad.library.adapter.base.BaseQuickAdapter

class MessageListActivity : BasicActivity(), View.OnClickListener {

    /**
     * Created in initRecyclerView during onCreate, and every later use assumes initView has
     * already run.
     */
    private lateinit var mAdapterMineMessage: MineMessageListAdapter

    /**
     * First item of the inflated toolbar menu, used as the Edit/Finish toggle; it is null until
     * onCreateOptionsMenu runs, so it is accessed with ?. everywhere.
     */
    private var menuItemEdit: MenuItem? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ctvAllMineMessageList -> {
                val ctvAll: CheckedTextView = findViewById(R.id.ctvAllMineMessageList)
                // Toggles against the current state, and the delete button ends up enabled exactly
                // when select-all ends up checked, so unchecking all also disables delete.
                val isChecked = !ctvAll.isChecked
                findViewById<CheckedTextView>(R.id.ctvAllMineMessageList).isChecked = isChecked
                mAdapterMineMessage.onCheckAll(isChecked)
                findViewById<TextView>(R.id.tvDeleteMineMessageList).isEnabled = isChecked
            }
            R.id.tvDeleteMineMessageList -> {
                clickDeleteButton()
            }
        }
    }

    /**
     * Handler replies arrive here, and their data bundle carries status, statusInfo and, for list
     * replies, the parcelled response.
     */
    override fun doMessage(msg: Message) {
        val data = msg.data
        when (msg.what) {
            CowboyHandlerKey.MESSAGE_LIST -> {
                val loadingView: LoadingView = findViewById(R.id.loadingView)
                // Hides the loading indicator on any list reply, whatever its status.
                loadingView.visibility = View.INVISIBLE
                dealWithMineMessageList(data)
            }
            CowboyHandlerKey.DELETE_MESSAGE -> {
                dealWithDeleteMessage(data)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_notice_layout)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refetched each time the user comes back to this
        // screen.
        AsyncUtils.asyncMineMessageList(handler)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_concern_live_room, menu)
        menuItemEdit = menu.getItem(0)
        // The title starts blank and only gets text once a non-empty list arrives and
        // toNormalModel and switchMenuItemStatus set it.
        menuItemEdit?.title = ""
        return true
    }

    override fun onBackPressed() {
        // While the option bar is visible, which means edit mode is on, back leaves edit mode
        // instead of closing the screen.
        if (findViewById<RelativeLayout>(R.id.rlOptionMineMessageList) != null && findViewById<RelativeLayout>(R.id.rlOptionMineMessageList).visibility != View.GONE) {
            toNormalModel()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item toggles edit mode: leaving it clears the selection through toNormalModel,
        // and entering it shows the option bar. switchMenuItemStatus runs after the adapter flag
        // changes, so the title shows the new state.
        if (mAdapterMineMessage.ismIsEditMode()) {
            mAdapterMineMessage.setmIsEditMode(false)
            switchMenuItemStatus()
            toNormalModel()
        } else {
            mAdapterMineMessage.setmIsEditMode(true)
            switchMenuItemStatus()
            val rlOptionMineMessageList = findViewById<RelativeLayout>(R.id.rlOptionMineMessageList)
            rlOptionMineMessageList.visibility = View.VISIBLE
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // Computed before the activity finishes, so the flag reflects the last list that was
        // loaded.
        setHasNewMessage()
        super.finish()
    }

    private fun initView() {
        initToolbar()

        val tvDelete = findViewById<TextView>(R.id.tvDeleteMineMessageList)
        tvDelete.setOnClickListener(this)

        val ctvAll = findViewById<CheckedTextView>(R.id.ctvAllMineMessageList)
        ctvAll.setOnClickListener(this)

        initRecyclerView()
    }

    private fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.my_message)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val backIcon = R.drawable.back_dark_selector
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(backIcon)
        // The back arrow goes through onBackPressed, so it also leaves edit mode first instead of
        // closing at once.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
    }

    private fun initRecyclerView() {
        mAdapterMineMessage = MineMessageListAdapter(requestManager, ArrayList())
        // emptyView comes from BasicActivity and is hidden at first, so it does not show before
        // the first reply arrives.
        val tvEmpty = this.emptyView.findViewById<TextView>(R.id.tvMessageEmpty)
        tvEmpty.setText(R.string.my_message_no)
        mAdapterMineMessage.setEmptyView(this.emptyView)
        mAdapterMineMessage.emptyView.visibility = View.INVISIBLE
        mAdapterMineMessage.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.flContentMineMessageListItem -> {
                        clickListItemByPosition(position)
                    }
                    // Per-row delete sends that row's single conversation id and skips rows whose
                    // id is empty. The reply then reloads the list through dealWithDeleteMessage.
                    R.id.tvDeleteMineMessageListItem -> {
                        val item = mAdapterMineMessage.data[position] as MessageListItem
                        val conversationID = item.getConversationId()
                        if (!TextUtils.isEmpty(conversationID))
                            AsyncUtils.asyncMessageListDelete(handler, conversationID)
                    }
                }
            }
        })
        mAdapterMineMessage.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
                when (view.id) {
                    R.id.flContentMineMessageListItem -> {
                        // Long press acts only outside edit mode, and returning false leaves the
                        // event unconsumed.
                        if (!mAdapterMineMessage.ismIsEditMode())
                            mAdapterMineMessage.onItemLongClick(position)
                    }
                }
                return false
            }
        })
        val rvMineMessageList = findViewById<RecyclerView>(R.id.rvMineMessageList)
        rvMineMessageList.layoutManager = LinearLayoutManager(this)
        rvMineMessageList.adapter = mAdapterMineMessage
    }

    private fun toNormalModel() {
        // Resets to the non-edit state: Edit title, option bar hidden, adapter out of edit mode,
        // delete disabled and select-all cleared.
        menuItemEdit?.setTitle(R.string.edit)
        findViewById<RelativeLayout>(R.id.rlOptionMineMessageList).visibility = View.GONE
        mAdapterMineMessage.setmIsEditMode(false)
        findViewById<TextView>(R.id.tvDeleteMineMessageList).isEnabled = false
        val ctvAll = findViewById<CheckedTextView>(R.id.ctvAllMineMessageList)
        ctvAll.isChecked = false
    }

    private fun dealWithMineMessageList(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // The response is used only when status equals "1200". Any other status, or a missing
        // response, shows the empty view, blanks and disables the menu item, and toasts
        // statusInfo.
        if ("1200" == status) {
            val messageListResponse = bundle.getParcelable<MessageListResponse>("response")
            if (messageListResponse != null) {
                val items = messageListResponse.getMessages()
                if (items != null && !items.isEmpty()) {
                    mAdapterMineMessage.emptyView.visibility = View.INVISIBLE
                    mAdapterMineMessage.setNewData(items)
                    // New data drops any selection, so edit mode is left and the menu item is
                    // re-enabled with the Edit title.
                    toNormalModel()
                    switchMenuItemStatus()

                } else {
                    mAdapterMineMessage.setNewData(ArrayList())
                    toNormalModel()
                    menuItemEdit?.setTitle("")
                    menuItemEdit?.setEnabled(false)
                    mAdapterMineMessage.emptyView.visibility = View.VISIBLE
                }
                // Sets the badge count: zero or less clears it and anything above 99 is capped, so
                // "150" becomes "99+" while "7" stays "7". An empty value leaves the previous
                // count unchanged.
                val messageNum = messageListResponse.getMessageNum()
                if (!TextUtils.isEmpty(messageNum)) {
                    val num = Integer.parseInt(messageNum!!)
                    if (num <= 0) {
                        CowboySetting.messageNum = ""
                    } else {
                        CowboySetting.messageNum = if (num > 99) "99+" else messageNum
                    }
                }
            } else {
                mAdapterMineMessage.emptyView.visibility = View.VISIBLE
                toNormalModel()
                menuItemEdit?.setTitle("")
                menuItemEdit?.setEnabled(false)
                showToast(statusInfo)
            }
        } else {
            mAdapterMineMessage.emptyView.visibility = View.VISIBLE
            toNormalModel()
            menuItemEdit?.setTitle("")
            menuItemEdit?.setEnabled(false)
            showToast(statusInfo)
        }
    }

    private fun setHasNewMessage() {
        val data = mAdapterMineMessage.data
        // True when any item is not unread-zero according to isUnreadZero; an empty list always
        // gives false.
        if (!data.isEmpty()) {
            CowboySetting.hasNewMessage = false
            for (item in data) {
                if (!item.isUnreadZero()) {
                    CowboySetting.hasNewMessage = true
                    break
                }
            }
        } else {
            CowboySetting.hasNewMessage = false
        }
    }

    private fun switchMenuItemStatus() {
        menuItemEdit?.setEnabled(true)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Reads the item from the toolbar's own menu rather than from menuItemEdit, and both take
        // the item at index 0.
        val editMenuItem = toolbar.menu.getItem(0)
        editMenuItem.setTitle(if (mAdapterMineMessage.ismIsEditMode()) R.string.finish_btn_title else R.string.edit)
    }

    private fun dealWithDeleteMessage(bundle: Bundle) {
        // Every delete reply, whatever its status, toasts statusInfo and refetches the list.
        showToast(bundle.getString("statusInfo"))
        AsyncUtils.asyncMineMessageList(handler)
    }

    private fun clickListItemByPosition(position: Int) {
        if (mAdapterMineMessage.ismIsEditMode()) {
            // In edit mode a tap toggles the row's check. Delete is then enabled if any row is
            // checked, and select-all shows whether every row is checked.
            mAdapterMineMessage.onItemClick(position)
            val arr = isCheckedAllMessage()
            val tvDelete = findViewById<TextView>(R.id.tvDeleteMineMessageList)
            tvDelete.setEnabled(arr[0])
            val ctvAll = findViewById<CheckedTextView>(R.id.ctvAllMineMessageList)
            ctvAll.isChecked = arr[1]
        } else {
            val item = mAdapterMineMessage.data[position] as MessageListItem
            // With no type, the detail screen opens. Types "1" to "4" pick the detail or info-list
            // screen, and "2" to "4" also record their own click event. Unknown types open
            // nothing, but message_detail is still recorded for every tap outside edit mode.
            if (TextUtils.isEmpty(item.getType()))
                JumpEnum.goMessageDetailAct(item.getConversationId())
            else {
                val ID = item.getConversationId()
                val type = item.getType()
                when (type) {
                    "1" -> JumpEnum.goMessageDetailAct(ID)
                    "2" -> {
                        JumpEnum.goMessageInfoListAct(ID, type)
                        UmengStatistics(ClickEnum.message_comment)
                    }
                    "3" -> {
                        JumpEnum.goMessageInfoListAct(ID, type)
                        UmengStatistics(ClickEnum.message_like)
                    }
                    "4"->{
                        JumpEnum.goMessageInfoListAct(ID, type)
                        UmengStatistics(ClickEnum.messageAISelectStock)
                    }
                    else -> {
                    }
                }
            }
            UmengStatistics(ClickEnum.message_detail)
        }
    }

    // [0]: any item checked, [1]: every item checked
    private fun isCheckedAllMessage(): Array<Boolean> {
        // Starts as none checked and all checked, so an empty list yields [false, true].
        var result = arrayOf(false, true)
        for (item in mAdapterMineMessage.data) {
            if (item.isChecked()) {
                result[0] = true
                break
            }
        }
        for (item in mAdapterMineMessage.data) {
            if (!item.isChecked()) {
                result[1] = false
                break
            }
        }
        return result
    }

    // Sends the checked conversation ids as one comma-separated string
    private fun clickDeleteButton() {
        val stringBuilder = StringBuilder("")
        for (item in mAdapterMineMessage.data) {
            if (item.isChecked()) {
                stringBuilder.append(item.getConversationId()).append(",")
            }
        }
        // When nothing is checked, no request is sent. Otherwise the trailing comma is cut, so ids
        // a and b give "a,b".
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            val string = stringBuilder.toString().substring(0, stringBuilder.length - 1)
            AsyncUtils.asyncMessageListDelete(handler, string)
        }

    }
}
