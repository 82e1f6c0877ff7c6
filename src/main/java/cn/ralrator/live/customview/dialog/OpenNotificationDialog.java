/*
 * Builds a fixed-size dialog asking the user to turn on notifications, with an open button and a
 * close icon. Builder collects the optional listeners and the outside-tap setting, and create()
 * applies them to a new dialog styled with MyDialog. Each button dismisses the dialog first and
 * then calls its listener if one was set.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;

public class OpenNotificationDialog extends Dialog {

	public OpenNotificationDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	public static class Builder {

		private Context context;
		/**
		 * Defaults to false, so a tap outside leaves the dialog open unless the caller opts in;
		 * the back key still cancels because create() marks the dialog cancelable.
		 */
		private boolean canceledOutside = false;
		private OnOpenButtonClickListener mOnOpenButtonClickListener;
		private OnCloseButtonClickListener mOnCloseButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * 设置开通按钮监听器
		 */
		public Builder setOnOpenButtonClickListener(OnOpenButtonClickListener listener) {
			this.mOnOpenButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置关闭按钮监听器
		 */
		public Builder setOnCloseButtonClickListener(OnCloseButtonClickListener listener) {
			this.mOnCloseButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置点击对话框外围是否可以消除对话框
		 */
		public Builder setCanceledOnTouchOutside(boolean canceledOutside) {
			this.canceledOutside = canceledOutside;
			return this;
		}

		public OpenNotificationDialog create() {
			// instantiate the dialog with the custom Theme
			final OpenNotificationDialog dialog = new OpenNotificationDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(canceledOutside);

			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_open_notification, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// set the dialog size
			if (dialog.getWindow() != null) {
				// Width is 81% of CowboySetting.DISPLAY_WIDTH and height keeps a 151:209 ratio;
				// multiplying before dividing keeps integer precision. Example: 1080 gives width
				// 874 and height 874 * 209 / 151 = 1209.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = (int) (CowboySetting.DISPLAY_WIDTH * 0.81);
				params.height = params.width * 209 / 151;
				dialog.getWindow().setAttributes(params);
			}

			//关闭按钮监听
			layout.findViewById(R.id.ivCloseOpenNotificationDialog).setOnClickListener(v -> {
				dialog.dismiss();
				if (mOnCloseButtonClickListener != null) {
					mOnCloseButtonClickListener.onCloseButtonClick();
				}
			});

			//开通按钮监听
			layout.findViewById(R.id.tvOpenNotification).setOnClickListener(v -> {
				dialog.dismiss();
				if (mOnOpenButtonClickListener != null) {
					mOnOpenButtonClickListener.onOpenButtonClick();
				}
			});

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * 按钮点击监听器
		 */
		public interface OnOpenButtonClickListener {
			void onOpenButtonClick();
		}

		/**
		 * 关闭按钮
		 */
		public interface OnCloseButtonClickListener {
			void onCloseButtonClick();
		}
	}
}
