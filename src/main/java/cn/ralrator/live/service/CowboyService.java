/*
 * Polls for new data in the background about every five minutes. onCreate registers a receiver for
 * the system's once-a-minute time tick, and onDestroy unregisters it. On each tick the receiver
 * refreshes three cursors from the local database and preferences into fields. A counter then
 * decides whether to start a thread that hands those cursors and the handler to a
 * PollingAsyncTask. The receiver writes these fields on the main thread and the polling thread
 * reads them.
 */
package cn.ralrator.live.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.asyncTask.PollingAsyncTask;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.db.DataBankDBAdapter;
import cn.ralrator.live.model.MyDataBankModel;

import java.util.ArrayList;

public class CowboyService extends Service {

    public static final String TAG = "CowboyService";

    /**
     * Handler passed to the polling task; it handles no messages beyond the default handling.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    private final BroadcastReceiver mTimeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The database and preference reads run on every tick, not only on polling ticks, so
            // the cursors are current when a poll starts.
            DataBankDBAdapter mDataBankDBAdapter = new DataBankDBAdapter(context);
            mDataBankDBAdapter.open();
            allDataOrderByUpdate = mDataBankDBAdapter.queryAllDataBankByUpdateTime();
            if (null != allDataOrderByUpdate && !allDataOrderByUpdate.isEmpty()) {
                // Takes the first row as the newest update time, so the query's sort order decides
                // this value; an empty result keeps the previous value.
                databankMaxUpdateTime = allDataOrderByUpdate.get(0).getUpdateTime();
            }
            dataListOrderById = mDataBankDBAdapter.queryAllDataBankOrderByOrderId();
            if (dataListOrderById != null && !dataListOrderById.isEmpty()) {
                maxOrderItemId = dataListOrderById.get(0).getOrderItemId();
            }
            CowboySharedPreferences mPreferences = CowboySharedPreferences.getPreferences();
            maxScriptId = mPreferences.getString("max_ask_stock_latest_id");

            if (null != intent && Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                mCountTimeTick++;
                // Example: ticks one to four only count; the fifth resets the counter to zero and
                // starts a poll, so polls run every fifth minute.
                if (mCountTimeTick >= 5) {
                    mCountTimeTick = 0;
                    Thread thread = new Thread(() -> {
                        // Polling is skipped when VALID_ID is empty, even though the counter has
                        // already been reset.
                        if (!TextUtils.isEmpty(CowboySetting.VALID_ID)) {
                            //动向和大数据的 查询
                            PollingAsyncTask pasyncTask = new PollingAsyncTask();
                            pasyncTask.setMaxOrderItemId(maxOrderItemId);
                            pasyncTask.setDatabankMaxUpdateTime(databankMaxUpdateTime);
                            pasyncTask.setMaxScriptId(maxScriptId);
                            pasyncTask.setHandler(handler);
                            pasyncTask.execute();

                        }
                    });
                    thread.start();
                }
            }
        }
    };
    private String databankMaxUpdateTime;
    private String maxScriptId;
    public static final String POLLING_BROADCAST_ACTION = "polling_broadcast_action";
    private String maxOrderItemId;
    public int mCountTimeTick = 0;
    ArrayList<MyDataBankModel> allDataOrderByUpdate;
    ArrayList<MyDataBankModel> dataListOrderById;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mTimeChangedReceiver, filter);
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(mTimeChangedReceiver);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
