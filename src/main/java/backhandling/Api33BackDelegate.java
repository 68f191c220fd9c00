package backhandling;

/**
 * Material's predictive-back callback delegate for API 33 (back events without progress).
 */
public class Api33BackDelegate {
}
