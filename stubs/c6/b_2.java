// Stands in for Firebase's user-agent publisher type under its shrunk name (no Firebase here).
package c6;

public interface b_2 {
}
