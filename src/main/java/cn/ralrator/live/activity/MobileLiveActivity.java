/*
 * Live-room screen that pairs a live-content tab with a chat tab in a ViewPager linked to a
 * TabLayout. The room name, id and sequence id come from intent extras and are passed to the two
 * fragments. A tab listener records which tab is current and logs a click event. The back button,
 * including the toolbar arrow, first goes to the back listener registered for the current tab, and
 * only closes the screen when that tab has none.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.fragment.ChatFragment;
import cn.ralrator.live.activity.fragment.MasterLivingFragment;
import cn.ralrator.live.adapter.AlphaProductPagerAdapter;
import cn.ralrator.live.statistics.ClickEnum;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MobileLiveActivity extends BasicActivity{
    private String roomId;
    private String sequenceId;
    private OnChatBackPressListener onChatBackPressListener;
    private OnLiveBackPressListener onLiveBackPressListener;
    /**
     * 0 means the live tab and 1 the chat tab; the tab listener keeps it up to date.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_live);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String roomName = intent.getStringExtra("roomName");
        roomId = intent.getStringExtra("roomId");
        sequenceId = intent.getStringExtra("sequenceId");
        initToolbar(roomName);
        initTabLayoutAndViewPager();
    }

    private void initToolbar(String roomName) {
        // Removes one trailing "室" character from the room name: a four-character name ending in
        // it becomes its first three characters. Null, empty or other names are used unchanged.
        String title = !TextUtils.isEmpty(roomName) && roomName.endsWith("室")
                ? roomName.substring(0, roomName.length() - 1)
                : roomName;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initTabLayoutAndViewPager() {
        ViewPager vpMobileLive = findViewById(R.id.vpMobileLive);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // List order sets tab positions, live at 0 and chat at 1, and must match the order of
        // titleList below.
        fragmentList.add(MasterLivingFragment.newInstance(sequenceId, roomId));
        fragmentList.add(ChatFragment.newInstance(roomId, ""));

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getStr(R.string.living_title));
        titleList.add(getStr(R.string.interactive));

        AlphaProductPagerAdapter adapter = new AlphaProductPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpMobileLive.setAdapter(adapter);

        TabLayout tabMobileLive = findViewById(R.id.tabLayoutMobileLive);
        tabMobileLive.setupWithViewPager(vpMobileLive);
        setIndicator(tabMobileLive, 18, 18);
        tabMobileLive.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CharSequence tabText = tab.getText();
                String tabTitle = tabText == null ? "" : tabText.toString();
                // The tab is identified by its text, not its position: any tab whose text is not
                // the live title, including one with null text, counts as chat (1).
                currentTab = getStr(R.string.living_title).equals(tabTitle) ? 0 : 1;
                UmengStatistics(getStr(R.string.living_title).equals(tabTitle) ? ClickEnum.mine_live_live_tab : ClickEnum.mine_live_chat_tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes over the back press completely; super.onBackPressed runs
        // only when the current tab has no listener.
        if (currentTab == 0 && onLiveBackPressListener != null) {
            onLiveBackPressListener.onBackPress();
            return;
        }
        if (currentTab == 1 && onChatBackPressListener != null) {
            onChatBackPressListener.onBackPress();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void doMessage(Message msg) {

    }

    /**
     * Lets the chat fragment intercept back presses while its tab is current.
     */
    public interface OnChatBackPressListener {
        void onBackPress();
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and passing null restores the
     * default back behaviour for the chat tab.
     */
    public void setOnChatBackPressListener(OnChatBackPressListener onChatBackPressListener) {
        this.onChatBackPressListener = onChatBackPressListener;
    }

    /**
     * Lets the live fragment intercept back presses while its tab is current.
     */
    public interface OnLiveBackPressListener {
        void onBackPress();
    }

    public void setOnLiveBackPressListener(OnLiveBackPressListener onLiveBackPressListener) {
        this.onLiveBackPressListener = onLiveBackPressListener;
    }
}
