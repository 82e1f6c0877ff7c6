/*
 * Fills a vertical column with one row per FinanceModel, inflated from item_financial_data. Each
 * call rebuilds the column. A row's height and visibility come from the model's type, profit flag
 * and line count, so rows keep a fixed height per kind.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.model.FinanceModel;
import cn.ralrator.live.util.Utils;

import java.util.List;

public class CustomDataLinearLayout extends LinearLayout{
    private LayoutInflater mInflater;

    public CustomDataLinearLayout(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
    }

    public CustomDataLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mInflater = LayoutInflater.from(context);
    }

    public CustomDataLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Removes old children first, so a repeated call replaces the rows rather than appending.
     * datas must not be null, because size() is called on it.
     */
    public void onCreateView( List<FinanceModel> datas) {
        removeAllViews();
        for(int i=0;i<datas.size();i++) {
            View view = mInflater.inflate(R.layout.item_financial_data,null);
            TextView textView = view.findViewById(R.id.tv_data_left);

            int type = datas.get(i).getType();
            int lineCount = datas.get(i).getLineCount();
            boolean profit = datas.get(i).isProfit();

            // Only type 0 shows text. Any other type keeps a 32dp INVISIBLE row, which still takes
            // up its space in the column.
            if(type == 0) {

                // Height rule: profit rows get 32dp; other rows get 53dp above two lines and 40dp
                // otherwise. For example, lineCount 3 gives 53dp and lineCount 2 gives 40dp.
                if(profit) {
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32)));
                }else {
                    if (lineCount > 2){
                        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(53)));
                    }else {
                        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(40)));
                    }
                }

                textView.setVisibility(View.VISIBLE);
                String text = datas.get(i).getText();
                // TextUtils.isEmpty is true for null as well as "", so both show "--".
                if(TextUtils.isEmpty(text)) {
                    text = "--";
                }
                textView.setText(text);
            }else {
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(32)));
                textView.setVisibility(INVISIBLE);
            }
            addView(view);
        }
    }

}
