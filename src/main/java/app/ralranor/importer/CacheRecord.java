/*
 * A mutable holder for a path, a url and a long timestamp, with no behaviour of its own.
 */
package app.ralranor.importer;

public final class CacheRecord {
	
	public String path;

    public long timestamp;

    public String url;
}
