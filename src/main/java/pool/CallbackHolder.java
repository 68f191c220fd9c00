package pool;

/**
 * Makes a new pooled object when its pool is empty.
 */
public interface CallbackHolder {
    Object createModel();
}
