/*
 * Gathers one entry point per background request: each function builds a task object from its
 * arguments, usually along with the caller's Handler, and calls execute() on it at once, returning
 * nothing to the caller. A few functions reshape their input first. They upper-case search text,
 * put "-9" in place of a blank id, turn a Boolean into a fixed string, or return early when a
 * concept id is null or blank. asyncJpushBindAliases and asyncPollingAsync take no Handler and
 * instead read stored state from CowboySetting, shared preferences or the data bank database
 * before starting their task. The object itself keeps no state.
 */
package cn.ralrator.live.util

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import cn.ralrator.live.CowboyApplication
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.askStock.AskStockListKtAsync
import cn.ralrator.live.askStock.AskStockOrderAsync
import cn.ralrator.live.asyncTask.ActiveAsyncTask
import cn.ralrator.live.asyncTask.BaseAsyncTask
import cn.ralrator.live.asyncTask.BlogCommentAddSupportAsyncTask
import cn.ralrator.live.asyncTask.BlogCommentDetailAsyncTask
import cn.ralrator.live.asyncTask.BlogCommentListAsyncTask
import cn.ralrator.live.asyncTask.BlogCommentSubmitAsyncTask
import cn.ralrator.live.asyncTask.CollectionAsyncTask
import cn.ralrator.live.asyncTask.CustomerServiceAsync
import cn.ralrator.live.asyncTask.DeleteMessageAsyncTask
import cn.ralrator.live.asyncTask.IndexMineADAsyncTask
import cn.ralrator.live.asyncTask.JpushBindAliasesAsync
import cn.ralrator.live.asyncTask.LaunchAdPicAsyncTask
import cn.ralrator.live.asyncTask.MessageListAsyncTask
import cn.ralrator.live.asyncTask.NativeOrderAsyncTask
import cn.ralrator.live.asyncTask.PollingAsyncTask
import cn.ralrator.live.asyncTask.PopAdStatisticsAsyncTask
import cn.ralrator.live.asyncTask.SnapshotAsyncTask
import cn.ralrator.live.asyncTask.StockQuotationBasicInfoAsyncTask
import cn.ralrator.live.asyncTask.StockRemindDeleteAsyncTask
import cn.ralrator.live.db.CowboySharedPreferences
import cn.ralrator.live.db.DataBankDBAdapter
import cn.ralrator.live.firstpage.ServiceUpdateAsyncTask
import cn.ralrator.live.indexPage.searchLiveStock.SearchLiveStockAsync
import cn.ralrator.live.investment.activity.ConceptDetailsAsync
import cn.ralrator.live.investment.activity.ConceptDetailsStockAsync
import cn.ralrator.live.investment.activity.DetailsChanceAsync
import cn.ralrator.live.investment.shake.ShakeHistoryAsync
import cn.ralrator.live.investment.shake.ShakeIndexAsync
import cn.ralrator.live.investment.shake.ShakeResultAsync
import cn.ralrator.live.investment.test.TestIndexAsync
import cn.ralrator.live.investment.test.TestStockResultAsync
import cn.ralrator.live.live.notice.NoticeScrollAsync
import cn.ralrator.live.live.treasure.TreasureUpdateModel
import cn.ralrator.live.live.treasure.TreasureUpdateWarningAsync
import cn.ralrator.live.live.treasure.TreasureUpdateWarningSaveAsync
import cn.ralrator.live.pay.UnionPayAsync
import cn.ralrator.live.quotes.bandKing.request.BandKingPoolAsync
import cn.ralrator.live.quotes.bandKing.request.IndexProductStockDetailRobotAsync
import cn.ralrator.live.quotes.historyPoint.IndexBaseInfoAsync
import cn.ralrator.live.quotes.historyPoint.IndexSearchAsync
import cn.ralrator.live.quotes.indexProductNotice.IndexProductScrollAsync
import cn.ralrator.live.quotes.indexPromote.IndexPromoteAsync
import cn.ralrator.live.quotes.positionSystem.PositionStockDetailOptionHistoryAsync
import cn.ralrator.live.quotes.positionSystem.PositionStockDetailRobotAsync
import cn.ralrator.live.quotes.positionSystem.PositionStockPoolAsync
import cn.ralrator.live.quotes.searchStock.SearchStockAsync
import cn.ralrator.live.quotes.searchStock.SelectStockLabelsAsync
import cn.ralrator.live.quotes.selectStocks.IndexProductPushSwitchAsync
import cn.ralrator.live.quotes.selectStocks.SelectStockAsync
import cn.ralrator.live.quotes.selectStocks.StockConcernAsync
import cn.ralrator.live.quotes.selectStocks.StockConcernCancelAsync
import cn.ralrator.live.quotes.selectStocks.StockConcernListAsync
import cn.ralrator.live.quotes.selectStocks.StockConcernListOrderAsync
import cn.ralrator.live.quotes.selectStocks.StockWarningAsync
import cn.ralrator.live.quotes.selectStocks.StockWarningSaveAsync
import cn.ralrator.live.quotes.selectStocks.model.StockWarningModel
import cn.ralrator.live.quotes.smartTag.SmartTagEnterAsync
import cn.ralrator.live.quotes.smartTag.SmartTagListAsync
import cn.ralrator.live.quotes.smartTag.SmartTagOptionType

/**
 * Singleton with no fields, so its functions share nothing with each other and can be called from
 * anywhere.
 */
object AsyncUtils {
    /** 战法详情 */
    fun asyncIndexToolPropaganda(handler: Handler, productType: String, source: String?) {
        // The source may be null and is passed on unchanged.
        NativeOrderAsyncTask(handler, productType, source).execute()
    }

    /** 指数相关的基础数据，颜值打分等接口  */
    fun asyncIndexBaseInfo(handler: Handler, productType: String, stockCode: String, mark: String?) {
        // The argument order differs from the signature: stockCode goes before productType here,
        // so swapping them would put each value in the other's position.
        IndexBaseInfoAsync(handler, stockCode, productType, mark).execute()
    }

    /** 多头和空头情绪的比较  */
    fun asyncIndexValueAnalysis(handler: Handler, stockCode: String) {
        // Builds the generic BaseAsyncTask directly, giving it only the stock code.
        BaseAsyncTask(handler, stockCode).execute()
    }

    /** 底部各个模块的热搜接口  */
    fun asyncIndexProductEnter(handler: Handler, productType: String, tabIndex: String?) {
        IndexSearchAsync(handler, productType, tabIndex).execute()
    }

    /** 滚动的文字  */
    fun asyncIndexProductScroll(handler: Handler, productType: String) {
        IndexProductScrollAsync(handler, productType).execute()
    }

    fun asyncNoticeScroll(handler: Handler, roomId: String, position: String, databankId: String?) {
        NoticeScrollAsync(handler, roomId, position, databankId).execute()
    }

    /** 评论列表 */
    fun asyncBlogCommentList(handler: Handler, pingLunId: String?, latested: String?, oldestId: String?, isDownRefresh: Boolean) {
        // pingLunId, latested and oldestId may each be null; isDownRefresh is passed through as
        // given.
        BlogCommentListAsyncTask(handler, pingLunId, latested, oldestId, isDownRefresh).execute()
    }

    /** 评论详情  */
    fun asyncBlogCommentDetail(handler: Handler, commentId: String) {
        BlogCommentDetailAsyncTask(handler, commentId).execute()
    }

    /** 评论加赞  */
    fun asyncBlogCommentAddSupport(handler: Handler, commentId: String) {
        BlogCommentAddSupportAsyncTask(handler, commentId).execute()
    }

    /** 提交评论 */
    fun asyncBlogCommentSubmit(handler: Handler, pingLunId: String, content: String, commentId: String?,
                               imgUrl: String?, latestCommentId: String?) {
        // Only pingLunId and content must be non-null; commentId, imgUrl and latestCommentId are
        // passed on as null when absent.
        BlogCommentSubmitAsyncTask(handler, pingLunId, content, commentId, imgUrl,
                latestCommentId).execute()
    }

    /** 初始化条件单的数据  */
    fun asyncSelectStockWarning(handler: Handler, stockCode: String) {
        StockWarningAsync(handler, stockCode).execute()
    }

    /** 条件单保存  */
    fun asyncSelectStockWarningSave(handler: Handler, stockCode: String, globalBtn: Boolean, conditions: List<StockWarningModel>?,
                                    stockEvents: List<StockWarningModel>?, wisdomOptionStocks: List<StockWarningModel>?) {
        // Any of the three lists may be null, and each is passed as the same reference the caller
        // gave.
        StockWarningSaveAsync(handler, stockCode, globalBtn, conditions, stockEvents,
                wisdomOptionStocks).execute()
    }

    fun asyncIndexProductPushSwitch(handler: Handler, stockCode: String, productType: String, pushSwitch: Boolean) {
        // pushSwitch is passed as a Boolean, with no conversion to a string here.
        IndexProductPushSwitchAsync(handler, stockCode, productType, pushSwitch).execute()
    }

    fun asyncTreasureUpdateWarning(handler: Handler, treasureId: String) {
        TreasureUpdateWarningAsync(handler, treasureId).execute()
    }

    internal fun asyncTreasureUpdateWarningSave(handler: Handler, treasureId: String, models: MutableList<TreasureUpdateModel>) {
        // Internal visibility limits callers to the same module; the mutable list reference is
        // handed over as is.
        TreasureUpdateWarningSaveAsync(handler, treasureId, models).execute()
    }

    fun asyncSearchLiveStock(handler: Handler, searchContent: String) {
        SearchLiveStockAsync(handler, searchContent).execute()
    }

    fun asyncSearchStock(handler: Handler, content: String) {
        // toUpperCase() with no argument uses the default locale, so "sh600000" is sent as
        // "SH600000".
        SearchStockAsync(handler, content.toUpperCase()).execute()
    }

    fun asyncSmartTagList(handler: Handler, optionType: String, latestId: String, oldestId: String, stockCode: String?) {
        // Passes false for the flag that asyncSmartTagListAll sets to true; every id and the
        // optional stock code come from the caller.
        SmartTagListAsync(handler, false, optionType, latestId, oldestId, stockCode).execute()
    }

    fun asyncSmartTagListAll(handler: Handler, latestId: String?) {
        // A null, empty or whitespace-only latestId becomes "-9", while "105" passes through
        // unchanged; oldestId is always "-9" and stockCode is always null. The isNullOrBlank
        // contract lets the else branch pass latestId as a non-null String.
        SmartTagListAsync(handler, true, SmartTagOptionType.TYPE_ALL, if (latestId.isNullOrBlank()) "-9" else latestId, "-9", null)
                .execute()
    }

    fun asyncSmartTagEnter(handler: Handler, latestId: String?) {
        // Applies the same rule: a blank or null latestId is replaced by "-9" before the task is
        // built.
        SmartTagEnterAsync(handler, if (latestId.isNullOrBlank()) "-9" else latestId).execute()
    }

    fun asyncStockConcern(handler: Handler, stockCode: String) {
        StockConcernAsync(handler, stockCode).execute()
    }

    fun asyncStockConcernCancel(handler: Handler, stockCodeList: String) {
        // Takes all the codes as one String, whereas asyncStockWarningCancel takes a list.
        StockConcernCancelAsync(handler, stockCodeList).execute()
    }

    fun asyncStockWarningCancel(handler: Handler, stockCodeList: MutableList<String>) {
        StockRemindDeleteAsyncTask(handler, stockCodeList).execute()
    }

    fun asyncUserActionTrace(handler: Handler, roomId: String?, type: String?, businessId: String?) {
        // UserActionTraceAsync has no import, so Kotlin resolves it from this file's own package;
        // all three arguments may be null.
        UserActionTraceAsync(handler, roomId, type, businessId).execute()
    }

    fun asyncStockConcernList(handler: Handler) {
        StockConcernListAsync(handler).execute()
    }

    fun asyncStockConcernListOrder(handler: Handler, stockCodes: String) {
        // The new order goes out as a single string of codes.
        StockConcernListOrderAsync(handler, stockCodes).execute()
    }

    fun asyncSelectStock(handler: Handler) {
        SelectStockAsync(handler).execute()
    }

    fun asyncLiveConcern(handler: Handler, roomId: String?) {
        CollectionAsyncTask(handler, roomId).execute()
    }

    fun asyncStockPankouData(handler: Handler, stockCode: String) {
        SnapshotAsyncTask(handler, stockCode).execute()
    }

    fun asyncIndexMineAD(handler: Handler, isIndexPage: Boolean) {
        // isIndexPage chooses the page name sent: true gives "FirstTabActivity" and false gives
        // "MineActivity".
        IndexMineADAsyncTask(handler, if (isIndexPage) "FirstTabActivity" else "MineActivity").execute()
    }

    fun asyncAskStockSelectList(handler: Handler) {
        AskStockListKtAsync(handler).execute()
    }

    fun asyncPopADMineActClickStatistics(handler: Handler, pageType: String, businessId: String) {
        PopAdStatisticsAsyncTask(handler, pageType, businessId).execute()
    }

    fun asyncMessageListDelete(handler: Handler, messageIds: String) {
        DeleteMessageAsyncTask(handler, messageIds).execute()
    }

    fun asyncMineMessageList(handler: Handler) {
        MessageListAsyncTask(handler).execute()
    }

    fun asyncLaunchADBirthday(handler: Handler) {
        LaunchAdPicAsyncTask(handler).execute()
    }

    fun asyncSelectStockLabels(handler: Handler) {
        SelectStockLabelsAsync(handler).execute()
    }

    fun asyncIndexProductStockDetailRobot(handler: Handler, stockCode: String, isTypeFive: Boolean, pageNum: String?, productType: String) {
        // isTypeFive maps to a period string: true sends "t5" and false sends "t20". pageNum may
        // be null.
        IndexProductStockDetailRobotAsync(handler, stockCode, if (isTypeFive) "t5" else "t20", pageNum, productType).execute()
    }

    fun asyncStockListBaseInfo(handler: Handler, stockCodeList: String) {
        StockQuotationBasicInfoAsyncTask(handler, stockCodeList).execute()
    }

    fun asyncBandKingPool(handler: Handler, productType: String, poolType: String, isFirstRequest: Boolean, sortType: String, sort: String, pageNum: String) {
        // The seven arguments are forwarded in the same order; positionStockPool has an identical
        // parameter list but starts a different task.
        BandKingPoolAsync(handler, productType, poolType, isFirstRequest, sortType, sort, pageNum).execute()
    }

    fun asyncJpushBindAliases(context: Context, registrationID: String) {
        // VALID_ID is filled from the "cowboy_cookie" preference only when it is null or blank, so
        // an existing value is never overwritten. This runs before the registration id check, so
        // it happens even when no task is started.
        if (CowboySetting.VALID_ID.isNullOrBlank()) {
            CowboySetting.VALID_ID = CowboySharedPreferences.getInstance(context).getString("cowboy_cookie")
        }
        // TextUtils.isEmpty is true for an empty string, so an empty registrationID starts no
        // task; a whitespace-only one still passes.
        if (!TextUtils.isEmpty(registrationID)) {
            // This task receives no Handler, only the registration id.
            JpushBindAliasesAsync(registrationID).execute()
        }
    }

    /** 摇一摇  */
    fun asyncShakeIndex(handler: Handler) {
        ShakeIndexAsync(handler).execute()
    }

    fun asyncShakeResult(handler: Handler) {
        ShakeResultAsync(handler).execute()
    }

    fun asyncShakeHistory(handler: Handler) {
        ShakeHistoryAsync(handler).execute()
    }

    /** 随机一只   */
    fun asyncTestIndex(handler: Handler) {
        TestIndexAsync(handler).execute()
    }

    fun asyncTestStockResult(handler: Handler, stockCode: String) {
        TestStockResultAsync(handler, stockCode).execute()
    }

    fun asyncPollingAsync() {
        // Does nothing at all unless CowboySetting.IS_LOGIN is true.
        if (CowboySetting.IS_LOGIN) {

            // Uses the application context, which is why the function needs no Context parameter;
            // the adapter must be opened before the queries below.
            val dataBankDBAdapter = DataBankDBAdapter(CowboyApplication.getContext())
            dataBankDBAdapter.open()
            val updateTimeList = dataBankDBAdapter.queryAllDataBankByUpdateTime()
            var dataUpdateTime = ""
            // Takes the first row of the update-time query; a null or empty result leaves
            // dataUpdateTime as "", so the task still starts with an empty value.
            if (updateTimeList != null && !updateTimeList.isEmpty()) {
                dataUpdateTime = updateTimeList[0].updateTime
            }

            val orderIdList = dataBankDBAdapter.queryAllDataBankOrderByOrderId()
            var orderId = ""
            // Takes the orderItemId of the first row the same way, so no rows means orderId stays
            // "".
            if (orderIdList != null && !orderIdList.isEmpty()) {
                orderId = orderIdList[0].orderItemId
            }

            // Reads through the parameterless getPreferences(), unlike asyncJpushBindAliases,
            // which uses getInstance(context).
            val askStockLastId = CowboySharedPreferences.getPreferences().getString("max_ask_stock_latest_id")

            // Handler() with no argument binds to the calling thread's Looper and throws if that
            // thread has none, so this must be called from a thread with a Looper, such as the
            // main thread.
            PollingAsyncTask(Handler(), orderId, dataUpdateTime, askStockLastId).execute()
        }
    }

    /** 账户动向分时图的数据  */
    fun asyncStockAnalysis(handler: Handler, stockCode: String) {
        // Forwards only the handler and the stock code.
        ActiveAsyncTask(handler, stockCode).execute()
    }

    /** 概念详情下的数据接口  */
    fun asyncConceptDetailsStock(handler: Handler, changeId: String?, conceptId: String?, isOrderFall: Boolean, pageNum: Int) {
        // A null or blank conceptId makes the function return silently without a request; after
        // the check, the smart cast lets conceptId pass as non-null. changeId may still be null.
        if (conceptId.isNullOrBlank()) return
        ConceptDetailsStockAsync(handler, changeId, conceptId, isOrderFall, pageNum).execute()
    }

    fun asyncConceptDetailsChance(handler: Handler, conceptId: String?, pageNum: Int) {
        // Applies the same guard: no task starts for a blank concept id, and pageNum is forwarded
        // as an Int.
        if (conceptId.isNullOrBlank()) return
        DetailsChanceAsync(handler, conceptId, pageNum).execute()
    }

    fun asyncConceptDetails(handler: Handler, conceptId: String?) {
        // Applies the same guard again, so none of the three concept requests can be sent without
        // a concept id.
        if (conceptId.isNullOrBlank()) return
        ConceptDetailsAsync(handler, conceptId).execute()
    }

    fun positionStockDetailRobot(handler: Handler, stockCode: String, tradeDate: String?, action: String) {
        // tradeDate may be null; action is forwarded as given.
        PositionStockDetailRobotAsync(handler, stockCode, tradeDate, action).execute()
    }

    fun positionStockDetailOptionHistory(handler: Handler, stockCode: String, pageNum: String) {
        // pageNum is a String here, unlike the Int page numbers used by the concept functions.
        PositionStockDetailOptionHistoryAsync(handler, stockCode, pageNum).execute()
    }

    fun positionStockPool(handler: Handler, productType: String, poolType: String, isFirstRequest: Boolean, sortType: String, sort: String, pageNum: String) {
        PositionStockPoolAsync(handler, productType, poolType, isFirstRequest, sortType, sort, pageNum).execute()
    }

    /** 多空动能  */
    fun asyIndexPromoteEnter(handler: Handler, productType: String?) {
        // productType may be null here, unlike most other product-type parameters in this object.
        IndexPromoteAsync(handler, productType).execute()
    }

    fun asycCustomerService(handler: Handler) {
        CustomerServiceAsync(handler).execute()
    }

    /** 获取银联支付相关的参数  */
    fun getUnionPaySetting(handler: Handler) {
        UnionPayAsync(handler).execute()
    }

    fun getServiceUpdateNotification(handler: Handler) {
        ServiceUpdateAsyncTask(handler).execute()
    }

    fun asyncAskStockRight(handler: Handler, answerUserName: String?) {
        // Always sends the fixed values "1" and "ASK" with answerUserName, which may be null.
        AskStockOrderAsync(handler, answerUserName, "1", "ASK").execute()
    }
}
