/*
 * Lists turntable prize history between a fixed header image at position 0 and a loading footer at
 * the last position, so prize i sits at adapter position i + 1. setList replaces the list and
 * appendList adds a page. A page of exactly ITEM_COUNT_ONCE items sets hasMoreData, which decides
 * whether the footer shows its progress bar and text. The footer's views are kept in fields when
 * it is created so appendList can update them directly. Prize rows use the adapter as click
 * listener and carry their model in the view tag. isLoading is only stored and returned for
 * callers.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.PrizeItemModel;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class TurntableHistoryAdapter extends RecyclerView.Adapter<TurntableHistoryAdapter.TurnHistoryViewHolder> implements View.OnClickListener {

    /**
     * After setList this field holds the caller's own list object rather than a copy.
     */
    private ArrayList<PrizeItemModel> prizeList = new ArrayList<>();

    private final int TYPE_HEADER = 0;
    /**
     * Negative so it cannot collide with the header or item types.
     */
    private final int TYPE_FOOTER = -1;
    private final int TYPE_ITEM = 1;

    private boolean hasMoreData;
    private boolean isLoading = false;
    /**
     * Page size: a page holding exactly this many items is read as meaning more may follow.
     */
    public static final int ITEM_COUNT_ONCE = 10;
    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private OnItemClickListener onItemClickListener;
    private RequestManager requestManager;
    private Context mContext;
    public static final String PRIZE_JIFEN = "JIFEN";
    public static final String PRIZE_COUPON = "COUPON";

    public TurntableHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        requestManager = Glide.with(mContext);

    }

    /**
     * When Utils.isListEmpty reports the list empty, nothing changes. Otherwise the list is
     * swapped in and 10 items set hasMoreData while 7 clear it. The footer and the RecyclerView
     * are not refreshed here.
     */
    public void setList(ArrayList<PrizeItemModel> models) {
        if (!Utils.isListEmpty(models)) {
            this.prizeList = models;
            hasMoreData = models.size() == ITEM_COUNT_ONCE;
        }
    }

    public ArrayList<PrizeItemModel> getList() {
        return prizeList;
    }

    /**
     * A page whose items are all already present counts as no new data. For example, a page of 10
     * new items keeps loading on, a page of 4 ends it, and resending the same 10 also ends it. The
     * footer is updated before the full refresh so it matches the new state.
     */
    public void appendList(ArrayList<PrizeItemModel> models) {
        boolean result = !Utils.isListEmpty(models);
        result = result && !prizeList.containsAll(models);
        if (result) {
            prizeList.addAll(models);
            hasMoreData = models.size() == ITEM_COUNT_ONCE;
        } else {
            hasMoreData = false;
        }
        if (hasMoreData) {
            setLoadingMore();
        } else {
            setNoMoreData();
        }
        notifyDataSetChanged();
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The footer fields stay null until the footer view is created, so these calls do nothing
     * before then.
     */
    private void setLoadingMore() {
        if (footerProgressBar != null) {
            footerProgressBar.setVisibility(View.VISIBLE);
        }
        if (footerTextView != null) {
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setText(mContext.getString(R.string.adding));
        }
    }

    /**
     * Hides both the spinner and the text, so the footer shows only its background.
     */
    private void setNoMoreData() {
        if (footerProgressBar != null) {
            footerProgressBar.setVisibility(View.GONE);
        }
        if (footerTextView != null) {
            footerTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, (PrizeItemModel) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View v, PrizeItemModel model);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    class TurnHistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView tv;

        TurnHistoryViewHolder(View itemView, int viewType) {
            super(itemView);
            // The header and footer have no prize views to look up, so their holders leave iv and
            // tv null.
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                return;
            }
            iv = itemView.findViewById(R.id.iv_turntable_history_item);
            tv = itemView.findViewById(R.id.tv_turntable_history_item);

        }
    }

    @NonNull
    @Override
    public TurnHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_HEADER) {
            ImageView iv = new ImageView(parent.getContext());
            view = iv;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and takes
            // its height from the image through adjustViewBounds.
            iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            iv.setImageResource(R.drawable.turntable_history);
            iv.setAdjustViewBounds(true);
        } else if (viewType == TYPE_FOOTER) {
            // The footer field is reset each time a footer view is created, so paging updates
            // reach the most recent one. Its state is set at once from the current hasMoreData.
            footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_foot_progress_view_layout, parent, false);
            footerView.setBackgroundResource(R.drawable.turntable_record_bg);
            footerProgressBar = footerView.findViewById(R.id.loading_progressbar);
            footerProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            footerTextView = footerView.findViewById(R.id.loading_textView);
            footerTextView.setTextSize(14.0f);
            footerTextView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white_color));
            if (hasMoreData) {
                setLoadingMore();
            } else {
                setNoMoreData();
            }
            return new TurnHistoryViewHolder(footerView, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.turntable_winning_item, parent, false);
            // Rows are a quarter of the display width tall, with 16dp side margins and 8dp top and
            // bottom margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CowboySetting.DISPLAY_WIDTH / 4);
            layoutParams.setMargins(Utils.dip2px(16), Utils.dip2px(8), Utils.dip2px(16), Utils.dip2px(8));
            view.setLayoutParams(layoutParams);
            view.setOnClickListener(this);
        }
        return new TurnHistoryViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull TurnHistoryViewHolder holder, int position) {
        int tempType = getItemViewType(position);
        if (tempType == TYPE_ITEM) {
            // The header takes position 0, so the list index is one less than the adapter
            // position.
            PrizeItemModel model = prizeList.get(position - 1);
            if (model == null) {
                return;
            }
            holder.itemView.setTag(model);
            // Only JIFEN and COUPON prizes get the entry arrow. Clearing the drawables for other
            // prizes keeps a recycled row from showing an arrow it no longer needs.
            if (PRIZE_JIFEN.equals(model.getPrizeType()) || PRIZE_COUPON.equals(model.getPrizeType())) {
                holder.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.turntable_history_item_entry), null);
            } else {
                holder.tv.setCompoundDrawables(null, null, null, null);
            }
            // With no picture path any pending load is cancelled and the image is cleared, so a
            // recycled row does not keep the previous prize's image.
            if (!TextUtils.isEmpty(model.getWinningPicPath())) {
                requestManager.load(model.getWinningPicPath()).into(holder.iv);
            } else {
                requestManager.clear(holder.iv);
                holder.iv.setImageDrawable(null);
            }
            // The spans cover only the title and its trailing newline. The date appended
            // afterwards falls outside these exclusive spans, so it keeps the view's plain style.
            String prizeTitle = model.getPrizeTitle() + "\n";
            String createTimeValue = model.getCreateTime();
            SpannableString title = new SpannableString(prizeTitle);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.hot_stock_ask_answer));
            title.setSpan(colorSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            title.setSpan(styleSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
            title.setSpan(sizeSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString createTime = new SpannableString(createTimeValue);
            holder.tv.setText(title);
            holder.tv.append(mContext.getResources().getString(R.string.turntable_winning_date) + createTime);
        }
    }

    // one header and one footer around the prize items
    @Override
    public int getItemCount() {
        // An empty list still gives a count of 2, so the header and footer always show.
        return prizeList.size() + 2;
    }
}
