// Stands in for the Facebook SDK's error report under its shrunk name (a file name, b message, c timestamp).
package M2;

public class a_2 {
    public String a;
    public String b;
    public Long c;

    @Override
    public String toString() {
        return "{\"error_message\":\"" + b + "\",\"timestamp\":" + c + "}";
    }
}
