/*
 * Holds the views of one chat message row, inflating either a left-side or a right-side item
 * layout on first access and keeping that view for the holder's lifetime. Each view getter looks
 * its child up by id inside that one inflated view, so all the views a holder returns belong to
 * the same row. The side is fixed at construction, so a list needs one holder per row with the
 * side chosen before the first getter call.
 */
package cn.ralrator.live.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrator.live.R;

/**
 * 功能描述：聊天布局文件模型
 *
 */
public class ChatViewHolder {
    private TextView nickName;
    private TextView tvCity;
    private TextView chatTimeTv;
    private LinearLayout replayLayout;
    private RelativeLayout rightLayout;
    private LinearLayout leftLayout;
    private TextView replayContent;
    private TextView content;
    private ImageView headImg;
    private TextView concertView;
    private TextView concertMasterView;
    private View contentView;
    private Context context;
    /**
     * Set once in the constructor and read only by getContentView to pick which of the two item
     * layouts to inflate.
     */
    private boolean isLeft;

    /**
     * The Boolean argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException here.
     */
    public ChatViewHolder(Context context ,Boolean isLeft) {
        this.context = context;
        this.isLeft = isLeft;
    }

    public View getContentView() {
        // No parent is passed to inflate, so the returned view is detached and the caller must add
        // it to a list or layout itself.
        if (contentView == null) {
            if(isLeft){
                contentView = LayoutInflater.from(context).inflate(R.layout.chat_item_msg_text_left, null);
            }else{
                contentView = LayoutInflater.from(context).inflate(R.layout.chat_item_msg_text_right, null);
            }
        }
        return contentView;
    }

    public TextView getNickName() {
        // If the chosen layout has no view with this id, findViewById returns null, the field
        // stays null and the search repeats on each call; the same holds for the other getters.
        if (nickName == null) {
            nickName = (TextView) getContentView().findViewById(R.id.nick_name);
        }

        return nickName;
    }

    public TextView getTvCity() {
        if (tvCity ==null){
            return (TextView)getContentView().findViewById(R.id.tv_city_lr);
        }
        return tvCity;
    }

    public RelativeLayout getRightLayout(){
        if(rightLayout == null){
            rightLayout = (RelativeLayout) getContentView().findViewById(R.id.chat_right_item_msg_layout);
        }
        return rightLayout;
    }

    public LinearLayout getLeftLayout(){
        if(leftLayout == null){
            leftLayout = (LinearLayout) getContentView().findViewById(R.id.chat_left_item_msg_layout);
        }
        return leftLayout;
    }

    public ImageView getHeadImg(){
        if (headImg == null) {
            headImg = (ImageView) getContentView().findViewById(R.id.user_head_img);
        }
        return headImg;
    }

    public TextView getChatContent() {
        if (content == null) {
            content = (TextView) getContentView().findViewById(R.id.chat_answer_content);
        }
        return content;
    }
    
    public TextView getReplayContent(){
        if(replayContent == null){
            replayContent = (TextView) getContentView().findViewById(R.id.chat_ask_content);
        }
        return replayContent;
    }

    public TextView getChatTimeTv() {
        if (chatTimeTv == null) {
            chatTimeTv = (TextView) getContentView().findViewById(R.id.chat_time_id);
        }
        return chatTimeTv;
    }

    public TextView getConcertView() {
        if (concertView == null) {
            concertView = (TextView) getContentView().findViewById(R.id.concertView);
        }
        return concertView;
    }

    public TextView getConcertMasterView(){
        if (concertMasterView == null){
            concertMasterView = (TextView) getContentView().findViewById(R.id.concertMasterView);
        }

        return concertMasterView;
    }

    public LinearLayout getReplayLayout() {
        if(replayLayout ==null){
            replayLayout = (LinearLayout) getContentView().findViewById(R.id.chatAskLayout);
        }
        return replayLayout;
    }
}
