// Stand-in for JPush's JPushMessageReceiver: a BroadcastReceiver that turns the push service's
// RECEIVE_MESSAGE broadcasts (sent here by JPushDelivery) into its callbacks. The callbacks do
// nothing until a subclass overrides them.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushDelivery.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(JPushDelivery.EXTRA_KIND);
        if (kind == null) {
            return;
        }
        // Only the six kinds JPushDelivery sends are dispatched, and a missing or unknown kind is
        // dropped. Unlike the SDK, nothing here ever calls onTagOperatorResult,
        // onCheckTagOperatorResult, onAliasOperatorResult, onCommandResult or
        // onMultiActionClicked, so overrides of those stay silent.
        switch (kind) {
            // The extras JSON that JPushDelivery puts on a message is not read, whereas the SDK's
            // CustomMessage carries it.
            case JPushDelivery.KIND_MESSAGE:
                CustomMessage message = new CustomMessage();
                message.messageId = intent.getStringExtra(JPushDelivery.EXTRA_MSG_ID);
                message.title = intent.getStringExtra(JPushDelivery.EXTRA_TITLE);
                message.message = intent.getStringExtra(JPushDelivery.EXTRA_MESSAGE);
                message.contentType = intent.getStringExtra(JPushDelivery.EXTRA_CONTENT_TYPE);
                onMessage(context, message);
                break;
            case JPushDelivery.KIND_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notificationOf(intent));
                break;
            case JPushDelivery.KIND_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notificationOf(intent));
                break;
            case JPushDelivery.KIND_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationOf(intent));
                break;
            case JPushDelivery.KIND_REGISTER:
                onRegister(context, intent.getStringExtra(JPushDelivery.EXTRA_REGISTRATION_ID));
                break;
            case JPushDelivery.KIND_CONNECTED:
                onConnected(context, intent.getBooleanExtra(JPushDelivery.EXTRA_CONNECTION_CHANGE, false));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notificationOf(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(JPushDelivery.EXTRA_MSG_ID);
        message.notificationTitle = intent.getStringExtra(JPushDelivery.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushDelivery.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushDelivery.EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
