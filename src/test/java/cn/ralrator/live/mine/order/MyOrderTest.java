/*
 * Checks unpaid orders while signed in: the first row's pay button must start PayActivity with
 * that order's id, and its cancel button, confirmed in a dialog, must remove the row. The pay
 * click is checked first, so the order is still listed when it is cancelled.
 */
package cn.ralrator.live.mine.order;

import static cn.ralrator.live.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.ralrator.live.R;
import cn.ralrator.live.TestApp;
import cn.ralrator.live.activity.PayActivity;
import cn.ralrator.live.constant.CowboyTransDocument;

/** Pay or cancel my unpaid orders (the screen is server-driven: built directly). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
    @Before
    public void setUp() {
        // Runs before each test so the order list is loaded only after TestApp.start.
        TestApp.start();
    }

    @Test
    public void payOpensCheckoutAndCancelRemovesTheOrder() {
        TestApp.logIn();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.myOrderRecyclerView);
        // Waits for at least one order, since the rows at index 0 are used below.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // The count before cancelling; the wait at the end checks it falls by exactly one.
        int count = list.getAdapter().getItemCount();
        row(list, 0).findViewById(R.id.orderPayView).performClick();
        // Read from the orders activity's own shadow, because the pay button starts PayActivity
        // from that activity.
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The first row's order id must be passed on to checkout.
        assertEquals("910001", pay.getStringExtra(CowboyTransDocument.TAG_ORDER_ID));
        row(list, 0).findViewById(R.id.orderCancelView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancel only completes after the dialog's positive button, and the list then reloads
        // without that order.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == count - 1);
    }
}
