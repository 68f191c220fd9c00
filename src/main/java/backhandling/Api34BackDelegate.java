package backhandling;

/**
 * Material's predictive-back callback delegate for API 34 and later (back events with progress).
 */
public class Api34BackDelegate extends Api33BackDelegate {
}
