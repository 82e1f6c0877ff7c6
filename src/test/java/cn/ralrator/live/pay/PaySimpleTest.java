/*
 * Opens the simplified checkout with an order id, as the booking screens do, and checks the
 * order's title, coin price and final amount. It then picks a payment method, ticks the agreement
 * box and pays; the only result checked is the unpaid toast.
 */
package cn.ralrator.live.pay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ralrator.live.R;

import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;

/** The simplified checkout, as the booking screens open it: it shows the order; payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaySimpleTest {
    @Before
    public void setUp() {
        // Runs before each test so checkout starts after TestApp.start.
        TestApp.start();
    }

    @Test
    public void simpleCheckoutShowsTheOrderAndPaysUnpaid() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TAG_ORDER_ID, "910001");
        PaySimpleActivity pay = Robolectric.buildActivity(PaySimpleActivity.class, intent).setup().get();
        TextView title = pay.findViewById(R.id.tvDatabankTitle);
        // contentEquals compares against the CharSequence from getText without converting it to a
        // String.
        TestApp.waitUntil(() -> "买卖点·季度".contentEquals(title.getText()));
        assertEquals("300牛币", ((TextView) pay.findViewById(R.id.tvDatabankCoin)).getText().toString());
        // Only checks that the final amount contains 250, so the surrounding text can change
        // without failing.
        assertTrue(((TextView) pay.findViewById(R.id.tvFinalPay)).getText().toString().contains("250"));
        ((RadioButton) pay.findViewById(R.id.rbAliPay)).setChecked(true);
        ((CheckBox) pay.findViewById(R.id.checkboxPay)).setChecked(true);
        // Pays only after a payment method and the agreement box are chosen.
        pay.findViewById(R.id.tvPay).performClick();
        // The toast text is the only sign of the result, so the test waits for it.
        TestApp.waitUntil(() -> "未支付：演示环境不提供支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
