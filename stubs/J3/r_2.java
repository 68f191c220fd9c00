// Stands in for a Google Mobile Ads cache write under its shrunk name (a = the cache, c = the entry key).
package J3;

public final class r_2 {
    public final k_2 a;
    public final String c;

    public r_2(k_2 cache, String key) {
        this.a = cache;
        this.c = key;
    }
}
