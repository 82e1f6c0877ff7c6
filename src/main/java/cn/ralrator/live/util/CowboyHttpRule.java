/*
 * Turns plain text in a TextView into clickable links and emoticon images, and routes a tapped
 * link to JumpEnum.INSTANCE calls chosen by the link's URL. autoLink first swaps emoticon codes
 * for image spans. It then runs each entry of the patterns list over the same text and marks every
 * match with a SensibleUrlSpan and a color span. A SensibleLinkMovementMethod finds the span under
 * an ACTION_UP, lets it dispatch, and records the outcome so the optional OnClickListener can tell
 * a link tap from a tap elsewhere. The statistics type set by isNeedStatistics is read only when a
 * link is tapped.
 */
package cn.ralrator.live.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.ralrator.live.statistics.CowboyAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CowboyHttpRule {

    /**
     * These are the values isNeedStatistics accepts. onClickSpan acts only on URL_VIEW_POINT;
     * URL_DATA_BANK, URL_ARTICLE and any other value record nothing.
     */
    public static final String URL_DATA_BANK = "databank";
    public static final String URL_ARTICLE = "article";
    public static final String URL_VIEW_POINT = "viewPointUrl";
    /**
     * Maps each emoticon code to the int passed to VerticalImageSpan. It is loaded once when the
     * class initializes and shared by every instance.
     */
    private static HashMap<String,Integer> emoticons = MobileUtils.getFaceList();
    /**
     * Only XUE, STOCK and ZHIBIAO_LIST capture a value that onClickSpan reads back, in group 2.
     * The other patterns only mark where the link text starts and ends.
     */
    private static final Pattern DATABANK_PATTERN = Pattern.compile("https:\\/\\/m.9666.cn\\/project\\/mobileDataBank\\/([0-9]+)\\/?");
    private static final Pattern XUE_PATTERN = Pattern.compile("(http|https):\\/\\/xue.9666.cn\\/([0-9]+)\\/?(.html)?");
    private static final Pattern STOCK_PATTERN = Pattern.compile("(http|https):\\/\\/gupiao.9666.cn\\/((zs)?\\d{6})\\/");
    private static final Pattern PINGLUN_PATTERN = Pattern.compile("(http|https):\\/\\/pinglun.9666.cn\\/([0-9]+).html");
    private static final Pattern PINGLUN_LIST_PATTERN = Pattern.compile("(http|https):\\/\\/pinglun.9666.cn(\\/author)?\\/(\\w{2,15}\\/?)");
    private static final Pattern SHORTCUT_PATTERN = Pattern.compile("(http|https):\\/\\/t.9666.cn\\/([-A-Za-z0-9]){7}");
    private static final Pattern ACT_PATTERN = Pattern.compile("(http|https):\\/\\/act.9666.cn\\/[^\u4e00-\u9fa5\\s]*");
    private static final Pattern ZHIBO_LIST_PATTERN = Pattern.compile("(http|https):\\/\\/9666.gensee.com(\\/([^|\u4e00-\u9fa5\\s]+)?)");
    private static final Pattern ZHIBIAO_LIST_PATTERN = Pattern.compile("(http|https):\\/\\/product.9666.cn\\/indexproduct\\/propaganda\\?type=(\\d{1,})");

    /**
     * Holds the patterns in the order autoLink applies them. A URL matched by several patterns
     * gets one SensibleUrlSpan per pattern.
     */
    private List<Pattern> patterns = new ArrayList<>();
    private Context context;
    /**
     * ARGB color of the link text: opaque red unless the int constructor overrides it.
     */
    private int linkColor = 0xffff0000;
    /**
     * Passed to the JumpEnum calls for indicator types 1, 2, 4, 5, 6, 7 and 8. It stays empty
     * unless the String constructor sets it.
     */
    private String sequenceId = "";
    /**
     * These are compared as strings with ZHIBIAO_LIST_PATTERN group 2. So "01" or "12" matches
     * none of them, and that link opens a web view instead.
     */
    private static final String QI_ZHANG_DIAN = "1";
    private static final String CHI_CANG_XIAN = "2";
    private static final String DA_PAN_YAN_PAN = "3";
    private static final String JIA_ZHI_FEN_XI = "4";
    private static final String GU_XING_FEN_XI = "5";
    private static final String MAI_MAI_DIAN = "6";
    private static final String INDEX_NORMAL = "7";
    private static final String INDEX_PROFESSIONAL = "8";
    /**
     * Read at tap time, so calling isNeedStatistics after autoLink still affects later taps.
     */
    private String statisticsType = "";

    public CowboyHttpRule(Context context) {
        this.context = context;
        initPatterns();
    }

    public CowboyHttpRule(Context context,int linkColor) {
        this.context = context;
        this.linkColor = linkColor;
        initPatterns();
    }

    public CowboyHttpRule(Context context,String sequenceId) {
        this.context = context;
        this.sequenceId = sequenceId;
        initPatterns();
    }

    /**
     * Every constructor calls this, so each instance starts with the same nine patterns in this
     * order.
     */
    private void initPatterns() {
        patterns.add(DATABANK_PATTERN);
        patterns.add(XUE_PATTERN);
        patterns.add(STOCK_PATTERN);
        patterns.add(PINGLUN_PATTERN);
        patterns.add(PINGLUN_LIST_PATTERN);
        patterns.add(ZHIBO_LIST_PATTERN);
        patterns.add(SHORTCUT_PATTERN);
        patterns.add(ACT_PATTERN);
        patterns.add(ZHIBIAO_LIST_PATTERN);
    }

    /**
     * 自动连接
     * @param textView
     */
    public void autoLink(TextView textView) {
        // Links still get spans and the movement method, but no click listener is installed.
        autoLink(textView, null);
    }

    /**
     * 自动连接
     * @param textView
     * @param listener
     */
    public void autoLink(TextView textView, final OnClickListener listener) {
        String text = textView.getText().toString();
        // Empty text returns here, leaving the movement method and any existing click listener
        // unchanged.
        if(TextUtils.isEmpty(text)) {
            return;
        }
        // Emoticon spans do not change the characters, so the offsets that matchers find in the
        // plain string line up with this spannable.
        Spannable spannable = getSmiledText(text);
        for(int i = 0, len = patterns.size(); i < len; i++) {
            Matcher matcher = patterns.get(i).matcher(text);
            while(matcher.find()) {
                // The matched text itself becomes the URL that onClickSpan routes.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at
                // its edges.
                spannable.setSpan(new SensibleUrlSpan(matcher.group(), patterns.get(i)),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(linkColor), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable, TextView.BufferType.SPANNABLE);

        // A new movement method on each call. The listener below reads the state this instance
        // recorded on the last ACTION_UP.
        final SensibleLinkMovementMethod smom = new SensibleLinkMovementMethod();
        textView.setMovementMethod(smom);
        if(listener != null) {
            // If the last ACTION_UP hit a link whose onClickSpan returned true, the link URL goes
            // to onLinkClicked; any other tap counts as a plain click.
            textView.setOnClickListener(view -> {
                if(smom.isLinkClicked()) {
                    listener.onLinkClicked(smom.getClickedLink());
                } else {
                    listener.onClicked();
                }
            });
        }
    }

    /**
     * 对文本应用链接规则：有内容时加上链接并回调处理后的文本，空文本回调失败
     */
    public void applyRule(TextView textView, HttpCallback callback) {
        // Empty text reports onFailure and leaves the view untouched.
        if (TextUtils.isEmpty(textView.getText())) {
            callback.onFailure();
            return;
        }
        autoLink(textView);
        // Spans leave the characters unchanged, so the success callback gets the same text the
        // view held before linking.
        callback.onSuccess(textView.getText().toString());
    }

    /**
     * 处理自定义表情
     */
    public Spannable getSmiledSpannable(SpannableString spannableString) {
        // Spans are set on a new builder made from the input, and that builder is what gets
        // returned.
        SpannableStringBuilder builder = new SpannableStringBuilder(spannableString);
        if (emoticons.size() > 0) {
            // Codes are only tried at a '[' character, so a code that does not start with '[' can
            // never match.
            for (int i = 0; i < builder.length(); i++) {
                String b = (Character.toString(builder.charAt(i)));
                if (b.equals("[")) {
                    // HashMap iteration order is unspecified, so if one code is a prefix of
                    // another at the same position, which one wins is not fixed.
                    for (Map.Entry<String, Integer> entry : emoticons.entrySet()) {
                        int end = i + entry.getKey().length();
                        // Skips codes that would run past the end of the text, where subSequence
                        // would throw.
                        if (end > builder.length())
                            continue;
                        if (builder.subSequence(i, end).toString().equals(entry.getKey())) {
                            VerticalImageSpan span = new VerticalImageSpan(context, entry.getValue());
                            builder.setSpan(span, i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // Resumes the scan right after the code. For "a[ok]b" with key "[ok]":
                            // i=1 gives end=5 and the span covers 1 to 5. i becomes 4, and the
                            // loop's increment moves to 5, the 'b'.
                            i = end - 1;
                            break;
                        }
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Null or empty text gives an empty SpannableString without scanning.
     */
    public Spannable getSmiledText(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        return getSmiledSpannable(spannableString);
    }

    public void formatTextViewForFace(TextView tv) {
        if (TextUtils.isEmpty(tv.getText()))
            return;
        // Adds emoticon spans only; no link spans or movement method are set.
        tv.setText(getSmiledText(tv.getText().toString()));
    }

    /**
     * Click handling goes through onClickSpan, called by SensibleLinkMovementMethod, and not
     * through URLSpan's own onClick. The lint suppression covers the Parcelable URLSpan subclass
     * defining no CREATOR.
     */
    @SuppressLint("ParcelCreator")
    class SensibleUrlSpan extends URLSpan {

        private Pattern mPattern;

        public SensibleUrlSpan(String url, Pattern pattern) {
            super(url);
            mPattern = pattern;
        }

        public boolean onClickSpan() {
            // Checks that the stored URL matches its own pattern in full, before any navigation.
            // This becomes the movement method's return value and its isLinkClicked state.
            boolean ret = mPattern.matcher(getURL()).matches();
            String url = getURL();
            // Records an event only when isNeedStatistics was given URL_VIEW_POINT; the event name
            // embeds the full URL.
            switch (statisticsType) {
                case URL_VIEW_POINT:
                    CowboyAgent.eventClick("LiveActivity-" + URL_VIEW_POINT + "-" + url,null,null,null,null);
                    break;
                case URL_DATA_BANK:
                    break;
                default:
                    break;
            }
            // Routing goes by the URL text, not by the pattern that made the span, and the first
            // matching branch wins. The order is: the data-bank prefix, then the hosts of
            // XUE_PATTERN, STOCK_PATTERN and ZHIBIAO_LIST_PATTERN, then a web view for everything
            // else.
            if (url.startsWith("https://m.9666.cn/project/mobileDataBank")) {
                JumpEnum.INSTANCE.goDataBankWebViewAct(getURL());
            }else if (url.contains("xue.9666.cn")) {
                // If the host matches but no id is found, nothing opens. This branch and the next
                // two have no web-view fallback.
                Matcher m = XUE_PATTERN.matcher(url);
                if(m.find()) {
                    JumpEnum.INSTANCE.goVideoDetailAct(m.group(2));
                }
            } else if (url.contains("gupiao.9666.cn")) {
                Matcher m = STOCK_PATTERN.matcher(url);
                if(m.find()) {
                    // Group 2 is the six-digit code, keeping the optional zs prefix when present.
                    JumpEnum.INSTANCE.goStockInfoAct(m.group(2),null);
                }
            } else if (url.contains("product.9666.cn")) {
                Matcher m = ZHIBIAO_LIST_PATTERN.matcher(url);
                if(m.find()) {
                    // Group 2 is the digits of the type query parameter.
                    switch (m.group(2)) {
                        case QI_ZHANG_DIAN:
                            JumpEnum.INSTANCE.goRisingPointEnterAct(false,null,sequenceId);
                            break;
                        case CHI_CANG_XIAN:
                            JumpEnum.INSTANCE.goPositionEnterAct(null,sequenceId, "");
                            break;
                        case DA_PAN_YAN_PAN:
                            JumpEnum.INSTANCE.goStockIndexToolMarketResearchAct();
                            break;
                        case JIA_ZHI_FEN_XI:
                            JumpEnum.INSTANCE.goStockIndexToolEnterAct("80004",false,null,sequenceId);
                            break;
                        case GU_XING_FEN_XI:
                            JumpEnum.INSTANCE.goStockIndexToolEnterAct("80005",false,null,sequenceId);
                            break;
                        case MAI_MAI_DIAN:
                            JumpEnum.INSTANCE.goBandKingEnterAct(false,sequenceId);
                            break;
                        case INDEX_NORMAL:
                            JumpEnum.INSTANCE.goIndexPromoteAct("60001",sequenceId);
                            break;
                        case INDEX_PROFESSIONAL:
                            JumpEnum.INSTANCE.goIndexPromoteAct("60002",sequenceId);
                            break;
                        default:
                            JumpEnum.INSTANCE.goWebViewAct(url, true);
                            break;
                    }
                }
            }else{
                // URLs from the other patterns land here, unless their text contains one of the
                // hosts checked above.
                JumpEnum.INSTANCE.goWebViewAct(url,true);
            }
            return ret;
        }

    }

    /**
     * Handles ACTION_UP itself by delegating to SensibleUrlSpan.onClickSpan, and keeps the outcome
     * for the OnClickListener set in autoLink.
     */
    class SensibleLinkMovementMethod extends LinkMovementMethod {

        private boolean mLinkClicked;
        private String mClickedLink;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Reset on every ACTION_UP, so a tap off any link clears the state left by an
                // earlier link tap.
                mLinkClicked = false;
                mClickedLink = null;

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout space by subtracting padding and then adding
                // scroll. For example, x=50 with 10 px left padding and no scroll gives 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // Gives the character nearest x on that line, so a tap past the end of a short
                // line can still land on a link at its end.
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns the spans covering that offset; when several
                // overlap, only the first is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    SensibleUrlSpan span = (SensibleUrlSpan) link[0];
                    mLinkClicked = span.onClickSpan();
                    mClickedLink = span.getURL();
                    // On a link, super is skipped, so LinkMovementMethod never calls the span's
                    // own onClick.
                    return mLinkClicked;
                }
            }

            // Other events, and an ACTION_UP off any link, go to LinkMovementMethod, but false is
            // returned whatever it returns.
            super.onTouchEvent(widget, buffer, event);
            return false;
        }

        /**
         * 链接是否被点击
         * @return
         */
        public boolean isLinkClicked() {
            return mLinkClicked;
        }

        /**
         * 取得点击的链接URL
         * @return
         */
        public String getClickedLink() {
            return mClickedLink;
        }

    }

    /**
     * 文本点击监听
     */
    public interface OnClickListener {
        /**
         * 当点到其他区域时触发
         */
        void onClicked();

        /**
         * 当链接被点击时触发
         * @param url
         */
        void onLinkClicked(String url);

    }

    /**
     * 是否需要增加统计
     * @param type
     */

    public void isNeedStatistics(String type){
        // Stores the type compared in onClickSpan at tap time; any value other than URL_VIEW_POINT
        // records nothing.
        this.statisticsType = type;
    }


}
