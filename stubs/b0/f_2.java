// Stands in for androidx credentials' Play-services result receiver under its shrunk name (no Google sign-in here): keeps the result handed to it.
package b0;

public class f_2 {
    public Object result;

    public void h(Object value) {
        result = value;
    }
}
