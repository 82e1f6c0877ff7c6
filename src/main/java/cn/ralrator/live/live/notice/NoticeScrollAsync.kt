/*
 * Loads the notice scroll text for a room on a background thread and delivers it through the given
 * Handler. doInBackground packs the noticeTextScroll response and its status into a Bundle, and
 * onPostExecute posts that Bundle with what code 4707.
 */
package cn.ralrator.live.live.notice

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class NoticeScrollAsync(val handler: Handler, val roomId: String, val position: String, val databankId: String?) : BasicAsyncTask<Void, Void?, Bundle?>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.INDEX_PRODUCT_SCROLL, result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        var bundle: Bundle
        try {
            val response = AnalysisProtocolImpl.getInstance()
                    .noticeTextScroll(roomId, position, databankId)

            bundle = Bundle()
            bundle.putParcelable("response", response)
            // With no response or no responseStatus, only a fallback statusInfo is stored and
            // "status" stays absent, so readers get null for it.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5")
            }
        } catch (e: Exception) {
            bundle = doException(e)
        }
        return bundle
    }
}
