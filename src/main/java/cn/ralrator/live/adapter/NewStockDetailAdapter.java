/*
 * Fills a ListView with key/value rows for a stock detail page, where the name given at
 * construction chooses how values are aligned. Each bind sets padding, text and gravity, then
 * posts a check that left-aligns any value that wrapped onto more than one line.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.CompanyRes;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class NewStockDetailAdapter extends BaseAdapter {
    private List<CompanyRes> list;
    private Context context;
    private LayoutInflater mInflater;
    private String name;


    public NewStockDetailAdapter(Context context, String name) {
        this.context = context;
        this.name = name;
        mInflater = LayoutInflater.from(context);
    }


    public void setList(List<CompanyRes> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_stock_detail_res, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The first row has no top padding; every later row gets 20dp converted by Utils.dip2px.
        if (position == 0) {
            holder.ll_company_item.setPadding(0, 0, 0, 0);
        } else {
            holder.ll_company_item.setPadding(0, Utils.dip2px(20), 0, 0);
        }
        CompanyRes companyRes = list.get(position);
        String key = companyRes.getKey();
        // Every space character is removed from the value before display and before the empty
        // check below.
        String value = companyRes.getValue().replaceAll(" ", "");
        holder.tv_company_key.setText(key);
        // Gravity starts from the layout default on every bind and is then set only for some names.
        holder.tv_company_value.setGravity(Gravity.TOP | Gravity.START);
        if ("中签号码".equals(name)) {
            holder.tv_company_value.setGravity(Gravity.LEFT);
        }
        // For this name the last row is left-aligned, or right-aligned when its value is empty,
        // and all other rows are right-aligned; e.g. with five rows, positions 0 to 3 are
        // right-aligned and position 4 is left-aligned unless empty.
        if ("发行资料".equals(name)) {
            if (position == list.size() - 1 || position == list.size()) {
                if (TextUtils.isEmpty(value)) {
                    holder.tv_company_value.setGravity(Gravity.RIGHT);
                } else {
                    holder.tv_company_value.setGravity(Gravity.LEFT);
                }
            } else {
                holder.tv_company_value.setGravity(Gravity.RIGHT);
            }
        }
        holder.tv_company_value.setText(TextUtils.isEmpty(value) ? "--" : value);

        // The line count is known only after layout, so the check is posted to run once the text
        // is laid out; holder is final so the Runnable can read it.
        holder.tv_company_value.post(new Runnable() {
            @Override
            public void run() {
                //多行显示则内容左对齐，便于阅读
                if (holder.tv_company_value.getLineCount() > 1) {
                    holder.tv_company_value.setGravity(Gravity.LEFT);

                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's container and its two text views so lookups happen only when the row is
     * inflated.
     */
    public static class ViewHolder {
        LinearLayout ll_company_item;
        TextView tv_company_key;
        TextView tv_company_value;


        public ViewHolder(View view) {
            ll_company_item = (LinearLayout) view.findViewById(R.id.ll_company_item);
            tv_company_key = (TextView) view.findViewById(R.id.tv_company_key);
            tv_company_value = (TextView) view.findViewById(R.id.tv_company_value);
        }
    }
}
