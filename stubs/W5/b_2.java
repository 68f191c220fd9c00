// Stands in for Firebase's component provider under its shrunk name (no Firebase here).
package W5;

public interface b_2 {
    Object get();
}
