/*
 * Binds friend recipes into card views for a RecyclerView, in a list layout or a gallery layout
 * chosen by flags on the owning FriendRecipesFragment. Thumbnails are looked up in an in-memory
 * cache first; on a miss, loadImage starts an ImageLoadTask that reports back through
 * onBitmapLoaded, which fills the cache. In a multi-column gallery, adapter positions 0 and 1
 * together form one double-width first card: getItemCount adds one position, position 1 is bound
 * to the same first recipe but made invisible, and later positions map to recipe index position -
 * 1. columnWidth and itemWidth start at 0 and are read on every bind; while columnWidth is 0, each
 * bind registers a ColumnWidthLayoutListener that receives this adapter.
 */
package app.recipe.ui;

import androidx.fragment.app.FragmentActivity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.cookbook.ui.BitmapSizeCache;
import app.cookbook.ui.ColumnWidthLayoutListener;
import app.cookbook.ui.ExportJob;
import app.cookbook.ui.MultiClickListener;
import app.cookbook.ui.RecipeData;
import model.FriendEntry;
import app.ralranor.importer.AppUtils;
import app.views.BitmapLoadCallback;
import app.views.ImageLoadTask;
import app.views.RecipeViewHolder;
import app.views.TaskBoundDrawable;
import fr.lornerix.R;
import fr.lornerix.ui.MyTextView;

import java.util.ArrayList;
import java.util.List;

//---------------------------------------------
// Adapteur de la recyclerview
//---------------------------------------------
public final class RecipeListAdapter extends RecyclerView.Adapter implements BitmapLoadCallback {
    public final FriendRecipesFragment fragment;
    public final Bitmap placeholderBitmap;
    public final BitmapSizeCache imageCache;
    /**
     * The list passed to the constructor, not a copy, so changes the fragment makes to it show up
     * on the next bind.
     */
    public final ArrayList recipes;
    public final Context context;
    public int columnWidth = 0;
    /**
     * When above 0, used as the card width; at 0 cards fall back to MATCH_PARENT.
     */
    public int itemWidth = 0;

    public RecipeListAdapter(final FriendRecipesFragment fragment, final FragmentActivity hostActivity, final ArrayList recipes2) {
        this.fragment = fragment;
        this.context = hostActivity;
        this.recipes = recipes2;

        // Un huitième de la mémoire de l'application pour le cache d'images
        final int cacheSize = ((ActivityManager) hostActivity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1048576 / 8;
        this.imageCache = new BitmapSizeCache(cacheSize, 1);

        // Décodage Bitmap du placeholder
        Bitmap bitmap = null;
        // Two-pass decode: the first pass reads only the bounds to pick a sample size for a
        // 150x150 target, and the second decodes at that reduced size. If the decode runs out of
        // memory, placeholderBitmap stays null.
        try {
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(fragment.getResources(), 2131231446, bitmapFactoryOptions);
            bitmapFactoryOptions.inSampleSize = AppUtils.calculateInSampleSize(bitmapFactoryOptions, 150.0f,
                    150.0f);
            bitmapFactoryOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(fragment.getResources(), 2131231446, bitmapFactoryOptions);
        } catch (OutOfMemoryError error) {
            AppUtils.logError(fragment.getActivity(), "OutOfMemoryError - Can't load image",
                    error);
        }
        this.placeholderBitmap = bitmap;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final String s) {
        // The first bitmap stored under a key wins; a later load for the same key does not replace
        // it.
        if ((Bitmap) this.imageCache.get(s) == null) {
            this.imageCache.put(s, bitmap);
        }
    }

    /**
     * A cache hit is shown at once. On a miss, a task already attached to the view whose url is
     * the same String reference is left running; any other task is cancelled before a new one
     * starts.
     */
    public final void loadImage(final ImageView view, final String imageList) {
        if (((Bitmap) this.imageCache.get(imageList)) != null) {
            view.setImageBitmap((Bitmap) this.imageCache.get(imageList));
        } else {
            final ImageLoadTask runningTask = ImageLoadTask.getTask(view);
            if (runningTask != null) {
                if (runningTask.url == imageList) {
                    return;
                }
                runningTask.cancel(true);
            }

            // Construire l'url qui permet de charger la vignette stockée sur le site
            final String thumbnailUrl = "https://cdn.example/thumbs/" + imageList + ".300x300_q85_crop-smart_upscale.jpg";

            final ImageLoadTask imageLoadTask = new ImageLoadTask(view, this, this.fragment.getActivity());

            // The placeholder is shown while loading, and the drawable carries the task so that
            // later binds of this view can reach it through ImageLoadTask.getTask.
            view.setImageDrawable(new TaskBoundDrawable(this.fragment.getResources(), this.placeholderBitmap, imageLoadTask));
            imageLoadTask.execute(thumbnailUrl);
        }
    }

    @Override
    public final int getItemCount() {
        // Example: with 5 recipes in a multi-column gallery the adapter reports 6 positions; an
        // empty list stays at 0, so no spacer is added.
        int size = this.recipes.size();

        // En galerie multi-colonnes, la première recette occupe deux positions
        if (this.fragment.isGalleryLayout && size > 0) {
            if (!this.fragment.isOneColumnLayout()) {
                ++size;
            }
        }
        return size;
    }

    @Override
    public final long getItemId(final int i) {
        // Every path returns -1.
        if (this.fragment.isGalleryLayout && i > 0) {
            if (!this.fragment.isOneColumnLayout()) {
                return -1L;
            }
        }
        return -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // There is a single view type, so every position inflates the same card layout.
        return new RecipeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131493094, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final RecipeViewHolder holder = (RecipeViewHolder) viewHolder;
        final View itemView = holder.itemView;
        final View cardContent = itemView.findViewById(R.id.cardView);
        final View card = holder.itemView;
        card.setVisibility(View.VISIBLE);
        int width = this.itemWidth > 0 ? this.itemWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts dp to pixels; at density 2.0, sideMargin is 8 px and bottomMargin is 20 px.
        final float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, this.fragment.getResources().getDisplayMetrics());
        final int sideMargin = (int) (4.0f * density);
        final int bottomMargin = (int) (density * 10.0f);
        layoutParams.setMargins(sideMargin, 0, sideMargin, bottomMargin);
        ((CardView) cardContent.getParent()).setLayoutParams(layoutParams);

        // Récupération de la valeur de columnWidth
        if (this.columnWidth == 0) {
            // Runs on every bind until columnWidth is non-zero, so several listeners can be
            // registered before the first layout pass.
            final ViewTreeObserver viewTreeObserver = cardContent.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                ColumnWidthLayoutListener layoutListener = new ColumnWidthLayoutListener(this, cardContent, 1);

                viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
            }
        }

        // Limit the number of lines for the title
        final MyTextView titleView = (MyTextView) cardContent.findViewById(R.id.title_view);
        titleView.setLines(1);
        // The title gets two lines only in a multi-column gallery; every other mode keeps one.
        if (this.fragment.isGalleryLayout) {
            if (!this.fragment.isOneColumnLayout()) {
                titleView.setLines(2);
            }
        }

        final int columnCount = this.fragment.getResources().getInteger(2131361874);

        FrameLayout.LayoutParams frameLayoutParams;
        // Positions 0 and 1 skip this width reset; they are resized below only in a multi-column
        // gallery.
        if (position != 0 && position != 1) {
            frameLayoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardContent.setLayoutParams(frameLayoutParams);
        } else {
            if (this.fragment.isGalleryLayout) {
                if (!this.fragment.isOneColumnLayout()) {
                    // With two columns or fewer, the first card takes the full RecyclerView width,
                    // and a negative right margin lets it spread over the neighbouring span.
                    // Example: width 1080 with sideMargin 8 gives a right margin of -532. Position
                    // 1 turns INVISIBLE, so it keeps its slot but shows nothing.
                    if (columnCount <= 2) {
                        frameLayoutParams = new FrameLayout.LayoutParams(this.fragment.recyclerView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        cardContent.setLayoutParams(frameLayoutParams);
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(sideMargin, 0, -(this.fragment.recyclerView.getWidth() / 2 - sideMargin), bottomMargin);
                        ((CardView) cardContent.getParent()).setLayoutParams(layoutParams);
                        if (position == 1) {
                            card.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // La première carte couvre deux colonnes
                        final int cardWidth = (this.fragment.recyclerView.getWidth() / columnCount) * 2 - (int) (8f * density);

                        // The height equals two card rows plus one gap once columnWidth is known;
                        // before that the card wraps its content.
                        int card_height = this.columnWidth > 0 ? 2 * this.columnWidth + bottomMargin : ViewGroup.LayoutParams.WRAP_CONTENT;  // On a la hauteur adaptée
                        frameLayoutParams = new FrameLayout.LayoutParams(cardWidth, card_height);
                        cardContent.setLayoutParams(frameLayoutParams);

                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(sideMargin, 0, -(cardWidth / 2), bottomMargin);
                        ((CardView) cardContent.getParent()).setLayoutParams(layoutParams);
                        if (position == 1) {
                            card.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
        // In a multi-column gallery, position p > 0 reads recipe p - 1, so positions 0 and 1 both
        // show recipe 0. Every other mode maps positions to indices directly.
        RecipeData recipeData;
        if (this.fragment.isGalleryLayout) {
            if (position > 0) {
                if (!this.fragment.isOneColumnLayout()) {
                    recipeData = (RecipeData) this.recipes.get(position - 1);
                } else {
                    recipeData = (RecipeData) this.recipes.get(position);
                }
            } else {
                recipeData = (RecipeData) this.recipes.get(position);
            }
        } else {
            recipeData = (RecipeData) this.recipes.get(position);
        }
        // Constitution et récup des infos de la recette
        final StringBuffer sb = new StringBuffer();
        sb.append(recipeData.name);
        sb.append(" " + this.fragment.getString(2131886188) + " ");
        // Nom de la personne associée à la recette
        final FriendEntry cover = recipeData.cover;
        if (cover.fullName != null && !cover.fullName.equals("")) {
            sb.append(recipeData.cover.fullName);
        } else {
            final String name = recipeData.cover.username;
            if (name != null && !name.equals("")) {
                sb.append(recipeData.cover.username);
            }
        }
        final String title = sb.toString();

        final String prepTime = recipeData.prepTime;
        final int rating = recipeData.rating;
        final String ingredientsText = AppUtils.toPlainText(recipeData.ingredients);

        // Set the image
        final ImageView img = (ImageView) cardContent.findViewById(R.id.recipeImageView);

        // On adapte le mode d'affichage (+grande image) suivant le mode d'affichage de la liste
        boolean displayImage = true;
        // Title-only mode hides the image and skips all image loading below.
        if (this.fragment.showOnlyTitle) {
            displayImage = false;
            img.setVisibility(View.GONE);
        }

        // Any exception while choosing or loading the image is only logged, and the card is still
        // bound.
        try {
            if (displayImage) {
                if (recipeData.imagePath != null &&
                    !recipeData.imagePath.equals("")) {
                    this.loadImage(img, recipeData.imagePath);
                } else {
                    final List tags = recipeData.images;
                    if (tags != null &&
                        tags.size() > 0) {
                        ExportJob entry = (ExportJob) tags.get(0);

                        // Let see if we can display an image for that entry
                        String name = ((ExportJob) recipeData.images.get(0)).imagePath;

                        if (name == null ||
                            name.equals("")) {
                            name = ((ExportJob) recipeData.images.get(0)).serverImageUrl;
                        }
                        this.loadImage(img, name);
                    } else {
                        // With no image at all, the placeholder resource is shown; if that runs
                        // out of memory, the error is reported and the view is cleared.
                        try {
                            img.setImageResource(2131231446);
                        } catch (final OutOfMemoryError outOfMemoryError) {
                            final String imageErrorTxt = "OutOfMemoryError : Can't display image " + title;
                            AppUtils.reportError(this.fragment.getActivity(), imageErrorTxt, outOfMemoryError);
                            img.setImageBitmap((android.graphics.Bitmap) null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            final String error_load_image = "error getting image";
            AppUtils.logError(this.fragment.getActivity(), error_load_image, e);
        }

        if (displayImage) {
            // Si c'est pour l'affichage en galerie
            if (this.fragment.isGalleryLayout) {
                // On test si on est sur le premier item
                if ((position == 0) &&
                    !this.fragment.isOneColumnLayout() &&
                    (columnCount > 2) &&
                    ((this.columnWidth > 0))) {
                    final int baseImageHeight = (int) context.getResources().getDimension(2131166296);
                    final int heightDelta = columnWidth - baseImageHeight;
                    // This reduces to columnWidth + bottomMargin + baseImageHeight. Example: 340 +
                    // 20 + 200 = 560 px.
                    int height = this.columnWidth * 2 + bottomMargin - heightDelta;
                    width = (int) context.getResources().getDimension(2131166297);
                    final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
                    img.setLayoutParams(relativeLayoutParams);
                } else {
                    // Image moins haute pour la galerie
                    final RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(2131166297), (int) context.getResources().getDimension(2131166296));
                    img.setLayoutParams(relativeLayoutParams2);
                }
            } else {
                final RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(2131166299), (int) context.getResources().getDimension(2131166298));
                img.setLayoutParams(relativeLayoutParams3);
            }
        }

        final MyTextView subtitleView = (MyTextView) cardContent.findViewById(R.id.title_note_view);

        titleView.setText((CharSequence) title);

        // The subtitle is shown only in list mode. prepTime must be non-null; after whitespace is
        // collapsed to single spaces, a blank prep time falls back to cookTime, which must then
        // also be non-null.
        if (!this.fragment.showOnlyTitle &&
            !this.fragment.isGalleryLayout) {
            // Remove any extra white space in the prep time
            String cupCooking = prepTime.replaceAll("\\s", " ");
            cupCooking = cupCooking.replaceAll("  +", " ");

            if (cupCooking != null &&
                !"".equals(cupCooking.trim())) {
                subtitleView.setText(cupCooking);
            } else {
                cupCooking = recipeData.cookTime.replaceAll("\\s", " ");
                cupCooking = cupCooking.replaceAll("  +", " ");
                subtitleView.setText(cupCooking);
            }
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        final MyTextView ingredientsView = (MyTextView) cardContent.findViewById(R.id.recipe_ingredients_view);
        ingredientsView.setText((CharSequence) ingredientsText);
        final ImageView ratingView = (ImageView) cardContent.findViewById(R.id.rating_note_img);
        // Ratings 1 to 5 each pick their own drawable, and any other value, such as 0 or a
        // negative, gets the last one. The rating view is visible in every case.
        if (rating == 5) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setImageResource(2131231443);
        } else if (rating == 4) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setImageResource(2131231442);
        } else if (rating == 3) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setImageResource(2131231441);
        } else if (rating == 2) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setImageResource(2131231440);
        } else if (rating == 1) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setImageResource(2131231439);
        } else {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setImageResource(2131231438);
        }

        final View mainCoordinatorLayout = cardContent.findViewById(R.id.rootMain);

        // Contraintes de la zone de texte selon le mode d'affichage
        ConstraintLayout.LayoutParams constraintParams = new ConstraintLayout.LayoutParams(-1, -2);
        if (this.fragment.showOnlyTitle) {
            mainCoordinatorLayout.setLayoutParams((ViewGroup.LayoutParams) constraintParams);
        } else if (this.fragment.isGalleryLayout) {
            constraintParams.topToBottom = R.id.recipeImageView;
            mainCoordinatorLayout.setLayoutParams((ViewGroup.LayoutParams) constraintParams);
        } else {
            ((ConstraintLayout.LayoutParams) mainCoordinatorLayout.getLayoutParams()).topToBottom = -1;
            ((ConstraintLayout.LayoutParams) mainCoordinatorLayout.getLayoutParams()).leftToRight = R.id.recipeImageView;
            ((ConstraintLayout.LayoutParams) mainCoordinatorLayout.getLayoutParams()).leftToLeft = -1;
            ((ConstraintLayout.LayoutParams) mainCoordinatorLayout.getLayoutParams()).rightToRight = 0;
        }

        cardContent.setOnClickListener(new MultiClickListener(6, this, recipeData));

        // Couleur de fond de la carte selon le thème choisi
        int colorScheme = Integer.parseInt(J0.y_2.a(this.fragment.getActivity()).getString("theme", this.fragment.getActivity().getString(2131886299)));

        // Theme values 1 and 4 share one card background colour, and every other value uses the
        // other.
        if (colorScheme == 1 || colorScheme == 4) {
            ((CardView) card).setCardBackgroundColor(this.fragment.getActivity().getColor(2131099863));
        } else {
            ((CardView) card).setCardBackgroundColor(this.fragment.getActivity().getColor(2131100799));
        }
    }
}
