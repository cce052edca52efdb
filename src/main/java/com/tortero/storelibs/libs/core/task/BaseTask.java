package com.tortero.storelibs.libs.core.task;

import android.os.AsyncTask;

/**
 * Background task that screens keep so that they can cancel it with cancel(true).
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
