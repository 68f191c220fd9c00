// Stands in for a Firebase component that a generated factory builds (no Firebase here).
package component;

public interface Component {
}
