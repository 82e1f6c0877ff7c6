/*
 * Binds the home feed: each FirstResourceModel becomes one card, and the number parsed from its
 * type string decides how its contentJson is decoded and shown. The list-style sections (hot
 * points, crazy stocks, famous, video and banners) fill a nested ListView through
 * IndexListViewAdapter, and fixListViewHeight then stretches that ListView to fit all its rows.
 * Hot stocks and show records fill a nested horizontal RecyclerView instead. Item clicks open
 * WebViewActivity or VideoInfoActivity and then log the click through clickEvent and the Baidu and
 * Umeng analytics SDKs. The intent and listViewAdapter fields are shared by all cards rather than
 * kept per card.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.VideoInfoActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.asyncTask.ClickEventLogAsyncTask;
import cn.ralrator.live.customview.FullyLinearLayoutManager;
import cn.ralrator.live.model.FirstResourceModel;
import cn.ralrator.live.model.IndexBannerModel;
import cn.ralrator.live.model.IndexCrazyStockModel;
import cn.ralrator.live.model.IndexFamousModel;
import cn.ralrator.live.model.IndexHotPointModel;
import cn.ralrator.live.model.IndexHotStockModel;
import cn.ralrator.live.model.IndexShowRecordModel;
import cn.ralrator.live.model.IndexVideoModel;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.JsonUtil;
import cn.ralrator.live.util.Utils;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;

import org.codehaus.jackson.type.TypeReference;

/**
 * Items come from mItemLists in BaseRecyclerAdapter. Every card uses one layout and one view type,
 * so each bind must set the visibility of both the nested ListView and the nested RecyclerView
 * itself.
 */
public class IndexAdapter extends BaseRecyclerAdapter<FirstResourceModel, IndexAdapter.IndexRecyclerViewHolder> {

    /**
     * One Intent field is shared by the click handlers. Handlers that do not set every extra
     * replace it with a fresh Intent first, so keys from an earlier click (for example "title" or
     * "share_img_url" from a hot-point row) do not carry over to them.
     */
    private Intent intent = new Intent();

    /**
     * Holds only the adapter built by the latest list-style bind. The click handlers read their
     * own row's adapter through parent.getAdapter() instead, so they are unaffected when a later
     * bind overwrites this field.
     */
    private IndexListViewAdapter listViewAdapter;

    // 热点
    private final int TYPE_HOT_POINT = 1;
    // 热股
    private final int TYPE_HOT_STOCK = 2;
    // 疯狂热股
    private final int TYPE_CRAZY_STOCK = 3;
    // 名师头条
    private final int TYPE_FAMOUS = 4;
    // 视频
    private final int TYPE_VIDEO = 5;
    // 晒单
    private final int TYPE_SHOW_RECORD = 6;
    // banner图：图文、视频、直播、专题
    private final int TYPE_BANNER_BLOG = 7;
    /**
     * Values 7 to 10 are the banner kinds, and onBindViewHolder treats all four the same way.
     */
    private final int TYPE_BANNER_VIDEO = 8;
    private final int TYPE_BANNER_LIVE = 9;
    private final int TYPE_BANNER_TOPIC = 10;


    public IndexAdapter(Context context) {
        super(context);
    }

    /**
     * The raw LinkedList goes to the base class as it is, and onBindViewHolder reads its elements
     * as FirstResourceModel.
     */
    public IndexAdapter(Context mContext, LinkedList mItemLists) {
        super(mContext, mItemLists);
    }

    @Override
    public IndexRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card inflates the same layout whatever the viewType. Passing false for
        // attachToRoot leaves adding the view to RecyclerView, while parent still supplies the
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_index_item, parent, false);
        return new IndexRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IndexRecyclerViewHolder holder, int position) {
        final FirstResourceModel data = mItemLists.get(position);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric type. A number
        // outside 1 to 10 matches no case, so the recycled holder keeps whatever its previous
        // binding set, apart from the title text.
        final int type = Integer.parseInt(data.getType());
        String title = data.getTitle();
        final String resourceId = data.getResourceId();
        String contentJson = data.getContentJson();
        // The title is set before the switch, so every type gets one. The banner cases then hide
        // layout_title.
        holder.tv_type_title.setText(title);

        switch (type) {
            case TYPE_HOT_POINT:// 热点
                holder.layout_title.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.drawable.index_item_hot_point);
                holder.listView.setVisibility(View.VISIBLE);
                // The divider drawable and its 1 px height are set again on every bind, because a
                // banner binding of the same recycled holder switches them to a transparent 8 dp
                // gap.
                holder.listView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_shape_padding));
                holder.listView.setDividerHeight(1);
                holder.recyclerView.setVisibility(View.GONE);
                // contentJson must be a JSON array of hot-point rows. The anonymous TypeReference
                // keeps the element type so Jackson can build the right objects.
                ArrayList<IndexHotPointModel> hotPointModels = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexHotPointModel>>() {
                });
                listViewAdapter = new IndexListViewAdapter(mContext, type, hotPointModels, resourceId);
                holder.listView.setAdapter(listViewAdapter);
                // A new listener is attached on each bind so that it refers to this card. It
                // replaces any listener a previous card left on the recycled ListView.
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // getItem is called on the tapped row's own adapter, so the cast matches
                        // the list this card was bound with.
                        IndexHotPointModel indexHotPointModel = (IndexHotPointModel) parent.getAdapter().getItem(position);
                        // Unlike the crazy-stock and famous handlers, this one fills the shared
                        // intent in place. Extras left by an earlier click stay on it unless a key
                        // is overwritten below.
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("share_able", "true");
                        intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
                        intent.putExtra("url", indexHotPointModel.getArticleUrl());
                        intent.putExtra("title", indexHotPointModel.getTitle());
                        intent.putExtra("share_img_url", indexHotPointModel.getPicUrl());
                        intent.putExtra("content", mContext.getResources().getString(R.string.share_content_standard));
                        // The logging runs after startActivity. Event code "1000" and the row
                        // adapter's id go to the app's click log, and then the Baidu and Umeng
                        // counters are keyed by ClickEnum.index_hot_point.
                        mContext.startActivity(intent);
                        //点击事件统计
                        clickEvent("1000", ((IndexListViewAdapter) parent.getAdapter()).getId());
                        //百度统计
                        StatService.onEvent(mContext, ClickEnum.index_hot_point.getId(), ClickEnum.index_hot_point.getCode());
                        //友盟统计
                        MobclickAgent.onEvent(mContext, ClickEnum.index_hot_point.getId());
                    }
                });
                // This runs after setAdapter so the row count is final. The ListView sits inside a
                // RecyclerView card, so its height is fixed to fit every row.
                fixListViewHeight(holder.listView, listViewAdapter);
                break;
            case TYPE_HOT_STOCK:// 热股
                holder.layout_title.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.drawable.index_item_hot_stock);
                holder.listView.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                // A new horizontal layout manager is created on every bind, because a RecyclerView
                // holds one manager at a time and the show-record case installs its own on
                // recycled holders.
                FullyLinearLayoutManager hotStockManager = new FullyLinearLayoutManager(mContext);
                hotStockManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(hotStockManager);
                // setHasFixedSize(true) tells RecyclerView that changes to the nested adapter's
                // contents do not change the strip's own size.
                holder.recyclerView.setHasFixedSize(true);
                ArrayList<IndexHotStockModel> hotStockModels = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexHotStockModel>>() {
                });
                IndexHotStockAdapter hotStockAdapter = new IndexHotStockAdapter(mContext, hotStockModels, resourceId);
                holder.recyclerView.setAdapter(hotStockAdapter);
                break;
            case TYPE_CRAZY_STOCK:// 疯狂热股
                holder.layout_title.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.drawable.index_item_crazy_stock);
                holder.listView.setVisibility(View.VISIBLE);
                holder.listView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_shape_padding));
                holder.listView.setDividerHeight(1);
                holder.recyclerView.setVisibility(View.GONE);
                ArrayList<IndexCrazyStockModel> crazyStockModels = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexCrazyStockModel>>() {
                });
                listViewAdapter = new IndexListViewAdapter(mContext, type, crazyStockModels, resourceId);
                holder.listView.setAdapter(listViewAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        IndexCrazyStockModel indexCrazyStockModel = (IndexCrazyStockModel) parent.getAdapter().getItem(position);
                        intent = new Intent();
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("share_able", "true");
                        intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
                        intent.putExtra("url", indexCrazyStockModel.getArticleUrl());
                        // The share text is the standard string resource. The famous handler uses
                        // the row's own content instead.
                        intent.putExtra("content", mContext.getResources().getString(R.string.share_content_standard));
                        mContext.startActivity(intent);

                        //点击事件统计
                        clickEvent("1000", ((IndexListViewAdapter) parent.getAdapter()).getId());

                        //百度统计
                        StatService.onEvent(mContext, ClickEnum.index_crazy_stock.getId(), ClickEnum.index_crazy_stock.getCode());
                        //友盟统计
                        MobclickAgent.onEvent(mContext, ClickEnum.index_crazy_stock.getId());
                    }
                });
                fixListViewHeight(holder.listView, listViewAdapter);
                break;
            case TYPE_FAMOUS:// 名师头条
                holder.layout_title.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.drawable.index_item_famous);
                holder.listView.setVisibility(View.VISIBLE);
                holder.listView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_shape_padding));
                holder.listView.setDividerHeight(1);
                holder.recyclerView.setVisibility(View.GONE);
                ArrayList<IndexFamousModel> famousModels = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexFamousModel>>() {
                });
                listViewAdapter = new IndexListViewAdapter(mContext, type, famousModels, resourceId);
                holder.listView.setAdapter(listViewAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        IndexFamousModel indexFamousModel = (IndexFamousModel) parent.getAdapter().getItem(position);
                        intent = new Intent();
                        intent.setClass(mContext, WebViewActivity.class);
                        intent.putExtra("share_able", "true");
                        intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
                        intent.putExtra("url", indexFamousModel.getArticleUrl());
                        // Here the shared text comes from the row itself rather than from the
                        // standard share string.
                        intent.putExtra("content", indexFamousModel.getContent());
                        mContext.startActivity(intent);

                        //点击事件统计
                        clickEvent("1000", ((IndexListViewAdapter) parent.getAdapter()).getId());

                        //百度统计
                        StatService.onEvent(mContext, ClickEnum.index_famous.getId(), ClickEnum.index_famous.getCode());
                        //友盟统计
                        MobclickAgent.onEvent(mContext, ClickEnum.index_famous.getId());
                    }
                });
                fixListViewHeight(holder.listView, listViewAdapter);
                break;
            case TYPE_VIDEO:// 视频
                holder.layout_title.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.drawable.index_item_video);
                holder.listView.setVisibility(View.VISIBLE);
                holder.listView.setDivider(mContext.getResources().getDrawable(R.drawable.divider_shape_padding));
                holder.listView.setDividerHeight(1);
                holder.recyclerView.setVisibility(View.GONE);
                ArrayList<IndexVideoModel> videoModels = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexVideoModel>>() {
                });
                listViewAdapter = new IndexListViewAdapter(mContext, type, videoModels, resourceId);
                holder.listView.setAdapter(listViewAdapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        IndexVideoModel indexVideoModel = (IndexVideoModel) parent.getAdapter().getItem(position);
                        // Only the class and videoId are set on the shared intent. Any extras an
                        // earlier click left on it are delivered to VideoInfoActivity as well.
                        intent.setClass(mContext, VideoInfoActivity.class);
                        intent.putExtra("videoId", indexVideoModel.getVideoId());
                        mContext.startActivity(intent);

                        //点击事件统计
                        clickEvent("1000", ((IndexListViewAdapter) parent.getAdapter()).getId());

                        //百度统计
                        StatService.onEvent(mContext, ClickEnum.index_video.getId(), ClickEnum.index_video.getCode());
                        //友盟统计
                        MobclickAgent.onEvent(mContext, ClickEnum.index_video.getId());
                    }
                });
                fixListViewHeight(holder.listView, listViewAdapter);
                break;
            case TYPE_SHOW_RECORD:// 晒单
                holder.layout_title.setVisibility(View.VISIBLE);
                holder.iv_type.setImageResource(R.drawable.index_item_show_record);
                holder.listView.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                // Same setup as the hot-stock strip, repeated because a recycled holder may still
                // carry another card's manager and adapter.
                FullyLinearLayoutManager showRecordManager = new FullyLinearLayoutManager(mContext);
                showRecordManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(showRecordManager);
                holder.recyclerView.setHasFixedSize(true);
                ArrayList<IndexShowRecordModel> showRecordModels = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexShowRecordModel>>() {
                });
                // resourceId becomes the id that IndexShowRecordAdapter sends with every click log
                // from this strip.
                IndexShowRecordAdapter showRecordAdapter = new IndexShowRecordAdapter(mContext, showRecordModels, resourceId);
                holder.recyclerView.setAdapter(showRecordAdapter);
                break;
            // All four banner types share one layout; any item click listener left on a recycled
            // ListView from another type is cleared here.
            case TYPE_BANNER_BLOG:// banner图
            case TYPE_BANNER_VIDEO:
            case TYPE_BANNER_LIVE:
            case TYPE_BANNER_TOPIC:
                holder.layout_title.setVisibility(View.GONE);
                holder.listView.setOnItemClickListener(null);
                holder.listView.setVisibility(View.VISIBLE);
                // Banner rows are separated by a transparent gap of 8 dp, which Utils.dip2px
                // converts to pixels, rather than by the 1 px drawn divider.
                holder.listView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
                holder.listView.setDividerHeight(Utils.dip2px(8));
                holder.recyclerView.setVisibility(View.GONE);
                ArrayList<IndexBannerModel> models = JsonUtil.Json2Object(contentJson, new TypeReference<ArrayList<IndexBannerModel>>() {
                });
                listViewAdapter = new IndexListViewAdapter(mContext, type, models, resourceId);
                holder.listView.setAdapter(listViewAdapter);
                // The height is fixed after the divider is set, because fixListViewHeight reads
                // the divider height to count the gaps between rows.
                fixListViewHeight(holder.listView, listViewAdapter);
                break;
        }
    }

    /**
     * Looks up the card's views once per inflated layout. Both the ListView and the RecyclerView
     * exist in every card, and each bind shows the one its type needs.
     */
    public class IndexRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_type;
        private TextView tv_type_title;
        private ListView listView;
        private LinearLayout layout_title;
        private RecyclerView recyclerView;

        public IndexRecyclerViewHolder(View itemView) {
            super(itemView);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_type_title = (TextView) itemView.findViewById(R.id.tv_type_title);
            listView = (ListView) itemView.findViewById(R.id.list_view);
            layout_title = (LinearLayout) itemView.findViewById(R.id.layout_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_item);
        }
    }

    /**
     * Builds each row from the adapter with no convertView and adds up the measured heights. It
     * then writes that sum plus the dividers into the ListView's layout params, so the list shows
     * all rows without scrolling. This costs one getView call per row on every bind.
     */
    private void fixListViewHeight(ListView listView, IndexListViewAdapter listViewAdapter) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        if (listViewAdapter == null) {
            return;
        }
        int totalHeight = 0; // listView的总高度
        int count = listViewAdapter.getCount();
        for (int i = 0; i < count; i++) { // listViewAdapter.getCount()返回的数据项数
            View listViewItem = listViewAdapter.getView(i, null, listView); // 获取子项View
            // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its natural
            // height without any width constraint.
            listViewItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listViewItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers: three rows of 100 px with 1 px dividers give 300 + 1 * 2 =
        // 302. With an empty adapter no divider is counted, giving a height of zero.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listViewAdapter.getCount() - 1);
        // Setting the params again requests a new layout, so the new height takes effect.
        listView.setLayoutParams(params);

    }

    /**
     * 点击事件统计
     *
     * @param event
     * @param id
     */
    private void clickEvent(String event, String id) {
        // A new task is built for every click. The event code and id must be set before execute()
        // starts it.
        ClickEventLogAsyncTask clickEventLogAsyncTask = new ClickEventLogAsyncTask();
        clickEventLogAsyncTask.setEvent(event);
        clickEventLogAsyncTask.setId(id);
        clickEventLogAsyncTask.execute();
    }
}
