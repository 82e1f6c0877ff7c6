/*
 * Binds each IndexColumnItemModel into the index_column_grid_item layout. The RequestManager given
 * at construction loads the item's selected3x image and its corner mark into the two image views,
 * and the name is set as text.
 */
package cn.ralrator.live.indexPage.column;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexColumnGridAdapter extends BaseQuickAdapter<IndexColumnItemModel, BaseViewHolder> {

    /**
     * Used by both image loads in convert and set once in the constructor.
     */
    private RequestManager requestManager;

    public IndexColumnGridAdapter(RequestManager requestManager, @Nullable List<IndexColumnItemModel> data) {
        super(R.layout.index_column_grid_item, data);
        this.requestManager = requestManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexColumnItemModel item) {
        // A null holder or item skips the bind, so the row keeps whatever its recycled views last
        // showed.
        if (helper == null || item == null) return;

        //图片加载
        requestManager.load(item.getSelected3x()).into((ImageView) helper.getView(R.id.ivIndexColumnItem));
        //右上角图标
        requestManager.load(item.getCornerMark()).into((ImageView) helper.getView(R.id.ivMarkIndexColumnItem));
        //名称
        helper.setText(R.id.atvIndexColumnItem, item.getName());
    }
}
