package cn.welravio.library.kline.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @description: 市场交易快照行情服务出参
 */
@Parcelize
data class SnapshotResponse(
    val tradeDate: String?,              //交易日
    val responseStatus: ResponseStatus,  //响应状态
    val highPx: String?,                 //最高
    val lowPx: String?,                  //最低
    val preClosePx: String?,             //昨收
    val openPx: String?,                 //开盘
    val highLimitPx: String?,            //涨停价
    val lowLimitPx: String?,             //跌停价
    val llVolume: String?,               //成交量
    val llValue: String?,                //成交额
    val turnOver: String?,               //换手%
    val pxAmplitude: String?,            //振幅
    val pe: String?,                     //市盈率
    val pb: String?,                     //市净率
    val liangBi: String?,                //量比
    val llTotalShare: String?,           //总股本
    val llPFShare: String?,              //流通A股
    val llTotalValue: String?,           //总市值
    val llFlowValue: String?,            //流通市值
    val weiBi: String?,                  //委比
    val innerDisk: String?,              //内盘
    val lastPx: String?,                 //最新
    val outerDisk: String?               //外盘
) : Parcelable
