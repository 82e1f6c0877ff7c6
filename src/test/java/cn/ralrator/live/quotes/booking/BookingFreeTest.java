package cn.ralrator.live.quotes.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import cn.ralrator.live.quotes.bandKing.BandKingEnterActivity;

/** The free-order prompt a product screen opens for a user whom the backend gave a free order. */
@RunWith(RobolectricTestRunner.class)
public class BookingFreeTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    /** The 买卖点 entry, as the tools grid opens it, and the prompt it opens (null: none). */
    private static Intent promptOfTheEntry() {
        BandKingEnterActivity enter = Robolectric.buildActivity(BandKingEnterActivity.class).setup().get();
        TextView name = enter.findViewById(R.id.tvProductNameBandKingEnter);
        TestApp.waitUntil(() -> "买卖点".contentEquals(name.getText()));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (BookingFreeActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void yesOpensCheckoutNoStopsReminding() {
        TestApp.logIn("13800000010", "secret10"); // holds 买卖点 with a free 7-day order to answer
        BookingFreeActivity free = Robolectric.buildActivity(BookingFreeActivity.class, promptOfTheEntry()).setup().get();
        assertEquals("免费体验买卖点7天，是否开通？", ((TextView) free.findViewById(R.id.tvFreeOrder)).getText().toString());
        free.findViewById(R.id.tvFreeOrderYes).performClick();
        assertEquals("9290101", TestApp.nextStarted(PayActivity.class).getStringExtra(CowboyTransDocument.TAG_ORDER_ID));

        BookingFreeActivity again = Robolectric.buildActivity(BookingFreeActivity.class, promptOfTheEntry()).setup().get(); // unpaid: asked again
        again.findViewById(R.id.tvFreeOrderNo).performClick();
        TestApp.waitUntil(again::isFinishing);
        assertNull(promptOfTheEntry());
    }
}
