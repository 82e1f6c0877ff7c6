/*
 * Runs the smart-tag enter request for latestId off the main thread and packs the result into a
 * Bundle under the "response", "status" and "statusInfo" keys. On the main thread it then posts
 * that Bundle to the given Handler with SMART_TAG_ENTER.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 * <p>
 *  进入智能标签选股并获取推送消息
 * </p>
 *
 */
class SmartTagEnterAsync(val handler: Handler, val latestId: String) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg voids: Void): Bundle {
        try {
            val smartTagEnterResponse = CowboyStockProtocolImpl.getInstance().smartTagEnter(latestId)
            val bundle = Bundle().apply {
                putParcelable("response", smartTagEnterResponse)
                // With no reply or no status, only a fixed network-error statusInfo is set and the
                // "status" key is left absent.
                if (smartTagEnterResponse?.responseStatus != null) {
                    putString("statusInfo", smartTagEnterResponse.responseStatus.statusInfo)
                    putString("status", smartTagEnterResponse.responseStatus.status)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
            return bundle
        } catch (e: Exception) {
            // Any exception from the request becomes a Bundle through doException, and
            // onPostExecute forwards that Bundle the same way.
            return doException(e)
        }
    }

    override fun onPostExecute(bundle: Bundle?) {
        super.onPostExecute(bundle)
        setHandlerWhatAndData(handler, CowboyHandlerKey.SMART_TAG_ENTER, bundle)
    }
}
