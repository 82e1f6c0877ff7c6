/*
 * Drives the message list of one live room in a RecyclerView, choosing one of six holder kinds
 * from each item's server type code. Binding hands the item to its holder and installs click
 * callbacks that open the blog page, data bank page, stock details, service section or image
 * preview, or start a follow or red envelope request. Both requests run as async tasks that report
 * to the Handler given in the constructor. Newer items are put in front through setModels, which
 * drops anything not newer than the current first item, and older pages are added at the end
 * through appendModels.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.LiveServiceSectionActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.asyncTask.CollectionAsyncTask;
import cn.ralrator.live.asyncTask.GrabRedEnvelopeAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.holder.LiveHolderAskStock;
import cn.ralrator.live.holder.LiveHolderBlog;
import cn.ralrator.live.holder.LiveHolderGift;
import cn.ralrator.live.holder.LiveHolderNormal;
import cn.ralrator.live.holder.LiveHolderRedEnvelopes;
import cn.ralrator.live.holder.LiveHolderTreasure;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.share.SharePreferenceConstant;

import java.util.ArrayList;

public class MasterLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; TYPE_NORMAL is also the fallback for any
     * unmapped item.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_BLOG = 1;//解盘快讯
    private final int TYPE_ASK_STOCK = 2;//回答股票
    private final int TYPE_RED_ENVELOPES = 3;//红包
    private final int TYPE_TREASURE = 4;//宝典更新
    private final int TYPE_GIFT= 6;//礼物

    /**
     * Ordered with the newest item first: setModels inserts at the front and appendModels at the
     * end, and compareNewModels treats the first item's id as the newest seen.
     */
    private ArrayList<LiveRoomListItem> models = new ArrayList<>();

    private Context mContext;

    /**
     * Handed to the follow and red envelope tasks for their results; this adapter only passes it
     * on.
     */
    private Handler mHandler;
    //用户关注房间
    private boolean isConcerned = false;
    /**
     * masterAvatar is sent as the share image of opened blog pages; roomId is the room followed
     * from the ask-stock dialog and opened for service points.
     */
    private String masterAvatar;
    private String roomId;

    /**
     * Set to false after a red envelope request, so each envelope tap after that is ignored until
     * setRedPackageEnable(true) is called when the answer comes.
     */
    private boolean redPackageEnable = true;

    public void setRedPackageEnable(boolean enable) {
        redPackageEnable = enable;
    }

    public MasterLiveAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        // Null items, null or empty type codes and unknown codes all map to TYPE_NORMAL; for
        // example code "8" gives TYPE_BLOG and "7" gives TYPE_NORMAL.
        LiveRoomListItem model = models.get(position);
        int type = 0;
        if (model != null) {
            String modelType = model.getType();
            // 服务端类型码映射为列表视图类型
            switch (!TextUtils.isEmpty(modelType) ? modelType : "") {
                case "2":
                    type = TYPE_ASK_STOCK;
                    break;
                case "6":
                    type = TYPE_GIFT;
                    break;
                case "8":
                    type = TYPE_BLOG;
                    break;
                case "10":
                    type = TYPE_TREASURE;
                    break;
                case "18":
                    type = TYPE_RED_ENVELOPES;
                    break;
            }
        }

        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type without its own case, including TYPE_NORMAL, gets the normal item layout
        // and LiveHolderNormal.
        switch (viewType) {
            case TYPE_BLOG:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_blog, parent, false);
                holder = new LiveHolderBlog(view, mContext);
                break;
            case TYPE_ASK_STOCK:
                View viewAsk = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_ask_stock, parent, false);
                holder = new LiveHolderAskStock(viewAsk, mContext);
                break;
            case TYPE_RED_ENVELOPES:
                View viewEnvelope = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_red_envelope_s, parent, false);
                holder = new LiveHolderRedEnvelopes(viewEnvelope, mContext);
                break;
            case TYPE_TREASURE:
                View viewTreasure = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_treasure_update, parent, false);
                holder = new LiveHolderTreasure(viewTreasure);
                break;
            case TYPE_GIFT:
                View viewGift = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_master, parent, false);
                holder = new LiveHolderGift(viewGift, mContext);
                break;
            case TYPE_NORMAL:
            default: {
                View viewDef = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_normal, parent, false);
                holder = new LiveHolderNormal(viewDef, mContext);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Values are read into locals before each lambda, so a listener uses the values of the
        // item bound at that moment rather than reading models later.
        LiveRoomListItem model = models.get(position);
        if (holder instanceof LiveHolderRedEnvelopes) {
            LiveHolderRedEnvelopes liveHolderRedEnvelopes = (LiveHolderRedEnvelopes) holder;
            liveHolderRedEnvelopes.setData(model);
            String redEnvelopeId = model.getRedEnvelopeId();
            // Red envelope taps go through clickRedEnvelope, which checks login and the request
            // lock before anything is sent.
            liveHolderRedEnvelopes.setOnRedEnvelopesClickListener(() -> clickRedEnvelope(redEnvelopeId));
        } else if (holder instanceof LiveHolderTreasure) {
            LiveHolderTreasure treasure = (LiveHolderTreasure) holder;
            treasure.setData(model);
            String id = model.getId();
            String treasureUrl = model.getUrl();
            treasure.setOnTreasureClickListener(() -> goToH5Treasure(id, treasureUrl));
        } else if (holder instanceof LiveHolderAskStock) {
            LiveHolderAskStock holderAskStock = (LiveHolderAskStock) holder;
            holderAskStock.setData(model, isConcerned);
            holderAskStock.setOnConcernLiveTextClickListener(() -> alertConcernLive());
            String stockName3 = model.getStockName();
            String stockCode3 = model.getStockCode();
            holderAskStock.setOnStockClickListener(() -> goToStockInfoAct(stockName3, stockCode3));

        } else if (holder instanceof LiveHolderBlog) {
            LiveHolderBlog holderBlog = (LiveHolderBlog) holder;
            holderBlog.setData(model);
            String blogUrl = model.getUrl();
            //标题点击事件
            holder.itemView.setOnClickListener((view) -> openBlogH5(blogUrl, masterAvatar));
            //服务热点点击事件
            holderBlog.setmOnServicePointClickListener(servicePointid -> clickLiveServicePoint(servicePointid));
        } else if(holder instanceof LiveHolderGift) {
            LiveHolderGift holderGift = (LiveHolderGift) holder;
            holderGift.setData(model);
            holderGift.setOnGiftClickListener((serviceId) ->
                    ImagePreviewActivity.Companion.start(mContext, serviceId,null));
        } else {

            // Holders reaching this branch come from the default case of onCreateViewHolder, so
            // they are LiveHolderNormal.
            LiveHolderNormal holderNormal = (LiveHolderNormal) holder;
            holderNormal.setData(model);
            String imgUrl1 = model.getImgUrl();
            holderNormal.setOnIvCoverClickListener(() ->
                    ImagePreviewActivity.Companion.start(mContext, imgUrl1, null));
            String stockName = model.getStockName();
            String stockCode = model.getStockCode();
            holderNormal.setOnStockClickListener(() -> goToStockInfoAct(stockName, stockCode));
            holderNormal.setmOnServicePointClickListener(servicePointid -> clickLiveServicePoint(servicePointid));

        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Returns the live list itself, so changes made through it skip the id filtering and need a
     * notify from the caller.
     */
    public ArrayList<LiveRoomListItem> getModels() {
        return models;
    }

    /**
     * Prepends only items newer than the current first one, then redraws; for a current first id
     * "105" and new ids "107", "106", "105", only 107 and 106 are added. A null or empty list
     * changes nothing.
     */
    public void setModels(ArrayList<LiveRoomListItem> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<LiveRoomListItem> filterList = compareNewModels(list);
            models.addAll(0, filterList);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds older items at the end with no id filtering, so every given item is kept, duplicates
     * included.
     */
    public void appendModels(ArrayList<LiveRoomListItem> list) {
        if (list != null && !list.isEmpty()) {
            models.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the list is empty; compareNewModels calls it only after checking that.
     */
    public LiveRoomListItem getFirstModel() {
        if (models != null && !models.isEmpty()) {
            return models.get(0);
        }
        return null;
    }

    public LiveRoomListItem getLastModel() {
        if (models != null && !models.isEmpty()) {
            int index = models.size() - 1;
            return models.get(index);
        }
        return null;
    }

    /**
     * Removes items whose id is not greater than the first shown id, compared by length and then as
     * strings, so "10" counts as newer than "9". Iterating backwards keeps indices valid while removing. An empty
     * current list or an empty first id keeps every item, and the given list is changed in place.
     */
    private ArrayList<LiveRoomListItem> compareNewModels(ArrayList<LiveRoomListItem> list) {
        if (list != null && !list.isEmpty() && !models.isEmpty()) {
            String firstId = getFirstModel().getId();
            if (TextUtils.isEmpty(firstId)) {
                return list;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                LiveRoomListItem anotherModel = list.get(i);
                // A null id in the new list makes the comparison throw a NullPointerException.
                String anotherId = anotherModel.getId();
                // For firstId "98": "100" is longer and kept, "97" has equal length and is smaller
                // so it is removed, and "98" is removed as already shown.
                if (firstId.length() > anotherId.length()
                        || (firstId.length() == anotherId.length() && firstId.compareTo(anotherId) >= 0)) {
                    list.remove(i);
                }
            }
        }
        return list;
    }


    private void shotToast(String title)
    {
        Toast.makeText(mContext, title,Toast.LENGTH_SHORT).show();
    }

    /**
     * Used only by ask-stock rows as they are bound; nothing is redrawn here, so rows already on
     * screen keep the old state until rebound.
     */
    public void setConcerned(boolean concerned) {
        isConcerned = concerned;
    }


    public void setMasterAvatar(String masterAvatar) {
        this.masterAvatar = masterAvatar;
    }


    /**
     * Opens the blog in WebViewActivity with sharing on, the blog share type, and the master's
     * avatar as the share image.
     */
    private void openBlogH5(String blogUrl, String masterAvatar) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("shareAble", true);
        intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
        intent.putExtra("url", blogUrl);
        intent.putExtra("share_img_url", masterAvatar);
        mContext.startActivity(intent);
    }

    private void goToH5Treasure(String id, String treasureUrl) {
        Intent intent = new Intent(mContext, DataBankWebViewActivity.class);
        intent.putExtra("DatabankId", id);
        intent.putExtra("databankUrl", treasureUrl);
        mContext.startActivity(intent);
    }

    /**
     * The positive button sends a follow request for the roomId set through setRoomId when the
     * user is logged in, and otherwise opens the login screen; both buttons close the dialog
     * first.
     */
    private void alertConcernLive(){

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(R.string.ask_stock_warning);
        dialog.setNegativeButton(R.string.cancel,
                (dialog1, which) -> dialog1.dismiss());
        dialog.setPositiveButton(R.string.ask_stock_alert_positive,
                (dialog12, which) -> {
                    dialog12.dismiss();
                    if (CowboySetting.IS_LOGIN){
                        //进行关注请求
                        concernLive(roomId);
                    }else {
                        goToLoginAct();
                    }
                });
        dialog.create().show();
    }

    private void goToLoginAct() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Runs the follow request as an async task that is given mHandler to report to.
     */
    private void concernLive(String roomId) {
        CollectionAsyncTask task = new CollectionAsyncTask(mHandler, roomId);
        task.execute();
    }
    public void setRoomId(String roomId){
        this.roomId = roomId;
    }

    /**红包点击事件
     *
     */
    private void clickRedEnvelope(String envelopeId) {
        // A logged-out user is sent to login and the lock is left as it was. For a logged-in user
        // an empty id or a held lock ends the tap; otherwise the grab task starts and the lock is
        // taken until setRedPackageEnable(true).
        if (CowboySetting.IS_LOGIN){
            //进行红包请求
            if (TextUtils.isEmpty(envelopeId) || !redPackageEnable) {
                return;
            }
            asyncTaskRed(envelopeId);

            redPackageEnable = false;
        }else {
            goToLoginAct();
        }

    }

    private void asyncTaskRed(String redEnvelopeId) {
        // Repeats the empty id check so the task never starts without an id.
        if (TextUtils.isEmpty(redEnvelopeId)) {
            return;
        }
        // The handler and id are set before execute so the task has both when it runs.
        GrabRedEnvelopeAsyncTask task = new GrabRedEnvelopeAsyncTask();
        task.setHandler(mHandler);
        task.setRedEnvelopeId(redEnvelopeId);
        task.execute();
    }

    //红包end

    private void goToStockInfoAct (String stockName, String stockCode) {
        // Without a stock code nothing opens; the name may still be empty.
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }

        Intent intent = new Intent(mContext, StockInfoActivity.class);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, stockName);
        intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, stockCode);
        mContext.startActivity(intent);
    }

    private void clickLiveServicePoint (String servicePointId) {
        // Both the room id from setRoomId and the tapped point's id are needed; if either is empty
        // the tap does nothing.
        if(TextUtils.isEmpty(roomId) || TextUtils.isEmpty(servicePointId)) {
            return;
        }
        Intent intent = new Intent(mContext, LiveServiceSectionActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra(CowboyTransDocument.TAG_LIVE_SERVICE_POINT_ID, servicePointId);
        mContext.startActivity(intent);
    }

}
