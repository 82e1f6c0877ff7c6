/*
 * Fetches the privacy policy on a background thread and posts the result to the given Handler.
 * doInBackground packs the protocol's response and its two status strings into a Bundle, and
 * onPostExecute sends that Bundle as message data.
 */
package cn.ralrator.alph.firstpage

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyHomeProtocol
import cn.ralrator.live.CowboyHandlerKey

/**
 * 隐私政策获取
 */
class PrivacyShowAsyncTask(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg params: Void): Bundle {
        val result = Bundle()
        try {
            val response = CowboyHomeProtocol.getInstance().privaryShow()
            if (response != null) {
                result.putParcelable("response", response)
                result.putString("statusInfo", response.responseStatus?.statusInfo)
                result.putString("status", response.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }

        // After a null response or an exception this Bundle is empty, so the receiver must expect
        // the response, status and statusInfo keys to be missing.
        return result
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        // A cancelled task sends no message at all.
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg?.what = CowboyHandlerKey.HOME_PRIVARY_SHOW_HANDLER_KEY
            msg?.data = result
            msg?.sendToTarget()
        }
    }
}
