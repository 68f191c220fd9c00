// Stands in for the Facebook Graph API request: no Facebook server here, so every request completes with an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(org.json.JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    protected final AccessToken accessToken;
    protected final String graphPath;
    private Bundle parameters;
    private final GraphJSONObjectCallback callback;
    private Callback pathCallback;
    private HttpMethod httpMethod = HttpMethod.GET;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, callback);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        GraphRequest request = new GraphRequest(accessToken, graphPath, null, null);
        request.pathCallback = callback;
        return request;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers later on the main thread: the Graph API can't be reached. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> complete(new GraphResponse("Facebook is not available")));
    }

    protected void complete(GraphResponse response) {
        if (callback != null) {
            callback.onCompleted(null, response);
        }
        if (pathCallback != null) {
            pathCallback.onCompleted(response);
        }
    }
}
