/*
 * Fetches the position stock pool off the main thread and hands the resulting Bundle to the
 * caller's Handler. The constructor arguments are passed straight to the protocol request.
 */
package cn.ralrator.live.quotes.positionSystem

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.AnalysisProtocolImpl

public class PositionStockPoolAsync(
    val handler:Handler,
    val productType:String,
    val poolType:String,
    val isFirstRequest:Boolean,
    val sortType:String,
    val sort:String,
    val pageNum:String
): BasicAsyncTask<Void,Void,Bundle>() {

    override fun onPostExecute(result: Bundle?) {

        super.onPostExecute(result)
        // The result is delivered under the POSITION_STOCK_POOL key, even when it is a null or
        // error bundle.
        setHandlerWhatAndData(handler, CowboyHandlerKey.POSITION_STOCK_POOL,result)
    }

    override fun doInBackground(vararg params: Void?): Bundle {

        var result: Bundle
        try {
            result = Bundle()
            val response: PositionStockPool? = AnalysisProtocolImpl.getInstance().positionStockPool(productType, poolType, isFirstRequest, sortType, sort, pageNum)
            if (response != null) {
                // The parsed response is stored under the "response" key, next to its status
                // information.
                setBundleStatusInfo(result, response.responseStatus).putParcelable("response", response)
            } else {
                setBundleNetError(result)
            }
        } catch (e: Exception) {
            // Any exception discards the partly built bundle and uses the one from doException.
            result = doException(e)
        }
        return result
    }

}
