/*
 * Places a booking through getBookling in the background and sends the Bundle to the caller's
 * Handler. The message code is the handlerKey given to the constructor, so different callers can
 * tell their replies apart.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl

class PayOrderAsyncTask(val handler: Handler, val productType: String, val handlerKey: Int, val url: String, val realNameStatus: String?, val interval: String?, val intervalUnit: String?, val sequenceId: String?) : BasicAsyncTask<Void, Void, Bundle>() {
    protected override fun doInBackground(vararg params: Void): Bundle {
        var bundle: Bundle
        try {
            bundle = Bundle()
            val payOrderResponse = CowboyStockProtocolImpl().getBookling(productType, url, realNameStatus, interval, intervalUnit, sequenceId)
            // On a null response the Bundle stays empty. Only a CowboyException is turned into a
            // result by doException, and other exceptions are not caught here.
            if (payOrderResponse != null) {
                bundle.putParcelable("response", payOrderResponse)
                bundle.putString("statusInfo", payOrderResponse.responseStatus?.statusInfo)
                bundle.putString("status", payOrderResponse.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            bundle = doException(e)
        }
        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        if (!isCancelled) {
            val m = handler.obtainMessage()
            // handlerKey is used unchanged as the message code, unlike the other tasks, which use
            // a fixed CowboyHandlerKey constant.
            m?.what = handlerKey
            m?.data = result
            m?.sendToTarget()
        }
    }
}
