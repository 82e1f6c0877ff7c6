package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @description: 股票对象
 */
@Parcelize
data class Stock(
    val stockCode: String?,              //股票代码
    val stockName: String?,              //股票名称
    val currentPrice: String?,           //当前价格
    val pxChg: String?,                  //涨跌
    val pxChgRatio: String?              //涨跌幅
) : Parcelable
