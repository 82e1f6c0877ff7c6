/*
 * Keeps option-type codes as string constants. The codes "1" to "5" match those in SmartTagModel,
 * and "0" appears only here.
 */
package cn.ralrator.live.quotes.smartTag

class SmartTagOptionType {
    companion object {
        /**
         * 全部 0
         */
        val TYPE_ALL = "0"

        /**
         * 异动 1
         */
        val TYPE_ABNORMAL = "1"

        /**
         * 指数 2
         */
        val TYPE_INDEX = "2"

        /**
         * 新闻 3
         */
        val TYPE_NEWS = "3"

        /**
         * 事件 4
         */
        val TYPE_EVENT = "4"

        /**
         * 公告 5
         */
        val TYPE_NOTICE = "5"
    }
}
