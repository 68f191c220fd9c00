// Stands in for the Google Mobile Ads overlay background task (no ads service here): host = the overlay it sets a background on.
package app.dispatch;

public class DialogHolder {
    public final Object host;

    public DialogHolder(DialogHost host) {
        this.host = host;
    }
}
