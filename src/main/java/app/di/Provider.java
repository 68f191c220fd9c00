/*
 * Names Supplier as Provider, adding no methods.
 */
package app.di;

import java.util.function.Supplier;

public interface Provider extends Supplier {
}
