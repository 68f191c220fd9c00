package trace;

/**
 * Interface for filtering out unwanted frames in a stack trace.
 */
public interface StackTraceFilter {
  /**
   * Filter out unwanted frames in a stack trace.
   *
   * @param stackTrace an array of stack trace frames to be filtered
   * @return an array of filtered stack trace frames
   */
  public StackTraceElement[] filterStackTrace(StackTraceElement[] stackTrace);
}
