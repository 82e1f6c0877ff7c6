/*
 * Requests one page of base-top ranking data for a stock and posts it to a Handler, choosing the
 * message code from the page number. Callers set the public fields before execute, because
 * doInBackground reads them directly and takes nothing from params. If handler stays null, no
 * message is sent.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle
import android.os.Handler
import android.os.Message

import cn.ralrator.live.exception.CowboyException
import cn.ralrator.live.protocol.CowboyStockProtocol
import cn.ralrator.live.CowboyHandlerKey

class BaseTopAsyncTask : BasicAsyncTask<Void, Void, Bundle>() {
    var handler: Handler? = null
    var stockCode = ""
    var industryDetail = ""
    var sort = ""
    var sortType = ""
    /**
     * Selects the message code in onPostExecute: "" sends STOCK_BASE_TOP_HANDLER_KEY, "1" sends
     * the init key, and any other value, such as "2", sends the more key.
     */
    var pageNum = ""

    protected override fun doInBackground(vararg params: Void): Bundle {
        val bundle = Bundle()
        try {
            val baseTopEntity = CowboyStockProtocol.getInstance().getBaseTop(
                    stockCode, industryDetail, sort, sortType, pageNum)
            if (baseTopEntity != null) {
                bundle.putSerializable("response", baseTopEntity)
                bundle.putString("statusInfo", baseTopEntity.responseStatus?.statusInfo)
                bundle.putString("status", baseTopEntity.responseStatus?.status)
            }
        } catch (e: CowboyException) {
            // The exception is only printed, so the returned Bundle is empty and carries no status
            // keys.
            e.printStackTrace()
        }
        return bundle
    }

    override fun onPostExecute(result: Bundle) {
        super.onPostExecute(result)
        // A cancelled task sends nothing, even though doInBackground has already finished.
        if (!isCancelled) {
            var m: Message? = null
            if (handler != null) {
                m = handler!!.obtainMessage()
            }
            // the message code depends on which page was requested
            when (pageNum) {
                "" -> m?.what = CowboyHandlerKey.STOCK_BASE_TOP_HANDLER_KEY
                "1" -> m?.what = CowboyHandlerKey.STOCK_BASE_TOP_INIT_HANDLER_KEY
                else -> m?.what = CowboyHandlerKey.STOCK_BASE_TOP_MORE_HANDLER_KEY
            }
            if (m != null) {
                m.data = result
            }
            m?.sendToTarget()
        }
    }
}
