/*
 * Shows a picture named by the launching intent's data URI and offers a delete menu item that
 * reports back to the caller. setData reads the URI before initView, which turns it into a file
 * path through ImageUtils and loads it with Glide. Choosing the delete item sets RESULT_OK with a
 * true delete flag and finishes the activity.
 */
package cn.ralrator.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import cn.ralrator.live.R;
import cn.ralrator.live.util.ImageUtils;

import com.bumptech.glide.Glide;

public class ImageOptionActivity extends BasicActivity {
    /**
     * Extra key set to true in the result intent when the user picks delete.
     */
    public static final String KEY_DELETE="delete";

    private Uri uriPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_option);
        // setData must run first, because initView reads uriPic to load the image.
        setData();
        initView();
    }

    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setData(){
        Intent intent = getIntent();
        if (null != intent) {
            uriPic=intent.getData();
        }
    }

    private void initView(){
        initToolbar();
        ImageView iv=findViewById(R.id.iv_pic_option);
        // With no URI, nothing is loaded and the image view keeps its layout default.
        if (uriPic!=null){
            String picturePahth = ImageUtils.parsePicturePath(ImageOptionActivity.this, uriPic);
            Glide.with(this)
                    .load(picturePahth)
                    .thumbnail(0.1f)
                    .into(iv);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(com.jph.takephoto.R.id.toolbar);
        toolbar.setTitle("");
        // Making the toolbar the support action bar is what lets the menu from onCreateOptionsMenu
        // appear on it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_dark_selector);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageOptionActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_option, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.menu_iv_delete){
            Intent intent=new Intent();
            intent.putExtra(KEY_DELETE,true);
            setResult(RESULT_OK,intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
