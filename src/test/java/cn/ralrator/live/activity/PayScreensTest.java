/*
 * Drives the payment, recharge, coin, points, lottery, wheel and guess screens under Robolectric,
 * after TestApp.start and, in most tests, TestApp.logIn. Each test builds an activity with
 * buildActivity(...).setup(), waits through TestApp.waitUntil for loaded data to reach its views,
 * clicks views, and follows the next started intent into the following screen. Payment requests
 * end in the UNPAID toast, so the pay tests stop at that toast. The static helpers at the end
 * serve the guess tests and are used in order: openGuess, then guessDialog, then stake.
 */
package cn.ralrator.live.activity;

import static cn.ralrator.live.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.mine.order.MyOrderActivity;
import standin.StandIn;

/** Checkout, pre-purchase checks, recharge, coins, points against the stand-in (payment answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {
    /**
     * Expected text of the toast that the pay and recharge flows show when a payment comes back
     * unpaid; waitToast compares against it exactly.
     */
    static final String UNPAID = "未支付：演示环境不提供支付";

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from what TestApp.start sets up and not from
        // what an earlier test left behind.
        TestApp.start();
    }

    static void waitToast(String text) {
        // Reads the latest toast on each poll, so a null latest toast only counts as not yet; an
        // older toast with the same text would also end the wait.
        TestApp.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payForOrderShowsItAndPaysUnpaid() { // from my unpaid orders
        TestApp.logIn();
        // setup() takes the activity through create, start and resume, so its first load of the
        // order list has already been requested when the wait begins.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.myOrderRecyclerView);
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Row 0 is the first unpaid order; its pay view starts PayActivity, and
        // TestApp.nextStarted hands that intent to buildActivity so the pay screen gets the same
        // extras.
        row(list, 0).findViewById(R.id.orderPayView).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, TestApp.nextStarted(PayActivity.class)).setup().get();
        TextView title = pay.findViewById(R.id.tvDatabankTitle);
        // The title serves as the signal that the order has loaded; the coin, coupon and
        // final-price checks below read views filled by the same load.
        TestApp.waitUntil(() -> "买卖点·季度".contentEquals(title.getText()));
        assertEquals("300牛币", ((TextView) pay.findViewById(R.id.tvDatabankCoin)).getText().toString());
        // the IDX coupon of 50 comes first and is taken: 300 - 50 to pay
        assertEquals("指数产品满减券", ((TextView) pay.findViewById(R.id.tvUseCouponName)).getText().toString());
        assertTrue(((TextView) pay.findViewById(R.id.tvFinalPay)).getText().toString().contains("250"));
        ((CheckBox) pay.findViewById(R.id.checkBoxAgree)).setChecked(true);
        pay.findViewById(R.id.alipayLayout).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        waitToast(UNPAID);
    }

    @Test
    public void prePurchaseChecksShowMyState() { // as the ask-stock result screen opens it
        TestApp.logIn();
        // The extras mirror what the ask-stock result screen passes: product type ASK, order
        // 900001, the caller's class name and an empty url.
        Intent intent = new Intent().putExtra("productType", "ASK").putExtra(CowboyTransDocument.TAG_ORDER_ID, "900001")
                .putExtra(CowboyTransDocument.TAG_CLASSNAME, "AskStockNewResultActivity").putExtra("url", "");
        PayInfoActivity info = Robolectric.buildActivity(PayInfoActivity.class, intent).setup().get();
        TextView realName = info.findViewById(R.id.tv_real_name);
        // The real-name row is the load signal; tv_evaluate is read only after it, because both
        // are filled for the signed-in user by the same load.
        TestApp.waitUntil(() -> "已完善".contentEquals(realName.getText()));
        assertEquals("已完善", ((TextView) info.findViewById(R.id.tv_evaluate)).getText().toString());
    }

    @Test
    public void prePurchaseChecksShowAnUntestedRisk() { // a user with a real name and no risk test
        // Signs in as a second account whose real name is set but whose risk test is not, so only
        // tv_evaluate differs from the previous test.
        TestApp.logIn("13800000002", "secret2");
        Intent intent = new Intent().putExtra("productType", "ASK").putExtra(CowboyTransDocument.TAG_ORDER_ID, "900001")
                .putExtra(CowboyTransDocument.TAG_CLASSNAME, "AskStockNewResultActivity").putExtra("url", "");
        PayInfoActivity info = Robolectric.buildActivity(PayInfoActivity.class, intent).setup().get();
        TextView realName = info.findViewById(R.id.tv_real_name);
        TestApp.waitUntil(() -> "已完善".contentEquals(realName.getText()));
        assertEquals("未完善", ((TextView) info.findViewById(R.id.tv_evaluate)).getText().toString());
    }

    @Test
    public void rechargeByAlipayShowsUnpaidAndWechatNotInstalled() {
        TestApp.logIn();
        // Clears earlier toasts so that the null check below proves that opening the recharge
        // screen shows no toast of its own.
        ShadowToast.reset();
        PersonalRechargeActivity recharge = Robolectric.buildActivity(PersonalRechargeActivity.class).setup().get();
        TextView union = recharge.findViewById(R.id.unionPayView);
        TestApp.waitUntil(() -> "银联在线支付".contentEquals(union.getText()));
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.layout_unionpay).getVisibility());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // one_radio_btn picks an amount and layout_alipay the channel; both are chosen before
        // go_recharge is clicked.
        recharge.findViewById(R.id.one_radio_btn).performClick();
        recharge.findViewById(R.id.layout_alipay).performClick();
        recharge.findViewById(R.id.go_recharge).performClick();
        waitToast(UNPAID);
        recharge.findViewById(R.id.layout_wechat).performClick();
        recharge.findViewById(R.id.go_recharge).performClick();
        // Read without waiting: this toast is already the latest one right after the click, unlike
        // the unpaid toast, which needs waitToast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myGoldShowsBalanceAndHistory() {
        TestApp.logIn();
        MyGoldActivity gold = Robolectric.buildActivity(MyGoldActivity.class).setup().get();
        TextView goldCount = gold.findViewById(R.id.goldCount);
        // Waits for a balance of 120 coins; the voucher count of 2 is checked afterwards, once the
        // same screen has loaded.
        TestApp.waitUntil(() -> "120".contentEquals(goldCount.getText()));
        assertEquals("2", ((TextView) gold.findViewById(R.id.voucherCount)).getText().toString());
        gold.findViewById(R.id.gold_detail_btn).performClick();
        // getNextStartedActivity removes the intent from the queue, so a second call would not
        // return it again.
        Intent next = shadowOf(gold).getNextStartedActivity();
        GoldDetailActivity detail = Robolectric.buildActivity(GoldDetailActivity.class, next).setup().get();
        android.widget.ListView list = detail.findViewById(R.id.goldDetailListView);
        // The adapter is null until the history arrives, hence the null check before counting at
        // least two entries.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
    }

    @Test
    public void scoreSignInAddsPoints() {
        TestApp.logIn();
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        TextView points = score.findViewById(R.id.tvScoreNum);
        TestApp.waitUntil(() -> points.getText().length() > 0);
        // Takes the count before the sign-in so the expected total is relative: for example, 350
        // before gives 360 after the +10.
        int before = Integer.parseInt(points.getText().toString());
        // Row 1, the second task in rv_score_task, is the one whose button adds ten points.
        row(score.findViewById(R.id.rv_score_task), 1).findViewById(R.id.tv_do_score_earn_item).performClick();
        TestApp.waitUntil(() -> String.valueOf(before + 10).contentEquals(points.getText()));

        // back with the home screen not running opens it once
        CowboySetting.isActive = false;
        // Clears intents queued earlier, such as those from the login, so the loop below counts
        // only what the back press starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        score.onBackPressed();
        int homes = 0;
        // Drains the started-intent queue until getNextStartedActivity returns null, adding one
        // for each intent aimed at MainActivity; two such intents fail the assert just as none
        // would.
        for (Intent next; (next = shadowOf(score).getNextStartedActivity()) != null; ) {
            homes += MainActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void scoreEarnTaskOpensGuess() {
        TestApp.logIn();
        ScoreEarnActivity earn = Robolectric.buildActivity(ScoreEarnActivity.class).setup().get();
        RecyclerView list = earn.findViewById(R.id.rv_score_earn);
        // Six tasks in all; row 2, the third, is the one whose button opens the guess screen.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        row(list, 2).findViewById(R.id.tv_do_score_earn_item).performClick();
        assertEquals(GuessUpOrDownActivity.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreHistoryListsMyRecords() {
        TestApp.logIn();
        ScoreDealDetailActivity deals = Robolectric.buildActivity(ScoreDealDetailActivity.class).setup().get();
        RecyclerView list = deals.findViewById(R.id.rv_score_deal);
        // At least three records are required; row 0 is checked only for its points-unit suffix,
        // not for its amount.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_score_score_deal)).getText().toString().endsWith("积分"));
    }

    @Test
    public void discoveryListsActivitiesAndOpensOne() {
        TestApp.logIn();
        DiscoveryActivity find = Robolectric.buildActivity(DiscoveryActivity.class).setup().get();
        RecyclerView lottery = find.findViewById(R.id.rvLotteryList);
        // Waits for exactly two lottery entries; the three-item column list is read right after,
        // once the same screen has loaded.
        TestApp.waitUntil(() -> lottery.getAdapter().getItemCount() == 2);
        assertEquals(3, ((RecyclerView) find.findViewById(R.id.rvColumnFind)).getAdapter().getItemCount());
        row(lottery, 0).performClick();
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(ScoreProductActivity.class.getName(), next.getComponent().getClassName());
        // The first entry passes its id 1001 under TAG_ACTIVITY_ID, and ScoreProductActivity is
        // then built from that intent so it loads that activity.
        assertEquals("1001", next.getStringExtra(CowboyTransDocument.TAG_ACTIVITY_ID));
        ScoreProductActivity product = Robolectric.buildActivity(ScoreProductActivity.class, next).setup().get();
        TextView period = product.findViewById(R.id.tvLotteryTime);
        // For an exchange entry the time view ends with the activity's date range; for the second
        // entry it ends with the draw time instead.
        TestApp.waitUntil(() -> period.getText().toString().endsWith("2026年12月01日-2026年12月31日"));

        // The lottery list still belongs to the discovery screen, so its second row can be clicked
        // after the first product screen was built.
        row(lottery, 1).performClick(); // the draw shows when it opens
        ScoreProductActivity draw = Robolectric.buildActivity(ScoreProductActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        TextView open = draw.findViewById(R.id.tvLotteryTime);
        TestApp.waitUntil(() -> open.getText().toString().endsWith("2026年12月25日 20时00分00秒"));
    }

    @Test
    public void redeemPointsProductOnce() { // as the discovery page opens it
        TestApp.logIn();
        // Only the activity id is passed, the same extra that the discovery list puts on its
        // intent.
        Intent intent = new Intent().putExtra(CowboyTransDocument.TAG_ACTIVITY_ID, "1001");
        ScoreProductActivity product = Robolectric.buildActivity(ScoreProductActivity.class, intent).setup().get();
        TextView title = product.findViewById(R.id.tvProductTitle);
        TestApp.waitUntil(() -> "兑换：牛哥直播室周卡".contentEquals(title.getText()));
        TextView button = product.findViewById(R.id.tvProductLottery);
        assertEquals("立即兑换", button.getText().toString());
        button.performClick();
        // After the click the button changes its text and is disabled, so it no longer responds to
        // clicks on this screen.
        TestApp.waitUntil(() -> "兑换成功".contentEquals(button.getText()));
        assertEquals(false, button.isEnabled());
    }

    @Test
    public void rechargeRules() { // signed out → login screen; no amount → asked for one
        // No login yet: the first go_recharge click must start LoginActivity instead of a
        // recharge.
        PersonalRechargeActivity recharge = Robolectric.buildActivity(PersonalRechargeActivity.class).setup().get();
        recharge.findViewById(R.id.go_recharge).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
        TestApp.logIn();
        // gold_num_view_layout is chosen instead of a fixed amount, and nothing is typed into it;
        // that empty amount is what the toast below refuses.
        recharge.findViewById(R.id.gold_num_view_layout).performClick();
        recharge.findViewById(R.id.layout_alipay).performClick();
        recharge.findViewById(R.id.go_recharge).performClick();
        assertEquals("请填写充值金币数", ShadowToast.getTextOfLatestToast());
    }

    /** The first RecyclerView under v (lists inflated from a ViewStub carry no id). */
    static RecyclerView firstList(View v) {
        // Depth-first in child order: the view itself is checked first, then each child subtree in
        // turn, so the first list met is returned.
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view, which
        // then yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void spinWheelTakesPointsAndShowsPrizeInMyPrizes() { // as Discovery opens it
        TestApp.logIn();
        TurnTableActivity wheel = Robolectric.buildActivity(TurnTableActivity.class).setup().get();
        TextView chances = wheel.findViewById(R.id.tv_chance_turntable);
        // 350 points at 20 per spin is 17.5, and the screen shows 17 chances.
        TestApp.waitUntil(() -> "您还有17次抽奖机会".contentEquals(chances.getText())); // 350 points / 20
        wheel.findViewById(R.id.ib_start).performClick();
        TestApp.waitUntil(() -> { // the light runs on delayed messages: move the clock on
            // Each poll moves the paused main-looper clock on by 300 ms so the spin's delayed
            // messages run; without this the chances text would not change.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return "您还有16次抽奖机会".contentEquals(chances.getText());
        });
        // The prize dialog appears when the spin ends; its item text starts with the name of the
        // prize won.
        TextView prize = ShadowDialog.getLatestDialog().findViewById(R.id.tv_turntable_history_item);
        assertTrue(prize.getText().toString().startsWith("行情Level-2周卡"));
        // The dialog's button leads to the prize history, whose intent is taken from the wheel's
        // started queue.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_turn_pop).performClick();
        Intent next = shadowOf(wheel).getNextStartedActivity();
        TurntableHistoryActivity history = Robolectric.buildActivity(TurntableHistoryActivity.class, next).setup().get();
        // The history list has no id, so firstList walks the decor view until the list has been
        // inflated.
        TestApp.waitUntil(() -> firstList(history.getWindow().getDecorView()) != null);
        assertEquals(1 + 2, firstList(history.getWindow().getDecorView()).getAdapter().getItemCount()); // header, my prize, footer
    }

    /** Runs the main looper with the clock moving on (the guess screen refreshes a second after a bet). */
    static void waitMoving(BooleanSupplier condition) {
        TestApp.waitUntil(() -> {
            // At 200 ms per poll, the refresh one second after a bet needs about five polls before
            // the condition can turn true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The guess screen as Discovery/Score/ScoreEarn open it (a plain intent), once today's period has arrived. */
    static GuessUpOrDownActivity openGuess() {
        // Built without extras, the way the other screens start it; 12 participants in
        // tv_person_up marks today's period as loaded.
        GuessUpOrDownActivity guess = Robolectric.buildActivity(GuessUpOrDownActivity.class).setup().get();
        TextView up = guess.findViewById(R.id.tv_person_up);
        TestApp.waitUntil(() -> "12人参与".contentEquals(up.getText()));
        return guess;
    }

    /** Taps "rise" and waits for the GuessDialog. */
    static Dialog guessDialog(GuessUpOrDownActivity guess) {
        // When signed in, the rise button opens the stake dialog; when signed out it starts
        // LoginActivity instead, as guessRules checks.
        guess.findViewById(R.id.ib_rise).performClick();
        // Waits until the latest dialog is showing and holds the stake field, so another dialog is
        // not returned by mistake.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_guess_score) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void stake(Dialog dialog, String points) {
        ((EditText) dialog.findViewById(R.id.et_guess_score)).setText(points);
        dialog.findViewById(R.id.btn_guess_pop_positive).performClick();
    }

    @Test
    public void guessStakesPointsAndListsTheBet() {
        TestApp.logIn();
        GuessUpOrDownActivity guess = openGuess();
        TextView index = guess.findViewById(R.id.tv_stock_index_number);
        TestApp.waitUntil(() -> index.getText().toString().equals("上证指数\n3021.45  +13.33  +0.44%"));
        assertEquals("大盘还能涨吗？看牛哥直播", ((TextView) guess.findViewById(R.id.tv_article_top)).getText().toString());
        stake(guessDialog(guess), "50");
        waitToast("竞猜成功");
        TextView upPoints = guess.findViewById(R.id.tv_score_up);
        // waitMoving is needed because the up-side total refreshes a second after the bet; 1250
        // then includes the 50 just staked.
        waitMoving(() -> "1250积分".contentEquals(upPoints.getText()));
        // The participant count goes from 12 to 13 with this user's bet.
        assertEquals("13人参与", ((TextView) guess.findViewById(R.id.tv_person_up)).getText().toString());
        // A second dialog is opened only to read the points left after the bet.
        TextView left = guessDialog(guess).findViewById(R.id.tv_guess_score);
        TestApp.waitUntil(() -> "剩余积分：300".contentEquals(left.getText())); // 350 - 50
        // Dismissed so the record link on the guess screen can be clicked.
        ShadowDialog.getLatestDialog().dismiss();
        guess.findViewById(R.id.tv_my_record_guess).performClick();
        // The record screen is built from the guess screen's next started intent.
        GuessRecordActivity record = Robolectric.buildActivity(GuessRecordActivity.class, shadowOf(guess).getNextStartedActivity()).setup().get();
        RecyclerView list = record.findViewById(R.id.rv_guess_record);
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 2); // today's bet, the lost one of 12-16
        // Row 0 is today's bet, which carries the 50-point stake.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_detail_guess_record)).getText().toString().contains("投入积分：50"));
    }

    @Test
    public void guessRules() { // signed out → login; a stake under 10 or over my points is refused; earn points → ScoreActivity
        GuessUpOrDownActivity guess = openGuess();
        guess.findViewById(R.id.ib_rise).performClick();
        // Before logIn the tap on rise starts LoginActivity, and no dialog opens.
        assertEquals(LoginActivity.class.getName(), shadowOf(guess).getNextStartedActivity().getComponent().getClassName());
        TestApp.logIn();
        Dialog dialog = guessDialog(guess);
        // Counts the recorded entries ending in #saveUserBetting before the refused stakes; the
        // final assert then shows that neither stake added one.
        long saves = StandIn.seen().stream().filter(s -> s.endsWith("#saveUserBetting")).count();
        // 9 is one below the minimum of 10.
        stake(dialog, "9");
        assertEquals("投入积分不能少于10", ShadowToast.getTextOfLatestToast());
        // 351 is one more than the 350 points this user holds.
        stake(dialog, "351");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the dialog open for another amount.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_guess_earn_points).performClick(); // short of points → earn some
        assertEquals(ScoreActivity.class.getName(), shadowOf(guess).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saves, StandIn.seen().stream().filter(s -> s.endsWith("#saveUserBetting")).count());
    }
}
