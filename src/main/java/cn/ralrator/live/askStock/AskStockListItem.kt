/*
 * Holds one ask-stock entry: the stock, the user's question, the reply and who gave it, plus
 * session, sequence and time fields. Every field is a nullable String except answerUserName.
 * @Parcelize lets the item travel inside a Parcel, which is how AskStockListResponse carries its
 * list of items.
 */
package cn.ralrator.live.askStock

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class AskStockListItem(
        /**
         * 问股消息ID
         */
        var askId: String?,
        /**
         * 股票代码
         */
        var stockCode: String?,
        /**
         * 股票名称
         */
        var stockName: String?,
        /**
         * 用户提问
         */
        var question: String?,
        /**
         * 股管家回复
         */
        var answer: String?,
        /**
         * 股管家头像
         */
        var masterImg: String?,
        /**
         * 股管家称呼
         */
        var master: String?,
        /**
         * 会话Id
         */
        var roomId: String?,
        /**
         * 用户提问序号
         */
        var sequenceId: String?,
        /**
         * 股管家回复时间
         */
        var answerTime: String?,
        /**
         * 是否指定用户
         */
        var isSpecificUser: String?,
        /**
         * 问股时间
         */
        var askTime: String?,
        /**
         * 会话描述
         */
        var certificateDesc: String?,
        /**
         * 股管家称呼
         */
        var answerUserName: String
) : Parcelable
