/*
 * Binds IndexModel items into treasure live-room rows: the title and summary text, two images
 * loaded by Glide, and text sizes taken from the shared CowboySetting.LIVE_ROOM_FONT value.
 */
package cn.ralrator.live.live.index

import android.widget.ImageView
import android.widget.TextView

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.util.ArrayList

class IndexListAdapter(models: ArrayList<IndexModel>) :
        BaseQuickAdapter<IndexModel, BaseViewHolder>(R.layout.item_treasure_live_room, models) {

    override fun convert(helper: BaseViewHolder?, item: IndexModel?) {
        // A row whose holder or item is null is left unbound.
        if (helper != null && item != null) {
            helper!!.setText(R.id.tvTitleLiveTreasure, item?.productName)
                    .setText(R.id.tvTimeLiveTreasure, item?.summary)
            // Glide loads the icon and label URLs as bitmaps into their image views, using
            // mContext from BaseQuickAdapter.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item?.icon)
                    .into(helper.getView<ImageView>(R.id.ivTypeLiveTreasure))
            Glide.with(mContext)
                    .asBitmap()
                    .load(item?.label)
                    .into(helper.getView<ImageView>(R.id.ivLabelLiveTreasure))
            helper.getView<TextView>(R.id.tvTitleLiveTreasure).setTextSize((CowboySetting.LIVE_ROOM_FONT).toFloat())
            // The summary is sized two units below the title, so a LIVE_ROOM_FONT of 16 gives 16
            // for the title and 14 for the summary.
            helper.getView<TextView>(R.id.tvTimeLiveTreasure).setTextSize((CowboySetting.LIVE_ROOM_FONT - 2).toFloat())
        }

    }
}
