/*
 * Lazily inflates an opinion item layout and caches its child views on first request, and setters
 * let a caller supply or replace any of them. Getters look a view up only while its field is null,
 * always searching under getContentView. Passing null to a setter therefore makes the next getter
 * search again, while a non-null value is returned as given.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class StockSingleOpinionHolder {
    private Context context = null;
    private View contentView = null;
    private LinearLayout opinionLayout = null;
    private TextView opinionTimeTv = null;
    private TextView opinionMasterTv = null;
    private TextView opinionContent = null;
    private LinearLayout opinionPicLayout = null;
    private ImageView opinionPicImg = null;

    public LinearLayout getOpinionPicLayout() {
        if (opinionPicLayout == null) {
            // The search runs under getContentView, so calling this first also inflates the
            // layout.
            opinionPicLayout = (LinearLayout) getContentView().findViewById(
                    R.id.opinion_pic_layout);
        }
        return opinionPicLayout;
    }

    public ImageView getOpinionPicImg() {
        if (opinionPicImg == null) {
            opinionPicImg = (ImageView) getContentView().findViewById(
                    R.id.opinion_pic_img);
        }
        return opinionPicImg;
    }

    public LinearLayout getOpinionLayout() {
        if (opinionLayout == null) {
            opinionLayout = (LinearLayout) getContentView().findViewById(
                    R.id.opinion_layout);
        }
        return opinionLayout;
    }

    public void setOpinionLayout(LinearLayout opinionLayout) {
        // A replacement set here is returned as is. The getter looks it up again only if the value
        // is null.
        this.opinionLayout = opinionLayout;
    }

    public StockSingleOpinionHolder(Context context) {
        this.context = context;
    }

    public TextView getOpinionTimeTv() {
        if (opinionTimeTv == null) {
            opinionTimeTv = (TextView) getContentView().findViewById(
                    R.id.opinion_time);
        }
        return opinionTimeTv;
    }

    public void setOpinionTimeTv(TextView opinionTime) {
        this.opinionTimeTv = opinionTime;
    }

    public TextView getOpinionMasterTv() {
        if (opinionMasterTv == null) {
            opinionMasterTv = (TextView) getContentView().findViewById(
                    R.id.opinion_master_tv);
        }
        return opinionMasterTv;
    }

    public void setOpinionMasterTv(TextView opinionMasterTv) {
        this.opinionMasterTv = opinionMasterTv;
    }

    public TextView getOpinionContent() {
        if (opinionContent == null) {
            opinionContent = (TextView) getContentView().findViewById(
                    R.id.opinion_content);
        }
        return opinionContent;
    }

    public void setOpinionContent(TextView opinionContent) {
        this.opinionContent = opinionContent;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Only affects inflation: once contentView exists, a new context changes nothing.
        this.context = context;
    }

    public View getContentView() {
        if (contentView == null) {
            // Inflated without a parent. The caller attaches the view, and the root's XML layout
            // params are not applied.
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.stock_single_item_opinion_layout, null);
        }
        return contentView;
    }

    public void setContentView(View contentView) {
        // Child fields already cached are not reset, so they keep pointing into the old tree. Set
        // this before calling any child getter.
        this.contentView = contentView;
    }
}
