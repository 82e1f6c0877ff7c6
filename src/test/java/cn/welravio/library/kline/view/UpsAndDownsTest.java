/*
 * Robolectric test that builds an UpsAndDowns view on a plain Application, gives it one GraphList,
 * and checks the up, down and flat texts it shows. The percentages are expected with two decimals,
 * for example 55.0 shown as "55.00%".
 */
package cn.welravio.library.kline.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import cn.welravio.library.R;
import cn.welravio.library.kline.bean.GraphList;

/** The rise/fall distribution view inflates its layout by R and fills it from its strings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpsAndDownsTest {
    @Test
    public void showsRiseAndFallCountsFromTheModel() {
        UpsAndDowns view = new UpsAndDowns(RuntimeEnvironment.getApplication());
        // The pairs 40.0/40 and 55.0/55 show up in the down and up lines; the first string is
        // shown unchanged as the flat text.
        view.setData(new GraphList("平盘 5 家", 40.0, 40, Collections.emptyList(), 55.0, 55));

        assertEquals("上涨 55 家 (55.00%)", ((TextView) view.findViewById(R.id.tvChangeUpUpsAndDowns)).getText().toString());
        assertEquals("下跌 40 家 (40.00%)", ((TextView) view.findViewById(R.id.tvChangeDownUpsAndDowns)).getText().toString());
        assertEquals("平盘 5 家", ((TextView) view.findViewById(R.id.tvDescUpsAndDowns)).getText().toString());
    }
}
