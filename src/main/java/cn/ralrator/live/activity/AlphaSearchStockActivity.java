/*
 * Stock search screen for an analysis flow. It reads a title and a type from the launching Intent
 * and lets the user type a code or name into a field guarded by an emoji filter and a
 * 200-character cap. Stocks appear in a three-column grid. The activity and StocksAdapter share
 * the `stocks` list, which the adapter refills from either a search response or a saved copy of
 * the user's holdings, and the row binder reads the current input to colour the matched part red.
 * Tapping a row opens AlphaDiagnoseActivity with the stock and the original extras, then closes
 * this screen.
 */
package cn.ralrator.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;
import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlphaSearchStockActivity extends BasicActivity {
    private EditText stockIdEt;
    private TextView tvOptional;
    private RecyclerView recyclerView;
    private ScrollView scrollView;
    private TextView tvRecyclerHint;
    private LayoutInflater inflater;
    private StocksAdapter adapter;
    /**
     * True while the holdings panel is collapsed; switchOptionalStock flips it and
     * showSelectResult forces it back to true.
     */
    private boolean arrowClosed = true;
    private String alphaTitle;
    /**
     * Type taken from the launching Intent, 1 when the extra is absent; passed on unchanged to the
     * diagnose screen.
     */
    private int proType;

    /**
     * Backing list for the grid, shared by the activity and StocksAdapter; the adapter methods
     * clear and refill it in place rather than replacing it, so getItemCount and setInfoToTarget
     * always read the same object.
     */
    private List<SearchStockModel> stocks = new ArrayList<>();

    /**
     * Installed by setIntentInfo and applied in array order: the emoji check runs first, then the
     * length cap limits the whole field to 200 characters.
     */
    private InputFilter[] inputFilterArray = {
            new InputFilter() {
                // Matches a character in the surrogate-pair ranges or the U+2600 to U+27FF block
                // listed below.
                Pattern emoji = Pattern.compile(
                        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    // find() scans the whole inserted chunk, so one match anywhere rejects all of
                    // it: pasting "600519" followed by an emoji inserts nothing, and a toast tells
                    // the user why.
                    Matcher emojiMatcher = emoji.matcher(source);
                    if (emojiMatcher.find()) {
                        Toast.makeText(AlphaSearchStockActivity.this, R.string.illegal_emoji_character, Toast.LENGTH_SHORT).show();
                        return "";
                    }
                    // Returning source keeps the insertion as typed; the length filter then cuts
                    // it short if the field would pass 200 characters.
                    return source;
                }
            },
            new InputFilter.LengthFilter(200)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and later the content is laid out behind the system bars, the translucent
        // flags are cleared so the app draws the bar backgrounds itself, and the status bar takes
        // the search background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.alpha_search_background_color));
        }
        setContentView(R.layout.alpha_search_stock_layout);
        alphaTitle = getIntent().getStringExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE);
        proType = getIntent().getIntExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE,1);

        initView();
    }

    /**
     * Order matters: findView binds the views the later steps use, and setRecyclerView creates the
     * adapter that the text watcher calls when the field is emptied.
     */
    private void initView() {
        findView();
        initToolbar();
        setIntentInfo();
        setRecyclerView();
    }

    private void findView() {
        stockIdEt = this.findViewById(R.id.et_stock_input);
        setEtInputEvent();
        // With adjust-resize the window shrinks when the keyboard opens, so the result list stays
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tvOptional = this.findViewById(R.id.tv_optional);
        scrollView = this.findViewById(R.id.scrollview);
        tvRecyclerHint = this.findViewById(R.id.tv_recycler_hint);
        recyclerView = this.findViewById(R.id.recycler_stocks);

        //延时0.5秒弹出输入法
        Timer timer = new Timer();
        // The Timer is local, fires once and runs the task on its own thread rather than the main
        // thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) stockIdEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(stockIdEt, 0);
            }
        }, 500);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.stock_search);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white_color));
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_light_selector);
        // The back arrow takes the same path as the system back key, which also finishes the
        // activity.
        toolbar.setNavigationOnClickListener((View v) -> onBackPressed());
    }

    private void setIntentInfo() {
        // Without a VALID_ID value the holdings toggle is hidden and the input shows a search icon
        // on its left instead.
        if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            tvOptional.setVisibility(View.GONE);
            stockIdEt.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.search_ask_stock), null, null, null);
        }
        stockIdEt.setFilters(inputFilterArray);
    }

    private void setEtInputEvent() {
        stockIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of 1 to 8 characters is normalised to trimmed upper case, so " 600a "
                // becomes "600A".
                if (s.length() > 0 && s.length() < 9) {
                    String input = s.toString().trim().toUpperCase();

                }
                // Emptying the field clears the grid through the adapter, which must already exist
                // by then.
                if (s.length() == 0) {
                    adapter.cleanData();
                }
            }
        });
    }

    /**
     * 我的持仓
     */
    public void clickPersonalStock(View v) {
        // Public with a single View parameter, the form a layout click handler takes; it only
        // forwards to the toggle.
        switchOptionalStock();
    }

    /**
     * 切换我的持仓
     */
    private void switchOptionalStock() {
        // Expanding points the arrow up, shows the list area and hint, and swaps the grid to the
        // saved holdings; collapsing only hides the list area and leaves the grid contents as they
        // are.
        if (arrowClosed) {
            tvOptional.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_top_ask_stock), null);
            scrollView.setVisibility(View.VISIBLE);
            tvRecyclerHint.setVisibility(View.VISIBLE);
            adapter.showOptionalStocks();
        } else {
            String input = stockIdEt.getText().toString().trim().toUpperCase();
            tvOptional.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_bottom_ask_stock), null);
            scrollView.setVisibility(View.GONE);
        }
        // Flipped after either branch, so successive taps alternate open, closed, open.
        arrowClosed = !arrowClosed;
    }

    /**
     * Shows the list area for search results, hides the holdings hint and, if the panel was open,
     * marks it closed with the down arrow so the next toggle reopens it.
     */
    private void showSelectResult() {
        scrollView.setVisibility(View.VISIBLE);
        tvRecyclerHint.setVisibility(View.GONE);
        // 收起我的持仓箭头
        if (!arrowClosed) {
            arrowClosed = true;
            tvOptional.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.arrow_bottom_ask_stock), null);
        }
    }

    private void setRecyclerView() {
        // Three cells per row; the inflater stored below is the one onCreateViewHolder uses.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        inflater = LayoutInflater.from(this);
        adapter = new StocksAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders the shared stocks list; stocksOptional keeps the holdings so showOptionalStocks can
     * bring them back after a search has replaced the grid.
     */
    private class StocksAdapter extends RecyclerView.Adapter<StocksViewHolder> {
        private List<SearchStockModel> stocksOptional = new ArrayList<>();

        void setOptionalStocks(List<SearchStockModel> stocksOptional) {
            if (stocksOptional == null || stocks == null) {
                return;
            }
            //过滤掉指数开头的zs
            for (int i = stocksOptional.size() - 1; i >= 0; i--) {
                if (stocksOptional.get(i).getStockCode().startsWith("zs")) {
                    stocksOptional.remove(i);
                }
            }
            stocks.clear();
            // Keeps the filtered holdings for showOptionalStocks and puts them on screen at once.
            this.stocksOptional.addAll(stocksOptional);
            stocks.addAll(stocksOptional);
            notifyDataSetChanged();
        }

        /**
         * Replaces the grid with a search response after dropping entries whose code starts with
         * "zs"; entries with an empty code are kept, and the response list itself is modified.
         */
        public void setData(List<SearchStockModel> response) {
            if (response == null || stocks == null) {
                return;
            }
            //过滤掉指数开头的zs
            for (int i = response.size() - 1; i >= 0; i--) {
                SearchStockModel searchStockModel = response.get(i);
                if (!TextUtils.isEmpty(searchStockModel.getStockCode()) && searchStockModel.getStockCode().startsWith("zs")) {
                    response.remove(i);
                }
            }
            stocks.clear();
            stocks.addAll(response);

            notifyDataSetChanged();
        }

        private void cleanData() {
            if (stocks != null) {
                stocks.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Shows the saved holdings, which stay empty until setOptionalStocks has run.
         */
        private void showOptionalStocks() {
            if (stocks != null) {
                stocks.clear();
                stocks.addAll(stocksOptional);
                notifyDataSetChanged();
            }
        }

        @Override
        public StocksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            View view = inflater.inflate(R.layout.asking_stock_item, parent, false);
            return new StocksViewHolder(view);
        }

        @Override
        public void onBindViewHolder(StocksViewHolder holder, int position) {
            setInfoToTarget(holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so each change to stocks has to be followed by
            // notifyDataSetChanged, as every adapter method here does.
            return stocks.size();
        }
    }

    private class StocksViewHolder extends RecyclerView.ViewHolder {
        private CardView cardViewStock;
        private TextView tvStockName;
        private TextView tvStockCode;


        StocksViewHolder(View itemView) {
            super(itemView);
            cardViewStock = itemView.findViewById(R.id.card_view_stock);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            tvStockCode = itemView.findViewById(R.id.tv_stock_code);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void setInfoToTarget(StocksViewHolder holder, int position) {
        if (stocks == null) {
            return;
        }
        SearchStockModel searchStockModel = stocks.get(position);
        if (searchStockModel != null) {
            CharSequence searchStr = stockIdEt.getText();
            // Digit-only input is highlighted in the code, any other input in the name; empty
            // input counts as digits because the pattern allows zero characters.
            boolean isNumber = isNumber(searchStr.toString());
            String sInput = searchStockModel.getStockName();
            String code = searchStockModel.getStockCode();
            if (!TextUtils.isEmpty(sInput)) {
                SpannableString spannableString = new SpannableString(sInput);
                // Matching is case-sensitive against the raw field text: name "China Bank" with
                // input "Bank" gives index 6, so characters 6 to 10 turn red.
                int index = sInput.indexOf(searchStr.toString());
                if (!isNumber && index >= 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
                    spannableString.setSpan(colorSpan, index, index + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvStockName.setText(spannableString);
            }
            if (!TextUtils.isEmpty(code)) {
                SpannableString spannableString = new SpannableString(code);
                // Code "600519" with input "600" colours characters 0 to 3; empty input gives
                // index 0 and a zero-width span.
                int index = code.indexOf(searchStr.toString());
                if (isNumber && index >= 0) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff0000);
                    spannableString.setSpan(colorSpan, index, index + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvStockCode.setText(spannableString);
            }

            // The listener captures this row's code and name, so a recycled holder gets a fresh
            // listener on every bind.
            holder.cardViewStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AlphaSearchStockActivity.this, AlphaDiagnoseActivity.class);
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, code);
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, sInput);
                    intent.putExtra(CowboyTransDocument.ALPHA_LEAFLET_TYPE, proType);
                    intent.putExtra(CowboyTransDocument.ALPHA_ANALYZE_DIAGNOSE_TITLE, alphaTitle);
                    startActivity(intent);
                    // Finishing here means back from the diagnose screen does not return to the
                    // search.
                    finish();
                }
            });
        }
    }

    private boolean isNumber(String value) {
        // matches() needs the whole string to be digits, so "600519" and "" pass while "60A"
        // fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with pageOff in onPause using the same arguments, so each visible period is
        // reported as one page view.
        CowboyAgent.pageOn("ALPHA_DIAGNOSE_SEARCH_STOCK", "2", "", "1");
    }

    @Override
    protected void onPause() {
        super.onPause();

        CowboyAgent.pageOff("ALPHA_DIAGNOSE_SEARCH_STOCK", "2", "", "1");
    }

    @Override
    protected void doMessage(Message msg) {

    }
}
