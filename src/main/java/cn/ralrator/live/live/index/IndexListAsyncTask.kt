/*
 * Fetches a room's index list off the main thread and posts it to a Handler. doInBackground packs
 * the response and its status into a Bundle, and onPostExecute sends that Bundle as a
 * LIVE_ROOM_INDEX_LIST_HANDLER_KEY message unless the task was cancelled.
 */
package cn.ralrator.live.live.index

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl

class IndexListAsyncTask(val handler: Handler, val roomId: String?) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        if (!this.isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.LIVE_ROOM_INDEX_LIST_HANDLER_KEY
            msg.data = result
            msg.sendToTarget()
        }

    }

    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val response = CowboyLiveProtocolImpl.getInstance().indexList(roomId)
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // A null response or status stores only a fixed network-error text under statusInfo,
            // with no status key.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response!!.responseStatus?.statusInfo)
                bundle.putString("status", response!!.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return bundle
        } catch (e: Exception) {
            // Any exception becomes the Bundle returned by doException from BasicAsyncTask.
            return doException(e)
        }

    }
}
