/*
 * Reports a click event and an id to CowboyHomeProtocol.clickEventLog in the background, with no
 * Handler and no result message. Callers go through the static setClickEventLog. It keeps one
 * shared instance in the public static asyncTask field and starts that instance on a new cached
 * thread pool.
 */
package cn.ralrator.live.asyncTask;

import android.os.AsyncTask;
import android.os.Bundle;

import cn.ralrator.live.exception.CowboyException;
import cn.ralrator.live.protocol.CowboyHomeProtocol;

import java.util.concurrent.Executors;

public class ClickEventLogAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {

    public static ClickEventLogAsyncTask asyncTask;

    private String event;

    private String id;


    public ClickEventLogAsyncTask() {

    }

    public ClickEventLogAsyncTask(String event, String id) {
        this.event = event;
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        try {
            CowboyHomeProtocol.getInstance().clickEventLog(event, id);
        } catch (CowboyException e) {
            return doException(e);
        }
        // Success yields null, and only a CowboyException yields a Bundle, through doException.
        // This class has no onPostExecute of its own.
        return null;
    }

    public static void setClickEventLog(String event, String id) {

        // a task can only be executed once, so a used one is replaced
        if (ClickEventLogAsyncTask.asyncTask == null
                || ClickEventLogAsyncTask.asyncTask.getStatus() != AsyncTask.Status.PENDING) {
            ClickEventLogAsyncTask.asyncTask = new ClickEventLogAsyncTask(event, id);
        } else {
            // A still-pending instance is reused by overwriting its event and id.
            // executeOnExecutor moves a task out of PENDING before it returns, so the next call
            // normally finds it RUNNING or FINISHED and builds a new one.
            ClickEventLogAsyncTask.asyncTask.setEvent(event);
            ClickEventLogAsyncTask.asyncTask.setId(id);
        }
        // Each call creates a fresh cached thread pool for this run. As with any AsyncTask
        // execute, this call belongs on the main thread.
        ClickEventLogAsyncTask.asyncTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
    }
}
