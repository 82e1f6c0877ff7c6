package cn.ralrator.live.quotes.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.PayActivity;
import cn.ralrator.live.constant.CowboyTransDocument;

/** QX11: the free-order prompt, with the extras JumpEnum.go2FreeAct sends. */
@RunWith(RobolectricTestRunner.class)
public class BookingFreeTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    private static BookingFreeActivity open() {
        Intent intent = new Intent().putExtra(CowboyTransDocument.FREE_ORDER_DESC, "免费体验买卖点7天？")
                .putExtra(CowboyTransDocument.FREE_ORDER_ID, "920001");
        return Robolectric.buildActivity(BookingFreeActivity.class, intent).setup().get();
    }

    @Test
    public void yesOpensCheckoutNoStopsReminding() {
        TestApp.logIn();
        BookingFreeActivity free = open();
        assertEquals("免费体验买卖点7天？", ((TextView) free.findViewById(R.id.tvFreeOrder)).getText().toString());
        free.findViewById(R.id.tvFreeOrderYes).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("920001", pay.getStringExtra(CowboyTransDocument.TAG_ORDER_ID));
        BookingFreeActivity again = open();
        again.findViewById(R.id.tvFreeOrderNo).performClick();
        TestApp.waitUntil(again::isFinishing);
    }
}
