/*
 * Loads the stock-tool list data off the main thread and posts it to the constructor's Handler
 * under CowboyHandlerKey.KEY_STOCK_TOOL. Any exception is turned into a Bundle by doException, so
 * the handler always gets some result unless the task is cancelled.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.firstpage.StockToolResponse
import cn.ralrator.live.protocol.impl.CowboyHomeProtocolImpl

/**
 * 个股工具listviewitem数据异步接口
 */
class StockToolAsyncTask(private val handler: Handler) : BasicAsyncTask<Void, Void, Bundle>() {

    override fun doInBackground(vararg p0: Void?): Bundle {
        var bundle1: Bundle
        try {
            bundle1 = Bundle()
            val response: StockToolResponse? = CowboyHomeProtocolImpl.getInstance().stockTool()
            // Stored even when null, so receivers must check it.
            bundle1.putParcelable("response", response)
            if(response?.responseStatus!=null){
                bundle1.putString("statusInfo", response.responseStatus!!.statusInfo)
                bundle1.putString("status", response.responseStatus!!.status)
            }else{
                // Without a status object only statusInfo is set, so "status" is missing from the
                // Bundle.
                bundle1.putString("statusInfo", "网络异常，检查网络并重试")
            }

        } catch (e: Exception) {
            bundle1 = doException(e)
        }

        return bundle1
    }


    override fun onPostExecute(result: Bundle?) {
        super.onPostExecute(result)
        if (!this.isCancelled) {
            val message=handler.obtainMessage()
            message.what = CowboyHandlerKey.KEY_STOCK_TOOL
            message.data = result
            message.sendToTarget()
        }
    }
}
