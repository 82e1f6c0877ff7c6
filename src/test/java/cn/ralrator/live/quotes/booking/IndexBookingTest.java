/*
 * Drives the subscription flow for an index product the signed-in user lacks. Robolectric builds
 * each screen and captures the intents it starts, and those screens are never launched. hub()
 * builds the index hub, and sheet() taps its booking button, builds BookingCycleActivity from the
 * captured intent and lays out the cycle list so its rows exist. Each test then presses the book
 * button in a different situation: signed in, signed out, without a real name, with a low risk
 * level, or with a paid cycle chosen. tap() sleeps before every click, so each tap adds about a
 * second to a test. Which user TestApp.logIn sets, or none, decides the cycle count (3 signed in,
 * 2 signed out) and which dialog or popup answers the tap.
 */
package cn.ralrator.live.quotes.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.pay.PaySimpleActivity;
import cn.ralrator.live.quotes.bandKing.BandKingEnterActivity;
import cn.ralrator.live.quotes.indexPromote.IndexPromoteEnterActivity;
import standin.StandIn;

/** Subscribing to an index product the user lacks (指数专业版): the hub's booking page → the cycle sheet. */
@RunWith(RobolectricTestRunner.class)
public class IndexBookingTest {
    @Before
    public void setUp() {
        // Runs before each test; tests that need a user then call TestApp.logIn themselves.
        TestApp.start();
    }

    private static IndexPromoteEnterActivity hub() {
        // Same extras as IndexPromoteTest.hub: the product type and an empty sequenceId.
        Intent intent = new Intent().putExtra(CowboyTransDocument.TAG_PRODUCT_TYPE, "60002").putExtra("sequenceId", "");
        return Robolectric.buildActivity(IndexPromoteEnterActivity.class, intent).setup().get();
    }

    /** A tap past ClickUtils' one-second guard (it compares wall-clock times of all taps). */
    private static void tap(View v) {
        try {
            // 1001 ms puts the tap strictly past the one-second window after the previous tap. A
            // tap inside that window would be dropped, and the test would then wait for a screen
            // that never opens.
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than letting an early tap through, since
            // the guard could swallow that tap.
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** The booking sheet the hub's booking page opens, its cycles bound (the selected one is taken on binding). */
    private static BookingCycleActivity sheet() {
        IndexPromoteEnterActivity hub = hub();
        // findViewById returns null until the hub has put the booking button in its view tree, so
        // this also waits for the hub's asynchronous load.
        TestApp.waitUntil(() -> hub.findViewById(R.id.tvBuyHistoryPoint) != null);
        // The visible fragment container shows the hub is on its booking page rather than the
        // product content.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.flFragmentPromoteEnter).getVisibility());
        tap(hub.findViewById(R.id.tvBuyHistoryPoint));
        // getNextStartedActivity pops the intent the tap started. The sheet is built from that
        // same intent so it receives the extras the hub put on it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingCycleActivity.class.getName(), intent.getComponent().getClassName());
        BookingCycleActivity sheet = Robolectric.buildActivity(BookingCycleActivity.class, intent).setup().get();
        RecyclerView cycles = sheet.findViewById(R.id.recyleViewCycle);
        // The adapter is set only after the cycles arrive. Measuring before that would lay out an
        // empty list.
        TestApp.waitUntil(() -> cycles.getAdapter() != null);
        // RecyclerView creates child rows only during layout. One pass, 1080 wide and up to 1920
        // high, makes getChildAt return bound rows.
        cycles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cycles.layout(0, 0, 1080, cycles.getMeasuredHeight());
        return sheet;
    }

    @Test
    public void freeTrialSignedGrantsTheProduct() {
        TestApp.logIn();
        BookingCycleActivity sheet = sheet();
        RecyclerView cycles = sheet.findViewById(R.id.recyleViewCycle);
        // Signed in, three cycles are offered and the first is the 7-day trial. No row is tapped,
        // so the book button acts on whatever cycle binding selected.
        assertEquals(3, cycles.getAdapter().getItemCount());
        assertEquals("7天体验", ((TextView) cycles.getChildAt(0).findViewById(R.id.tvCycleDate)).getText().toString());
        tap(sheet.findViewById(R.id.btnIndexBook));
        // The success dialog appears after an asynchronous answer, so the latest dialog is polled
        // until it is showing instead of being read right after the tap.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        ((CheckBox) success.findViewById(R.id.checkboxPay)).setChecked(true);
        tap(success.findViewById(R.id.btn_confirm));
        // The sheet finishing ends the signing. A fresh hub built afterwards shows the product
        // name, which is how the grant is observed.
        TestApp.waitUntil(sheet::isFinishing);
        IndexPromoteEnterActivity hub = hub();
        TextView name = hub.findViewById(R.id.tvProductNameIndexEnter);
        TestApp.waitUntil(() -> "指数专业版".contentEquals(name.getText()));
    }

    @Test
    public void paidCycleMakesAnOrderToPay() {
        TestApp.logIn();
        BookingCycleActivity sheet = sheet();
        RecyclerView cycles = sheet.findViewById(R.id.recyleViewCycle);
        // Selecting the second cycle changes the selection. The list is laid out again so the
        // rebound rows and price reflect it before the price is read.
        cycles.getChildAt(1).findViewById(R.id.llIndexCycleBg).performClick();
        cycles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        cycles.layout(0, 0, 1080, cycles.getMeasuredHeight());
        // startsWith, because the price text carries more after the 300牛币 amount.
        assertTrue(((TextView) sheet.findViewById(R.id.tvCyclePriceTxt)).getText().toString().startsWith("300牛币"));
        tap(sheet.findViewById(R.id.btnIndexBook));
        TestApp.waitUntil(sheet::isFinishing);
        // The pay screen is started only after the order answer, so it is read after the sheet
        // finishes. Its extra carries the order number the backend returned.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaySimpleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9390010", pay.getStringExtra(CowboyTransDocument.TAG_ORDER_ID));
    }

    @Test
    public void signedOutBookingAsksToSignIn() {
        // No logIn here. Signed out, the sheet lists two cycles, and booking opens LoginActivity
        // and finishes the sheet with no waiting needed.
        BookingCycleActivity sheet = sheet();
        assertEquals(2, ((RecyclerView) sheet.findViewById(R.id.recyleViewCycle)).getAdapter().getItemCount());
        tap(sheet.findViewById(R.id.btnIndexBook));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void productScreenWithoutRightEmbedsItsBookingPage() {
        BandKingEnterActivity enter = Robolectric.buildActivity(BandKingEnterActivity.class).setup().get();
        // Waits for the label as well as the button: 立即开通 shows the embedded booking page has
        // bound its data.
        TestApp.waitUntil(() -> enter.findViewById(R.id.tvBuyHistoryPoint) != null
                && "立即开通".contentEquals(((TextView) enter.findViewById(R.id.tvBuyHistoryPoint)).getText()));
        tap(enter.findViewById(R.id.tvBuyHistoryPoint));
        Intent cycle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingCycleActivity.class.getName(), cycle.getComponent().getClassName());
        // The product screen was built without extras, yet its own product type reaches the
        // booking sheet through the intent.
        assertEquals("80006", cycle.getStringExtra(CowboyTransDocument.TAG_PRODUCT_TYPE));
    }

    @Test
    public void trialAsksTheRealNameFirst() {
        TestApp.logIn("13800000010", "secret10"); // no real name yet
        BookingCycleActivity sheet = sheet();
        tap(sheet.findViewById(R.id.btnIndexBook));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((CheckBox) input.findViewById(R.id.checkboxPay)).setChecked(true);
        EditText name = input.findViewById(R.id.et_pay_name);
        name.setText("Wang");
        // A Latin name is refused with the inputLengthNotice toast and the dialog stays open, so
        // the same dialog then takes the Chinese name.
        tap(input.findViewById(R.id.btn_confirm));
        assertEquals(sheet.getString(R.string.inputLengthNotice), ShadowToast.getTextOfLatestToast());
        name.setText("王五");
        tap(input.findViewById(R.id.btn_confirm));
        // Once the name is accepted the trial goes through as in freeTrialSignedGrantsTheProduct,
        // shown by the hub naming the product.
        TestApp.waitUntil(sheet::isFinishing);
        TextView product = hub().findViewById(R.id.tvProductNameIndexEnter);
        TestApp.waitUntil(() -> "指数专业版".contentEquals(product.getText()));
    }

    @Test
    public void lowRiskUserIsStoppedByTheRiskNotice() {
        TestApp.logIn("13800000009", "secret9"); // risk level C1
        BookingCycleActivity sheet = sheet();
        // Counting entries before the tap lets the last check look only at entries caused by the
        // booking tap, not those from loading the sheet.
        int asked = StandIn.seen().size();
        tap(sheet.findViewById(R.id.btnIndexBook));
        // The risk notice is a PopupWindow, not a Dialog, so it is found through Robolectric's
        // latest popup window.
        TestApp.waitUntil(() -> {
            PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return w != null && w.isShowing();
        });
        View risk = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("您的风险承受能力等级为保守型(C1)，本产品风险等级高于您的风险承受能力，暂不能购买。", ((TextView) risk.findViewById(R.id.tv_promote_content)).getText().toString());
        risk.findViewById(R.id.btnCancel).performClick();
        assertTrue(sheet.isFinishing());
        // Among the entries added after the tap, none may contain the free-trial or risk-check
        // paths: the notice stops booking before either is asked.
        assertTrue(StandIn.seen().stream().skip(asked).noneMatch(s -> s.contains("/getFreeIDX/") || s.contains("/checkUserRisk/")));
    }
}
