// Stands in for the Facebook Graph batch task under its shrunk name: no Facebook server here, so the batch is dropped.
package com.facebook;

import android.os.AsyncTask;
import android.util.Log;

public class z_2 extends AsyncTask<Void, Void, Void> {
    private final A_2 batch;

    public z_2(A_2 batch) {
        this.batch = batch;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Log.d("GraphRequestAsyncTask", "Facebook is not available: " + batch.size() + " request(s) not sent");
        return null;
    }
}
