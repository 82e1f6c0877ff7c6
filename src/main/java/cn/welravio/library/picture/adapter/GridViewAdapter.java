/*
 * Shows a list of photos as thumbnails in a three-column grid of square cells and opens a preview
 * screen when one is tapped. getView reuses recycled cells through a holder kept in the view tag,
 * sizes each cell from the grid's width, loads the thumbnail and attaches a click listener bound
 * to that position. On a tap, the listener gathers the current on-screen bounds of every item's
 * cell and passes them, the full list and the tapped index to the preview activity.
 */
package cn.welravio.library.picture.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.welravio.library.R;
import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.welravio.library.picture.model.ImageProperty;
import cn.welravio.library.picture.model.PhotoInfo;
import cn.welravio.library.utils.GlideUtils;
import cn.welravio.library.utils.Utils;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    private GridView mGridView;
    private ArrayList<PhotoInfo> data;
    private Context context;
    private ImageProperty bdInfo;

    public GridViewAdapter(Context context, GridView mGridView, ArrayList<PhotoInfo> data) {
        super();
        this.context = context;
        this.data = data;
        this.mGridView = mGridView;
    }

    @Override
    public int getCount() {
        // The list must be non-null here.
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data == null ? null : this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order, not item identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoInfo p = this.data.get(position);
        ViewHolder viewHolder = null;
        // A cell is inflated only when no recycled view is supplied; reused cells get their holder
        // back from the tag without another findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.grid_view_item, null);
            viewHolder.gridimage = (ImageView) convertView.findViewById(R.id.gridImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams params = viewHolder.gridimage.getLayoutParams();
        // Before the grid is laid out its width is 0, so the item keeps its layout size;
        // views are resized on a later bind once the width is known.
        if (mGridView.getWidth() != 0 && params.width != mGridView.getWidth() / 3) {
            // square cells, three per row
            params.width = (int) (float) (mGridView.getWidth() / 3);
            // Integer division: a 1000 px grid gives 333 x 333 cells.
            params.height = params.width;
            viewHolder.gridimage.setLayoutParams(params);
        }
        GlideUtils.INSTANCE.setImage(context, p.getThumbUrl(), viewHolder.gridimage);
        // The listener is replaced on every bind, so a recycled cell opens the position it now
        // shows.
        viewHolder.gridimage.setOnClickListener(new ImageOnclick(position));

        return convertView;
    }

    public class ViewHolder {
        ImageView gridimage;
    }

    private class ImageOnclick implements View.OnClickListener {
        private int index;

        public ImageOnclick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Bounds are read at tap time so they match the grid's current scroll.
            ArrayList<ImageProperty> imgPropertyList = getImagePropertyList(data);
            ImagePreviewActivity.Companion.start(context, data, index, imgPropertyList);
        }
    }

    /**
     * Returns one entry per item, in list order, so each entry lines up with the index passed to
     * the preview.
     */
    private ArrayList<ImageProperty> getImagePropertyList(ArrayList<PhotoInfo> data) {
        ArrayList<ImageProperty> result = new ArrayList<>();
        int statusBarHeight = Utils.INSTANCE.getStatusBarHeight(this.context);
        // Null or empty data yields an empty list.
        if (data != null && !data.isEmpty()) {
            Rect outRect = new Rect();

            // getChildAt indexes visible children only, so positions are offset by the first
            // visible position; items without a view on screen get empty bounds.
            for (int i = 0, size = data.size(); i < size; i++) {
                // With first visible position 6, item 8 maps to child 2; item 3 maps to -3, for
                // which getChildAt returns null.
                View view = this.mGridView.getChildAt(i - this.mGridView.getFirstVisiblePosition());
                if (view == null) {
                    result.add(new ImageProperty(0, 0, 0, 0));
                    continue;
                }
                // Only the visible part is measured, so a partly clipped cell gives a smaller
                // rectangle; outRect is reused and overwritten each pass.
                view.getGlobalVisibleRect(outRect);
                // on-screen bounds of each cell, with the top relative to below the status bar
                result.add(new ImageProperty(
                        outRect.left,
                        outRect.top - statusBarHeight,
                        outRect.width(),
                        outRect.height()));
            }
        }

        return result;
    }
}
