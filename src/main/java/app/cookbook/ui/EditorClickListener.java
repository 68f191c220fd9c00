/*
 * One click listener class serves two uses, chosen by kind. Kinds 0 and 1 are built with a
 * fragment, its root view, two buttons and a layout. They rewrite the tip prompt's text and button
 * labels, then hand the buttons to DialogButtonClickListener (kind 0) or LinkClickListener (kind
 * 1). The second constructor is always kind 2 and reuses the same loosely typed fields for an
 * activity, text watcher, editor action listener, toolbar and RTManager. On click it adds an edit
 * row and focuses it.
 */
package app.cookbook.ui;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ralranor.helper.RalranorUtils;

import com.onegravity.rteditor.RTManager;

import fr.lornerix.R;

public final class EditorClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object because it holds a RecipeListFragment in kinds 0 and 1 and an RTManager in
     * kind 2.
     */
    public final Object owner;
    public final KeyEvent.Callback rootView;
    public final Object primaryButton;
    public final Object secondaryButton;
    public final ViewGroup layout;

    public EditorClickListener(RecipeListFragment owner, View rootView,
                               Button primary, Button secondary,
                               LinearLayout layout, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.rootView = rootView;
        this.primaryButton = primary;
        this.secondaryButton = secondary;
        this.layout = layout;
    }

    public EditorClickListener(Activity activity, TextWatcher textWatcher,
                               TextView.OnEditorActionListener editorActionListener,
                               Toolbar toolbar, RTManager rtManager) {
        // Any kind other than 0 or 1 falls to the default branch, so objects from this constructor
        // always add an edit row on click.
        this.kind = 2;
        this.rootView = activity;
        this.primaryButton = textWatcher;
        this.secondaryButton = editorActionListener;
        this.layout = toolbar;
        this.owner = rtManager;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                TextView text = (TextView) ((View) rootView).findViewById(R.id.tipTextView);
                text.setText(((RecipeListFragment) owner).getString(R.string.tip_noteverything));
                Button primary = (Button) primaryButton;
                primary.setText(((RecipeListFragment) owner).getString(R.string.got_it));
                Button secondary = (Button) secondaryButton;
                secondary.setText(((RecipeListFragment) owner).getString(R.string.no_thanks));
                // After this, the next click on either button goes to DialogButtonClickListener,
                // which reads this listener's owner and layout.
                primary.setOnClickListener(new DialogButtonClickListener(this, 0));
                secondary.setOnClickListener(new DialogButtonClickListener(this, 1));
                break;
            }
            case 1: {
                TextView text = (TextView) ((View) rootView).findViewById(R.id.tipTextView);
                text.setText(((RecipeListFragment) owner).getString(R.string.tip_noteverything2));
                Button primary = (Button) primaryButton;
                primary.setText(((RecipeListFragment) owner).getString(R.string.got_it));
                Button secondary = (Button) secondaryButton;
                secondary.setText(((RecipeListFragment) owner).getString(R.string.no_thanks));
                primary.setOnClickListener(new LinkClickListener(this, 0));
                secondary.setOnClickListener(new LinkClickListener(this, 1));
                break;
            }
            default: {
                // Casts each field back to the type the second constructor stored. The returned
                // row must hold a view tagged ingredient_edittext, which then receives focus.
                RalranorUtils.addEditRow((Activity) rootView, view,
                        true, (TextWatcher) primaryButton,
                        (TextView.OnEditorActionListener) secondaryButton,
                        (Toolbar) layout, (RTManager) owner).findViewWithTag("ingredient_edittext").requestFocus();
                break;
            }
        }
    }
}
