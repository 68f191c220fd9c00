package ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fr.lornerix.R;

/**
 * Base of the watch's recipe screens: a coloured page with a header and the screen's lines in a
 * list; tapping the header switches to the other screen.
 */
public abstract class EventEncoding extends Activity implements RecipeScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wear_steps);
        findViewById(R.id.layout_background).setBackgroundColor(getThemeColor());
        TextView header = findViewById(R.id.title);
        header.setText(getHeaderText());
        header.setTextColor(getAccentColor());
        header.setOnClickListener(v -> switchScreen());
        ListView list = findViewById(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.wear_list_item, R.id.name, getStepLines()));
    }

    /**
     * The recipe text as the phone stores it: lines that may hold HTML markup. Returns the plain
     * text, one line per line.
     */
    public final String decodeValue(String value) {
        return Html.fromHtml(value.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
