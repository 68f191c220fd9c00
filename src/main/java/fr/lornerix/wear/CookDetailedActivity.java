/*
 * Shows the stored recipe in detail. The ingredients and directions from the default shared
 * preferences are each turned into a bullet list by formatBulletList and passed to RecipeAdapter.
 * The adapter feeds a vertical RecyclerView that snaps to an item after each scroll, and the image
 * from b_2.o, when there is one, becomes the background.
 */
package fr.lornerix.wear;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cook.RecipeAdapter;

import fr.lornerix.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import k3.b_2;

import org.jsoup.parser.HtmlTreeBuilder;
import org.jsoup.parser.Parser;

public class CookDetailedActivity extends Activity  {

    public RecyclerView recyclerView;
    public RecipeAdapter adapter;

    /**
     * Turns free text into one bullet per line. Runs of spaces and blank lines collapse and
     * repeated dots become one. Each line then loses its leading punctuation and whitespace, is
     * kept only if it does not fully match [^[a-z]]*, and is reduced to plain text by jsoup, which
     * drops tags and decodes entities. Example: "  1. Flour..\n\n- Sugar &amp; salt" becomes "• 1.
     * Flour.\n• Sugar & salt\n". An empty string gives an empty result.
     */
    public static String formatBulletList(String toformat) {
        String[] lines = toformat == null ? null : toformat.replaceAll("  +", " ").replaceAll("\n\n+", "\n")
                .replaceAll("\\.\\.+", "\\.").trim().split("\\n");

        if (lines != null) {
            List<String> tmp = new ArrayList<>();
            for (int i = 0; i <= lines.length - 1; ++i) {
                String tmpLine = lines[i];
                Matcher matcher = Pattern.compile("^[\\p{Punct}\\p{Space}]*(.*?)$").matcher(tmpLine);

                if (matcher.find()) {
                    tmpLine = matcher.group(1);
                }

                lines[i] = tmpLine;

                if (!tmpLine.matches("[^[a-z]]*")) {
                    tmp.add(lines[i]);
                }
            }

            // From here lines holds only the kept lines, so the loop below never sees the dropped
            // ones.
            lines = tmp.toArray(new String[tmp.size()]);
        }
        StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (line != null) {
                line = line.trim();

                HtmlTreeBuilder tmp = new HtmlTreeBuilder();
                // Each line is parsed as an HTML fragment and text() is taken, which removes
                // markup. A line made only of tags becomes empty and gets no bullet.
                String res = new Parser(tmp).parseInput(line, "").text();
                if(!res.equals("")) {
                    formatted.append("\u2022 ");
                    formatted.append(res);
                    formatted.append("\n");
                }
            }
        }

        return formatted.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        View root = findViewById(R.id.root);
        getResources();

        recyclerView = findViewById(R.id.recycler_view);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        String title = sharedPref.getString("last_recipe_title", "");
        String ingredients = sharedPref.getString("last_recipe_ingredients", "");
        String directions = sharedPref.getString("last_recipe_directions", "");

        // When b_2.o gives a bitmap, the unscaled bitmap becomes the root background at full
        // opacity. Otherwise the layout keeps its own background.
        Bitmap bitmap = b_2.o(this);
        if (bitmap!=null) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 280, 280, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Drawable background = new BitmapDrawable(getResources(), bitmap);
            root.setBackground(background);
        }

        adapter = new RecipeAdapter(this,
                formatBulletList(ingredients), formatBulletList(directions));

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // attach the snap helper to the recycler view
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
