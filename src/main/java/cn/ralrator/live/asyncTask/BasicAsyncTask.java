/*
 * Gives network tasks shared helpers that build the result Bundle and post it as a Message. A
 * missing "status" key marks a failure. The exception path and the no-reply path write only
 * "statusInfo", while a real reply writes both keys.
 */
package cn.ralrator.live.asyncTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.welravio.library.kline.bean.ResponseStatus;

/**
 * 所有网络异步任务的基类。doInBackground 把结果放进 Bundle：
 * "response"（Parcelable）、"status"、"statusInfo"；onPostExecute 再把 Bundle 作为
 * Message 的 data 发给界面的 Handler。
 */
public abstract class BasicAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private static final String TAG = "BasicAsyncTask";
	/** 没有拿到响应时给用户看的提示 */
	private static final String NET_ERROR = "网络异常，检查网络并重试";

	/**
	 * 请求抛出异常时生成的 Bundle：只有 "statusInfo"（异常的提示文字），没有 "status"，
	 * 收到的界面按失败处理。
	 */
	protected Bundle doException(Exception e) {
		// Logs under the concrete subclass's simple name, e.g. LiveRoomInfoAsyncTask.
		return doException(e, getClass().getSimpleName());
	}

	protected Bundle doException(Exception e, String tag) {
		Log.e(tag, "request failed", e);
		Bundle bundle = new Bundle();
		String message = e == null ? null : e.getMessage();
		// A null exception, or one whose message is empty, falls back to the network-error text.
		bundle.putString("statusInfo", TextUtils.isEmpty(message) ? NET_ERROR : message);
		return bundle;
	}

	/**
	 * 把响应状态写进 bundle 的 "status"、"statusInfo"；状态为空时按网络异常处理。
	 * 返回同一个 bundle，便于接着 putParcelable("response", …)。
	 */
	protected Bundle setBundleStatusInfo(Bundle bundle, ResponseStatus responseStatus) {
		if (responseStatus != null) {
			bundle.putString("status", responseStatus.getStatus());
			bundle.putString("statusInfo", responseStatus.getStatusInfo());
		} else {
			setBundleNetError(bundle);
		}
		return bundle;
	}

	/**
	 * 没有拿到响应：只写提示文字，不写 "status"。
	 */
	protected Bundle setBundleNetError(Bundle bundle) {
		bundle.putString("statusInfo", NET_ERROR);
		return bundle;
	}

	/**
	 * 任务未取消且 handler 不为空时，把 data 以 what 发给 handler。
	 */
	protected void setHandlerWhatAndData(Handler handler, int what, Bundle data) {
		// A cancelled task posts nothing, so its result never reaches the screen; a null handler
		// is only logged instead of throwing.
		if (isCancelled() || handler == null) {
			Log.d(TAG, "message " + what + " not sent");
			return;
		}
		// obtainMessage takes a pooled Message already aimed at this handler, so sendToTarget
		// delivers it there.
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(data);
		msg.sendToTarget();
	}
}
