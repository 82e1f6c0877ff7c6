/*
 * Binds live-room data-bank entries to the fixed item_treasure_live_room row. Each row shows the
 * name, a last-update line, a category icon, and a label shown when hasBuyTreasure is true. Title
 * and time sizes follow CowboySetting.LIVE_ROOM_FONT, with the time two units smaller.
 */
package cn.ralrator.live.adapter

import android.widget.TextView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.model.LiveRoomDatabankModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveTreasureAdapter(models: ArrayList<LiveRoomDatabankModel>)
  : BaseQuickAdapter<LiveRoomDatabankModel, BaseViewHolder>(R.layout.item_treasure_live_room, models) {
  override fun convert(helper: BaseViewHolder?, item: LiveRoomDatabankModel?) {
    helper ?: return
    item ?: return
    // setVisible hides the label as INVISIBLE rather than GONE, so its space is kept whether or
    // not it shows.
    helper.setText(R.id.tvTitleLiveTreasure, item.name)
      .setText(R.id.tvTimeLiveTreasure, mContext.getString(R.string.last_update) + item.endTime)
      .setImageResource(R.id.ivTypeLiveTreasure, getTreasureType(item.category))
      .setVisible(R.id.ivLabelLiveTreasure, item.hasBuyTreasure())

    helper.getView<TextView>(R.id.tvTitleLiveTreasure)
      .textSize = CowboySetting.LIVE_ROOM_FONT.toFloat()
    helper.getView<TextView>(R.id.tvTimeLiveTreasure)
      .textSize = CowboySetting.LIVE_ROOM_FONT - 2f
  }

  /**
   * Categories "0" to "6" each map to their own drawable. A null or any other value, such as "7",
   * gets the default icon.
   */
  private fun getTreasureType(type: String?): Int{
    return when(type){
      "0" -> R.drawable.treasure_type_0
      "1" -> R.drawable.treasure_type_1
      "2" -> R.drawable.treasure_type_2
      "3" -> R.drawable.treasure_type_3
      "4" -> R.drawable.treasure_type_4
      "5" -> R.drawable.treasure_type_5
      "6" -> R.drawable.treasure_type_6
      else -> R.drawable.treasure_type_default
    }
  }
}
