/*
 * Saves the warning settings for one stock on a background thread by sending the global switch and
 * three lists of warning models to the stock protocol's submit call. The reply is packed into a
 * Bundle and handed to the given handler under the STOCK_WARNING_SETTING_SAVE key, so the settings
 * screen learns the outcome from status and statusInfo.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.quotes.selectStocks.model.StockWarningModel
import cn.ralrator.live.CowboyHandlerKey

/**
 * The three lists may be null and are passed to the submit call as given, with globalBtn sent
 * alongside them.
 */
class StockWarningSaveAsync(val handler: Handler,
                            val stockCode: String,
                            val globalBtn: Boolean,
                            val conditions: List<StockWarningModel>?,
                            val stockEvents: List<StockWarningModel>?,
                            val wisdomOptionStocks: List<StockWarningModel>?) : BasicAsyncTask<Void?, Void?, Bundle?>() {
    override fun doInBackground(vararg p0: Void?): Bundle {
        return try {
            val response = CowboyStockProtocolImpl.getInstance().selectStockWarningSubmit(stockCode,
                                                                                          globalBtn,
                                                                                          conditions,
                                                                                          stockEvents,
                                                                                          wisdomOptionStocks)
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // A missing reply or status leaves only statusInfo, set to a fixed network-error
            // message.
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
        setHandlerWhatAndData(handler, CowboyHandlerKey.STOCK_WARNING_SETTING_SAVE, result)
    }
}
