/*
 * Requests a captcha from UserCenterProtocol, keyed by the app-wide CowboySetting.UUID, during the
 * background step. It fills a local Bundle with the status fields, or with the network-error
 * statusInfo when the response is null. A CowboyException is printed and otherwise ignored.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.UserCenterProtocol;
import cn.ralrator.live.protocol.to.CaptchaResponse;

public class VerificationAsyncTask extends BasicAsyncTask<Void, Void, Bundle>{
	@Override
	protected Bundle doInBackground(Void... params) {

		try {
			String uuid = CowboySetting.UUID;
			CaptchaResponse captchaResponse = UserCenterProtocol.getInstance().getCaptcha(uuid);
			Bundle bundle = new Bundle();
			if (captchaResponse != null) {
				bundle.putString("statusInfo", captchaResponse.getResponseStatus().getStatusInfo());
				bundle.putString("status", captchaResponse.getResponseStatus().getStatus());
			} else {
				bundle.putString("statusInfo", "网络异常，请连接网络后重试");
			}
		} catch (CowboyException e) {
			e.printStackTrace();
		}

		return null;
	}

}
