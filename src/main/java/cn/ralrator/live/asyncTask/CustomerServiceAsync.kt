/*
 * Loads customer-service data from the user-center protocol in the background and posts the Bundle
 * to a Handler under HANDLER_CUSTOMER_SERVICE unless the task was cancelled. Its onPostExecute
 * does not call super.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl

class CustomerServiceAsync(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(bundle: Bundle?) {
        if (!isCancelled()) {
            val m = handler.obtainMessage()
            m.what = CowboyHandlerKey.HANDLER_CUSTOMER_SERVICE
            m.data = bundle
            m.sendToTarget()
        }
    }

    protected override fun doInBackground(vararg params: Void): Bundle {
        var bundle: Bundle
        try {
            val userCenterProtocol = UserCenterProtocolImpl.getInstance()
            val response = userCenterProtocol.customerService
            bundle = Bundle()
            bundle.putParcelable("response", response)
            // Without a readable status, only a fixed statusInfo message is stored and no status
            // key is set, so a reader of "status" gets null.
            if (response != null && response.responseStatus != null) {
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
