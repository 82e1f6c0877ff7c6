/*
 * Checks, requests and dispatches Android runtime permissions for a host that is an Activity or an
 * androidx Fragment; for any other host the request and settings methods do nothing.
 * requestPermissions either reports an immediate grant, shows a rationale dialog first, or asks
 * the system, and the host's own result callback is expected to pass the system's answer on to
 * onRequestPermissionsResult. That method splits results into granted and denied lists for
 * PermissionCallbacks receivers and, when every permission was granted, reflectively runs
 * zero-argument methods annotated with the matching @AfterPermissionGranted request code.
 */
package cn.ralrator.live.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.ralrator.live.customview.permissions.AfterPermissionGranted;

/**
 * 运行时权限：检查、请求（必要时先说明理由）、结果分发，全部授予后调用 @AfterPermissionGranted 方法
 */
public class PermissionUtils {

    /**
     * 权限请求结果回调，由 Activity / Fragment 实现
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * Receives only the permissions granted in this round, and is not called when none were.
         */
        void onPermissionGranted(int requestCode, List<String> perms);

        /**
         * Receives only the permissions denied in this round, and is not called when none were.
         */
        void onPermissionDenied(int requestCode, List<String> perms);
    }

    private PermissionUtils() {
    }

    /**
     * 是否已拥有全部权限
     */
    public static boolean hasPermissions(Context context, String... perms) {
        // A null context counts as lacking permissions, while an empty perms array counts as
        // holding them all.
        if (context == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            // getActivity() is null for a detached Fragment, which makes the request methods
            // return early.
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return false;
    }

    /**
     * A Fragment host requests through the Fragment so the system result arrives at that
     * Fragment's callback instead of the Activity's.
     */
    private static void executeRequest(Object host, int requestCode, String[] perms) {
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
    }

    /**
     * 请求权限；用户曾拒绝过时先弹框说明 rationale
     *
     * @param host Activity 或 Fragment
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode,
                                          final String... perms) {
        Activity activity = activityOf(host);
        if (activity == null) {
            return;
        }
        if (hasPermissions(activity, perms)) {
            // 已全部拥有，直接按授予处理
            int[] grantResults = new int[perms.length];
            for (int i = 0; i < grantResults.length; i++) {
                grantResults[i] = PackageManager.PERMISSION_GRANTED;
            }
            onRequestPermissionsResult(requestCode, perms, grantResults, host);
            return;
        }
        boolean showRationale = false;
        // The rationale is shown if any one permission qualifies; once one is true,
        // shouldShowRationale is no longer called.
        for (String perm : perms) {
            showRationale = showRationale || shouldShowRationale(host, perm);
        }
        // A null or empty rationale skips the dialog and requests straight away.
        if (showRationale && rationale != null && rationale.length() > 0) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> executeRequest(host, requestCode, perms))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // Cancel reports every requested permission as denied, including ones
                        // already held, and runs no annotated method.
                        if (host instanceof PermissionCallbacks) {
                            List<String> denied = new ArrayList<>();
                            for (String perm : perms) {
                                denied.add(perm);
                            }
                            ((PermissionCallbacks) host).onPermissionDenied(requestCode, denied);
                        }
                    })
                    .create()
                    .show();
        } else {
            executeRequest(host, requestCode, perms);
        }
    }

    /**
     * 分发系统回传的权限结果：回调授予/拒绝列表，全部授予时调用对应的 @AfterPermissionGranted 方法
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing grant result counts its permission as denied, e.g. three permissions with
            // two results put the third in denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Each receiver gets its own callbacks, and a mixed result calls both onPermissionGranted
        // and onPermissionDenied.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionDenied(requestCode, denied);
                }
            }
            // Annotated methods need every permission granted and run for each receiver, whether
            // or not it implements PermissionCallbacks; an empty permissions array runs none
            // because granted stays empty.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        Class<?> clazz = receiver.getClass();
        // Walks up from the receiver's class and stops at the first class whose name starts with
        // android, which also covers androidx types, so only app classes are scanned.
        while (clazz != null && !clazz.getName().startsWith("android")) {
            for (Method method : clazz.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                // Only zero-argument methods whose annotation value equals requestCode are
                // invoked, private ones included via setAccessible; an exception thrown inside is
                // printed and the scan goes on.
                if (annotation != null && annotation.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }

    /**
     * 被拒绝的权限中是否有用户选了"不再询问"的
     */
    public static boolean somePermissionsPermanentlyDenied(Object host, List<String> perms) {
        // True as soon as one permission has no rationale to show, and false for an empty list; a
        // host that is neither Activity nor Fragment makes every permission count.
        for (String perm : perms) {
            if (!shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 权限被永久拒绝时提示去系统设置页手动开启
     */
    public static void onPermissionsPermanentlyDenied(Object host, String rationale, String title,
                                                      String positiveButton, String negativeButton,
                                                      final int requestCode) {
        final Activity activity = activityOf(host);
        if (activity == null) {
            return;
        }
        final Object target = host;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    // Opens this app's own details page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    // A Fragment host starts it through the Fragment so that Fragment's
                    // activity-result callback receives requestCode.
                    if (target instanceof Fragment) {
                        ((Fragment) target).startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .create()
                .show();
    }
}
