package cn.ralrator.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** LV1-LV3: live channels, all rooms, entering a room, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    /** Lays the list out (as a screen would) and returns the row view at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page of the room screen's pager at index (the room's server tab list, in order). */
    static Fragment page(LiveActivity room, int index) {
        ViewPager pager = room.findViewById(R.id.vpTabLive);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static LiveActivity openRoom(String roomId, String tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("roomId", roomId);
        if (tab != null) {
            intent.putExtra("roomTab", tab);
        }
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> ((ViewPager) room.findViewById(R.id.vpTabLive)).getAdapter() != null);
        return room;
    }

    @Test
    public void liveTabShowsBoardsAndRoomsAndOpensARoom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(2);
        LiveChannelActivity channel = (LiveChannelActivity) main.getLocalActivityManager().getCurrentActivity();
        ViewPager pager = channel.findViewById(R.id.mViewPager);
        TestApp.waitUntil(() -> pager.getAdapter() != null);
        RecyclerView rooms = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0)
                .requireView().findViewById(R.id.recycler_live_channel);
        TestApp.waitUntil(() -> count(rooms) >= 3); // 热门直播: rooms 101 and 102, plus the "all rooms" footer
        TabLayout tabs = channel.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("热门直播", tabs.getTabAt(0).getText().toString());
        assertEquals(View.VISIBLE, channel.findViewById(R.id.headerNoDataLayout).getVisibility()); // signed out: no followed rooms

        row(rooms, 0).findViewById(R.id.live_channel_layout).performClick();
        Intent next = nextStarted();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("roomId"));
    }

    @Test
    public void allRoomsListsLiveRoomsFiltersAndFollows() {
        TestApp.logIn();
        nextStarted();
        LiveAllActivity all = Robolectric.buildActivity(LiveAllActivity.class).setup().get();
        ListView list = all.findViewById(R.id.contact_list);
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 2); // 103 is off air
        ((EditText) all.findViewById(R.id.live_search_autocomplete)).setText("老");
        assertEquals(1, list.getAdapter().getCount());
        View roomRow = list.getAdapter().getView(0, null, list);
        assertEquals("老陈", ((TextView) roomRow.findViewById(R.id.live_all_item_room_name)).getText().toString());

        roomRow.findViewById(R.id.tv_add_concern).performClick();
        TestApp.waitUntil(() -> all.findViewById(R.id.lv_liveRoom_list).getVisibility() == View.GONE);
        LiveAllActivity again = Robolectric.buildActivity(LiveAllActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.contact_list);
        TestApp.waitUntil(() -> list2.getAdapter().getCount() == 2);
        View row2 = list2.getAdapter().getView(0, null, list2); // J: 老陈 (102) first
        assertEquals("已关注", ((TextView) row2.findViewById(R.id.tv_add_concern)).getText().toString());
        assertTrue(!row2.findViewById(R.id.tv_add_concern).isEnabled());
        toggleFollow(openRoom("102", null)); // back to the data set's state
    }

    /** Taps the room's follow button and waits for the answer; returns the button's text. */
    static String toggleFollow(LiveActivity room) {
        TextView button = room.findViewById(R.id.tvLiveConcern);
        TestApp.waitUntil(() -> button.getTag() != null);
        button.performClick();
        TestApp.waitUntil(button::isEnabled);
        return button.getText().toString();
    }

    @Test
    public void roomShowsHeaderAndTabsAndFollowToggles() {
        TestApp.logIn();
        LiveActivity room = openRoom("103", null);
        assertEquals("海川", ((TextView) room.findViewById(R.id.tvNameLive)).getText().toString());
        TabLayout tabs = room.findViewById(R.id.tabLayoutLive);
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        TestApp.waitUntil(() -> room.findViewById(R.id.tvLiveConcern).getTag() != null);
        assertEquals(room.getString(R.string.add_concern), ((TextView) room.findViewById(R.id.tvLiveConcern)).getText().toString());
        assertEquals("已关注", toggleFollow(room));
        assertEquals(room.getString(R.string.add_concern), toggleFollow(room));
    }
}
