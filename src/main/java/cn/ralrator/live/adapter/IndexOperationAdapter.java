/*
 * Shows operation items in a RecyclerView as either an image-and-text row or a plain text row,
 * chosen by whether the item has an image URL. The model list is replaced through setModels, and
 * onBindViewHolder hands each row to the binder that matches its view type. Both binders fill the
 * row and attach a click listener that opens the item's URL in WebViewActivity and reports a
 * MobclickAgent event. getItemViewType and onCreateViewHolder must agree on the type codes,
 * because RecyclerView reuses holders by type.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.AnchorCritiqueActivity;
import cn.ralrator.live.activity.InvestorsCollegeActivity;
import cn.ralrator.live.activity.MainActivity;
import cn.ralrator.live.activity.NewsFlashActivity;
import cn.ralrator.live.activity.NewsInterpretationActivity;
import cn.ralrator.live.activity.TreasureActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.model.OperationItemModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.JumpEnum;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexOperationAdapter extends RecyclerView.Adapter<IndexOperationAdapter.OperationViewHolder> {

    /**
     * View type codes 0, 1 and 2, each built from the previous one plus one so they stay distinct.
     */
    private final int TYPE_RICH_TEXT = 0;
    private final int TYPE_TEXT = TYPE_RICH_TEXT + 1;
    private final int TYPE_COLUMN = TYPE_TEXT + 1;

    private Context mContext;
    /**
     * Converted from dp to pixels once, when the adapter is constructed; dp16 is the horizontal
     * margin that setDataText applies.
     */
    private int dp16 = Utils.dip2px(16f);
    private int dp8 = Utils.dip2px(8f);
    private ArrayList<OperationItemModel> models = new ArrayList<>();
    /**
     * Shared by every cover load: the discover drawable shows while the image loads and again if
     * the load fails.
     */
    private RequestOptions optionsCover = new RequestOptions().placeholder(R.drawable.discover).error(R.drawable.discover);

    public IndexOperationAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item whose imgUrl is null or "" gets TYPE_TEXT (1), and any non-empty
        // URL gets TYPE_RICH_TEXT (0).
        return !TextUtils.isEmpty(models.get(position).getImgUrl()) ? TYPE_RICH_TEXT : TYPE_TEXT;
    }

    @Override
    public OperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the layout params resolve against the
        // RecyclerView; RecyclerView attaches the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = null;
        if (viewType == TYPE_COLUMN) {
            view = layoutInflater.inflate(R.layout.item_index_operation_column, parent, false);
        } else {
            // Any type other than TYPE_COLUMN and TYPE_RICH_TEXT inflates item_textview, so
            // TYPE_TEXT rows take this branch.
            view = viewType == TYPE_RICH_TEXT ? layoutInflater.inflate(R.layout.item_index_operation_rich_text, parent, false) : layoutInflater.inflate(R.layout.item_textview, parent, false);
        }
        return new OperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperationViewHolder holder, int position) {
        OperationItemModel item = models.get(position);
        // The type is recomputed from the same model, so the binder chosen matches the layout that
        // onCreateViewHolder inflated for it.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_RICH_TEXT) {
            setDataRichText(item, holder, position);
        } else {
            setDataText(item, holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    private void setDataRichText(OperationItemModel item, OperationViewHolder holder, int position) {
        holder.tvTitle.setText(item.getTitle());

        String imgUrl = item.getImgUrl();
        // With no URL the pending load is cleared and the default cover shown, so a recycled
        // holder does not keep the image it last showed.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).apply(optionsCover).into(holder.ivCover);
        } else {
            Glide.with(mContext).clear(holder.ivCover);
            holder.ivCover.setImageResource(R.drawable.discover);
        }
        holder.tvContent.setText(item.getContent());

        // The URL is copied into a local so the lambda keeps this bind's value; each rebind
        // replaces the listener.
        String url = item.getUrl();
        holder.itemView.setOnClickListener((view) -> {
            goToH5Act(url);
            MobclickAgent.onEvent(mContext, ClickEnum.index_operation_article.getId());
        });
    }

    /**
     * The margins are written on both branches because a recycled holder keeps whatever margin its
     * previous position set.
     */
    private void setDataText(OperationItemModel item, OperationViewHolder holder, int position) {
        // Only the row at adapter position 1 gets the larger top margin (24dp). Other positions
        // get the 6dp top margin of item_textview.
        if (position == 1) {
            setMargins(holder.tvTitle, dp16, Utils.dip2px(24f), dp16, Utils.dip2px(6f));
        } else {
            setMargins(holder.tvTitle, dp16, Utils.dip2px(6f), dp16, Utils.dip2px(6f));
        }
        holder.tvTitle.setText(item.getTitle());
        String url = item.getUrl();
        // The listener is attached to the title view, not itemView, so only taps on the text are
        // handled.
        holder.tvTitle.setOnClickListener((view) -> {
            goToH5Act(url);
            MobclickAgent.onEvent(mContext, ClickEnum.index_operation_head.getId());
        });
    }

    /**
     * Returns the adapter's live list; a caller that changes it must notify the adapter itself.
     */
    public ArrayList<OperationItemModel> getModels() {
        return models;
    }

    /**
     * A null or empty list is ignored, so this method cannot clear the adapter. The list is kept
     * by reference and becomes the adapter's backing list.
     */
    public void setModels(ArrayList<OperationItemModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Maps a navigation code to a screen. An empty code, or a code with no case such as "2", does
     * nothing. For example, "8" opens MainActivity with tabSelected "2".
     */
    private void clickNavigationItem(String code, String url) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        switch (code) {
            case "0":
                goToH5Act(url);
                break;
            case "1":
                JumpEnum.INSTANCE.goAskStockNewAct(null);
                break;
            case "3":
                openActivity(TreasureActivity.class);
                break;
            case "5":
                openActivity(NewsFlashActivity.class);
                break;
            case "6":
                openActivity(NewsInterpretationActivity.class);
                break;
            case "8":
                goToMainActTabLive();
                break;
            case "9":
                openActivity(AnchorCritiqueActivity.class);
                break;
            case "10":
                openActivity(InvestorsCollegeActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty URL returns without starting anything. Otherwise the URL and shareAble true
     * go to WebViewActivity as extras.
     */
    private void goToH5Act(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("shareAble", true);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    private void openActivity(Class<?> clazz) {
        mContext.startActivity(new Intent(mContext, clazz));
    }

    private void goToMainActTabLive() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("tabSelected", "2");
        mContext.startActivity(intent);
    }

    private void setMargins(View view, int left, int top, int right, int bottom) {
        // Only views whose layout params carry margins are changed. requestLayout makes the new
        // margins take effect on the next layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Caches the view lookups for one row. A field whose id is not in the inflated layout stays
     * null, so each binder uses only the views of its own layout.
     */
    class OperationViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivCover;
        private ImageView ivBg;
        private ConstraintLayout operation_layout;

        OperationViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title_operation);
            tvContent = itemView.findViewById(R.id.tv_content_operation);
            ivCover = itemView.findViewById(R.id.iv_operation_item);
            ivBg = itemView.findViewById(R.id.iv_bg_operation_item);
            operation_layout = itemView.findViewById(R.id.operation_layout);
        }
    }
}
