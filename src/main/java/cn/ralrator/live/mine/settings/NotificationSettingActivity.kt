/*
 * Shows the user's per-type push notification settings in a list and lets each one be toggled. On
 * create, the activity builds the list and asks the server for the current settings, sending
 * whether system notifications are enabled. Tapping a switch saves the opposite status, but only
 * when system notifications are on; otherwise it shows a dialog that leads to the system settings.
 * All requests run in coroutines tied to mJob, so they stop when the activity is destroyed.
 */
package cn.ralrator.live.mine.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.protocol.to.wapper.ResponseWapper
import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.util.Utils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.notification_setting_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationSettingActivity : BasicActivity(), CoroutineScope {

    /**
     * Parent of every coroutine started here. onCreate assigns it before any launch, and onDestroy
     * cancels it.
     */
    private lateinit var mJob: Job
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main
    private lateinit var mAdapter: NotificationAdapter

    /**
     * Holds the last dialog created, so its buttons can dismiss it. Each new dialog replaces the
     * one stored before.
     */
    private var dialogStockInfo: androidx.appcompat.app.AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_setting_layout)
        mJob = Job()
        initToolbar()
        initView()
        asyncSettingInfo()
    }

    private fun initToolbar() {
        toolbar?.run {
            title = getStr(R.string.notification_setting)
        }
        toolbar.navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun initView() {
        val dataList = ArrayList<NotificationModel>()
        mAdapter = NotificationAdapter(dataList)
        // Only the switch view reacts. If system notifications are off, the setting is not sent
        // and the user is asked to turn them on first.
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int ->
            if (view.id == R.id.switchNotification) {
                if (isNotificationOpen()) {
                    val item = mAdapter.getItem(i)
                    asyncPushSetting(item, i)
                } else {
                    showOpenNotificationDialog()
                }
            }
        }
        rvNotification.layoutManager = LinearLayoutManager(this)
        rvNotification.setHasFixedSize(true)

        val startDrawableResId = R.color.line_color
        val divideHeight = 1
        val paddingPx = Utils.dip2px(16f)
        rvNotification.addItemDecoration(
            RecycleViewDivider(
                this, 1, divideHeight, startDrawableResId, false, paddingPx, 0
            )
        )
        rvNotification.adapter = mAdapter
    }

    /**
     * Hides loadingView on every outcome. On failure or error, the list keeps the empty data set
     * in initView.
     */
    private fun asyncSettingInfo() {
        launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    val requestMap = HashMap<String, String>()
                    // Sent as "1" or "0" from the system-wide notification state at the time of
                    // the request.
                    requestMap["sysPushStatus"] =
                        if (isNotificationOpen()) "1" else "0"
                    PostRequestInterface.getInstance("https://m.example/")
                        .pushSetting(requestMap).execute()
                }
                // The list is replaced only when the HTTP call succeeds and the body's status
                // equals "10000".
                if (result.isSuccessful && (result.body() as NotificationResponse?)?.response?.responseStatus?.status == "10000") {
                    loadingView.visibility = View.GONE
                    val response = (result.body() as NotificationResponse?)?.response
                    if (response != null) {
                        mAdapter.setNewData(response.pushSettingList)
                    }
                } else {
                    loadingView.visibility = View.GONE
                }
            } catch (e: Exception) {
                Logi(e.message)
                loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * The local switch flips only after the server confirms the save. This keeps the row in step
     * with the stored value. Any failed status or exception shows the failure toast instead.
     */
    private fun asyncPushSetting(notificationModel: NotificationModel?, position: Int) {
        launch {
            try {
                // A null item ends the coroutine quietly, with no request and no toast.
                notificationModel ?: return@launch
                val response = withContext(Dispatchers.IO) {
                    PostRequestInterface.getInstance("https://m.example/")
                        .pushSettingSave(
                            PushSettingRequest(
                                notificationModel.pushType,
                                // request the opposite of the current status
                                (notificationModel.openStatus + 1) % 2
                            )
                        )
                        .execute()
                }
                if (response?.isSuccessful == true && (response.body() as ResponseWapper?)?.response?.responseStatus?.status == "10000") {
                    mAdapter.switchItemSetting(position)
                    showToast("设置成功")
                } else {
                    showToast("设置失败")
                }
            } catch (e: Exception) {
                showToast("设置失败")
            }
        }
    }

    private fun isNotificationOpen(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any request still running, so it cannot touch views after the activity
        // is gone.
        mJob.cancel()
    }

    /**
     * Builds a fresh dialog each time from a shared prompt layout, replacing its text and confirm
     * label.
     */
    private fun showOpenNotificationDialog() {
        val context = this
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_stock_prompt_pop, null)
        view.findViewById<TextView>(R.id.tv_promote).setText(R.string.stockNotification)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        btnCancel.setOnClickListener { dialogStockInfo?.dismiss() }
        val btnSub = view.findViewById<Button>(R.id.btnSub)
        btnSub.setText(R.string.goForOpen)
        btnSub.setOnClickListener {
            // Opens the system notification settings and closes the dialog. The list is not
            // reloaded afterwards.
            Utils.goSystemNotificationSetting(this@NotificationSettingActivity)
            dialogStockInfo?.dismiss()
        }
        builder.setView(view)
        dialogStockInfo = builder.create()
        // The dialog window gets a transparent background, so only the inflated layout is drawn.
        dialogStockInfo?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogStockInfo?.setCanceledOnTouchOutside(true)
        dialogStockInfo?.show()
    }
}
