/*
 * Saves treasure update warnings off the main thread and reports back through handler.
 * doInBackground sends treasureId and models through the protocol singleton, then packs the
 * response and its status fields into a Bundle. onPostExecute passes that Bundle on with the
 * TREASURE_UPDATE_WARNING_SAVE key.
 */
package cn.ralrator.live.live.treasure

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyLiveProtocolImpl

/**
 * 告警保存异步任务：直接传 List<TreasureUpdateModel> + treasureId，结果经 handler 回传。
 */
internal class TreasureUpdateWarningSaveAsync(
    val handler: Handler,
    val treasureId: String,
    val models: List<TreasureUpdateModel>
) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void?): Bundle {
        val bundle: Bundle
        try {
            val response = CowboyLiveProtocolImpl.getInstance().treasureUpdateWarningSave(treasureId, models)

            bundle = Bundle()
            bundle.putParcelable("response", response)
            // A null response, or one without responseStatus, stores only the fallback
            // network-error statusInfo, so receivers must cope with a missing status.
            if (response?.responseStatus != null) {
                bundle.putString("status", response.responseStatus.status)
                bundle.putString("statusInfo", response.responseStatus.statusInfo)
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试")
            }
        } catch (e: Exception) {
            // Any exception from the call returns doException's Bundle instead.
            return doException(e)
        }
        return bundle
    }

    override fun onPostExecute(bundle: Bundle?) {
        super.onPostExecute(bundle)
        setHandlerWhatAndData(handler, CowboyHandlerKey.TREASURE_UPDATE_WARNING_SAVE, bundle)
    }
}
