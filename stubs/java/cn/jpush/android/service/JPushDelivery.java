// Part of the JPush stand-in, not a JPush API: plays the push service on this device. Each call
// sends the broadcasts the service would send to the app: RECEIVE_MESSAGE for its
// JPushMessageReceiver subclasses, and the classic cn.jpush.android.intent.* actions with their
// cn.jpush.android.* extras for plain receivers. Both go only to the app's own package and reach
// the receivers declared for those actions in the manifest. An event that a classic receiver is
// declared for (registration, message, notification arrived or opened) goes to it alone, so each
// event is handled once; the rest go to the JPushMessageReceiver.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

public final class JPushDelivery {

    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    static final String EXTRA_KIND = "cn.jpush.android.stand_in.KIND";
    static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    static final String KIND_MESSAGE = "message";
    static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    static final String KIND_NOTIFICATION_DISMISSED = "notification_dismissed";
    static final String KIND_REGISTER = "register";
    static final String KIND_CONNECTED = "connected";

    private JPushDelivery() {
    }

    /** The device got its registration id and is connected. */
    public static void deliverRegistration(Context context, String registrationId) {
        Intent classic = new Intent(ACTION_REGISTRATION);
        classic.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        sendOne(context, classic, receiverIntent(KIND_REGISTER).putExtra(EXTRA_REGISTRATION_ID, registrationId));
        send(context, receiverIntent(KIND_CONNECTED).putExtra(EXTRA_CONNECTION_CHANGE, true));
    }

    /** A custom (pass-through) message; {@code extra} is the sender's extras as JSON. */
    public static void deliverMessage(Context context, String messageId, String title, String message,
                                      String contentType, String extra) {
        Intent classic = new Intent(ACTION_MESSAGE_RECEIVED);
        classic.putExtra(EXTRA_MSG_ID, messageId);
        classic.putExtra(EXTRA_TITLE, title);
        classic.putExtra(EXTRA_MESSAGE, message);
        classic.putExtra(EXTRA_CONTENT_TYPE, contentType);
        classic.putExtra(EXTRA_EXTRA, extra);
        Intent forReceiver = receiverIntent(KIND_MESSAGE);
        forReceiver.putExtras(classic);
        sendOne(context, classic, forReceiver);
    }

    /** A notification reached the device; {@code extras} is the sender's extras as JSON. */
    public static void deliverNotification(Context context, String messageId, String title, String alert,
                                           String extras) {
        sendOne(context, notificationIntent(ACTION_NOTIFICATION_RECEIVED, messageId, title, alert, extras),
                notificationIntent(ACTION_RECEIVE_MESSAGE, messageId, title, alert, extras).putExtra(EXTRA_KIND, KIND_NOTIFICATION_ARRIVED));
    }

    /** The user tapped a delivered notification. */
    public static void openNotification(Context context, String messageId, String title, String alert,
                                        String extras) {
        sendOne(context, notificationIntent(ACTION_NOTIFICATION_OPENED, messageId, title, alert, extras),
                notificationIntent(ACTION_RECEIVE_MESSAGE, messageId, title, alert, extras).putExtra(EXTRA_KIND, KIND_NOTIFICATION_OPENED));
    }

    /** The user swiped a delivered notification away. */
    public static void dismissNotification(Context context, String messageId, String title, String alert,
                                           String extras) {
        send(context, notificationIntent(ACTION_RECEIVE_MESSAGE, messageId, title, alert, extras)
                .putExtra(EXTRA_KIND, KIND_NOTIFICATION_DISMISSED));
    }

    private static Intent receiverIntent(String kind) {
        return new Intent(ACTION_RECEIVE_MESSAGE).putExtra(EXTRA_KIND, kind);
    }

    private static Intent notificationIntent(String action, String messageId, String title, String alert,
                                             String extras) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_MSG_ID, messageId);
        intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras);
        return intent;
    }

    /** The classic broadcast when a receiver of the app is declared for it, else the JPushMessageReceiver's. */
    private static void sendOne(Context context, Intent classic, Intent forReceiver) {
        classic.setPackage(context.getPackageName());
        send(context, context.getPackageManager().queryBroadcastReceivers(classic, 0).isEmpty() ? forReceiver : classic);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
