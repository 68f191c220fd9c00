// Stand-in for the Play licensing library's ServerManagedPolicy: keeps the last licence answer (cached through the obfuscated preferences) and allows access only after a LICENSED answer.
package app.ralranor.support;

public final class ServerManagedPolicy {
    public static final int LICENSED = 256;
    public static final int NOT_LICENSED = 561;
    public static final int RETRY = 291;
    private static final long MILLIS_PER_MINUTE = 60000L;

    public long lastResponseTime;
    public m4.e_2 preferences;
    public int lastResponse;
    public long validityTimestamp;
    public long retryUntil;
    public long maxRetries;
    public long retryCount;

    public boolean allowAccess() {
        long now = System.currentTimeMillis();
        if (lastResponse == LICENSED) {
            return now <= validityTimestamp;
        }
        if (lastResponse == RETRY && now < lastResponseTime + MILLIS_PER_MINUTE) {
            return now <= retryUntil || retryCount <= maxRetries;
        }
        return false;
    }

    /** Records an answer of the licensing service (RETRY when it could not be reached). */
    public void processServerResponse(int response) {
        lastResponseTime = System.currentTimeMillis();
        lastResponse = response;
        retryCount = response == RETRY ? retryCount + 1 : 0;
        preferences.putString("lastResponse", Integer.toString(response));
        preferences.putString("retryCount", Long.toString(retryCount));
        preferences.commit();
    }
}
