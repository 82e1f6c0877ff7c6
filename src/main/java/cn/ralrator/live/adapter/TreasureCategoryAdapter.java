/*
 * Supplies category tiles for an AdapterView, each showing a category name and a 40dp square icon
 * loaded with Glide. Row views are reused through an ItemViewTag kept in the view's tag. The
 * placeholder picture cycles through a fixed array by position. setTreasureCategoryList swaps the
 * list without calling notifyDataSetChanged.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.TreasureCategoryModel;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TreasureCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<TreasureCategoryModel> treasureCategoryList = new ArrayList<>();
    private RequestManager requestManager;

    /**
     * Placeholder and error images, picked by position modulo the array length of 4; position 5
     * uses index 1.
     */
    private int[] picHolder = new int[]{R.drawable.treasure_column_combat, R.drawable.treasure_column_hot, R.drawable.treasure_column_hot, R.drawable.treasure_column_technical};
    /**
     * One LayoutParams object shared by every icon: 40dp square and centred.
     */
    private LinearLayout.LayoutParams params;

    public TreasureCategoryAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        requestManager = Glide.with(mContext);
        params = new LinearLayout.LayoutParams(Utils.dip2px(40),Utils.dip2px(40));
        params.gravity = Gravity.CENTER;

    }

    @Override
    public int getCount() {
        return treasureCategoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return treasureCategoryList.get(i);
    }

    /**
     * Keeps the given list object itself and does not notify; the list must not be null, since
     * getCount calls size() on it.
     */
    public void setTreasureCategoryList(List<TreasureCategoryModel> list) {
        this.treasureCategoryList = list;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ItemViewTag viewTag;
        // Inflates only when no recycled view is offered, with no parent, so the item root's XML
        // layout params are not applied; the two child views are cached in the tag so that later
        // calls skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.treasure_category_item, null);
            viewTag = new ItemViewTag((ImageView) convertView.findViewById(R.id.treasure_category_image), (TextView) convertView.findViewById(R.id.treasure_category_text));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        //设置文字和图片
        viewTag.mName.setText(treasureCategoryList.get(i).getName());
        String picUrl = treasureCategoryList.get(i).getPicUrl();
        int Holderination = picHolder[i % picHolder.length];
        // The position's placeholder also serves as the error image, so a failed load still shows
        // that default icon.
        requestManager.load(picUrl).apply(new RequestOptions().placeholder(Holderination).error(Holderination)).into(viewTag.mIcon);
        viewTag.mIcon.setLayoutParams(params);
        return convertView;
    }


    /**
     * Row cache stored in the convertView's tag.
     */
    class ItemViewTag {
        protected TextView mName;
        protected ImageView mIcon;

        public ItemViewTag(ImageView icon, TextView name) {
            this.mName = name;
            this.mIcon = icon;
        }
    }

}
