// Stands in for a Firebase component (an SDK object a component registrar provides; no Firebase here).
package inject;

public interface Component {
}
