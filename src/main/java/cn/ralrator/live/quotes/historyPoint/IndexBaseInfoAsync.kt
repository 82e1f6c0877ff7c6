/*
 * Fetches index base info for a stock code on a background thread and posts the result Bundle to
 * the given handler as HANDLER_STOCK_INDEX_BASE_INFO. doInBackground fills in the status fields
 * and the response, or a network-error bundle when no response comes back, or the bundle from
 * doException when the call throws.
 */
package cn.ralrator.live.quotes.historyPoint

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class IndexBaseInfoAsync(val handler: Handler, val stockCode: String, val productType: String?, val mark: String?) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void): Bundle {
        var bundle: Bundle = Bundle()
        try {
            val response = AnalysisProtocolImpl.getInstance()
                    .getIndexBaseInfo(stockCode, productType, mark)
            // 判断接口，处理成功
            if (response != null) {
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
        } catch (e: Exception) {
            bundle = doException(e)
        }

        return bundle
    }

    override fun onPostExecute(result: Bundle?) {
        // A cancelled task posts nothing, so the handler never gets a message for it.
        if (!isCancelled) {
            // 获取消息对象
            val msg = handler.obtainMessage()
            // 设置消息标记
            msg.what = CowboyHandlerKey.HANDLER_STOCK_INDEX_BASE_INFO
            // 设置消息体内容
            msg.data = result

            msg.sendToTarget()
        }
    }
}
