/*
 * Loads robot operation records for one stock in a background task and posts the resulting Bundle
 * to the given Handler under INDEX_PRODUCT_STOCK_DETAIL_ROBOT.
 */
package cn.ralrator.live.quotes.bandKing.request

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl
import cn.ralrator.live.quotes.bandKing.response.OperationRobotResponse

class IndexProductStockDetailRobotAsync(val handler: Handler, val stockCode: String, val robotType: String, val pageNum: String?, val productType: String) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        setHandlerWhatAndData(handler, CowboyHandlerKey.INDEX_PRODUCT_STOCK_DETAIL_ROBOT, result)
    }

    /**
     * Returns a bundle holding the response under "response" with its status info, a network-error
     * bundle if the protocol returns null, or the bundle doException builds when any exception is
     * thrown; pageNum may be null and is passed through unchanged.
     */
    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val response: OperationRobotResponse? = AnalysisProtocolImpl.getInstance().indexProductStockDetailRobot(stockCode, robotType, pageNum, productType)
            val data = Bundle()
            if (response != null) {
                data.putParcelable("response", response)
                setBundleStatusInfo(data, response.responseStatus)
            } else {
                setBundleNetError(data)
            }

            return data
        } catch (e: Exception) {
            return doException(e)
        }

    }
}
