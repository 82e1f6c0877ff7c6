/*
 * Declares a Retrofit service with three POST endpoints for order cancellation, the pending order
 * and a low-risk warning; callers get an instance for a base URL and then execute or enqueue each
 * returned Call.
 */
package cn.ralrator.live.util

import cn.ralrator.live.mine.order.MyOrderResponseWrapper
import cn.ralrator.live.protocol.to.wapper.LowRiskResponseWapper
import cn.ralrator.live.protocol.to.wapper.ResponseWapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PostRequestInterface {
    companion object {
        /**
         * Creates a new proxy on every call from the Retrofit that CowboyHttpsClientUtil builds
         * for baseUrl.
         */
        fun getInstance(baseUrl: String): PostRequestInterface {
            return CowboyHttpsClientUtil.getRetrofit(baseUrl).create(PostRequestInterface::class.java)
        }
    }

    /**
     * The leading slash makes each path resolve from the host root, so any path segment in baseUrl
     * is dropped.
     */
    @POST("/orders/native/orderCancel")
    fun cancelOrder(@Body param: HashMap<String, String>): Call<ResponseWapper>

    @POST("/orders/get/my/pending/order")
    fun myPendingOrder(): Call<MyOrderResponseWrapper>

    @POST("/risk/low/warning")
    fun lowWarning(@Body param: HashMap<String, String>): Call<LowRiskResponseWapper>

}
