/*
 * Builds a hint dialog with a message, a top action button and a cancel button, sized from the
 * stored display width. Callers chain the Builder setters and then call create(), which inflates
 * the layout, sets the texts and wires both buttons, and returns the dialog without showing it.
 * Each button dismisses the dialog first and then calls its optional listener, so the listener
 * runs while the dialog is already closing.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;

public class BindPhoneHintDialog extends Dialog {

    public BindPhoneHintDialog(Context context) {
        // Uses the MyDialog style resource instead of the default dialog theme.
        super(context, R.style.MyDialog);
    }

    public static class Builder {

        private String mMessage;
        private String mBtnTopText;

        private OnContactCustomerServiceButtonClickListener mOnContactCustomerServiceButtonClickListener;
        private OnCancelButtonClickListener mOnCancelButtonClickListener;

        /**
         * No setter changes this, so every dialog from this builder closes on an outside touch.
         */
        private boolean canceledOutside = true;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setTopButtonText(String btnTopText) {
            mBtnTopText = btnTopText;
            return this;
        }

        public Builder setOnContactCustomerServiceButtonClickListener(OnContactCustomerServiceButtonClickListener onContactCustomerServiceButtonClickListener) {
            mOnContactCustomerServiceButtonClickListener = onContactCustomerServiceButtonClickListener;
            return this;
        }

        public Builder setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
            mOnCancelButtonClickListener = onCancelButtonClickListener;
            return this;
        }

        public BindPhoneHintDialog create() {
            final BindPhoneHintDialog dialog = new BindPhoneHintDialog(context);
            // Must come before any content is added, because the platform rejects window feature
            // requests after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(canceledOutside);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bind_phone_account_hint, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // getWindow can return null, and in that case no size is applied.
            if (dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Width is 86% of the stored display width and height is 96% of that width, each
                // truncated to int; a width of 1080 gives 928 wide by 890 high.
                params.width = (int) (CowboySetting.DISPLAY_WIDTH * 0.86d);
                params.height = (int) (params.width * .96d);
                dialog.getWindow().setAttributes(params);
            }

            TextView tvHint = (TextView) layout.findViewById(R.id.tvHintBindPhoneDialog);
            // A null message or button text shows as empty text instead of keeping any text from
            // the layout.
            tvHint.setText(mMessage);
            TextView btnContact = (TextView) layout.findViewById(R.id.btnContactBindPhoneDialog);
            btnContact.setText(mBtnTopText);

            layout.findViewById(R.id.btnCancelBindPhoneDialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Both listeners are optional; with none set, the button only dismisses.
                    if (mOnCancelButtonClickListener != null) {
                        mOnCancelButtonClickListener.onCancelButtonClick();
                    }
                }
            });

            layout.findViewById(R.id.btnContactBindPhoneDialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mOnContactCustomerServiceButtonClickListener != null) {
                        mOnContactCustomerServiceButtonClickListener.onContactCustomerService();
                    }
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Receives the top button's tap after the dialog has been dismissed.
         */
        public interface OnContactCustomerServiceButtonClickListener {
            void onContactCustomerService();
        }

        public interface OnCancelButtonClickListener {
            void onCancelButtonClick();
        }
    }
}
