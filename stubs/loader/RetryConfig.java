// Stands in for a library's retry settings (only created here): how many attempts and the delay between them.
package loader;

public class RetryConfig {
    public final int maxAttempts;
    public final long delayMillis;

    public RetryConfig(int maxAttempts, long delayMillis) {
        this.maxAttempts = maxAttempts;
        this.delayMillis = delayMillis;
    }
}
