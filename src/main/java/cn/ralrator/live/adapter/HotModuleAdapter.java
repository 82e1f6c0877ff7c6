/*
 * Fills a BaseAdapter list with sector rows from ConceptModel entries. Each row shows the sector
 * name, the top stock's name, that stock's change and the sector's average change. The flag passed
 * to setList also sets which kind of sector the rows are, and that kind decides what a tap does.
 * Concept rows open the concept screen for a logged-in user, or the login screen otherwise;
 * industry rows start HotModuleDetailActivity with the sector's details.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.HotModuleDetailActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.ConceptModel;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class HotModuleAdapter extends BaseAdapter {

	private List<ConceptModel> list;
	private Context context;
	private LayoutInflater mInflater;
	private static final String TYPE_CONCEPT = "1";
	private static final String TYPE_INDUSTRY = "2";

	/**
	 * One value shared by all rows. The click lambda reads this field when tapped, not when bound,
	 * so a later setList changes what rows bound earlier do.
	 */
	private String type;

	public HotModuleAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Null is ignored, leaving the previous list and type in place.
	 */
	public void setList(List<ConceptModel> list, boolean isHighest) {
		if(list==null){
			return;
		}
		this.list = list;
		//如果是涨幅最高模块，type为概念(1)；否则，为行业(2)
		type = (isHighest?TYPE_CONCEPT:TYPE_INDUSTRY);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A new row view gets a holder stored in its tag; recycled views reuse that holder and
		// skip the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_hot_list, viewGroup, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ConceptModel conceptModel = list.get(i);

		String industryName = conceptModel.getIndustryName();
		String maxStockName = conceptModel.getMaxStockName();
		String avgPxChRatio = conceptModel.getAvgPxChRatio();
		String mouduleCode = conceptModel.getSectionCode();

		String industryId = conceptModel.getConceptId();

		String maxStockPxChRatio = conceptModel.getMaxStockPxChRatio();

		// Null or empty values show "--"; present percentages are formatted by Utils.
		holder.tv_concept_item_name.setText(TextUtils.isEmpty(industryName) ? "--" : industryName);
		holder.tv_concept_item_code.setText(TextUtils.isEmpty(maxStockName) ? "--" : maxStockName);
		holder.tv_concept_item_num02.setText(TextUtils.isEmpty(maxStockPxChRatio) ? "--" : Utils.formatDoubleDigitPercent(maxStockPxChRatio));
		holder.tv_concept_item_percent.setText(TextUtils.isEmpty(avgPxChRatio) ? "--" : Utils.formatDoubleDigitPercent(avgPxChRatio));
		holder.tv_concept_item_percent.setTextColor(Utils.formatStockColorByValue(avgPxChRatio));

		// A new listener is set on every bind. It replaces the recycled view's old one and
		// captures this row's name, ratio, code and id.
		convertView.setOnClickListener(view -> {
			switch (type) {
				case TYPE_CONCEPT:
					// An empty VALID_ID is treated as not logged in, so the login screen opens
					// instead.
					if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
						JumpEnum.INSTANCE.goLoginAct();
						return;
					}
					JumpEnum.INSTANCE.goConceptInfoAct(industryId);
					break;
				case TYPE_INDUSTRY:
					Intent intent = new Intent(context, HotModuleDetailActivity.class);
					intent.putExtra("title", industryName);
					intent.putExtra("type", type);
					intent.putExtra(CowboyTransDocument.STOCK_AVG_RATIO, avgPxChRatio);
					intent.putExtra(CowboyTransDocument.STOCK_MODULE_CODE, mouduleCode);
					context.startActivity(intent);
					break;
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView tv_concept_item_name;
		TextView tv_concept_item_percent;
		TextView tv_concept_item_num02;
		TextView tv_concept_item_code;

		public ViewHolder(View v) {
			tv_concept_item_name = v.findViewById(R.id.tv_concept_item_name);
			tv_concept_item_percent = v.findViewById(R.id.tv_concept_item_percent);
			tv_concept_item_code = v.findViewById(R.id.tv_concept_item_code);
			tv_concept_item_num02 = v.findViewById(R.id.tv_concept_item_num02);
		}
	}
}
