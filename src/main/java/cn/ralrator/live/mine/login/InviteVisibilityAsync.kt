/*
 * Fetches invite-code visibility off the main thread and hands it to handler. doInBackground reads
 * inviteCodeVisible from the user-center protocol singleton and fills a Bundle with the response
 * and its status fields. onPostExecute posts that Bundle as a Message with
 * INVITE_VISIBILITY_HANDLER_KEY.
 */
package cn.ralrator.live.mine.login

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.UserCenterProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

class InviteVisibilityAsync(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void?): Bundle {
        val bundle: Bundle
        try {
            val response = UserCenterProtocolImpl.getInstance().inviteCodeVisible

            bundle = Bundle().apply {
                putParcelable("response", response)
                // If response or responseStatus is null, the run branch stores only the fallback
                // statusInfo, leaving status absent.
                response?.responseStatus?.let {
                    putString("statusInfo", it.statusInfo)
                    putString("status", it.status)
                } ?: run {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
        } catch (e: Exception) {
            return doException(e)
        }
        return bundle
    }

    override fun onPostExecute(bundle: Bundle?) {
        // A cancelled task posts nothing here, so the handler gets no message for it.
        if (!isCancelled) {
            val msg: Message = handler.obtainMessage()
            msg.what = CowboyHandlerKey.INVITE_VISIBILITY_HANDLER_KEY
            msg.data = bundle
            msg.sendToTarget()
        }
    }
}
