/*
 * Cancels concern for the codes in stockCodeList through the stock protocol on a background
 * thread, packs the reply into a Bundle and hands that Bundle to the given handler under the
 * STOCK_CONCERN_CANCEL key.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class StockConcernCancelAsync(val handler: Handler, val stockCodeList: String) : BasicAsyncTask<Void?, Void?, Bundle?>() {
    override fun doInBackground(vararg p0: Void?): Bundle {
        return try {
            val response = CowboyStockProtocolImpl.getInstance().stockConcernCancel(stockCodeList)
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // With no reply or no status, only statusInfo is set, to a fixed network-error
            // message, and the status key stays absent.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus!!.statusInfo)
                bundle.putString("status", response.responseStatus!!.status)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
            bundle
        } catch (e: Exception) {
            doException(e)
        }
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.STOCK_CONCERN_CANCEL, result)
    }
}
