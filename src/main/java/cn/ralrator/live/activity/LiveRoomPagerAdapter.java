/*
 * Supplies the live-room ViewPager with the fragments from the given list, one page per fragment
 * in list order.
 */
package cn.ralrator.live.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 解盘室内页的四个页签（直播、问股、股评、资料库）的 ViewPager 适配器。
 */
class LiveRoomPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	private List<Fragment> fragments;

	LiveRoomPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.context = context;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so getItem is never called on it.
		return fragments == null ? 0 : fragments.size();
	}
}
