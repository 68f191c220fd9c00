package app.tasks.core;

import java.util.concurrent.Executor;

/**
 * The consumer side of an asynchronous result: whether it succeeded, its failure, and listeners
 * called on their executor once it completes.
 *
 * @param <TResult> the type of the result
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Exception getException();

    public abstract boolean isSuccessful();
}
