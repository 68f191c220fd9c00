/*
 * Suspend block of arity 2 that receives a MutablePrefs, passes it to the stored action and
 * returns Unit. invoke builds a fresh instance through create, which stores the prefs in data,
 * then runs its body at once. The original instance only carries the action, so it can be reused
 * for many updates.
 */
package app.datastore;

import lambdas.SuspendingLambda;

import kotlin.ResultKt;

import continuations.ContinuationHandle;
import core.UnitValue;
import functions.BinaryFunction;
import functions.UnaryFunction;
import preferences.MutablePrefs;

/**
 * Suspend block that hands the preferences it receives to the given action.
 */
public final class DataStoreUpdateLambda extends SuspendingLambda implements BinaryFunction {
	public Object data;
	public final UnaryFunction action;

	public DataStoreUpdateLambda(final ContinuationHandle continuation, UnaryFunction updateAction) {
		super(2, continuation);

		action = updateAction;
	}

	@Override
	public final Object invoke(final Object obj, final Object obj2) {
		// Each call gets its own instance, so data from one update never leaks into another.
		final DataStoreUpdateLambda dataStoreUpdateLambda = (DataStoreUpdateLambda) create((MutablePrefs) obj, (ContinuationHandle) obj2);
		final UnitValue unit = UnitValue.INSTANCE;

		dataStoreUpdateLambda.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final ContinuationHandle create(final Object obj, final ContinuationHandle continuation) {
		final DataStoreUpdateLambda dataStoreUpdateLambda = new DataStoreUpdateLambda(continuation, action);

		dataStoreUpdateLambda.data = obj;
		return dataStoreUpdateLambda;
	}

	@Override
	public final Object invokeSuspend(final Object obj) {
		// A failed resume value is rethrown before the preferences are touched.
		ResultKt.throwOnFailure(obj);

		final MutablePrefs prefs = (MutablePrefs) data;

		action.invoke(prefs);

		return UnitValue.INSTANCE;
	}
}
