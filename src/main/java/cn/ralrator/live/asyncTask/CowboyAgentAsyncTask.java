/*
 * Sends one statistics report for each task run. The type string given to the constructor picks
 * the endpoint that doInBackground posts to on the worker thread. The setters fill the business,
 * event, class and param fields that some report types send along, so they must be called before
 * the task is executed. An IOException from CowboyHttpsUtils is printed and dropped, and the
 * returned Bundle is empty on every path, so no result reaches the caller.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ralrator.live.statistics.CowboyHttpsUtils;

import java.io.IOException;

public class CowboyAgentAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

	/**
	 * Accepted values for the constructor's type argument. The switch matches them
	 * case-sensitively, so "appon" matches nothing and posts nothing.
	 */
	public static final String TYPE_INIT = "init";
	public static final String TYPE_APP_LAUNCH = "appLaunch";
	public static final String TYPE_APP_ON = "appOn";
	public static final String TYPE_APP_OFF = "appOff";
	public static final String TYPE_PAGE_ON = "pageOn";
	public static final String TYPE_PAGE_OFF = "pageOff";
	public static final String TYPE_EVENT_CLICK = "eventClick";
	public static final String TYPE_ENTER_PAGE = "enterPage";
	public static final String TYPE_QUIT_PAGE = "quitPage";

	/**
	 * Business fields sent by pageOn, pageOff and eventClick; each stays null unless its setter is
	 * called before execution.
	 */
	private String businessType;
	private String businessId;
	private String businessUrl;
	private String businessSeq;
	private String eventId;
	/**
	 * className and param are sent only by the enterPage and quitPage reports.
	 */
	private String className;
	private String param;

	private String type;

	/**
	 * One endpoint per report type. TYPE_INIT and TYPE_APP_LAUNCH both go through postRequst with
	 * no extra fields and differ only in URL.
	 */
	private static final String APP_INIT = "https://stats.example/appinit";
	private static final String APP_ON = "https://stats.example/appon";
	private static final String APP_OFF = "https://stats.example/appoff";
	private static final String PAGE_ON = "https://stats.example/pageon";
	private static final String PAGE_OFF = "https://stats.example/pageoff";
	private static final String EVENT_CLICK = "https://stats.example/event";
	private static final String ENTER_PAGE = "https://stats.example/enterpage";
	private static final String QUIT_PAGE = "https://stats.example/quitpage";
	private static final String APP_LAUNCH = "https://stats.example/applaunch";

	public CowboyAgentAsyncTask(String type) {
		super();

		this.type = type;
	}

	/**
	 * runs on background thread
	 */
	@Override
	protected Bundle doInBackground(Void... params) {
		Bundle bundle = new Bundle();

		// A null or empty type returns the empty bundle with no request. Switching on a null
		// String throws NullPointerException, so this check has to stay ahead of the switch.
		if(TextUtils.isEmpty(type)) {
			return bundle;
		}

		switch (type) {
		case TYPE_INIT:
			appInit();
			break;
		case TYPE_APP_ON:
			appOn();
			break;
		case TYPE_APP_OFF:
			appOff();
			break;
		case TYPE_PAGE_ON:
			pageOn();
			break;
		case TYPE_PAGE_OFF:
			pageOff();
			break;
		case TYPE_EVENT_CLICK:
			eventClick();
			break;
		case TYPE_ENTER_PAGE:
			pageEnter();
			break;
		case TYPE_QUIT_PAGE:
			pageQuit();
			break;
		case TYPE_APP_LAUNCH:
			appLaunch();
			break;
		// Unrecognised types fall through without any request or error.
		default:
			break;
		}

		// Every branch returns this same empty bundle.
		return bundle;
	}

	/** Method runs on UI thread */
	@Override
	protected void onPostExecute(Bundle result) {
		// Nothing is done on the UI thread beyond the base class call, so callers get no
		// completion signal.
		super.onPostExecute(result);
	}

	private void appInit() {
		try {
			CowboyHttpsUtils.postRequst(APP_INIT);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void appOn() {
		try {
			// appOn and appOff make the same call and differ only in URL.
			CowboyHttpsUtils.postRequstForApp(APP_ON);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void appOff() {
		try {
			CowboyHttpsUtils.postRequstForApp(APP_OFF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void pageOn() {
		try {
			// pageOn and pageOff send the four business fields with their own URLs; fields that
			// were never set go as null.
			CowboyHttpsUtils.postRequstForPage(PAGE_ON, businessType, businessId, businessUrl, businessSeq);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void pageOff() {
		try {
			CowboyHttpsUtils.postRequstForPage(PAGE_OFF, businessType, businessId, businessUrl, businessSeq);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void eventClick() {
		try {
			// Click events use the longer postRequstForApp overload: the four business fields plus
			// eventId.
			CowboyHttpsUtils.postRequstForApp(EVENT_CLICK, businessType, businessId, businessUrl, businessSeq, eventId);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void pageEnter() {

		try {
			// Enter and quit reports send className and param in place of the business fields.
			CowboyHttpsUtils.pageStatisticsEnter(ENTER_PAGE, className, param);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void pageQuit() {

		try {
			CowboyHttpsUtils.pageStatisticsQuit(QUIT_PAGE, className, param);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void appLaunch() {
		try {
			CowboyHttpsUtils.postRequst(APP_LAUNCH);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setters only store values. They matter only if called before execute(), because
	 * doInBackground reads the fields on another thread.
	 */
	public void setBusinessUrl(String businessUrl) {
		this.businessUrl = businessUrl;
	}

	public void setBusinessSeq(String businessSeq) {
		this.businessSeq = businessSeq;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setParam(String param) {
		this.param = param;
	}
}
