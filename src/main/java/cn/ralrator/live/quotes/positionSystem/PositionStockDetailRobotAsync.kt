/*
 * Requests robot data for one stock through AnalysisProtocolImpl, using an optional trade date and
 * an action code. The resulting Bundle goes to the Handler under the POSITION_STOCK_DETAIL_ROBOT
 * key. A null response becomes a network-error Bundle, and doException turns any exception into
 * the returned Bundle.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

class PositionStockDetailRobotAsync(
        val handler: Handler,
        val stockCode: String,
        val tradeDate : String? ,
        val action : String
        ) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.POSITION_STOCK_DETAIL_ROBOT, result)
    }
    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val bundle = Bundle()
            val response = AnalysisProtocolImpl.getInstance().positionStockDetailRobot(stockCode ,tradeDate ,action )
            if (null != response) {
                // The response is stored under the key "response", where the receiver reads it
                // back as a Parcelable.
                setBundleStatusInfo(bundle, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(bundle)
            }
            return bundle
        } catch (e: Exception) {
            return doException(e)
        }
    }

    /**
     * These are the string codes for the action argument; they are sent as text, not as numbers.
     */
    companion object {
        const val ACTION_NONE = "0"
        const val ACTION_NEW = "1"
        const val ACTION_HISTORY = "2"
    }
}
