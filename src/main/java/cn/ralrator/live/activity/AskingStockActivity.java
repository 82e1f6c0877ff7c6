/*
 * Lets the user pick a stock from search suggestions, type a question and send it as a room or a
 * public ask. A text watcher and the suggestion click listener share selectedStock, so only an
 * untouched picked entry can be submitted. The ask task posts its answer to the activity handler,
 * which doMessage reads. The submit button stays disabled from sending until that answer arrives.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.adapter.AskStockSearchAutoTextViewAdapter;
import cn.ralrator.live.asyncTask.AskStockPublicAddAscyTask;
import cn.ralrator.live.asyncTask.AskStockRoomAddAscyTask;
import cn.ralrator.live.constant.AskStockType;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.Stock;
import cn.ralrator.live.util.JumpEnum;

/**
 * 问股票页面：选一只股票、写下问题后提交。
 * "askStockType" 为 1 时问的是 "roomId" 解盘室（带上 "roomCollection"），否则是大厅提问；
 * 提交成功后打开 AskingStockResultActivity 并关闭本页。
 */
public class AskingStockActivity extends BasicActivity implements View.OnClickListener {

    private int askStockType;
    private String roomId;
    private String roomCollection;
    private AutoCompleteTextView actvStock;
    private EditText etContent;
    /**
     * The stock picked from the suggestion list; any later edit clears it, so only a picked stock
     * can be submitted.
     */
    private Stock selectedStock;
    /** What was sent with the last submit, echoed on the result screen. */
    private String askStockCode;
    private String askStockName;
    private String askContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asking_stock);
        Intent intent = getIntent();
        // A missing extra means a public ask; any value other than ROOM_ASK_TYPE takes the public
        // branch in submit().
        askStockType = intent.getIntExtra(CowboyTransDocument.ROOM_ASK_TYPE, AskStockType.PUBLIC_ASK_TYPE);
        roomId = intent.getStringExtra("roomId");
        roomCollection = intent.getStringExtra("roomCollection");
        initToolbar();
        initView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.asking_stock_title);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        actvStock = (AutoCompleteTextView) findViewById(R.id.actv_stock_asking_stock);
        etContent = (EditText) findViewById(R.id.et_content_asking_stock);
        // Suggestions begin after the first typed character because the threshold is 1.
        final AskStockSearchAutoTextViewAdapter adapter = new AskStockSearchAutoTextViewAdapter(this, 10);
        actvStock.setAdapter(adapter);
        actvStock.setThreshold(1);
        actvStock.setOnItemClickListener((parent, view, position, id) -> {
            Stock stock = adapter.getItem(position);
            actvStock.setText(stock.getStockName() + "(" + stock.getStockCode() + ")");
            // Puts the cursor at the end of the inserted "name(code)" text.
            actvStock.setSelection(actvStock.getText().length());
            // Set after setText, whose text watcher call clears the choice.
            selectedStock = stock;
        });
        actvStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, even one character, drops the pick, so typed text that looks like a
                // stock is never submitted.
                selectedStock = null;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.btn_submit_asking_stock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit_asking_stock) {
            submit();
        }
    }

    private void submit() {
        // Both a missing pick and a picked stock without a code are rejected before any request.
        if (selectedStock == null || TextUtils.isEmpty(selectedStock.getStockCode())) {
            showToast(R.string.asking_stock_no_stock);
            return;
        }
        // Trimmed so a question of only spaces counts as empty.
        askContent = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(askContent)) {
            showToast(R.string.asking_stock_no_content);
            return;
        }
        // Saved before the request so the result screen gets exactly what was sent, even if the
        // fields change meanwhile.
        askStockCode = selectedStock.getStockCode();
        askStockName = selectedStock.getStockName();
        closeSoftInput(etContent);
        // Disabled to stop duplicate asks; it is enabled again on any answer for either ask key,
        // success or failure.
        findViewById(R.id.btn_submit_asking_stock).setEnabled(false);
        if (askStockType == AskStockType.ROOM_ASK_TYPE) {
            AskStockRoomAddAscyTask task = new AskStockRoomAddAscyTask(handler, roomId, askStockCode, askContent);
            // roomCollection is passed as read from the intent and may be null if the extra was
            // absent.
            task.setIsRoomCollection(roomCollection);
            task.execute();
        } else {
            new AskStockPublicAddAscyTask(handler, askStockCode, askContent).execute();
        }
    }

    @Override
    protected void doMessage(Message msg) {
        if (msg.what == CowboyHandlerKey.STOCK_ROOM_ASK_HANDLER_KEY
                || msg.what == CowboyHandlerKey.STOCK_PUBLIC_ASK_HANDLER_KEY) {
            findViewById(R.id.btn_submit_asking_stock).setEnabled(true);
            Bundle bundle = msg.getData();
            // Both ask tasks report a stored question as "1200".
            if ("1200".equals(bundle.getString("status"))) {
                JumpEnum.INSTANCE.goAskingStockResultAct(askStockCode, askStockName, askContent);
                // Closing the form means back from the result screen does not return to it.
                finish();
            } else {
                // On failure the form stays filled, so the user can retry.
                showToast(bundle.getString("statusInfo"));
            }
        }
    }
}
