/*
 * Runs the forgot-password screen. The user enters a phone number, passes an image captcha on a
 * second screen, receives an SMS code, and submits a new password. Text watchers on the three
 * fields enable the reset button only when all inputs are present and the trimmed new password has
 * at least six characters. Async tasks post their results to the handler, and doMessage sends each
 * result to its response method, where a "1200" status counts as success. The shared isTicking
 * flag stops the phone watcher from re-enabling the code button while the 60-second countdown
 * runs.
 */
package cn.ralrator.live.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.asyncTask.ResetPasswordAsyncTask
import cn.ralrator.live.asyncTask.VerificationCodeForResetPwdAsyncTask
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetPasswordActivity : BasicActivity(), View.OnClickListener {

    // Set true when a code request succeeds and false when the countdown ends; the phone watcher
    // reads it to keep the code button disabled in between.
    var isTicking = false
    // Passed to startActivityForResult and checked again in onActivityResult to recognise the
    // captcha screen's reply.
    private val REQUEST_CODE_FOR_IMG_CODE = 0
    private var timeCount: TimeCount? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            // 获取验证码
            R.id.tvGetVerificationForget -> {
                clickGetVerificationBtn()
            }
            // 重置密码
            R.id.tvResetPsd -> {
                clickResetPasswordBtn()
            }
            // 联系客服
            R.id.tvWarningContact -> {
                JumpEnum.goCompanyContactAct()
                UmengStatistics(ClickEnum.forget_psd_connect_service)
            }
        }
    }

    // Receives messages posted by the two async tasks and routes them by message key.
    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            // 获取验证码
            CowboyHandlerKey.FORGET_PWD_MOBILE_VERIFY_CODE -> {
                val data = msg.data
                dealWithGetVerificationCodeResponse(data)
            }
            // 重置密码返回
            CowboyHandlerKey.RESET_PWD_FINISH -> {
                // Hides the progress view and re-enables the reset button before the status is
                // checked, so a failed reset lets the user try again.
                lvForgetPassword.visibility = View.INVISIBLE
                tvResetPsd.isEnabled = true

                val data = msg.data
                dealWithForgetPasswordResponse(data)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        initView()
    }

    override fun onDestroy() {
        timeCount?.cancel()
        timeCount = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the captcha request continues; cancelling the captcha screen
        // sends no SMS request.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_IMG_CODE) {
            val imgVerificationCode = data?.getStringExtra(CowboyTransDocument.KEY_IMG_CODE_RETURN)
            // The phone number is read from the field again at this point, not carried back from
            // the captcha screen.
            val phone = etPhoneForget.text.toString()
            asyncPhoneVerificationCode(phone.trim(), imgVerificationCode)
        }
    }

    private fun initView(){
        toolbar.title = getString(R.string.forget_psd_no_question)
        toolbar.navigationIcon = getDrawableById(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        initPhone()
        initVerification()
        initNewPassword()

        tvGetVerificationForget.setOnClickListener(this)
        tvResetPsd.setOnClickListener(this)
        tvWarningContact.setOnClickListener(this)
    }

    private fun initPhone(){
        etPhoneForget.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Counts the raw length, including spaces, so exactly 11 typed characters are
                // needed to enable the button.
                if (s.length == 11 && !isTicking) {
                    tvGetVerificationForget.isEnabled = true
                    tvGetVerificationForget.setBackgroundResource(R.drawable.register_bg_click)
                    tvGetVerificationForget.setTextColor(getColorByRes(R.color.title_bar_background))
                } else {
                    tvGetVerificationForget.isEnabled = false
                    tvGetVerificationForget.setBackgroundResource(R.drawable.register_bg1)
                    tvGetVerificationForget.setTextColor(getColorByRes(R.color.blog_author_text_color))
                }
                // Index 2 is the right-hand drawable. The clear icon is set only when missing, and
                // confirmTvResetPsdEnable still runs before the early return.
                if (!TextUtils.isEmpty(s) && etPhoneForget.compoundDrawables[2] == null) {    //设置清除图标
                    etPhoneForget.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableById(R.drawable.input_clear), null)
                    confirmTvResetPsdEnable()
                    return
                } else if (TextUtils.isEmpty(s)) {      //没有内容则清除图标
                    etPhoneForget.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                confirmTvResetPsdEnable()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        // Treats a touch as a tap on the clear icon when x falls inside the icon's width at the
        // right edge. For example, with width 600, paddingRight 20 and a 40-pixel icon, any x
        // above 540 clears the field.
        etPhoneForget.setOnTouchListener { v, event ->
            val drawableRight = etPhoneForget.compoundDrawables[2]
            if (drawableRight != null) {
                if (event.x > etPhoneForget.width - etPhoneForget.paddingRight - drawableRight.intrinsicWidth) {
                    // Clearing the text also fires afterTextChanged, which disables the code
                    // button and re-checks the reset button.
                    etPhoneForget.setText(null)
                    //并让删除按钮消失
                    etPhoneForget.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // Returning true consumes the touch, so the EditText gets no normal touch
                    // handling for it.
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }
    }

    private fun initVerification(){
        etVerificationForget.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                confirmTvResetPsdEnable()
            }
        })
    }

    private fun initNewPassword(){
        etNewPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                confirmTvResetPsdEnable()
            }
        })
    }

    private fun confirmTvResetPsdEnable() {
        // Enabled only if every field is non-blank and the trimmed password is at least 6
        // characters long; " abc12 " trims to 5 characters and leaves the button disabled.
        tvResetPsd.isEnabled =
                !(etPhoneForget.text.isNullOrBlank() || etVerificationForget.text.isNullOrBlank() || etNewPassword.text.isNullOrBlank() || etNewPassword.text.trim().length < 6)
    }

    // Declared inner so its callbacks can reach the activity's views and isTicking.
    private inner class TimeCount //第一个参数指定时间，第二个参数指定每次减少的时间
    (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {//计时器每走一步所要做的事情
            // Integer division rounds down, so 59500 ms remaining shows "59秒".
            val leftTimeStr = (millisUntilFinished / 1000).toString() + "秒"
            tvGetVerificationForget.text = leftTimeStr
            tvGetVerificationForget.setBackgroundResource(R.drawable.register_bg1)
            tvGetVerificationForget.setTextColor(getColorByRes(R.color.blog_author_text_color))
        }

        override fun onFinish() {//计时器结束时所要做的事情
            // Clearing the flag here lets the phone watcher re-enable the button on later edits.
            isTicking = false
            tvGetVerificationForget.setText(R.string.re_send)
            // The button is re-enabled whatever the current phone text is.
            tvGetVerificationForget.isEnabled = true
            tvGetVerificationForget.setBackgroundResource(R.drawable.register_bg_click)
            tvGetVerificationForget.setTextColor(getColorByRes(R.color.title_bar_background))
        }
    }

    private fun clickGetVerificationBtn(){
        val phone = etPhoneForget.text.toString()
        // Blank input gets its own message, checked before trimming; the length check below uses
        // the trimmed value.
        if (phone.isBlank()) {
            showToast(R.string.please_input_phone)
            return
        }
        val phone1 = phone.trim()
        if (phone1.length != 11) {
            showToast(R.string.please_input_right_phone)
        } else {
            // 跳转验证码页面
            startActivityForImgCode(phone1)
        }
    }

    private fun asyncPhoneVerificationCode(phone: String, imageCode: String?) {
        VerificationCodeForResetPwdAsyncTask(handler, phone, imageCode).execute()
    }

    private fun dealWithGetVerificationCodeResponse(data: Bundle) {
        // Both status and statusInfo are read as strings from the response bundle; statusInfo is
        // shown whether or not the request succeeded.
        val statusInfo = data?.getString("statusInfo")
        val status = data?.getString("status")
        showToast(statusInfo)
        if ("1200".equals(status)) {
            etVerificationForget?.setText(null)
            tvGetVerificationForget.isEnabled = false
            // Counts down 60 seconds, updating the label once per second.
            timeCount = TimeCount(60000, 1000)
            timeCount?.start()
            isTicking = true
        }
    }

    private fun clickResetPasswordBtn(){
        // Shows progress and disables the button so it cannot be pressed again until
        // RESET_PWD_FINISH re-enables it in doMessage.
        lvForgetPassword?.visibility = View.VISIBLE
        tvResetPsd.isEnabled = false

        val handler = handler
        val phone = etPhoneForget?.text.toString().trim() //手机号
        val verificationCode = etVerificationForget?.text.toString().trim() //验证码
        val psdNew = etNewPassword?.text.toString().trim() //新密码

        ResetPasswordAsyncTask(handler, phone, verificationCode, psdNew).execute()
    }

    private fun dealWithForgetPasswordResponse(data: Bundle) {
        val status = data?.getString("status")
        val statusInfo = data?.getString("statusInfo")
        showToast(statusInfo)

        // On success the screen closes; on any other status it stays open with the entered values
        // kept.
        if ("1200".equals(status)) {
            finish()
        }
    }

    private fun startActivityForImgCode(phone: String) {
        val intent = Intent(this@ForgetPasswordActivity, LoginCaptchaInputActivity::class.java)
        // The trimmed phone number is passed to the captcha screen, whose result comes back
        // through onActivityResult.
        intent.putExtra(CowboyTransDocument.KEY_LOGIN_CAPTCHA_PHONE, phone)
        startActivityForResult(intent, REQUEST_CODE_FOR_IMG_CODE)
    }

}
