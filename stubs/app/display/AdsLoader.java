// Stands in for the ads SDK initialiser (no ads service here): loading just records that it ran.
package app.display;

public class AdsLoader {
    public boolean loaded;

    public void load() {
        loaded = true;
    }
}
