package events;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * The result a launched activity handed back.
 */
public final class ActionEvent {
    public final int resultCode;
    public final Intent data;

    public ActionEvent(ActivityResult result) {
        resultCode = result.getResultCode();
        data = result.getData();
    }
}
