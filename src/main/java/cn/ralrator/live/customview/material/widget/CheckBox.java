/*
 * AppCompatCheckBox subclass with no added behavior; its three constructors forward to the
 * matching super constructors, so it can be built in code or inflated from layouts, with or
 * without a style attribute.
 */
package cn.ralrator.live.customview.material.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 列表里用的复选框。
 */
public class CheckBox extends AppCompatCheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
