/*
 * Holds the views of one transaction row: the item_gold_detail layout is inflated on first access
 * and kept, and each getter finds its child by id in that view and keeps it for later calls. A
 * holder serves one row, so a list needs one holder per item.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 功能描述：我的牛币交易详情布局文件模型
 */
public class GoldDetailViewHolder {

    private View contentView;
    private RelativeLayout itemLayout;
    private TextView tradeType;
    private TextView tradeTime;
    private TextView tradeMoney;
    private Context context;

    /**
     * Stores only the Context; inflation waits until getContentView or any getter runs first.
     */
    public GoldDetailViewHolder(Context context) {
        this.context = context;
    }

    public View getContentView() {
        if (contentView == null) {
            // No parent is passed, so the returned row view is detached and the caller must attach
            // it.
            contentView = LayoutInflater.from(context).inflate(R.layout.item_gold_detail, null);
        }
        return contentView;
    }

    public RelativeLayout getItemLayout() {
        if (itemLayout == null) {
            itemLayout = (RelativeLayout) getContentView().findViewById(R.id.tradeItemLayout);
        }
        return itemLayout;
    }

    public TextView getTradeType() {
        if (tradeType == null) {
            tradeType = (TextView) getContentView().findViewById(R.id.trade_type);
        }
        return tradeType;
    }

    public TextView getTradeTime() {
        if (tradeTime == null) {
            tradeTime = (TextView) getContentView().findViewById(R.id.trade_time);
        }
        return tradeTime;
    }

    public TextView getTradeMoney() {
        if (tradeMoney == null) {
            tradeMoney = (TextView) getContentView().findViewById(R.id.trade_money);
        }
        return tradeMoney;
    }
}
