/*
 * Sends images to WeChat and QQ through their SDKs, using one static instance created on the first
 * request. The constructor registers the WeChat app and creates the QQ handle from the Activity it
 * receives. Later getInstance calls return that same instance and ignore their argument. shareWX
 * builds a WeChat image message with a time-based transaction id, while shareQQ first saves the
 * bitmap to a file and passes its path to QQ.
 */
package cn.ralrator.live.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.ralrator.live.listener.BaseUIListener;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class ShareUtils {
	/**
	 * Holds the Activity from the first getInstance call for as long as the static instance lives,
	 * and shareQQ shares from it rather than from its Context argument.
	 */
	private static ShareUtils instance;
	private Activity activity;
	/*-- 微信 --*/
    private IWXAPI api;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /*-- QQ --*/
    private Tencent mTencent;
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static ShareUtils getInstance(Activity activity) {
		if(instance == null){
			instance = new ShareUtils(activity);
		}
		return instance;
	}

	private ShareUtils(Activity activity) {
		this.activity = activity;
        //init weixin
        api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);

        //init QQ
        mTencent = Tencent.createInstance(QQ_APP_ID, activity);
	}

	/***
	 * SEND IMAGE TO WEIXIN
	 * @param type 1 : chat, anything else: moments
	 * @param image image byte[]
	 * @param thumb thumb byte[]
     */
    public void shareWX(int type, byte[] image, byte[] thumb) {
        int scene = type == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WXImageObject imgObj = new WXImageObject(image);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.thumbData = thumb;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // For "img" the id is "img" directly followed by the digits of System.currentTimeMillis();
        // a null type yields the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /***
     * SHARE IMAGE TO QQ
     * @param mContext context
     * @param b image to share
     */
    public void shareQQ(Context mContext,Bitmap b) {
        String imageLocalUrl = BitmapUtils.saveBitmap(mContext, b);
        // Sharing happens only when the saved path ends in ".jpg"; any other path is dropped with
        // no callback.
        if(imageLocalUrl.endsWith(".jpg")){
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", imageLocalUrl);
            // 5: image share type
            params.putInt("req_type", 5);
            mTencent.shareToQQ(activity, params, new BaseUIListener(activity));
        }
    }

}
