/*
 * Builds a styled upgrade prompt dialog through the nested Builder, which stores a title, a
 * message, the left button's text and listener, the close-icon listener and the cancel settings.
 * create inflates dialog_upgrade at a fixed width of 288dp, hides any empty title or message, and
 * wires the click handlers. Builder keeps a reference to the created left button, so
 * setLeftButtonText and setLeftButtonClick can still change it while the dialog is showing.
 * isClose must be called before create, because create reads that flag to decide whether the close
 * icon is shown.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.util.ClickUtils;
import cn.ralrator.live.util.Utils;

public class UpgradeDialog extends Dialog {
    public UpgradeDialog(Context context){
        super(context, R.style.upgradeDialog);
    }


    public static class Builder{
        private Context context;
        private String title;
        private String message;
        private String leftButtonText;
        private String mustUpdate;
        private OnClickListener leftButtonClickListener;
        private OnClickListener rightButtonClickListener;
        private DialogInterface.OnCancelListener onCancelListener;
        /**
         * Defaults to false. create applies it after setCancelable(false), and
         * Dialog.setCanceledOnTouchOutside(true) makes the dialog cancelable again, so true also
         * lets the back key cancel it.
         */
        private boolean canceledOutside = false;
        /**
         * create sets this field, and the builder keeps it so the left button can be changed
         * later. It is null before create, and after a second create it points at the newer
         * dialog's button.
         */
        private Button btn_upgrade;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(@StringRes int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(@StringRes int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the left button text; once the dialog is created, any text other than
         * the confirm-update text is shown at once and makes the button unclickable
         */
        public Builder setLeftButtonText(String leftButtonText){
            this.leftButtonText = leftButtonText;
            // Text equal to the confirm-update string is only stored; the button's text and
            // clickability stay as they are. setLeftButtonClick(true) re-enables a button that was
            // disabled here.
            if (btn_upgrade != null && !context.getString(R.string.my_setting_version_confirm_update).equals(leftButtonText)){
                btn_upgrade.setText(this.leftButtonText);
                btn_upgrade.setClickable(false);
            }
            return this;
        }

        /**
         * This has no effect before create, because btn_upgrade is still null then.
         */
        public Builder setLeftButtonClick(boolean isClick){
            if (btn_upgrade != null){
                btn_upgrade.setClickable(isClick);
            }
            return this;
        }

        /**
         * Set the left button text from resource
         */
        public Builder setLeftButtonText(@StringRes int leftButtonText){
            this.leftButtonText = (String) context.getText(leftButtonText);
            return this;
        }

        /**
         * Set the left button text and its listener
         */
        public Builder setLeftButton(String leftButtonText, OnClickListener listener) {
            this.leftButtonText = leftButtonText;
            this.leftButtonClickListener = listener;
            return this;
        }

        /**
         * Set the left button text resource and its listener
         */
        public Builder setLeftButton(int leftButtonText, OnClickListener listener) {
            this.leftButtonText = (String) context.getText(leftButtonText);
            this.leftButtonClickListener = listener;
            return this;
        }

        /**
         * Set the left button listener
         */
        public Builder setLeftButtonOnClickListener(OnClickListener listener) {
            this.leftButtonClickListener = listener;
            return this;
        }


        /**
         * Set the listener of the close button
         */
        public Builder setRightButtonOnClickListener(OnClickListener listener) {
            this.rightButtonClickListener = listener;
            return this;
        }

        /**
         * Set the cancel listener
         */
        public Builder setOnCancleListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        /**
         * Set the {@link Dialog#setCanceledOnTouchOutside(boolean)} true/false
         */
        public Builder setCanceledOnTouchOutside(boolean flag) {
            this.canceledOutside = flag;
            return this;
        }

        /**
         * A value of "1" hides the close icon. create calls equals on this value, so a null flag
         * is not accepted.
         */
        public Builder isClose(String flag) {
            this.mustUpdate = flag;
            return this;
        }

        public UpgradeDialog create(){
            final UpgradeDialog dialog = new UpgradeDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(canceledOutside);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(Utils.dip2px(288f), ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the title of dialog
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_upgrade_title);
            TextView tv_msg = (TextView) layout.findViewById(R.id.tv_upgrade_msg);
            // The message is capped at 86dp, and with the scrolling movement method a longer note
            // scrolls inside the text view instead of making the dialog taller.
            tv_msg.setMaxHeight(Utils.dip2px(86f));
            tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
            btn_upgrade = (Button)layout.findViewById(R.id.btn_upgrade);
            ImageView imageView = layout.findViewById(R.id.iv_upgrade_close);

            // set the title
            if(TextUtils.isEmpty(title)){
                tv_title.setVisibility(View.GONE);
            }else{
                tv_title.setText(title);
            }

            // set the message
            if(TextUtils.isEmpty(message)){
                tv_msg.setVisibility(View.GONE);
            }else{
                tv_msg.setText(message);
            }

            // set the text of left button
            if (!TextUtils.isEmpty(leftButtonText)){
                btn_upgrade.setText(leftButtonText);
            }

            // set the listener of left button
            if (leftButtonClickListener != null){
                btn_upgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are dropped while CowboySetting.IS_LOADING is set or when
                        // ClickUtils.isClickOk returns false. Nothing here dismisses the dialog,
                        // so the listener has to do that itself.
                        if (CowboySetting.IS_LOADING || !ClickUtils.isClickOk()){
                            return;
                        }
                        leftButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            imageView.setVisibility(mustUpdate.equals("1")?View.GONE:View.VISIBLE);

            //set the listener of close button
            if (rightButtonClickListener != null){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon reports BUTTON_POSITIVE and the left button reports
                        // BUTTON_NEGATIVE, so one listener shared by both can tell them apart by
                        // the which argument.
                        rightButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }else{
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This calls dismiss, not cancel, so the default close does not trigger
                        // the cancel listener.
                        dialog.dismiss();
                    }
                });
            }

            // Sets the same layout again as the content, at 288dp wide and wrap-content high.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(Utils.dip2px(288f), ViewGroup.LayoutParams.WRAP_CONTENT));

            //set the setOnCancleListener listener
            if (onCancelListener != null){
                // This runs only on cancel, for example an outside tap when canceledOutside is
                // true; the buttons' dismiss calls never reach it.
                dialog.setOnCancelListener(onCancelListener);
            }
            return dialog;
        }
    }
}
