/*
 * Shows a list of FaceViewHolder pages of emoji faces in a ViewPager and turns taps on them into
 * edits of one EditText. instantiateItem adds a page's content view to the container and registers
 * this adapter as the click listener of the page's 21 face views. It returns that view itself as
 * the page key, which isViewFromObject matches by identity. onClick inserts a tapped face's tag
 * text at the cursor, or deletes one character before the cursor for a view without a tag.
 * setEditText must be called before any tap, since onClick reads the field directly.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import cn.ralrator.live.holder.FaceViewHolder;

import java.util.List;

public class FaceViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<FaceViewHolder> viewList;
    private EditText editText;
    private Context context;

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public List<FaceViewHolder> getViewList() {
        return viewList;
    }

    public void setViewList(List<FaceViewHolder> viewList) {
        this.viewList = viewList;
    }

    public FaceViewPagerAdapter(List<FaceViewHolder> list, Context context) {
        this.viewList = list;
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, which reports every page as unchanged, so pages already built
        // stay in place after setViewList.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        if (viewList == null) {
            return 0;
        } else {
            return viewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the page up in viewList by position, so viewList must still hold that page when
        // the pager destroys it.
        container.removeView(viewList.get(position).getContentView());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FaceViewHolder viewHolder = viewList.get(position);
        viewHolder.getFace11().setOnClickListener(this);
        viewHolder.getFace12().setOnClickListener(this);
        viewHolder.getFace13().setOnClickListener(this);
        viewHolder.getFace14().setOnClickListener(this);
        viewHolder.getFace15().setOnClickListener(this);
        viewHolder.getFace16().setOnClickListener(this);
        viewHolder.getFace17().setOnClickListener(this);

        viewHolder.getFace21().setOnClickListener(this);
        viewHolder.getFace22().setOnClickListener(this);
        viewHolder.getFace23().setOnClickListener(this);
        viewHolder.getFace24().setOnClickListener(this);
        viewHolder.getFace25().setOnClickListener(this);
        viewHolder.getFace26().setOnClickListener(this);
        viewHolder.getFace27().setOnClickListener(this);

        viewHolder.getFace31().setOnClickListener(this);
        viewHolder.getFace32().setOnClickListener(this);
        viewHolder.getFace33().setOnClickListener(this);
        viewHolder.getFace34().setOnClickListener(this);
        viewHolder.getFace35().setOnClickListener(this);
        viewHolder.getFace36().setOnClickListener(this);
        viewHolder.getFace37().setOnClickListener(this);

        container.addView(viewHolder.getContentView(), 0);
        return viewHolder.getContentView();
    }

    @Override
    public void onClick(View v) {
        int cursor = editText.getSelectionStart();
        if (v.getTag() != null) {// 点击的不是删除按钮,点击表情,动态设置在edittext中
            CharSequence tag = (CharSequence) v.getTag();
            Editable str = editText.getText().insert(cursor, tag);
            String string = str.toString();
            // The limit compares the cursor position after insertion with 200, not the total
            // length. With the cursor at 190 and a 4-character tag the sum is 194, so the text is
            // set again and the cursor moved to 194; otherwise a toast is shown and the cursor is
            // not moved.
            if (tag.length() + cursor < 200) {// 设置字符显示限制
                editText.setText(string);
                editText.setSelection(tag.length() + cursor);
            } else {
                Toast.makeText(context, "超过输入字数限制", Toast.LENGTH_SHORT).show();
            }
        } else {// 点击的是删除按钮
            Editable editable = editText.getText();// 获得输入框的内容
            // At cursor 0 there is nothing before the cursor, and a negative value from
            // getSelectionStart is also skipped, so delete is never called with a negative start.
            if (cursor > 0) {// 游标不在开头
                editable.delete(cursor - 1, cursor);
            }
        }
    }
}
