/*
 * Shows a mixed feed of selection entries in three layouts: text only, text with a cover image,
 * and an inline video row, chosen from the model's type string. Data arrives through setModels,
 * which replaces the list, or appendModels, which adds to its end. Each holder's setData reads the
 * model at its position, loads the avatar and cover with Glide, and sets click handlers. These
 * open a live room, a video detail page or the web view, and record both a MobclickAgent and a
 * CowboyAgent event. Video rows need a ListVideoUtil supplied through setListVideoUtil before they
 * bind, because setData registers each row's player views with it under TAG.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.VideoDetailActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.CowboySelectionModel;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.statistics.CowboyAgent;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IndexSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes 0, 1 and 2, derived in sequence so they stay distinct.
     */
    private final int TYPE_NO_IMAGE = 0;
    private final int TYPE_IMAGE = TYPE_NO_IMAGE + 1;
    private final int TYPE_VIDEO = TYPE_IMAGE + 1;

    private Context mContext;
    private ArrayList<CowboySelectionModel> models = new ArrayList<>();
    /**
     * dontAnimate shows the avatar without a transition animation. The avatar drawable appears
     * while loading and on failure.
     */
    private RequestOptions optionsAvatar = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar).dontAnimate();
    /**
     * dontTransform stops Glide from applying a transformation, such as one derived from the
     * ImageView's scale type, to cover images.
     */
    private RequestOptions optionsCover = new RequestOptions().placeholder(R.drawable.discover).error(R.drawable.discover).dontTransform();
    /**
     * A player helper shared by all video rows. It is null until setListVideoUtil is called.
     */
    private ListVideoUtil listVideoUtil;

    /**
     * Passed to listVideoUtil together with a position to identify this list's video rows.
     */
    public static final String TAG = "FirstTabActivity";

    public IndexSelectionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemViewType(int position) {
        // A null model, or one with an empty type, renders as text only. For example, "3" maps to
        // TYPE_IMAGE, "4" to TYPE_VIDEO, and "1", "2" or any unlisted value to TYPE_NO_IMAGE.
        CowboySelectionModel cowboySelectionModel = models.get(position);
        if (cowboySelectionModel == null || TextUtils.isEmpty(cowboySelectionModel.getType())) {
            return TYPE_NO_IMAGE;
        }
        switch (cowboySelectionModel.getType()) {
            case "1":
            case "2":
                return TYPE_NO_IMAGE;
            case "3":
                return TYPE_IMAGE;
            case "4":
                return TYPE_VIDEO;
            default:
                return TYPE_NO_IMAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // Each view type inflates its own layout and holder class; TYPE_NO_IMAGE and any other
        // code fall through to the text-only layout.
        if (viewType == TYPE_IMAGE) {
            view = inflater.inflate(R.layout.item_index_selection_img, parent, false);
            return new ImageViewHolder(view);
        }
        if (viewType == TYPE_VIDEO) {
            view = inflater.inflate(R.layout.item_index_selection_video, parent, false);
            return new VideoViewHolder(view);
        }
        view = inflater.inflate(R.layout.item_index_selection_no_img, parent, false);
        return new NoImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; any holder that is neither
        // image nor video is treated as NoImageViewHolder.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).setData(position);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).setData(position);
        } else {
            ((NoImageViewHolder) holder).setData(position);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public ListVideoUtil getListVideoUtil() {
        return listVideoUtil;
    }

    public void setListVideoUtil(ListVideoUtil listVideoUtil) {
        this.listVideoUtil = listVideoUtil;
    }

    public ArrayList<CowboySelectionModel> getModels() {
        return models;
    }

    /**
     * A null or empty list is ignored, so the feed cannot be emptied here. The given list is kept
     * by reference, not copied.
     */
    public void setModels(ArrayList<CowboySelectionModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models = models;
        notifyDataSetChanged();
    }

    /**
     * Adds to the current list in place, which is the caller's own list if one was passed to
     * setModels. notifyDataSetChanged then rebinds every row, not only the new ones.
     */
    public void appendModels(ArrayList<CowboySelectionModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * The caller chooses shareAble: true for article rows, false for a video opened in the web
     * view.
     */
    private void goToH5Act(String url, boolean shareAble) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("shareAble", shareAble);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    /**
     * A null or empty id does nothing; otherwise the id is passed under the extra "videoId".
     */
    private void goToVideoDetailAct(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Intent intent = new Intent(mContext, VideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        mContext.startActivity(intent);
    }

    /**
     * The live id travels under the extra key "roomId"; an empty id starts nothing.
     */
    private void goToLiveAct(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        Intent intent = new Intent(mContext, LiveActivity.class);
        intent.putExtra("roomId", liveId);
        mContext.startActivity(intent);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civAvatar;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private FrameLayout flVideoContainer;
        /**
         * The cover is created in code rather than found in the layout, one per holder. setData
         * hands it to listVideoUtil together with the container and the play button.
         */
        private ImageView ivCover = new ImageView(mContext);
        private ImageView ivPlay;

        VideoViewHolder(View itemView) {
            super(itemView);
            // Center-crop scaling fills the cover view and crops any overflow.
            ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            flVideoContainer = itemView.findViewById(R.id.video_container_item);
            ivPlay = itemView.findViewById(R.id.iv_play);
        }

        private void setData(int position) {
            CowboySelectionModel model = models.get(position);
            if (model == null) {
                return;
            }
            Glide.with(mContext).load(model.getAvatar()).apply(optionsAvatar).into(civAvatar);
            tvName.setText(model.getRoomName());
            tvTime.setText(DateUtil.getStandardDateInOneDay(model.getTime()));
            String title = model.getTitle();
            tvTitle.setText(title);

            // Unlike optionsCover, these options set only an error image, so no placeholder shows
            // while the cover loads.
            RequestOptions options = new RequestOptions().error(R.drawable.discover).dontTransform();
            Glide.with(mContext)
                    .load(model.getImgUrl())
                    .apply(options).into(ivCover);

            // Registers this position's player views under TAG on every bind; listVideoUtil must
            // already be set, or this call throws a NullPointerException.
            listVideoUtil.addVideoPlayer(position, ivCover, TAG, flVideoContainer, ivPlay);
            String videoId = model.getVideoId();
            String videoUrl = model.getVideoUrl();
            ivPlay.setOnClickListener(v -> {
                // Gensee-hosted videos open in the web view instead of the inline player
                if (videoUrl != null && videoUrl.startsWith("http://9666.gensee.com")) {
                    goToH5Act(videoUrl, false);
                } else {
                    // Every row is rebound, then the play position, tag and title are set on
                    // listVideoUtil before playback starts. With an empty URL these are still set
                    // but startPlay is skipped.
                    notifyDataSetChanged();
                    listVideoUtil.setPlayPositionAndTag(position, TAG);
                    listVideoUtil.setTitle(title);
                    if (!TextUtils.isEmpty(videoUrl)) {
                        listVideoUtil.startPlay(videoUrl);
                    }
                }
                MobclickAgent.onEvent(mContext, ClickEnum.index_cowboy_selection_course.getId());
            });
            // A tap anywhere else on the row opens the video detail page. The CowboyAgent event
            // name ends with the video id.
            itemView.setOnClickListener(v -> {
                goToVideoDetailAct(videoId);
                MobclickAgent.onEvent(mContext, ClickEnum.index_cowboy_selection_course.getId());
                CowboyAgent.eventClick("MainActivity-0-(video)-" + videoId,null,null,null,null);
            });
        }
    }

    class NoImageViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civAvatar;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;

        NoImageViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        /**
         * Binds a text-only row for type "1", "2", an unlisted type or a missing type.
         */
        private void setData(int position) {
            CowboySelectionModel model = models.get(position);
            if (model == null) {
                return;
            }
            Glide.with(mContext).load(model.getAvatar()).apply(optionsAvatar).into(civAvatar);
            tvName.setText(model.getRoomName());
            tvTime.setText(DateUtil.getStandardDateInOneDay(model.getTime()));
            String title = model.getTitle();
            // Visibility is set on both branches because a recycled holder may have hidden the
            // title for an earlier item.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            tvContent.setText(model.getContent());
            // Type "2" content is clipped to 2 lines; every other type, including null, gets 3.
            if ("2".equals(model.getType())) {
                tvContent.setMaxLines(2);
            } else {
                tvContent.setMaxLines(3);
            }
            // Called after setText so the formatting acts on this row's content.
            new CowboyHttpRule(mContext).formatTextViewForFace(tvContent);
            String type = model.getType();
            String url = model.getUrl();
            String roomId = model.getRoomId();
            // Type "1" opens the live room by roomId. Any other type opens the URL in the web view
            // with sharing enabled, and the event names differ to match.
            itemView.setOnClickListener(v -> {
                if ("1".equals(type)) {
                    goToLiveAct(roomId);
                    MobclickAgent.onEvent(mContext, ClickEnum.index_cowboy_selection_views.getId());
                    CowboyAgent.eventClick("MainActivity-0-(room)-" + roomId, null, null, null, null);
                } else {
                    goToH5Act(url,true);
                    MobclickAgent.onEvent(mContext, ClickEnum.index_cowboy_selection_article.getId());
                    CowboyAgent.eventClick("MainActivity-0-(webview)-" + url, null, null, null, null);
                }
            });
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civAvatar;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private ImageView ivCover;

        ImageViewHolder(View itemView) {
            super(itemView);
            civAvatar = itemView.findViewById(R.id.civ_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }

        /**
         * Binds an image row, whose click always opens the URL in the web view with sharing
         * enabled.
         */
        private void setData(int position) {
            CowboySelectionModel model = models.get(position);
            if (model == null) {
                return;
            }
            Glide.with(mContext).load(model.getAvatar())
                    .apply(optionsAvatar)
                    .into(civAvatar);
            Glide.with(mContext).load(model.getImgUrl()).apply(optionsCover).into(ivCover);
            tvName.setText(model.getRoomName());
            tvTime.setText(DateUtil.getStandardDateInOneDay(model.getTime()));
            tvTitle.setText(model.getTitle());
            tvContent.setText(model.getContent());
            new CowboyHttpRule(mContext).formatTextViewForFace(tvContent);
            String url = model.getUrl();
            itemView.setOnClickListener(v -> {
                goToH5Act(url,true);
                MobclickAgent.onEvent(mContext, ClickEnum.index_cowboy_selection_article.getId());
                CowboyAgent.eventClick("MainActivity-0-(webview)-" + url, null, null, null, null);
            });
        }
    }
}
