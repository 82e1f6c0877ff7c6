/*
 * Drives a RecyclerView of blog comments whose list holds a "hot" section of sizeHotModels items
 * at the head, followed by the remaining comments. The set, insert and append methods fill in each
 * model's picture size before storing it. Each method then calls notifyDataSetChanged. Binding
 * picks one of two row layouts by whether a comment has an image. Each row's ConstraintSet is
 * edited to size the image and hide empty parts, and is reset to the inflated layout when the row
 * is recycled. Every clickable view routes to this adapter's onClick, which reads the tags set
 * during binding and forwards them to the OnItemClickListener.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.customview.CircleImageView;
import cn.ralrator.live.model.BlogCommentModel;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.VerticalImageSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BlogCommentListAdapter extends RecyclerView.Adapter<BlogCommentListAdapter.BlogCommentViewHolder> implements View.OnClickListener {

    private ArrayList<BlogCommentModel> models = new ArrayList<BlogCommentModel>();
    private int sizeHotModels = 0;
    private Context mContext;
    private final int TYPE_ITEM = 0;
    private final int TYPE_ITEM_IMAGE = 1;
    private RequestOptions optionsAvatar,optionsCover;
    private OnItemClickListener listener;
    private CowboyHttpRule cowboyHttpRule;
    /**
     * Layout height of the image view, read each time an image row is inflated; stays 0 until the
     * first image row is created and serves as the long-side length when sizing pictures.
     */
    private int DEFAULT_PIC = 0;

    public BlogCommentListAdapter(Context context) {
        this.optionsAvatar = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .dontAnimate();
        this.optionsCover = new RequestOptions()
                .placeholder(R.drawable.iv_holder_square)
                .error(R.drawable.iv_holder_square)
                .dontTransform();
        this.mContext = context;
        cowboyHttpRule = new CowboyHttpRule(context);
    }

    /**
     * A null or empty list is ignored, so the current rows stay. Otherwise the caller's list
     * object itself becomes the backing list, so later changes to it show up here.
     */
    public void setModels(ArrayList<BlogCommentModel> models) {
        if (models == null || models.isEmpty())
            return;
        for (BlogCommentModel model: models) {
            setPicInfoIntoModel(model);
        }
        this.models = models;
        notifyDataSetChanged();
    }

    public ArrayList<BlogCommentModel> getModels() {
        return models;
    }

    /**
     * Empties the backing list in place; no change notification is sent from here.
     */
    public void clearModels() {
        if (this.models != null && !this.models.isEmpty()) {
            this.models.clear();
        }
    }

    /**
     * Replaces the hot section at the head of the list. It removes the old sizeHotModels leading
     * items, or fewer if the list is shorter, then inserts the new hot items.
     */
    public void setHotModels(ArrayList<BlogCommentModel> models, String title) {
        // The title is written onto the first incoming model, so it is the one that shows the
        // section header.
        if (models == null || models.isEmpty())
            return;
        title = TextUtils.isEmpty(title) ? mContext.getString(R.string.blog_comment_hot) : title;
        models.get(0).setListTitle(title);
        // The old hot count drives the removal, so this must run before sizeHotModels is
        // overwritten; the isEmpty check stops early if the list was cleared or shortened
        // meanwhile.
        for (int i = 0; i < sizeHotModels && !this.models.isEmpty(); i++) {
            this.models.remove(0);
        }
        this.sizeHotModels = models.size();
        for (BlogCommentModel model: models) {
            setPicInfoIntoModel(model);
        }
        this.models.addAll(0, models);
        notifyDataSetChanged();
    }

    /**
     * Puts new comments right after the hot section and moves the non-hot section header onto the
     * first new item, so only one header shows.
     */
    public void insertModels(ArrayList<BlogCommentModel> models) {
        // containsAll relies on BlogCommentModel equality; a batch whose items are all present
        // already is dropped whole.
        if (models == null || models.isEmpty() || this.models.containsAll(models))
            return;
        for (BlogCommentModel model: models) {
            setPicInfoIntoModel(model);
        }
        String title = mContext.getString(R.string.blog_comment_all);
        // When items follow the hot section, their header title is taken over and cleared from the
        // old first item. Otherwise the default "all" title string is used.
        if (!this.models.isEmpty() && this.models.size() > sizeHotModels) {
            title = this.models.get(sizeHotModels).getListTitle();
            this.models.get(sizeHotModels).setListTitle(null);
        }
        BlogCommentModel model = models.get(0);
        model.setListTitle(title);
        models.set(0, model);
        this.models.addAll(sizeHotModels, models);
        notifyDataSetChanged();
    }

    /**
     * Adds at the end of the list; unlike insertModels, no section title is touched.
     */
    public void appendModels(ArrayList<BlogCommentModel> models) {
        if (models == null || models.isEmpty() || this.models.containsAll(models))
            return;
        for (BlogCommentModel model: models) {
            setPicInfoIntoModel(model);
        }
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public void setModelByPosition(BlogCommentModel model, int position) {
        this.models.set(position, model);
        notifyItemChanged(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A comment with a non-empty image URL uses the image layout, TYPE_ITEM_IMAGE; every other
        // comment uses TYPE_ITEM.
        return TextUtils.isEmpty(models.get(position).getImgUrl()) ? TYPE_ITEM : TYPE_ITEM_IMAGE;
    }

    @Override
    public BlogCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_ITEM) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_comments, parent, false);
            // The root, like button and image all call this adapter's onClick, which branches on
            // the view id.
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.tv_like_comment).setOnClickListener(this);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_comments_img, parent, false);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.iv_content_comment).setOnClickListener(this);
            // Overwritten on every image-row inflation, so the last inflated layout's height is
            // the one used in binding.
            DEFAULT_PIC = itemView.findViewById(R.id.iv_content_comment).getLayoutParams().height;
            itemView.findViewById(R.id.tv_like_comment).setOnClickListener(this);
        }
        BlogCommentViewHolder holder = new BlogCommentViewHolder(itemView, viewType);
        holder.tvReplayOne.setOnClickListener(this);
        holder.tvReplayTwo.setOnClickListener(this);
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(BlogCommentViewHolder holder, int position) {
        int type = getItemViewType(position);
        BlogCommentModel model = models.get(position);
        // The root carries the model and its position under two resource-id keys; onClick reads
        // them back for the item click.
        holder.itemView.setTag(R.id.cl_blog_comment_item, model);
        holder.itemView.setTag(R.id.tv_content_comment, position);
        // A comment with a list title shows the title text and hides the plain divider view; other
        // comments show the divider instead.
        if (!TextUtils.isEmpty(model.getListTitle())) {
            holder.vType.setVisibility(View.GONE);
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(model.getListTitle());
        } else {
            holder.vType.setVisibility(View.VISIBLE);
            holder.tvType.setVisibility(View.GONE);
            holder.tvType.setText(null);
        }
        Glide.with(mContext).load(model.getHeadImg()).apply(optionsAvatar).into(holder.civHead);
        holder.tvNickName.setText(model.getNickName());
        // Visibility goes into csApply, not the view, so it only takes effect at the applyTo call
        // at the end of binding.
        holder.csApply.setVisibility(R.id.tv_content_comment, TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
        holder.tvContent.setText(model.getContent());
        cowboyHttpRule.formatTextViewForFace(holder.tvContent);
        holder.tvTime.setText(model.getTime());
        Drawable drawableLike = ContextCompat.getDrawable(mContext, R.drawable.comment_like);
        if (model.getIsSupport()) {
            drawableLike = ContextCompat.getDrawable(mContext, R.drawable.comment_like_selected);
        }
        holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableLike, null, null, null);
        // An empty or "0" count leaves the like text blank so only the icon shows; the reply count
        // below follows the same rule.
        if (!TextUtils.isEmpty(model.getSupportNum()) && !"0".equals(model.getSupportNum())) {
            holder.tvLike.setText(model.getSupportNum());
        } else {
            holder.tvLike.setText(null);
        }
        // The like view carries the animation view, the position and the current support state so
        // the listener can animate and toggle it.
        holder.tvLike.setTag(R.id.tv_like_anim, holder.tvLikeAnim);
        holder.tvLike.setTag(R.id.tv_content_comment, position);
        holder.tvLike.setTag(R.id.tv_like_comment, model.getIsSupport());
        if (!TextUtils.isEmpty(model.getReplyNum()) && !"0".equals(model.getReplyNum())) {
            holder.tvCommentNum.setText(model.getReplyNum());
        } else {
            holder.tvCommentNum.setText(null);
        }
        if (model.getReplyComments() == null || model.getReplyComments().isEmpty()) {
            holder.csApply.setVisibility(R.id.ll_replay_comment, View.GONE);
        } else {
            holder.csApply.setVisibility(R.id.ll_replay_comment, View.VISIBLE);
        }
        // Only the first two replies are shown inline; "see all" appears only when there are more
        // than two.
        ArrayList<Spannable> spannables = formatReplayModels(model.getReplyComments());
        if (!spannables.isEmpty()) {
            int visibilityAllReplay = View.GONE;
            if (spannables.size() > 2) {
                visibilityAllReplay = View.VISIBLE;
            }
            holder.tvSeeAllReplay.setVisibility(visibilityAllReplay);
            holder.tvReplayOne.setVisibility(View.VISIBLE);
            holder.tvReplayOne.setText(spannables.get(0));
            // The reply's image URL becomes the tag; onClick forwards it only when it is not null.
            holder.tvReplayOne.setTag(model.getReplyComments().get(0).getReplyImage());
            if (spannables.size() >= 2) {
                holder.tvReplayTwo.setVisibility(View.VISIBLE);
                holder.tvReplayTwo.setText(spannables.get(1));
                holder.tvReplayTwo.setTag(model.getReplyComments().get(1).getReplyImage());
            } else {
                holder.tvReplayTwo.setVisibility(View.GONE);
            }
        }

        if (type == TYPE_ITEM_IMAGE && !TextUtils.isEmpty(model.getImgUrl())) {
            String imgUrl = model.getImgUrl();
            holder.ivContent.setTag(R.id.iv_content_comment, imgUrl);
            // Ratio of the width and height parsed from the URL by setPicInfoIntoModel, which
            // defaults both to 1. For example, 640 by 480 gives 1.333. With DEFAULT_PIC 300, the
            // image becomes 300 wide and 225 high.
            float widthHeightRatio = model.getPicWidth() / model.getPicHeight();
            if (widthHeightRatio > 1) {
                int picHeight = (int) (DEFAULT_PIC / widthHeightRatio);
                holder.csApply.constrainWidth(R.id.iv_content_comment, DEFAULT_PIC);
                holder.csApply.constrainHeight(R.id.iv_content_comment, picHeight);
            } else if (widthHeightRatio < 1) {
                int picWidth = (int) (DEFAULT_PIC * widthHeightRatio);
                holder.csApply.constrainWidth(R.id.iv_content_comment, picWidth);
                holder.csApply.constrainHeight(R.id.iv_content_comment, DEFAULT_PIC);
            } else {
                holder.csApply.constrainWidth(R.id.iv_content_comment, DEFAULT_PIC);
                holder.csApply.constrainHeight(R.id.iv_content_comment, DEFAULT_PIC);
            }
            // Commits the visibility and size changes made to csApply in this bind.
            holder.csApply.applyTo(holder.constraintLayout);
            // The tag set above keeps the full URL for clicks, while Glide loads the URL with
            // everything from "?width=" onward cut off.
            if (imgUrl.contains("?width=")) {
                imgUrl = imgUrl.substring(0, imgUrl.indexOf("?width="));
            }
            Glide.with(mContext).load(imgUrl).apply(optionsCover).into(holder.ivContent);
        } else {
            // Text rows still apply csApply so the visibility changes above take effect.
            holder.csApply.applyTo(holder.constraintLayout);
        }
    }

    @Override
    public void onViewRecycled(BlogCommentViewHolder holder) {
        super.onViewRecycled(holder);
        // Restores the constraints cloned at inflation so one comment's picture size does not
        // carry over to the next comment bound here.
        holder.csSource.applyTo(holder.constraintLayout);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.cl_blog_comment_item:
                    BlogCommentModel model = (BlogCommentModel) v.getTag(R.id.cl_blog_comment_item);
                    int position = (int) v.getTag(R.id.tv_content_comment);
                    listener.OnItemClick(v, model, position);
                    break;
                case R.id.tv_like_comment:
                    TextView textView = (TextView) v;
                    int position2 = (int) v.getTag(R.id.tv_content_comment);
                    View animView = (View) v.getTag(R.id.tv_like_anim);
                    listener.OnLikeButtonClick(textView, position2, animView);
                    break;
                case R.id.iv_content_comment:
                    if (v.getTag(R.id.iv_content_comment) != null) {
                        String picImgUrl = (String) v.getTag(R.id.iv_content_comment);
                        listener.OnImageViewClick(v, picImgUrl);
                    }
                    break;
                case R.id.comment_replay_one:
                case R.id.comment_replay_two:
                    if (v.getTag() != null) {
                        String replayImgUrl = (String) v.getTag();
                        listener.OnReplayPicClick(replayImgUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each holder keeps two ConstraintSets cloned from its inflated layout. csSource is the
     * pristine copy used for resetting, and csApply is edited on each bind.
     */
    class BlogCommentViewHolder extends RecyclerView.ViewHolder {
        private View vType;
        private TextView tvType;
        private CircleImageView civHead;
        private TextView tvNickName;
        private TextView tvContent;
        private ImageView ivContent;
        private TextView tvTime;
        private TextView tvLike;
        private TextView tvLikeAnim;
        private TextView tvCommentNum;
        private TextView tvReplayOne;
        private TextView tvReplayTwo;
        private TextView tvSeeAllReplay;
        private ConstraintLayout constraintLayout;
        private ConstraintSet csSource = new ConstraintSet();
        private ConstraintSet csApply = new ConstraintSet();
        BlogCommentViewHolder(View itemView, int type) {
            super(itemView);
            vType = itemView.findViewById(R.id.v_type_comment);
            tvType = itemView.findViewById(R.id.tv_type_comment);
            civHead = itemView.findViewById(R.id.civ_head_comment);
            tvNickName = itemView.findViewById(R.id.tv_nick_comment);
            tvContent = itemView.findViewById(R.id.tv_content_comment);
            constraintLayout = itemView.findViewById(R.id.constraint_blog_comment);
            csSource.clone(constraintLayout);
            csApply.clone(constraintLayout);
            // ivContent stays null on text rows; binding only touches it for TYPE_ITEM_IMAGE.
            if (type == TYPE_ITEM_IMAGE) {
                ivContent = itemView.findViewById(R.id.iv_content_comment);
            }
            tvTime = itemView.findViewById(R.id.tv_time_comment);
            tvLike = itemView.findViewById(R.id.tv_like_comment);
            tvLikeAnim = itemView.findViewById(R.id.tv_like_anim);
            tvCommentNum = itemView.findViewById(R.id.tv_num_comment);
            tvReplayOne = itemView.findViewById(R.id.comment_replay_one);
            tvReplayTwo = itemView.findViewById(R.id.comment_replay_two);
            tvSeeAllReplay = itemView.findViewById(R.id.comment_see_all_replay);
        }
    }

    public int getSizeHotModels() {
        return sizeHotModels;
    }

    public void setSizeHotModels(int sizeHotModels) {
        this.sizeHotModels = sizeHotModels;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, BlogCommentModel model, int position);
        void OnLikeButtonClick(TextView view, int position, View viewAnim);
        void OnImageViewClick(View view, String picImgUrl);
        void OnReplayPicClick(String imgUrl);
    }

    /**
     * Text-only comments are skipped; for image comments the parsed width and height are stored on
     * the model for later binding.
     */
    private void setPicInfoIntoModel(BlogCommentModel model) {
        if (TextUtils.isEmpty(model.getImgUrl())) return;
        float[] hwRatio = getImageWidthHeight(model.getImgUrl());
        model.setPicWidth(hwRatio[0]);
        model.setPicHeight(hwRatio[1]);
    }

    /**
     * 从url链接中获取宽高比
     * @return 返回宽高比数组 float[] = new float[]{width,height};
     */
    private float[] getImageWidthHeight(String imgUrl) {
        float height = 1;
        float width = 1;
        if (!TextUtils.isEmpty(imgUrl)) {
            String picWidth = mContext.getString(R.string.pic_width);
            String picDivide = mContext.getString(R.string.pic_divide);
            String picHeight = mContext.getString(R.string.pic_height);
            int indexWidth = imgUrl.lastIndexOf(picWidth);
            int indexDivide = imgUrl.lastIndexOf(picDivide);
            int indexHeight = imgUrl.lastIndexOf(picHeight);
            indexWidth = indexWidth + picWidth.length();
            indexHeight = indexHeight + picHeight.length();
            if (indexWidth < indexDivide && indexDivide < indexHeight) {
                String sWidth = imgUrl.substring(indexWidth, indexDivide);
                String sHeight = imgUrl.substring(indexHeight);
                if (TextUtils.isDigitsOnly(sWidth) && TextUtils.isDigitsOnly(sHeight)) {
                    width = Float.valueOf(sWidth);
                    height = Float.valueOf(sHeight);
                }
            }
        }
        return new float[]{width, height};
    }

    /**
     * Builds one span per reply, with the nickname and colon in gray, then the content with faces
     * via getSmiledText. A reply with an image also gets a suffix.
     */
    private ArrayList<Spannable> formatReplayModels(ArrayList<BlogCommentModel> models) {
        ArrayList<Spannable> list = new ArrayList<>();
        if (models != null && !models.isEmpty()) {
            for (BlogCommentModel model: models) {
                String n = model.getNickName();
                String c = model.getContent();
                SpannableStringBuilder ss = new SpannableStringBuilder(n + ":");
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!TextUtils.isEmpty(c)) {
                    ss.append(cowboyHttpRule.getSmiledText(c));
                }
                if (!TextUtils.isEmpty(model.getReplyImage())) {
                    SpannableString spannableString = new SpannableString("-查看图片");
                    // The suffix is five characters. Its first character, the dash, is covered by
                    // the icon span, and the last four take the blue color (length 5 minus 4 gives
                    // offset 1).
                    spannableString.setSpan(new VerticalImageSpan(mContext, R.mipmap.icon_blog_comment_replay_img), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3172cb")), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.append(spannableString);
                }
                list.add(ss);
            }
        }
        return list;
    }
}
