/*
 * Walks the ask-stock screens under Robolectric: the new-question form, its result and unlock,
 * single answers, the lists of my questions, a live room's Q&A tab, a stock's opinions and the
 * question-sent confirmation. Most tests call signIn first, which clears the started-intent queue,
 * so nextStarted then returns only intents that the test itself caused. Screens are built with
 * buildActivity(...).setup() and filled through their views, and the next screen's intent is
 * checked or fed into the next buildActivity. The rows and count helpers read list sizes without
 * header or footer rows.
 */
package cn.ralrator.live.askStock;

import static cn.ralrator.live.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;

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
import cn.ralrator.live.activity.AskStockSingleResultActivity;
import cn.ralrator.live.activity.AskingStockActivity;
import cn.ralrator.live.activity.AskingStockResultActivity;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.MyAskingStockActivity;
import cn.ralrator.live.activity.PayActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.StockSingleDetailActivity;
import cn.ralrator.live.activity.fragment.MyAskStockFragment;
import cn.ralrator.live.activity.fragment.MyNotAnswerStockFragment;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.AnswerScript;
import cn.ralrator.live.customview.pullfresh.PullToRefreshListView;

/** Asking about a stock, unlocking and reading answers, my questions, a room's Q&A, opinions on a stock. */
@RunWith(RobolectricTestRunner.class)
public class AskStockTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    private static Intent intent(Class<?> screen) {
        // An explicit component intent on the application context, the same form the app uses to
        // start a screen.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Signs in and forgets the screens the login opened. */
    private static void signIn() {
        cn.ralrator.live.activity.LoginActivity login = TestApp.logIn();
        // Clearing only once the login screen is finishing drops the intents it queued up to then,
        // so later nextStarted calls see only what the test triggers.
        TestApp.waitUntil(login::isFinishing);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static Intent nextStarted() {
        // Pops from the application's queue; returns null when nothing was started since the last
        // pop or clear.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int count(ListView list) {
        android.widget.ListAdapter a = list.getAdapter();
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter;
        // unwrapping it counts data rows only, so a refresh header adds nothing.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
    }

    private static int rows(RecyclerView list) {
        // BaseQuickAdapter's getItemCount can include header, footer and empty views, while
        // getData().size() counts only the data items.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void askingAboutAStockSubmitsAndOpensTheResult() {
        signIn();
        Intent ask = intent(AskStockNewActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "江河电力");
        AskStockNewActivity screen = Robolectric.buildActivity(AskStockNewActivity.class, ask).setup().get();
        RecyclerView selected = screen.findViewById(R.id.rvSelectedStocksAskStock);
        // Two rows in the selected list show that the form was set up from the extras; the search
        // field then holds the name and code.
        TestApp.waitUntil(() -> rows(selected) == 2);
        assertEquals("江河电力(600100)", ((EditText) screen.findViewById(R.id.etSearchAskStock)).getText().toString());
        ((EditText) screen.findViewById(R.id.etDescribeAskStock)).setText("江河电力明天能突破吗？");
        screen.findViewById(R.id.btnCommitAskStock).performClick();
        // A successful submit finishes the form and starts the result screen, whose intent carries
        // the stock code and the new question's id.
        TestApp.waitUntil(screen::isFinishing);
        Intent result = nextStarted();
        assertEquals(AskStockNewResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("600100", result.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
        assertTrue(result.getStringExtra(CowboyTransDocument.KEY_ASK_STOCK_ID).startsWith("8"));
    }

    @Test
    public void resultShowsTheQuestionAndUnlockingAnAnswerNeedsPayment() {
        signIn();
        Intent open = intent(AskStockNewResultActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(CowboyTransDocument.KEY_ASK_STOCK_ID, "800001");
        AskStockNewResultActivity result = Robolectric.buildActivity(AskStockNewResultActivity.class, open).setup().get();
        RecyclerView answers = result.findViewById(R.id.rvAskStockResult);
        TestApp.waitUntil(() -> rows(answers) == 1);
        assertEquals("江河电力(600100)", ((TextView) result.findViewById(R.id.tvStockNameCodeAskStockResult)).getText().toString());

        row(answers, 0).findViewById(R.id.tvAnswerAskStockItem).performClick(); // answer hidden: "unlock"
        // Clicking the hidden answer shows a confirmation AlertDialog; its positive button leads
        // to payment.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent on the queue, so nextStarted below still returns it.
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // PayActivity receives the order under TAG_ORDER_ID; the test checks only its ASK prefix.
        assertTrue(pay.getStringExtra(CowboyTransDocument.TAG_ORDER_ID).startsWith("ASK"));
    }

    @Test
    public void answerShowsForAFollowerAndNoPermissionOtherwise() {
        signIn(); // the stand-in user follows room 101 (answer 800001), not room 103 (answer 800002)
        AskStockSingleResultActivity open = Robolectric.buildActivity(AskStockSingleResultActivity.class,
                intent(AskStockSingleResultActivity.class).putExtra("askStockAnswerId", "800001").putExtra("askStockFrom", "1")).setup().get();
        TextView answer = open.findViewById(R.id.answer_content);
        // The followed room's answer text is shown; only its start is compared.
        TestApp.waitUntil(() -> answer.getText().toString().startsWith("量能配合良好"));

        AskStockSingleResultActivity locked = Robolectric.buildActivity(AskStockSingleResultActivity.class,
                intent(AskStockSingleResultActivity.class).putExtra("askStockAnswerId", "800002").putExtra("askStockFrom", "1")).setup().get();
        // The other room's answer shows tv_no_permission instead of the text.
        TestApp.waitUntil(() -> locked.findViewById(R.id.tv_no_permission).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myQuestionsListAnsweredAndWaiting() {
        signIn();
        MyAskingStockActivity mine = Robolectric.buildActivity(MyAskingStockActivity.class).setup().get();
        // Moves the main-looper clock on by 600 ms before the pager is read, so that work the
        // screen posted with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewPager pager = mine.findViewById(R.id.my_askstock_viewpager);
        // The answered tab is item 0 of the pager's adapter and the waiting tab is item 1.
        MyAskStockFragment answered = (MyAskStockFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        TestApp.waitUntil(() -> answered.getAdapter() != null && answered.getAdapter().getCount() >= 1);
        // Row 0 of the answered list is cast to AnswerScript to check its question.
        assertEquals("云岭矿业怎么看？", ((AnswerScript) answered.getAdapter().getItem(0)).getQuestion());
        MyNotAnswerStockFragment waiting = (MyNotAnswerStockFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Clicks the waiting tab before the wait on that fragment's view.
        mine.findViewById(R.id.not_answer_stock_view).performClick();
        // the waiting list (questions other tests asked) or its empty tips
        TestApp.waitUntil(() -> waiting.getView() != null && (waiting.getAdapter().getCount() > 0
                || waiting.requireView().findViewById(R.id.empty_tips_layout_id).getVisibility() == View.VISIBLE));
    }

    @Test
    public void roomQuestionsTabListsAnswersAndAsksTheAnchor() {
        signIn();
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class,
                intent(LiveActivity.class).putExtra("roomId", "101").putExtra("roomTab", "1")).setup().get();
        ViewPager pager = room.findViewById(R.id.vpTabLive);
        // The wait ends only once the adapter exists and fragment 1 has its view, so requireView
        // below does not throw.
        TestApp.waitUntil(() -> pager.getAdapter() != null
                && ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView() != null);
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView();
        RecyclerView asks = page.findViewById(R.id.rvLiveAskStock);
        TestApp.waitUntil(() -> rows(asks) >= 1);
        // llAskLive starts the ask form and passes this room's id.
        page.findViewById(R.id.llAskLive).performClick();
        Intent next = nextStarted();
        assertEquals(AskingStockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("roomId"));

        // type the stock's initials, pick the suggestion, ask, see the confirmation
        AskingStockActivity ask = Robolectric.buildActivity(AskingStockActivity.class, next).setup().get();
        android.widget.AutoCompleteTextView stock = ask.findViewById(R.id.actv_stock_asking_stock);
        // Initials typed into the AutoCompleteTextView; exactly one suggestion must match them.
        stock.setText("JHDL");
        TestApp.waitUntil(() -> stock.getAdapter().getCount() == 1);
        // Calls the item click listener directly for position 0, standing in for a tap on the only
        // suggestion; the field then shows name and code.
        stock.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("江河电力(600100)", stock.getText().toString());
        ((EditText) ask.findViewById(R.id.et_content_asking_stock)).setText("牛哥怎么看江河电力？");
        ask.findViewById(R.id.btn_submit_asking_stock).performClick();
        // Submitting finishes the form and starts the confirmation screen, which shows the
        // question just typed.
        TestApp.waitUntil(ask::isFinishing);
        AskingStockResultActivity done = Robolectric.buildActivity(AskingStockResultActivity.class,
                TestApp.nextStarted(AskingStockResultActivity.class)).setup().get();
        assertEquals("牛哥怎么看江河电力？", ((TextView) done.findViewById(R.id.last_ask_stock_content)).getText().toString());
    }

    @Test
    public void opinionsOnAStockListViewsAndAnswers() {
        signIn();
        Intent open = intent(StockSingleDetailActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "江河电力");
        StockSingleDetailActivity opinions = Robolectric.buildActivity(StockSingleDetailActivity.class, open).setup().get();
        ListView list = ((PullToRefreshListView) opinions.findViewById(R.id.stock_single_swipe_view)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the list starts its pull-down refresh after 500 ms
        TestApp.waitUntil(() -> list.getAdapter() != null && count(list) == 2); // 牛哥's view and the answered question
        assertEquals(View.VISIBLE, opinions.findViewById(R.id.optional_stock_cancel_img).getVisibility()); // 600100 is in my stocks
    }

    @Test
    public void questionSentConfirmationShowsTheQuestionAndOpensTheStock() {
        // No sign-in here: the confirmation is built only from the extras given.
        Intent sent = intent(AskingStockResultActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "江河电力")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_ASK_STOCK_COTENT, "江河电力明天能突破吗？");
        AskingStockResultActivity done = Robolectric.buildActivity(AskingStockResultActivity.class, sent).setup().get();
        assertEquals("江河电力明天能突破吗？", ((TextView) done.findViewById(R.id.last_ask_stock_content)).getText().toString());
        // showStock opens StockInfoActivity for the same stock code.
        done.findViewById(R.id.showStock).performClick();
        Intent stock = nextStarted();
        assertEquals(StockInfoActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("600100", stock.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }

    @Test
    public void askFormNeedsSignInAndAQuestionOfAtMost200Characters() {
        Intent ask = intent(AskStockNewActivity.class)
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, "600100")
                .putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, "江河电力");
        AskStockNewActivity signedOut = Robolectric.buildActivity(AskStockNewActivity.class, ask).setup().get();
        // While signed out, commit starts LoginActivity even though the question is empty.
        signedOut.findViewById(R.id.btnCommitAskStock).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn();
        AskStockNewActivity form = Robolectric.buildActivity(AskStockNewActivity.class, ask).setup().get();
        // An empty question is refused with the please-input toast.
        form.findViewById(R.id.btnCommitAskStock).performClick();
        assertEquals(form.getString(R.string.please_input_question_describe), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.etDescribeAskStock)).setText(new String(new char[201]).replace('\0', '问'));
        form.findViewById(R.id.btnCommitAskStock).performClick();
        assertEquals(form.getString(R.string.question_describe_too_much), ShadowToast.getTextOfLatestToast());
        // The condition is already true; the call only precedes the final check that neither
        // refused submit queued a screen.
        TestApp.waitUntil(() -> true);
        // The login intent was taken at the first check and signIn cleared the rest, so any intent
        // now could only have come from the refused submits.
        assertEquals(null, nextStarted());
    }

    @Test
    public void askingFromTheHomeGridSearchesAndPicksTheStock() {
        signIn();
        AskStockNewActivity screen = Robolectric.buildActivity(AskStockNewActivity.class, intent(AskStockNewActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.etSearchAskStock)).setText("江河");
        RecyclerView found = screen.findViewById(R.id.rvSearchResultAskStock);
        TestApp.waitUntil(() -> found.getVisibility() == View.VISIBLE && rows(found) >= 1);
        ((EditText) screen.findViewById(R.id.etDescribeAskStock)).setText("江河电力的分红稳定吗？");
        screen.findViewById(R.id.btnCommitAskStock).performClick(); // a typed name is no stock yet
        assertEquals(screen.getString(R.string.please_input_stock), ShadowToast.getTextOfLatestToast());
        // Picking row 0 fills the field with name and code and makes it the chosen stock.
        row(found, 0).performClick();
        assertEquals("江河电力(600100)", ((EditText) screen.findViewById(R.id.etSearchAskStock)).getText().toString());
        ((EditText) screen.findViewById(R.id.etDescribeAskStock)).setText("江河电力的分红稳定吗？");
        screen.findViewById(R.id.btnCommitAskStock).performClick();
        TestApp.waitUntil(screen::isFinishing);
        // The result intent carries the picked stock's code.
        assertEquals("600100", nextStarted().getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE));
    }
}
