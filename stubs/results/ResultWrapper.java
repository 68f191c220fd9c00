// Stands in for a Google Play services result wrapper (no Play services here): the source it wraps.
package results;

public final class ResultWrapper {
    public final ResultSource source;

    public ResultWrapper(ResultSource source) {
        this.source = source;
    }
}
