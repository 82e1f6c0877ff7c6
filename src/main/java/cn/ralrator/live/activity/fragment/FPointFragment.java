/*
 * Shows an opinion text and an optional image for a SqaInfoModel; the image arrives as a Base64
 * string in imgUrl and is decoded to a bitmap here. setView fills the views and must run after
 * onCreateView. Tapping the image opens DragImageActivity with the same string.
 */
package cn.ralrator.live.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralrator.live.R;
import cn.ralrator.live.activity.DragImageActivity;
import cn.ralrator.live.model.SqaInfoModel;
import android.util.Base64;

import java.io.ByteArrayInputStream;

public class FPointFragment extends BaseFragment implements View.OnClickListener {

    /** 注释控件*/
    private TextView consoleView;

    /** 注释图片*/
    private ImageView imageView;

    /**
     * Set from getActivity() in onCreate and later cast to Activity for the transition.
     */
    private Context mContext;
    private View view;
    private String imgUrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.f_point_layout,null);
        consoleView = (TextView) view.findViewById(R.id.console_view);
        imageView  = (ImageView) view.findViewById(R.id.alpha_image_view);
        imageView.setOnClickListener(this);
        return view;
    }
    /**
     * A null model or an empty opinion shows alpha_no_data; with a null model the image is left as
     * it was.
     */
    public void setView(SqaInfoModel sqaInfoModel){
        if (sqaInfoModel != null) {
            if (!TextUtils.isEmpty(sqaInfoModel.getOpinion())) {
                consoleView.setText(sqaInfoModel.getOpinion());
            } else
                consoleView.setText(R.string.alpha_no_data);
            imgUrl = sqaInfoModel.getImgUrl();
            // The string is Base64-decoded to bytes and then decoded as a bitmap; an empty string
            // hides the image view.
            if (!TextUtils.isEmpty(imgUrl)) {
                imageView.setVisibility(View.VISIBLE);
                ByteArrayInputStream stream = new ByteArrayInputStream(Base64.decode(imgUrl, Base64.DEFAULT));
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                imageView.setImageBitmap(bitmap);
            } else
                imageView.setVisibility(View.GONE);
        } else
            consoleView.setText(R.string.alpha_no_data);
    }
    /**
     * No handler messages are handled; content only arrives through setView.
     */
    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.alpha_image_view){
            Intent intent = new Intent();
            intent.setClass(mContext, DragImageActivity.class);
            // Passes the Base64 string itself, with "stream" set to true.
            intent.putExtra("imageUrl", imgUrl);
            intent.putExtra("stream", true);
            startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.drag_img_scale_open_action, R.anim.drag_img_alpha_action);
        }
    }
}
