/*
 * Holds the views of one entry in a person's stock feed, plus that entry's stock name and code. It
 * inflates person_stock_list_content_layout once and caches each child view on first lookup. The
 * stock info text also acts as a link: when it is first fetched, the holder registers itself as
 * its click listener. A click then opens StockInfoActivity with the stored name and code as
 * extras. Callers set the name and code when binding a row. Both are read at click time, so a
 * reused holder opens whichever stock was set last.
 */
package cn.ralrator.live.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;

public class PersonStockHolder implements View.OnClickListener {
    private ImageView stockTypeIcon;
    private TextView stockInfo;
    private TextView updateTime;
    private TextView askingContent;
    private TextView answerContent;
    private TextView opinionContent;
    /**
     * Plain data, not a view. The caller sets it, and only onClick reads it to build the intent.
     */
    private String stockCode;
    private String stockName;
    private View contentView;
    private RelativeLayout opinionPicLayout;
    private ImageView opinionPicImg;
    /**
     * Used to inflate the row and to start the activity from onClick.
     */
    private Context context;
    private LinearLayout askingLayout;
    private LinearLayout opinionLayout;
    public PersonStockHolder(Context context) {
        this.context = context;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public RelativeLayout getOpinionPicLayout() {
        if (opinionPicLayout == null) {
            opinionPicLayout = (RelativeLayout) getContentView().findViewById(R.id.opinion_pic_layout);
        }
        return opinionPicLayout;
    }

    public ImageView getOpinionPicImg() {
        if (opinionPicImg == null) {
            opinionPicImg = (ImageView) getContentView().findViewById(R.id.opinion_pic_img);
        }
        return opinionPicImg;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.person_stock_list_content_layout, null);
        }
        return contentView;
    }

    public ImageView getStockTypeIcon() {
        if (stockTypeIcon == null) {
            stockTypeIcon = (ImageView) getContentView().findViewById(R.id.stock_type_icon);
        }
        return stockTypeIcon;
    }

    public TextView getStockInfo() {
        if (stockInfo == null) {
            // The listener is attached only here. If this getter is never called, the stock info
            // text never responds to clicks.
            stockInfo = (TextView) getContentView().findViewById(R.id.stock_info);
            stockInfo.setOnClickListener(this);
        }
        return stockInfo;
    }

    public TextView getUpdateTime() {
        if (updateTime == null) {
            updateTime = (TextView) getContentView().findViewById(R.id.update_time);
        }
        return updateTime;
    }

    public TextView getAskingContent() {
        if (askingContent == null) {
            askingContent = (TextView) getContentView().findViewById(R.id.asking_content);
        }
        return askingContent;
    }

    public TextView getAnswerContent() {
        if (answerContent == null) {
            answerContent = (TextView) getContentView().findViewById(R.id.answer_content);
        }
        return answerContent;
    }

    public TextView getOpinionContent() {
        if (opinionContent == null) {
            opinionContent = (TextView) getContentView().findViewById(R.id.opinion_content);
        }
        return opinionContent;
    }

    public LinearLayout getAskingLayout() {
        if (askingLayout == null) {
            askingLayout = (LinearLayout) getContentView().findViewById(R.id.asking_stock_layout);
        }
        return askingLayout;
    }

    public LinearLayout getOpinionLayout() {
        if (opinionLayout == null) {
            opinionLayout = (LinearLayout) getContentView().findViewById(R.id.opinion_layout);
        }
        return opinionLayout;
    }

    @Override
    public void onClick(View v) {
        // Only the stock info view registers this listener, so there is a single case. A click
        // from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.stock_info:// 股票跳转
                Intent intent = new Intent();
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME,this.stockName);
                intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE,this.stockCode);
				intent.setClass(context,StockInfoActivity.class);
                context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in,R.anim.my_alpha_out_action);
                break;
        }
    }
}
