/*
 * Shows the stocks recommended for one chosen day, with a calendar for choosing the day. onCreate
 * sends a first request with no date, so the server picks the day. Each request runs in an
 * AlphaHistoryAsyncTask that posts to the activity's handler. doMessage then passes the result to
 * dealResponse, which sets the title and rebuilds the stock rows. Only the first response moves
 * the calendar, to the date parsed from its title. API 21 and 22 use the system CalendarView and
 * other levels use MaterialCalendarView, and both paths must keep the same version test.
 */
package cn.ralrator.live.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.R;
import cn.ralrator.live.asyncTask.AlphaHistoryAsyncTask;
import cn.ralrator.live.protocol.to.AlphaHistoryResponse;
import cn.ralrator.live.quotes.searchStock.model.SearchStockModel;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.Utils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlphaHistoryActivity extends BasicActivity {
    private ProgressBar progressBar;
    private LinearLayout layoutResult;
    private MaterialCalendarView mcv;
    private TextView tvTitle, tvNoHint;
    private String hintNoStocks;
    private CalendarView calendarView;
    /**
     * Cleared after the first response that has a title containing 日, so later responses never
     * move a calendar the user has already moved.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_history_stocks);

        initView();
        // A null time point leaves the day to the server; the returned title then decides where
        // the calendar starts.
        requestHistoryStock(null);
    }

    /**
     * init views
     */
    private void initView(){
        initToolbar();
        initStocksWindow();
        initCalendarView();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_history_stocks);
        toolbar.setTitle(getResources().getString(R.string.history_stocks));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.back_dark_selector));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initStocksWindow(){
        hintNoStocks = getResources().getString(R.string.history_stocks_no);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_history);
        tvTitle = (TextView) findViewById(R.id.tv_history_stocks_title);
        layoutResult = (LinearLayout) findViewById(R.id.layout_result);
        tvNoHint = (TextView) findViewById(R.id.tv_no_stocks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with pageOff in onPause under the same page key and arguments.
        CowboyAgent.pageOn("ALPHA_STOCK_HISTORY","1","","1");
    }

    @Override
    protected void onPause() {
        super.onPause();
        CowboyAgent.pageOff("ALPHA_STOCK_HISTORY","1","","1");
    }

    /**
     * init MaterialCalendarView && systemCalendarView
     */
    private void initCalendarView(){
        mcv = (MaterialCalendarView) findViewById(R.id.mcv);
        calendarView = (CalendarView) findViewById(R.id.calendarView);

        /**
         * 5.0 and 5.1 use the system CalendarView
         */
        if (Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22) {
            initMcv();
        } else {
            mcv.setVisibility(View.GONE);
            calendarView.setVisibility(View.VISIBLE);
            calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
                // The month is zero-based, so one is added and nothing is zero-padded: month index
                // 0 and day 5 give "year-1-5".
                String param = year + "-" + (month+1)+ "-" + dayOfMonth;
                // The view tag holds the last date requested. Picking the same day again sends
                // nothing, while the first pick always requests because the tag starts null.
                if (!param.equals(view.getTag())) {
                    requestHistoryStock(param);
                    progressBar.setVisibility(View.VISIBLE);
                }
                view.setTag(param);
            });
        }
    }

    private void initMcv() {
        mcv = (MaterialCalendarView) findViewById(R.id.mcv);
        // If the layout has no MaterialCalendarView, no formatter, decorators or listener are
        // installed.
        if(mcv == null){
            return;
        }

        // The header reads as year, the localized year suffix, the 1-based month, then the month
        // suffix.
        mcv.setTitleFormatter(day -> {
            StringBuffer buffer = new StringBuffer();
            int year = day.getYear();
            int month = day.getMonth() + 1;
            return buffer.append(year).append(getResources().getString(R.string.year)).append(month).append(getResources().getString(R.string.month));
        });

        mcv.addDecorators(new HighlightWeekendsDecorator(), new TodayDecorator());

        // Shows today as selected until the first response replaces it with the date from its
        // title.
        mcv.setSelectedDate(CalendarDay.today());
        mcv.setOnDateChangedListener((widget, date, selected) -> {
            String param = date.getYear()+"-"+(date.getMonth()+1)+"-"+date.getDay();
            if(!param.equals(mcv.getTag())){
                requestHistoryStock(param);
                progressBar.setVisibility(View.VISIBLE);
            }
            // The selected flag is ignored, so a tap that deselects a day selects it again.
            widget.setSelectedDate(date);
            mcv.setTag(param);
        });
    }

    /**
     * A missing status means the request failed to connect. The progress bar is hidden in every
     * case, including unknown message codes.
     */
    @Override
    protected void doMessage(Message msg) {
        Bundle bundle = msg.getData();
        String status = bundle.getString("status");
        String statusInfo = bundle.getString("statusInfo");
        progressBar.setVisibility(View.INVISIBLE);
        if(status == null){
            Toast.makeText(AlphaHistoryActivity.this, R.string.tip_connect_io_exception, Toast.LENGTH_SHORT).show();
        }else {
            switch (msg.what){
                case CowboyHandlerKey.ALPHA_HISTORY_STOCK:
                    AlphaHistoryResponse response = bundle.getParcelable("alpha_history_stock");
                    if(response == null){
                        Toast.makeText(AlphaHistoryActivity.this, statusInfo, Toast.LENGTH_SHORT).show();
                    }else {
                        dealResponse(response);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void dealResponse(AlphaHistoryResponse response) {
        // Responses without a status are dropped. Otherwise the server's status text becomes the
        // hint shown when the day has no stocks.
        if(response.getResponseStatus() != null){
            hintNoStocks = response.getResponseStatus().getStatusInfo();
            String title = response.getTitleTime();

            tvTitle.setText(title);

            // The title must begin with a date of the form yyyy年MM月dd日. It is cut just after the
            // first 日, and the check that this index is above zero ensures at least one character
            // comes before it.
            if (isFirst && !TextUtils.isEmpty(title) && title.indexOf("日") > 0) {
                String timeTitle = title.substring(0,title.indexOf("日") + 1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                Date date = null;
                try {
                    // On a parse failure the date stays null and the calendar is left as it is.
                    // isFirst is still cleared, so no later title is tried.
                    date = sdf.parse(timeTitle);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date != null) {
                    if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                        calendarView.setDate(date.getTime());
                    } else{
                        mcv.setSelectedDate(date);
                        // Besides selecting the date, this pages the calendar to that month so the
                        // date is visible.
                        mcv.setCurrentDate(date);
                    }
                }

                isFirst = false;
            }

            ArrayList<SearchStockModel> stockList = response.getDailyRecommendStocks();
            setStocksList(stockList, layoutResult);
        }
    }

    private void setStocksList(ArrayList<SearchStockModel> stockModels, LinearLayout layout) {

        // Old rows are always cleared first, so an empty or null list leaves only the hint.
        layout.removeAllViews();
        if(stockModels == null || stockModels.isEmpty()){
            tvNoHint.setVisibility(View.VISIBLE);
            tvNoHint.setText(hintNoStocks);
        }else{
            tvNoHint.setVisibility(View.INVISIBLE);
            for(int i = 0, length = stockModels.size(); i < length; i++){
                View stockView = createStockView(stockModels.get(i).getStockName(), stockModels.get(i).getStockCode());
                layout.addView(stockView);
            }
        }
    }

    private View createStockView(String stockName, String stockCode){

        // Inflated without a parent, so the layout params below are set by hand rather than read
        // from the item XML.
        View view = LayoutInflater.from(this).inflate(R.layout.alpha_history_stock_item, null);
        TextView tvStockName = (TextView) view.findViewById(R.id.tv_alpha_stock_name);
        TextView tvStockCode = (TextView) view.findViewById(R.id.tv_alpha_stock_code);
        tvStockName.setText(stockName);
        tvStockCode.setText(stockCode);

        // Full width, weight 1, a 5dp margin on every side, centred.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        int margin = Utils.dip2px(5f);
        params.setMargins(margin, margin, margin, margin);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);

        return view;
    }

    private void requestHistoryStock(String timePoint){
        // Each request uses a new task because an AsyncTask can run only once. The handler routes
        // the result back to doMessage.
        AlphaHistoryAsyncTask task = new AlphaHistoryAsyncTask();
        task.setHandler(handler);
        task.setCreateTime(timePoint);
        task.execute();
    }

    private class HighlightWeekendsDecorator implements DayViewDecorator {

        /**
         * One Calendar is reused for every day checked, so this decorator assumes calls on a
         * single thread.
         */
        private final Calendar calendar = Calendar.getInstance();

        @Override public boolean shouldDecorate(CalendarDay day) {
            // Copies the day into the shared Calendar to get its day of week; only Saturday and
            // Sunday are greyed.
            day.copyTo(calendar);
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
        }

        @Override public void decorate(DayViewFacade view) {
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(AlphaHistoryActivity.this, R.color.history_calendar_text_color_gray)));
        }
    }

    private class TodayDecorator implements DayViewDecorator {

        /**
         * Captured once at construction, so if the page stays open past midnight the ring stays on
         * the earlier day.
         */
        private CalendarDay date;

        TodayDecorator() {
            date = CalendarDay.today();
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.equals(date);
        }

        @Override
        public void decorate(DayViewFacade view) {
            Drawable drawable = ContextCompat.getDrawable(AlphaHistoryActivity.this, R.drawable.shape_calendar_today_ring);
            // If the ring drawable cannot be loaded, the day keeps its default background.
            if(drawable != null){
                view.setBackgroundDrawable(drawable);
            }
        }
    }



}
