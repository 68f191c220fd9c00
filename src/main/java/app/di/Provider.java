package app.di;

import inject.Supplier;

/**
 * Supplier type used for dependency providers. It adds no methods.
 */
public interface Provider extends Supplier {
}
