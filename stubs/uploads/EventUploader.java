// Stands in for Google datatransport's event uploader (no transport service here).
package uploads;

public interface EventUploader {
}
