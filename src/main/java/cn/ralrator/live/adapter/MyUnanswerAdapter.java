/*
 * Fills a ListView with unanswered questions, each row showing the time asked, a stock label and
 * the question text, through a MyUnanswerHolder kept in the row view's tag. Tapping the stock
 * label opens StockInfoActivity for that row's stock.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.holder.MyUnanswerHolder;
import cn.ralrator.live.model.UnanswerScript;
import cn.ralrator.live.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyUnanswerAdapter extends BaseAdapter {
    private Context context;
    private List<UnanswerScript> blogList = new ArrayList<>();

    public MyUnanswerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if ( blogList == null){
            return 0;
        }
        return blogList.size();
    }

    @Override
    public Object getItem(int position) {
        return blogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyUnanswerHolder holder;
        if (convertView == null) {
            holder = new MyUnanswerHolder(context);
            convertView = holder.getContentView();
            convertView.setTag(holder);

        } else {
            holder = (MyUnanswerHolder) convertView.getTag();
        }
        final UnanswerScript model = (UnanswerScript) getItem(position);

        holder.getQuestionTime().setText(DateUtil.getMdhmDate(model.getQuestionTime()));

        // The label is shown only when both name and code are non-empty, e.g. name "X" and code
        // "600000" give "X(600000)"; otherwise it is blanked so a recycled row shows no old label.
        if(!TextUtils.isEmpty(model.getStockName()) && !TextUtils.isEmpty(model.getStockCode())) {
            holder.getStockInfo().setText(model.getStockName() + "(" + model.getStockCode() + ")");
        } else {
            holder.getStockInfo().setText("");
        }

        // A new listener is set on each bind so a recycled row opens the stock of its current
        // item; model is final so the listener can capture it. The intent is sent even when name
        // or code is empty.
        holder.getStockInfo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, model.getStockName());
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, model.getStockCode());
                intent.setClass(context, StockInfoActivity.class);
                context.startActivity(intent);
            }
        });

        holder.getQuestion().setText(model.getQuestion());


        return convertView;
    }

    public List<UnanswerScript> getBlogList() {
        return blogList;
    }

    /**
     * Stored by reference without a redraw; callers must call notifyDataSetChanged.
     */
    public void setBlogList(List<UnanswerScript> blogList) {
        this.blogList = blogList;
    }


}
