/*
 * A centered, indeterminate progress dialog using the MyDialog style, with the spinner tinted a
 * fixed red. The message is written to the layout only inside show(). So setMessage while the
 * dialog is visible takes effect on the next show, and a null or empty message leaves the layout's
 * own text.
 */
package cn.ralrator.live.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralrator.live.R;

public class CustomProgressDialog extends Dialog {

	private String message;

	public CustomProgressDialog(Context context) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.progress_dialog);
		ProgressBar progressBar = findViewById(R.id.progressBarCustom);
		// SRC_IN keeps the spinner's shape and replaces its color with the given ARGB value.
		progressBar.getIndeterminateDrawable().setColorFilter(0xffE94B4B, PorterDuff.Mode.SRC_IN);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	@Override
	public void show() {
		super.show();
		// The text is set after super.show() so each showing reflects the latest setMessage value.
		if (!TextUtils.isEmpty(message)) {
			TextView mTextView = (TextView) findViewById(R.id.tv_message);
			mTextView.setText(message);
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
