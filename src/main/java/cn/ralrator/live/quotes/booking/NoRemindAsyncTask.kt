/*
 * Sends the no-remind request for an order id on a background thread. It posts the outcome to the
 * given handler as a Bundle with the response, status and status text, tagged with what = 4737.
 * Failures become the bundle from doException, and a null response yields an empty bundle whose
 * missing status keeps BookingFreeActivity open.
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
 * 不再提醒
 */
class NoRemindAsyncTask(val handler: Handler, val orderId :String?) :BasicAsyncTask<Void, Void, Bundle>(){
    override fun doInBackground(vararg params: Void?): Bundle {
        var bundle: Bundle = Bundle()
        try {
            val response = CowboyStockProtocolImpl().getNoRemind(orderId)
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
        // Nothing is posted once the task is cancelled, so the screen waiting on it stays as it
        // is.
        if (!isCancelled) {
            val msg: Message? = handler.obtainMessage()?.apply {
                this.what = CowboyHandlerKey.FREE_ORDER_NO_REMIND
            }
            msg?.data = result
            msg?.sendToTarget()
        }
    }
}
