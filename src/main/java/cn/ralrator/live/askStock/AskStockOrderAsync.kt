/*
 * Places an ask-stock order off the main thread and returns the outcome to the given Handler.
 * doInBackground passes the three constructor values to the protocol singleton's askStocksOrder
 * and packs the response and its status into a Bundle. onPostExecute then posts that Bundle under
 * ASKSTOCK_ORDER_HANDLER_KEY unless the task was cancelled.
 */
package cn.ralrator.live.askStock

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 * 问股下单异步任务
 */
class AskStockOrderAsync(var handler: Handler, var answerUserName: String?, var refBusinessId: String?, var productType: String?) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        if (!this.isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.ASKSTOCK_ORDER_HANDLER_KEY
            msg.data = result
            msg.sendToTarget()
        }
    }

    override fun doInBackground(vararg p0: Void): Bundle {
        try {
            var askStockOrderResponse: AskStockOrderResponse? = CowboyStockProtocolImpl.getInstance().askStocksOrder(answerUserName,
                    refBusinessId, this.productType)
            val bundle = Bundle()
            bundle.putParcelable("response", askStockOrderResponse)
            // If the response or its status is null, only a fallback statusInfo message is stored
            // and the "status" key stays absent.
            if (null != askStockOrderResponse?.responseStatus) {
                bundle.putString("statusInfo", askStockOrderResponse.responseStatus?.statusInfo)
                bundle.putString("status", askStockOrderResponse.responseStatus?.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return bundle
        } catch (e: Exception) {
            return doException(e)
        }

    }
}
