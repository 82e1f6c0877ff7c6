/*
 * Fetches one page of a room's broadcast list off the main thread and hands the result to a
 * Handler. doInBackground packs the response and its status text into a Bundle. onPostExecute
 * sends that Bundle as a message unless the task was cancelled.
 */
package cn.ralrator.live.live.liveBroadcast

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl

class LiveBroadListAsync(val handler: Handler, val roomId: String, val pageNum: String) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        // A cancelled task sends nothing, so its handler never hears about that request.
        if (!isCancelled) {
            val message = handler.obtainMessage()
            // page "-9" is the request made for the alarm-time popup window
            message.what = if (pageNum != "-9") 4464 else 4457
            message.data = result
            message.sendToTarget()
        }
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            // The response is stored under "response" even when it is null.
            val liveBroadListResponse = CowboyLiveProtocolImpl.getInstance().liveBroadList(roomId, pageNum)
            Bundle().apply {
                putParcelable("response", liveBroadListResponse)
                // With no status object, "status" is left unset and only a fixed network-error
                // text is put in "statusInfo".
                if (liveBroadListResponse?.responseStatus != null) {
                    putString("statusInfo", liveBroadListResponse?.responseStatus?.statusInfo)
                    putString("status", liveBroadListResponse?.responseStatus?.status)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
        } catch (e: Exception) {
            // Any exception makes the task return whatever Bundle doException produces.
            doException(e)
        }
    }
}
