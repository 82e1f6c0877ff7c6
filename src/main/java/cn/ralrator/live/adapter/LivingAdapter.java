/*
 * Renders a live-room feed of LiveRoomListItem rows in a RecyclerView, choosing a layout and a
 * binding path from each item's numeric type string. getItemViewType and onBindViewHolder both
 * parse that string. onCreateViewHolder inflates one of four layouts for it, and the holder looks
 * up only the views that layout carries, so each bind branch touches just those fields. Text rows
 * may carry a stock link (setStock), an auto-linked body, and a GIF or still image that opens a
 * full-screen viewer on tap. Red-packet rows start a grab through requestRedPackage, which shares
 * the redPackageEnable flag and the Handler from setHandler across all rows.
 */
package cn.ralrator.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.AlphaProductActivity;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.activity.DragImageActivity;
import cn.ralrator.live.activity.GifActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.asyncTask.GrabRedEnvelopeAsyncTask;
import cn.ralrator.live.constant.CowboyTransDocument;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.share.SharePreferenceConstant;
import cn.ralrator.live.statistics.ClickEnum;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.GifLoader;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import pl.droidsonroids.gif.GifImageView;

public class LivingAdapter extends BaseRecyclerAdapter<LiveRoomListItem, LivingAdapter.LivingRecyclerViewHolder> {

    /**
     * Type codes as they arrive from LiveRoomListItem.getType(); they also serve as RecyclerView
     * view types. SYSTEM_TIP, COWBOY and NOTIFICATION only choose an icon in setIcon, and their
     * rows are otherwise bound by the default branch.
     */
    private static final int NORMAL_OPINION = 1;// 直播
    private static final int ASK_STOCK_OPINION = 2;// 问答
    private static final int SYSTEM_TIP_OPINION = 3;// 公告
    private static final int VOTE_OPINION = 4;// 投票
    private static final int GIFT_OPINION = 6;// 打赏
    private static final int COMMON_OPINION = 7;// 普通
    private static final int BLOG_OPINION = 8;
    private static final int DATABANK_OPINION = 10; // 数据栏目
    //红包类型
    private static final int RED_PACKAGE = 18;
    private static final int COWBOY_OPINION = 50;
    private static final int NOTIFICATION_OPINION = 51;

    private Context context;
    private Handler handler;
    /**
     * Gate for red-packet grabs across the whole adapter, not per row: requestRedPackage clears it
     * after starting one task.
     */
    private boolean redPackageEnable = true;

    private GifLoader gifLoader;
    private Picasso picasso;

    //链接组件
    private CowboyHttpRule cowboyHttpRule;

    /**
     * Builds the GIF loader, the Picasso instance and the link helper used by binding; inside
     * AlphaProductActivity the link helper is created with that screen's alpha_hot_line_bg_color.
     */
    public LivingAdapter(Context context) {
        super(context);
        this.context = context;
        gifLoader = new GifLoader(context);
        picasso = Picasso.with(context);
        if (context instanceof AlphaProductActivity) {
            int alphaBgColor = ContextCompat.getColor(context, R.color.alpha_hot_line_bg_color);
            cowboyHttpRule = new CowboyHttpRule(context,alphaBgColor);
        } else cowboyHttpRule = new CowboyHttpRule(context);

    }

    public LivingAdapter(Context context, LinkedList<LiveRoomListItem> mItemLists) {
        super(context, mItemLists);
    }

    public void setRedPackageEnable(boolean enable) {
        redPackageEnable = enable;
    }

    /**
     * The handler is handed to each GrabRedEnvelopeAsyncTask when it is created, so a grab started
     * before this call gets a null handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public LivingRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The literals 2, 8 and 10 equal ASK_STOCK_OPINION, BLOG_OPINION and DATABANK_OPINION;
        // blog and data-bank rows share one layout, and every other type, including 0 for a
        // missing type, uses opinion_item_type01.
        if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_item_type02, parent, false);
        } else if (viewType == 8 || viewType == 10) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_item_type03, parent, false);
        } else if (viewType == RED_PACKAGE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_red_envelope_s, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.opinion_item_type01, parent, false);
        }
        return new LivingRecyclerViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        LiveRoomListItem model = mItemLists.get(position);
        // A null type yields view type 0; a type string that is not an integer makes
        // Integer.parseInt throw NumberFormatException, and the same parse in onBindViewHolder
        // behaves alike.
        return model.getType() != null ? Integer.parseInt(mItemLists.get(position).getType()) : 0;
    }

    @Override
    public int getItemCount() {
        return mItemLists.size();
    }

    @Override
    public void onBindViewHolder(LivingRecyclerViewHolder holder, int position) {
        final LiveRoomListItem model = mItemLists.get(position);
        // Like getItemViewType, a null type maps to 0 and is bound through the default branch.
        int type = model.getType() != null ? Integer.parseInt(model.getType()) : 0;
        // Branches below set visibility, text and listeners in both directions because holders are
        // recycled between items of the same view type, and anything left unset would keep the
        // previous item's state.
        holder.time.setText(model.getTime());
        // Time and stock labels are drawn two units smaller than the body size
        // CowboySetting.LIVE_ROOM_FONT.
        holder.time.setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);
        setIcon(holder, type);
        switch (type) {
            case DATABANK_OPINION:
                if (!TextUtils.isEmpty(model.getText())) {
                    holder.opinionText.setTextSize(CowboySetting.LIVE_ROOM_FONT);
                    holder.opinionText.setVisibility(View.VISIBLE);
                    // Literal two-character backslash-n sequences in the text become real line
                    // breaks before the name is searched for.
                    String dataBankContent = model
                            .getText().replace("\\n", "\n");
                    final String dataBankName = model.getName();
                    SpannableString spanableInfo = new SpannableString(dataBankContent);
                    // Only the first occurrence of the item name becomes a red, non-underlined
                    // link; with the name at index 4 and 3 characters long, the span covers 4 to
                    // 7. If the name is absent, start is -1 and the text is shown without a link.
                    int start = dataBankContent.indexOf(dataBankName);
                    int end = start +dataBankName.length();
                    if (start >= 0) {
                        spanableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.RED);
                                ds.setUnderlineText(false);
                            }
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent();
                                intent.setClass(context.getApplicationContext(),
                                        DataBankWebViewActivity.class);
                                intent.putExtra("title",
                                        model.getName());
                                intent.putExtra("DatabankId", model.getId());
                                intent.putExtra("databankUrl", model.getUrl());
                                context.startActivity(intent);
                                MobclickAgent.onEvent(context,
                                        ClickEnum.live_open_data_bank
                                                .getId());
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.opinionText.setText(spanableInfo);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps; without it
                    // the red name would not react.
                    holder.opinionText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.opinionText.setVisibility(View.GONE);
                }
                break;
            case ASK_STOCK_OPINION:
                setStock(holder, model);
                if (!TextUtils.isEmpty(model.getQuestion())) {
                    holder.opinionQuestionText.setTextSize(CowboySetting.LIVE_ROOM_FONT);
                    // Concatenating with a String turns the parsed HTML into plain text, so tags
                    // are dropped and no formatting survives.
                    holder.opinionQuestionText.setText(model.getAsker() + ": " + Html.fromHtml(model.getQuestion()));
                    holder.opinionQuestionText.setVisibility(View.VISIBLE);
                } else {
                    holder.opinionQuestionText.setVisibility(View.GONE);
                }
                // The answer's own text is not displayed; its presence only decides whether the
                // fixed ask_stock_content string appears.
                if (!TextUtils.isEmpty(model.getAnswer())) {
                    String content = context.getString(
                            R.string.ask_stock_content);
                    int keywordLen = content.length();
                    SpannableString spannableString = new SpannableString(content);
                    // The last six characters of that string are colored treasure_red; for a
                    // 20-character string the span runs from 14 to 20.
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.treasure_red)),
                            keywordLen - 6, keywordLen,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.opinionAnswerText.setTextSize(CowboySetting.LIVE_ROOM_FONT);
                    holder.opinionAnswerText.setText(spannableString);
                    holder.opinionAnswerText.setVisibility(View.VISIBLE);
                } else {
                    holder.opinionAnswerText.setVisibility(View.GONE);
                }
                break;
            case COMMON_OPINION:
            case GIFT_OPINION:
            case NORMAL_OPINION:
                setStock(holder, model);
                if (!TextUtils.isEmpty(model.getText())) {
                    holder.opinionText.setTextSize(CowboySetting.LIVE_ROOM_FONT);
                    holder.opinionText.setVisibility(View.VISIBLE);
                    holder.opinionText.setText(model.getText());
                    // autoLink receives the TextView after its text is set, so link handling
                    // applies to this item's body.
                    cowboyHttpRule.autoLink(holder.opinionText, new CowboyHttpRule.OnClickListener() {
                        @Override
                        public void onClicked() {

                        }

                        @Override
                        public void onLinkClicked(String url) {

                        }
                    });
                } else {
                    holder.opinionText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getImgUrl())) {
                    holder.ivImageView.setVisibility(View.VISIBLE);
                    // The check is a case-sensitive suffix test: a URL ending in "gif" goes to the
                    // GIF loader and opens GifActivity, and any other URL is loaded with Picasso
                    // and opens DragImageActivity.
                    if (model.getImgUrl().endsWith("gif")) {
                        gifLoader.displayImage(model.getImgUrl(), holder.ivImageView, true);
                        holder.ivImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, GifActivity.class);
                                intent.putExtra("imageUrl", model.getImgUrl());
                                // The following cast requires the adapter to have been created
                                // with an Activity context; otherwise the tap throws
                                // ClassCastException.
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
                            }
                        });
                    } else {
                        holder.ivImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, DragImageActivity.class);
                                intent.putExtra("imageUrl", model.getImgUrl());
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
                            }
                        });
                        // The request is tagged with the context so Picasso can pause or cancel it
                        // by that tag, shows the discover drawable while loading, and decodes as
                        // RGB_565, which uses two bytes per pixel instead of four.
                        picasso.load(model.getImgUrl())
                                .tag(context)
                                .placeholder(R.drawable.discover)
                                .config(Bitmap.Config.RGB_565)
                                .into(holder.ivImageView);
                    }
                } else {
                    holder.ivImageView.setVisibility(View.GONE);
                }
                break;
            case BLOG_OPINION:
                if (!TextUtils.isEmpty(model.getText())) {
                    holder.opinionText.setTextSize(CowboySetting.LIVE_ROOM_FONT);
                    holder.opinionText.setVisibility(View.VISIBLE);
                    String text = model.getText();
                    // Real newlines and literal backslash-n sequences both become <br>, since
                    // Html.fromHtml treats plain newlines as whitespace.
                    text = text.replace("\n", "<br>");
                    text = text.replace("\\n", "<br>");
                    // A fixed img tag is appended after the text; Html.fromHtml passes its src
                    // string to the ImageGetter below.
                    String imgTag = "<img src='2131231260'/>";
                    Html.ImageGetter ig = new Html.ImageGetter() {
                        // The source string is looked up as a drawable resource name in this app's
                        // own package.
                        @Override
                        public Drawable getDrawable(String source) {
                            //根据id从资源文件中获取图片对象
                            int resId = context.getResources()
                                    .getIdentifier(source, "drawable", context.getPackageName());
                            // If getIdentifier finds nothing it returns 0, and no drawable is
                            // returned then.
                            if (resId == 0) {
                                return null;
                            }
                            Drawable d = context.getResources().getDrawable(resId);
                            // Bounds start 5 pixels in and extend 4 pixels below the intrinsic
                            // height; a 40x40 drawable gets (5, 0, 40, 44), so it is drawn 35 wide
                            // and 44 tall.
                            d.setBounds(5, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight() + 4);
                            return d;
                        }
                    };
                    Spanned spanned = Html.fromHtml(text + imgTag, ig, null);
                    // A tap anywhere on the blog text opens WebViewActivity with the item URL,
                    // marked shareable as blog content.
                    holder.opinionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("shareAble", true);
                            intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
                            intent.putExtra("url", model.getUrl());
                            context.startActivity(intent);
                        }
                    });
                    holder.opinionText.setText(spanned);
                } else {
                    holder.opinionText.setVisibility(View.GONE);
                }
                break;
            case RED_PACKAGE:
                // Final so the click listener keeps this item's id.
                final String envelopeId = model.getRedEnvelopeId();

                holder.clRedContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestRedPackage(envelopeId);
                    }
                });

                String nickName = model.getNickName();
                String liveName = model.getLiveName();
                String voteNum = model.getVoteNum();
                // Only the exact string "1" counts as grabbed; the three decoration images are
                // enabled when grabbed and disabled otherwise, including when the value is null.
                boolean hasGrab = "1".equals(model.getHasGrab());
                holder.ivRedLt.setEnabled(hasGrab);
                holder.ivRedRect.setEnabled(hasGrab);
                holder.ivRedRight.setEnabled(hasGrab);

                // x_vote_for_live is filled with the nick name, live name and vote count, in that
                // order.
                String content = String.format(
                        mContext.getString(R.string.x_vote_for_live),
                        nickName, liveName,
                        voteNum);
                // indexOf finds the first occurrence, so if the vote count's digits also appear
                // earlier in a name, that earlier match gets colored. The span is applied only
                // when the match lies past index 0; for "ab 12 votes" with voteNum "12" it covers
                // 3 to 5.
                int startIndex = voteNum != null ? content.indexOf(voteNum) : -1;
                if (startIndex > 0 && !TextUtils.isEmpty(voteNum)) {
                    int endIndex = startIndex + voteNum.length();
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.live_red_vote_num)),
                            startIndex,
                            endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvRedContent.setText(spannableString);
                } else {
                    holder.tvRedContent.setText(content);
                }

                break;
            default:
                // Types without a branch of their own, such as 0 for a null type, 3, 50 and 51,
                // get the same stock, text and image binding as normal rows.
                setStock(holder, model);
                if (!TextUtils.isEmpty(model.getText())) {
                    holder.opinionText.setTextSize(CowboySetting.LIVE_ROOM_FONT);
                    holder.opinionText.setVisibility(View.VISIBLE);
                    holder.opinionText.setText(model.getText());
                    cowboyHttpRule.autoLink(holder.opinionText, new CowboyHttpRule.OnClickListener() {
                        @Override
                        public void onClicked() {

                        }

                        @Override
                        public void onLinkClicked(String url) {

                        }
                    });
                } else {
                    holder.opinionText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(model.getImgUrl())) {
                    holder.ivImageView.setVisibility(View.VISIBLE);
                    if (model.getImgUrl().endsWith("gif")) {
                        gifLoader.displayImage(model.getImgUrl(), holder.ivImageView, true);
                        holder.ivImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, GifActivity.class);
                                intent.putExtra("imageUrl", model.getImgUrl());
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
                            }
                        });
                    } else {
                        holder.ivImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, DragImageActivity.class);
                                intent.putExtra("imageUrl", model.getImgUrl());
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
                            }
                        });
                        picasso.load(model.getImgUrl())
                                .tag(context)
                                .placeholder(R.drawable.discover)
                                .config(Bitmap.Config.RGB_565)
                                .into(holder.ivImageView);
                    }
                } else {
                    holder.ivImageView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only the icon background depends on the type here: types 1, 2, 7 and unlisted types share
     * ic_point10; types 3, 6, 8 and 18 share ic_point12; types 50 and 51 use ic_point11.
     */
    private void setIcon(LivingRecyclerViewHolder holder, int type) {
        switch (type) {
            case NORMAL_OPINION:
            case COMMON_OPINION:
                holder.iconImageView.setBackgroundResource(R.drawable.ic_point10);
                break;
            case DATABANK_OPINION:
                holder.iconImageView.setBackgroundResource(R.drawable.livechest);
                break;
            case GIFT_OPINION:
            case SYSTEM_TIP_OPINION:
            case BLOG_OPINION:
                holder.iconImageView.setBackgroundResource(R.drawable.ic_point12);
                break;
            case RED_PACKAGE:
                holder.iconImageView.setBackgroundResource(R.drawable.ic_point12);
                break;
            case ASK_STOCK_OPINION:
                holder.iconImageView.setBackgroundResource(R.drawable.ic_point10);
                break;
            case COWBOY_OPINION:
            case NOTIFICATION_OPINION:
                holder.iconImageView.setBackgroundResource(R.drawable.ic_point11);
                break;
            default:
                holder.iconImageView.setBackgroundResource(R.drawable.ic_point10);
        }
    }

    /**
     * When the item has a stock code, shows "name(code)" and opens StockInfoActivity with both
     * values on tap; otherwise the label is hidden.
     */
    private void setStock(LivingRecyclerViewHolder holder, final LiveRoomListItem model) {
        if (!TextUtils.isEmpty(model.getStockCode())) {
            holder.stockInfo.setText(model.getStockName() + "(" + model.getStockCode() + ")");
            holder.stockInfo.setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);
            holder.stockInfo.setVisibility(View.VISIBLE);
            holder.stockInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, model.getStockName());
                    intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, model.getStockCode());
                    intent.setClass(context, StockInfoActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            if (holder.stockInfo != null)
                holder.stockInfo.setVisibility(View.GONE);
        }
    }


    /**
     * Without CowboySetting.VALID_ID the user is sent to LoginActivity and nothing is grabbed,
     * whatever the state of redPackageEnable.
     */
    private void requestRedPackage(String envelopeId) {
        if (TextUtils.isEmpty(CowboySetting.VALID_ID)) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            // An empty envelope id or a cleared flag ends the call silently, so taps after the
            // first grab start no second task.
            if (TextUtils.isEmpty(envelopeId) || !redPackageEnable) return;
            GrabRedEnvelopeAsyncTask task = new GrabRedEnvelopeAsyncTask();
            task.setHandler(handler);
            task.setRedEnvelopeId(envelopeId);
            task.execute();
            // The flag is cleared once execute() has been called, and nothing in this adapter sets
            // it back; only setRedPackageEnable(true) allows another grab.
            redPackageEnable = false;
        }
    }

    /**
     * Holds the view references for one row. Which fields are filled depends on the view type
     * passed in, matching the layout onCreateViewHolder inflated; the rest stay null.
     */
    public class LivingRecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView opinionText;
        private TextView opinionQuestionText;
        private TextView opinionAnswerText;
        private TextView stockInfo;
        private ImageView iconImageView;

        private GifImageView ivImageView;

        //red
        private ConstraintLayout clRedContent;
        private TextView tvRedContent;

        private ImageView ivRedLt;
        private ImageView ivRedRight;
        private ImageView ivRedRect;

        public LivingRecyclerViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType != ASK_STOCK_OPINION) {
                if (viewType != BLOG_OPINION && viewType != DATABANK_OPINION) {
                    // Red-packet rows have no stock label, body text or thumbnail, so the
                    // constructor returns after binding their own views.
                    if (viewType == RED_PACKAGE){
                        iconImageView = (ImageView) itemView.findViewById(R.id.opinion_icon);
                        time = (TextView) itemView.findViewById(R.id.opinion_time);
                        clRedContent = (ConstraintLayout) itemView.findViewById(R.id.cl_red_content);
                        ivRedLt = (ImageView) itemView.findViewById(R.id.iv_red_lt);
                        ivRedRect = (ImageView) itemView.findViewById(R.id.iv_red_rect);
                        ivRedRight = (ImageView) itemView.findViewById(R.id.iv_red_right);
                        tvRedContent = (TextView) itemView.findViewById(R.id.tv_red_content);
                        return;
                    }
                    // Default layout: icon, stock label, time, body text and the GIF-capable
                    // thumbnail.
                    iconImageView = (ImageView) itemView.findViewById(R.id.opinion_icon);
                    stockInfo = (TextView) itemView.findViewById(R.id.opinion_stock_view);
                    time = (TextView) itemView.findViewById(R.id.opinion_time);
                    opinionText = (TextView) itemView.findViewById(R.id.opinion_text);
                    ivImageView = (GifImageView) itemView.findViewById(R.id.opinion_thumb);
                } else {
                    // Blog and data-bank rows use the same views except the thumbnail.
                    iconImageView = (ImageView) itemView.findViewById(R.id.opinion_icon);
                    stockInfo = (TextView) itemView.findViewById(R.id.opinion_stock_view);
                    time = (TextView) itemView.findViewById(R.id.opinion_time);
                    opinionText = (TextView) itemView.findViewById(R.id.opinion_text);
                }
            } else {
                // Question-and-answer rows bind separate question and answer labels instead of a
                // body text.
                iconImageView = (ImageView) itemView.findViewById(R.id.opinion_icon);
                stockInfo = (TextView) itemView.findViewById(R.id.opinion_stock_view);
                time = (TextView) itemView.findViewById(R.id.opinion_time);
                opinionQuestionText = (TextView) itemView.findViewById(R.id.opinion_question_text);
                opinionAnswerText = (TextView) itemView.findViewById(R.id.opinion_answer_text);
            }
        }
    }
}
