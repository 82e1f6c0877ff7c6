/*
 * Carries a stock's detail data and moves it between Android components through Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so both lists must
 * change together or every later field is misread. Flag fields arrive as strings and are turned
 * into booleans by comparing with "1", and reNewContent builds the styled renew-button text from
 * the trial flag and remaining days. Nested WavePushSwitch, DependConcept, ConceptList and
 * StockValue objects travel inside the same parcel, each rebuilt through its own creator.
 */
package cn.ralrator.live.quotes.historyPoint

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

import cn.welravio.library.kline.bean.StrategyInfo
import cn.welravio.library.kline.bean.TemperatureModel
import cn.welravio.library.kline.bean.ResponseStatus
import cn.ralrator.live.protocol.to.NativeOrderResponse
import cn.ralrator.live.quotes.bandKing.model.LiveRoom
import cn.ralrator.live.quotes.historyPoint.model.ProductModel

import java.util.ArrayList

import kotlin.jvm.JvmField

import kotlinx.android.parcel.Parcelize

/**
 * Description: 个股综合详情信息
 *
 */
class IndexBaseInfoResponse(
    var responseStatus: ResponseStatus?,
    val remainingDate: String?,
    //推广引导地址
    var propagandaUrl: String,
    //是否可以续订 1 可以续订，0 不可以续订
    var isContinue: String?,
    //教程地址
    var tutorialUrl: String?,

    //股票名字
    var stockName: String?,
    //股票代码
    var stockCode: String?,
    //金字塔内容
    var desc: String?,
    //金字塔内容详细描述
    val descMap: Array<String>?,
    //仓位建议是否上涨 1:是  0:否
    var advice: String?,
    // 仓位建议难易是否上涨 ＋xx%
    val adviceInfo: String?,
    //web页面标题
    var webTitle: String?,
    //推广引导内容
    var notice: String?,
    //仓位建议
    var step: String?,
    //电话
    val servicePhone: Array<String>?,
    //申明
    var declare: String?,
    //数据更新时间
    val dataUpdateTime: String?,
    //产品集合
    var productList: ArrayList<ProductModel>?,
    //用户意图产品名称
    var productName: String?,
    //是否自选  1 yes 0 no
    var isConcerned: String?,
    //市场温度
    val temperature: TemperatureModel?,
    // 1:有权限。2：无权限 是否能查看波底模型
    val hasRight: String?,
    // 直播间
    val liveroom: LiveRoom?,
    // 直通车
    val pushSwitchInfo: WavePushSwitch?,
    // 产品推广
    val propaganda: NativeOrderResponse?,
    // 免费赠送特权的订单ID
    val freeOrderId:String?,
    // 免费赠送特权描述
    val freeOrderDesc: String?,
    // 购买引导： yes：直接购买， no：下载APP
    val buyProcess: String?,
    val realNameStatus: String?,
    val productId: String?,
    val isTry: String?,
    // 是否弹窗强制升级
    val isAlert: String?,
    // 体验版文案
    val tryInfo: String?,
    // 是否弹窗可选升级或首次安装或从未打开过APP
    val upgrade: String?,
    // 显示更新日期
    val updateTime: String?,
    // 标签说明
    val mark: String?,
    // 市值
    val basic: StockValue?,
    // 资金
    val activity: StockValue?,
    // 是否显示续订按钮
    val continueButton: String?,
    // 仓位建议
    val strategyVo: StrategyInfo?,
    // 大阳第二天关联概念
    val dependConcept: DependConcept?
) : Parcelable {
    /**
     * Rebuilds the object positionally from a parcel written by writeToParcel. Nested objects are
     * read with their own class loader, string arrays with createStringArray and productList with
     * ProductModel.CREATOR, matching writeStringArray and writeTypedList on the write side.
     * Inserting or dropping one read here without the same change below shifts every following
     * value into the wrong field.
     */
    constructor(source: Parcel) : this(
        source.readParcelable(ResponseStatus::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArray(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.createStringArray(),
        source.readString(),
        source.readString(),
        source.createTypedArrayList(ProductModel.CREATOR),
        source.readString(),
        source.readString(),
        source.readParcelable(TemperatureModel::class.java.classLoader),
        source.readString(),
        source.readParcelable(LiveRoom::class.java.classLoader),
        source.readParcelable(WavePushSwitch::class.java.classLoader),
        source.readParcelable(NativeOrderResponse::class.java.classLoader),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readParcelable(StockValue::class.java.classLoader),
        source.readParcelable(StockValue::class.java.classLoader),
        source.readString(),
        source.readParcelable(StrategyInfo::class.java.classLoader),
        source.readParcelable(DependConcept::class.java.classLoader)
    )

    /**
     * 个股是否已加入自选
     */
    val isStockConcerned: Boolean get() {
        // Only the exact string "1" counts as concerned; "0", null or any other value gives false,
        // since == on a nullable String does not throw.
        return isConcerned == "1"
    }

    /**
     * 判断直通车开关是否打开
     */
    val isPushSwitchOpen: Boolean get() {
        // The null check comes first, so a missing switch object reads as closed; because
        // pushSwitchInfo is a val, it is smart-cast for the pushSwitch access.
        return pushSwitchInfo != null && pushSwitchInfo.pushSwitch == 1
    }

    /**
     * True only for "1"; the documented "2" for no right, and also null or unexpected values, all
     * give false.
     */
    val isHasRight: Boolean get() {
        return hasRight == "1"
    }

    /**
     * Reads the renewal flag; anything but "1", null included, means renewal is not allowed.
     */
    fun isCanContinue() : Boolean {
        return isContinue == "1"
    }

    /**
     * True only when advice is "1", meaning the suggested position is rising.
     */
    val isSuggestedPositionHasRise: Boolean get() {
        return advice == "1"
    }

    /**
     * Trial mode also switches reNewContent to its short subscribe label.
     */
    val isTryVersion: Boolean get() {
        return this.isTry == "1"
    }

    /**
     * Forced-upgrade popup flag; true only for "1".
     */
    val isAlertUpdate: Boolean get() {
        return this.isAlert == "1"
    }

    /**
     * Optional-upgrade or first-launch popup flag; true only for "1".
     */
    val isUpgrade: Boolean get() {
        return this.upgrade == "1"
    }

    /**
     * Whether the renew button is shown is decided only by continueButton, separately from
     * isCanContinue.
     */
    fun showReNewButton(): Boolean {
        return this.continueButton == "1"
    }

    /**
     * A trial user gets the plain label "订阅". Otherwise the text is "续订", a newline, then the
     * remaining days, and everything from index 2 (the newline) to the end is greyed and shrunk.
     * Example: remainingDate "15" gives "续订\n剩余15天", length 8, so indices 2 to 8 are styled and
     * "续订" keeps the default look. A null remainingDate is concatenated as the text "null".
     */
    fun reNewContent(): SpannableString {
        return if (isTryVersion) {
            SpannableString("订阅")
        } else {
            SpannableString("续订\n剩余" + remainingDate + "天").apply {
                // Both spans cover the same range, so the day count is grey and smaller at once;
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                this.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 2, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                this.setSpan(RelativeSizeSpan(0.75f), 2, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. Nested objects are
     * written with flags 0 rather than the incoming flags. writeParcelable also writes a marker
     * for a null value, so null nested objects come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.responseStatus, 0)
        dest.writeString(this.remainingDate)
        dest.writeString(this.propagandaUrl)
        dest.writeString(this.isContinue)
        dest.writeString(this.tutorialUrl)
        dest.writeString(this.stockName)
        dest.writeString(this.stockCode)
        dest.writeString(this.desc)
        // String arrays go through writeStringArray so that createStringArray can restore them,
        // null included.
        dest.writeStringArray(this.descMap)
        dest.writeString(this.advice)
        dest.writeString(this.adviceInfo)
        dest.writeString(this.webTitle)
        dest.writeString(this.notice)
        dest.writeString(this.step)
        dest.writeStringArray(this.servicePhone)
        dest.writeString(this.declare)
        dest.writeString(this.dataUpdateTime)
        // writeTypedList stores only the list items, not their class names, which is why the
        // reader must pass ProductModel.CREATOR explicitly.
        dest.writeTypedList(this.productList)
        dest.writeString(this.productName)
        dest.writeString(this.isConcerned)
        dest.writeParcelable(this.temperature, 0)
        dest.writeString(this.hasRight)
        dest.writeParcelable(this.liveroom, 0)
        dest.writeParcelable(this.pushSwitchInfo, 0)
        dest.writeParcelable(this.propaganda, 0)
        dest.writeString(this.freeOrderId)
        dest.writeString(this.freeOrderDesc)
        dest.writeString(this.buyProcess)
        dest.writeString(this.realNameStatus)
        dest.writeString(this.productId)
        dest.writeString(this.isTry)
        dest.writeString(this.isAlert)
        dest.writeString(this.tryInfo)
        dest.writeString(this.upgrade)
        dest.writeString(this.updateTime)
        dest.writeString(this.mark)
        dest.writeParcelable(this.basic, 0)
        dest.writeParcelable(this.activity, 0)
        dest.writeString(this.continueButton)
        dest.writeParcelable(this.strategyVo, 0)
        dest.writeParcelable(this.dependConcept, 0)
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // 直通车详细数据
    data class WavePushSwitch(val notice: String?,

                              val tips: String?,

                              val switchTitle: String?,

                              val pushSwitch: Int
    ) : Parcelable {
        /**
         * Reads the three texts and the int switch in the same order writeToParcel writes them.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt()
        )

        /**
         * pushSwitch is written as a plain int, so it is never null after unparcelling;
         * isPushSwitchOpen treats 1 as open.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(notice)
            dest.writeString(tips)
            dest.writeString(switchTitle)
            dest.writeInt(pushSwitch)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WavePushSwitch> = object : Parcelable.Creator<WavePushSwitch> {
                override fun createFromParcel(source: Parcel): WavePushSwitch {
                    return WavePushSwitch(source)
                }

                override fun newArray(size: Int): Array<WavePushSwitch?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * 大阳第二天个股信息
     * @property mainName 必出大牛个股上海石化
     * @property conceptList
     */
    data class DependConcept(val mainName: String?, val conceptList: ArrayList<ConceptList>?):
            Parcelable {
        /**
         * Reads mainName and then the concept list through ConceptList.CREATOR, the pair to
         * writeTypedList in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.createTypedArrayList(ConceptList.CREATOR)
        )

        /**
         * The write order, name first and then the list, must stay the same as the constructor's
         * read order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mainName)
            parcel.writeTypedList(conceptList)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DependConcept> {
            override fun createFromParcel(parcel: Parcel): DependConcept {
                return DependConcept(parcel)
            }

            override fun newArray(size: Int): Array<DependConcept?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     *
     * @property conceptName 关联概念名称-金融IC
     * @property maxStockName 概念内最大个股-沪深300
     * @property avgChRatio 均值涨幅
     * @property maxStockLaxtPrice 最大个股现价
     * @property maxStockChRatio 最大个股涨幅
     * @property conceptId 板块分时随机数
     */
    data class ConceptList(val conceptName: String?,
                           val maxStockName: String?,
                           val avgChRatio: String?,
                           val maxStockLaxtPrice: String?,
                           val maxStockChRatio: String?,
                           val conceptId: String?):Parcelable {
        /**
         * All six fields are strings read in declaration order, even the numeric-looking ratios
         * and prices, so formatting is left to the caller.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        /**
         * Must write in the same order the constructor reads; ConceptList.CREATOR is also used by
         * DependConcept to read its list.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(conceptName)
            parcel.writeString(maxStockName)
            parcel.writeString(avgChRatio)
            parcel.writeString(maxStockLaxtPrice)
            parcel.writeString(maxStockChRatio)
            parcel.writeString(conceptId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * As with DependConcept, the named companion object becomes the static CREATOR field that
         * typed-list reading uses.
         */
        companion object CREATOR : Parcelable.Creator<ConceptList> {
            override fun createFromParcel(parcel: Parcel): ConceptList {
                return ConceptList(parcel)
            }

            override fun newArray(size: Int): Array<ConceptList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Description:市值，资金
     *
     * @property typeName 市值、资金
     * @property grade 等级数值
     * @property type 1 小盘股，2 中盘股， 3大盘股 ，1 小流入股票，2 中流入股票， 3大流入股票
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class StockValue(val typeName: String?,
                          val grade: String?,
                          val type: String?):Parcelable

    /**
     * The static creator lets Parcel and Intent extras rebuild this response; newArray returns an
     * array of nulls for the framework to fill.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IndexBaseInfoResponse> = object : Parcelable.Creator<IndexBaseInfoResponse> {
            override fun createFromParcel(source: Parcel): IndexBaseInfoResponse {
                return IndexBaseInfoResponse(source)
            }

            override fun newArray(size: Int): Array<IndexBaseInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
