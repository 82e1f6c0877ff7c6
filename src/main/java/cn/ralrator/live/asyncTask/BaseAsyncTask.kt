/*
 * Fetches base-degree data for one stock code in the background and delivers the Bundle to the
 * caller's Handler under STOCK_BASE_DEGREE_HANDLER_KEY.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class BaseAsyncTask(val handler: Handler, val stockCode: String) : BasicAsyncTask<Void, Void, Bundle>() {
    protected override fun doInBackground(vararg params: Void): Bundle {
        var result: Bundle
        try {
            val baseDegree = CowboyStockProtocol.getInstance().getBaseDegree(stockCode)
            result = Bundle()
            // The response is put before the null check, so a null result still yields a Bundle
            // with a null "response" entry and no status keys.
            result.putParcelable("response", baseDegree)
            if (baseDegree != null) {
                result.putString("statusInfo", baseDegree.responseStatus?.statusInfo)
                result.putString("status", baseDegree.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            result = doException(e)
        }
        return result
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.STOCK_BASE_DEGREE_HANDLER_KEY, result)
    }
}
