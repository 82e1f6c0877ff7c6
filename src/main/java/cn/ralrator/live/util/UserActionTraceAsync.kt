/*
 * Sends a user-action trace for a room off the main thread and posts the result to the given
 * Handler as a Bundle. doInBackground calls CowboyLiveProtocolImpl's userActionTrace and packs the
 * response with its status fields. onPostExecute forwards that Bundle unless the task was
 * cancelled.
 */
package cn.ralrator.live.util

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl

class UserActionTraceAsync(val handler: Handler, val roomId: String?, val type: String?, val businessId: String?) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun onPostExecute(result: Bundle?) {
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg.data = result
            msg.sendToTarget()
        }
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val response = CowboyLiveProtocolImpl.getInstance().userActionTrace(roomId, type, businessId)
            val bundle = Bundle()
            // The response is stored under "response". Without a responseStatus, only a
            // network-error statusInfo is set and no "status" key is written.
            bundle.putParcelable("response", response as Parcelable?)
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response?.responseStatus?.statusInfo)
                bundle.putString("status", response?.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return bundle
        } catch (e: Exception) {
            // Failures go to BasicAsyncTask's doException, and the Bundle it returns is posted the
            // same way.
            return doException(e)
        }
    }
}
