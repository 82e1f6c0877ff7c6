/*
 * Shows the user's gold and voucher balances and offers buttons to recharge and to view gold
 * details. Each onResume starts a MyAccountBalanceAsyncTask with the activity's handler and
 * CowboySetting.VALID_ID. The result returns through doMessage, which either fills in the two
 * counts or shows a toast. The recharge button is gated on CowboySetting.IS_LOGIN, and both
 * buttons log an Umeng click event. Page views are reported to CowboyAgent between onResume and
 * onPause.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.MyAccountBalanceAsyncTask;
import cn.ralrator.live.protocol.to.AccountBalanceResponse;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;

import com.umeng.analytics.MobclickAgent;

public class MyGoldActivity extends BasicActivity implements View.OnClickListener {

    private TextView goldCount;
    private TextView voucherCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gold_layout);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(R.string.my_gold);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(view -> MyGoldActivity.this.onBackPressed());
    }

    private void initView() {
        LinearLayout recharge_btn = (LinearLayout) findViewById(R.id.recharge_btn);
        LinearLayout gold_detail_btn = (LinearLayout) findViewById(R.id.gold_detail_btn);

        goldCount = (TextView)findViewById(R.id.goldCount);
        voucherCount = (TextView)findViewById(R.id.voucherCount);

        recharge_btn.setOnClickListener(this);
        gold_detail_btn.setOnClickListener(this);
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle data = msg.getData();
        String status = data.getString("status");
        String statusInfo = data.getString("statusInfo");
        // A null status means no response was received, so a connection error toast is shown and
        // the message type is not checked.
        if (status == null) {
            Toast.makeText(MyGoldActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        if(msg.what == CowboyHandlerKey.ACCOUNT_BALANCE_HANDLER_KEY){
            AccountBalanceResponse response = data.getParcelable("accountBalance");
            // A missing response is ignored silently. Status "1200" counts as success, and any
            // other status shows the bundle's statusInfo.
            if(response != null){
                if("1200".equals(status)){
                    if(response.getAccountBalance() != null){
                        this.goldCount.setText(response.getAccountBalance().getGoldCount());
                        this.voucherCount.setText(response.getAccountBalance().getVoucherCount());
                    }else{
                        Toast.makeText(this, response.getResponseStatus().getStatusInfo(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, statusInfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_btn:
                // A logged-out user goes to the login screen instead of recharge. The click event
                // below is logged in both cases.
                if(CowboySetting.IS_LOGIN){
                    Intent intent = new Intent(this, PersonalRechargeActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK starts the recharge screen as a new task rather than
                    // stacking it normally.
                    intent.setFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "充值");
                    startActivity(intent);
                }else {
                    openLoginAct();
                }
                MobclickAgent.onEvent(MyGoldActivity.this, ClickEnum.my_gold_recharge.getId());
                break;

            case R.id.gold_detail_btn:
                openAct(GoldDetailActivity.class);
                MobclickAgent.onEvent(MyGoldActivity.this, ClickEnum.my_gold_detail.getId());
                break;
        }
    }

    private void requestService(){
        MyAccountBalanceAsyncTask myAccountBalanceAsyncTask = new MyAccountBalanceAsyncTask(handler, CowboySetting.VALID_ID);
        myAccountBalanceAsyncTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is requested on every resume, not only in onCreate, so the counts refresh
        // after returning from recharge or from login.
        requestService();
        CowboyAgent.pageOn("MY_GOLD", "0", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("MY_GOLD", "0", "", "1");
    }
}
