/*
 * Shows a swipeable sequence of three full-screen guide images in a ViewPager and sends the user
 * on to MainActivity when either the skip text or the start button is tapped. initView inflates
 * one page per entry in guidePics, attaches the adapter and registers this activity as page-change
 * listener. Each page selection toggles the two buttons, so after a swipe the start button shows
 * only on the last page and the skip text on the others. Page-on and page-off statistics events
 * are reported from onResume and onPause.
 */
package cn.ralrator.live.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.GuideViewPagerAdapter;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页
 */
public class GuidePageActivity extends BasicActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private List<View> viewList = new ArrayList<>();
	/**
	 * One page is built per drawable here, and setPageIndexPoints treats the last index of this
	 * array as the final page, so adding an image moves where the start button appears.
	 */
	private int[] guidePics = { R.mipmap.pic_guide1, R.mipmap.pic_guide2, R.mipmap.pic_guide3 };
	private TextView btnExperienceNow;
	private TextView tvJump;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check before adding
		// it.
		if(Build.VERSION.SDK_INT >= 19){
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.guide_page);
		initView();
	}

	private void initView() {
		tvJump = (TextView) findViewById(R.id.tv_jump_guide_page);
		tvJump.setOnClickListener(this);
		btnExperienceNow = (TextView) findViewById(R.id.btn_experience_now);
		btnExperienceNow.setOnClickListener(this);

		LayoutInflater layoutInflater = getLayoutInflater();
		View itemView;
		for (int guidePic : guidePics) {
			itemView = layoutInflater.inflate(R.layout.guide_image_view, null);
			ImageView img = (ImageView)itemView.findViewById(R.id.guide1);
			img.setImageResource(guidePic);
			viewList.add(itemView);
		}
		ViewPager guidePageViewPager = (ViewPager) findViewById(R.id.guide_page_viewpager);
		GuideViewPagerAdapter guideAdapter = new GuideViewPagerAdapter(viewList);
		guidePageViewPager.setAdapter(guideAdapter);
		guidePageViewPager.setCurrentItem(0);
		guidePageViewPager.addOnPageChangeListener(this);

	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		setPageIndexPoints(position);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
			// Both the start button and the skip text lead to the same place.
			case R.id.btn_experience_now:
				goToMainActivity();
				break;
			case R.id.tv_jump_guide_page:
				goToMainActivity();
				break;
		}
    }
    @Override
	protected void doMessage(Message msg) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		CowboyAgent.pageOn("GUIDE_PAGE","0", "","1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		CowboyAgent.pageOff("GUIDE_PAGE","0", "","1");
	}

	/**
	 * 跳转到首页
	 */
	private void goToMainActivity() {
		openAct(MainActivity.class);
		// finish removes the guide from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	private void setPageIndexPoints(int position){
		// Example: with three images, position 2 hides the skip text and shows the start button,
		// while positions 0 and 1 do the reverse.
		if(position == guidePics.length - 1){
			tvJump.setVisibility(View.GONE);
			btnExperienceNow.setVisibility(View.VISIBLE);
		}else {
			tvJump.setVisibility(View.VISIBLE);
			btnExperienceNow.setVisibility(View.GONE);
		}
	}


}
