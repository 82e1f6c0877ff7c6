package cn.ralrator.live.quotes.risingPoint;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;

/** QX5: the rising points (起涨点) entry of an entitled user, as the tools grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class RisingPointTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void entryShowsProductAndPool() {
        TestApp.logIn();
        RisingPointEnterActivity enter = Robolectric.buildActivity(RisingPointEnterActivity.class).setup().get();
        TextView title = enter.findViewById(R.id.tvTitleRisingPoint);
        TestApp.waitUntil(() -> "起涨点".contentEquals(title.getText()));
        assertEquals("捕捉个股启动的起涨信号", ((TextView) enter.findViewById(R.id.tvSubTitleRisingPoint)).getText().toString());
        assertEquals("3", ((TextView) enter.findViewById(R.id.tvNumHjwDkEnter)).getText().toString());
    }
}
