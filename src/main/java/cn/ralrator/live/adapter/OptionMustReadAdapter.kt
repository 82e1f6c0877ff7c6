/*
 * Shows must-read articles in two row layouts chosen by each item's type. Type 0 is text-only,
 * with title, content, read count and an author-and-time line. Type 1 adds a picture loaded
 * through the injected RequestManager and drops the content text. convert reads the type back from
 * the holder, so the numbers registered in init must match the values the items report.
 */
package cn.ralrator.live.adapter

import cn.ralrator.live.R
import cn.ralrator.live.indexPage.optionMustRead.OptionMustReadListItem
import cn.ralrator.live.util.DateUtil
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OptionMustReadAdapter(
    private val requestManager: RequestManager,
    models: List<OptionMustReadListItem>
) : BaseMultiItemQuickAdapter<OptionMustReadListItem, BaseViewHolder>(models) {

    init {
        //0: 无配图, 1: 有配图
        addItemType(0, R.layout.item_option_must_read_img_no)
        addItemType(1, R.layout.item_option_must_read_img)
    }

    override fun convert(helper: BaseViewHolder?, item: OptionMustReadListItem?) {
        if (helper == null) return
        if (item == null) return

        val type = helper.itemViewType

        // Any type other than 0 or 1 binds nothing.
        when (type) {
            0 -> {
                helper
                    .setText(R.id.tvTitleOptionMustReadNo, item.titleStr)
                    .setText(R.id.tvContentOptionMustReadNo, item.content)
                    .setText(R.id.tvNumOptionMustReadNo, setReadNum(item.readNum))
                    .setText(R.id.tvMasterOptionMustReadNo, formatMasterAndTime(item.master, item.time))
            }

            1 -> {
                //配图
                val options = RequestOptions()
                    .placeholder(R.drawable.iv_holder_rect_ad)
                    .error(R.drawable.iv_holder_rect_ad)
                requestManager
                    .load(item.imgUrl)
                    .apply(options)
                    .into(helper.getView(R.id.ivOptionMustRead))

                //标题
                helper.setText(R.id.tvTitleOptionMustReadImg, item.titleStr)

                //尾标
                helper
                    .setText(R.id.tvNumOptionMustReadImg, setReadNum(item.readNum))
                    .setText(R.id.tvMasterOptionMustReadImg, formatMasterAndTime(item.master, item.time))
            }

            else -> {}
        }
    }

    //阅读条数
    private fun setReadNum(num: String?): String {
        // The count is appended as given, with no parsing or formatting, e.g. "1200" becomes
        // "1200条阅读".
        return num + "条阅读"
    }

    //作者和时间
    private fun formatMasterAndTime(master: String?, time: String?): String {
        // Joins the author and the time with a middle dot, e.g. author "A" gives "A·" followed by
        // whatever DateUtil returns for the time string.
        return master + "·" + DateUtil.getStandardDateInOneDay(time)
    }

}
