/*
 * Binds each StockTool into item_stock_tool_enter through BaseQuickAdapter's convert: title,
 * content passed through Utils.setNumColor with long_enter_num_color, an optional date, and an
 * icon loaded by Glide.
 */
package cn.ralrator.live.adapter;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.StockTool;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StockToolEnterAdapter extends BaseQuickAdapter<StockTool, BaseViewHolder> {

	/**
	 * Shared by every icon load: the same square drawable shows while loading and when loading
	 * fails.
	 */
	private RequestOptions options = new RequestOptions()
			.placeholder(R.drawable.iv_holder_square)
			.error(R.drawable.iv_holder_square);

	public StockToolEnterAdapter(@Nullable List<StockTool> data) {
		super(R.layout.item_stock_tool_enter, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, StockTool item) {
		helper.setText(R.id.tvStockTitle, item.getTitle());
		helper.setText(R.id.tvStockContent, Utils.setNumColor(item.getContent(), R.color.long_enter_num_color));
		// The date label is hidden when the date is empty, and its text is still set either way.
		helper.setVisible(R.id.tvDateBill, !TextUtils.isEmpty(item.getDate()));
		helper.setText(R.id.tvDateBill, item.getDate());
		ImageView iv = helper.getView(R.id.ivIconStockTool);
		Glide.with(mContext).load(item.getIcon()).apply(options).into(iv);
	}
}
