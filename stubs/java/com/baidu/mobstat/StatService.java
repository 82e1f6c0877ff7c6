// Stand-in for Baidu Mobile Statistics (mtj-sdk) StatService: page and event reports are accepted and dropped.
package com.baidu.mobstat;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class StatService {

    private StatService() {
    }

    /** Records a custom event; the stand-in sends nothing. */
    public static void onEvent(Context context, String eventId, String label) {
    }

    /** Marks a page as shown; nothing is recorded. */
    public static void onResume(Context context) {
    }

    /** Marks a page as left; nothing is recorded. */
    public static void onPause(Context context) {
    }

    /** Marks a fragment page as shown; nothing is recorded. */
    public static void onResume(Fragment fragment) {
    }

    /** Marks a fragment page as left; nothing is recorded. */
    public static void onPause(Fragment fragment) {
    }
}
