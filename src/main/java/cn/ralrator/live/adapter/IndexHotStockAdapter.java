/*
 * Shows up to three hot-stock cards in a RecyclerView, each with a background picture chosen by
 * position, a title and content text. The position indexes two parallel three-entry arrays, one of
 * backgrounds and one of analytics event ids, and getItemCount caps the count at three to match. A
 * card tap opens WebViewActivity on the model's url and sends the matching event id.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.model.BaseModel;
import cn.ralrator.live.model.IndexHotStockModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.transformer.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexHotStockAdapter extends RecyclerView.Adapter<IndexHotStockAdapter.IndexHotStockHolder> {
    private Context mContext;
    private RequestOptions mRequestOptions;
    /**
     * Indexed by adapter position. Its three entries line up with umengIds and with the cap in
     * getItemCount.
     */
    private int[] drawableBgIds = new int[]{
            R.drawable.index_hot_stock_1,
            R.drawable.index_hot_stock_2,
            R.drawable.index_hot_stock_3
    };
    private String[] umengIds = new String[]{
            ClickEnum.index_hot_stock_1.getId(),
            ClickEnum.index_hot_stock_2.getId(),
            ClickEnum.index_hot_stock_3.getId()};
    private ArrayList<BaseModel> models = new ArrayList<>();
    
    public IndexHotStockAdapter(Context context) {
        mContext = context;
        mRequestOptions = new RequestOptions()
                .transform(new GlideRoundTransform(8));
    }
    
    /**
     * 首页卡片用：直接带上热股列表，resourceId 为栏目资源id。
     */
    public IndexHotStockAdapter(Context context, ArrayList<IndexHotStockModel> hotStockModels, String resourceId) {
        // Items are copied into a new BaseModel list so the IndexHotStockModel list can be stored
        // under the wider type. A null list leaves the adapter empty.
        this(context);
        if (hotStockModels != null) {
            setModels(new ArrayList<BaseModel>(hotStockModels));
        }
    }
    
    @Override
    public IndexHotStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_item_hot_stock, parent, false);
        return new IndexHotStockHolder(view);
    }
    
    @Override
    public void onBindViewHolder(IndexHotStockHolder holder, final int umengPosition) {
        // The plain resource is set first so the card shows its background at once. Glide then
        // loads the same drawable through the GlideRoundTransform options from the constructor and
        // replaces it.
        holder.ivBg.setImageResource(drawableBgIds[umengPosition]);
        Glide.with(mContext)
                .load(drawableBgIds[umengPosition])
                .apply(mRequestOptions)
                .into(holder.ivBg);
        BaseModel model = models.get(umengPosition);
        holder.tvTitle.setText(model.getTitle());
        holder.tvContent.setText(model.getContent());
        // The url is read at bind time and captured by the listener, and umengPosition is final so
        // the click can pick its event id from the array.
        final String url = model.getUrl();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToH5Act(url);
                MobclickAgent.onEvent(mContext, umengIds[umengPosition]);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        // More than three models still yields three cards; for example, five models show only the
        // first three. Fewer models show that many cards.
        return models.size() <= 3 ? models.size() : 3;
    }
    
    class IndexHotStockHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg;
        private TextView tvTitle;
        private TextView tvContent;
        
        IndexHotStockHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg_hot_stock_item);
            tvTitle = itemView.findViewById(R.id.tv_title_hot_stock_item);
            tvContent = itemView.findViewById(R.id.tv_content_hot_stock_item);
        }
    }
    
    public ArrayList<BaseModel> getModels() {
        return models;
    }
    
    /**
     * Null or empty input is ignored and the earlier cards remain.
     */
    public void setModels(ArrayList<BaseModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }
    
    /**
     * An empty url opens nothing. Otherwise the page opens with shareAble set to true.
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
}
