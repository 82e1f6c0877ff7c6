/*
 * Saves a real name off the main thread and posts the result to a Handler as a Message. The caller
 * sets realName and handler first, and the message code is always
 * CowboyHandlerKey.SAVE_NAME_URL_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class SaveNameAsyncTask : BasicAsyncTask<Void, Void, Bundle>() {
    var realName: String? = ""
    var handler: Handler? = null


    override fun doInBackground(vararg p0: Void?): Bundle {
        val b = Bundle()
        try {
            val resp = CowboyStockProtocol.getInstance().saveName(realName)
            if(resp != null) {
                b.putParcelable("response", resp)
                b.putString("statusInfo", resp.responseStatus?.statusInfo)
                b.putString("status", resp.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            e.printStackTrace()
        }
        // An empty Bundle here means the call threw or returned null.
        return b
    }


    override fun onPostExecute(b: Bundle) {
        super.onPostExecute(b)
        if (!this.isCancelled) {
            val msg: Message? = handler?.obtainMessage()
            // With a null handler, msg is null and nothing is sent.
            msg?.what = CowboyHandlerKey.SAVE_NAME_URL_HANDLER_KEY
            msg?.data = b
            msg?.sendToTarget()
        }
    }
}
