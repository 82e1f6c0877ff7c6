/*
 * Lets the user set up to three alerts for one stock: a price ceiling, a price floor and a
 * percentage. It then saves them on the server. onCreate reads the stock code, name and quote
 * strings from the intent extras, draws the header and wires the three input fields. It then
 * starts StockRemindShowAsyncTask, whose reply arrives in doMessage and fills the form through
 * setUIData. While the user types, TextWatchers trim the input, and compareRaiseStock and
 * compareFallStock check it against stockPrePrice, the parsed current price that every check
 * shares. The toolbar's finish item runs isValid, builds three StockRemindModel entries and passes
 * them to StockRemindSaveAsyncTask, whose reply also lands in doMessage and closes the screen on
 * success.
 */
package cn.ralrator.live.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.asyncTask.StockRemindSaveAsyncTask;
import cn.ralrator.live.asyncTask.StockRemindShowAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.customview.CustomToast;
import cn.ralrator.live.customview.pullfresh.LoadingView;
import cn.ralrator.live.model.StockRemindModel;
import cn.ralrator.live.protocol.to.Response;
import cn.ralrator.live.protocol.to.StockRemindResponse;
import cn.ralrator.live.util.Utils;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.CowboyMathUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the toolbar menu, the three toggle icons and focus changes
 * on the three fields, so onMenuItemClick, onClick and onFocusChange each branch on the item or
 * view id.
 */
public class StockRemindActivity extends BasicActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, View.OnFocusChangeListener {


    private LoadingView loadingView;
    private Toolbar toolbar;
    /**
     * Holds the intent extras captured in onCreate. It may be null, in which case setStockInfo
     * leaves the header text and stockPrePrice untouched.
     */
    private Bundle bundle;
    /**
     * bundle.getString overwrites the "" defaults and may return null. TextUtils.isEmpty treats
     * null and "" alike, so the header shows "--" in either case.
     */
    private String stockCode, stockName, stockCurrentPrice = "", stockFluctuate = "", stockFluctuateRate = "",stockFluctuateRateText = "";
    private TextView tvStockInfo, tvStockCurrPrice, tvStockPrice, tvStockRatio;
    /**
     * The reference price for every raise and fall comparison, parsed from stockCurrentPrice. It
     * stays 0 when no price arrived, and a 0 reference makes each percentage read as 100.
     */
    private double stockPrePrice;
    private CustomToast customToast;
    private TextView raise_prompt, fall_prompt;
    private ImageView iv_stock_set_raise, iv_stock_set_fall, iv_stock_set_ratio;
    private EditText et_stock_raise_price, et_stock_fall_price, et_stock_ratio;
    /**
     * The last trimmed text of the three fields, refreshed in onFocusChange and onMenuItemClick
     * before use. An empty string means that alert has no value.
     */
    private String raise = "", fall = "", ratio = "";
    /**
     * Snapshot of the icons' selected state, taken just before the conditions are built. The
     * icon's selected flag is the real on/off state of each alert.
     */
    private boolean selectedRaise, selectedFall, selectedRatio;
    /**
     * Reused for every submission. It is cleared, refilled with three models and handed by
     * reference to the save task.
     */
    private List<StockRemindModel> conditions = new ArrayList<>();
    /**
     * Kept so that onResume can tell whether the notification prompt is already on screen.
     */
    private AlertDialog dialogStockInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_remind);
        bundle = getIntent().getExtras();
        customToast = new CustomToast(this);
        // initView must come first: it looks up the views that setUIData later writes to, and
        // through setStockInfo it sets the stockCode that the request sends. If the bundle is
        // null, that code stays null.
        initView();
        getDataFromService(); // 从服务器中获取数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from system settings, so the
        // check repeats until notifications are allowed. The isShowing test stops a second dialog
        // from being built while one is up.
        if (!isNotificationEnabled(this) && (dialogStockInfo == null || !dialogStockInfo.isShowing())){
            showPromptDialog();
        }
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setTitle(R.string.setRemind);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The menu is reused as follows: item 0 is hidden, and item 1 loses its icon and becomes a
        // text action titled by R.string.setFinish.
        toolbar.inflateMenu(R.menu.search_act);
        toolbar.getMenu().getItem(0).setVisible(false);
        toolbar.getMenu().getItem(1).setIcon(null);
        toolbar.getMenu().getItem(1).setTitle(R.string.setFinish);
        toolbar.setOnMenuItemClickListener(this);

        loadingView = (LoadingView) findViewById(R.id.loadingView);
        tvStockInfo = (TextView) findViewById(R.id.tv_stock_info);
        tvStockCurrPrice = (TextView) findViewById(R.id.tv_stock_info_curr_price);
        tvStockPrice = (TextView) findViewById(R.id.tv_stock_info_price);
        tvStockRatio = (TextView) findViewById(R.id.tv_stock_info_ratio);

        // Must run after the four header TextViews are found, because it writes to them and sets
        // stockPrePrice, which the TextWatchers below compare against.
        setStockInfo();  // 设置头部UI参数

        // 设置提示图标
        TextView tv_delay = (TextView) findViewById(R.id.tv_stock_promote_delay);
        // Each of these notes contains a bracketed section, which setTextStyle replaces with an
        // image.
        setTextStyle(tv_delay);
        TextView tv_only = (TextView) findViewById(R.id.tv_stock_promote_only);
        setTextStyle(tv_only);


        raise_prompt = (TextView) findViewById(R.id.raise_prompt);
        fall_prompt = (TextView) findViewById(R.id.fall_prompt);
        iv_stock_set_raise = (ImageView) findViewById(R.id.iv_stock_set_raise);
        iv_stock_set_raise.setOnClickListener(this);
        iv_stock_set_fall = (ImageView) findViewById(R.id.iv_stock_set_fall);
        iv_stock_set_fall.setOnClickListener(this);
        iv_stock_set_ratio = (ImageView) findViewById(R.id.iv_stock_set_ratio);
        iv_stock_set_ratio.setOnClickListener(this);

        et_stock_raise_price = (EditText) findViewById(R.id.et_stock_raise_price);
        // Shrinks only the hint to 12dp, so typed digits keep the field's normal size.
        setEditHintSize(et_stock_raise_price);
        et_stock_fall_price = (EditText) findViewById(R.id.et_stock_fall_price);
        setEditHintSize(et_stock_fall_price);
        et_stock_ratio = (EditText) findViewById(R.id.et_stock_ratio);
        setEditHintSize(et_stock_ratio);

        // Focus changes drive the toggle icons and which prompts stay visible; see onFocusChange.
        et_stock_raise_price.setOnFocusChangeListener(this);
        et_stock_fall_price.setOnFocusChangeListener(this);
        et_stock_ratio.setOnFocusChangeListener(this);

        et_stock_raise_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // judgeNumber runs first, so the comparison sees the trimmed text; for example, a
                // sixth digit without a dot is removed before parsing. Calling compareRaiseStock
                // with flag true shows the percentage prompt on every keystroke.
                judgeNumber(s, 5);
                compareRaiseStock(s.toString(), true);
            }

        });

        et_stock_fall_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same limits as the raise field: five digits without a dot, two decimals with
                // one. The live prompt then compares the value with the current price from below.
                judgeNumber(s, 5);
                compareFallStock(s.toString(), true);

            }

        });

        et_stock_ratio.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The ratio field allows two integer digits, so its largest value is 99.99;
                // isValid later rejects anything not strictly between 0 and 100. The ratio has no
                // live comparison prompt.
                judgeNumber(s, 2);

            }

        });
    }

    // 设置头部UI参数
    private void setStockInfo() {
        // With no extras, the header keeps its layout text and stockPrePrice stays 0.
        if (bundle != null) {
            stockCode = bundle.getString(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE);
            stockName = bundle.getString(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME);
            stockCurrentPrice = bundle.getString(CowboyTransDocument.STOCK_CURRENT_PRICE);
            stockFluctuate = bundle.getString(CowboyTransDocument.STOCK_FLUCTUATE);
            stockFluctuateRate = bundle.getString(CowboyTransDocument.STOCK_FLUCTUATE_RATE);
            stockFluctuateRateText = bundle.getString(CowboyTransDocument.STOCK_FLUCTUATE_RATE_TEXT);


            // The header shows "name(code)". A code beginning with "zs" is shown without those two
            // letters, so "zs000001" appears as "name(000001)".
            if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(stockName)) {
                tvStockInfo.setText(R.string.default_value);
            } else {
                if (stockCode.startsWith("zs")) {
                    tvStockInfo.setText(stockName + "(" + stockCode.substring(2) + ")");
                } else {
                    tvStockInfo.setText(stockName + "(" + stockCode + ")");
                }
            }

            tvStockCurrPrice.setText(TextUtils.isEmpty(stockCurrentPrice) ? "--" : stockCurrentPrice);
            // Precondition: a non-empty current price must parse as a double, or parseDouble
            // throws here during onCreate.
            stockPrePrice = TextUtils.isEmpty(stockCurrentPrice) ? 0 : Double.parseDouble(stockCurrentPrice);

            tvStockPrice.setText(TextUtils.isEmpty(stockFluctuate) ? "--" : stockFluctuate);
            tvStockRatio.setText(TextUtils.isEmpty(stockFluctuateRate) ? "--" : stockFluctuateRate);

            // All three header values take the colour that Utils.formatStockColorByValue derives
            // from stockFluctuate. Without a fluctuation value, the ratio line falls back to
            // stockFluctuateRateText and the colours stay as laid out.
            if (!TextUtils.isEmpty(stockFluctuate)) {
                tvStockCurrPrice.setTextColor(Utils.formatStockColorByValue(stockFluctuate));
                tvStockPrice.setTextColor(Utils.formatStockColorByValue(stockFluctuate));
                tvStockRatio.setTextColor(Utils.formatStockColorByValue(stockFluctuate));
            } else {
                tvStockRatio.setText(TextUtils.isEmpty(stockFluctuateRateText) ? "--" : stockFluctuateRateText);
            }

        }
    }

    /**
     * 限制输入位数：无小数点时最多index位，有小数点时最多两位小数
     */
    public void judgeNumber(Editable s, int index) {
        String temp = s.toString();
        // Each call removes one character. Without a dot it removes the character at position
        // index, so index 5 turns "123456" into "12345". With a dot and more than two decimals it
        // removes the character three places after the dot, so "1.234" (posDot 1, three decimals)
        // loses position 4 and becomes "1.23". Editing the Editable inside afterTextChanged makes
        // Android call the watcher again, which repeats the check on the shorter text. When a dot
        // is present, the integer part is not limited here.
        int posDot = temp.indexOf(".");
        if (posDot < 0) {
            if (temp.length() <= index) {
                return;
            } else {
                s.delete(index, index + 1);
                return;
            }
        }
        if (temp.length() - posDot - 1 > 2) {
            s.delete(posDot + 3, posDot + 4);
        }
    }

    /**
     * 头部点击按钮进行设置
     */
    @Override
    public void onClick(View view) {
        // Each icon toggles its alert. Turning it off empties the field, which through the
        // TextWatcher hides the prompt, then drops focus and the keyboard. Turning it on focuses
        // the field, and onFocusChange then keeps the icon selected.
        switch (view.getId()) {
            case R.id.iv_stock_set_raise:
                if (iv_stock_set_raise.isSelected()) {
                    iv_stock_set_raise.setSelected(false);
                    et_stock_raise_price.setText("");
                    et_stock_raise_price.clearFocus();
                    hideInputMethod();
                } else {
                    iv_stock_set_raise.setSelected(true);
                    et_stock_raise_price.setFocusable(true);
                    et_stock_raise_price.requestFocus();
                }
                break;
            case R.id.iv_stock_set_fall:
                if (iv_stock_set_fall.isSelected()) {
                    iv_stock_set_fall.setSelected(false);
                    et_stock_fall_price.setText("");
                    et_stock_fall_price.clearFocus();
                    hideInputMethod();
                } else {
                    iv_stock_set_fall.setSelected(true);
                    et_stock_fall_price.setFocusable(true);
                    et_stock_fall_price.requestFocus();
                }
                break;
            case R.id.iv_stock_set_ratio:
                if (iv_stock_set_ratio.isSelected()) {
                    iv_stock_set_ratio.setSelected(false);
                    et_stock_ratio.setText("");
                    et_stock_ratio.clearFocus();
                    hideInputMethod();
                } else {
                    iv_stock_set_ratio.setSelected(true);
                    et_stock_ratio.setFocusable(true);
                    et_stock_ratio.requestFocus();
                }
                break;
        }


    }

    /**
     * 检测输入框数字是否合格
     */
    private boolean isValid(String raise, String fall, String ratio) {
        // Each Spot string holds the text from the first dot onward. A length of 1 therefore means
        // the text ends in a bare dot, such as "12." or ".", and that text is rejected as an input
        // error.
        String raiseSpot = "";
        String fallSpot = "";
        String ratioSpot = "";
        if (raise.contains(".")) {
            raiseSpot = raise.substring(raise.indexOf("."));
        }
        if (fall.contains(".")) {
            fallSpot = fall.substring(fall.indexOf("."));
        }

        if (ratio.contains(".")) {
            ratioSpot = ratio.substring(ratio.indexOf("."));
        }

        // The checks run in the order raise, fall, ratio and stop at the first failure, which
        // shows a toast. If raise fails, fall is not examined. A raise target must be strictly
        // above stockPrePrice. A valid one refreshes the percentage: a price of 10 and a target of
        // 12 give (12 − 10) / 10 × 100 = 20, which is passed with 2 to CowboyMathUtil.num2formate.
        if (!TextUtils.isEmpty(raise)) {
            if (raiseSpot.length() == 1) {
                showToast(R.string.stock_input_error);
                return false;
            }
            Double raiseMax = Double.parseDouble(raise);
            if (raiseMax < stockPrePrice) {
                showToast(R.string.setRaisePrompt);
                raise_prompt.setText(R.string.setLowNotice);
                raise_prompt.setVisibility(View.VISIBLE);
                return false;

            } else if (raiseMax == stockPrePrice) {
                showToast(R.string.setRaisePrompt);
                raise_prompt.setText(R.string.setEqualsNotice);
                raise_prompt.setVisibility(View.VISIBLE);
                return false;

            } else {
                double rate = stockPrePrice == 0 ? 100.0 : (raiseMax - stockPrePrice) / stockPrePrice * 100;
                raise_prompt.setText(getString(R.string.setRaisePercent, CowboyMathUtil.num2formate(rate, 2)) + "%");
            }

        } else {
            // An empty field switches its icon off here. onMenuItemClick reads the icons only
            // after this call, so an empty alert is always submitted with status "0".
            iv_stock_set_raise.setSelected(false);
        }
        // A fall target must be strictly below stockPrePrice. A price of 10 and a target of 8 give
        // −20, shown as 20 through Math.abs.
        if (!TextUtils.isEmpty(fall)) {
            if (fallSpot.length() == 1) {
                showToast(R.string.stock_input_error);
                return false;
            }
            Double fallMin = Double.parseDouble(fall);
            if (fallMin > stockPrePrice) {
                showToast(R.string.setFallPrompt);
                fall_prompt.setText(R.string.setRaiseNotice);
                fall_prompt.setVisibility(View.VISIBLE);
                return false;
            } else if (fallMin == stockPrePrice) {
                showToast(R.string.setFallPrompt);
                fall_prompt.setText(R.string.setEqualsNotice);
                fall_prompt.setVisibility(View.VISIBLE);
                return false;
            } else {
                double rate = stockPrePrice == 0 ? 100.0 : (fallMin - stockPrePrice) / stockPrePrice * 100;

                fall_prompt.setText(getString(R.string.setFallPercent, CowboyMathUtil.num2formate(Math.abs(rate), 2)) + "%");
            }

        } else {
            iv_stock_set_fall.setSelected(false);
        }
        if (!TextUtils.isEmpty(ratio)) {
            if (ratioSpot.length() == 1) {
                showToast(R.string.stock_input_error);
                return false;
            }
            Double ratioInt = Double.parseDouble(ratio);
            // The ratio must lie strictly between 0 and 100: "0.5" passes, while "0" fails.
            if (ratioInt <= 0 || ratioInt >= 100) {
                showToast(R.string.stock_rate_tip);
                return false;
            }
        } else {
            iv_stock_set_ratio.setSelected(false);
        }
        return true;
    }

    /**
     * 设置文字尺寸大小
     */
    private void setEditHintSize(EditText textView) {
        // The trimmed hint is rebuilt as a SpannedString with one 12dp span (the dip flag is true)
        // covering it all. Each field passed here needs a hint in the layout.
        String str = textView.getHint().toString().trim();
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12,true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHint(new SpannedString(ss));
    }
    private void setTextStyle(TextView textView){
        String str = textView.getText().toString().trim();
        ImageSpan imageSpan = new ImageSpan(this, R.drawable.dengpao, ImageSpan.ALIGN_BOTTOM);
        SpannableString ss = new SpannableString(str);
        // The span covers '[' through ']' inclusive, so the whole bracketed part is drawn as the
        // image, aligned to the text bottom. The text must contain both brackets in that order.
        int start = str.indexOf('[');
        int end = str.indexOf(']');
        ss.setSpan(imageSpan, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * 设置输入框按钮状态
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Fires both when a field gains focus and when it loses it. The field involved keeps its
        // icon on while it is focused or non-empty. The other price field's prompt is refreshed
        // with flag false, which hides its percentage line but leaves any below-or-equal warning
        // visible, so only the focused field shows a percentage.
        switch (view.getId()) {
            case R.id.et_stock_raise_price:
                raise = et_stock_raise_price.getText().toString().trim();
                fall = et_stock_fall_price.getText().toString().trim();
                compareFallStock(fall, false);

                if (hasFocus || !TextUtils.isEmpty(raise)) {
                    iv_stock_set_raise.setSelected(true);
                    compareRaiseStock(raise, true);
                } else {
                    iv_stock_set_raise.setSelected(false);

                }
                break;
            case R.id.et_stock_fall_price:
                fall = et_stock_fall_price.getText().toString().trim();
                raise = et_stock_raise_price.getText().toString().trim();
                compareRaiseStock(raise, false);
                if (hasFocus || !TextUtils.isEmpty(fall)) {
                    iv_stock_set_fall.setSelected(true);
                    compareFallStock(fall, true);

                } else {
                    iv_stock_set_fall.setSelected(false);
                }
                break;
            // The ratio field has no prompt of its own. Focusing it hides both price percentages
            // but keeps their warnings.
            case R.id.et_stock_ratio:
                ratio = et_stock_ratio.getText().toString().trim();
                raise = et_stock_raise_price.getText().toString().trim();
                fall = et_stock_fall_price.getText().toString().trim();
                compareRaiseStock(raise, false);
                compareFallStock(fall, false);
                if (hasFocus || !TextUtils.isEmpty(ratio)) {
                    iv_stock_set_ratio.setSelected(true);
                } else {
                    iv_stock_set_ratio.setSelected(false);
                }
                break;
        }
    }

    /**
     * 将数据提交服务器，更新状态
     */
    private void commit2Service(List<StockRemindModel> conditions) {
        // The loading view stays up until doMessage hides it when the task's reply reaches the
        // handler. The task receives the activity's own conditions list.
        loadingView.setVisibility(View.VISIBLE);
        StockRemindSaveAsyncTask task = new StockRemindSaveAsyncTask();
        task.setHandler(handler);
        task.setConditions(conditions);
        task.setStockCode(stockCode);
        task.execute();

    }

    /**
     * 请求服务器数据来更新UI状态
     */
    private void getDataFromService() {
        // The reply comes back to doMessage as STOCK_REMIND_SHOW_HANDLER_KEY.
        loadingView.setVisibility(View.VISIBLE);
        StockRemindShowAsyncTask task = new StockRemindShowAsyncTask();
        task.setHandler(handler);
        task.setStockCode(stockCode);
        task.execute();
    }


    @Override
    protected void doMessage(Message msg) {
        super.doMessage(msg);
        // The loading view is hidden for every message, including any that neither branch below
        // handles.
        loadingView.setVisibility(View.GONE);
        Bundle bundle = msg.getData();
        String code = bundle.getString("status");
        String info = bundle.getString("statusInfo");

        // A missing status is treated as a connection failure.
        if (code == null) {
            showToast(R.string.tip_connect_io_exception);
            return;
        }
        // STOCK_WARNING_SETTING_SAVE answers the commit; success shows the custom toast and closes the screen. STOCK_REMIND_SHOW_HANDLER_KEY
        // answers the initial load and fills the form.
        if (msg.what == CowboyHandlerKey.STOCK_WARNING_SETTING_SAVE) {
            Response response = bundle.getParcelable("response");
            if (response != null) {
                // Only the status "10000" counts as success; any other code shows the server's
                // statusInfo. If the response parcelable is missing, nothing happens beyond hiding
                // the loading view.
                if ("10000".equals(code)) {
                    customToast.showToast();

                    finish();
                } else {
                    showToast(info);
                }
            }
        } else if (msg.what == CowboyHandlerKey.STOCK_REMIND_SHOW_HANDLER_KEY) {
            StockRemindResponse response = bundle.getParcelable("response");
            if (response != null) {
                if ("10000".equals(code)) {
                    setUIData(response);
                } else {
                    showToast(info);
                }
            }

        }
    }

    /**
     * 请求数据更新UI状态
     */
    private void setUIData(StockRemindResponse response) {
        // Entries are mapped by type: "1" is raise, "2" is fall and "3" is ratio. Other types are
        // ignored, and a repeated type overwrites the earlier entry.
        ArrayList<StockRemindModel> conditionsList = response.getConditions();
        if (conditionsList != null && conditionsList.size() != 0) {
            for (int i = 0; i < conditionsList.size(); i++) {
                StockRemindModel resp = conditionsList.get(i);
                String type = resp.getAlertValueType();
                String status = resp.getAlertValueStatus();
                String value = resp.getAlertValue();
                if ("1".equals(type)) {
                    // setText fires the field's TextWatcher, so judgeNumber trims server values
                    // too. A status of "1" switches the icon on and anything else switches it off.
                    // The explicit compare call then shows the percentage or warning for the
                    // loaded value.
                    et_stock_raise_price.setText(value);
                    iv_stock_set_raise.setSelected("1".equals(status) ? true : false);
                    compareRaiseStock(value, true);

                } else if ("2".equals(type)) {
                    et_stock_fall_price.setText(value);
                    iv_stock_set_fall.setSelected("1".equals(status) ? true : false);
                    compareFallStock(value, true);
                } else if ("3".equals(type)) {
                    et_stock_ratio.setText(value);
                    iv_stock_set_ratio.setSelected("1".equals(status) ? true : false);
                }
            }
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideInputMethod() {
        // Clearing focus fires onFocusChange with hasFocus false, which switches off the icon of
        // an empty field that had focus.
        et_stock_raise_price.clearFocus();
        et_stock_fall_price.clearFocus();
        et_stock_ratio.clearFocus();
        // getCurrentFocus can be null right after all fields lose focus, so the window's decor
        // view supplies the token instead.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private boolean isNotificationEnabled(Context context) {

        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        // Works through reflection on AppOpsManager. It reads the static OP_POST_NOTIFICATION op
        // number; the argument to get is ignored because the field is static. It then calls
        // checkOpNoThrow(op, uid, package), and a result of 0, AppOpsManager.MODE_ALLOWED, means
        // notifications are allowed.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Each caught reflection failure is logged and counts as disabled, so onResume then shows
        // the prompt.
        return false;
    }

    private void showPromptDialog() {
        // Builds the dialog from item_stock_prompt_pop and relabels and recolours its two buttons;
        // both buttons dismiss the dialog.
        AlertDialog.Builder builderStockInfo = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewStockInfo = inflater.inflate(R.layout.item_stock_prompt_pop, null);
        TextView tv = (TextView) viewStockInfo.findViewById(R.id.tv_promote);
        tv.setText(R.string.stockNotification);
        Button btnCancel = (Button) viewStockInfo.findViewById(R.id.btnCancel);
        btnCancel.setTextColor(Color.parseColor("#007aff"));
        btnCancel.setText("暂不开启");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialogStockInfo.dismiss();
            }
        });
        Button btnOk = (Button) viewStockInfo.findViewById(R.id.btnSub);
        btnOk.setTextColor(Color.parseColor("#007aff"));
        btnOk.setText("前往开启");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到系统设置界面
                goToSet();
                // The settings screen is started before the dialog closes. Coming back later fires
                // onResume, which checks again.
                dialogStockInfo.dismiss();
            }
        });
        builderStockInfo.setView(viewStockInfo);
        // dialogStockInfo must be assigned before the buttons can be clicked, because both click
        // handlers and onResume read it.
        dialogStockInfo = builderStockInfo.create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialogStockInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogStockInfo.setCanceledOnTouchOutside(true);
        dialogStockInfo.show();
    }
    private void goToSet() {
        // Both branches open the general system settings screen through Settings.ACTION_SETTINGS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            return;
        }

    }

    /**
     * 比较上行的价格和实时最新价
     *
     * @param flag  是否更新UI状态
     */

    private void compareRaiseStock(String raise, boolean flag) {

        if (!TextUtils.isEmpty(raise)) {
            // A leading dot is padded before parsing, so ".5" becomes "0.5".
            if (raise.startsWith(".")) {
                raise = "0" + raise;
            }
            Double raiseMax = Double.parseDouble(raise);
            // The below and equal warnings are always shown whatever flag says; only the
            // percentage line follows flag. A price of 10 and a target of 10.5 give (10.5 − 10) /
            // 10 × 100 = 5.
            if (raiseMax < stockPrePrice) {
                raise_prompt.setText(R.string.setLowNotice);
                raise_prompt.setVisibility(View.VISIBLE);
            } else if (raiseMax == stockPrePrice) {
                raise_prompt.setText(R.string.setEqualsNotice);
                raise_prompt.setVisibility(View.VISIBLE);
            } else {
                double rateMax = stockPrePrice != 0 ? (raiseMax - stockPrePrice) / stockPrePrice * 100 : 100.0;
                raise_prompt.setText(getString(R.string.setRaisePercent, CowboyMathUtil.num2formate(rateMax, 2)) + "%");
                raise_prompt.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        } else {
            raise_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * 比较下行的价格和实时最新价
     *
     * @param flag 是否更新UI状态
     */
    private void compareFallStock(String fall, boolean flag) {

        if (!TextUtils.isEmpty(fall)) {
            if (fall.startsWith(".")) {
                fall = "0" + fall;
            }
            Double fallMin = Double.parseDouble(fall);
            // Mirrors compareRaiseStock. A floor above the current price shows setRaiseNotice, and
            // a price of 10 with a floor of 9 gives −10, displayed as 10.
            if (fallMin > stockPrePrice) {
                fall_prompt.setText(R.string.setRaiseNotice);
                fall_prompt.setVisibility(View.VISIBLE);
            } else if (fallMin == stockPrePrice) {
                fall_prompt.setText(R.string.setEqualsNotice);
                fall_prompt.setVisibility(View.VISIBLE);
            } else {
                double rateMin = stockPrePrice != 0 ? (fallMin - stockPrePrice) / stockPrePrice * 100 : 100.0;
                fall_prompt.setText(getString(R.string.setFallPercent, CowboyMathUtil.num2formate(Math.abs(rateMin), 2)) + "%");
                fall_prompt.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        } else {
            fall_prompt.setVisibility(View.GONE);
        }

    }

    /**
     * 点击头部完成按钮，提交提醒设置
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_desc_activity) {
            // Hiding the keyboard clears focus first, so onFocusChange settles the icons before
            // they are read.
            hideInputMethod();
            // The submission runs only when ClickUtils.isClickOk() returns true.
            if (ClickUtils.isClickOk()) {
                // The values are read again here instead of relying on the cached fields, which
                // only change on focus events.
                raise = et_stock_raise_price.getText().toString().trim();
                fall = et_stock_fall_price.getText().toString().trim();
                ratio = et_stock_ratio.getText().toString().trim();
                // Order matters: isValid may switch off the icons of empty fields, and the
                // selected snapshot has to be taken after that.
                if (isValid(raise, fall, ratio)) {
                    conditions.clear();

                    selectedRaise = iv_stock_set_raise.isSelected();
                    selectedFall = iv_stock_set_fall.isSelected();
                    selectedRatio = iv_stock_set_ratio.isSelected();

                    // Always builds three models, with types "1" to "3" in that order. Each
                    // carries its field's text, possibly empty, and a status of "1" or "0" taken
                    // from its icon.
                    for (int i = 1; i < 4; i++) {
                        StockRemindModel model = new StockRemindModel();
                        model.setAlertValueType(i + "");
                        if (i == 1) {
                            model.setAlertValue(raise);
                            model.setAlertValueStatus(selectedRaise ? "1" : "0");
                        } else if (i == 2) {
                            model.setAlertValue(fall);
                            model.setAlertValueStatus(selectedFall ? "1" : "0");
                        } else if (i == 3) {
                            model.setAlertValue(ratio);
                            model.setAlertValueStatus(selectedRatio ? "1" : "0");
                        }
                        conditions.add(model);
                    }

                    commit2Service(conditions);
                }
            }
        }
        // Returns false in every case, whichever item was clicked.
        return false;
    }
}
