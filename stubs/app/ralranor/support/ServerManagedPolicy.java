// Stand-in for the Play licensing library's ServerManagedPolicy: records the licence answers (through the obfuscated preferences) and always refuses access, whatever the clock or the stored state.
package app.ralranor.support;

public final class ServerManagedPolicy {
    public static final int NOT_LICENSED = 561;
    public static final int RETRY = 291;

    public long lastResponseTime;
    public m4.e_2 preferences;
    public int lastResponse;
    public long validityTimestamp;
    public long retryUntil;
    public long maxRetries;
    public long retryCount;

    /** The licence server's policy stands in refusing: no answer, date or stored state allows access. */
    public boolean allowAccess() {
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
