/*
 * Shows a paged face panel that writes a tapped face into an input box, and swaps between that
 * panel and the soft keyboard. The host hands over a CheckBox through bindToEmotionButton and an
 * EditText through bindToContentView. Either may come before or after onCreateView: view creation
 * uses whatever is bound by then, and a later bindToContentView pushes the box into the adapter.
 * The check listener and isInterceptBackPress keep the panel's visibility and the button's checked
 * state in step. Keyboard calls do nothing without both a Context and a bound input box.
 */
package cn.ralrator.live.emotion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.ralrator.live.R;
import cn.ralrator.live.adapter.FaceViewPagerAdapter;
import cn.ralrator.live.customview.CustomViewPager;
import cn.ralrator.live.holder.FaceViewHolder;

/**
 * 表情面板：五页表情，点一个表情写进绑定的输入框。绑定的开关按钮选中时收起软键盘、显示面板，
 * 取消选中时隐藏面板。面板本身不带输入栏，输入框由宿主通过 bindToContentView 交给它。
 */
public class EmotionMainFragment extends Fragment {

    private View panel;
    private FaceViewPagerAdapter adapter;
    private CheckBox emotionButton;
    private EditText contentView;

    /**
     * Creates the given fragment class with args as its arguments.
     */
    public static Fragment newInstance(Class<? extends Fragment> clazz, Bundle args) {
        // Class.newInstance needs an accessible no-argument constructor. Access and instantiation
        // failures are rethrown as IllegalArgumentException naming the class.
        try {
            Fragment fragment = clazz.newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panel = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        CustomViewPager viewPager = panel.findViewById(R.id.vp_emotion_main);
        // A new adapter is built on every onCreateView, so a recreated view gets a fresh one.
        // contentView may still be null here, in which case bindToContentView supplies the box
        // later.
        adapter = new FaceViewPagerAdapter(new FaceViewHolder(getContext()).getFaceViewList(), getContext());
        adapter.setEditText(contentView);
        viewPager.setAdapter(adapter);
        // The starting visibility follows the switch, so a view recreated while the button is
        // checked opens with the panel shown. With no button bound, the panel starts hidden.
        panel.setVisibility(emotionButton != null && emotionButton.isChecked() ? View.VISIBLE : View.GONE);
        return panel;
    }

    /**
     * The face switch: checked shows the panel (and hides the soft keyboard), unchecked hides it;
     * a tap that unchecks it brings the keyboard back to the input box.
     */
    public void bindToEmotionButton(CheckBox button) {
        emotionButton = button;
        // Setting the listener replaces any listener the button already had.
        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                hideSoftInput();
                showPanel(true);
            } else {
                showPanel(false);
                // isPressed tells a user's tap apart from setChecked(false) called in code, as
                // isInterceptBackPress does. Closing the panel by back therefore does not bring
                // the keyboard up.
                if (buttonView.isPressed()) {
                    showSoftInput();
                }
            }
        });
    }

    /**
     * The input box the chosen faces are written into.
     */
    public void bindToContentView(EditText editText) {
        contentView = editText;
        // adapter is null until onCreateView runs, and onCreateView itself then passes contentView
        // to it.
        if (adapter != null) {
            adapter.setEditText(editText);
        }
    }

    /**
     * A back press closes an open panel and is consumed; with the panel closed it is not.
     */
    public boolean isInterceptBackPress() {
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            showPanel(false);
            if (emotionButton != null) {
                // Unchecking also fires the check listener, which hides the panel again. The
                // button is not pressed at that moment, so the keyboard stays down.
                emotionButton.setChecked(false);
            }
            return true;
        }
        return false;
    }

    private void showPanel(boolean show) {
        // panel is null before onCreateView, so listener calls made that early have no effect.
        if (panel != null) {
            panel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = inputMethodManager();
        // Hiding needs the input box's window token, so with no box bound nothing happens.
        if (imm != null && contentView != null) {
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
    }

    private void showSoftInput() {
        InputMethodManager imm = inputMethodManager();
        if (imm != null && contentView != null) {
            // The box takes focus first so the keyboard has a target when it opens.
            contentView.requestFocus();
            imm.showSoftInput(contentView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private InputMethodManager inputMethodManager() {
        // getContext returns null once the fragment is detached, and every keyboard call then
        // becomes a no-op.
        Context context = getContext();
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
