/*
 * Binds each IndexFunctions group to a row that shows its typeTitle above a nested horizontal list
 * of its functionList entries. Every bind builds a fresh layout manager and
 * IndexContentItemAdapter for that row's inner RecyclerView. Taps in any inner list are passed on
 * to the one OnItemClickListener given to the constructor, which receives the tapped FunctionList.
 */
package cn.ralrator.live.quotes.indexPromote

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralrator.live.R
import cn.ralrator.live.quotes.indexPromote.model.FunctionList
import cn.ralrator.live.quotes.indexPromote.model.IndexFunctions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IndexContentAdapter(models:ArrayList<IndexFunctions>, mListener: OnItemClickListener)
    :BaseQuickAdapter<IndexFunctions, BaseViewHolder>(R.layout.item_index_content,models){

    /**
     * Shared by every row's inner adapter, so all taps in all groups reach this one listener.
     */
    private val myListener: OnItemClickListener = mListener

    interface OnItemClickListener{
        fun onItemClick(functionList: FunctionList)
    }

    /**
     * A null holder or item leaves the row as it was.
     */
    override fun convert(helper: BaseViewHolder?, item: IndexFunctions?) {
        if (helper != null && item != null){
            val typeTitle = item.typeTitle
            val functionList = item.functionList
            helper.setText(R.id.tvIndexContentName,typeTitle)
            val view = helper.getView<RecyclerView>(R.id.rvIndexContentItem)
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            view.layoutManager = layoutManager
            // Nested scrolling and focus are turned off so the inner horizontal list does not take
            // vertical scrolling or focus from the outer list.
            view.isNestedScrollingEnabled = false
            view.isFocusable = false
            view.setHasFixedSize(true)
            val contentItemAdapter = IndexContentItemAdapter(functionList)
            contentItemAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, itemView: View?, position: Int) {
                    // The position indexes the inner adapter's data, which was built from
                    // functionList, so each element is cast back to FunctionList.
                    val get = adapter!!.data[position]
                    val list = get as FunctionList
                    myListener.onItemClick(list)
                }
            })

            view.adapter = contentItemAdapter
        }
    }
}
