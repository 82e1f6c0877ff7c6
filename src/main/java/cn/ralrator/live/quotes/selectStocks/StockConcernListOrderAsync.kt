/*
 * Sends stockCodes to the stock protocol's concern-list order call on a background thread and
 * builds a Bundle holding the reply, its status and statusInfo.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class StockConcernListOrderAsync(val handler: Handler, val stockCodes: String) : BasicAsyncTask<Void?, Void?, Bundle?>() {
    override fun doInBackground(vararg p0: Void?): Bundle {
        return try {
            val response = CowboyStockProtocolImpl.getInstance().stockConcernListOrder(stockCodes)
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // Without a reply status, statusInfo gets a fixed network-error message and status is
            // left unset.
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
}
