package com.velteza.alvevik.services;

import android.app.job.JobParameters;
import android.os.AsyncTask;
import android.os.Build;

import logging.AppLogger;

/**
 * Base class for any job that is supposed to be running on a background thread.
 *
 */

public abstract class BackgroundThreadJobService extends JobServiceBase {

    //region Constants
    private static final String TAG = "BackgroundThreadJobService";
    protected static final int MAX_NUMBER_OF_RETRIES = 60;
    /**
     * 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    public static final long RETRY_PERIOD_IN_MS = 2 * 60 * 1000;
    //endregion

    //region Fields
    protected JobParameters jobParameters;
    //endregion

    //region Override methods
    @Override
    public boolean onStartJob(JobParameters params) {
        // Kept in a protected field so subclasses can use the parameters after this method
        // returns.
        jobParameters = params;
        // We need to run the work in a new thread
        backgroundJobAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                performAction();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

        };
        backgroundJobAsyncTask.execute();

        // Returning true tells the system the work goes on on another thread, so the job stays
        // active after this returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {

        // getStopReason() exists only from API 31 (S), so older versions log the id alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AppLogger.d(getClass().getSimpleName() + " onStopJob id:" + params.getJobId() + " reason" + params.getStopReason());
        } else {
            AppLogger.d(getClass().getSimpleName() + " onStopJob id:" + params.getJobId());
        }

        if (backgroundJobAsyncTask != null) {
            // cancel(true) interrupts the worker thread, but performAction only stops early if it
            // reacts to the interrupt.
            backgroundJobAsyncTask.cancel(true);
        }

        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }
    //endregion

    //region Private fields
    private AsyncTask<Void, Void, Void> backgroundJobAsyncTask;

    //endregion
}
