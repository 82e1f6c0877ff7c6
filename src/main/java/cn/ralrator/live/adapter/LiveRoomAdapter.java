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

/**
 * @Description: 直播间数据适配器
 */
public class LiveRoomAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, but setDataList can replace it with null; getCount guards for that
     * and then reports zero rows.
     */
    private List<LiveRoomListItem> dataList = new ArrayList<LiveRoomListItem>();

    /**
     * Package-private so the click listener classes in this package can start activities with it.
     */
    Context context;
    /**
     * Holds the view last built for position 0, so outside code can reach the top row; it is
     * replaced each time row 0 is rebuilt.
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
     * Creates one image loader, one GIF loader and one link rule for the whole adapter, so rows
     * reuse them instead of building their own.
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
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new holder and view on every call and ignores convertView. Each row type has its
     * own layout, so a recycled view may not fit the next row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LiveRoomListItem item = (LiveRoomListItem) getItem(position);
        // Throws NumberFormatException if the item type is null or not a number, so every item
        // must carry a numeric type string.
        int type = Integer.parseInt(item.getType());
        LiveRoomViewHolder liveRoomViewHolder = new LiveRoomViewHolder(context, type);
        convertView = liveRoomViewHolder.getContentView();
        liveRoomViewHolder.getOpinionTime().setText(item.getTime());
        liveRoomViewHolder.getOpinionTime().setTextSize(CowboySetting.LIVE_ROOM_FONT-2);

        // Grows the header by three pixels per text-size step above 14. For example, size 16 adds
        // 6 and size 12 takes off 6. This works because each holder is new, so the change never
        // adds up on the same view.
        liveRoomViewHolder.getHeaderLayout().getLayoutParams().height += (CowboySetting.LIVE_ROOM_FONT-14)*3;

        //公用视图：设置观点的前缀显示
        switch (Integer.parseInt(item.getType())) {
            // Type 2 gets the same marker as normal posts; it is listed apart from them only as
            // its own case.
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
            // Any type not listed, such as 4, falls back to the plain grey marker.
            default:
                liveRoomViewHolder.getIconImageView().setBackgroundResource(R.drawable.ic_point10);
                break;
        }

        //公用视图：设置股票名称标题
        if(!StringUtils.isEmpty(item.getStockCode())) {
            liveRoomViewHolder.getStockInfo().setText(item.getStockName() + "(" + item.getStockCode() + ")");

            liveRoomViewHolder.getStockInfo().setTextSize(CowboySetting.LIVE_ROOM_FONT - 2);

            liveRoomViewHolder.getStockInfo().setVisibility(View.VISIBLE);
            liveRoomViewHolder.getStockInfo().setOnClickListener(new LiveRoomAdapter$1(this, item));
        }else{
            liveRoomViewHolder.getStockInfo().setVisibility(View.GONE);
        }

        //分别处理各视图需要的内容
        if(item.getType().equals(ASK_STOCK_OPINION)){ //向分析师咨询股票
            if(!StringUtils.isEmpty(item.getQuestion())) {
                //设置提问
                liveRoomViewHolder.getOpinionQuestionText().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                // String concatenation turns the Spanned returned by fromHtml into plain text, so
                // the HTML tags are removed but no styling is kept.
                liveRoomViewHolder.getOpinionQuestionText().setText(item.getAsker() + ": " + Html.fromHtml(item.getQuestion()));
                liveRoomViewHolder.getOpinionQuestionText().setVisibility(View.VISIBLE);

            }else{
                liveRoomViewHolder.getOpinionQuestionText().setVisibility(View.GONE);
            }

            if(!StringUtils.isEmpty(item.getAnswer())) {
                //设置回答
                liveRoomViewHolder.getOpinionAnswerText().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                liveRoomViewHolder.getOpinionAnswerText().setText(Html.fromHtml(item.getAnswer()));
                liveRoomViewHolder.getOpinionAnswerText().setVisibility(View.VISIBLE);
            }else{
                liveRoomViewHolder.getOpinionAnswerText().setVisibility(View.GONE);
            }

        }else if(item.getType().equals(BLOG_OPINION)){ //博客推送
            if(!StringUtils.isEmpty(item.getText())) {
                liveRoomViewHolder.getOpinionTextView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.VISIBLE);
                // Real line breaks and literal backslash-n pairs both become <br>, because
                // Html.fromHtml ignores newline characters. The trailing img tag is resolved by
                // the ImageGetter below.
                Spanned sp = Html.fromHtml(item.getText()
                        .replace("\n", "<br>")
                        .replace("\\n", "<br>")
                        + "<img src='2130837752'/>", new LiveRoomAdapter$2(this), null);
                liveRoomViewHolder.getOpinionTextView().setOnClickListener(new LiveRoomAdapter$3(this, item));
                liveRoomViewHolder.getOpinionTextView().setText(sp);
            }else{
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.GONE);
            }
        }else if(item.getType().equals(DATABANK_OPINION )){ //资料库推荐


             // A row for a data-bank item shows its text with the item name made clickable.
             if(!StringUtils.isEmpty(item.getText())) {
                 liveRoomViewHolder.getOpinionTextView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                 liveRoomViewHolder.getOpinionTextView().setVisibility(View.VISIBLE);

                 // Only literal backslash-n pairs are turned into real newlines, because this text
                 // is shown as plain spans, not HTML.
                 String refText = item.getText().replace("\\n", "\n");
                 String databankName = item.getName();

                 SpannableString spanString = new SpannableString(refText);
                 // The span covers the first place the name appears in the text. If the name is
                 // absent, no span is set. A null name throws at indexOf.
                 int startIndex = refText.indexOf(databankName);
                 int endIndex = startIndex+databankName.length();

                 LiveRoomAdapter$4 clickableSpan = new LiveRoomAdapter$4(this, item);
                 if (startIndex >= 0) {
                     spanString.setSpan(clickableSpan,startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                 }
                 liveRoomViewHolder.getOpinionTextView().setText(spanString);
                 // Without LinkMovementMethod, the ClickableSpan would never get touch events.
                 liveRoomViewHolder.getOpinionTextView().setMovementMethod(LinkMovementMethod.getInstance());
             }else{
                 liveRoomViewHolder.getOpinionTextView().setVisibility(View.GONE);
             }
        }else{  //普通观点、系统提示、投票 、科目示例观点（type=50）

            if(!StringUtils.isEmpty(item.getText())) {
                liveRoomViewHolder.getOpinionTextView().setTextSize(CowboySetting.LIVE_ROOM_FONT);
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.VISIBLE);
                liveRoomViewHolder.getOpinionTextView().setText(item.getText());
                // The callback does nothing, so the outcome of applying the rule does not change
                // this row.
                cowboyHttpRule.applyRule(liveRoomViewHolder.getOpinionTextView(), new LiveRoomAdapter$5(this));
            }else{
                liveRoomViewHolder.getOpinionTextView().setVisibility(View.GONE);
            }

             //设置观点图片显示
            if(!StringUtils.isEmpty(item.getImgUrl())){
                liveRoomViewHolder.getIvImageView().setVisibility(View.VISIBLE);

                // The check is on the URL ending only, with case kept, so ".GIF" or a URL with a
                // query string goes through the static-image path.
                if(item.getImgUrl().endsWith("gif")){
                     //gif动画文件
                    gifLoader.displayGif(item.getImgUrl(),liveRoomViewHolder.getIvImageView(), true);
                }else{
                      //静态图文件
                    liveRoomViewHolder.getIvImageView().setOnClickListener(new LiveRoomAdapter$6(this, item));

                    imageLoader.displayImage(item.getImgUrl(),liveRoomViewHolder.getIvImageView(), R.drawable.discover);

                }
            }else{
                liveRoomViewHolder.getIvImageView().setVisibility(View.GONE);
            }

        }

        // Row 0 may be built many times as the list scrolls, and each time the stored view is
        // replaced.
        if(position == 0){
            firstItemView = convertView;
        }
        return convertView;
    }

    public  List<LiveRoomListItem> getDataList() {
        return dataList;
    }

    /**
     * The list is stored by reference, not copied; callers must call notifyDataSetChanged
     * themselves after a change.
     */
    public void setDataList(List<LiveRoomListItem> dataList) {
        this.dataList = dataList;
    }
}
