/*
 * Wraps either a header string or a ScoreEarnItem, so one sectioned list can mix headers and
 * items.
 */
package cn.ralrator.live.entity

import cn.ralrator.live.model.ScoreEarnItem

import com.chad.library.adapter.base.entity.SectionEntity

class ScoreEarnItemEntity : SectionEntity<ScoreEarnItem> {

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)

    constructor(earnItem: ScoreEarnItem) : super(earnItem)

}
