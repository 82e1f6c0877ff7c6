package cn.ralrator.live;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.util.ClickUtils;
import standin.StandIn;

/** What every app test needs: the stand-in backend, a fresh app state and a Wi-Fi network as a phone has. */
public final class TestApp {
    private TestApp() {
    }

    /** Screens resumed in the running test; the next start() pauses those still resumed. */
    private static final List<Activity> RESUMED = new ArrayList<>();

    /** Call from @Before. */
    public static void start() {
        // A screen left resumed keeps its timers (QuotesFragment polls the indexes every 5 s), whose
        // answers would reach the next test's screens: pause them, as leaving them does on a phone.
        for (Activity screen : new ArrayList<>(RESUMED)) {
            try {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
            } catch (RuntimeException alreadyGone) {
                // a tab's screen that its host has paused already
            }
        }
        RESUMED.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { RESUMED.add(a); }
            public void onActivityPaused(Activity a) { RESUMED.remove(a); }
            public void onActivityCreated(Activity a, Bundle state) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        });
        StandIn.ensureStarted();
        // App statics outlive a test in Robolectric's sandbox: every test starts signed out.
        CowboySetting.IS_LOGIN = false;
        CowboySetting.VALID_ID = "";
        CowboySetting.USER_NAME = "";
        // ClickUtils' one-second tap guard is static too: an earlier test's last tap must not block this one's.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        // The preferences singleton outlives Robolectric's per-test application; drop it.
        ReflectionHelpers.setStaticField(CowboySharedPreferences.class, "sharedPreferencsSingleton", null);
        // Robolectric's default networks have no type name, which a phone's always have.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            if (info.getTypeName() == null) {
                ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            }
        }
    }

    /** Signs in as the stand-in's user through the login screen, as a user does. */
    public static LoginActivity logIn() {
        return logIn("13800000001", "secret1");
    }

    /** Signs in through the login screen as another of the stand-in's users. */
    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cbLoginWay)).setChecked(true);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.loginAgreeCb)).setChecked(true);
        login.findViewById(R.id.tvEnter).performClick();
        waitUntil(() -> CowboySetting.IS_LOGIN && login.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return login;
    }

    /** Runs the main looper until the condition holds (background tasks post to it), or fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays a list out as a phone's screen would, so that its rows exist, and returns the row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next started activity of that type (others started before it are passed over). */
    public static Intent nextStarted(Class<?> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }
}
