/*
 * Draws a horizontal bar chart of F10StockModel values, with each row holding an order number, a
 * name, a bar scaled against the largest value and the formatted value. setList must run before
 * binding: it resets maxData and calls initData, which finds the largest value. initData then
 * works out how many pixels the longest bar may use, from the screen width minus room for the
 * widest value text. onBindViewHolder sizes each bar in proportion to that maximum and colors it
 * by its order number and ifSelf flag.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.F10StockModel;
import cn.ralrator.live.util.CowboyMathUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

public class CompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<F10StockModel> data;
    private Context context;
    /**
     * The largest parsed value in the current list; it restarts at 0 on each setList, so it never
     * ends below 0.
     */
    private double maxData;
    private LayoutInflater mInflater;
    private int maxIndex = 0;
    /**
     * Pixel width given to a bar whose value equals maxData.
     */
    private int maxViewLength;

    public CompareAdapter(Context context) {
        this.context = context;
        data = new ArrayList<F10StockModel>();
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<F10StockModel> list) {
        this.data = list;
        maxData = 0;
        initData(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = mInflater.inflate(R.layout.compare_item, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(position < data.size()) {
            MyViewHolder myViewHolder;
            F10StockModel itemData = data.get(position);
            String orderNum = itemData.getOrderNum();
            // Rows without an order number get a blank index and a bar in a separate color.
            if (TextUtils.isEmpty(orderNum)) {
                myViewHolder = (MyViewHolder) viewHolder;
                myViewHolder.index_view.setText("");
                myViewHolder.show_view.setBackgroundColor(context.getResources().getColor(R.color.colorff9d12));
            } else {
                // Only an ifSelf of exactly "1" marks the user's own stock.
                if ("1".equals(itemData.getIfSelf())) {
                    ((MyViewHolder) viewHolder).show_view.setBackgroundColor(context.getResources().getColor(R.color.stock_tab_line_color));
                } else {
                    ((MyViewHolder) viewHolder).show_view.setBackgroundColor(context.getResources().getColor(R.color.color33b1f2));
                }
                myViewHolder = (MyViewHolder) viewHolder;
                myViewHolder.index_view.setText(orderNum);
                // Order numbers above 99 use 12sp text and all others use 14sp.
                if (Integer.parseInt(orderNum) > 99) {
                    myViewHolder.index_view.setTextSize(12);
                } else {
                    myViewHolder.index_view.setTextSize(14);
                }
            }
            // The bar is the value's share of maxData times maxViewLength; for example, 50 against
            // a maximum of 200 with maxViewLength 400px gives 100px. Anything under 1dp, zero or
            // negative values included, is raised to 1dp, so every row shows a bar.
            double maxRate = CowboyMathUtil.strToDouble(itemData.getValue()) / maxData;
            int iShowLength = (int) (maxViewLength * maxRate);
            if (iShowLength < Utils.dip2px(1)) {
                iShowLength = Utils.dip2px(1);
            }
            // Bar height is fixed at 10dp whatever the value.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iShowLength, Utils.dip2px(10));
            myViewHolder.show_view.setLayoutParams(lp);
            myViewHolder.title_view.setText(itemData.getName());
            myViewHolder.value_view.setText(CowboyMathUtil.numDisplay(itemData.getValue(), 2));

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void initData(ArrayList<F10StockModel> list) {
        int iSize = list.size();
        double dTemp;
        // maxIndex ends on the last index whose value equals the running maximum; for example,
        // values 3, 7, 7 leave maxData 7 and maxIndex 2.
        for (int i = 0; i < iSize; i++) {
            dTemp = CowboyMathUtil.strToDouble(list.get(i).getValue());
            maxData = maxData > dTemp ? maxData : dTemp;
            maxIndex = maxData == dTemp ? i : maxIndex;

        }

        // The widest value label is the maximum formatted to 2 decimals at 16dp text size;
        // maxViewLength is the display width minus 144dp of fixed space and minus that label's
        // width.
        int iValueLen = getCharacterWidth(CowboyMathUtil.numDisplay(maxData + "", 2), Utils.dip2px(16));
        maxViewLength = CowboySetting.DISPLAY_WIDTH - Utils.dip2px(128 + 16) - iValueLen;
    }

    /**
     * Measures str with a Paint at the given size and adds 5px; a null or empty string measures 0.
     */
    private int getCharacterWidth(String str, float iTextSize) {
        if (str == null || "".equals(str)) {
            return 0;
        } else {
            Paint p = new Paint();
            p.setTextSize(iTextSize);
            float width = p.measureText(str);
            return (int) width + 5;
        }
    }


    /**
     * Holds one row's index, title and value text views plus the bar view whose width is set on
     * bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView index_view, title_view, value_view;
        View show_view;

        public MyViewHolder(View view) {
            super(view);
            index_view = (TextView) view.findViewById(R.id.index_view);
            title_view = (TextView) view.findViewById(R.id.title_view);
            show_view = view.findViewById(R.id.show_view);
            value_view = (TextView) view.findViewById(R.id.value_view);
        }

    }
}
