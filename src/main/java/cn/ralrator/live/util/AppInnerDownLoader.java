/*
 * Downloads an APK through the system DownloadManager and installs it when the download finishes.
 * downLoadApk enqueues the request and stores its id. startPolling then queries that id every 500
 * ms on a background thread and posts start and percentage messages to the handler from
 * setOnProgress. On success, installApk runs on the UI thread. On Android O and later, if the app
 * lacks permission to install unknown apps, it posts the permission message instead, and the
 * caller calls setInstallPermission once the user grants it.
 */
package cn.ralrator.live.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

/**
 * 应用内升级：用系统下载管理器下载新版 apk，向页面的 handler 报告进度，下载完成后安装
 * <ul>
 * <li>0x1245：下载已开始</li>
 * <li>0x1246：下载进度，arg1 为百分比</li>
 * <li>0x1247：下载完成并已打开安装界面</li>
 * <li>0x1267：需要先到设置中允许安装未知来源应用，授权后调用 {@link #setInstallPermission()}</li>
 * </ul>
 */
public class AppInnerDownLoader {

    private static final int MSG_START = 0x1245;
    private static final int MSG_PROGRESS = 0x1246;
    private static final int MSG_INSTALLING = 0x1247;
    private static final int MSG_NEED_INSTALL_PERMISSION = 0x1267;
    private static final long POLL_INTERVAL = 500;

    private Activity activity;
    private DownloadManager downloadManager;
    private volatile Handler handler;
    /**
     * Id of the current download, -1 before any enqueue. A later downLoadApk replaces it, which
     * ends the earlier polling loop because that loop runs only while its own id matches.
     */
    private volatile long downloadId = -1;
    /**
     * Volatile because the polling thread reads it while the UI thread may turn it off through
     * downLoadNotification.
     */
    private volatile boolean showProgress = true;

    public AppInnerDownLoader(Activity activity) {
        this.activity = activity;
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 接收下载进度的 handler
     */
    public void setOnProgress(Handler handler) {
        this.handler = handler;
    }

    /**
     * 下载 url 的 apk，保存为下载目录下的 fileName.apk，通知栏显示下载状态
     */
    public void downLoadApk(String url, String fileName) {
        if (downloadManager == null || url == null || url.length() == 0) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved as fileName plus ".apk" in the app-specific external Downloads directory, for
        // example "v2" becomes v2.apk.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName + ".apk");
        // Resets muting so a fresh download reports to the page again, even after an earlier
        // downLoadNotification.
        showProgress = true;
        downloadId = downloadManager.enqueue(request);
        startPolling(downloadId);
    }

    /**
     * 转为后台下载：只在通知栏显示进度，不再向页面报告
     */
    public void downLoadNotification() {
        showProgress = false;
    }

    /**
     * 已获得安装未知来源应用的权限，安装下载好的 apk
     */
    public void setInstallPermission() {
        installApk();
    }

    private void send(int what, int arg1) {
        Handler h = handler;
        // The start, progress and installing messages are dropped when no handler is set or after
        // downLoadNotification.
        if (h != null && showProgress) {
            Message message = h.obtainMessage(what);
            message.arg1 = arg1;
            message.sendToTarget();
        }
    }

    private void startPolling(final long id) {
        new Thread(() -> {
            send(MSG_START, 0);
            // The loop exits as soon as another downLoadApk call stores a different id.
            while (id == downloadId) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                int status;
                long done;
                long total;
                try (Cursor cursor = downloadManager.query(query)) {
                    // If there is no row for the id, polling ends without any message.
                    if (cursor == null || !cursor.moveToFirst()) {
                        return;
                    }
                    status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                }
                // A failed download ends polling without notifying the handler.
                if (status == DownloadManager.STATUS_FAILED) {
                    return;
                }
                // Progress is sent only while the total size is positive; 5 MB done of 20 MB gives
                // arg1 = 5 * 100 / 20 = 25. The long arithmetic keeps done * 100 from overflowing.
                if (total > 0) {
                    send(MSG_PROGRESS, (int) (done * 100 / total));
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // Installation is handed to the UI thread, and polling stops.
                    activity.runOnUiThread(this::installApk);
                    return;
                }
                try {
                    // Interrupting the thread during the pause ends polling.
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
    }

    private void installApk() {
        if (downloadId < 0 || downloadManager == null) {
            return;
        }
        // From Android O onward, installing needs the unknown-sources permission. Without it, the
        // permission message is sent even when progress is muted, and nothing installs until
        // setInstallPermission calls this method again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            Handler h = handler;
            if (h != null) {
                h.sendEmptyMessage(MSG_NEED_INSTALL_PERMISSION);
            }
            return;
        }
        // If there is no URI for the downloaded file, nothing is launched.
        Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (apkUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets the intent start from this context, and READ_URI_PERMISSION lets the
        // installer read the content URI of the download.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        // Reports 100 as arg1 once the installer screen has been opened.
        send(MSG_INSTALLING, 100);
    }
}
