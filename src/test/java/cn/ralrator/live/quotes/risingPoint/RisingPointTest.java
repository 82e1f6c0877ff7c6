/*
 * Robolectric tests of the rising point screens for a logged-in user. The first test opens
 * RisingPointEnterActivity without extras and checks its title, subtitle, the count "3" and the
 * notice shown by the text switcher. The second test searches "600100" on that screen and clicks
 * the single result. It then builds RisingPointDetailActivity from the intent the click started
 * and checks its chart title and its one concept.
 */
package cn.ralrator.live.quotes.risingPoint;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** The rising points (起涨点) entry of an entitled user, as the tools grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class RisingPointTest {
    @Before
    public void setUp() {
        // Runs before each test, so each test starts the app afresh.
        TestApp.start();
    }

    @Test
    public void entryShowsProductAndPool() {
        TestApp.logIn();
        // Built with no intent, as the tools grid opens it.
        RisingPointEnterActivity enter = Robolectric.buildActivity(RisingPointEnterActivity.class).setup().get();
        TextView title = enter.findViewById(R.id.tvTitleRisingPoint);
        TestApp.waitUntil(() -> "起涨点".contentEquals(title.getText()));
        assertEquals("捕捉个股启动的起涨信号", ((TextView) enter.findViewById(R.id.tvSubTitleRisingPoint)).getText().toString());
        // The count is compared as exact text, so any change in the data set's number breaks this
        // check.
        assertEquals("3", ((TextView) enter.findViewById(R.id.tvNumHjwDkEnter)).getText().toString());
        TextSwitcher notice = enter.findViewById(R.id.tsIndexProductScroll);
        // getCurrentView is null until the switcher holds a view, hence the null check before the
        // cast.
        TestApp.waitUntil(() -> notice.getCurrentView() != null
                && "起涨点新增板块联动提示".contentEquals(((TextView) notice.getCurrentView()).getText()));
    }

    @Test
    public void detailChartShowsTheRisingPointIndex() {
        TestApp.logIn();
        RisingPointEnterActivity enter = Robolectric.buildActivity(RisingPointEnterActivity.class).setup().get();
        ((EditText) enter.findViewById(R.id.etInputRisingPoint)).setText("600100");
        RecyclerView found = enter.findViewById(R.id.rvSearchStockRisingPointEnter);
        TestApp.waitUntil(() -> found.getAdapter().getItemCount() == 1);
        // Clicks the whole row here rather than a child view inside it.
        TestApp.row(found, 0).performClick();
        RisingPointDetailActivity detail = Robolectric.buildActivity(RisingPointDetailActivity.class,
                TestApp.nextStarted(RisingPointDetailActivity.class)).setup().get();
        TextView title = detail.findViewById(R.id.kLineTitle);
        TestApp.waitUntil(() -> "起涨点".contentEquals(title.getText()));
        RecyclerView concepts = detail.findViewById(R.id.rvConcept); // 600100 is in the 新能源 concept
        TestApp.waitUntil(() -> concepts.getAdapter().getItemCount() == 1);
        assertEquals("新能源", ((TextView) detail.findViewById(R.id.tvConceptName)).getText().toString());
        // With one concept listed, the no-data label must be gone.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.tvConceptNoDta).getVisibility());
    }
}
