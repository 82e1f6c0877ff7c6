/*
 * Runs as a scheduled job that starts the asynchronous polling. It then returns false at once,
 * which tells the scheduler the job is finished; the false from onStopJob asks for no reschedule.
 */
package cn.ralrator.live.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.ralrator.live.util.AsyncUtils;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class CowboyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        AsyncUtils.INSTANCE.asyncPollingAsync();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
