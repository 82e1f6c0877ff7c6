/*
 * Shows dated matters for a stock as a timeline of rows, each with a dot, a date, content text and
 * a category title mapped from the ImportMatterModel's type code. In detail mode (setDetail(true))
 * the list gains a trailing footer row whose spinner and text follow footViewType. Detail mode
 * also adds a year label on the first row and on each row whose year differs from the row above.
 * setList redraws the list, but setDetail and setFootViewType only store their value, so the
 * caller must refresh the adapter afterwards for the change to show. Outside detail mode there is
 * no footer and no year label.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.DashView;
import cn.ralrator.live.model.ImportMatterModel;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.Utils;

import java.util.List;

/**
 * 个股Adapter
 */
public class PlacardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null until setList is called; getItemCount then returns 0, so onBindViewHolder never
     * reads it.
     */
    private List<ImportMatterModel> list;

    private static final int TYPE_DATA = 1; // 数据
    private static final int TYPE_FOOT = 0; // 脚部
    private LayoutInflater mInflater;
    /**
     * 底部view的状态，默认是正常状态
     */
    private int footViewType = 3;
    private boolean isDetail = false;

    public PlacardAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(List<ImportMatterModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType produces only these two types, so the null return below is not reached.
        if (viewType == TYPE_DATA) {
            return new ViewHolder(mInflater.inflate(R.layout.item_placard_list, parent, false));
        } else if (viewType == TYPE_FOOT) {
            return new FooterHolder(mInflater.inflate(R.layout.listview_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String type = "";
        // Positions past the data belong to the footer, which exists only in detail mode.
        if (position < list.size()) {
            if (holder instanceof ViewHolder) {

                // The first row gets 20dp of top padding and hides the dashed connector; other
                // rows show the connector with no top padding. Both branches set padding and
                // visibility because holders are recycled.
                if (position == 0) {
                    ((ViewHolder) holder).ll_placard_item.setPadding(Utils.dip2px(5), Utils.dip2px(20), Utils.dip2px(5), 0);
                    ((ViewHolder) holder).placard_dashline.setVisibility(View.INVISIBLE);
                } else  {
                    ((ViewHolder) holder).placard_dashline.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).ll_placard_item.setPadding(Utils.dip2px(5), Utils.dip2px(0), Utils.dip2px(5), 0);
                }

                final ImportMatterModel model = list.get(position);
                String thisYear = DateUtil.getYear(model.getDtRptTime());
                String lastYear = "";
                // Row 0 compares against its own year, and the explicit position check below still
                // shows its label.
                if (position == 0) {
                    lastYear = DateUtil.getYear(model.getDtRptTime());
                } else {
                    lastYear = DateUtil.getYear(list.get(position - 1).getDtRptTime());
                }
                if (isDetail) {
                    // Example: if rows 0, 1 and 2 have years A, A and B, labels appear on rows 0
                    // and 2. Only adjacent rows are compared, so a year reappears if the list is
                    // not grouped by year.
                    if (position == 0 || !thisYear.equals(lastYear)) {
                        ((ViewHolder) holder).tv_placard_year.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_placard_year.setText(thisYear);
                    } else {
                        ((ViewHolder) holder).tv_placard_year.setVisibility(View.GONE);
                    }
                } else {
                    ((ViewHolder) holder).tv_placard_year.setVisibility(View.GONE);
                }

                // When DateUtil.afterToday is true the filled blue dot is used; otherwise the ring
                // is used.
                if (DateUtil.afterToday(model.getDtRptTime())) {
                    ((ViewHolder) holder).iv_placard_dot.setImageResource(R.drawable.shape_circle_blue);
                } else {
                    ((ViewHolder) holder).iv_placard_dot.setImageResource(R.drawable.shape_default_ring);
                }
                ((ViewHolder) holder).tv_placard_content.setText(model.getContent());
                ((ViewHolder) holder).tv_placard_date.setText(DateUtil.getDate(model.getDtRptTime()));
                // Codes 1 to 8 map to fixed category labels; any other code leaves type as the
                // empty string set at the top, which clears the title.
                switch (model.getTitleType()) {
                    case 1:// 业绩披露
                        type = "业绩披露";
                        break;
                    case 2:// 融资融券
                        type = "融资融券";
                        break;
                    case 3:// 分配方案
                        type = "分配方案";
                        break;
                    case 4:// 龙虎榜
                        type = "龙虎榜";
                        break;
                    case 5:// 大宗交易
                        type = "大宗交易";
                        break;
                    case 6:// 股东大会
                        type = "股东大会";
                        break;
                    case 7:// 股东人数变化
                        type = "股东人数变化";
                        break;
                    case 8:// 高管及相关人员增减持
                        type = "高管及相关人员增减持";
                        break;
                    default:
                        break;
                }
                ((ViewHolder) holder).tv_placard_title.setText(type);

            }
        } else {
            if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).ll_footer.setBackgroundColor(context.getResources().getColor(R.color.white));
                // Each branch sets both the spinner visibility and the text, so a recycled footer
                // is fully reset.
                switch (footViewType) {
                    case 1:
                        ((FooterHolder) holder).progressBar.setVisibility(View.VISIBLE);
                        ((FooterHolder) holder).footerTextView.setText(R.string.adding);
                        break;

                    case 2:
                        ((FooterHolder) holder).progressBar.setVisibility(View.GONE);
                        ((FooterHolder) holder).footerTextView.setText(R.string.tip_load_end_of_data);
                        break;

                    default:
                        ((FooterHolder) holder).progressBar.setVisibility(View.GONE);
                        ((FooterHolder) holder).footerTextView.setText("");
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 matters give 11 positions in detail mode, with position 10 as the footer,
        // and 10 positions otherwise.
        if (isDetail) {
            return list != null ? list.size() + 1 : 0;
        } else {
            return list != null ? list.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer, and only in detail mode.
        if (isDetail && position + 1 == getItemCount()) {
            return TYPE_FOOT;
        } else {
            return TYPE_DATA;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_placard_year;
        TextView tv_placard_date;
        ImageView iv_placard_dot;
        TextView tv_placard_title;
        TextView tv_placard_content;
        DashView placard_dashline;
        LinearLayout ll_placard_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_placard_year = (TextView) itemView.findViewById(R.id.tv_placard_year);
            tv_placard_date = (TextView) itemView.findViewById(R.id.tv_placard_date);
            iv_placard_dot = (ImageView) itemView.findViewById(R.id.iv_placard_dot);
            tv_placard_title = (TextView) itemView.findViewById(R.id.tv_placard_title);
            tv_placard_content = (TextView) itemView.findViewById(R.id.tv_placard_content);
            placard_dashline = (DashView) itemView.findViewById(R.id.placard_dashline);
            ll_placard_item = (LinearLayout) itemView.findViewById(R.id.ll_placard_item);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ll_footer;
        private ProgressBar progressBar;
        private TextView footerTextView;

        public FooterHolder(View view) {
            super(view);
            ll_footer = (RelativeLayout) view.findViewById(R.id.ll_footer);
            progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_load_progress);
            footerTextView = (TextView) view.findViewById(R.id.pull_to_refresh_loadmore_text);
        }
    }

    /**
     * 设置底部view的状态
     */
    public void setFootViewType(int footViewType) {
        // Does not notify; the footer changes only when it is next rebound.
        this.footViewType = footViewType;
    }

    /**
     * Changes the item count and view types without notifying, so call it before setList or
     * refresh the adapter afterwards.
     */
    public void setDetail(boolean detail) {
        isDetail = detail;
    }
}
