package app.recipe.ui;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import app.cookbook.ui.Ingredient;
import app.cookbook.ui.RecipeData;
import app.display.ActionBroadcastReceiver;
import app.ralranor.importer.AppUtils;
import app.ralranor.support.ActionDispatcher;
import fr.lornerix.R;
import fr.lornerix.activity.RecipeView;
import fr.lornerix.sync.CookBookSyncManager;
import fr.lornerix.ui.MyTextView;

import java.text.DecimalFormat;

/**
 * Onglet "Infos" du viewer de recettes : ingrédients, étapes de préparation,
 * vidéo, temps, catégorie et calories de la recette courante.
 * <p>
 * Le contenu est rafraîchi à la réception du broadcast local "scale".
 */
public class RecipeInfoFragment extends RecipeViewFragment {

    /**
     * Both are created only when G() installs the toolbar menu; otherwise they stay null.
     */
    public ActionDispatcher menuHelper = null;
    public CookBookSyncManager syncManager = null;

    // View
    public View rootView;
    public TextView ingredientsView;

    /**
     * Stamped at the end of refreshContent(); N() rebuilds the content only when the activity's
     * loadedAt is newer.
     */
    public long lastUpdateTime;

    @Override
    public final void E(final Bundle savedInstanceState) {
        super.E(savedInstanceState);
        // A restored state already holds both child sections.
        if (savedInstanceState != null) {
            return;
        }

        // Both child fragments use the same class and differ only in the "section" argument: 4 for
        // the ingredients container, 5 for the steps container.
        Bundle ingredientsBundle = new Bundle();
        ingredientsBundle.putInt("section", 4);
        y0.a_2 ingredientsTransaction = new y0.a_2(k());
        ingredientsTransaction.r = true;
        ingredientsTransaction.j(R.id.fragment_ingredients, ingredientsTransaction.h(ingredientsBundle, IngredientSectionFragment.class), null, 1);
        ingredientsTransaction.f();

        Bundle stepsBundle = new Bundle();
        stepsBundle.putInt("section", 5);
        y0.a_2 stepsTransaction = new y0.a_2(k());
        stepsTransaction.r = true;
        stepsTransaction.j(R.id.fragment_steps, stepsTransaction.h(stepsBundle, IngredientSectionFragment.class), null, 1);
        stepsTransaction.f();
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, or no "menu" key, the menu is installed.
        if (this.g_2 != null ? this.g_2.getBoolean("menu", true) : true) {
            this.menuHelper = new ActionDispatcher(19, this);
            this.syncManager = new CookBookSyncManager(19, this);
            ((MaterialToolbar) this.j().findViewById(R.id.toolbar)).addMenuProvider(new MenuDelegate(2, this), this.getViewLifecycleOwner());
        }
        // rootView must be set before refreshContent(), which finds every view through it.
        View view = inflater.inflate(2131493111, container, false);
        rootView = view;
        refreshContent();
        return view;
    }

    @Override
    public final void H() {
        // Removes the receiver registered in N(), before the superclass call.
        LocalBroadcastManager.getInstance(this.j()).unregisterReceiver(scaleReceiver);
        super.H();
    }

    @Override
    public final void N() {
        // Vérifier si les données ont été modifiées depuis lastUpdateTime
        if (((RecipeView) j()).loadedAt > lastUpdateTime) {
            // Skipped when nothing changed since the last refresh, so the step views are not
            // rebuilt on every call.
            refreshContent();
        }

        this.H = true;
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this.j());
        IntentFilter filter = new IntentFilter("scale");
        // Registered here and removed in H(), so "scale" broadcasts are received only between
        // those calls.
        instance.unregisterReceiver(scaleReceiver);
        instance.registerReceiver(scaleReceiver, filter);
    }

    /**
     * A single instance, so H() unregisters exactly the receiver that N() registered.
     */
    public final ActionBroadcastReceiver scaleReceiver = new ActionBroadcastReceiver(3, this);

    @Override
    public final void R(View view, Bundle savedInstanceState) {
        // Listeners d'insets sur les vues présentes dans la mise en page
        if (view.findViewById(2131296279) != null) {
            // Kinds 0, 1 and 2 tell the listener which view it serves; a view absent from this
            // layout gets no listener.
            InsetsListener insetsListener = new InsetsListener(this, 0);
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(2131296279), insetsListener);
        }
        if (view.findViewById(R.id.dataview_navigationview) != null) {
            InsetsListener insetsListener = new InsetsListener(this, 1);
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.dataview_navigationview), insetsListener);
        }
        if (view.findViewById(R.id.dataview_statusview) != null) {
            InsetsListener insetsListener = new InsetsListener(this, 2);
            ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.dataview_statusview), insetsListener);
        }
    }

    @Override
    public final void reloadData() {
        refreshContent();
    }

    /**
     * Ajoute une étape au bloc "Préparation". Si {@code stepNumber} vaut 0,
     * l'étape n'est pas numérotée.
     */
    public final void addDirectionStep(LinearLayout layout, int stepNumber, String stepText) {
        // Créer un nouveau LinearLayout pour cette étape
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, p().getDisplayMetrics());
        LinearLayout stepLayout = new LinearLayout(j());
        LinearLayout.LayoutParams stepParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Margins are in dp: at a density of 3.0, 15 dp gives 45 px above each step.
        stepParams.setMargins(0, (int) (15.0F * density), 0, 0);
        stepLayout.setLayoutParams(stepParams);
        stepLayout.setOrientation(LinearLayout.HORIZONTAL);

        int displayColor = AppUtils.getAccentColor(j());

        // Ajouter le numéro de l'étape si stepNumber est positif
        if (stepNumber > 0) {
            // Step numbers of 0 or below get no number badge.
            TextView numberView = new TextView(j());
            LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            numberParams.setMargins(
                (int) (3.0F * density),
                (int) (3.0F * density),
                (int) (10.0F * density),
                0
            );
            // Start and end are set after setMargins so right-to-left layouts mirror the 3 dp and
            // 10 dp gaps.
            numberParams.setMarginStart((int) (3.0F * density));
            numberParams.setMarginEnd((int) (10.0F * density));
            numberParams.gravity = Gravity.TOP;
            numberView.setLayoutParams(numberParams);
            numberView.setText(Integer.toString(stepNumber));
            numberView.setBackgroundResource(2131231454);
            numberView.getBackground().setColorFilter(displayColor, PorterDuff.Mode.SRC_IN);
            numberView.setGravity(Gravity.CENTER);
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            numberView.setTextColor(Color.WHITE);
            stepLayout.addView(numberView);
        }

        // Remplacer par des &nbsp; les espaces voisins d'autres espaces pour conserver les espaces multiples
        stepText = stepText.replaceAll("((?<= ) | (?= ))", "&nbsp;");


        // After the replacement "a  b" reads "a&nbsp;&nbsp;b" while single spaces stay as they
        // are, so the HTML keeps the double space.
        MyTextView textView = new MyTextView(j());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textParams);
        textView.setPadding(0, 0, 0, (int) (5.0F * density));
        RecipeViewFragment.setHtmlText(textView, stepText);

        // Appliquer le style textAppearance
        TypedValue typedValue = new TypedValue();
        // setTextAppearance() also sets a text size, so applyFontSize() must come after it.
        j().getTheme().resolveAttribute(2130968616, typedValue, true);
        textView.setTextAppearance(typedValue.data);
        textView.applyFontSize();

        // Ajouter le TextView au layout
        stepLayout.addView(textView);

        // Ajouter le layout au conteneur principal
        layout.addView(stepLayout);
    }

    /**
     * Affiche les ingrédients de la recette dans la vue HTML,
     * précédés d'une puce si la préférence le demande.
     */
    public final void showIngredients(final int n) {
        // A null ingredients value leaves ingredientsView as it was.
        String ingredientsText = getRecipeModel().ingredients;
        if (ingredientsText == null) {
            return;
        }
        // Adjacent paragraphs are joined first so a "</p>\n<p>" pair is not split across two lines
        // below.
        ingredientsText = ingredientsText.replaceAll("</p>\n<p>", "</p><p>");
        final StringBuilder sb = new StringBuilder();
        final String[] split = ingredientsText.split("\n");

        boolean useBullets = true;
        // Style des ingrédients lu dans les préférences : seul "bullet" ajoute une puce
        if (!J0.y_2.a(j()).getString("recipe_ingredients_formating", "nothing").equals("bullet")) {
            useBullets = false;
        }

        // The mask drops the alpha byte: a colour of 0xFF336699 gives "#336699".
        String checkBullet1 = "<font color='#" + Integer.toHexString(16777215 & n) + "' face='sans-serif'>\u2022 </font>";

        for (int i = 0; i < split.length; ++i) {
            // An empty line gets no ingredient but still adds a <br>, so blank lines stay visible
            // as gaps.
            if (split[i].length() > 0) {
                final Ingredient ingredient = new Ingredient(split[i], useBullets);

                // Si useBullets est vrai, ajouter la puce
                if (useBullets) {
                    sb.append(checkBullet1);
                }

                // et enfin utiliser toHtml sur l'ingrédient pour passer la couleur
                sb.append(ingredient.toHtml(n));
            }
            sb.append("<br>");
        }

        RecipeViewFragment.setHtmlText(ingredientsView, sb.toString());
    }

    /**
     * Mettre à jour le contenu de la vue infoview
     */
    public final void refreshContent() {
        TypedValue typedValue = new TypedValue();

        ImageView infoImageView = rootView.findViewById(R.id.info_image_view);
        int displayColor = AppUtils.getIconColor(j());

        infoImageView.setColorFilter(displayColor, PorterDuff.Mode.SRC_IN);

        // Obtenir la vue contenant les ingrédients
        ingredientsView = rootView.findViewById(R.id.ingredients_info_view);
        // Obtenir la vue contenant la préparation
        LinearLayout directionsLayout = rootView.findViewById(R.id.directions_view);
        // on reset la vue contenant la préparation
        directionsLayout.removeAllViews();

        // Obtenir la recette actuelle
        final RecipeData currentRecipe = getRecipeModel();

        // Without a current recipe the directions stay cleared and the other views keep their
        // previous content.
        if (currentRecipe != null) {
            showIngredients(displayColor);

            String preparation = currentRecipe.directions;
            // Étapes numérotées une par ligne, ou bloc unique
            String[] paragraphes;
            int stepCount = 1;

            // Default "number": each non-empty line becomes a numbered step. Any other value shows
            // the whole text as one unnumbered step, with line breaks turned into <br/>.
            if (J0.y_2.a(j()).getString("recipe_directions_formating", "number").equals("number")) {
                // directions must not be null in either branch.
                paragraphes = preparation.split("\n");
                for (int i = 0; i < paragraphes.length; ++i) {
                    if (paragraphes[i].length() > 0) {
                        addDirectionStep(directionsLayout, stepCount, paragraphes[i]);
                        ++stepCount;
                    }
                }
            } else {
                String fullPreparation = preparation.replace("\n", "<br/>");
                addDirectionStep(directionsLayout, 0, fullPreparation);
                stepCount = 1;
            }

            // stepCount is still 1 in unnumbered mode or when no line has text, and both cases get
            // the grey background. Example: "Mix\n\nBake" gives steps 1 and 2 and ends at 3.
            if (stepCount == 1) {
                int greyColor = requireContext().getColor(2131100793);
                directionsLayout.getBackground().setColorFilter(greyColor, PorterDuff.Mode.SRC_IN);
            } else {
                displayColor = AppUtils.getAccentColor(j());
                directionsLayout.getBackground().setColorFilter(displayColor, PorterDuff.Mode.SRC_IN);
            }

            displayColor = AppUtils.getAccentColor(j());

            // Gestion de la vidéo
            TextView urlTextView0 = (TextView) rootView.findViewById(R.id.url_view);
            View videoViewgroup = (View) rootView.findViewById(R.id.video_viewgroup);

            String videoUrl = currentRecipe.comments;
            if (videoUrl != null &&
                !videoUrl.equals("")) {
                videoViewgroup.setVisibility(View.VISIBLE);
                // Show the url
                urlTextView0.setText(videoUrl);
            } else {
                videoViewgroup.setVisibility(View.GONE);
            }

            // Set the color of the background for video view
            videoViewgroup.setBackgroundColor(displayColor);
            ((TextView) rootView.findViewById(R.id.margin_total_2)).setLinkTextColor(displayColor);
            ((TextView) rootView.findViewById(R.id.margin_courses_2)).setLinkTextColor(displayColor);

            // A null or empty value hides its view instead of leaving a blank line.
            setOptionalText(R.id.margin_preparation_2, currentRecipe.source);
            setOptionalText(R.id.margin_total_2, currentRecipe.url);
            setOptionalText(R.id.margin_courses_2, currentRecipe.videoUrl);
        }

        // Runs even without a recipe so the calories view ends up hidden.
        updateCalories();

        // Stamped after the views are filled, so N() compares against the end of this refresh.
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public final void setOptionalText(final int n, final String nullable) {
        final TextView textView = (TextView) rootView.findViewById(n);
        if (nullable != null && !nullable.equals("")) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(nullable);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Mettre à jour l'affichage des calories
     */
    public final void updateCalories() {
        RecipeData currentRecipe = getRecipeModel();
        TextView caloriesTextView = (TextView) rootView.findViewById(R.id.calories_view);
        int visibility = View.GONE;

        // Calories show only when the pager adapter is ready, the recipe exists and the value is
        // above zero. Any other case, including an exception, leaves the view hidden.
        if (((RecipeView) j()).isPagerPresent() && currentRecipe != null) {
            try {
                Double v = AppUtils.parseDouble(currentRecipe.quantity, 0.0);
                if (v > 0.0) {
                    visibility = View.VISIBLE;
                    // Au plus une décimale
                    DecimalFormat decimalFormat = new DecimalFormat("0.#");
                    String caloriesText = decimalFormat.format(v);
                    String label = s(2131886751);
                    caloriesTextView.setText(label + " : " + caloriesText);
                }
            } catch (Exception e) {
                // valeur ignorée
            }
        }
        caloriesTextView.setVisibility(visibility);
    }
}
