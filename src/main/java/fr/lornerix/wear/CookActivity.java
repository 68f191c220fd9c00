/*
 * Shows the most recent recipe as a start screen. It reads the title, ingredients and directions
 * that NotificationUpdateService stores in the default shared preferences and puts an image behind
 * the layout. When nothing has been stored yet it shows a welcome text; otherwise it shows a Cook
 * button wired to StartCookListener.
 */
package fr.lornerix.wear;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cook.StartCookListener;

import fr.lornerix.R;

import java.io.ByteArrayOutputStream;

import k3.b_2;

public class CookActivity extends Activity  {

    public final static int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cook_activity);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        String title = sharedPref.getString("last_recipe_title", "");
        String ingredients = sharedPref.getString("last_recipe_ingredients", "");
        String directions = sharedPref.getString("last_recipe_directions", "");

        // When b_2.o gives a bitmap, it is stretched to 280 by 280 pixels without keeping its
        // aspect ratio. When it gives null, the bundled recipe_default drawable is decoded
        // instead.
        Bitmap bitmap = b_2.o(this);
        if (bitmap!=null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 280, 280, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        if (bitmap==null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.recipe_default);
        }
        Drawable background = new BitmapDrawable(getResources(), bitmap);
        // An alpha of 60 out of 255 fades the background image to about a quarter of full opacity
        // behind the title and text.
        background.setAlpha(60);
        findViewById(R.id.layout_background).setBackground(background);

        TextView titleText = findViewById(R.id.title);
        titleText.setText(title);
        TextView descText = findViewById(R.id.desc);
        Button cookButton  = findViewById(R.id.cook);
        // The welcome branch needs both title and ingredients to be empty. The preferences default
        // to empty strings, so this branch is taken before any recipe has been stored. A recipe
        // that has only a title still gets the Cook button.
        if ((title == null || "".equals(title)) && (ingredients == null || "".equals(ingredients))) {
            // set welcome text
            titleText.setText(getString(R.string.welcome));
            cookButton.setVisibility(View.GONE);
            descText.setVisibility(View.VISIBLE);
        } else {
            cookButton.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
            cookButton.setOnClickListener(new StartCookListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
