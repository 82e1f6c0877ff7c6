/*
 * Shows a footer row with a progress bar and a message, switched by an integer state code.
 * setViewState stores the code and renders it at once through switchViewContent. The default state
 * hides the whole view and loading shows the bar and text. End and error states hide the bar and
 * show a message, with the failure, timeout and IO messages underlined.
 */
package cn.ralrator.live.customview;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 自定义加载view,用于显示加载状态
 */
public class LoadingStatusView extends LinearLayout {

    /**加载状态常量===加载成功*/
    public static final int STATUS_DEFAULT = 0;
    /**加载状态常量===数据加载中*/
    public static final int STATUS_LOADING = STATUS_DEFAULT + 1;
    /**加载状态常量===停止加载*/
    public static final int STATUS_STOP_LOAD = STATUS_LOADING + 1;
    /**加载状态常量===加载失败*/
    public static final int STATUS_LOAD_FAIL = STATUS_STOP_LOAD + 1;
    /**加载状态常量===数据加载结束*/
    public static final int STATUS_DATA_END = STATUS_LOAD_FAIL + 1;
    /**加载状态常量===连接超时*/
    public static final int STATUS_CONNECT_OUT_TIME = STATUS_DATA_END + 1;
    /**加载状态常量===IO异常*/
    public static final int STATUS_IO_EXCEPTION = STATUS_CONNECT_OUT_TIME + 1;

    /**加载进度条*/
    private ProgressBar progressBar;
    /**加载文本*/
    private TextView textView;

    /**当前加载状态*/
    private int viewState;

    /**
     * 根据加载状态进行加载view内容切换
     */
    private void switchViewContent() {
        // A code outside the constants matches no case and changes nothing. STATUS_STOP_LOAD only
        // makes the view visible, leaving the bar and text as the previous state set them.
        switch (viewState) {
            case STATUS_DEFAULT:
                setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.tip_loading_data);
                // Paint.setFlags replaces every flag, so setting ANTI_ALIAS_FLAG also clears an
                // underline left by an earlier error state.
                textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                textView.getPaint().setAntiAlias(true);// 抗锯齿
                break;
            case STATUS_STOP_LOAD:
                setVisibility(View.VISIBLE);
                break;
            case STATUS_LOAD_FAIL:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.tip_load_data_fail_click);
                // The underline replaces all other flags, including anti-aliasing, which the next
                // line turns back on.
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);// 抗锯齿
                break;
            case STATUS_DATA_END:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.tip_load_end_of_data);
                textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                textView.getPaint().setAntiAlias(true);// 抗锯齿
                break;
            case STATUS_CONNECT_OUT_TIME:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.tip_connect_out_of_time);
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);// 抗锯齿
                break;
            case STATUS_IO_EXCEPTION:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.tip_connect_io_exception);
                textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                textView.getPaint().setAntiAlias(true);// 抗锯齿
                break;
        }
    }

    /**
     * viewState starts at 0 (STATUS_DEFAULT), but nothing renders it until setViewState is called,
     * so the view stays visible as inflated.
     */
    public LoadingStatusView(Context context) {
        super(context);

        LayoutInflater inflater=(LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its parent, so its rows become children here
        // before the lookups below.
        inflater.inflate(R.layout.listview_foot_progress_view_layout, this);

        progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
        textView = (TextView) findViewById(R.id.loading_textView);
    }

    /**
     * 获取当前显示状态
     * @return
     */
    public int getViewState() {
        return viewState;
    }

    /**
     * 设置加载view的显示状态
     * @param viewState
     */
    public void setViewState(int viewState) {
        // Setting the same state again still re-renders, which resets the text and flags.
        this.viewState = viewState;
        // 根据状态切换view内容
        switchViewContent();
    }

    /**
     * 获取加载文本view
     * @return
     */
    public TextView getTextView() {
        // Text set through this view is replaced on the next setViewState call to any state that
        // sets text.
        return textView;
    }

}
