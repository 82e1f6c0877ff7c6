/*
 * Fetches the home screen's bottom tab configuration through CowboyHomeProtocol's getTabList. Back
 * on the main thread, it writes the result into CowboySharedPreferences and does not message the
 * handler. onPostExecute takes the response from the Bundle. dealResponse then either stores
 * per-tab titles, show flags and icon URLs through checkIconUrlsAndTitles, or hides the tab bar
 * and blanks the icon URLs through cleanTabIconUrl. The key arrays are parallel: slot i of each
 * array belongs to tab i+1, so an item's 1-based index selects the same position in all of them.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.model.FirstBottomModel;
import cn.ralrator.live.protocol.CowboyHomeProtocol;
import cn.ralrator.live.protocol.to.GetTabListResponse;

import java.util.ArrayList;

/**
 * 获取客户端首页底部TabTitle和TabIcon
 */
public class GetTabListAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    /**
     * Assigned at the start of dealResponse. Both private helpers write through it, so they run
     * only after that assignment.
     */
    private CowboySharedPreferences preferences;
    /**
     * Each array has five slots, so item indexes run from 1 to 5. For example, index 3 maps to
     * slot 2, which is "tab_icon_url_three".
     */
    private String[] tabIconCspKeys = new String[]{"tab_icon_url_one", "tab_icon_url_two", "tab_icon_url_three", "tab_icon_url_four", "tab_icon_url_five"};
    private String[] tabIconNames = new String[]{"tab_icon_one", "tab_icon_two", "tab_icon_three", "tab_icon_four", "tab_icon_five"};
    private String[] tabTitlesKey = new String[]{"tab_title_one", "tab_title_two", "tab_title_three", "tab_title_four", "tab_title_five"};
    private String[] tabIconShow = new String[]{"tab_icon_show_one", "tab_icon_show_two", "tab_icon_show_three", "tab_icon_show_four", "tab_icon_show_five"};

    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            GetTabListResponse getTabListResponse = CowboyHomeProtocol.getInstance().getTabList();
            Bundle bundle = new Bundle();
            // No status fields are added here; dealResponse reads the status directly from the
            // response object.
            bundle.putParcelable("response", getTabListResponse);

            return bundle;
        } catch (Exception e) {
            // Any Exception becomes doException's Bundle. If that Bundle has no "response" entry,
            // dealResponse receives null and clears the icons.
            return this.doException(e);
        }
    }


    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // If "response" is absent, getParcelable returns null and dealResponse takes the
        // cleanTabIconUrl path.
        GetTabListResponse getTabListResponse = bundle.getParcelable("response");
        dealResponse(getTabListResponse);

    }

    private void dealResponse(GetTabListResponse getTabListResponse) {
        preferences = CowboySharedPreferences.getPreferences();
        if (getTabListResponse != null && getTabListResponse.getResponseStatus() != null) {
            // Inside this branch the status is known to be non-null, so tab items are stored only
            // when the status is "1200". Any other status clears the icons.
            if (getTabListResponse.getResponseStatus() == null || "1200".equals(getTabListResponse.getResponseStatus().getStatus())) {
                checkIconUrlsAndTitles(getTabListResponse);
            } else {
                cleanTabIconUrl();
            }
        } else {
            cleanTabIconUrl();
        }
    }

    private void cleanTabIconUrl() {
        // Hides the bar and sets all five icon URL keys to empty strings. Stored titles and
        // per-tab show flags keep their earlier values.
        preferences.putBoolean("tab_bar_is_show", false);
        for (String key : tabIconCspKeys) {
            preferences.putString(key, "");
        }
    }

    private void checkIconUrlsAndTitles(GetTabListResponse getTabListResponse) {
        ArrayList<FirstBottomModel> tabItemList = getTabListResponse.getTabItemList();
        // If isShowTabIcon is false or the item list is null, the method falls through to the same
        // clearing as a failed request.
        if (getTabListResponse.isShowTabIcon() && tabItemList != null) {
            preferences.putBoolean("tab_bar_is_show", true);

            int size = tabItemList.size();

            for (String s : tabIconShow) {    //所有图标默认不显示
                preferences.putBoolean(s, false);
            }
            // Only tabs named by an item are turned back on. For example, items with indexes 1, 2
            // and 4 leave tab_icon_show_three and tab_icon_show_five false.
            for (int i = 0; i < size; i++) {
                FirstBottomModel model = tabItemList.get(i);
                if (model != null) {
                    String index = model.getIndex();
                    if (TextUtils.isEmpty(index)) {
                        // An item with an empty index is skipped; later items are still
                        // applied.
                        continue;
                    }
                    // The index is 1-based, so "1" gives slot 0. The text must be "1" to "5";
                    // anything else makes Integer.valueOf or the array lookup throw.
                    int pos = Integer.valueOf(index) - 1;
                    preferences.putString(tabTitlesKey[pos], model.getName());
                    preferences.putBoolean(tabIconShow[pos], true);
                    // Only a colour value exactly 7 characters long is taken. The colours are
                    // single static CowboySetting fields, so a later item's accepted colour
                    // overwrites an earlier one.
                    if (!TextUtils.isEmpty(model.getTitle_color_default()) && model.getTitle_color_default().length() == 7) {
                        CowboySetting.TAB_TITLE_COLOR_DEFAULT = model.getTitle_color_default();
                    }
                    if (!TextUtils.isEmpty(model.getTitle_color_selected()) && model.getTitle_color_selected().length() == 7) {
                        CowboySetting.TAB_TITLE_COLOR_SELECTED = model.getTitle_color_selected();
                    }

                    // Recomputes the same slot as pos and stores the item's unselected_3x URL
                    // under that tab's icon key.
                    String iconUrlKey = tabIconCspKeys[Integer.valueOf(model.getIndex()) - 1];
                    preferences.putString(iconUrlKey, model.getUnselected_3x());
                }
            }
        } else {
            cleanTabIconUrl();
        }
    }


}
