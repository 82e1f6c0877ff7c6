/*
 * Binds each ToolsInfo to a grid tile that shows its title and an icon loaded as a bitmap through
 * Glide. Tapping the tile sends the user to login when CowboySetting.VALID_ID is empty. Otherwise
 * it navigates with the tool's redirect info.
 */
package cn.ralrator.live.investment.selectstock

import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.investment.response.ToolsInfo
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SelectToolsAdapter(models: MutableList<ToolsInfo>) : BaseQuickAdapter<ToolsInfo, BaseViewHolder>(R.layout.select_tools_item, models) {
    override fun convert(helper: BaseViewHolder?, item: ToolsInfo?) {
        val info = item?.redirectInfo
        val title = item?.title
        val icon = item?.icon
        helper?.setText(R.id.tvSetlectItem,title)
        if (helper != null) {
            Glide.with(mContext).asBitmap().load(icon).into(helper.getView<ImageView>(R.id.ivSelectItem))
        }
        helper?.getView<LinearLayout>(R.id.llSelectTools)?.setOnClickListener {
            // Returning here stops the click, so the redirect info is used only when VALID_ID has
            // text.
            if (TextUtils.isEmpty(CowboySetting.VALID_ID)){
                JumpEnum.goLoginAct()
                return@setOnClickListener
            }
            JumpEnum.skipActivity(info,mContext,false)
        }
    }
}
