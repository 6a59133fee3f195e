package net.dorvitia.sdk.core;

import android.os.Handler;
import android.os.Looper;

/**
 * A task in three steps: onPreExecute on the calling thread, doInBackground on a new thread,
 * then onPostExecute with its result on the main thread.
 */
public abstract class ThreadTask {
    public void onPreExecute() {
    }

    public abstract Object doInBackground(Object param);

    public void onPostExecute(Object result) {
    }

    public final void execute(Void... params) {
        onPreExecute();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        }).start();
    }
}
