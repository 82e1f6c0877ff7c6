/*
 * Binds a list of ConceptModel rows to item_concept_list views for a ListView. Each row shows the
 * industry name, the name, price and change ratio of its max stock, and an average change ratio
 * colored by its value. setList swaps the list and redraws. getView recycles rows through a
 * ViewHolder kept in the view tag and rebinds both the text and a click listener each time. A tap
 * sends a user with an empty CowboySetting.VALID_ID to login and everyone else to the concept's
 * detail screen, and logs a click event either way.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.ConceptModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ConceptsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;

    public ConceptsAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Null until setList is called; getCount then reports 0, so the list does not ask getItem or
     * getView for any position while it is null.
     */
    private List<ConceptModel> list;

    public void setList(List<ConceptModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated, and its holder cached in the tag, only when no recycled view is
        // given; otherwise the holder is read back, which saves the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_concept_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConceptModel model = list.get(position);
        String industryName = model.getIndustryName();
        String maxStockName = model.getMaxStockName();
        String avgPxChRatio = model.getAvgPxChRatio();
        String maxStockLaxtPrice = model.getMaxStockLaxtPrice();
        String maxStockPxChRatio = model.getMaxStockPxChRatio();
        String conceptId = model.getConceptId();
        
        // Each blank field shows "--". Only emptiness is checked, so a non-empty price that is not
        // a number makes Double.parseDouble throw NumberFormatException.
        holder.tv_concept_item_name.setText(TextUtils.isEmpty(industryName) ? "--" : industryName);
        holder.tv_concept_item_code.setText(TextUtils.isEmpty(maxStockName) ? "--" : maxStockName);
        holder.tv_concept_item_num01.setText(TextUtils.isEmpty(maxStockLaxtPrice) ? "--" : CowboyMathUtil.num2percent(Double.parseDouble(maxStockLaxtPrice)));
        holder.tv_concept_item_num02.setText(TextUtils.isEmpty(maxStockPxChRatio) ? "--" : Utils.formatDoubleDigitPercent(maxStockPxChRatio));
        holder.tv_concept_item_percent.setText(TextUtils.isEmpty(avgPxChRatio) ? "--" : Utils.formatDoubleDigitPercent(avgPxChRatio));
        holder.tv_concept_item_percent.setTextColor(Utils.formatStockColorByValue(avgPxChRatio));

        // The listener is replaced on every bind and captures this row's conceptId, so a recycled
        // view opens the concept it now shows, not the one it was first made for.
        convertView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                JumpEnum.INSTANCE.goLoginAct();
            } else {
                JumpEnum.INSTANCE.goConceptInfoAct(conceptId);
            }
            MobclickAgent.onEvent(context, ClickEnum.stockIndexShortStrategy.getId());
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_concept_item_name, tv_concept_item_percent, tv_concept_item_code, tv_concept_item_num01, tv_concept_item_num02;

        public ViewHolder(View convertView) {
            this.tv_concept_item_name = (TextView) convertView.findViewById(R.id.tv_concept_item_name);
            this.tv_concept_item_percent = (TextView) convertView.findViewById(R.id.tv_concept_item_percent);
            this.tv_concept_item_code = (TextView) convertView.findViewById(R.id.tv_concept_item_code);
            this.tv_concept_item_num01 = (TextView) convertView.findViewById(R.id.tv_concept_item_num01);
            this.tv_concept_item_num02 = (TextView) convertView.findViewById(R.id.tv_concept_item_num02);
        }
    }
}
