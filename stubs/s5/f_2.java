// Stands in for FirebaseApp under its shrunk name (no Firebase here); c() = its persistence key.
package s5;

public class f_2 {
    public final String name;

    public f_2(String name) {
        this.name = name;
    }

    public String c() {
        return name;
    }
}
