/*
 * Asks UserCenterProtocol to unbind aliases in the background and returns an empty Bundle. A
 * CowboyException is only printed, and onPostExecute sends no message, so callers get no result
 * back.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;

/**
 * 解绑定别名
 */
public class UnbindAliasesAsycTask extends BasicAsyncTask<Void, Void, Bundle> {
	public static final String TAG = "UnbindAliasesAsycTask";
	private UserCenterProtocol userCenterProtocol = UserCenterProtocol.getInstance();
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();
		try {
			userCenterProtocol.unbindAliases();
		}  catch (CowboyException e) {
			e.printStackTrace();
		}
		return bundle;
	}

	@Override
	protected void onPostExecute(Bundle result) {
		super.onPostExecute(result);
	}
}
