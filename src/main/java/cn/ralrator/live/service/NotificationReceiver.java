/*
 * Handles JPush broadcasts and turns them into local notifications, navigation and "has new"
 * flags. Before dispatching, onReceive stores the context, notification manager and preferences in
 * fields, and every helper below relies on them. A registration broadcast updates tags and binds
 * aliases. A custom message posts a notification chosen by its msgType and updates flags, and a
 * received notification updates the same flags without posting. An opened notification navigates
 * to a screen, and createNotification and sendNotification are shared by all the posting helpers.
 */
package cn.ralrator.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.FeedBackChatActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.MyAskingStockActivity;
import cn.ralrator.live.constant.NotificationEnum;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.model.NotificationReceiverModel;
import cn.ralrator.live.model.RedirectInfo;
import cn.ralrator.live.util.AsyncUtils;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.MobileUtils;
import cn.ralrator.live.util.TagAliasOperatorHelper;
import cn.ralrator.live.util.Utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class NotificationReceiver extends BroadcastReceiver {

    private static final String TAG = "NotificationReceiver";

    private NotificationManager mNotificationManager;
    private Context mContext;
    private CowboySharedPreferences mPreferences;

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // These fields are reassigned on each broadcast, so they hold the context of the latest
        // one.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mPreferences = CowboySharedPreferences.getPreferences();

        dealWithNotificationReceiver(intent);
    }

    private void dealWithNotificationReceiver(Intent intent) {

        // A broadcast without an action is ignored, which also keeps null out of the string switch
        // below.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        switch (intent.getAction()) {
            case "cn.jpush.android.intent.REGISTRATION":
                // 别名回调
                String mRegistrationId = null;
                // When the registration id is empty the tag step is skipped, but alias binding
                // still runs with that value.
                mRegistrationId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
                if (!TextUtils.isEmpty(mRegistrationId)) {
                    // Builds a tag request whose only tag is the MD5 of the registration id, with
                    // action code 2, passed to the helper with sequence 1.
                    Set<String> delSetAlias = new LinkedHashSet<>();

                    TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
                    bean.action = 2;
                    delSetAlias.add(Utils.MD5(mRegistrationId));

                    bean.tags = delSetAlias;
                    bean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(mContext, 1, bean);
                }

                AsyncUtils.INSTANCE.asyncJpushBindAliases(mContext, mRegistrationId);
                break;
            case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                pushMessage(intent.getExtras());
                break;
            case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                pushNotification(intent.getExtras());
                break;
            case "cn.jpush.android.intent.NOTIFICATION_OPENED":
                Log.e(TAG, "ACTION_NOTIFICATION_OPENED");
                // The flag is set before navigating, so code reached from openNotification sees it
                // as true.
                CowboySetting.HUAWEI_NOTIFICATION = true;
                openNotification(intent.getExtras());
                break;
            default:
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                break;

        }

    }

    /**
     * Posts a notification that opens the data bank web page, carrying the page URL, the id and a
     * MyDataBankModel with the last update time. The data bank id is parsed as both the
     * notification id and the PendingIntent request code, so it must be a decimal int or parseInt
     * throws. A second message for the same id replaces the earlier notification, and
     * FLAG_UPDATE_CURRENT replaces its extras.
     */
    private void databankNotification(NotificationReceiverModel model, String title, String content) {
        Intent intent = new Intent(mContext, DataBankWebViewActivity.class);
        intent.putExtra("databankUrl", model.getPageUrl());
        intent.putExtra("DatabankId", model.getDataBankId());
        MyDataBankModel myDatabankModel = new MyDataBankModel();
        myDatabankModel.setUpdateTime(model.getLastUpdateTime());
        myDatabankModel.setDataId(model.getDataBankId());
        intent.putExtra("DatabankNotificationModel", myDatabankModel);
        int notificationId = Integer.parseInt(model.getDataBankId());
        Notification notification = createNotification(title, content, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT, NotificationEnum.CHANNEL_PRIVATE_TREASURE.getId());
        sendNotification(notificationId, notification);
    }

    /**
     * Opens the asking-stock screen when VALID_ID is set; otherwise it opens the login screen with
     * a flag to return to the main screen afterwards.
     */
    private void scriptNotification(String title, String content) {
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            intent.setClass(mContext, MyAskingStockActivity.class);
        } else {
            intent.putExtra("backToMainActivityAfterLogin", true);
            intent.setClass(mContext, LoginActivity.class);
        }
        // The fixed id means each new script message replaces the previous one, while the
        // PendingIntent uses request code 0.
        int notificationId = 9666;
        Notification notification = createNotification(title, content, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, NotificationEnum.CHANNEL_PRIVATE_ASK_STOCK.getId());
        sendNotification(notificationId, notification);
    }

    private void feedbackNotification(NotificationReceiverModel model, String title, String content) {
        // Messages without a feedback id post nothing and record nothing.
        if (TextUtils.isEmpty(model.getFeedbackId())) {
            return;
        }
        Intent intent = new Intent(mContext, FeedBackChatActivity.class);
        intent.putExtra("notificationClick", true);
        intent.putExtra("showInputBar", true);
        String feedbackId = model.getFeedbackId();
        intent.putExtra("feedbackId", feedbackId);
        CowboySharedPreferences preferences = CowboySharedPreferences.getInstance(mContext);
        String feedbackIds = preferences.getString(CowboySetting.VALID_ID);
        // Appends the id to a pipe-terminated list kept under the key held in VALID_ID. An empty
        // list gives "34|", and "12|" becomes "12|34|"; an id already present is appended again.
        if (TextUtils.isEmpty(feedbackIds)) {
            preferences.putString(CowboySetting.VALID_ID, feedbackId + "|");
        } else {
            String replaceId = feedbackIds + feedbackId + "|";
            preferences.putString(CowboySetting.VALID_ID, replaceId);
        }
        // The feedback id doubles as notification id and request code, so it must parse as an int.
        int notificationId = Integer.parseInt(model.getFeedbackId());
        Notification notification = createNotification(title, content, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT, NotificationEnum.CHANNEL_PRIVATE_FEEDBACK.getId());
        sendNotification(notificationId, notification);
    }

    /**
     * Handles custom messages: posts a notification chosen by msgType and sets the matching
     * has-new flags in memory and in preferences.
     */
    private void pushMessage(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int notificationId = 0;
        String message_id = bundle.getString("cn.jpush.android.MSG_ID");
        // messages without a usable message id are ignored
        if (TextUtils.isEmpty(message_id) || message_id.length() < 8) {
            return;
        }
        // Parses the first eight characters of the message id, e.g. "1234567890" gives 12345678.
        // Eight digits always fit in an int, but a non-digit among them throws.
        notificationId = Integer.parseInt(message_id.substring(0, 8));
        String title = bundle.getString("cn.jpush.android.TITLE");
        String content = bundle.getString("cn.jpush.android.MESSAGE");

        String notificationExtra = bundle.getString("cn.jpush.android.EXTRA");
        NotificationReceiverModel model = JsonUtil.Json2Object(notificationExtra, NotificationReceiverModel.class);
        // Unparseable extras or a missing msgType end handling with no notification.
        if (model == null || TextUtils.isEmpty(model.getMsgType())) {
            return;
        }
        switch (model.getMsgType()) {
            case "script":
                CowboySetting.personStockHasNew = true;
                mPreferences.putBoolean("persion_stock_has_new", true);
                scriptNotification(title, content);
                break;
            case "dataBank":
                // Posts first, then marks this data bank as new with flag 1 and re-queries both
                // has-new flags, so the recomputed flags include this item before they are saved.
                databankNotification(model, title, content);

                MyDataBankModel myDatabankModel = new MyDataBankModel();
                myDatabankModel.setUpdateTime(model.getLastUpdateTime());
                myDatabankModel.setDataId(model.getDataBankId());
                DataBankDBAdapter mDataBankDBAdapter = new DataBankDBAdapter(mContext);
                mDataBankDBAdapter.open();
                mDataBankDBAdapter.updateHasNewDataBank(myDatabankModel, 1);
                CowboySetting.databankHasNew = mDataBankDBAdapter.queryDataBankHasNew();
                CowboySetting.historyDatabankHasNew = mDataBankDBAdapter.queryHistoryDataBankHasNew();
                mPreferences.putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
                mPreferences.putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
                break;
            case "feedback":
                feedbackNotification(model, title, content);
                break;
        }

        // This method only sets HAS_NEW to true and never clears it; a message of an unknown type
        // still sets it if an earlier flag is already true.
        if (CowboySetting.databankHasNew || CowboySetting.historyDatabankHasNew || CowboySetting.personStockHasNew) {
            CowboySetting.HAS_NEW = true;
        }

    }

    /**
     * Handles notifications already received: applies the same flag and preference updates as
     * pushMessage for each msgType but posts nothing.
     */
    private void pushNotification(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        String notificationExtra = bundle.getString("cn.jpush.android.EXTRA");
        Gson gson = new Gson();
        // Gson returns null for a null or empty extra, and the check below catches that.
        NotificationReceiverModel model = gson.fromJson(notificationExtra, NotificationReceiverModel.class);
        if (model == null) {
            return;
        }

        String msgType = model.getMsgType();
        if ("script".equals(msgType)) {
            CowboySetting.personStockHasNew = true;
            mPreferences.putBoolean("persion_stock_has_new", true);
        } else if ("dataBank".equals(msgType)) {
            MyDataBankModel myDatabankModel = new MyDataBankModel();
            myDatabankModel.setUpdateTime(model.getLastUpdateTime());
            myDatabankModel.setDataId(model.getDataBankId());
            DataBankDBAdapter mDataBankDBAdapter = new DataBankDBAdapter(mContext);
            mDataBankDBAdapter.open();
            mDataBankDBAdapter.updateHasNewDataBank(myDatabankModel, 1);
            CowboySetting.databankHasNew = mDataBankDBAdapter.queryDataBankHasNew();
            CowboySetting.historyDatabankHasNew = mDataBankDBAdapter.queryHistoryDataBankHasNew();
            mPreferences.putBoolean("history_data_bank_has_new", CowboySetting.historyDatabankHasNew);
            mPreferences.putBoolean("data_bank_has_new", CowboySetting.databankHasNew);
        } else if ("feedback".equals(msgType)) {
            // Appends without an empty check; string concatenation turns a null id into "null|".
            String feedbackId = model.getFeedbackId();
            String feedbackIds = mPreferences.getString(CowboySetting.VALID_ID);
            if (TextUtils.isEmpty(feedbackIds)) {
                mPreferences.putString(CowboySetting.VALID_ID, feedbackId + "|");
            } else {
                String replaceId = feedbackIds + feedbackId + "|";
                mPreferences.putString(CowboySetting.VALID_ID, replaceId);
            }
        }

        if (CowboySetting.databankHasNew || CowboySetting.historyDatabankHasNew || CowboySetting.personStockHasNew) {
            CowboySetting.HAS_NEW = true;
        }
    }

    /**
     * Navigates when the user taps a notification. With no className the model goes to
     * MobileUtils.startNotificationActivity; otherwise a RedirectInfo is built for JumpEnum.
     */
    private void openNotification(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String notificationExtra = bundle.getString("cn.jpush.android.EXTRA");
        Gson gson = new Gson();
        NotificationReceiverModel model = gson.fromJson(notificationExtra, NotificationReceiverModel.class);
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getClassName())) {
            MobileUtils.startNotificationActivity(mContext, model);
        } else {
            RedirectInfo redirectInfo = new RedirectInfo();
            redirectInfo.className = model.getClassName();
            if (!TextUtils.isEmpty(model.getParamsMap())) {
                // paramsMap is a JSON string decoded into a raw HashMap, so Gson yields Double for
                // numbers, e.g. {"id":5} gives 5.0.
                redirectInfo.paramsMap = gson.fromJson(model.getParamsMap(), HashMap.class);
            }
            JumpEnum.INSTANCE.skipActivity(redirectInfo, mContext, true);
        }

    }

    /**
     * Builds a high-priority, auto-cancelling notification with the default notification sound. id
     * is the PendingIntent request code, so equal ids with FLAG_UPDATE_CURRENT share one
     * PendingIntent whose extras are replaced.
     */
    private Notification createNotification(String title, String content, int id, Intent intent, int flags, String channelId) {
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, flags);
        Bitmap largeIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder builder;
        // From Android O a channel id is required and the channel's settings govern sound and
        // importance. Below O, channelId is unused and setPriority and setSound apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(mContext, channelId);
        } else {
            builder = new Notification.Builder(mContext);
        }
        //创建notification builder
        builder.setLargeIcon(largeIcon)
                .setSmallIcon(R.drawable.jpush_notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)//点击之后通知消失
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(sound)
                .setContentIntent(pendingIntent);


        return builder.build();
    }

    private void sendNotification(int notificationId, Notification notification) {
        // The manager is null before onReceive has run or when the service is unavailable, and
        // then nothing is posted.
        if (mNotificationManager != null) {
            mNotificationManager.notify(notificationId, notification);
        }
    }

    private void cancelNotification(int notificationId) {
        // Cancels by the same id that sendNotification posted under.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(notificationId);
        }
    }
}
