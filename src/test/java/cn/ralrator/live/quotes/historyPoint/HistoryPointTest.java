package cn.ralrator.live.quotes.historyPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.IndexBookingFragment;
import cn.ralrator.live.activity.StockBaseActivity;
import cn.ralrator.live.constant.CowboyTransDocument;

/** QX7: the industry index tool (行业指数) entry as the tools grid opens it, and its stock detail (持仓线). */
@RunWith(RobolectricTestRunner.class)
public class HistoryPointTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void entryShowsMyStocksNoticeAndSearchOpensStockBase() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, "80004");
        HistoryPointEnterActivity enter = Robolectric.buildActivity(HistoryPointEnterActivity.class, intent).setup().get();
        TextView title = enter.findViewById(R.id.glTitle);
        TestApp.waitUntil(() -> "价值分析".contentEquals(title.getText()));
        assertEquals(1, ((RecyclerView) enter.findViewById(R.id.rvStockMineHistoryPoint)).getAdapter().getItemCount());
        TextSwitcher notice = enter.findViewById(R.id.tsIndexProductScroll);
        TestApp.waitUntil(() -> notice.getCurrentView() != null
                && "价值分析覆盖全部A股".contentEquals(((TextView) notice.getCurrentView()).getText()));
        ((EditText) enter.findViewById(R.id.etInputHistoryPoint)).setText("000300");
        RecyclerView found = enter.findViewById(R.id.rv_search_result);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        TestApp.row(found, 0).performClick();
        assertEquals("000300", TestApp.nextStarted(StockBaseActivity.class).getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }

    @Test
    public void detailShowsStockProductAndRefreshedQuote() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tvStockInfoHistoryPointDetail);
        TestApp.waitUntil(() -> "江河电力".contentEquals(name.getText()));
        assertEquals("持仓线", ((TextView) detail.findViewById(R.id.tvTitleHistoryPoint)).getText().toString());
        assertEquals("(600100)", ((TextView) detail.findViewById(R.id.tvStockInfoHistoryPointCode)).getText().toString());
        TextView price = detail.findViewById(R.id.tvStockPriceInfoHistoryPointDetail);
        TestApp.waitUntil(() -> price.getText().toString().startsWith("12.36"));
    }

    @Test
    public void withoutRightEntryAndDetailShowTheOrderPage() {
        Intent intent = new Intent().putExtra(CowboyTransDocument.KEY_STOCK_INDEX_SEARCH_TYPE, "80004");
        HistoryPointEnterActivity enter = Robolectric.buildActivity(HistoryPointEnterActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> enter.findViewById(R.id.clHistoryPointRoot).getVisibility() == View.INVISIBLE);
        assertTrue(enter.getSupportFragmentManager().findFragmentById(R.id.flHistoryPointRoot) instanceof IndexBookingFragment);
        intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TestApp.waitUntil(() -> detail.findViewById(R.id.clHistoryPointDetail).getVisibility() == View.INVISIBLE);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.flHistoryPointDetail) instanceof IndexBookingFragment);
    }

    @Test
    public void detailFollowButtonAddsThenRemovesTheStock() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "000300");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView follow = detail.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        TestApp.waitUntil(() -> detail.getString(R.string.add_stock).contentEquals(follow.getText()));
        detail.findViewById(R.id.vSelectStockIndexStockDetailBtmBar).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.deleStock).contentEquals(follow.getText()));
        detail.findViewById(R.id.vSelectStockIndexStockDetailBtmBar).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.add_stock).contentEquals(follow.getText()));
    }

    @Test
    public void alertSwitchAsksToFollowFirstAndIsKeptOn() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "000300");
        HistoryPointDetailActivity detail = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView follow = detail.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        TestApp.waitUntil(() -> detail.getString(R.string.add_stock).contentEquals(follow.getText()));
        detail.findViewById(R.id.vWarningIndexStockDetailBtmBar).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.switchBandKingDetail).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.deleStock).contentEquals(follow.getText()));
        assertTrue(sheet.findViewById(R.id.switchBandKingDetail).isSelected());
        sheet.findViewById(R.id.tvConfirmBandKingWarningBtmSheet).performClick();
        TestApp.waitUntil(() -> detail.getString(R.string.setWarningSuccess).equals(ShadowToast.getTextOfLatestToast()));
        HistoryPointDetailActivity again = Robolectric.buildActivity(HistoryPointDetailActivity.class, intent).setup().get();
        TextView followAgain = again.findViewById(R.id.tvSelectStockIndexStockDetailBtmBar);
        TestApp.waitUntil(() -> again.getString(R.string.deleStock).contentEquals(followAgain.getText()));
        again.findViewById(R.id.vWarningIndexStockDetailBtmBar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.switchBandKingDetail).isSelected());
    }
}
