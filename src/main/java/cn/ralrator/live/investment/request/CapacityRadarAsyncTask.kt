/*
 * Fetches capacity radar data off the main thread and packs the response and its status fields
 * into a Bundle. onPostExecute then hands that Bundle to the caller's Handler under the capacity
 * radar key.
 */
package cn.ralrator.live.investment.request

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class CapacityRadarAsyncTask(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val response = CowboyStockProtocol.getInstance().capacityRadar
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // The status keys are set only when a response came back; otherwise the Bundle holds
            // only the response entry.
            response?.let {
                bundle.putString("statusInfo", it.responseStatus?.statusInfo)
                bundle.putString("status", it.responseStatus?.status)
            }
            return bundle
        } catch (e: CowboyException) {
            return doException(e)
        }
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.CAPACITY_RADAR_HANDLER_KEY, result)
    }
}
