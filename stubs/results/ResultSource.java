// Stands in for a Google Play services result source (no Play services here): the source it was derived from.
package results;

public class ResultSource {
    public Object parent;
}
