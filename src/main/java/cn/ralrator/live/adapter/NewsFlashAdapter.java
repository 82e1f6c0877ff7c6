/*
 * Shows a timeline of news flashes in a RecyclerView using three row layouts: plain, live-tagged
 * and stock-tagged. The layout is picked from each model's additional type and tag list.
 * insertModel prepends newer items and appendModels adds older ones. After either,
 * formatModelsList runs over the whole list again so each model's week-time label, hour prefix and
 * header flag match its neighbours. Each holder's setData builds the content text with
 * formatNewsFlashContent, where the hour prefix is styled and a trailing link opens the item's
 * URL. Taps on the content text send the row position to the registered listener, and
 * changeItemOpenStateByPosition switches a row between four lines and full height.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.NewsFlashModel;
import cn.ralrator.live.model.NewsFlashTag;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.DateUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsFlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View-type codes. TYPE_NONE is also the fallback for rows without tags or with an unknown
     * type value.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_STOCK = 1;
    private final int TYPE_LIVE = 2;
    /**
     * 新闻快讯数据
     **/
    private ArrayList<NewsFlashModel> models = new ArrayList<NewsFlashModel>();
    /**
     * 上下文对象
     **/
    private Context mContext;
    /**
     * 内容文字大小
     **/
    private int fontSizeContent = 14;
    /**
     * item 中事件监听
     **/
    private OnNewsFlashContentClickListener onNewsFlashContentClickListener;

    public NewsFlashAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        if (null != onNewsFlashContentClickListener) {
            // The position comes from the tag set in onBindViewHolder, so it matches the row's
            // most recent bind.
            onNewsFlashContentClickListener.OnNewsFlashContentClick(v, (Integer) v.getTag(R.string.tag_id_news_content_open));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_NONE;
        NewsFlashModel model = models.get(position);
        ArrayList<NewsFlashTag> tags = model.getAdditionalList();
        String type = model.getAdditionalType();
        // A missing or empty tag list forces the plain layout, whatever the type value is. The
        // stock holder depends on this, because it reads the tags without a null check.
        if (tags == null || tags.isEmpty() || TextUtils.isEmpty(type)) {
            return viewType;
        }
        //type：1、直播 2、个股；如果值是1，就是直播；2就是个股
        if ("1".equals(type)) {
            viewType = TYPE_LIVE;
        } else if ("2".equals(type)) {
            viewType = TYPE_STOCK;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_LIVE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_flash_live, parent, false);
            // Each layout's content text view uses the adapter as its click listener. This is
            // attached once per created view, not on every bind.
            view.findViewById(R.id.tv_content_news_flash).setOnClickListener(this);
            return new NewsFlashLiveHolder(view);
        } else if (viewType == TYPE_STOCK) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_flash_stock, parent, false);
            view.findViewById(R.id.tv_content_news_flash).setOnClickListener(this);
            return new NewsFlashStockHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_flash_none, parent, false);
            view.findViewById(R.id.tv_content_news_flash).setOnClickListener(this);
            return new NewsFlashNoneHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsFlashModel model = models.get(position);
        // Stores the week-time label on the row's view under its tag key, so code that holds only
        // the view can read it.
        holder.itemView.setTag(R.string.tag_id_news_flash_time, model.getWeekTime());
        //设置展开与闭合数
        if (holder instanceof NewsFlashNoneHolder) {
            NewsFlashNoneHolder item = (NewsFlashNoneHolder) holder;
            item.tvContent.setTag(R.string.tag_id_news_content_open, position);
            item.setData(model);
        } else if (holder instanceof NewsFlashLiveHolder) {
            NewsFlashLiveHolder item = (NewsFlashLiveHolder) holder;
            item.tvContent.setTag(R.string.tag_id_news_content_open, position);
            item.setData(model);
        } else {
            NewsFlashStockHolder item = (NewsFlashStockHolder) holder;
            item.tvContent.setTag(R.string.tag_id_news_content_open, position);
            item.setData(model);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * 得到数据
     **/
    public ArrayList<NewsFlashModel> getModels() {
        // Returns the live list, not a copy; changes made through it skip formatting and
        // notification.
        return models;
    }

    /**
     * 插入数据
     **/
    public void insertModel(ArrayList<NewsFlashModel> models) {
        if (models != null && !models.isEmpty()) {
            // Newer items go to the front. The whole list is formatted again because the header
            // flag of the item that used to be first depends on what now comes before it.
            this.models.addAll(0, models);
            formatModelsList(this.models);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     **/
    public void appendModels(ArrayList<NewsFlashModel> models) {
        if (models != null && !models.isEmpty()) {
            this.models.addAll(models);
            formatModelsList(this.models);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前最新的新闻快讯的ID
     **/
    public String getFirstModelId() {
        // Returns an empty string when the list is empty.
        return models.isEmpty() ? "" : models.get(0).getId();
    }

    /**
     * 获取数据集合里面最后一个数据ID
     **/
    public String getLastModelId() {
        return models.isEmpty() ? "" : models.get(models.size() - 1).getId();
    }

    /**
     * 得到内容字体大小
     **/
    public int getFontSizeContent() {
        return fontSizeContent;
    }

    /**
     * 设置内容字体大小
     **/
    public void setFontSizeContent(int fontSizeContent) {
        this.fontSizeContent = fontSizeContent;
        // Rebinds all rows so that setData applies the new size to visible rows as well.
        notifyDataSetChanged();
    }

    /**
     * 设置item点击事件
     **/
    public void setOnNewsFlashContentClickListener(OnNewsFlashContentClickListener onNewsFlashContentClickListener) {
        this.onNewsFlashContentClickListener = onNewsFlashContentClickListener;
    }

    /**
     * 通过位置改变当前item的状态
     **/
    public void changeItemOpenStateByPosition(int position) {
        // Flips the open flag and rebinds only this row. setData then turns the flag into a
        // max-line limit of 4 or no limit.
        NewsFlashModel model = models.get(position);
        model.setOpen(!model.isOpen());
        notifyItemChanged(position);
    }

    /**
     * 跳转到个股页面
     **/
    private void goToStockInfoAct(String stockCode, String stockName) {
        // Does nothing when there is no stock code, so tags without codes cannot be tapped
        // through.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }
        Intent intent = new Intent(mContext, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到h5页面
     **/
    private void goToH5Act(String h5) {
        if (TextUtils.isEmpty(h5)) {
            return;
        }
        Intent intentWeb = new Intent(mContext, WebViewActivity.class);
        // Starts the web page with sharing enabled; an empty URL is ignored, as it is for stocks.
        intentWeb.putExtra("shareAble", true);
        intentWeb.putExtra("url", h5);
        mContext.startActivity(intentWeb);
    }

    /**
     * 格式化模型集合
     **/
    private void formatModelsList(ArrayList<NewsFlashModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        // Works in one pass in list order. Each item's header flag compares its week-time label
        // with that of the previous item.
        int modelSize = models.size();
        String lastWeekTime = "";
        String time;
        String weekTime;
        String hour;
        NewsFlashModel model;
        for (int i = 0; i < modelSize; ++i) {
            model = models.get(i);
            time = model.getTime();
            // Expects a time string at least 16 characters long. It takes characters 11 to 15 and
            // adds a space, so for a timestamp whose hour and minute sit at those indexes it
            // yields something like "09:30 ".
            hour = TextUtils.isEmpty(time) ? "" : time.substring(11, 16) + " ";
            weekTime = DateUtil.getTimeWithWeek(time);
            // The header shows only where the label changes. lastWeekTime starts empty, so the
            // first item shows a header whenever its label is non-empty. Three items with labels
            // A, A, B get flags true, false, true.
            model.setShowTime(!weekTime.equals(lastWeekTime));
            model.setWeekTime(weekTime);
            model.setHour(hour);
            lastWeekTime = weekTime;
        }
    }

    /**
     * 格式化文字内容
     **/
    private SpannableString formatNewsFlashContent(String hours, String title, String content, final String url) {
        // The trailing "更多>>" has 4 characters, so the spans below target the range from length -
        // 4 to length.
        String str = hours + title + content + "更多>>";
        SpannableString spanText = new SpannableString(str);
        if (!TextUtils.isEmpty(hours)) {
            int hoursLen = hours.length();
            // The hour prefix is coloured and bolded over its own length. For "09:30 " that covers
            // characters 0 to 6.
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#E43A3D")), 0, hoursLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, hoursLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int length = str.length();
        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#0F86FF")), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(0.9f), length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span on the trailing link opens the item's URL and records an analytics
        // event. It works only because setData sets LinkMovementMethod on the text view.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#0881FF"));
            }

            @Override
            public void onClick(View widget) {
                goToH5Act(url);
                MobclickAgent.onEvent(mContext, ClickEnum.news_flash_article.getId());
            }
        }, length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 个股apdaterview
     **/
    class NewsFlashStockHolder extends RecyclerView.ViewHolder {
        /**
         * 时间值
         **/
        private TextView tvTime;
        /**
         * 标题
         **/
        private TextView tvContent;
        /**
         * 个股集合视图
         **/
        private LinearLayout llStocks;

        public NewsFlashStockHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_news_flash);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_news_flash);
            llStocks = (LinearLayout) itemView.findViewById(R.id.ll_stocks_news_flash);
        }

        /**
         * 填充数据
         **/
        public void setData(NewsFlashModel model) {
            if (model == null) {
                return;
            }
            tvTime.setVisibility(model.isShowTime() ? View.VISIBLE : View.GONE);
            tvTime.setText(model.getWeekTime());
            // Closed rows are limited to 4 lines. requestLayout makes the new limit take effect
            // when a recycled view switches state.
            tvContent.setMaxLines(model.isOpen() ? Integer.MAX_VALUE : 4);
            tvContent.requestLayout();
            SpannableString spannableString = formatNewsFlashContent(model.getHour(), model.getTitle(), model.getContent(), model.getUrl());
            tvContent.setTextSize(fontSizeContent);
            tvContent.setText(spannableString);
            // Without this movement method the ClickableSpan in the text would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            // Clears name slots 1 to 3 left over from an earlier bind; child 0 is not used as a
            // name slot. The row layout needs at least four children.
            for (int i = 1; i < 4; i++) {
                TextView tv = ((TextView) llStocks.getChildAt(i));
                tv.setText(null);
            }
            ArrayList<NewsFlashTag> tags = model.getAdditionalList();
            // tags is non-null and non-empty here because of getItemViewType. Tags beyond the
            // name slots are not shown.
            int tagsSize = Math.min(tags.size(), llStocks.getChildCount() - 1);
            for (int i = 0; i < tagsSize; i++) {
                NewsFlashTag tag = tags.get(i);
                // Copied to final locals so each slot's listener opens the stock for its own tag.
                final String code = tag.getStockCode();
                final String name = tag.getName();
                TextView tv = ((TextView) llStocks.getChildAt(i + 1));
                tv.setText(tag.getName());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToStockInfoAct(code, name);
                        MobclickAgent.onEvent(mContext, ClickEnum.news_flash_article_avatar.getId());
                    }
                });
            }
        }
    }

    /**
     * 直播adapterview
     **/
    class NewsFlashLiveHolder extends RecyclerView.ViewHolder {
        /**
         * 时间值
         **/
        private TextView tvTime;
        /**
         * 标题
         **/
        private TextView tvContent;
        /**
         * 老师名字
         **/
        private TextView tvProfessor;
        /**
         * 直播标签容器
         **/
        private RelativeLayout rlLive;

        public NewsFlashLiveHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_news_flash);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_news_flash);
            tvProfessor = (TextView) itemView.findViewById(R.id.tv_professor);
            rlLive = (RelativeLayout) itemView.findViewById(R.id.rl_live_news_flash);

        }

        /**
         * 填充数据
         **/
        public void setData(NewsFlashModel model) {
            if (model == null) {
                return;
            }
            tvTime.setVisibility(model.isShowTime() ? View.VISIBLE : View.GONE);
            tvTime.setText(model.getWeekTime());
            tvContent.setMaxLines(model.isOpen() ? Integer.MAX_VALUE : 4);
            tvContent.requestLayout();
            SpannableString spannableString = formatNewsFlashContent(model.getHour(), model.getTitle(), model.getContent(), model.getUrl());
            tvContent.setTextSize(fontSizeContent);
            tvContent.setText(spannableString);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The professor label opens the same URL as the content's trailing link.
            final String url = model.getUrl();
            tvProfessor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToH5Act(url);
                }
            });
            ArrayList<NewsFlashTag> tags = model.getAdditionalList();
            if (tags == null || tags.isEmpty()) {
                return;
            }
            // Tags fill the live container's children from index 0. Extra tags beyond the child
            // count are dropped.
            int tagsSize = Math.min(tags.size(), rlLive.getChildCount());
            NewsFlashTag tag;
            for (int i = 0; i < tagsSize; i++) {
                tag = tags.get(i);
                TextView tv = ((TextView) rlLive.getChildAt(i));
                tv.setText(tag.getName());
            }
        }
    }

    /**
     * 无类型adapterview
     **/
    class NewsFlashNoneHolder extends RecyclerView.ViewHolder {
        /**
         * 时间值
         **/
        private TextView tvTime;
        /**
         * 标题
         **/
        private TextView tvContent;

        public NewsFlashNoneHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_news_flash);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content_news_flash);
        }

        /**
         * 填充数据
         **/
        public void setData(NewsFlashModel model) {
            if (model == null) {
                return;
            }
            tvTime.setVisibility(model.isShowTime() ? View.VISIBLE : View.GONE);
            tvTime.setText(model.getWeekTime());
            tvContent.setMaxLines(model.isOpen() ? Integer.MAX_VALUE : 4);
            tvContent.requestLayout();
            SpannableString spannableString = formatNewsFlashContent(model.getHour(), model.getTitle(), model.getContent(), model.getUrl());
            tvContent.setTextSize(fontSizeContent);
            tvContent.setText(spannableString);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 点击后回调接口
     **/
    public interface OnNewsFlashContentClickListener {
        void OnNewsFlashContentClick(View view, int position);
    }
}
