/*
 * Declares the HTTP endpoints this app reaches through Retrofit. Each method names one path and
 * returns an unexecuted Call that the caller runs with execute or enqueue. Most are POSTs whose
 * body is a request object or a HashMap of string pairs. hotspotTracking, plateHotCool and
 * hjwSelectStock post with no body. hqStocks and getIp are the two GETs, and hqStocks sends its
 * three arguments as query parameters. getInstance builds an implementation for a chosen base URL.
 */
package cn.ralrator.live.quotes.bandKing.helper

import cn.welravio.library.kline.bean.KLineDataResponse
import cn.welravio.library.kline.bean.KLineInfoResponse
import cn.welravio.library.kline.bean.ThreeIndexResponseWrapper
import cn.ralrator.alph.stockview.request.KLineDataRequest
import cn.ralrator.alph.stockview.request.KLineInfoRequest
import cn.ralrator.live.index.bean.KLineRequest
import cn.ralrator.live.index.bean.KLineResponse
import cn.ralrator.live.index.response.MinResponse
import cn.ralrator.live.investment.activity.ConceptBasicInfoRequest
import cn.ralrator.live.investment.activity.ConceptBasicInfoWrapper
import cn.ralrator.live.investment.guanShi.RiseFallListRequest
import cn.ralrator.live.investment.guanShi.RiseFallResponse
import cn.ralrator.live.investment.guanShi.hotspotTracking.HotspotTracking
import cn.ralrator.live.investment.guanShi.plateHotCool.PlateResponseWrapper
import cn.ralrator.live.investment.guanShi.shortStrategy.MarketResearchRequest
import cn.ralrator.live.investment.guanShi.shortStrategy.MarketResearchResponseWrapper
import cn.ralrator.live.investment.guanShi.shortStrategy.ShortStrategyBaseInfoRequest
import cn.ralrator.live.investment.guanShi.shortStrategy.ShortStrategyBasicInfoWrapper
import cn.ralrator.live.investment.request.ActivityDataRequest
import cn.ralrator.live.investment.response.ActivityDataResponse
import cn.ralrator.live.mine.settings.NotificationResponse
import cn.ralrator.live.mine.settings.PushSettingRequest
import cn.ralrator.live.protocol.to.wapper.ResponseWapper
import cn.ralrator.live.quotes.bandKing.response.HjwSelectStockWrapper
import cn.ralrator.live.quotes.indexProductNotice.RequestScrollAds
import cn.ralrator.live.quotes.indexProductNotice.RetrofitScrollAds
import cn.ralrator.live.util.CowboyHttpsClientUtil

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * post请求interface
 *
 */
interface PostRequestInterface {

    companion object {
        /**
         * Gets a Retrofit bound to baseUrl from CowboyHttpsClientUtil and lets Retrofit generate
         * an implementation of this interface through create; client setup and converters are
         * decided in that utility. Paths without a leading slash are appended to the base URL's
         * path, which must end with a slash: a base ending in api/ plus minline/v3 gives
         * api/minline/v3. Paths starting with a slash, such as /kline/v4/data, resolve from the
         * host root and drop that api/ segment.
         */
        fun getInstance(baseUrl: String): PostRequestInterface {
            return CowboyHttpsClientUtil.getRetrofit(baseUrl).create(PostRequestInterface::class.java)
        }
    }

    /**
     * 热点追踪
     */
    @POST("hot/track/index")
    fun hotspotTracking(): Call<HotspotTracking>

    /**
     * 热点追踪-更多-涨跌停列表
     */
    @POST("hot/track/more/limitstock")
    fun riseFallList(@Body riseFallRequest: RiseFallListRequest): Call<RiseFallResponse>

    /**
     * 热点追踪-更多-更多投资机会
     */
    @POST("activity/index/notice/list/v2")
    fun indexScrollAds(@Body productType: RequestScrollAds):Call<RetrofitScrollAds>


    /**
     * 概念问股
     */
    @POST("intelligent/service/base/info")
    fun conceptBasicInfo(@Body conceptBaseInfo: ConceptBasicInfoRequest): Call<ConceptBasicInfoWrapper>

    /**
     * 短线策略
     */
    @POST("exp/basic/info")
    fun shortStrategyBaseInfo(@Body stockCode: ShortStrategyBaseInfoRequest): Call<ShortStrategyBasicInfoWrapper>

    /**
     * 市场研判
     */
    @POST("market/index/judgment")
    fun marketResearch(@Body type: MarketResearchRequest): Call<MarketResearchResponseWrapper>

    /**
     * 模块推送消息通知接口
     */
    @POST("user/setting/push/setting")
    fun pushSetting(@Body param: HashMap<String, String>): Call<NotificationResponse>

    /**
     * 模块推送消息通知保存
     */
    @POST("user/setting/push/setting/save")
    fun pushSettingSave(@Body pushSetting: PushSettingRequest): Call<ResponseWapper>

    /**
     * 风险提示更新
     */
    @POST("live/set/risk/status")
    fun riskTipsSave(@Body param: HashMap<String, String>): Call<ResponseWapper>

    /**
     * 行业轮动
     */
    @POST("quotation/channel/plate")
    fun plateHotCool(): Call<PlateResponseWrapper>

    /**
     * 行情
     */
    @GET("stock/simple")
    fun hqStocks(@Query("platform") platform: String, @Query("version") newsId: String, @Query("securityIDs") stocks: String): Call<ThreeIndexResponseWrapper>

    /**
     * 分时V3
     */
    @POST("minline/v3")
    fun minLine(@Body param: HashMap<String, String>): Call<MinResponse>

    /**
     * kLine info v3
     */
    @POST("/kline/index/info/v3")
    fun kLineInfo(@Body param: KLineRequest): Call<KLineResponse>

    /**
     * kLineV4
     */
    @POST("/kline/v4/data")
    fun kLineData(@Body param: KLineDataRequest): Call<KLineDataResponse>

    /**
     * kLineV4
     */
    @POST("/kline/v4/basic")
    fun kLineInfoV4(@Body param: KLineInfoRequest): Call<KLineInfoResponse>

    /**
     * 全仓操作页数据
     */
    @POST("full/position/pool/page")
    fun hjwSelectStock(): Call<HjwSelectStockWrapper>

    /**
     * 活动参与页K线数据
     */
    @POST("/kline/activity/data")
    fun actvityKLineData(@Body param: ActivityDataRequest): Call<ActivityDataResponse>

    /**
     * Sends a GET with no parameters and parses the reply into KLineResponse, the same type
     * kLineInfo returns, so a change to that class affects both calls.
     */
    @GET("fz/ip")
    fun getIp():Call<KLineResponse>
}
