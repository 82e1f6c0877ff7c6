/*
 * Fetches intelInvest data in the background and stores the response, its status and its status
 * message in a Bundle. onPostExecute then posts that Bundle to the given Handler under the intel
 * invest key.
 */
package cn.ralrator.live.investment.request

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class IntelInvestAsyncTask(val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val response = CowboyStockProtocol.getInstance().intelInvest
            val bundle = Bundle()
            bundle.putParcelable("response", response)
            // With a null response, statusInfo and status are left unset and only the response
            // entry is written.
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
        setHandlerWhatAndData(handler, CowboyHandlerKey.INTEL_INVEST_HANDLER_KEY, result)
    }
}
