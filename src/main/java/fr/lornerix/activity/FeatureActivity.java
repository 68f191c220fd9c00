/*
 * Opens one screen chosen by the "featureParam" intent extra, then finishes itself, acting only as
 * a dispatcher. "mealplanner2" opens the meal planner, "shoppinglists2" opens shopping lists, and
 * anything else opens the license screen, each with the single-top flag.
 */
package fr.lornerix.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fr.lornerix.ShoppingListActivity;

public class FeatureActivity extends AppCompatActivity {

	public final void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		Bundle b_bundle = getIntent().getExtras();
        // Empty default means missing extras, or a missing key, fall through to the license
        // branch.
        String as_param = "";
        if (b_bundle != null) {
        	as_param = b_bundle.getString("featureParam", "");
        }
        
        if ("mealplanner2".equals(as_param)) {
        	Intent next_activity = new Intent(this, MealPlannerActivity.class);
        	next_activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	
        	startActivity(next_activity);
	        // Finishing right after starting the target keeps this dispatcher off the back stack.
	        finish();
        }
        else if ("shoppinglists2".equals(as_param)) {
        	Intent shopping_intent = new Intent(this, ShoppingListActivity.class);
        	shopping_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	
        	startActivity(shopping_intent);
	        finish();	        	
        }
        else {
	        Intent buy_full_version_activity = new Intent(this, CookBookLicenseActivity.class);
	        buy_full_version_activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        
	        startActivity(buy_full_version_activity);
	        finish();
        }		
	}

}
