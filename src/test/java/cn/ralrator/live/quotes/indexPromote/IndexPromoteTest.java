/*
 * Checks the index-product hub: what it lists for a product type, the upgrade popup it shows for
 * another type, and how a search result opens a product's stock detail. Every test signs in first
 * and builds the hub with hub(). layout() runs the single measure and layout pass that makes a
 * RecyclerView create its rows, so getChildAt returns them. Intents the hub starts are read back
 * from Robolectric's started-activity queue, not launched.
 */
package cn.ralrator.live.quotes.indexPromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.quotes.bandKing.BandKingDetailActivity;
import cn.ralrator.live.quotes.marketResearch.MarketResearchActivity;

/** The index-product hub (普及版), as a product screen's goIndexPromoteAct opens it. */
@RunWith(RobolectricTestRunner.class)
public class IndexPromoteTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    /** The hub for productType, built with the extras JumpEnum.goIndexPromoteAct sends. */
    static IndexPromoteEnterActivity hub(String productType) {
        Intent intent = new Intent().putExtra(CowboyTransDocument.TAG_PRODUCT_TYPE, productType).putExtra("sequenceId", "");
        return Robolectric.buildActivity(IndexPromoteEnterActivity.class, intent).setup().get();
    }

    /** One layout pass of v at phone size (binds a RecyclerView's rows). */
    static void layout(View v) {
        // EXACTLY fixes the width at 1080, while AT_MOST lets the height follow the content up to
        // 1920. Layout then uses the measured height, so rows below 1920 pixels are not created.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    @Test
    public void hubShowsItsProductsAndOpensThem() {
        TestApp.logIn();
        IndexPromoteEnterActivity hub = hub("60001");
        TextView name = hub.findViewById(R.id.tvProductNameIndexEnter);
        // The product name appears only after the hub's load, so it is awaited before the content
        // is checked.
        TestApp.waitUntil(() -> "指数普及版".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.clContentIndexEnter).getVisibility());
        assertEquals("普及版", ((TextView) hub.findViewById(R.id.tvIndexEnterLabel)).getText().toString());
        RecyclerView groups = hub.findViewById(R.id.rvStockMineIndexEnter);
        // Group rows each hold their own RecyclerView of functions, and laying out the outer list
        // lays out those inner lists too, so their rows exist.
        layout(groups);
        RecyclerView functions = groups.getChildAt(0).findViewById(R.id.rvIndexContentItem);
        assertEquals(4, functions.getAdapter().getItemCount());
        assertEquals("大盘研判", ((TextView) functions.getChildAt(0).findViewById(R.id.tvContentItemName)).getText().toString());
        // The first function, 大盘研判, starts MarketResearchActivity.
        functions.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarketResearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void upgradeWindowMovesThePopularUserToTheProfessionalHub() {
        TestApp.logIn();
        IndexPromoteEnterActivity hub = hub("60002");
        // For this type the upgrade popup appears after the hub loads, so the latest popup window
        // is polled until it shows.
        TestApp.waitUntil(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        assertEquals(View.VISIBLE, hub.findViewById(R.id.flFragmentPromoteEnter).getVisibility());
        PopupWindow upgrade = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The upgrade button reloads the same hub in place: it then shows the other product's name
        // and content, and the popup is dismissed.
        upgrade.getContentView().findViewById(R.id.btnIndexUpdate).performClick();
        TextView name = hub.findViewById(R.id.tvProductNameIndexEnter);
        TestApp.waitUntil(() -> "指数专业版".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.clContentIndexEnter).getVisibility());
        assertFalse(upgrade.isShowing());
    }

    @Test
    public void searchedStockOpensInTheChosenProduct() {
        TestApp.logIn();
        IndexPromoteEnterActivity hub = hub("60001");
        TextView type = hub.findViewById(R.id.tvIndexProductType);
        // The product type label is awaited first, since the search result opens the detail of the
        // chosen product.
        TestApp.waitUntil(() -> "买卖点".contentEquals(type.getText()));
        EditText input = hub.findViewById(R.id.etInputIndexEnter);
        // Typing the code starts the search; results arrive later and are polled until there is
        // one.
        input.setText("600100");
        RecyclerView results = hub.findViewById(R.id.rvSearchIndexEnter);
        TestApp.waitUntil(() -> results.getAdapter().getItemCount() == 1);
        layout(results);
        // Clicking the result writes its name and code back into the box and starts
        // BandKingDetailActivity with the code.
        results.getChildAt(0).performClick();
        assertEquals("江河电力(600100)", input.getText().toString());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BandKingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600100", detail.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }
}
