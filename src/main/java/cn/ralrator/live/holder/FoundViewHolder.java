/*
 * Holds the views of one list row showing two cells side by side, each an included layout with its
 * own linear_layout and image_view. The holder is the touch listener for both included layouts and
 * records in positionInItem which one was touched last: 0 for the first, 1 for the second. The
 * listener is attached inside getIncludeLayout1 and getIncludeLayout2. Those getters must
 * therefore run, directly or through the child getters, before any touch is recorded.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;

/**
 * 发现模块列表项ViewHolder
 */
public class FoundViewHolder implements View.OnTouchListener {
	private View contentView;
	private Context context;
	private LinearLayout includeLayout1;
	private LinearLayout includeLayout2;
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private ImageView imageView1;
	private ImageView imageView2;
	/**
	 * Stays -1 until the first touch on either cell.
	 */
	private int positionInItem = -1;

	public FoundViewHolder(Context context){
		this.context=context;
	}

	public View getContentView() {
		if (contentView==null){
			contentView= LayoutInflater.from(context).inflate(R.layout.third_tab_layout_item,null);
		}
		return contentView;
	}

	public View getIncludeLayout1() {
		if ( includeLayout1==null ){
			includeLayout1=(LinearLayout)getContentView().findViewById(R.id.include1_layout);
		}
		includeLayout1.setOnTouchListener(this);
		return includeLayout1;
	}

	public View getIncludeLayout2() {
		if ( includeLayout2==null ){
			includeLayout2=(LinearLayout)getContentView().findViewById(R.id.include2_layout);
		}
		includeLayout2.setOnTouchListener(this);
		return includeLayout2;
	}

	/**
	 * Both includes use the id linear_layout, so the search starts from the matching included
	 * layout to get the right copy.
	 */
	public View getLinearLayout1() {
		if ( linearLayout1==null ) {
			linearLayout1 = (LinearLayout) getIncludeLayout1().findViewById(R.id.linear_layout);
		}
		return linearLayout1;
	}
	public View getLinearLayout2() {
		if ( linearLayout2==null ) {
			linearLayout2 = (LinearLayout) getIncludeLayout2().findViewById(R.id.linear_layout);
		}
		return linearLayout2;
	}
	/**
	 * Width is half of the display width minus 42, and height is 3/5 of that width. A 1080 width
	 * gives (1080 - 42) / 2 = 519, and 519 * 3 / 5 = 311 after truncation. The inflated child
	 * already has layout params from its parent, so they are edited in place.
	 */
	public ImageView getImageView1() {
		if ( imageView1==null ){
			imageView1 = (ImageView)getIncludeLayout1().findViewById(R.id.image_view);
			int DEFAULT_WIDTH = (CowboySetting.DISPLAY_WIDTH - 42) / 2;
			ViewGroup.LayoutParams layoutParams = imageView1.getLayoutParams();
			layoutParams.width = DEFAULT_WIDTH;
			layoutParams.height = DEFAULT_WIDTH * 3 / 5;
			imageView1.setLayoutParams(layoutParams);
		}
		return imageView1;
	}

	public ImageView getImageView2() {
		if ( imageView2==null ) {
			imageView2 = (ImageView) getIncludeLayout2().findViewById(R.id.image_view);
			int DEFAULT_WIDTH = (CowboySetting.DISPLAY_WIDTH - 42) / 2;
			ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
			layoutParams.width = DEFAULT_WIDTH;
			layoutParams.height = DEFAULT_WIDTH * 3 / 5;
			imageView2.setLayoutParams(layoutParams);
		}
		return imageView2;
	}

	public int getPositionInItem() {
		return positionInItem;
	}

	/**
	 * Returns false so the touch still reaches the view's other handlers; it only notes the
	 * position. Comparing against the getters also sets the listener again.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if( v == getIncludeLayout1() ){
			positionInItem =0;
		}else if(v== getIncludeLayout2()){
			positionInItem =1;
		}
		return false;
	}
}
