// Stands in for the Facebook Graph request batch under its shrunk name (no Facebook server here).
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public class A_2 extends ArrayList<Object> {
    public A_2(List<?> requests) {
        super(requests);
    }
}
