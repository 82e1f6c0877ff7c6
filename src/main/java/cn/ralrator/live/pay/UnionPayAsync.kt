/*
 * Fetches the union pay setting in the background and hands it to the caller's Handler as a
 * Bundle. doInBackground builds the Bundle, and onPostExecute posts it as a
 * HANDLER_UNIONPAY_SETTING message.
 */
package cn.ralrator.live.pay

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl

class UnionPayAsync(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(data: Bundle?) {
        // A cancelled task sends nothing, so the handler receives no message at all.
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg.what = CowboyHandlerKey.HANDLER_UNIONPAY_SETTING
            msg.data = data
            msg.sendToTarget()
        }
    }

    override fun doInBackground(vararg params: Void?): Bundle {
        try {
            val protocol = UserCenterProtocolImpl.getInstance()
            val result = protocol.unionPaySetting
            val b = Bundle()
            b.putParcelable("response", result)
            // Without a status, the Bundle still carries the raw result under "response", plus a
            // fixed network-error text as statusInfo.
            if (result?.responseStatus != null) {
                run {
                    val status = result.responseStatus
                    b.putString("statusInfo", status.statusInfo)
                    b.putString("status", status.status)
                }
            } else {
                b.putString("statusInfo", "网络异常，检查网络并重试")
            }
            return b
        } catch (e: Exception) {
            return doException(e)
        }
    }
}
