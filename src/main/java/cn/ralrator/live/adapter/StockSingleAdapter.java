/*
 * A ListView adapter that mixes two kinds of row from a StockComment list: type "0"
 * question-and-answer entries bound through MyAskingStockHolder, and type "1" opinion entries
 * bound through StockSingleOpinionHolder. getView picks the holder by type and reuses convertView
 * only when its tag already holds the matching holder class. Question rows show the answer time,
 * then either the answer or a prompt whose trailing clickable part leads to login or to
 * StockSingleDetailActivity's collection dialog, plus a clickable room name that opens
 * LiveActivity. Opinion rows show auto-linked text, the author, the time and an optional
 * previewable image. setExistAskOrder decides which of the two question-row variants is used.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import cn.welravio.library.picture.activity.ImagePreviewActivity;
import cn.welravio.library.utils.GlideUtils;
import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.activity.LiveActivity;
import cn.ralrator.live.activity.LoginActivity;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.activity.StockSingleDetailActivity;
import cn.ralrator.live.holder.MyAskingStockHolder;
import cn.ralrator.live.holder.StockSingleOpinionHolder;
import cn.ralrator.live.model.StockComment;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.TextViewUtil;

import java.util.List;

/**
 * StockSingle Adapter
 *
 */
public class StockSingleAdapter extends BaseAdapter {
    private Context context;
    /**
     * A null list gives a count of zero.
     */
    private List<StockComment> stcokComents;
    /**
     * One CowboyHttpRule is created per adapter and reused for auto-linking opinion text in every
     * row.
     */
    private CowboyHttpRule cowboyHttpRule;
    private StockInfoActivity stockInfoActivity;
    private StockSingleDetailActivity stockSingleDetailActivity;
    /**
     * A value of 1 shows the stored answer. Any other value shows the prompt, and the prompt's tap
     * opens the collection dialog only when the value is 0. It defaults to 0.
     */
    private int existAskOrder;

    public StockSingleAdapter(Context context) {
        this.context = context;
        cowboyHttpRule = new CowboyHttpRule(context);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<StockComment> getStcokComents() {
        return stcokComents;
    }

    public void setStockInfoActivity(StockInfoActivity stockInfoActivity) {
        this.stockInfoActivity = stockInfoActivity;
    }

    public void setStockSingleDetailActivity(StockSingleDetailActivity stockSingleDetailActivity) {
        this.stockSingleDetailActivity = stockSingleDetailActivity;
    }

    /**
     * Only stores the list. The caller must call notifyDataSetChanged for the ListView to show the
     * new data.
     */
    public void setStcokComents(List<StockComment> stcokComents) {
        this.stcokComents = stcokComents;
    }

    @Override
    public int getCount() {
        return stcokComents == null ? 0 : stcokComents.size();
    }

    @Override
    public StockComment getItem(int position) {
        return stcokComents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning false for every position means the ListView treats no row as selectable. Taps are
     * handled only by the listeners set on the views inside each row.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAskingStockHolder holder = null;
        StockSingleOpinionHolder opinionHolder = null;
        final StockComment stock = getItem(position);

        if (null == convertView) {
            if ("0".equals(stock.getType())) {
                holder = new MyAskingStockHolder(context);
                convertView = holder.getContentView();
                convertView.setTag(holder);
            } else if ("1".equals(stock.getType())) {
                opinionHolder = new StockSingleOpinionHolder(context);
                convertView = opinionHolder.getContentView();
                convertView.setTag(opinionHolder);
            }
        } else {
            // The adapter reports BaseAdapter's single view type, so ListView may pass back a view
            // built for the other kind of row. The instanceof checks replace such a view with a
            // fresh holder of the right class.
            if ("0".equals(stock.getType())) {
                if (convertView.getTag() instanceof MyAskingStockHolder) {
                    holder = (MyAskingStockHolder) convertView.getTag();
                } else {
                    holder = new MyAskingStockHolder(context);
                    convertView = holder.getContentView();
                    convertView.setTag(holder);
                }
            } else if ("1".equals(stock.getType())) {
                if (convertView.getTag() instanceof StockSingleOpinionHolder) {
                    opinionHolder = (StockSingleOpinionHolder) convertView.getTag();
                } else {
                    opinionHolder = new StockSingleOpinionHolder(context);
                    convertView = opinionHolder.getContentView();
                    convertView.setTag(opinionHolder);
                }
            }
        }

        if ("0".equals(stock.getType())) {
            if (null != holder) {
                holder.getTvStock().setTextColor(ContextCompat.getColor(context, R.color.blog_comment_submit_hint));
                holder.getTvStock().setText(DateUtil.getMdhmDate(stock.getAnswerTime()));

                String str = context.getString(R.string.ask_stock_content);
                // The red, clickable part covers the last six characters of ask_stock_content. For
                // a 20-character string that is the range 14 to 20, so the string must be at least
                // six characters long.
                int start = str.length() - 6;
                int end = str.length();
                SpannableString spannableString = new SpannableString(str);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.treasure_red)), start, end,
                        spannableString.SPAN_EXCLUSIVE_INCLUSIVE);

                if (existAskOrder == 1) {
                    // With existAskOrder 1 the row shows the stored answer, and no clickable span
                    // is attached.
                    holder.getTvReply().setText(stock.getAnswer());
                } else {
                    holder.getTvReply().setText(spannableString);
                    TextViewUtil.getInstance().setPartOnClickListener(holder.getTvReply(), start, end, new TextViewUtil.PartOnClickListener() {
                        @Override
                        public void partOnClick(View v) {
                            // An empty CowboySetting.VALID_ID sends the tap to LoginActivity.
                            // Otherwise the collection dialog opens only if existAskOrder is still
                            // 0 when tapped and a detail activity was set.
                            if (TextUtils.isEmpty(CowboySetting.VALID_ID)){
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }else {
                                if (existAskOrder == 0) {
                                    if (stockSingleDetailActivity != null)
                                        stockSingleDetailActivity.showCollectionDialog(stock.getAnswerUserName(), stock.getAskId());
                                }
                            }
                        }
                    });


                }
                if (!TextUtils.isEmpty(stock.getRoomName())) {
                    String qusFrom = context.getString(R.string.ask_question_from) + stock.getRoomName() + stock.getCertificateDesc();
                    // The span starts at index 5, which matches a five-character ask_question_from
                    // prefix. It covers only the room name, not the certificate text after it; a
                    // room name "AB" gives the range 5 to 7.
                    int qusFromStart = 5;
                    int qusFromEnd = stock.getRoomName().length() + qusFromStart;
                    SpannableString spannableString1 = new SpannableString(qusFrom);
                    spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.treasure_red)), qusFromStart,
                            qusFromEnd, spannableString1.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.getTvQueFrom().setText(spannableString1);
                    holder.getTvQueFrom().setVisibility(View.VISIBLE);
                    TextViewUtil.getInstance().setPartOnClickListener(holder.getTvQueFrom(), qusFromStart, qusFromEnd, new
                            TextViewUtil.PartOnClickListener() {
                                @Override
                                public void partOnClick(View v) {
                                    // A room name with no room id still shows the span, but the
                                    // tap then does nothing.
                                    if (!TextUtils.isEmpty(stock.getRoomId())) {
                                        Intent intent = new Intent(context, LiveActivity.class);
                                        intent.putExtra("roomId", stock.getRoomId());
                                        context.startActivity(intent);
                                    }
                                }
                            });

                } else {
                    // The text is cleared and hidden so a recycled row does not keep showing a
                    // previous room.
                    holder.getTvQueFrom().setText("");
                    holder.getTvQueFrom().setVisibility(View.GONE);
                }
                // Html.fromHtml turns the question markup into styled text. Joining it into a
                // String keeps only its plain characters, prefixed by the asker's name and a
                // full-width colon.
                String question = stock.getAsker() + "：" + Html.fromHtml(stock.getQuestion());
                holder.getTvQuestion().setText(question);
            }
        } else if ("1".equals(stock.getType())) {
            if (null != opinionHolder) {
                // An empty opinion is hidden rather than left as a blank line.
                if (TextUtils.isEmpty(stock.getView())) {
                    opinionHolder.getOpinionContent().setText("");
                    opinionHolder.getOpinionContent().setVisibility(View.GONE);
                } else {
                    opinionHolder.getOpinionContent().setText(stock.getView());
                    opinionHolder.getOpinionContent().setVisibility(View.VISIBLE);
                    // Link detection is delegated to CowboyHttpRule, and both callbacks passed
                    // here take no action.
                    cowboyHttpRule.autoLink(opinionHolder.getOpinionContent(), new CowboyHttpRule.OnClickListener() {

                        @Override
                        public void onClicked() {
                        }

                        @Override
                        public void onLinkClicked(String page) {
                        }
                    });
                }
                opinionHolder.getOpinionMasterTv().setText(stock.getMaster() + "：");

                String  times = DateUtil.getMdhmDate(stock.getViewTime());
                opinionHolder.getOpinionTimeTv().setText(times);

                if (!TextUtils.isEmpty(stock.getImg())) {

                    GlideUtils.INSTANCE.setImage(context,stock.getImg(),opinionHolder.getOpinionPicImg());

                    // Tapping the picture area opens ImagePreviewActivity for that same image
                    // address.
                    opinionHolder.getOpinionPicLayout().setOnClickListener( v -> {
                        ImagePreviewActivity.Companion.start(context,stock.getImg(),null);
                    });

                    opinionHolder.getOpinionPicLayout().setVisibility(View.VISIBLE);
                } else {
                    // The picture area is hidden when there is no image, so a recycled row does
                    // not show a previous picture.
                    opinionHolder.getOpinionPicLayout().setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * The value is read at bind time and again inside the prompt's tap handler. A change therefore
     * affects taps at once, but affects the shown text only after the rows are bound again.
     */
    public void setExistAskOrder(int existAskOrder) {
        this.existAskOrder = existAskOrder;
    }
}
