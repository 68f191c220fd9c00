package app.util;

import app.pool.ValueConsumer;

/**
 * Ignores its argument; a non-BillingResult value still fails the cast.
 */
public final class NoOpConsumer implements ValueConsumer {
	@Override
	public final void accept(Object name) {
		BillingResult billingResult = (BillingResult) name;
	}
}
