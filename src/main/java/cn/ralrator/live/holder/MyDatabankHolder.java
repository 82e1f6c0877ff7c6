/*
 * Lazily inflates a databank list item and caches its text and image views on first request.
 * getContentView inflates the layout once, and each getter then searches that same view tree only
 * while its field is still null, so repeated binding costs no further lookups.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;

public class MyDatabankHolder {
    private Context context;
    private TextView updateTime;
    private TextView title;
    private TextView author;
    private ImageView databankIcon;
    private ImageView databankNew;
    private View contentView;

    public MyDatabankHolder(Context context) {
        this.context = context;
    }
    public View getContentView() {
        if (contentView == null) {
            // No parent is given, so the caller attaches the view and the root's XML layout params
            // are ignored.
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.my_databank_item, null);
        }
        return contentView;
    }
    public TextView getUpdateTime() {
        if (updateTime == null) {
            // The first call to any child getter also inflates the layout if needed, so no
            // separate setup call is required.
            updateTime = (TextView) getContentView().findViewById(
                    R.id.my_databank_update_time);
        }
        return updateTime;
    }
    public TextView getTitle() {
        if (title == null) {
            title = (TextView) getContentView().findViewById(
                    R.id.my_databank_title);
        }
        return title;
    }
    public TextView getAuthor() {
        if (author == null) {
            author = (TextView) getContentView().findViewById(
                    R.id.my_databank_author);
        }
        return author;
    }
    public ImageView getIcon() {
        if (databankIcon == null) {
            databankIcon = (ImageView) getContentView().findViewById(
                    R.id.my_databank_icon);
        }
        return databankIcon;
    }
    public ImageView getDatabanNew() {
        // This returns the view with id databank_update_dot, cached like the other children.
        if (databankNew == null) {
            databankNew = (ImageView) getContentView().findViewById(
                    R.id.databank_update_dot);
        }
        return databankNew;
    }
}
