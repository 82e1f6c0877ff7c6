/*
 * Shows a bottom-anchored share panel that sends a web page link to WeChat Moments, a WeChat chat
 * or QQ. onCreate reads the title, text, link and image URL from the launching intent and fills in
 * defaults. It then starts a background image load, builds the bundle for the QQ helper and
 * creates the WeChat API before the buttons are styled. Each button click sends the share, logs an
 * analytics event chosen by isVideoShare and closes the panel, while onResume and onPause report
 * page entry and exit with the extras serialized to JSON.
 */
package cn.ralrator.live.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.share.CowboyQqShare
import cn.ralrator.live.share.SharePreferenceConstant
import cn.ralrator.live.statistics.ClickEnum
import cn.ralrator.live.statistics.CowboyAgent
import cn.ralrator.live.util.ImageUtils

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

/**
 *分享界面
 *
 */
class MyShareActivity : BasicActivity(), View.OnClickListener {
    /**
     * Created once in initWXShareService, which both initShareParams and sendRequestToWX call
     * before use.
     */
    private var mWXAPI: IWXAPI? = null

    private var shareUrl: String? = null
    private var shareTitle: String? = null
    private var shareContent: String? = null
    private var shareType = SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG
    private var shareMasterHeader: String? = null
    private var roomId: String? = null
    private var transBundle: Bundle? = null
    private var isVideoShare = false
    /**
     * Written by the background thread in initShareParams; while it is still null, sendRequestToWX
     * falls back to the logo_share drawable as the thumbnail.
     */
    private var bitmap: Bitmap? = null
    /**
     * JSON of all non-null intent extras, passed to CowboyAgent page tracking; stays null when
     * there are no extras.
     */
    private var mParam: String? = null

    /**
     * Scans every installed package for the QQ package name; returns false when the list is null
     * or has no match.
     */
    private val isQQClientAvailable: Boolean
        get() {
            val packageManager = this.packageManager
            val installedPackages = packageManager.getInstalledPackages(0)

            if (installedPackages != null) {
                for (i in installedPackages.indices) {
                    if (installedPackages[i].packageName == "com.tencent.mobileqq") {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Each branch sends first, then logs a live-video or ordinary event id depending on
     * isVideoShare, then finishes, so each open allows only one share.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvWX -> {
                sendRequestToWX(true)
                MobclickAgent.onEvent(this,
                    if (isVideoShare) ClickEnum.live_broadcast_share_wx_circle.id else ClickEnum.share_friend_circle.id)
                finish()
            }

            R.id.tvWXFriend -> {
                sendRequestToWX(false)
                MobclickAgent.onEvent(this,
                    if (isVideoShare) ClickEnum.live_broadcast_share_wx_friend.id else ClickEnum.share_friend.id)
                finish()
            }

            R.id.tvQQ -> {
                // The QQ helper receives transBundle, which initTransBundle filled from the same
                // intent values used for WeChat.
                CowboyQqShare(this, transBundle).doShareToQQ()
                MobclickAgent.onEvent(this,
                    if (isVideoShare) ClickEnum.live_broadcast_share_QQ.id else ClickEnum.share_qq.id)
                finish()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_activity_layout)

        // Must run before initView, because changeUIByType reads isVideoShare and skips all button
        // enabling and icons while mWXAPI is still null.
        initShareParams()
        initView()

        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            val extraMap = HashMap<String, Any>()
            val keys = bundle.keySet()
            // An extras bundle with no keys returns early, leaving mParam null for page tracking.
            if (keys.isNullOrEmpty()) return
            for (key in keys) {
                // Null extras are skipped so the Gson map holds only real values; for example,
                // extras {a=1, b=null} become {"a":1}.
                if (bundle[key] != null) {
                    extraMap[key] = bundle[key]!!
                }
            }
            if (extraMap.isNotEmpty()) {
                mParam = Gson().toJson(extraMap)
            }
        }
    }

    private fun initShareParams() {
        // Pins the window to the bottom and sets its width to the stored display width, so the
        // panel spans the screen like a sheet.
        window.setGravity(Gravity.BOTTOM)
        val layoutParams = window.attributes
        layoutParams.width = CowboySetting.DISPLAY_WIDTH
        window.attributes = layoutParams

        val intent = intent
        shareUrl = intent.getStringExtra("shareUrl")
        shareType = intent.getIntExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG)
        shareTitle = intent.getStringExtra("shareTitle")
        // An empty or missing title falls back to the share_title string resource.
        shareTitle = if (TextUtils.isEmpty(shareTitle)) resources.getString(R.string.share_title) else shareTitle
        shareContent = intent.getStringExtra("shareContent")
        // Given content is parsed as HTML and reduced to plain text, for example "<b>Hi</b>"
        // becomes "Hi"; empty content uses the share_content resource.
        shareContent = if (TextUtils.isEmpty(shareContent)) resources.getString(R.string.share_content) else Html.fromHtml(shareContent).toString()
        shareMasterHeader = intent.getStringExtra("share_img_url")
        roomId = intent.getStringExtra("roomId")
        isVideoShare = intent.getBooleanExtra(CowboyTransDocument.KEY_SHARE_IS_VIDEO_LIVE, false)
        if (!TextUtils.isEmpty(shareMasterHeader)) {
            // Glide's submit().get() blocks until the image is ready, so it runs off the main
            // thread; a failed load only prints the stack trace and leaves bitmap null.
            Thread {
                val futureTarget = Glide.with(this@MyShareActivity)
                    .asBitmap()
                    .load(shareMasterHeader)
                    .submit()
                try {
                    bitmap = futureTarget?.get()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }

        initTransBundle()
        initWXShareService()
    }

    private fun initTransBundle() {
        // Reuses an existing bundle but clears it first, so keys from an earlier fill do not
        // survive.
        if (transBundle == null) {
            transBundle = Bundle()
        } else {
            transBundle!!.clear()
        }
        // Keys match the intent extra names read in initShareParams.
        transBundle!!.putInt("share_type", shareType)
        transBundle!!.putString("shareUrl", shareUrl)
        transBundle!!.putString("shareTitle", shareTitle)
        transBundle!!.putString("shareContent", shareContent)
        transBundle!!.putString("share_img_url", shareMasterHeader)
    }

    private fun initWXShareService() {
        // The null check keeps registration to one time per activity instance.
        if (mWXAPI == null) {
            mWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
            mWXAPI!!.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    private fun initView() {
        changeUIByType(isVideoShare)

        findViewById<TextView>(R.id.tvWX).setOnClickListener(this)
        findViewById<TextView>(R.id.tvWXFriend).setOnClickListener(this)
        findViewById<TextView>(R.id.tvQQ).setOnClickListener(this)
    }

    /**
     * Any returned result closes the panel.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // pageOn/pageEnter here are paired with pageOff/pageQuit in onPause, using the same
        // arguments.
        CowboyAgent.pageOn("SHARE", "0", "", "1")
        CowboyAgent.pageEnter(javaClass.simpleName, mParam)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        CowboyAgent.pageOff("SHARE", "0", "", "1")
        CowboyAgent.pageQuit(javaClass.simpleName, mParam)
    }

    /**
     * The background is set before the null check, so the colour is applied even when the rest of
     * the styling is skipped.
     */
    private fun changeUIByType(isVideoLive: Boolean) {
        findViewById<ConstraintLayout>(R.id.clRootShareAct).setBackgroundResource(if (isVideoLive) R.color.share_black_bg else R.color.share_white_bg)
        if (mWXAPI == null) return

        // The WeChat buttons are disabled when the app is missing, and QQ is disabled when the
        // package scan finds nothing.
        findViewById<TextView>(R.id.tvWX).isEnabled = mWXAPI!!.isWXAppInstalled
        findViewById<TextView>(R.id.tvWXFriend).isEnabled = mWXAPI!!.isWXAppInstalled
        val isQQInstalled = isQQClientAvailable
        findViewById<TextView>(R.id.tvQQ).isEnabled = isQQInstalled
        if (isVideoLive) {
            findViewById<ConstraintLayout>(R.id.clRootShareAct).setBackgroundResource(R.color.share_black_bg)
            // Each button gets a full-colour icon when its app is installed, or a grey one when it
            // is missing, in the black or white theme.
            changeTextViewStyle(findViewById(R.id.tvWX), true, if (mWXAPI!!.isWXAppInstalled) R.mipmap.share_black_wx_circle else R.mipmap.share_black_gray_wx_circle)
            changeTextViewStyle(findViewById(R.id.tvWXFriend), true, if (mWXAPI!!.isWXAppInstalled) R.mipmap.share_black_wx_friend else R.mipmap.share_black_gray_wx_friend)
            changeTextViewStyle(findViewById(R.id.tvQQ), true, if (isQQInstalled) R.mipmap.share_black_qq else R.mipmap.share_black_gray_qq)
        } else {
            findViewById<ConstraintLayout>(R.id.clRootShareAct).setBackgroundResource(R.color.share_white_bg)
            changeTextViewStyle(findViewById(R.id.tvWX), false, if (mWXAPI!!.isWXAppInstalled) R.mipmap.share_white_wx_circle else R.mipmap.share_white_gray_wx_circle)
            changeTextViewStyle(findViewById(R.id.tvWXFriend), false, if (mWXAPI!!.isWXAppInstalled) R.mipmap.share_white_wx_friend else R.mipmap.share_white_gray_wx_friend)
            changeTextViewStyle(findViewById(R.id.tvQQ), false, if (isQQInstalled) R.mipmap.share_white_qq else R.mipmap.share_white_gray_qq)
        }
    }

    /**
     * Applies the black or white text style and puts the icon above the label at its intrinsic
     * size.
     */
    private fun changeTextViewStyle(tv: TextView, isVideoLive: Boolean, drawableTop: Int) {
        tv.setTextAppearance(this, if (isVideoLive) R.style.shareActTextStyleBlack else R.style.shareActTextStyleWhite)
        tv.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, drawableTop), null, null)
    }

    private fun sendRequestToWX(isShareToCircle: Boolean) {
        initWXShareService()
        // Checks install state first, then the API level against a fixed threshold, showing a
        // toast and sending nothing when either check fails.
        if (!mWXAPI!!.isWXAppInstalled) {
            Toast.makeText(this, R.string.weChatNotInstalled, Toast.LENGTH_SHORT).show()
        } else if (mWXAPI!!.wxAppSupportAPI < 0x22000001) {
            Toast.makeText(this, R.string.weChatNotSupportAPI, Toast.LENGTH_SHORT).show()
        } else {
            val webPage = WXWebpageObject()
            webPage.webpageUrl = shareUrl
            val msg = WXMediaMessage(webPage)
            msg.title = shareTitle
            msg.description = shareContent
            // Uses the preloaded header image when it is ready, otherwise the bundled logo; either
            // way it is compressed by ImageUtils with the value 32.
            val thumb = bitmap ?: BitmapFactory.decodeResource(resources, R.drawable.logo_share)
            msg.thumbData = ImageUtils.bitmapToByteArray(thumb, 32)
            val req = SendMessageToWX.Req()
            // A timestamp suffix makes each request's transaction string distinct.
            req.transaction = "webpage" + System.currentTimeMillis()
            req.message = msg
            // true targets Moments (WXSceneTimeline) and false targets a chat (WXSceneSession).
            req.scene = if (isShareToCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            mWXAPI!!.sendReq(req)
        }
    }
}
