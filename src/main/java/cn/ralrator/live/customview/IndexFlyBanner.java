/*
 * Shows a horizontal pager of product cards built from a list of ProductList items, with a row of
 * indicator points along its bottom edge. The constructor reads three styled attributes and then
 * builds the child views: a ViewPager inset on both sides with a page margin and a page
 * transformer, and a bottom-aligned strip holding a horizontal row of points. setData reverses and
 * stores the caller's list, then rebuilds the points and the adapter and jumps to the requested
 * page. The page listener maps each pager position through toRealPosition to mark the matching
 * point and report the item to the OnItemClickListener, which also receives taps on a card's
 * background.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welravio.library.kline.view.BorderLabelTextView;
import cn.ralrator.live.R;
import cn.ralrator.live.investment.response.ProductList;
import cn.ralrator.live.transformer.IndexPagerTransformer;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexFlyBanner extends RelativeLayout {

	/**
	 * Holds the items behind every page; setData replaces it with the caller's own list after
	 * reversing that list in place, so the caller and this view share one list.
	 */
	private List<ProductList> list = new ArrayList<>();
	private List<Integer> mImages;

	private RelativeLayout.LayoutParams mPointRealContainerLp;
	private ViewPager mViewPager;
	private LinearLayout mPointRealContainerLl;
	private ImageView ivIndexBg;
	private View sweepViewSecond;

	/**
	 * Pager position reduced modulo the item count plus two; it is set on each page selection and
	 * handed to onScrollPage.
	 */
	private int mCurrentPositon;

	/**
	 * Set by setData; it selects list over mImages for counts and position mapping, and turns on
	 * the Glide title image load.
	 */
	private boolean mIsImageUrl = false;

	private boolean mIsOneImg = false;

	private OnItemClickListener mOnItemClickListener;

	/**
	 * Short names for layout size constants used when building the point strip.
	 */
	private static final int RMP=ViewGroup.LayoutParams.MATCH_PARENT;
	private static final int LWC=ViewGroup.LayoutParams.WRAP_CONTENT;
	private static final int RWP=ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * These values match the integer read from styled attribute index 1 and the argument of
	 * setPoinstPosition.
	 */
	public static final int CENTER=0;
	public static final int LEFT=1;
	public static final int RIGHT=2;

	private int mPointPosition=CENTER;
	/**
	 * switchToPoint enables the current point and disables the rest, so the enabled state of this
	 * drawable decides how the current point looks.
	 */
	private int mPointDrawableResId =R.drawable.selector_indicator_version_4;
	private boolean mPointsIsVisible=true;
	private Drawable mPointContainerBackgroundDrawable;
	/**
	 * Glide shows the discover drawable while loading and on failure, and dontTransform leaves the
	 * loaded image untransformed.
	 */
	private RequestOptions optionsBanner = new RequestOptions().placeholder(R.drawable.discover)
			.error(R.drawable.discover).dontTransform();

	public IndexFlyBanner(Context context) {
		this(context,null);
	}

	public IndexFlyBanner(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public IndexFlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs);
	}

	private void init(Context context, AttributeSet attr) {
		// The attributes are read before setLayout because setLayout uses the visibility, position
		// and background they set.
		TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.FlyBanner);
		// 属性索引：0 背景，1 指示点位置，2 指示点是否可见
		mPointsIsVisible=typedArray.getBoolean(2,true);
		mPointPosition=typedArray.getInt(1,CENTER);
		mPointContainerBackgroundDrawable = typedArray.getDrawable(0);
		typedArray.recycle();

		setLayout(context);
	}

	private void setLayout(Context context) {
		setOverScrollMode(OVER_SCROLL_NEVER);
		// The default color has alpha 00, so the point strip is fully transparent unless the
		// layout gives a background.
		if (mPointContainerBackgroundDrawable == null) {//默认设置一个背景颜色
			mPointContainerBackgroundDrawable = new ColorDrawable(Color.parseColor("#00aaaaaa"));
		}
		//new ViewPager contain images
		mViewPager = new ViewPager(context);
		mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);

		int pageMargin = getResources().getDimensionPixelOffset(R.dimen.margin12);
		mViewPager.setPageMargin(pageMargin);
		// The first argument true makes the pager draw pages in reverse order while the
		// transformer runs.
		mViewPager.setPageTransformer(true, new IndexPagerTransformer());
		// The pager gets equal left and right margins from Utils.dip2px(32), while its height
		// fills the banner.
		int margin = Utils.dip2px(32);
		RelativeLayout.LayoutParams vpLp=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		vpLp.setMargins(margin,0,margin,0);
		// The pager is added before the point strip, so the strip is drawn on top of it.
		addView(mViewPager, vpLp);

		RelativeLayout backgroundPointRl=new RelativeLayout(context);
		// setBackground exists only from API level 16; older releases use setBackgroundDrawable
		// instead.
		if (Build.VERSION.SDK_INT >= 16) {
			backgroundPointRl.setBackground(mPointContainerBackgroundDrawable);
		} else {
			backgroundPointRl.setBackgroundDrawable(mPointContainerBackgroundDrawable);
		}
		backgroundPointRl.setPadding(0,10,0,10);
		LayoutParams pcLp=new LayoutParams(RMP,RWP);
		// The strip fills the width and sits at the bottom of the banner.
		pcLp.addRule(ALIGN_PARENT_BOTTOM);
		addView(backgroundPointRl,pcLp);

		mPointRealContainerLl=new LinearLayout(context);
		mPointRealContainerLl.setOrientation(LinearLayout.HORIZONTAL);
		// These params are kept in a field so that setPoinstPosition can add an alignment rule
		// after construction.
		mPointRealContainerLp=new RelativeLayout.LayoutParams(LWC,LWC);
		backgroundPointRl.addView(mPointRealContainerLl,mPointRealContainerLp);

		if(mPointRealContainerLl!=null){
			if(mPointsIsVisible){
				mPointRealContainerLl.setVisibility(VISIBLE);
			}else{
				mPointRealContainerLl.setVisibility(GONE);
			}
		}
		// Any other value adds no rule, which leaves the points at the strip's top-left default.
		if(mPointPosition==CENTER){
			mPointRealContainerLp.addRule(CENTER_HORIZONTAL);
		}else if(mPointPosition==LEFT){
			mPointRealContainerLp.addRule(ALIGN_PARENT_LEFT);
		}else if(mPointPosition==RIGHT){
			mPointRealContainerLp.addRule(ALIGN_PARENT_RIGHT);
		}
	}

	/**
	 * For example, [A, B, C] becomes [C, B, A] in the caller's list. The position is passed to
	 * setCurrentItem without animation.
	 */
	public void setData(List<ProductList> listData,int position){
		mIsImageUrl = true;
		if (listData!=null) {
			Collections.reverse(listData);
			list = listData;
		}
		// A null or one-item list counts as a single page: getCount returns 1 (0 for an empty
		// list) and no points are drawn.
		mIsOneImg = listData ==null|| listData.size()<2;
		initViewPager(position);
	}

	public void setPointsIsVisible(boolean isVisible) {
		if(mPointRealContainerLl!=null){
			if(isVisible){
				mPointRealContainerLl.setVisibility(VISIBLE);
			}else{
				mPointRealContainerLl.setVisibility(GONE);
			}
		}
	}

	/**
	 * The rule is added to the params the point row already uses, so the alignment comes from the
	 * layout params and not from the attributes.
	 */
	public void setPoinstPosition(int position){
		if(position==CENTER){
			mPointRealContainerLp.addRule(CENTER_HORIZONTAL);
		}else if(position==LEFT){
			mPointRealContainerLp.addRule(ALIGN_PARENT_LEFT);
		}else if(position==RIGHT){
			mPointRealContainerLp.addRule(ALIGN_PARENT_RIGHT);
		}
	}

	private void initViewPager(int position) {
		if (mPointRealContainerLl != null) {//清除所有点
			mPointRealContainerLl.removeAllViews();
		}
		if (!mIsOneImg) {
			addPoints();
		}
		//set adapter
		FlyPageAdapter adapter=new FlyPageAdapter();
		// A new adapter is set on every setData call, so the pager drops the pages it built for
		// the previous list.
		mViewPager.setAdapter(adapter);
		// The listener is removed before being added, so it stays registered only once.
		mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);
		// The listener is registered before this jump, so a page change it causes can update the
		// points.
		mViewPager.setCurrentItem(position, false);//去掉页面切换时的滚动动画
	}

	/**
	 * 页面转换监听
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener=new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (mIsImageUrl) {
				mCurrentPositon = position % (list.size()+2);
			}else {
				mCurrentPositon = position % (mImages.size()+2);
			}

			switchToPoint(toRealPosition(mCurrentPositon));

			if (mOnItemClickListener != null) {
				// The listener gets the reduced position, not the raw pager position.
				mOnItemClickListener.onScrollPage(list.get(toRealPosition(mCurrentPositon)), mCurrentPositon);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

	};

	/**
	 * ViewPager Adapter==========================================
	 *
	 */
	private class FlyPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if (mIsOneImg) {
				return list.isEmpty() ? 0 : 1;
			}
			if (mIsImageUrl) {
				return list.size();
			}else {
				return mImages.size();
			}

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, final int position) {
			final ProductList item = list.get(toRealPosition(position));
			final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_index_banner, container, false);
			// This field is reassigned for every page created, so it refers to the background of
			// the most recently instantiated page.
			ivIndexBg = view.findViewById(R.id.ivIndexBg);
			ImageView ivIndexTitle = view.findViewById(R.id.ivIndexTitle);
			TextView tvRemainDay = view.findViewById(R.id.tvIndexRemainDay);
			TextView tvService = view.findViewById(R.id.tvIndexService);
			TextView tvLabel = view.findViewById(R.id.tvIndexLabel);
			BorderLabelTextView btnEnter = view.findViewById(R.id.btnIndexEnter);
			tvLabel.setText(item.getRightDesc());
			// Calling equals on the literal keeps this from failing on a null; the label shows
			// only for "1".
			tvLabel.setVisibility("1".equals(item.getHasRight()) ? VISIBLE : GONE);
			btnEnter.setText(item.getBtnDesc());
			tvService.setText(item.getFunctionDesc());
			tvRemainDay.setText(item.getRemainDays());
			btnEnter.setCornerRadius(15);
			btnEnter.setStrokeWidth(1);
			// The handler resolves the item when the tap happens, so it reads whatever list holds
			// at that time.
			ivIndexBg.setOnClickListener(v -> {
				if(mOnItemClickListener != null){
					mOnItemClickListener.onItemClick(list.get(toRealPosition(position)));
				}
			});
			// Type "60001" gets one set of backgrounds and colors, and every other type, including
			// null, gets the other set.
			if ("60001".equals(item.getProductType())) {
				ivIndexBg.setBackgroundResource(R.mipmap.icon_universal_bg);
				tvLabel.setBackgroundResource(R.mipmap.icon_universal_label);
				tvLabel.setTextColor(Color.parseColor("#f3cb9e"));
				btnEnter.setTextColor(Color.parseColor("#895117"));
				btnEnter.setStrokeColor(Color.parseColor("#975e21"));
				tvService.setTextColor(Color.parseColor("#a36726"));
				tvRemainDay.setTextColor(Color.parseColor("#ffe8d4"));
			}else {
				ivIndexBg.setBackgroundResource(R.mipmap.icon_major_bg);
				tvLabel.setBackgroundResource(R.mipmap.icon_major_label);
				tvLabel.setTextColor(Color.parseColor("#f6a9a9"));
				btnEnter.setTextColor(Color.parseColor("#b63637"));
				btnEnter.setStrokeColor(Color.parseColor("#bd3b3d"));
				tvService.setTextColor(Color.parseColor("#9b1c1d"));
				tvRemainDay.setTextColor(Color.parseColor("#fec4c5"));
			}
			if (mIsImageUrl) {
				Glide.with(getContext()).load(item.getProductNameImage()).apply(optionsBanner).into(ivIndexTitle);
			}

			// As PagerAdapter requires, the page adds its own view to the container and returns
			// that view as its key, which isViewFromObject compares by identity.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}
	}
	/**
	 * 得到真实的位置
	 * @param position
	 * @return
     */
	private int toRealPosition(int position) {
		// Shifts the position down by one and wraps it into 0 to size-1, so it needs a non-empty
		// list. Java's % keeps the sign, so -1 % 3 = -1, which is then corrected to 2.
		int realPosition ;
		if (mIsImageUrl) {
			realPosition = (position - 1) % list.size();
			if (realPosition < 0) {
				realPosition = realPosition + list.size();
			}
		}else  {
			realPosition = (position - 1) % mImages.size();
			if (realPosition < 0) {
				realPosition = realPosition + mImages.size();
			}
		}
		return realPosition;
	}

	/**
	 * 添加底部指示点
	 */
	private void addPoints() {
		// One params object is shared by every point, and its margins are raw pixels.
		LinearLayout.LayoutParams lp_point=new LinearLayout.LayoutParams(LWC,LWC);
		lp_point.setMargins(10,10,10,10);
		ImageView point;
		int imgSize=0;
		if (mIsImageUrl) {
			imgSize = list.size();
		}else {
			imgSize = mImages.size();
		}
		// Adds one point per item, in list order.
		for(int i=0;i<imgSize;i++){
			point=new ImageView(getContext());
			point.setLayoutParams(lp_point);
			point.setImageResource(mPointDrawableResId);
			mPointRealContainerLl.addView(point);
		}
		// Marks the point for page 0 at setup, which maps to the last item; the listener updates
		// it after a page is selected.
		switchToPoint(toRealPosition(0));
	}

	/**
	 * 切换至指定点
	 * @param currentPosition
     */
	private void switchToPoint(int currentPosition) {
		// currentPosition must be below getChildCount, because getChildAt returns null past the
		// last child.
		for(int i=0;i<mPointRealContainerLl.getChildCount();i++){
			mPointRealContainerLl.getChildAt(i).setEnabled(false);
		}
		mPointRealContainerLl.getChildAt(currentPosition).setEnabled(true);
	}

	/**
	 * Does nothing before mViewPager exists; the constructor creates it, so calls made after
	 * construction apply.
	 */
	public void setViewPagerOffscreenPageLimit(int limit) {
		if (null != mViewPager) {
			mViewPager.setOffscreenPageLimit(limit);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * onItemClick fires on a tap on a card's background, and onScrollPage fires on each page
	 * selection.
	 */
	public interface OnItemClickListener {
		void onItemClick(ProductList item);
		void onScrollPage(ProductList item, int position);
	}

}
