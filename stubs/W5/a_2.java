// Stands in for Firebase's deferred-component handler under its shrunk name (no Firebase here): told when the component is there.
package W5;

public interface a_2 {
    void d(b_2 provider);
}
