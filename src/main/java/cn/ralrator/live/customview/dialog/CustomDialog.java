/*
 * Builds a two-button confirm dialog with an optional title and message, 88% of the stored display
 * width wide. Builder setters store texts, listeners and the outside-touch flag, and create()
 * applies them to the dialog_custom layout and returns the dialog without showing it. If a button
 * has a listener, a tap calls that listener with the dialog and a button constant and leaves
 * dismissal to it. If a button has no listener, a tap just dismisses. The overloads that take a
 * resource id look up the text through the builder's context when they are called.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;

public class CustomDialog extends Dialog {

    /**
     * Uses the default dialog theme for the context.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private String title;
        private String message;

        private String leftButtonText;
        private String rightButtonText;

        private OnClickListener leftButtonClickListener;
        private OnClickListener rightButtonClickListener;

        private OnCancelListener onCancelListener;

        /**
         * Off by default. create() always makes the dialog cancelable, so the back key still
         * cancels it even when outside touches do not.
         */
        private boolean canceledOutside = false;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Looks up the resource id at once, so the builder's context must be able to load it.
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setLeftButtonText(String text) {
            this.leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonText(int text) {
            this.leftButtonText = (String) context.getText(text);
            return this;
        }

        public Builder setRightButtonText(String text) {
            this.rightButtonText = text;
            return this;
        }

        public Builder setRightButtonText(int text) {
            this.rightButtonText = (String) context.getText(text);
            return this;
        }

        /**
         * Sets text and listener together; a null listener falls back to plain dismissal in
         * create().
         */
        public Builder setLeftButton(String text, OnClickListener listener) {
            this.leftButtonText = text;
            this.leftButtonClickListener = listener;
            return this;
        }

        public Builder setLeftButton(int text, OnClickListener listener) {
            this.leftButtonText = (String) context.getText(text);
            this.leftButtonClickListener = listener;
            return this;
        }

        /**
         * Replaces only the listener and keeps any text set earlier.
         */
        public Builder setLeftButtonOnClickListener(OnClickListener listener) {
            this.leftButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(String text, OnClickListener listener) {
            this.rightButtonText = text;
            this.rightButtonClickListener = listener;
            return this;
        }

        public Builder setRightButton(int text, OnClickListener listener) {
            this.rightButtonText = (String) context.getText(text);
            this.rightButtonClickListener = listener;
            return this;
        }

        public Builder setRightButtonOnClickListener(OnClickListener listener) {
            this.rightButtonClickListener = listener;
            return this;
        }

        /**
         * Runs when the dialog is cancelled, by back press or by an outside touch when that is
         * enabled. It does not run on the default button taps, which call dismiss.
         */
        public Builder setOnCancleListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOutside = canceledOnTouchOutside;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Must come before any content is added to the dialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOutside);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the width is changed and the height keeps its current value; a display width of
            // 1080 gives 950.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (CowboySetting.DISPLAY_WIDTH * 0.88d);
            dialog.getWindow().setAttributes(params);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_content);
            TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
            TextView tvSubmit = (TextView) layout.findViewById(R.id.tv_submit);

            // An empty or null title hides its view entirely, so no blank space is left for it.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(message);
            }

            // Empty button text keeps the label defined in the layout.
            if (!TextUtils.isEmpty(leftButtonText)) {
                tvCancel.setText(leftButtonText);
            }
            if (!TextUtils.isEmpty(rightButtonText)) {
                tvSubmit.setText(rightButtonText);
            }

            if (leftButtonClickListener != null) {
                // The listener receives BUTTON_NEGATIVE and must dismiss the dialog itself if it
                // should close.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            if (rightButtonClickListener != null) {
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule for the right button, reported as BUTTON_POSITIVE.
                        rightButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            dialog.setContentView(layout);

            // With no listener, cancelling only closes the dialog.
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
            return dialog;
        }
    }
}
