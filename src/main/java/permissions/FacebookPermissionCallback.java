package permissions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Answer of the Graph request that removes the app's Facebook permissions (Settings
 * "facebookconnection"): the handler gets a message whose data holds "logout", or "error" when
 * the request failed.
 */
public final class FacebookPermissionCallback implements GraphRequest.Callback {
    private final Handler handler;

    public FacebookPermissionCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        Bundle data = new Bundle();
        if (response.getError() != null) {
            data.putString("error", String.valueOf(response.getError()));
        } else {
            data.putBoolean("logout", true);
        }
        Message message = handler.obtainMessage();
        message.setData(data);
        handler.sendMessage(message);
    }
}
