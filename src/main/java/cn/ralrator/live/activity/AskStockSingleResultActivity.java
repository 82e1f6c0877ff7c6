/*
 * Shows the answer to one stock question, fetched by id from the launching intent. onCreate reads
 * the extras and styles the views, then every onResume starts GetAskStockInfoAsyncTask with the
 * inherited handler. The result comes back through doMessage, which picks a view state from the
 * status code. On success, setDataToTargetView fills the stock, time, question, answer, source
 * room and certificate views, adding click targets to StockInfoActivity and LiveActivity.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.GetAskStockInfoAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.protocol.to.GetAskStockInfoResponse;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.TextViewUtil;

public class AskStockSingleResultActivity extends BasicActivity {
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private LinearLayout tvPermission;
    private TextView tvStock;
    private TextView tvTimeRight;
    private TextView tvQue;
    private TextView tvReply;
    private TextView tvQueFrom;
    private TextView tvHeGui;

    /**
     * Set from the "askStockLiveRoom" extra; when true the source room is shown as plain text with
     * no link back to the room.
     */
    private boolean isFromLiveRoom;
    private String askId;
    /**
     * Sent to the fetch task with the id; never empty, because getIntentData defaults it.
     */
    private String askFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_stock_single_result);
        getIntentData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the answer is fetched again after returning
        // from StockInfoActivity or LiveActivity.
        getAskStockInfoAsync(askId, askFrom);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        askId = intent.getStringExtra("askStockAnswerId");
        askFrom = intent.getStringExtra("askStockFrom");
        // A missing or empty "askStockFrom" extra falls back to "1".
        if(TextUtils.isEmpty(askFrom)){
            askFrom = "1";
        }
        isFromLiveRoom = intent.getBooleanExtra("askStockLiveRoom",false);
    }

    private void initView(){
        findView();
        initToolbar();
    }

    private void findView(){
        progressBar = findViewById(R.id.progressBar_load);
        scrollView = findViewById(R.id.scrollView_ask_stock_single);
        tvPermission = findViewById(R.id.tv_no_permission);
        // The view with id answer_time holds the stock name and code here rather than a time, and
        // the right-hand time view is made visible for the answer time.
        findViewById(R.id.ask_stock_layout).setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
        tvStock = findViewById(R.id.answer_time);
        tvStock.setTextSize(16);
        tvStock.setTextColor(ContextCompat.getColor(this,R.color.treasure_red));
        tvTimeRight = findViewById(R.id.tv_time_right);
        tvTimeRight.setTextSize(14);
        tvTimeRight.setTextColor(ContextCompat.getColor(this,R.color.blog_comment_submit_hint));
        tvTimeRight.setVisibility(View.VISIBLE);
        tvQue = findViewById(R.id.ask_content_tv);
        tvReply = findViewById(R.id.answer_content);
        tvQueFrom = findViewById(R.id.tv_question_from);
        tvQueFrom.setVisibility(View.VISIBLE);
        tvHeGui = findViewById(R.id.tvCertificateMyAnswerStockItem);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.ask_stock_reply));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");

        // A null status shows the connection toast but does not return, so a message that still
        // carries a response is handled below.
        if (status == null) {
            Toast.makeText(this, R.string.tip_connect_io_exception,
                    Toast.LENGTH_SHORT).show();
        }
        if (msg.what == CowboyHandlerKey.ASK_STOCK_INFO){
            GetAskStockInfoResponse response = bundle.getParcelable("response");
            if (response == null){
                // With no response the progress bar stays visible and no view changes.
                return;
            }
            progressBar.setVisibility(View.INVISIBLE);
            // "1200" renders the answer, "10032" swaps the scroll view for the no-permission
            // panel, and any other status only toasts statusInfo.
            if ("1200".equals(status)) {
                setDataToTargetView(response);
            } else if ("10032".equals(status)){
                scrollView.setVisibility(View.INVISIBLE);
                tvPermission.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, statusInfo,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void setDataToTargetView(GetAskStockInfoResponse response){
        if (response == null)
            return;
        scrollView.setVisibility(View.VISIBLE);
        tvPermission.setVisibility(View.INVISIBLE);

        String stockName = TextUtils.isEmpty(response.getStockName())?"":response.getStockName();
        String stockCode = TextUtils.isEmpty(response.getStockCode())?"":response.getStockCode();
        // Empty parts become "", so name "ABC" with no code gives "ABC()".
        String stock = stockName + "(" + stockCode + ")";
        tvStock.setText(stock);
        // The link to StockInfoActivity is attached only when both name and code are present.
        if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName))
        tvStock.setOnClickListener(v -> {
            Intent intent = new Intent(AskStockSingleResultActivity.this, StockInfoActivity.class);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
            startActivity(intent);
        });
        // Each field below is set only when its value is non-empty; otherwise the view keeps its
        // layout text or the text from an earlier load.
        if (!TextUtils.isEmpty(response.getAnswerTime())){
            String replyTime = DateUtil.getMdhmDate(response.getAnswerTime());
            tvTimeRight.setText(replyTime);
        }
        if (!TextUtils.isEmpty(response.getQuestion()))
        tvQue.setText(Html.fromHtml(response.getQuestion()));
        if (!TextUtils.isEmpty(response.getAnswer()))
        tvReply.setText(Html.fromHtml(response.getAnswer()));
        if (!TextUtils.isEmpty(response.getRoomName())){
            String preContent = getResources().getString(R.string.ask_question_from);
            String wholeContent = preContent + response.getRoomName();
            // The span covers only the room name: a 5-character prefix plus a 4-character name
            // gives start 5 and end 9.
            int start = preContent.length();
            int end = wholeContent.length();
            if (isFromLiveRoom){
                tvQueFrom.setText(wholeContent);
            } else {
                SpannableString ss = new SpannableString(wholeContent);
                int color = ContextCompat.getColor(this,R.color.treasure_red);
                // SPAN_EXCLUSIVE_INCLUSIVE lets text appended at the end take the same color.
                ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvQueFrom.setText(ss);
                if (!TextUtils.isEmpty(response.getRoomId())){
                    String roomId = response.getRoomId();
                    // Only the colored room-name range is clickable, and only when a room id came
                    // back.
                    TextViewUtil.getInstance().setPartOnClickListener(tvQueFrom,start,end, v -> {
                        Intent intent = new Intent(AskStockSingleResultActivity.this,LiveActivity.class);
                        intent.putExtra("roomId",roomId);
                        startActivity(intent);
                    });
                }
            }
        }
        // The certificate line is hidden when there is no description, but its text is still set.
        tvHeGui.setVisibility(TextUtils.isEmpty(response.getCertificateDesc()) ? View.GONE : View.VISIBLE);
        tvHeGui.setText(response.getCertificateDesc());

    }

    private void getAskStockInfoAsync(String askId, String askFrom) {
        // An empty id skips the request and shows a toast, so the progress bar is never shown for
        // it.
        if (!TextUtils.isEmpty(askId)){
            progressBar.setVisibility(View.VISIBLE);
            new GetAskStockInfoAsyncTask(handler,askId,askFrom).execute();
        } else {
            showToast(R.string.ask_id_is_null);
        }
    }
}
