// Stands in for a Play Billing internal consumer under its shrunk name.
package C1;

public interface x_2 {
    void accept(Object value);
}
