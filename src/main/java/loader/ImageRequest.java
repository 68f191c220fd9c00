package loader;

/** Glide's multi-model loader registry role: the loader registered for a model and data class. */
public interface ImageRequest {
    Object build(Class<?> modelClass, Class<?> dataClass);
}
