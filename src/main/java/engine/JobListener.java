package engine;

/**
 * Hears of a load job's end (Glide's engine and resource listeners).
 */
public interface JobListener {
}
