/*
 * Turns app, page and click events into background tasks. Each method builds a
 * CowboyAgentAsyncTask labelled with a fixed action string, or a ClickEventLogAsyncTask for
 * clickEvent. It copies the caller's arguments onto the task through setters and then submits it.
 * The methods keep no state between calls. The setters must run before executeOnExecutor, so that
 * the task already holds its values when it starts.
 */
package cn.ralrator.live.statistics;

import cn.ralrator.live.asyncTask.ClickEventLogAsyncTask;
import cn.ralrator.live.asyncTask.CowboyAgentAsyncTask;

import java.util.concurrent.Executors;

public class CowboyAgent {

	/**
	 * Synchronized on the CowboyAgent class, so callers of the synchronized methods build and
	 * submit their tasks one at a time. clickEvent, pageEnter and pageQuit are not synchronized
	 * and can run alongside them.
	 */
	public static synchronized void appInit() {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"init");
		// Every call creates a new cached thread pool rather than reusing one, so no executor is
		// shared between events.
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	public static synchronized void appOn() {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"appOn");
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	public static synchronized void appOff() {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"appOff");
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * The four page fields are set before submission; pageOff passes the same set under the action
	 * "pageOff".
	 */
	public static synchronized void pageOn(String businessType,
			String businessId, String businessUrl, String businessSeq) {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"pageOn");
		cowboyAgentAsyncTask.setBusinessId(businessId);
		cowboyAgentAsyncTask.setBusinessType(businessType);
		cowboyAgentAsyncTask.setBusinessUrl(businessUrl);
		cowboyAgentAsyncTask.setBusinessSeq(businessSeq);
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	public static synchronized void pageOff(String businessType,
			String businessId, String businessUrl, String businessSeq) {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"pageOff");
		cowboyAgentAsyncTask.setBusinessId(businessId);
		cowboyAgentAsyncTask.setBusinessType(businessType);
		cowboyAgentAsyncTask.setBusinessUrl(businessUrl);
		cowboyAgentAsyncTask.setBusinessSeq(businessSeq);
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * Same as pageOn, plus eventId, which identifies which click inside the business module fired.
	 */
	public static synchronized void eventClick(String businessType,
			String businessId, String eventId, String businessUrl,
			String businessSeq) {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"eventClick");
		cowboyAgentAsyncTask.setBusinessId(businessId);
		cowboyAgentAsyncTask.setBusinessType(businessType);
		cowboyAgentAsyncTask.setEventId(eventId);
		cowboyAgentAsyncTask.setBusinessUrl(businessUrl);
		cowboyAgentAsyncTask.setBusinessSeq(businessSeq);
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}


	/**
	 * Uses a separate task type that carries only an event name and an id, with no business fields
	 * or action label.
	 */
	public static void clickEvent(String event, String id) {
			ClickEventLogAsyncTask clickEventLogAsyncTask = new ClickEventLogAsyncTask();
			clickEventLogAsyncTask.setEvent(event);
			clickEventLogAsyncTask.setId(id);
			clickEventLogAsyncTask.executeOnExecutor(
					Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * Tags the task "enterPage" and passes a class name and free-form param instead of the
	 * business fields; pageQuit mirrors it with "quitPage".
	 */
	public static void pageEnter(String className, String param) {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask("enterPage");
		cowboyAgentAsyncTask.setClassName(className);
		cowboyAgentAsyncTask.setParam(param);
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	public static void pageQuit(String className, String param) {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask("quitPage");
		cowboyAgentAsyncTask.setClassName(className);
		cowboyAgentAsyncTask.setParam(param);
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * Carries no arguments, like appInit, appOn and appOff; only the action label differs.
	 */
	public static synchronized void appLaunch() {
		CowboyAgentAsyncTask cowboyAgentAsyncTask = new CowboyAgentAsyncTask(
				"appLaunch");
		cowboyAgentAsyncTask.executeOnExecutor(
				Executors.newCachedThreadPool(), new Void[0]);
	}
}
