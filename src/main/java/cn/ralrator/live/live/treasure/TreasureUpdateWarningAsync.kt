/*
 * Loads the warning settings for one chest on a background thread and posts them to the given
 * Handler under TREASURE_UPDATE_WARNING. The response and its status go into a Bundle that the
 * settings activity reads by the keys "response", "status" and "statusInfo".
 */
package cn.ralrator.live.live.treasure

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl

class TreasureUpdateWarningAsync(val handler: Handler, val treasureId: String) : BasicAsyncTask<Void, Void?, Bundle?>() {
    override fun doInBackground(vararg params: Void?): Bundle {
        var bundle: Bundle
        try {
            val response = CowboyLiveProtocolImpl.getInstance().treasureUpdateWarning(treasureId)
            bundle = Bundle()
            bundle.putParcelable("response", response)
            if (response?.responseStatus != null) {
                bundle.putString("status", response.responseStatus?.status)
                bundle.putString("statusInfo", response.responseStatus?.statusInfo)
            } else {
                bundle.putString("statusInfo", "\u7f51\u7edc\u5f02\u5e38\uff0c\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5")
            }
        } catch (e: Exception) {
            // Any exception thrown by the request is turned into a Bundle by doException, so
            // onPostExecute still posts a message.
            bundle = doException(e)
        }
        return bundle
    }

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.TREASURE_UPDATE_WARNING, result)
    }

}
