package cn.ralrator.live.activity.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Passes each message to BlogFragment.doMessage on the thread this handler belongs to.
 */
class BlogFragment$1 extends Handler {
	final BlogFragment fragment;

	BlogFragment$1(BlogFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		fragment.doMessage(msg);
	}
}
