// Stands in for the Google Mobile Ads SDK's ad request holder: the context the ad runs in.
package app.display;

import android.content.Context;

public class ChoiceAdapter {
    public Context context;
}
