/*
 * Shows a list of customer-service contacts and opens either a link or the phone dialer for the
 * one tapped. onCreate first asks for the call permission and connects the list to
 * CustomerAdapter. It then fills the list from a cached response and starts an async request,
 * whose reply comes back through the handler into doMessage. Both the cached and the fresh
 * response pass through setCustomerService, which swaps in the new contact list and title.
 */
package cn.ralrator.live.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.adapter.CustomerAdapter
import cn.ralrator.live.customview.devider.RecycleViewDivider
import cn.ralrator.live.model.ContactModel
import cn.ralrator.live.protocol.to.wapper.CustomerServiceResponse
import cn.ralrator.live.protocol.to.wapper.CustomerServiceResponseWrapper
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.JsonUtil
import cn.ralrator.live.util.Utils
import kotlinx.android.synthetic.main.company_contact_activity.*

class CompanyContactActivity: BasicActivity() {

    companion object {
        private const val REQUEST_CALL_PHONE_PERMISSION = 1
        private const val url = "http://service.example/contact?_type=wpa&qidian=true"
    }

    // Created in onCreate before any data arrives, because setCustomerService uses it.
    private lateinit var customerAdapter: CustomerAdapter
    private val permissions = arrayOf(Manifest.permission.CALL_PHONE)
    private val mPermissionList = ArrayList<String>()
    // setCustomerService replaces this list rather than changing it. The click handler reads this
    // field on every tap, so a position indexes the list last handed to the adapter.
    private var contactList: ArrayList<ContactModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.company_contact_activity)
        checkPermission()
        rvContact.layoutManager = LinearLayoutManager(this)
        rvContact.setHasFixedSize(true)
        rvContact.isNestedScrollingEnabled = false
        rvContact.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, Utils.dip2px(0.6f), R.color.line_color))
        customerAdapter = CustomerAdapter(contactList)
        rvContact.adapter = customerAdapter
        // Type 2 entries open a link, all others dial the number
        customerAdapter.setOnItemClickListener { _, _, position ->
            val model = contactList[position]
            if (2 == model.type) {
                val uri = Uri.parse(model.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } else {
                val it = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${model.number}"))
                startActivity(it)
            }
            // Closes this screen after the link or dialer is launched, in both branches.
            finish()
        }
        // Must run after the adapter is set, since setCustomerService calls it. Cached data
        // appears first, and the async reply later overwrites it.
        readCacheAndSet()
        AsyncUtils.asycCustomerService(handler)
        // Touching outside the window closes the screen without a contact being chosen.
        setFinishOnTouchOutside(true)
        window.setGravity(Gravity.CENTER)
    }

    private fun readCacheAndSet() {
        // Reads the response saved under the cache key customerService. When nothing is cached,
        // the list stays empty until the network reply arrives.
        val customerServiceResponseWrapper = JsonUtil.readCacheDataGson("customerService", CustomerServiceResponseWrapper::class.java)
        if (customerServiceResponseWrapper != null) {
            setCustomerService(customerServiceResponseWrapper.response)
        }
    }

    private fun setCustomerService(customerServiceResponse: CustomerServiceResponse?) {
        // A null response leaves the current title and list as they are.
        if (customerServiceResponse == null) {
            return
        }
        titleView.text = customerServiceResponse.title

        contactList = customerServiceResponse.services
        customerAdapter.setNewData(contactList)
    }

    override fun onResume() {
        super.onResume()
        CowboyAgent.pageOn("COMPANY_CONTACT", "0", "", "1")
    }

    override fun onPause() {
        super.onPause()
        CowboyAgent.pageOff("COMPANY_CONTACT", "0", "", "1")
    }

    override fun doMessage(msg: Message) {
        // Only the customer-service reply is handled, and other message codes are ignored.
        when (msg.what) {
            CowboyHandlerKey.HANDLER_CUSTOMER_SERVICE -> this.dealWithResponse(msg.data)
        }
    }

    private fun dealWithResponse(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // Only status "10000" uses the parcelled response. Any other status shows statusInfo
        // instead, and a missing response is dropped by setCustomerService.
        if ("10000" == status) {
            val customerServiceResponse = bundle.getParcelable<CustomerServiceResponse>("response")
            setCustomerService(customerServiceResponse)
        } else {
            showToast(statusInfo)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CALL_PHONE_PERMISSION) {
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A denied permission gets a toast only while the system would still show a
                    // rationale, so after a permanent denial nothing is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        showToast("权限未申请")
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @SuppressLint("HardwareIds")
    private fun checkPermission() {
        // Cleared first so that repeated calls do not collect the same permission twice.
        mPermissionList.clear()
        for (i in permissions.indices) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i])
            }
        }
        // The request covers only permissions not yet granted. The user's answer arrives in
        // onRequestPermissionsResult under REQUEST_CALL_PHONE_PERMISSION.
        if (!mPermissionList.isEmpty()) {
            val ss: Array<String> = mPermissionList.toTypedArray()
            ActivityCompat.requestPermissions(this, ss, REQUEST_CALL_PHONE_PERMISSION)
        }
    }
}
