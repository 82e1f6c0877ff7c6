/*
 * Holds the views of one navigation item. The constructor only stores the context, and
 * getContentView inflates the item layout on first use. The getters for the item layout, image,
 * name and update marker each find their view inside that layout once, then return the cached
 * reference.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

public class NavigationItemHolder {

	private RelativeLayout navigationItemLayout;
	private ImageView itemImage;
	private TextView itemName;
	private View contentView;
	private Context context;
	private ImageView isUpdateImg;
	
	
	public RelativeLayout getNavigationItemLayout(){
		// It sits before the constructor but works like the other getters. It can be called first
		// because it goes through getContentView, which inflates on demand.
		if (navigationItemLayout == null) {
			navigationItemLayout = (RelativeLayout) getContentView().findViewById(R.id.navigation_item_layout);
		}
		return navigationItemLayout;
	}

	public NavigationItemHolder(Context context){
		this.context = context;
	}
	
	public View getContentView(){
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.navigation_item_adapter_layout, null);
		}
		return contentView;
	}
	
	public ImageView getItemImage(){
		if (itemImage == null) {
			itemImage = (ImageView) getContentView().findViewById(R.id.navigation_item_img);
		}
		return itemImage;
	}
	
	public TextView getItemName(){
		if(itemName == null){
			itemName = (TextView) getContentView().findViewById(R.id.navigation_item_name);
		}
		return itemName;
	}
	public ImageView getIsUpdateImg(){
		if(isUpdateImg == null){
			isUpdateImg = (ImageView) getContentView().findViewById(R.id.navigation_item_update_img);
		}
		return isUpdateImg;
	}
}
