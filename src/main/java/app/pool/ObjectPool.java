/*
 * Pool contract in which acquire takes an object out and offer puts one back with a boolean
 * result.
 */
package app.pool;

public interface ObjectPool {
    Object acquire();

    boolean offer(Object obj);
}
