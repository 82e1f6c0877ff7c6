/*
 * Shows each SearchList's productName in an item_index_type row. A null holder or item leaves the
 * row as it was.
 */
package cn.ralrator.live.quotes.indexPromote

import cn.ralrator.live.R
import cn.ralrator.live.quotes.indexPromote.model.SearchList

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexTypeAdapter(models:ArrayList<SearchList>)
    :BaseQuickAdapter<SearchList ,BaseViewHolder>(R.layout.item_index_type,models){
    override fun convert(helper: BaseViewHolder?, item: SearchList?) {
        if (helper != null && item != null) {
            val productName = item.productName
            helper.setText(R.id.tvIndexProductName,productName)
        }
    }
}
