/*
 * Fetches the smart-tag list for optionType, latestId, oldestId and stockCode off the main thread,
 * packs the reply into a Bundle and posts it to the Handler. The message code depends on isService
 * and oldestId, so this one task class serves service, refresh and load-more requests.
 */
package cn.ralrator.live.quotes.smartTag

import android.os.Bundle
import android.os.Handler

import cn.ralrator.live.asyncTask.BasicAsyncTask
import cn.ralrator.live.protocol.impl.CowboyStockProtocolImpl
import cn.ralrator.live.CowboyHandlerKey

/**
 * <p>
 * 获取智能标签列表和消息
 * </p>
 *
 */
class SmartTagListAsync(val handler: Handler, val isService: Boolean, val optionType: String, val latestId: String,
                        val oldestId: String, val stockCode: String?) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun doInBackground(vararg params: Void): Bundle {
        try {
            val smartTagListResponse = CowboyStockProtocolImpl.getInstance().smartTag(optionType, latestId, oldestId, stockCode)
            val bundle = Bundle().apply {
                putParcelable("response", smartTagListResponse)
                // With no reply or no status, only the network-error statusInfo is set and no
                // "status" key is added.
                if (smartTagListResponse?.responseStatus != null) {
                    putString("statusInfo", smartTagListResponse.responseStatus.statusInfo)
                    putString("status", smartTagListResponse.responseStatus.status)
                } else {
                    putString("statusInfo", "网络异常，检查网络并重试")
                }
            }
            return bundle
        } catch (e: Exception) {
            // Exceptions become the result Bundle through doException, which is then posted like
            // any other result.
            return doException(e)
        }
    }

    override fun onPostExecute(bundle: Bundle?) {
        super.onPostExecute(bundle)
        // service request, load more (oldestId set) or refresh (oldestId "-9")
        val handlerMessageCode = when {
            isService -> CowboyHandlerKey.SMART_TAG_LIST_SERVICE
            oldestId != "-9" -> CowboyHandlerKey.SMART_TAG_LIST_MORE
            else -> CowboyHandlerKey.SMART_TAG_LIST
        }
        setHandlerWhatAndData(handler, handlerMessageCode, bundle)
    }
}
