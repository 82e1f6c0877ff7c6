package cn.ralrator.live.pay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import cn.ralrator.live.TestApp;
import cn.ralrator.live.constant.CowboyTransDocument;

/** PY2: the simplified checkout, as the booking screens open it; payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaySimpleTest {
    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void simpleCheckoutShowsUnpaid() {
        TestApp.logIn();
        Intent intent = new Intent().putExtra(CowboyTransDocument.TAG_ORDER_ID, "900002");
        Robolectric.buildActivity(PaySimpleActivity.class, intent).setup();
        TestApp.waitUntil(() -> "未支付：演示环境不提供支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
