package cook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fr.lornerix.wear.IngredientsActivity;

/** The watch's "Cook" button: opens the last recipe's ingredients, from which the steps follow. */
public class StartCookListener implements View.OnClickListener {

    private final Activity activity;

    public StartCookListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, IngredientsActivity.class));
    }
}
