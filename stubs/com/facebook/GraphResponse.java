// Stands in for the Facebook Graph API response: with no Facebook server here, every response carries an error and no data.
package com.facebook;

public class GraphResponse {
    private final String error;

    public GraphResponse(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
