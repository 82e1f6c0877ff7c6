/*
 * Shows the user's real-name authentication record. On create, PersonRiskAsyncTask is started with
 * the activity's handler, and its result comes back as message 4500 with a Bundle holding a
 * status, a status text and an AuthResponse. On status "1200" the certificate image, description,
 * name, ID number and a label for the certificate type are filled in. Otherwise the status text is
 * shown as a toast. Page-view events are sent on resume and pause.
 */
package cn.ralrator.live.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Message
import android.view.View

import cn.ralrator.live.R
import cn.ralrator.live.asyncTask.PersonRiskAsyncTask
import cn.ralrator.live.protocol.to.AuthResponse
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.CowboyHandlerKey

import com.bumptech.glide.request.RequestOptions

import kotlinx.android.synthetic.main.activity_personal_real_name.*

class PersonalRealNameActivity : BasicActivity() {


    @SuppressLint("SetTextI18n")
    override fun doMessage(msg: Message) {
        val bundle = msg.data
        when (msg.what) {
            CowboyHandlerKey.PERSON_RISK -> {
                dealWithUserInfoResponse(bundle)
                // lvRealName is hidden once the reply is handled, whatever its status.
                lvRealName.visibility = View.INVISIBLE
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_real_name)
        initView()
    }

    override fun onResume() {
        super.onResume()
        CowboyAgent.pageOn("REAL_NAME_YES","0","","1")
    }

    override fun onPause() {
        super.onPause()
        CowboyAgent.pageOff("REAL_NAME_YES","0","","1")
    }
    private fun initView() {
        initToolbar()
        asyncUserInfo()
    }

    private fun initToolbar(){
        toolbar.title = getText(R.string.real_name)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
    private fun asyncUserInfo() {
        PersonRiskAsyncTask(handler).execute()
    }




    @SuppressLint("SetTextI18n")
    private fun dealWithUserInfoResponse(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("1200" == status) {
            val response: AuthResponse? = bundle.getParcelable("person_risk")
            if (response!=null) {
                // The same drawable is used as the placeholder and the error image, so a missing
                // or failed image URL still shows the default picture.
                getRequestManager().load(response.certificiteImg)
                        .apply(RequestOptions().placeholder(R.drawable.real_name_big).error(R.drawable.real_name_big))
                        .into(AuthImg)
                AuthView.text = response.certificiteDesc
                tvRealName.text = response.realName
                tvID.text = response.certificateNo

                // Only the types "0", "1" and "2" have their own label. Any other value, including
                // null, gets the last label.
                when(response.certificateType){
                    "0" -> {
                        credentialsTypeView.text="身份证"
                    }
                    "1" -> {
                        credentialsTypeView.text="护照"
                    }
                    "2" -> {
                        credentialsTypeView.text="港澳通行证"
                    }
                    else -> {
                        credentialsTypeView.text="台湾居民来往大陆通行证"
                    }
                }

            }else
                showToast(statusInfo)
        } else {
            showToast(statusInfo)
        }
    }
}
