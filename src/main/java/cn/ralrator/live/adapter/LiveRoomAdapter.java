/*
 * Binds live-room opinion items to list rows, choosing the layout, icon and content by the item's
 * numeric type code. getView parses the type and builds a fresh view holder for it. It then fills
 * the shared header (time, icon and stock title) and one of four content branches: question and
 * answer, blog text with a trailing icon, data-bank text with a clickable name, or plain text with
 * an optional image. Static nested listeners, an image getter and a span each keep the adapter and
 * its item, so taps can open stock, web, data-bank and image screens through the adapter's
 * context. setDataList replaces the list as a whole, and firstItemView keeps the row built for
 * position 0.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.holder.LiveRoomViewHolder;
import cn.ralrator.live.model.LiveRoomListItem;
import cn.ralrator.live.util.CowboyHttpRule;
import cn.ralrator.live.util.GifLoader;
import cn.ralrator.live.util.ImageLoader;
import cn.ralrator.live.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.content.Intent;
import cn.ralrator.live.activity.StockInfoActivity;
import cn.ralrator.live.constant.CowboyTransDocument;
import android.graphics.drawable.Drawable;
import cn.ralrator.live.activity.LiveRoomActivity;
import cn.ralrator.live.activity.WebViewActivity;
import cn.ralrator.live.share.SharePreferenceConstant;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import cn.ralrator.live.activity.DataBankWebViewActivity;
import cn.ralrator.live.statistics.ClickEnum;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import cn.ralrator.live.util.HttpCallback;
import cn.ralrator.live.activity.DragImageActivity;

/**
 * @Description: 直播间数据适配器
 */
public class LiveRoomAdapter extends BaseAdapter {

    /**
     * Backing list. It starts empty, but setDataList can replace it with null, and getCount then
     * reports zero rows.
     */
    private List<LiveRoomListItem> dataList = new ArrayList<LiveRoomListItem>();

    /**
     * Used to build holders, resolve resources and start activities. The stock tap handler casts
     * it to Activity and the image tap handler casts it to LiveRoomActivity, so those taps need it
     * to be such an activity.
     */
    Context context;
    /**
     * Holds the view built the last time position 0 was bound. It stays null until that row is
     * first built and is replaced on each later bind of that row.
     */
    public View firstItemView;

    private GifLoader gifLoader;

    private ImageLoader imageLoader;

    private CowboyHttpRule cowboyHttpRule;

    /**
     * 普通观点
     */
    private static final String NORMAL_OPINION = "1";

    /**
     * 咨询股票观点
     */
    private static final String ASK_STOCK_OPINION = "2";

    /**
     * 系统提示
     */
    private static final String SYSTEM_TIP_OPINION = "3";

    /**
     * 投票观点
     */
    private static final String VOTE_OPINION = "4";

    /**
     * 礼物观点
     * */
    private static final String GIFT_OPINION = "6";

    /**
     * 普通观点
     */
    private static final String COMMON_OPINION = "7";

    /**
     * 博客推送观点
     */
    private static final String BLOG_OPINION = "8";

    /**
     * 资料库推荐片段（观点）
     */
    private static final String DATABANK_OPINION = "10";

    /**
     *  案例观点
     */
    private static final String COWBOY_OPINION = "50";

    /**
     *  系统提醒信息
     */
    private static final String NOTIFICATION_OPINION = "51";
    /**
     * Builds one image loader, one GIF loader and one rule helper per adapter, and every row this
     * adapter binds shares them.
     */
    public LiveRoomAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(context);
        gifLoader = new GifLoader(context);
        cowboyHttpRule = new CowboyHttpRule(context);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws if the position is out of range or the list is null, so callers must keep
        // position below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type must be a decimal string. A null or non-numeric type makes parseInt throw
        // NumberFormatException, and the row cannot be built.
        final LiveRoomListItem item = (LiveRoomListItem) getItem(position);
        int type = Integer.parseInt(item.getType());
        // A new holder and view are built on every call and convertView is overwritten, so no
        // listener, visibility or size set for an earlier item carries over to this row.
        LiveRoomViewHolder liveRoomViewHolder = new LiveRoomViewHolder(context, type);
        convertView = liveRoomViewHolder.getContentView();
        liveRoomViewHolder.getOpinionTime().setText(item.getTime());
        liveRoomViewHolder.getOpinionTime().setTextSize(CowboySetting.LIVE_ROOM_FONT-2);

        // Grows the header by three pixels per font step above 14: a font of 16 adds 6 and a font
        // of 12 takes 6 away. The change does not build up over repeated binds because the holder
        // and its layout are new each time.
        liveRoomViewHolder.getHeaderLayout().getLayoutParams().height += (CowboySetting.LIVE_ROOM_FONT-14)*3;

        //公用视图：设置观点的前缀显示
        switch (Integer.parseInt(item.getType())) {
            // Types 1, 2 and 7 and any type not listed share the light-grey dot. Types 50 and 51
            // use the case icon, types 3, 6 and 8 use the system icon, and type 10 uses the
            // data-bank chest.
            case 2:
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.ic_point10);
                break;
            case 1:
            case 7:
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.ic_point10); //淡灰提点
                break;
            case 50:  //案例点
            case 51:
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.ic_point11);
                break;
            case 3:
            case 6:
            case 8:
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.ic_point12); //系统提点
                break;
            case 10: //资料库片段
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.livechest);
                break;
            default:
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.ic_point10);
                break;
        }

        //公用视图：设置股票名称标题
        if(!StringUtils.isEmpty(item.getStockCode())) {
            // Shown as name(code). Only the code decides whether the title is visible, so a
            // missing name appears as the word null in front of the code. A tap opens the stock
            // screen.
            liveRoomViewHolder.getStockInfo().setText(item.getStockName() + "(" + item.getStockCode() + ")");

            liveRoomViewHolder.getStockInfo().setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);

            liveRoomViewHolder.getStockInfo().setVisibility(View.VISIBLE);
            liveRoomViewHolder.getStockInfo().setOnClickListener(new StockClickListener(this, item));
        }else{
            liveRoomViewHolder.getStockInfo().setVisibility(View.GONE);
        }

        //分别处理各视图需要的内容
        if(item.getType().equals(ASK_STOCK_OPINION)){ //向分析师咨询股票
            if(!StringUtils.isEmpty(item.getQuestion())) {
                //设置提问
                liveRoomViewHolder.getOpinionQuestionText().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                // Adding the Spanned from fromHtml to a String turns it into plain text, so the
                // question keeps its words but loses any HTML styling. The asker's name goes in
                // front, followed by a colon.
                liveRoomViewHolder.getOpinionQuestionText().setText(item.getAsker() + ": " + Html.fromHtml(item.getQuestion()));
                liveRoomViewHolder.getOpinionQuestionText().setVisibility(View.VISIBLE);

            }else{
                liveRoomViewHolder.getOpinionQuestionText().setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(item.getAnswer())) {
                //设置回答
                liveRoomViewHolder.getOpinionAnswerText().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                // The answer keeps its HTML styling because the Spanned is set on the view
                // directly.
                liveRoomViewHolder.getOpinionAnswerText().setText(Html.fromHtml(item.getAnswer()));
                liveRoomViewHolder.getOpinionAnswerText().setVisibility(View.VISIBLE);
            }else{
                liveRoomViewHolder.getOpinionAnswerText().setVisibility(View.GONE);
            }

        }else if(item.getType().equals(BLOG_OPINION)){ //博客推送
            if(!StringUtils.isEmpty(item.getText())) {
                liveRoomViewHolder.getOpinionTextView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.VISIBLE);
                // Real line breaks and the two-character sequence backslash-n both become br tags,
                // because HTML parsing would otherwise merge them into spaces. An img tag is
                // appended whose source is the icon's resource id, and BlogImageGetter turns it
                // back into a drawable.
                Spanned sp = Html.fromHtml(item.getText()
                        .replace("\n", "<br>")
                        .replace("\\n", "<br>")
                        + "<img src='" + R.drawable.live_opinion_text_icon + "'/>", new BlogImageGetter(this), null);
                // The whole text acts as the tap target and opens the blog page.
                liveRoomViewHolder.getOpinionTextView().setOnClickListener(new BlogClickListener(this, item));
                liveRoomViewHolder.getOpinionTextView().setText(sp);
            }else{
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.GONE);
            }
        }else if(item.getType().equals(DATABANK_OPINION )){ //资料库推荐


             if(!StringUtils.isEmpty(item.getText())) {
                 liveRoomViewHolder.getOpinionTextView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                 liveRoomViewHolder.getOpinionTextView().setVisibility(View.VISIBLE);

                 // Only the escaped backslash-n sequence becomes a real newline here. This text is
                 // not parsed as HTML, so any tags in it show as written.
                 String refText = item.getText().replace("\\n", "\n");
                 String databankName = item.getName();

                 SpannableString spanString = new SpannableString(refText);
                 // The span covers the first place the name appears in the text. If the name is
                 // absent, no span is set. A null name throws at indexOf.
                 int startIndex = refText.indexOf(databankName);
                 int endIndex = startIndex+databankName.length();

                 DataBankLinkSpan clickableSpan = new DataBankLinkSpan(this, item);
                 if (startIndex >= 0) {
                     spanString.setSpan(clickableSpan,startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                 }
                 liveRoomViewHolder.getOpinionTextView().setText(spanString);
                 // Without LinkMovementMethod the text view does not pass taps on to the span, so
                 // the data-bank name would not react to taps.
                 liveRoomViewHolder.getOpinionTextView().setMovementMethod(LinkMovementMethod.getInstance());
             }else{
                 liveRoomViewHolder.getOpinionTextView().setVisibility(View.GONE);
             }
        }else{  //普通观点、系统提示、投票 、科目示例观点（type=50）

            if(!StringUtils.isEmpty(item.getText())) {
                liveRoomViewHolder.getOpinionTextView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.VISIBLE);
                // The text is set as plain text first and then handed to the rule helper. Its
                // callback ignores both success and failure, so only what the helper does to the
                // view matters.
                liveRoomViewHolder.getOpinionTextView().setText(item.getText());
                cowboyHttpRule.applyRule(liveRoomViewHolder.getOpinionTextView(), new EmptyHttpCallback(this));
            }else{
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.GONE);
            }

             //设置观点图片显示
            if(!StringUtils.isEmpty(item.getImgUrl())){
                liveRoomViewHolder.getIvImageView().setVisibility(View.VISIBLE);

                // The check is case-sensitive and looks only at the bare suffix, so a URL ending
                // in gif is animated while one ending in GIF goes to the static loader. GIF rows
                // get no tap listener.
                if(item.getImgUrl().endsWith("gif")){
                     //gif动画文件
                    gifLoader.displayGif(item.getImgUrl(),liveRoomViewHolder.getIvImageView(), true);
                }else{
                      //静态图文件
                    liveRoomViewHolder.getIvImageView().setOnClickListener(new ImageClickListener(this, item));

                    // Static images show the discover drawable while loading and open in
                    // DragImageActivity when tapped.
                    imageLoader.displayImage(item.getImgUrl(),liveRoomViewHolder.getIvImageView(), R.drawable.discover);

                }
            }else{
                liveRoomViewHolder.getIvImageView().setVisibility(View.GONE);
            }

        }

        if(position == 0){
            firstItemView = convertView;
        }
        return convertView;
    }

    public  List<LiveRoomListItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveRoomListItem> dataList) {
        // Stores the caller's list itself rather than a copy, so later changes to that list appear
        // on the next bind. notifyDataSetChanged is still needed to redraw the rows.
        this.dataList = dataList;
    }

    /**
     * Opens the stock detail screen with the row's stock name and code as extras, then swaps in a
     * slide-in and fade-out transition.
     */
    static class StockClickListener implements View.OnClickListener {

        final LiveRoomAdapter adapter;
        final LiveRoomListItem item;

        StockClickListener(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
            adapter = liveRoomAdapter;
            item = listItem;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_NAME, item.getStockName());
            intent.putExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE, item.getStockCode());
            intent.setClass(adapter.context, StockInfoActivity.class);
            adapter.context.startActivity(intent);

            /*使用自定义的Activity切换效果*/

            ((Activity) adapter.context).overridePendingTransition(R.anim.push_left_in, R.anim.my_alpha_out_action);

        }
    }

    /**
     * Resolves img sources in blog text to app drawables by name lookup in the drawable type. It
     * returns null when the lookup finds no resource.
     */
    static class BlogImageGetter implements Html.ImageGetter {

        final LiveRoomAdapter adapter;

        BlogImageGetter(LiveRoomAdapter liveRoomAdapter) {
            adapter = liveRoomAdapter;
        }

        @Override
        public Drawable getDrawable(String source) {

            // getIdentifier returns 0 when no resource matches; no drawable is returned then.
            int id = adapter.context.getResources().getIdentifier(source, "drawable",
                    adapter.context.getPackageName());//这里把文件名设置为source这样可以通过source取到id
            if (id == 0) {
                return null;
            }
            Drawable drawable = adapter.context.getResources().getDrawable(id);
            // The bounds start 5 pixels in from the left and reach 4 pixels below the intrinsic
            // height. For example, a 20 by 20 icon gets (5, 0, 20, 24), which is 15 wide and 24
            // tall, so it sits shifted right and down next to the text.
            drawable.setBounds(5, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight() + 4);
            return drawable;
        }
    }

    /**
     * Opens the item's URL in a web view marked as shareable, with the blog share type and the
     * room host's header image used for sharing.
     */
    static class BlogClickListener implements View.OnClickListener {

        final LiveRoomAdapter adapter;
        final LiveRoomListItem item;

        BlogClickListener(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
            adapter = liveRoomAdapter;
            item = listItem;
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            String text = item.getText();
            int startIndex = text.indexOf("《");
            int endIndex = text.indexOf("》");
            String title = "";
            if (endIndex > startIndex) {
                title = text.substring(startIndex + 1, endIndex);
            }
            intent.setClass(adapter.context, WebViewActivity.class);
            intent.putExtra("share_able", "true");
            intent.putExtra("share_type", SharePreferenceConstant.SHARE_CONTENT_TYPE_BLOG);
            intent.putExtra("url", item.getUrl());
            intent.putExtra("share_img_url", LiveRoomActivity.shareMasterHeader);
            adapter.context.startActivity(intent);
        }
    }

    /**
     * Draws the data-bank name in red without an underline. A tap opens the data-bank web page
     * titled with that name and records the open with both analytics services, after the screen
     * has been started.
     */
    static class DataBankLinkSpan extends ClickableSpan {

        final LiveRoomAdapter adapter;
        final LiveRoomListItem item;

        DataBankLinkSpan(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
            adapter = liveRoomAdapter;
            item = listItem;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            // setClass only needs the package name, so the application context is enough here. The
            // activity itself is started through the adapter's context.
            intent.setClass(adapter.context.getApplicationContext(), DataBankWebViewActivity.class);
            intent.putExtra("title", item.getName());
            intent.putExtra("databankUrl", item.getUrl());
            adapter.context.startActivity(intent);

            StatService.onEvent(adapter.context, ClickEnum.live_open_data_bank.getId(), ClickEnum.live_open_data_bank.getCode());
            MobclickAgent.onEvent(adapter.context, ClickEnum.live_open_data_bank.getId());
        }
    }

    /**
     * Given to the rule helper when only its effect on the text view matters, so both callbacks do
     * nothing.
     */
    static class EmptyHttpCallback implements HttpCallback {

        final LiveRoomAdapter adapter;

        EmptyHttpCallback(LiveRoomAdapter liveRoomAdapter) {
            adapter = liveRoomAdapter;
        }


        @Override
        public void onSuccess(String updateContent) {

        }

        @Override
        public void onFailure() {

        }
    }

    /**
     * Opens the tapped image full screen by its URL and applies a scale-open animation. The cast
     * needs the context to be a LiveRoomActivity.
     */
    static class ImageClickListener implements View.OnClickListener {

        final LiveRoomAdapter adapter;
        final LiveRoomListItem item;

        ImageClickListener(LiveRoomAdapter liveRoomAdapter, LiveRoomListItem listItem) {
            adapter = liveRoomAdapter;
            item = listItem;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, DragImageActivity.class);
            intent.putExtra("imageUrl", item.getImgUrl());
            adapter.context.startActivity(intent);

            ((LiveRoomActivity) adapter.context).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
        }
    }
}
