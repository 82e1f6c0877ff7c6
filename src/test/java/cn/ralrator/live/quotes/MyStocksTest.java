/*
 * Tests the watch list and the screens around it against what TestApp.start sets up: the list tab
 * with its marks, legend and ticker, search and add, price alerts, the editor, the smart-watch
 * feed and the old reminder screen. Most tests sign in first; the last test runs signed out to see
 * the empty feed. Lists only create their row views after a measure and layout, so layOut and
 * codes force one before rows are read. CowboySetting.STOCK_INDEX is reset before each test
 * because a static field keeps its value between tests run in the same process.
 */
package cn.ralrator.live.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.PersonStockActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.quotes.selectStocks.SelectStocksEditActivity;
import cn.ralrator.live.quotes.selectStocks.StockWarningActivity;
import cn.ralrator.live.quotes.searchStock.SearchStockActivity;

/** My stock list, search and add, edit, alerts, smart watch against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MyStocksTest {
    @Before
    public void setUp() {
        TestApp.start();
        // Reset so the index list starts at 0 in every test, whatever an earlier test left in this
        // static field.
        CowboySetting.STOCK_INDEX = 0;
    }

    /** Lays a list out on a phone-sized screen so its rows exist. */
    static void layOut(View v) {
        // Measures exactly 720 by 1280 pixels so the views have a size and create their children.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * Tab 1 (自选) → 自选 page lists my stocks with the signal marks of a stock with products (600100) and the
     * smart-watch ticker (time + move); the title opens the marks' legend.
     */
    @Test
    public void myStockListShowsMyStocks() {
        // Signed in so the list shows the user's own stocks.
        TestApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 1 must host PersonStockActivity for the cast below.
        main.getTabHost().setCurrentTab(1);
        PersonStockActivity page = (PersonStockActivity) main.getLocalActivityManager().getCurrentActivity();
        page.findViewById(R.id.rb_stock_living_discuss).performClick();
        // Lays out again on every poll, because the rows appear only after the data arrives and a
        // fresh layout runs.
        TestApp.waitUntil(() -> {
            layOut(page.getWindow().getDecorView());
            View panel = page.findViewById(R.id.scrollPanelSelectStock);
            RecyclerView rows = panel == null ? null : panel.findViewById(R.id.recycler_content_list);
            // At least one row, not an exact count, because other tests in the run may add stocks.
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1; // 600100, plus what other tests added
        });
        assertEquals(View.VISIBLE, page.findViewById(R.id.ivEditStock).getVisibility());
        for (int id : new int[]{R.id.tvPriceStart, R.id.tvPriceCenter, R.id.tvPriceEnd}) { // the three indexes, with the app's own version
            // Each index price has to match digits, a dot, then digits, showing a loaded number
            // instead of placeholder text.
            TestApp.waitUntil(() -> ((TextView) page.findViewById(id)).getText().toString().matches("\\d+\\.\\d+"));
        }
        // No network-error toast was shown while loading.
        assertTrue(!"网络连接不可用!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Row 0 is the first laid-out child, which is the 600100 row.
        View row = ((RecyclerView) page.findViewById(R.id.scrollPanelSelectStock).findViewById(R.id.recycler_content_list)).getChildAt(0);
        TextView buySell = row.findViewById(R.id.tvMarkOneSelectStockItem);
        assertEquals(View.VISIBLE, buySell.getVisibility());
        // The three marks joined together, so a change in any one of them fails the check.
        assertEquals("买起持", buySell.getText().toString() + ((TextView) row.findViewById(R.id.tvMarkTwoSelectStockItem)).getText()
                + ((TextView) row.findViewById(R.id.tvMarkThreeSelectStockItem)).getText());
        android.widget.TextSwitcher ticker = page.findViewById(R.id.tsSmartTagEnter);
        // The ticker's current view shows the time followed by the move.
        TestApp.waitUntil(() -> "10:30江河电力 涨幅 2.91%".equals(((TextView) ticker.getCurrentView()).getText().toString()));

        // Clicking the title opens the legend pop-up held by SelectStockFragment.
        page.findViewById(R.id.flTitleSelectStockItem).performClick();
        androidx.fragment.app.Fragment list = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.ralrator.live.quotes.selectStocks.SelectStockFragment).findFirst().get();
        // Reads the private field mPopupExplain by name; renaming it breaks this test.
        android.widget.PopupWindow legend = org.robolectric.util.ReflectionHelpers.getField(list, "mPopupExplain");
        RecyclerView labels = legend.getContentView().findViewById(R.id.rvLabelsSelectStock);
        TestApp.waitUntil(() -> labels.getAdapter().getItemCount() == 3);
        // The first legend label is read from the adapter's model data, not from a row view.
        assertEquals("买卖点", ((cn.ralrator.live.quotes.searchStock.model.SelectStockLabel)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) labels.getAdapter()).getData().get(0)).getName());
    }

    /** Search by initials, add the found stock (signed in) → the row shows it added. */
    @Test
    public void searchAndAddAStock() {
        TestApp.logIn();
        SearchStockActivity search = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
        RecyclerView rv = search.findViewById(R.id.rvSearchStock);
        // Cleared before the answer comes: the late answer leaves the list hidden.
        ((EditText) search.findViewById(R.id.etInputSearchStock)).setText("YLKY");
        ((EditText) search.findViewById(R.id.etInputSearchStock)).setText("");
        // A one-element array lets the Handler's lambda set the flag, which a local boolean would
        // not allow.
        boolean[] answered = {false}; // a search queued after the screen's one answers after it
        // This search is queued after the one the screen started, so once its Handler fires the
        // screen has had its answer too.
        cn.ralrator.live.util.AsyncUtils.INSTANCE.asyncSearchStock(new android.os.Handler(android.os.Looper.getMainLooper(), m -> answered[0] = true), "YLKY");
        TestApp.waitUntil(() -> answered[0]);
        // The answer arrived after the input was cleared, yet the list stays hidden.
        assertEquals(View.INVISIBLE, rv.getVisibility());
        ((EditText) search.findViewById(R.id.etInputSearchStock)).setText("YLKY");
        // Typing again gives one match.
        TestApp.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Lays out before getChildAt, since a row view exists only after layout.
        layOut(rv);
        TextView add = rv.getChildAt(0).findViewById(R.id.tvConcernSearchStockItem);
        assertEquals("云岭矿业", ((TextView) rv.getChildAt(0).findViewById(R.id.tvNameSearchStockItem)).getText().toString());
        add.performClick();
        // Lays out on each poll because the row may be rebound after the add; a disabled add
        // button means the stock is now watched.
        TestApp.waitUntil(() -> {
            layOut(rv);
            return !((TextView) rv.getChildAt(0).findViewById(R.id.tvConcernSearchStockItem)).isEnabled();
        });
    }

    /** Quote page → 预警 → set a rise-to price and save; opening the alerts again shows it. */
    @Test
    public void priceAlertIsSavedAndShownAgain() {
        TestApp.logIn();
        // Opens the quote page of 600100, which the signed-in user already watches.
        StockInfoActivity info = StockInfoTest.open("600100", "江河电力");
        // Waits for both the price and the watched label before moving on to alerts.
        TestApp.waitUntil(() -> "12.36".equals(StockInfoTest.text(info, R.id.stock_price))
                && "删自选".equals(StockInfoTest.text(info, R.id.tv_person_stock)));
        info.findViewById(R.id.tv_remind).performClick();
        // The alert button's intent is kept and reused below to reopen the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        StockWarningActivity alerts = Robolectric.buildActivity(StockWarningActivity.class, intent).setup().get();
        // The list turning invisible shows that loading has finished.
        TestApp.waitUntil(() -> alerts.findViewById(R.id.lvStockWarning).getVisibility() == View.INVISIBLE);
        ((EditText) alerts.findViewById(R.id.etInputPriceRaiseStockWarning)).setText("13.00");
        // Saving is a menu item, so it is clicked through the activity's shadow.
        shadowOf(alerts).clickMenuItem(R.id.stockWarningSettingComplete);
        // The screen finishes after a successful save.
        TestApp.waitUntil(alerts::isFinishing);

        // Reopening with the same intent reloads the saved alert from the server side.
        StockWarningActivity again = Robolectric.buildActivity(StockWarningActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> "13.00".equals(((EditText) again.findViewById(R.id.etInputPriceRaiseStockWarning)).getText().toString()));
        // The rise alert's switch is on along with the saved price.
        assertTrue(((CheckBox) again.findViewById(R.id.switchPriceRaiseStockWarning)).isChecked());
    }

    /** A stock added from its quote page is checked and deleted in the editor; the list reloads without it. */
    @Test
    public void editorDeletesACheckedStock() {
        TestApp.logIn();
        StockInfoActivity info = StockInfoTest.open("000300", "海川科技");
        // 000300 starts unwatched, so the button offers to add it.
        TestApp.waitUntil(() -> "加自选".equals(StockInfoTest.text(info, R.id.tv_person_stock)));
        info.findViewById(R.id.tv_person_stock).performClick();
        // The label flips once the add succeeds.
        TestApp.waitUntil(() -> "删自选".equals(StockInfoTest.text(info, R.id.tv_person_stock)));

        SelectStocksEditActivity edit = Robolectric.buildActivity(SelectStocksEditActivity.class).setup().get();
        RecyclerView rv = edit.findViewById(R.id.rvEditSelectStocks);
        // Waits until the editor shows the newly added stock.
        TestApp.waitUntil(() -> codes(rv).contains("000300"));
        layOut(rv);
        // The row index comes from the code list so the checkbox of exactly that stock is clicked.
        rv.getChildAt(codes(rv).indexOf("000300")).findViewById(R.id.cbEditSelectStocksItem).performClick();
        edit.findViewById(R.id.tvDeleteEditSelectStocks).performClick();
        // Requires a non-empty list so that an empty list seen mid-reload does not count as the
        // stock being deleted.
        TestApp.waitUntil(() -> !codes(rv).isEmpty() && !codes(rv).contains("000300"));
    }

    /** The codes the editor's rows show, top to bottom. */
    static java.util.List<String> codes(RecyclerView rv) {
        // Only laid-out children are read, so rows past the 1280-pixel screen are not returned.
        layOut(rv);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvStockCodeEditSelectStocksItem)).getText().toString());
        }
        return out;
    }

    /**
     * The smart-watch feed of 600100 (+2.91%, with products): its three signals, the move, its announcement, news
     * and major event, newest first; each tab keeps its own kind.
     */
    @Test
    public void smartTagFeedShowsEachKindUnderItsTab() {
        TestApp.logIn();
        // Signed in, so the feed holds the user's watched stock.
        cn.ralrator.live.quotes.smartTag.SmartTagActivity feed = Robolectric.buildActivity(cn.ralrator.live.quotes.smartTag.SmartTagActivity.class).setup().get();
        RecyclerView rows = feed.findViewById(R.id.rvSmartTag);
        // Reads each item's message from the adapter's models, so checks don't depend on rows
        // being laid out.
        java.util.function.IntFunction<String> message = i -> ((cn.ralrator.live.quotes.smartTag.SmartTagModel)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(i)).getStockMessage();
        java.util.function.IntSupplier count = () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size();
        // Seven items in all before any tab is chosen.
        TestApp.waitUntil(() -> count.getAsInt() == 7);
        // Newest first: a signal message leads the full list.
        assertEquals("江河电力 持仓线：持有", message.apply(0));
        // tabs, first and counts are parallel: checking tabs[i] must leave counts[i] items, headed
        // by first[i].
        int[] tabs = {R.id.rbAbnormalSmartTag, R.id.rbIndexSmartTag, R.id.rbNewsSmartTag, R.id.rbEventSmartTag, R.id.rbNoticeSmartTag};
        String[] first = {"江河电力 涨幅 2.91%", "江河电力 持仓线：持有", "江河电力新闻3", "江河电力披露定期报告，净利润同比增长12.5%", "江河电力公告3"};
        int[] counts = {1, 3, 1, 1, 1};
        for (int i = 0; i < tabs.length; i++) {
            ((android.widget.RadioButton) feed.findViewById(tabs[i])).setChecked(true);
            // Copied into locals so the lambda below captures effectively final values.
            String expected = first[i];
            int n = counts[i];
            // Both the count and the first message must match, so a tab showing stale items from
            // the previous tab does not pass.
            TestApp.waitUntil(() -> count.getAsInt() == n && expected.equals(message.apply(0)));
        }
    }

    /** The old reminder screen, opened with the extras its code reads (no screen starts it), shows its stock and its two tips with the bulb. */
    @Test
    public void oldReminderScreenShowsItsTips() {
        TestApp.logIn();
        // The extras this screen reads: the code, the name, the price and the change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.ralrator.live.activity.StockRemindActivity.class)
                .putExtra(cn.ralrator.live.constant.CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(cn.ralrator.live.constant.CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "江河电力")
                .putExtra(cn.ralrator.live.constant.CowboyTransDocument.STOCK_CURRENT_PRICE, "12.36")
                .putExtra(cn.ralrator.live.constant.CowboyTransDocument.STOCK_FLUCTUATE, "0.35")
                .putExtra(cn.ralrator.live.constant.CowboyTransDocument.STOCK_FLUCTUATE_RATE, "2.91%");
        cn.ralrator.live.activity.StockRemindActivity remind = Robolectric.buildActivity(cn.ralrator.live.activity.StockRemindActivity.class, intent).setup().get();
        // Name and code are shown together from the extras.
        assertEquals("江河电力(600100)", ((TextView) remind.findViewById(R.id.tv_stock_info)).getText().toString());
        TextView delay = remind.findViewById(R.id.tv_stock_promote_delay);
        assertEquals("[灯] 提醒可能有延迟，仅供参考", delay.getText().toString());
        // Exactly one ImageSpan over the first three characters, the bulb shown in place of [灯].
        assertEquals(1, ((android.text.Spanned) delay.getText()).getSpans(0, 3, android.text.style.ImageSpan.class).length);
        assertEquals("[灯] 每个提醒只推送一次", ((TextView) remind.findViewById(R.id.tv_stock_promote_only)).getText().toString());
        assertEquals("股价涨到(元)", ((android.widget.EditText) remind.findViewById(R.id.et_stock_raise_price)).getHint().toString());
        // The loading view is hidden once the screen's own request has answered.
        TestApp.waitUntil(() -> remind.findViewById(R.id.loadingView).getVisibility() == View.GONE);
    }

    /** With no watched stocks (signed out) the feed offers to add a stock, which opens the stock search. */
    @Test
    public void smartTagFeedWithoutStocksOffersToAddOne() {
        // Built signed out, so the feed has no watched stocks.
        cn.ralrator.live.quotes.smartTag.SmartTagActivity feed = Robolectric.buildActivity(cn.ralrator.live.quotes.smartTag.SmartTagActivity.class).setup().get();
        // The list turning invisible marks that the answer has arrived.
        TestApp.waitUntil(() -> feed.findViewById(R.id.lvSmartTagList).getVisibility() == View.INVISIBLE); // answered
        // With no stocks the add-a-stock panel is shown.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.clNoStockSmartTag).getVisibility());
        feed.findViewById(R.id.tvAddStockSmartTag).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The add button opens the stock search.
        assertEquals(SearchStockActivity.class.getName(), next.getComponent().getClassName());
    }
}
