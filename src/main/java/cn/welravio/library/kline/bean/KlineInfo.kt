/*
 * Pairs the primary and auxiliary index option lists with the names currently selected from them.
 */
package cn.welravio.library.kline.bean

import java.util.ArrayList

/**
 * Only the selection fields are non-null; either option list may be null.
 */
data class KlineInfo(val primaryIndex: ArrayList<IndexSelectedModel>?,
                     val primaryIndexSelected: String,
                     val auxiliaryIndexSelected: List<String>,
                     val auxiliaryIndex: ArrayList<IndexTypeModel>?)
