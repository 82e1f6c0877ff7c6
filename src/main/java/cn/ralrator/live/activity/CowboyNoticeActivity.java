/*
 * Shows the user's cowboy notice list loaded from the server. onCreate shows a loading dialog and
 * starts a NoticeAsyncTask with the inherited handler. doMessage then reads "status" and
 * "response" from the message Bundle and picks one outcome: a connection-error toast, an
 * empty-state layout, a filled list, or the server's status text. When the list is filled, the
 * first notice's id is saved as the latest notification id, both in a static setting and in shared
 * preferences. Page visibility is reported to CowboyAgent in onResume and onPause.
 */
package cn.ralrator.live.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.NoticeAsyncTask;
import cn.ralrator.live.adapter.CowboyNoticeAdapter;
import cn.ralrator.live.db.CowboySharedPreferences;
import cn.ralrator.live.customview.LoadingDialog;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.model.CowboyNoticeItem;
import cn.ralrator.live.protocol.to.CowboyNoticeResponse;

/**
 * 我的牛仔通知界面
 */
public class CowboyNoticeActivity extends BasicActivity implements View.OnClickListener {
    public static final String TAG = "CowboyNoticeActivity";
    private ListView noticeListView;
    private CowboyNoticeAdapter cowboyNoticeAdapter;
    private RelativeLayout emptyLayout;
    private LoadingDialog progressDialog;
    private Button gotoButton;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_notice_layout);
        initToolbar();

        noticeListView = (ListView) findViewById(R.id.notice_item_id);
        emptyLayout = (RelativeLayout) findViewById(R.id.my_notice_no_items_empty_tips_title_id);
        gotoButton = (Button) emptyLayout.findViewById(R.id.empty_tips_no_items_to_page_btn_id);
        // SDK_INT above 20 means API 21 and later, so the ripple background is only applied on
        // those versions.
        if (Build.VERSION.SDK_INT > 20) {
            gotoButton.setBackgroundResource(R.drawable.ripple_btn_radius);
        }
        // The adapter starts with a null list and is only given data in doMessage, once a
        // successful response arrives.
        cowboyNoticeAdapter = new CowboyNoticeAdapter(this, null);
        noticeListView.setAdapter(cowboyNoticeAdapter);
        progressDialog = new LoadingDialog(this);
        // Outside touches cannot close the dialog, so it stays up until doMessage dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        requestService();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(cn.ralrator.live.R.id.toolbar);
        toolbar.setTitle(R.string.my_cowboy_notice);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(cn.ralrator.live.R.drawable.back_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The toolbar navigation icon also routes here, so both paths finish the activity with the
        // same slide-out transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(cn.ralrator.live.R.anim.my_alpha_in_action, cn.ralrator.live.R.anim.push_right_out);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        // The dialog is dismissed before any checks, so it closes on every outcome, including a
        // message with no data.
        progressDialog.dismiss();
        if (data != null) {
            String status = data.getString("status");
            if (status == null) {
                Toast.makeText(this, R.string.tip_connect_io_exception,
                        Toast.LENGTH_SHORT).show();
            } else {
                CowboyNoticeResponse response = data.getParcelable("response");
                // A null response shows the empty layout whatever the status. So does success code
                // "1200" with a null or empty list. For example, status "1200" with zero notices
                // shows the empty tips, and status "500" with no response object does too instead
                // of a toast.
                if (response == null || ("1200".equals(status) && (response.getNoticeList() == null || response.getNoticeList().isEmpty()))) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) emptyLayout.findViewById(R.id.empty_tips_no_items_image_id);
                    imageView.setImageResource(R.drawable.niuzai_notice);
                    TextView tips = (TextView) emptyLayout.findViewById(R.id.empty_tips_no_items_text_id);
                    tips.setText(R.string.my_cowboy_notice_no_items);
                    TextView description = (TextView) emptyLayout.findViewById(R.id.empty_tips_no_items_discover_text_id);
                    description.setVisibility(View.GONE);
                    gotoButton.setVisibility(View.GONE);
                    // This is the same list view as noticeListView; hiding it leaves only the
                    // empty tips visible.
                    ListView listView = (ListView) findViewById(R.id.notice_item_id);
                    listView.setVisibility(View.GONE);
                } else if ("1200".equals(status)) {
                    if (response.getNoticeList() != null ) {
                        // The first entry of the list is taken as the newest notice. Its id is
                        // kept in CowboySetting and persisted under "notification_latest_id".
                        CowboySetting.NOTIFICATION_LATEST_ID = ((CowboyNoticeItem) response.getNoticeList().get(0)).getId();
                        CowboySharedPreferences.getInstance(this).putString("notification_latest_id",CowboySetting.NOTIFICATION_LATEST_ID);
                    }
                    cowboyNoticeAdapter.setCowboyItemList(response.getNoticeList());
                    cowboyNoticeAdapter.notifyDataSetChanged();
                } else {
                    // For any status other than "1200" with a response, the server's status text
                    // is toasted only when a response status object exists; otherwise nothing is
                    // shown.
                    if (response.getResponseStatus() != null) {
                        String statusInfo = response.getResponseStatus().getStatusInfo();
                        Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    protected void requestService() {
        NoticeAsyncTask request = new NoticeAsyncTask(handler);
        request.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the ic_back id does anything here; any other view id is ignored.
            case cn.ralrator.live.R.id.ic_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageOn here and pageOff in onPause carry identical arguments, so each visible period is
        // reported as one matched pair.
        CowboyAgent.pageOn("COWBOY_NOTIFICATION", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("COWBOY_NOTIFICATION", "0", "", "1");
    }


}
