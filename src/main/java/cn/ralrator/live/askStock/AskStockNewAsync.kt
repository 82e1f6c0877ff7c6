/*
 * Runs the selected-ask-stock request for one stock code and ask id on a background thread, packs
 * the reply into a Bundle and posts it to the given Handler as HANDLER_ASK_STOCK_NEW_RESULT.
 */
package cn.ralrator.live.askStock

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class AskStockNewAsync(
        var handler: Handler,
        var stockCode: String?,
        var askStockId: String?
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        // A cancelled task posts nothing, so the handler never sees a result for it.
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.HANDLER_ASK_STOCK_NEW_RESULT
            msg.data = result
            msg.sendToTarget()
        }
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val selectedAskStockResponse = CowboyStockProtocolImpl.getInstance().selectedAskStocks(stockCode, askStockId)
            val bundle = Bundle()
            bundle.putParcelable("response", selectedAskStockResponse)
            // Without a responseStatus only a fixed network-failure statusInfo is stored and
            // status stays unset, so a caller comparing status gets null and takes its failure
            // branch.
            if (selectedAskStockResponse?.responseStatus != null) {
                bundle.putString("statusInfo", selectedAskStockResponse.responseStatus?.statusInfo)
                bundle.putString("status", selectedAskStockResponse.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return bundle
        } catch (e: Exception) {
            return doException(e)
        }
    }
}
