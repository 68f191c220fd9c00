// Stands in for the Facebook Graph API response under its shrunk name (no Facebook server here).
package com.facebook;

public class B_2 extends GraphResponse {
    public B_2(String error) {
        super(error);
    }
}
