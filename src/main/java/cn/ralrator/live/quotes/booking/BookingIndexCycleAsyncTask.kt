/*
 * Fetches subscription-cycle data for a product type on a background thread. It posts the result
 * to the caller's handler as a Bundle holding the response, its status and its status text, tagged
 * with what = 4728. A CowboyException is turned into whatever bundle doException builds, so the
 * receiver always gets a Bundle.
 */
package cn.ralrator.live.quotes.booking

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 * 订阅页面 页面数据
 */
class BookingIndexCycleAsyncTask(val handler: Handler, val productType: String?) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg params: Void?): Bundle {
        var bundle: Bundle = Bundle()
        try {
            val response = CowboyStockProtocolImpl().getIndexProductCycle(productType)
            // A null response leaves the bundle empty, so the receiver finds no status key.
            if (response != null) {
                bundle.putParcelable("response", response)
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
                bundle.putString("status", response.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            bundle = doException(e)
        }
        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        // A cancelled task posts nothing, and the handler never hears back.
        if (!isCancelled) {
            val msg: Message? = handler.obtainMessage()?.apply {
                this.what = CowboyHandlerKey.BOOKING_INDEX_CYCLE
            }
            msg?.data = result
            msg?.sendToTarget()
        }
    }
}
