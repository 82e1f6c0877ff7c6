/*
 * Requests a native order for a product type and an optional source in the background. Unless the
 * task was cancelled, it sends the Bundle to the caller's Handler under NATIVE_ORDER_HANDLER_KEY.
 * A new CowboyStockProtocolImpl is created for each run.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class NativeOrderAsyncTask(val handler: Handler, val productType: String, val source: String?) : BasicAsyncTask<Void, Void, Bundle>() {
    protected override fun doInBackground(vararg params: Void): Bundle {
        var bundle: Bundle
        try {
            bundle = Bundle()
            val nativeOrderResponse = CowboyStockProtocolImpl().getNativeOrder(productType, source)
            // A null response leaves the Bundle empty, with no response or status keys.
            if (nativeOrderResponse != null) {
                bundle.putParcelable("response", nativeOrderResponse)
                bundle.putString("statusInfo", nativeOrderResponse.responseStatus?.statusInfo)
                bundle.putString("status", nativeOrderResponse.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            // Only a CowboyException is converted here; other exceptions are not caught.
            bundle = doException(e)
        }
        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        // A cancelled task drops its result here without sending a message.
        if (!isCancelled) {
            val m = handler.obtainMessage()
            m?.what = CowboyHandlerKey.NATIVE_ORDER_HANDLER_KEY
            m?.data = result
            m?.sendToTarget()
        }
    }

}
