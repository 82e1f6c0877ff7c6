/*
 * Receives share results as an IUiListener and turns each outcome into a short toast for success,
 * failure or cancel. Each callback does not show the toast itself: it posts a message to mHandler,
 * and handleMessage shows the toast on that Handler's thread. After cancel() sets the flag, all
 * three callbacks return at once and post nothing, so no toast appears for a share the caller has
 * given up on.
 */
package cn.ralrator.live.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * @ClassName: BaseUIListener
 * @Description:分享回调的接口类
 */
public class BaseUIListener implements IUiListener {

    private Context mContext;
    private String mScope;
    private boolean mIsCaneled;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this listener, so
     * build the listener on the UI thread for the toasts to show. msg.obj is set by the callbacks
     * but is not read when choosing a toast.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_COMPLETE:
                    Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case ON_ERROR:
                    Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case ON_CANCEL:
                    Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

    };

    public BaseUIListener(Context context) {
        mContext = context;
    }

    public BaseUIListener(Context context, String scope) {
        mContext = context;
        mScope = scope;
    }

    public void cancel() {
        mIsCaneled = true;
    }

    /**
     * Message codes shared by the callbacks and handleMessage; each value must differ or two
     * outcomes would show the same toast.
     */
    private static final int ON_COMPLETE = 0;
    private static final int ON_ERROR = 1;
    private static final int ON_CANCEL = 2;

    public void onComplete(Object response) {
        if (mIsCaneled) {
            return;
        }
        // obtainMessage reuses a pooled Message already targeted at mHandler, so sendMessage needs
        // no further setup.
        Message msg = mHandler.obtainMessage();
        msg.what = ON_COMPLETE;
        msg.obj = response;
        mHandler.sendMessage(msg);
    }

    public void onError(UiError e) {
        if (mIsCaneled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_ERROR;
        msg.obj = e;
        mHandler.sendMessage(msg);
    }

    public void onCancel() {
        if (mIsCaneled) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = ON_CANCEL;
        mHandler.sendMessage(msg);
    }
}
