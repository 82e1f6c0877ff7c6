/*
 * Sends the index product push-switch request off the main thread and reports back through a
 * Handler. doInBackground calls the protocol singleton with the stored fields and packs the
 * response and its status strings into a Bundle. onPostExecute then passes that Bundle on under
 * INDEX_PRODUCT_PUSH_SWITCH. Any exception replaces the Bundle with the one doException returns.
 */
package cn.ralrator.live.quotes.selectStocks

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 * Index Product PushSwitch Async
 */
class IndexProductPushSwitchAsync: BasicAsyncTask<Void, Void, Bundle> {

    /**
     * These are set once in the constructor, so each task instance sends one fixed request.
     */
    val handler: Handler
    val stockCode: String
    val productType: String
    val pushSwitch: Boolean

    constructor(handler: Handler, stockCode: String, productType: String, pushSwitch: Boolean) {
        this.handler = handler
        this.stockCode = stockCode
        this.productType = productType
        this.pushSwitch = pushSwitch
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.INDEX_PRODUCT_PUSH_SWITCH, result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        var bundle: Bundle
        try {
            val cowboyStockProtocolImpl = CowboyStockProtocolImpl.getInstance()
            val response = cowboyStockProtocolImpl.indexProductPushSwitch(stockCode, productType, pushSwitch)
            bundle = Bundle()
            bundle.putParcelable("response", response)
            // With no response or no status, the "status" key is never set and statusInfo gets a
            // fixed fallback text, so readers must handle a missing status.
            if (response?.responseStatus != null) {
                bundle.putString("statusInfo", response.responseStatus.statusInfo)
                bundle.putString("status", response.responseStatus.status)
            } else {
                bundle.putString("statusInfo", "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5")
            }

        } catch (e: Exception) {
            bundle = doException(e)
        }

        return bundle
    }
}
