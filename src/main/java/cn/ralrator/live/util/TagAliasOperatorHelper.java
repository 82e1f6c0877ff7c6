/*
 * Sends push tag requests for this device through JPushInterface and logs the results that arrive
 * later. Callers fill a TagAliasBean, choose a sequence number and call handleAction on the shared
 * instance. The SDK runs the request asynchronously and reports back through the three result
 * methods. Those methods only log the sequence and error code, so the sequence is what ties a log
 * line to its request. Alias requests are refused here and only logged.
 */
package cn.ralrator.live.util;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * 极光推送标签操作：按 action 设置或查询本设备的标签，结果由 PushMessageReceiver 的回调转交到这里
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /** 覆盖设置标签 */
    public static final int ACTION_SET = 2;
    /** 查询全部标签 */
    public static final int ACTION_GET = 5;

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (instance == null) {
                    instance = new TagAliasOperatorHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 执行一次标签操作，sequence 与回调结果对应
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // A null context or bean is dropped silently, so no request is sent and no result callback
        // follows.
        if (context == null || bean == null) {
            return;
        }
        if (bean.isAliasAction) {
            // 别名由服务端绑定（AsyncUtils.asyncJpushBindAliases），这里只处理标签
            Log.w(TAG, "alias action " + bean.action + " is not handled here");
            return;
        }
        switch (bean.action) {
            case ACTION_SET:
                // setTags replaces the device's whole tag set with bean.tags rather than adding to
                // it.
                JPushInterface.setTags(context.getApplicationContext(), sequence, bean.tags);
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context.getApplicationContext(), sequence);
                break;
            // Any action other than 2 and 5 is only logged.
            default:
                Log.w(TAG, "unsupported tag action " + bean.action);
                break;
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "tag result: sequence=" + jPushMessage.getSequence() + ", errorCode="
                + jPushMessage.getErrorCode() + ", tags=" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "check tag result: sequence=" + jPushMessage.getSequence() + ", errorCode="
                + jPushMessage.getErrorCode());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "alias result: sequence=" + jPushMessage.getSequence() + ", errorCode="
                + jPushMessage.getErrorCode());
    }

    /**
     * 一次标签/别名操作的参数
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public boolean isAliasAction;
    }
}
