/*
 * Casts each accepted object to i_2 and then discards it, so an argument of any other non-null
 * type throws ClassCastException.
 */
package app.util;

import C1.i_2;
import C1.x_2;

public final class NoOpConsumer implements x_2 {
	@Override
	public final void accept(Object name) {
		i_2 billingResult = (i_2) name;
	}
}
