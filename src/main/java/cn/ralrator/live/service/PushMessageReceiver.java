/*
 * Receives push SDK callbacks and turns some of them into app actions. A custom message enters
 * through onMessage, which caches the NotificationManager and hands off to pushMessage.
 * pushMessage parses a model, and for the "feedback" type feedbackNotification records the
 * feedback id in shared preferences and builds a notification via createNotification before
 * sendNotification posts it. A tapped notification goes through onNotifyMessageOpened to
 * openNotification, which either opens a default notification screen or jumps to a named activity.
 * Registration tags the device and binds aliases, tag and alias results are forwarded to
 * TagAliasOperatorHelper, and the other callbacks only log.
 */
package cn.ralrator.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.FeedBackChatActivity;
import cn.ralrator.live.constant.NotificationEnum;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.NotificationReceiverModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.TagAliasOperatorHelper;
import cn.ralrator.live.util.Utils;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 极光消息接收者
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * Set only in onMessage, so sendNotification posts nothing until this instance has received a
     * custom message.
     */
    private NotificationManager mNotificationManager;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        pushMessage(context,customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);

        // Raised on every opened notification, whether or not the extras below parse.
        CowboySetting.HUAWEI_NOTIFICATION = true;

        openNotification(context,message.notificationExtras);
    }

    private void openNotification(Context context, String extra){
        // The notification extras JSON is mapped onto the model; if Gson yields null, nothing is
        // opened.
        NotificationReceiverModel notificationReceiverModel = new Gson().fromJson(extra, NotificationReceiverModel.class);
        if(notificationReceiverModel == null){
            return;
        }
        // An empty class name routes to the default notification activity; otherwise the class
        // name and optional params drive JumpEnum.
        if(TextUtils.isEmpty(notificationReceiverModel.getClassName())){
            MobileUtils.startNotificationActivity(context,notificationReceiverModel);
        }else {
            RedirectInfo redirectInfo = new RedirectInfo();
            redirectInfo.className = notificationReceiverModel.getClassName();
            if(!TextUtils.isEmpty(notificationReceiverModel.getParamsMap())){
                // paramsMap is a JSON string decoded into an untyped HashMap, so Gson's default
                // types apply, with numbers arriving as Double values.
                redirectInfo.paramsMap = new Gson().fromJson(notificationReceiverModel.getParamsMap(),HashMap.class);
            }
            JumpEnum.INSTANCE.skipActivity(redirectInfo
                    ,context,true);
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known extra only logs which button was pressed; an unknown value falls to the last
        // branch, and no action is dispatched.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] "+ message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] "+ message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // An empty id skips tagging, but alias binding below still runs with it.
        if(!TextUtils.isEmpty(registrationId)){
            Set<String> tagList = new LinkedHashSet<>();
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            // The only tag is the value Utils.MD5 returns for the registration id, and it is set
            // with ACTION_SET under sequence 1.
            tagList.add(Utils.MD5(registrationId));
            tagAliasBean.tags = tagList;
            tagAliasBean.isAliasAction = false;
            TagAliasOperatorHelper.getInstance().handleAction(context,1,tagAliasBean);
        }

        // Runs on every registration callback, including one with an empty id.
        AsyncUtils.INSTANCE.asyncJpushBindAliases(context,registrationId);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] "+b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] "+ cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The helper sees the result before the superclass handler runs; the check-tag and alias
        // callbacks below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    private void pushMessage(Context context,CustomMessage customMessage) {
        if (customMessage == null) {
            return;
        }
        String msgId = customMessage.messageId;

        // Messages whose id is empty or shorter than 8 characters are dropped before any parsing.
        if (TextUtils.isEmpty(msgId) || msgId.length() < 8) {
            return;
        }
        String title = customMessage.title;
        String content = customMessage.message;

        // The model is parsed from contentType, not from the message body; the title and message
        // text become the notification's text.
        NotificationReceiverModel model= JsonUtil.Json2Object(customMessage.contentType, NotificationReceiverModel.class);
        if (model == null) return;
        String msgType = model.getMsgType();

        if(!TextUtils.isEmpty(msgType)){
            // Only "feedback" produces a notification; any other non-empty type falls through to
            // the flag check.
            switch (msgType){
                case "feedback":
                        feedbackNotification(context,model,title,content);
                    break;
            }

            // HAS_NEW is set when any of the three flags is already true, for any non-empty
            // message type; it is never cleared here.
            if(CowboySetting.databankHasNew || CowboySetting.historyDatabankHasNew || CowboySetting.personStockHasNew){
                CowboySetting.HAS_NEW = true;
            }
        }
    }

    private void feedbackNotification(Context context,NotificationReceiverModel model,String title,String content){
        // Without a feedback id, neither the preference update nor the notification happens.
        if(TextUtils.isEmpty(model.getFeedbackId())){
            return;
        }
        Intent intent = new Intent(context,FeedBackChatActivity.class);
        int requestCode = 0;
        // These extras tell FeedBackChatActivity that it was opened from a notification and should
        // show the input bar.
        intent.putExtra("notificationClick",true);
        intent.putExtra("showInputBar",true);
        intent.putExtra("feedbackId",model.getFeedbackId());
        String feedbackId = model.getFeedbackId();
        CowboySharedPreferences useInfo = CowboySharedPreferences.getInstance(context);
        // Ids accumulate as a '|'-terminated list, for example "12|" and then "12|34|"; a repeated
        // id is appended again.
        String validId = useInfo.getString(CowboySetting.VALID_ID);
        if(TextUtils.isEmpty(validId)){
            useInfo.putString(CowboySetting.VALID_ID,feedbackId+"|");
        }else {
            validId = validId + feedbackId + "|";
            useInfo.putString(CowboySetting.VALID_ID,validId);
        }
        // The feedback id serves as both the PendingIntent request code and the notification id,
        // so it must be a decimal int or parseInt throws. For example, two messages for id 42
        // share code 42, so FLAG_UPDATE_CURRENT refreshes the intent extras and the second
        // notification replaces the first, while id 43 appears separately.
        requestCode = Integer.parseInt(model.getFeedbackId());
        Notification firstNotification = createNotification(context,title,content,requestCode,intent, PendingIntent.FLAG_UPDATE_CURRENT, NotificationEnum.CHANNEL_PRIVATE_FEEDBACK.getId());
        sendNotification(requestCode,firstNotification);
    }

    private Notification createNotification(Context context,String title,String content,int requestCode,Intent intent,int flag,String CHANNEL_ID){
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flag);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder builder = null;
        // From API 26 the builder must name a channel; on older versions the channel id is not
        // used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { //Android O(API 26)
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification on tap; PRIORITY_MAX and the sound take effect
        // before API 26, while on newer versions the channel's settings govern.
        builder.setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    private void sendNotification(int id, Notification notification){
        if(mNotificationManager != null){
            mNotificationManager.notify(id, notification);
        }
    }

}
