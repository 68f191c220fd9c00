/*
 * Sets up the about screen: it turns on edge-to-edge drawing and applies the app theme before
 * inflating activity_about. It then wires the toolbar's navigation button and an insets listener,
 * shows the version text, and attaches click listeners to the link buttons. Button backgrounds are
 * tinted with the theme accent, the theme color from AppUtils, or a fixed color per promoted
 * button. onCreateDialog builds the one dialog it handles, id 0, an attribution notice with a
 * cancel button.
 */
package fr.lornerix;

import app.cookbook.ui.AboutClickListener;
import app.cookbook.ui.ClickDispatcher;
import app.cookbook.ui.DialogClickListener;
import app.cookbook.ui.MultiClickListener;

import app.ui.dialog.AlertDialogBuilder;


import app.crashreport.DispatchingCallback;

import app.ralranor.importer.AppUtils;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;


import fr.lornerix.ui.MyButton;

import app.alert.AlertParams;
import app.cookbook.callbacks.BaseActivity;


    public class About extends BaseActivity
    {
        /**
         * Mode value passed to the toolbar's ClickDispatcher and to every MultiClickListener made
         * here.
         */
        public static final int DEFAULT_MODE = 0;

        /**
         * Paints the view's background solid in the given color, since SRC_IN keeps only the
         * drawable's opaque shape, and hands clicks to a MultiClickListener built with the mode,
         * this activity and the message.
         */
        public final void setupTintedButton(int buttonId, int color, String msg)
        {
            View btn = findViewById(buttonId);
            btn.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            btn.setOnClickListener(new MultiClickListener(DEFAULT_MODE, this, msg));
        }

        @Override
        public final void onCreate(final Bundle savedInstanceState)
        {
            // Edge-to-edge mode and the theme are set before super.onCreate and setContentView, so
            // the layout is inflated with them in place.
            EdgeToEdge.enable(this);
            app.util2.AppUtils.applyTheme(this);
            super.onCreate(savedInstanceState);
            getBaseContext();

            setContentView(R.layout.activity_about);

            MaterialToolbar toolbar = (MaterialToolbar)findViewById(R.id.my_awesome_toolbar);
            toolbar.setNavigationOnClickListener(new ClickDispatcher(DEFAULT_MODE, this));

            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.aboutLayout), new DispatchingCallback(7, this));

            TextView versionTxt = (TextView)findViewById(R.id.AboutVersionTxtView);
            versionTxt.setText(AppUtils.getVersionText( this ));

            ((LinearLayout)findViewById(R.id.aboutContactDevBtn)).setOnClickListener(new AboutClickListener(this, 0));
            ((MyButton)findViewById(R.id.aboutShareBtn)).setOnClickListener(new AboutClickListener(this, 1));
            ((MyButton)findViewById(R.id.aboutRateBtn)).setOnClickListener(new AboutClickListener(this, 2));
            ((MyButton)findViewById(R.id.aboutMoreAppBtn)).setOnClickListener(new AboutClickListener(this, 3));

            LinearLayout buttonContact = (LinearLayout)findViewById(R.id.aboutContactDevBtn);
            Drawable background = buttonContact.getBackground();
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, references are followed, so typedValue.data holds the final
            // accent color used to tint the contact button's background.
            getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            int color = typedValue.data;
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);

            ImageView aboutMcbGitHub = findViewById(R.id.aboutMcbGitHub);
            // The two image buttons use the theme color from AppUtils rather than the accent.
            int aboutMcb = AppUtils.getThemeColor( this );
            aboutMcbGitHub.getBackground().setColorFilter(aboutMcb, PorterDuff.Mode.SRC_IN);
            findViewById(R.id.aboutMcbMarket).getBackground().setColorFilter(aboutMcb, PorterDuff.Mode.SRC_IN);

            // AboutClickListener is given a distinct index from 0 to 7 across this method, so one
            // listener class serves every link button.
            aboutMcbGitHub.setOnClickListener(new AboutClickListener(this, 4));
            findViewById(R.id.aboutMcbMarket).setOnClickListener(new AboutClickListener(this, 5));

            setupTintedButton(R.id.aboutCwbBtn, getColor(R.color.aboutUnUsedCocktailAutoImport), getString(R.string.about_cwb_msg));
            setupTintedButton(R.id.aboutReader, getColor(R.color.aboutIngreekthicsColor), getString(R.string.about_ath_msg));
            setupTintedButton(R.id.aboutUnUsedCocktailBtn, getColor(R.color.aboutUnUsedCocktailColor), getString(R.string.about_ucr_msg));

            ImageView ungDonate = findViewById(R.id.aboutDonateImage);
            TypedValue typedValue2 = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorAccent, typedValue2, true);
            int color2 = typedValue2.data;
            // The donate icon is tinted as an image, not through its background like the other
            // buttons.
            ungDonate.setColorFilter(color2, PorterDuff.Mode.SRC_IN);

            ((LinearLayout)findViewById(R.id.aboutDonateBtn)).setOnClickListener(new AboutClickListener(this, 6));
            ((LinearLayout)findViewById(R.id.aboutAttributionLayout)).setOnClickListener(new AboutClickListener(this, 7));
        }

        @Override
        public final Dialog onCreateDialog(int id)
        {
            // Only id 0 is built here; other ids go to the base implementation.
            switch (id)
            {
                case 0:
                    final AlertDialogBuilder aBuilder = new AlertDialogBuilder(this);
                    AlertParams p = (AlertParams)aBuilder.params;
                    p.title = getString(R.string.attribution_title);
                    p.message = getString(R.string.attribution_msg);
                    aBuilder.setNegativeButton(getString(R.string.btn_cancel), new DialogClickListener(0));
                    return aBuilder.create();
                default:
                    return super.onCreateDialog(id);
            }
        }
    }
