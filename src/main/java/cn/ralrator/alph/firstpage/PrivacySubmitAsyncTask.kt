/*
 * Calls the protocol's privarySubmit off the main thread and hands the outcome to the given
 * Handler. The message carries HOME_PRIVARY_HANDLER_KEY as its what and a Bundle of the response
 * with its status strings as its data.
 */
package cn.ralrator.alph.firstpage

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyHomeProtocol
import cn.ralrator.live.CowboyHandlerKey

/**
 * 隐私政策同意
 */
class PrivacySubmitAsyncTask(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg params: Void): Bundle {
        val result = Bundle()
        try {
            val response = CowboyHomeProtocol.getInstance().privarySubmit()
            if (response != null) {
                result.putParcelable("response", response)
                result.putString("statusInfo", response.responseStatus?.statusInfo)
                result.putString("status", response.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }

        // The receiver sees a failed or null response as a Bundle without the response, status and
        // statusInfo keys.
        return result
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        // When the task has been cancelled, no message reaches the handler.
        if (!isCancelled) {
            val msg = handler.obtainMessage()
            msg?.what = CowboyHandlerKey.HOME_PRIVARY_HANDLER_KEY
            msg?.data = result
            msg?.sendToTarget()
        }
    }
}
