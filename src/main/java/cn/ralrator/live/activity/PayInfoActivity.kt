/*
 * Shows the user's real-name, risk-assessment and basic-information status before paying, and lets
 * them open each step or go on to pay. Each onResume shows the progress view and starts
 * PersonRiskAsyncTask. Its reply comes back through doMessage to dealWithRiskList, which stores
 * authResponse and has setUIData paint the three rows and the pay button. authResponse stays null
 * until that first reply, so until then every click except the statistics call does nothing. With
 * a userRiskLevel of "-10", the pay button starts LowRiskAsyncTask, and dealWithLowRisk shows its
 * result in a RiskWindow anchored to the button.
 */
package cn.ralrator.live.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.asyncTask.LowRiskAsyncTask
import cn.ralrator.live.asyncTask.PersonRiskAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.customview.dialog.RiskWindow
import cn.ralrator.live.protocol.to.AuthResponse
import cn.ralrator.live.protocol.to.LowRiskResponse
import cn.ralrator.live.statistics.ClickEnum

import kotlinx.android.synthetic.main.activity_pay_info.*

class PayInfoActivity : BasicActivity(), View.OnClickListener {

    // Marks the PayActivity launch so that onActivityResult can tell that result apart from
    // others.
    private val REQUEST_CODE_FOR_PAY = 1
    private var productType: String = ""
    private var orderId: String = ""
    private var giftAddress: String = ""
    private var authResponse: AuthResponse? = null
    // Read from the launch intent. When it equals "PayActivity", the pay button finishes this
    // screen instead of opening PayActivity again. A null value compares unequal, so PayActivity
    // is opened.
    private var className: String? = ""


    // Every branch reuses the activity's own launch intent, so the extras it arrived with (product
    // type, order id, url, class name) travel along with the extras added here.
    override fun onClick(v: View?) {
        when (v?.id) {
            // Status "1" or "2" opens the real-name detail screen, and any other non-empty status
            // opens the auth form. An empty status does nothing.
            R.id.layout_real_name -> if (authResponse != null) {
                if (!TextUtils.isEmpty(authResponse!!.certificiteStatus)) {
                    if ("1" == authResponse!!.certificiteStatus || "2" == authResponse!!.certificiteStatus) {
                        intent.setClass(this, PersonalRealNameActivity::class.java)
                        intent.putExtra("auth", authResponse)
                        startActivity(intent)
                    } else {
                        intent.setClass(this, AuthInfoActivity::class.java)
                        intent.putExtra("auth", authResponse)
                        startActivity(intent)
                    }
                }
            }
            R.id.layout_evaluate -> if (authResponse != null) {
                if (!TextUtils.isEmpty(authResponse!!.riskStatus)) {
                    // Evaluation is allowed only once certificiteStatus is exactly "2". A status
                    // of "1" is turned away here even though the real-name row accepts it.
                    if ("2" != authResponse!!.certificiteStatus) {
                        showToast("请先实名认证")
                        return
                    }
                    // Risk status "2" means a finished assessment, so its result screen is opened.
                    // Any other value restarts the assessment.
                    if ("2" == authResponse!!.riskStatus) {
                        intent.setClass(this, RiskAssResultActivity::class.java)
                        startActivity(intent)
                    } else {
                        intent.setClass(this, RiskAssActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            R.id.layout_basic -> if (authResponse != null) {
                if (!TextUtils.isEmpty(authResponse!!.informationStatus)) {
                    if ("2" != authResponse!!.certificiteStatus) {
                        showToast("请先实名认证")
                        return
                    }
                    intent.setClass(this, BasicInfoActivity::class.java)
                    intent.putExtra("phone", authResponse!!.phone)
                    intent.putExtra("status", authResponse!!.informationStatus)
                    startActivity(intent)
                }
            }
            // userRiskLevel "-10" asks the server for risk info instead of paying. Otherwise an
            // empty giftAddress leads to PayActivity, and a non-empty one opens it in a WebView
            // and closes this screen.
            R.id.btn_pay_on -> {
                if (authResponse != null) {
                    if (!TextUtils.isEmpty(authResponse!!.userRiskLevel)) {
                        if ("-10" == authResponse!!.userRiskLevel) {
                            getDataFromService(productType)
                        } else {
                            if (TextUtils.isEmpty(giftAddress)) {
                                if (!className.equals("PayActivity")) {
                                    intent.setClass(this@PayInfoActivity, PayActivity::class.java)
                                    intent.putExtra(CowboyTransDocument.TAG_ORDER_ID, orderId)
                                    startActivityForResult(intent, REQUEST_CODE_FOR_PAY)
                                } else {
                                    finish()
                                }
                            } else {
                                intent.setClass(this@PayInfoActivity, WebViewActivity::class.java)
                                intent.putExtra("url", giftAddress)
                                intent.putExtra("shareAble", false)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                // Logged on every tap, even when authResponse is still null and nothing else
                // happens.
                UmengStatistics(ClickEnum.order_data_continue_subscribe)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_info)
        // These extras are read once and kept in fields, because onClick needs them long after
        // creation.
        productType = getIntent().getStringExtra(CowboyTransDocument.TAG_PRODUCT_TYPE)
        orderId = getIntent().getStringExtra(CowboyTransDocument.TAG_ORDER_ID)
        giftAddress = getIntent().getStringExtra("url")
        className = getIntent().getStringExtra(CowboyTransDocument.TAG_CLASSNAME)
        initView()
    }

    private fun initView() {
        toolbar.setBackgroundColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setTitle("")
        toolbar.setNavigationOnClickListener({ onBackPressed() })

        layout_real_name.setOnClickListener(this)
        layout_basic.setOnClickListener(this)
        layout_evaluate.setOnClickListener(this)
        btn_pay_on.setOnClickListener(this)
        // The button stays disabled until setUIData sees all three steps complete.
        btn_pay_on.setClickable(false)

    }

    // Refreshes status on every return, so changes made in the child screens show up here.
    override fun onResume() {
        super.onResume()
        asyncTaskRisk()
    }


    // Any result from any request closes this screen. Only RESULT_OK for REQUEST_CODE_FOR_PAY
    // passes RESULT_OK back to the caller, and everything else leaves the default result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_PAY) {
            val intent = Intent()
            intent.putExtra(CowboyTransDocument.TREASURE_BUY_RESULT, true)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    // Shows the progress view, which doMessage hides again when any message arrives.
    private fun asyncTaskRisk() {
        lv_pay_deal.setVisibility(View.VISIBLE)
        PersonRiskAsyncTask(handler).execute()
    }

    private fun getDataFromService(productType: String) {
        val lowRiskAsyncTask = LowRiskAsyncTask()
        lowRiskAsyncTask.setHandler(handler)
        lowRiskAsyncTask.setProductType(productType)
        lowRiskAsyncTask.execute()
    }

    // The what code 4500 is the reply dealWithRiskList handles, and LOW_RISK_HANDLER_KEY is the
    // LowRiskAsyncTask reply. Other codes only hide the progress view.
    override fun doMessage(msg: Message?) {
        lv_pay_deal.setVisibility(View.GONE)
        when (msg?.what) {
            CowboyHandlerKey.LOW_RISK_HANDLER_KEY -> {
                val bundleLow = msg!!.getData()
                dealWithLowRisk(bundleLow!!)
            }
            CowboyHandlerKey.PERSON_RISK -> {
                val bundle = msg!!.getData()
                dealWithRiskList(bundle!!)
            }
        }
    }

    // A null status is treated as a connection failure. Status "10000" shows the popup only when
    // both riskInfo and tel are non-empty. Any other status toasts statusInfo. A null response
    // with a non-null status shows nothing.
    private fun dealWithLowRisk(bundle: Bundle) {
        val status = bundle.getString("status")
        val tempStr = bundle.getString("statusInfo")
        if (status == null) {
            showToast(R.string.tip_connect_io_exception)
            return
        }
        val lowRiskResponse = bundle.getParcelable<LowRiskResponse>("response")
        if (lowRiskResponse != null) {
            if ("10000" == status) {
                val riskInfo = lowRiskResponse.riskInfo
                val tel = lowRiskResponse.tel
                if (!TextUtils.isEmpty(riskInfo) && !TextUtils.isEmpty(tel)) {
                    val riskWindow = RiskWindow(this)
                    riskWindow.initPopupWindow(riskInfo, tel)
                    riskWindow.showAtLocation(btn_pay_on)
                }
            } else {
                showToast(tempStr)
            }
        }
    }

    // Only status "1200" with a non-null person_risk parcel updates authResponse. In every other
    // case the previous authResponse is kept and statusInfo is toasted.
    private fun dealWithRiskList(bundle: Bundle) {
        val status = bundle.getString("status")
        val tempStr = bundle.getString("statusInfo")
        if ("1200" == status) {
            authResponse = bundle.getParcelable<Parcelable>("person_risk") as AuthResponse?
            if (authResponse != null) {
                setUIData(authResponse!!)
            } else {
                showToast(tempStr)
            }
        } else {
            showToast(tempStr)
        }
    }

    // Each stage returns early when its status is empty, which also leaves the pay button in its
    // previous state. Values not matched by a when branch leave that row's text unchanged.
    private fun setUIData(auth: AuthResponse) {
        val certificationStatus = auth.certificiteStatus
        if (TextUtils.isEmpty(certificationStatus)) return
        when (certificationStatus) {
            "0" -> {
                tv_real_name.setText(R.string.personal_info_no)
                tv_real_name.setTextColor(getColorByRes(R.color.title_bar_background))
            }
            "1" -> {
                tv_real_name.setText(R.string.personal_info_checking)
                tv_real_name.setTextColor(getColorByRes(R.color.color999999))
            }
            "2" -> {
                tv_real_name.setText(R.string.personal_info_already)
                tv_real_name.setTextColor(getColorByRes(R.color.color999999))
            }
        }

        // Statuses "1" and "3"/"-9" use the same highlight colour as a missing real name, and "2"
        // uses the grey of a completed step.
        val risk = auth.riskStatus
        if (TextUtils.isEmpty(risk)) return
        when (risk) {
            "1" -> {
                tv_evaluate.setText(R.string.personal_info_overdue)
                tv_evaluate.setTextColor(getColorByRes(R.color.title_bar_background))
            }
            "2" -> {
                tv_evaluate.setText(R.string.personal_info_already)
                tv_evaluate.setTextColor(getColorByRes(R.color.color999999))
            }
            "3" -> {
                tv_evaluate.setText(R.string.personal_info_no)
                tv_evaluate.setTextColor(getColorByRes(R.color.title_bar_background))
            }
            "-9" -> {
                tv_evaluate.setText(R.string.personal_info_no)
                tv_evaluate.setTextColor(getColorByRes(R.color.title_bar_background))
            }
        }

        val info = auth.informationStatus
        if (TextUtils.isEmpty(info)) return
        if ("0" == info) {
            tv_basic.setText(R.string.personal_info_no)
            tv_basic.setTextColor(getColorByRes(R.color.title_bar_background))

        } else if ("1" == info) {
            tv_basic.setText(R.string.personal_info_already)
            tv_basic.setTextColor(getColorByRes(R.color.color999999))
        }

        // Enabled only when real name is "1" or "2", risk is "2" and info is "1". For example,
        // cert "1", risk "2", info "1" enables the blue button, while cert "2", risk "2", info "0"
        // greys it out.
        if (("2" == certificationStatus || "1" == certificationStatus) && "2" == risk && "1" == info) {
            btn_pay_on.setClickable(true)
            btn_pay_on.setBackgroundResource(R.drawable.shape_btn_bg_blue)
        } else {
            btn_pay_on.setClickable(false)
            btn_pay_on.setBackgroundResource(R.drawable.shape_btn_bg_grey)
        }

    }
}
