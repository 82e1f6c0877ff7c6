/*
 * Fetches one page of the operations-required list off the main thread and packs the response and
 * its status into a Bundle. When the task finishes, it posts that Bundle to the given Handler,
 * using a message code that depends on the page.
 */
package cn.ralrator.live.indexPage.optionMustRead

import android.os.Bundle
import android.os.Handler
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 *
 *Description: 操作必读
 */
class OptionMustReadAsync(
        val handler: Handler,
        var pageNo:String //1操作必读
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void?): Bundle {
        return try {
            val response = CowboyHomeProtocolImpl.getInstance().operationsRequired(pageNo)
            Bundle().apply {
                putParcelable("response", response)
                // Without a response status, only statusInfo is set, holding a fixed network-error
                // text, so receivers find no status key.
                if (response?.responseStatus != null) {
                    putString("status", response.responseStatus?.status)
                    putString("statusInfo", response.responseStatus?.statusInfo ?: null)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
        } catch (e: Exception) {
            // On an exception, the task's result is whatever doException returns rather than a
            // Bundle built here.
            doException(e)
        }
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        // A cancelled task sends no message at all.
        if (!this.isCancelled) {
            val msg = handler.obtainMessage()
            // Page "1" is reported as a pull-down refresh, and any other page value as a pull-up
            // load.
            if ("1" == pageNo) {
                msg.what = CowboyHandlerKey.KEY_PULL_DOWN
            } else {
                msg.what = CowboyHandlerKey.KEY_PULL_UP
            }
            msg.data = result
            msg.sendToTarget()
        }
    }

}
