/*
 * Binds recipe rows from a Cursor into card views for a RecyclerView, either as a list or as a
 * gallery grid where the first recipe is drawn across two slots. Card sizes come from columnWidth,
 * itemHeight and recyclerWidth. These stay 0 until ColumnWidthLayoutListener and
 * ColumnWidthDrawListener measure the first bound card and trigger a full rebind. Images are
 * looked up in an LRU cache by path; a miss starts an ImageLoadTask that shows a placeholder, and
 * onBitmapLoaded fills the cache. Click listeners read position and row id tags set during
 * binding, and the fast scroller gets section names from the sort order.
 */
package app.cookbook.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ralranor.importer.AppUtils;
import app.views.BitmapLoadCallback;
import app.views.ImageLoadTask;
import app.views.RecipeViewHolder;
import app.views.TaskBoundDrawable;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import fr.lornerix.R;
import fr.lornerix.ui.MyTextView;
import prefs.PreferenceUtils;

import java.util.ArrayList;

public final class RecipeCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements BitmapLoadCallback, FastScrollRecyclerView.SectionedAdapter {
    public final RecipeListFragment fragment;
    /**
     * Shared by every reader and moved by cursorAt, so values must be read straight after
     * positioning it.
     */
    public Cursor cursor;
    public final Context context;
    public final Bitmap placeholder;
    /**
     * Budgeted in bytes, since kind 0 weighs bitmaps by their pixel bytes.
     */
    public final BitmapSizeCache imageCache;

    /**
     * Checked state keyed by adapter position, shown on the check boxes while action mode is on.
     */
    public final SparseBooleanArray checkedPositions;

    /**
     * A value of 0 means not yet measured; the column width listeners fill these in once and then
     * rebind.
     */
    public int itemHeight = 0;
    public int columnWidth = 0;
    public int recyclerWidth = 0;

    /**
     * Keep each measuring listener from being added more than once per adapter, however many cards
     * are bound before measuring finishes.
     */
    public boolean layoutListenerAdded = false;
    public boolean drawListenerAdded = false;

    public RecipeCursorAdapter(RecipeListFragment fragment, FragmentActivity context, Cursor c) {
        this.fragment = fragment;
        this.context = context;
        this.cursor = c;
        this.checkedPositions = new SparseBooleanArray();

        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // An eighth of the app's memory class, in bytes: a 256 MB class gives 1024 * 1024 * 256 /
        // 8 = 33554432.
        int cacheSize = 1024 * 1024 * memClass / 8;
        this.imageCache = new BitmapSizeCache(cacheSize, 0);

        final Resources res = fragment.getResources();

        Bitmap bitmap = null;

        try {
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // The first pass reads only the image bounds, so a sample size for about 150 by 150
            // can be chosen before the real decode allocates pixels.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, 2131231446, decodeOptions);
            decodeOptions.inSampleSize = AppUtils.calculateInSampleSize(decodeOptions, 150.0F, 150.0F);
            decodeOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, 2131231446, decodeOptions);
        } catch (OutOfMemoryError e) {
            AppUtils.logError(null, "OutOfMemoryError - Can't load image", e);
        }

        placeholder = bitmap;
    }

    // In gallery mode the first recipe spans two slots, so later positions are shifted by one
    public final Cursor cursorAt(final int position) {
        // In gallery grid mode, positions 0 and 1 both read row 0 and position 3 reads row 2;
        // otherwise position and row match. The same shared cursor is returned after being moved.
        if (fragment.isGalleryLayout && position > 0 && !this.fragment.isOneColumnLayout) {
            this.cursor.moveToPosition(position - 1);
            return this.cursor;
        } else {
            this.cursor.moveToPosition(position);
            return this.cursor;
        }
    }

    public final void loadImageInto(final ImageView imageView, final String url) {
        // A cache hit is shown at once and no task is started.
        if (this.imageCache.get(url) != null) {
            imageView.setImageBitmap((Bitmap) this.imageCache.get(url));
            return;
        }

        // A task already bound to this view is kept if it holds the same url reference and is
        // cancelled otherwise, so only the newest request for the view keeps running.
        ImageLoadTask oldTask = ImageLoadTask.getTask(imageView);
        ImageLoadTask task;

        if (oldTask != null) {
            if (oldTask.url == url) {
                return;
            }
            oldTask.cancel(true);
        }

        if (fragment.isGalleryLayout) {
            // Gallery cards pass a 200 dp limit, converted to pixels, to the task.
            float maxSize = AppUtils.toPixels(context, 200.0F);
            task = new ImageLoadTask(imageView, this, fragment.getActivity(), maxSize);
        } else {
            task = new ImageLoadTask(imageView, this, fragment.getActivity());
        }

        // The placeholder is shown while the task runs; the drawable also holds the task.
        imageView.setImageDrawable(
                new TaskBoundDrawable(this.fragment.getResources(), this.placeholder, task)
        );
        task.execute(url);
    }

    @Override
    public final int getItemCount() {
        int count = this.cursor.getCount();
        // Adds one extra slot for the doubled first card in gallery grid mode, but only when rows
        // exist: 10 rows give 11 items, and an empty cursor stays at 0.
        if (fragment.isGalleryLayout && count > 0 && !this.fragment.isOneColumnLayout) {
            ++count;
        }

        return count;
    }

    @Override
    public final long getItemId(int position) {
        Cursor c = this.cursorAt(position);
        // An empty cursor yields -1 rather than reading a column.
        return c != null && c.getCount() > 0 ? c.getLong(c.getColumnIndexOrThrow("_id")) : -1L;
    }

    @Override
    public final String getSectionName(int position) {
        Cursor c = this.cursorAt(position);
        String alphaStr;
        // Title order gives the title's first character, so "Apple pie" gives "A", while an empty
        // or null title gives "". Rating order gives the rating as text. Every other order gives
        // "".
        switch (fragment.sortOrder) {
            case 0:
                alphaStr = c.getString(c.getColumnIndexOrThrow("title"));
                if (alphaStr != null && !alphaStr.equals("")) {
                    alphaStr = alphaStr.substring(0, 1);
                    return alphaStr;
                }

                return "";
            case 1:
            case 2:
            default:
                return "";
            case 3:
                String ratingStr = Integer.valueOf(c.getInt(c.getColumnIndexOrThrow("rating"))).toString();
                return ratingStr;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecipeViewHolder vh = (RecipeViewHolder) holder;
        Context ctx = this.context;
        int adapterPos = vh.getAbsoluteAdapterPosition();
        View itemView = vh.itemView;
        View view = itemView.findViewById(R.id.recipelist_item);
        // Reset to visible because holders are recycled, and position 1 may have been made
        // invisible in an earlier bind.
        itemView.setVisibility(0);

        // Until a column width is measured, the card matches the parent's width; its height always
        // wraps content.
        int cardWidth = this.columnWidth > 0 ? this.columnWidth : -1;
        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(cardWidth, -2);

        DisplayMetrics displayMetrics = fragment.getResources().getDisplayMetrics();
        float dp1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, displayMetrics);
        // Sets 4 dp side margins and a 10 dp bottom margin; at density 2.75 these are 11 and 27 px
        // after truncation.
        int dp4 = (int) (dp1 * 4.0F);
        int dp10 = (int) (dp1 * 10.0F);

        cardLayoutParams.setMargins(dp4, 0, dp4, dp10);
        ((CardView) view.getParent()).setLayoutParams(cardLayoutParams);

        // While no height is known, the bound card's view tree gets one layout listener and one
        // draw listener. A dead observer is skipped because adding a listener to it throws.
        if (this.itemHeight == 0) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive() && !this.layoutListenerAdded) {
                vto.addOnGlobalLayoutListener(new ColumnWidthLayoutListener(this, view, 0));
                layoutListenerAdded = true;
            }
            if (this.columnWidth == 0 && vto.isAlive() && !this.drawListenerAdded) {
                vto.addOnDrawListener(new ColumnWidthDrawListener(this));
                drawListenerAdded = true;
            }
        }

        TextView titleTextView = (MyTextView) view.findViewById(R.id.title);
        titleTextView.setLines(1);
        // Gallery grid titles get two lines, to leave room for the total time line built below.
        if (fragment.isGalleryLayout && !fragment.isOneColumnLayout) {
            titleTextView.setLines(2);
        }

        boolean twoPane = fragment.getResources().getBoolean(2131034126);

        // In gallery grid mode, positions 0 and 1 show the same first recipe: the card at 0 is
        // widened over two slots, and 1 is made invisible so its slot stays empty. Positions 0 and
        // 1 always get zero padding, so the 50 dp last-item padding applies only from position 2
        // on.
        if (adapterPos == 0 || adapterPos == 1) {
            if (fragment.isGalleryLayout && !this.fragment.isOneColumnLayout) {
                if (twoPane || this.fragment.columnCount > 2) {
                    // The first card spans two columns
                    DisplayMetrics dm = fragment.getResources().getDisplayMetrics();
                    float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, dm);
                    int margin4 = (int) (4.0F * density);
                    int l10 = (int) (10.0F * density);
                    // Example at 1080 px width, 3 columns and density 2.75: width is 1080 / 3 * 2
                    // - 22 = 698 and end margin is -349, so the card takes 11 + 698 - 349 = 360
                    // px, one column, while drawing over the next. Height is two item heights plus
                    // 10 dp, or wraps content until measured.
                    int h = fragment.recyclerView.getWidth() / this.fragment.columnCount * 2 - (int) (8.0F * density);
                    int nh = this.itemHeight > 0 ? this.itemHeight * 2 + l10 : -2;

                    view.setLayoutParams(new FrameLayout.LayoutParams(h, nh));
                    LinearLayout.LayoutParams firstCardParams = new LinearLayout.LayoutParams(-2, -2);
                    firstCardParams.setMargins(margin4, 0, -(h / 2), l10);
                    firstCardParams.setMarginStart(margin4);
                    firstCardParams.setMarginEnd(-(h / 2));
                    ((CardView) view.getParent()).setLayoutParams(firstCardParams);
                    if (adapterPos == 1) {
                        itemView.setVisibility(4);
                    }
                } else {
                    // With at most two columns and the twoPane resource false, the card is
                    // recyclerWidth wide, and a negative end margin of half that width less 4 dp
                    // keeps its layout footprint to about half the recycler width.
                    view.setLayoutParams(new FrameLayout.LayoutParams(this.recyclerWidth, -2));
                    LinearLayout.LayoutParams firstCardParams = new LinearLayout.LayoutParams(-2, -2);
                    firstCardParams.setMargins(dp4, 0, -(this.recyclerWidth / 2 - dp4), dp10);
                    firstCardParams.setMarginStart(dp4);
                    firstCardParams.setMarginEnd(-(this.recyclerWidth / 2 - dp4));
                    ((CardView) view.getParent()).setLayoutParams(firstCardParams);
                    if (adapterPos == 1) {
                        itemView.setVisibility(4);
                    } else {
                        itemView.setVisibility(0);
                    }
                }
            }

            view.setPadding(0, 0, 0, 0);
        } else {
            // Other positions reuse the view's existing params, with the card width and wrapped
            // height.
            ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
            viewLayoutParams.width = cardWidth;
            viewLayoutParams.height = -2;
            view.setLayoutParams(viewLayoutParams);
            // The last item gets 50 dp of bottom padding and a background color resolved from a
            // theme attribute.
            if (adapterPos >= this.getItemCount() - 1) {
                DisplayMetrics mr = fragment.getResources().getDisplayMetrics();
                int paddingBottom = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, mr) * 50.0F);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
                TypedValue typedValue = new TypedValue();
                this.fragment.getActivity().getTheme().resolveAttribute(2130968912, typedValue, true);
                itemView.setBackgroundColor(typedValue.data);
            } else {
                // Padding is reset because a recycled view may have been the last item before.
                view.setPadding(0, 0, 0, 0);
            }
        }

        // Positioned again right before reading, since every row value below comes from the shared
        // cursor.
        Cursor c = this.cursorAt(adapterPos);

        String title = c.getString(c.getColumnIndexOrThrow("title"));
        String ingredients = c.getString(c.getColumnIndexOrThrow("ingredients"));
        String totalTime = c.getString(c.getColumnIndexOrThrow("totalTime"));
        String category = c.getString(c.getColumnIndexOrThrow("category"));
        int rating = c.getInt(c.getColumnIndexOrThrow("rating"));

        long rowId = c.getLong(c.getColumnIndexOrThrow("_id"));
        ImageView imageTextView = view.findViewById(R.id.image);

        if (fragment.showOnlyTitle) {
            imageTextView.setVisibility(View.GONE);
        } else {
            try {
                // Images are taken first from the row's imagePath, then from the imagePath of the
                // first entry loader.A0 returns for the row id, and otherwise from a drawable
                // resource. Any exception here is logged so the rest of the card still binds.
                String imagePath = c.getString(c.getColumnIndexOrThrow("imagePath"));
                if (imagePath != null && !imagePath.equals("")) {
                    this.loadImageInto(imageTextView, imagePath);
                } else {
                    ArrayList<ExportJob> list = this.fragment.loader.A0(rowId);
                    if (list.size() > 0) {
                        ExportJob job = (ExportJob) list.get(0);
                        this.loadImageInto(imageTextView, job.imagePath);
                    } else {
                        try {
                            // Running out of memory while showing the drawable leaves the image
                            // empty.
                            imageTextView.setImageResource(2131231446);
                        } catch (OutOfMemoryError e) {
                            AppUtils.logWarning(ctx, "OutOfMemoryError : Can't display image " + rowId, e);
                            imageTextView.setImageBitmap(null);
                        }
                    }
                }
            } catch (Exception e) {
                AppUtils.logError(ctx, "error getting image", e);
            }

            if (fragment.isGalleryLayout) {
                // For the doubled first card, the image height becomes itemHeight + dp10 + the
                // dimension height, growing by exactly the extra height the card gained. With
                // itemHeight 500, dp10 27 and dimension 300: 1000 + 27 - 200 = 827.
                if (adapterPos == 0 && !this.fragment.isOneColumnLayout && twoPane) {
                    if (this.itemHeight > 0) {
                        int heightDelta = this.itemHeight - (int) ctx.getResources().getDimension(2131166296);
                        imageTextView.getLayoutParams().height = this.itemHeight * 2 + dp10 - heightDelta;
                        imageTextView.getLayoutParams().width = (int) ctx.getResources().getDimension(2131166297);
                    } else {
                        imageTextView.getLayoutParams().height = (int) ctx.getResources().getDimension(2131166296);
                        imageTextView.getLayoutParams().width = (int) ctx.getResources().getDimension(2131166297);
                    }
                } else {
                    imageTextView.getLayoutParams().height = (int) ctx.getResources().getDimension(2131166296);
                    imageTextView.getLayoutParams().width = (int) ctx.getResources().getDimension(2131166297);
                }
            } else {
                // List layout sizes the image from a different pair of dimension resources.
                imageTextView.getLayoutParams().height = (int) ctx.getResources().getDimension(2131166298);
                imageTextView.getLayoutParams().width = (int) ctx.getResources().getDimension(2131166299);
            }
        }

        MyTextView ingredientsTextView = view.findViewById(R.id.ingredients);
        TextView categoryTextView = (MyTextView) view.findViewById(R.id.category);

        if (this.fragment.isGalleryLayout && !this.fragment.isOneColumnLayout) {
            // The total time is shown under the title in a smaller size
            if (totalTime != null) {
                // The time is split at its first space. Without a usable space, title "Soup" and
                // time "45min" give "Soup\n45min ", with the 0.8 span over 5 to 10, which leaves
                // out the trailing space.
                int loc = totalTime.indexOf(" ");
                if (loc <= 0 || loc >= totalTime.length()) {
                    StringBuilder titleBuilder = new StringBuilder();
                    titleBuilder.append(title);
                    titleBuilder.append("\n");
                    titleBuilder.append(totalTime);
                    titleBuilder.append(" ");
                    String text = titleBuilder.toString();
                    SpannableString sb = new SpannableString(text);
                    sb.setSpan(
                              new RelativeSizeSpan(0.8F)
                            , title.length() + 1
                            , text.length() - 1
                            , 33
                    );
                    titleTextView.setText(sb);
                } else {
                    StringBuilder titleBuilder = new StringBuilder();
                    titleBuilder.append(title);
                    titleBuilder.append("\n");
                    titleBuilder.append(totalTime.substring(0, loc));
                    titleBuilder.append(" ");
                    titleBuilder.append(totalTime.substring(loc + 1));
                    String text = titleBuilder.toString();
                    SpannableString sb = new SpannableString(text);
                    // With a space, each half gets its own span and the space stays full size:
                    // time "1 h" gives "Soup\n1 h" with timeEnd 6 and spans 5 to 6 and 7 to 8.
                    int timeEnd = title.length() + 1 + loc;
                    sb.setSpan(
                              new RelativeSizeSpan(0.8F)
                            , title.length() + 1
                            , timeEnd
                            , 33
                    );
                    sb.setSpan(
                              new RelativeSizeSpan(0.8F)
                            , timeEnd + 1
                            , text.length()
                            , 33
                    );
                    titleTextView.setText(sb);
                }
            } else {
                // With no total time, the title still gets a second line, matching the two lines
                // set above.
                StringBuilder titleBuilder = new StringBuilder();
                titleBuilder.append(title);
                titleBuilder.append("\n ");
                titleTextView.setText(new SpannableString(titleBuilder.toString()));
            }
        } else {
            titleTextView.setText(title);
        }

        final String trimmedIngredients;
        if (!fragment.showOnlyTitle && !this.fragment.isGalleryLayout) {
            // Whitespace is collapsed to single spaces, so "2 eggs\n\n  flour" becomes "2 eggs
            // flour". The ingredients column must not be null here.
            trimmedIngredients = ingredients.replaceAll("\\s", " ").replaceAll("  +", " ");

            if (trimmedIngredients != null && !"".equals(trimmedIngredients.trim())) {
                ingredientsTextView.setText(AppUtils.formatIngredients(trimmedIngredients));
            } else {
                // Blank ingredients fall back to the recipe text, collapsed the same way.
                String recipe = c.getString(c.getColumnIndexOrThrow("recipe")).replaceAll("\\s", " ").replaceAll("  +", " ");
                ingredientsTextView.setText(recipe);
            }
        } else {
            ingredientsTextView.setVisibility(View.GONE);
        }

        categoryTextView.setText(category);

        ImageView ratingImageView = view.findViewById(R.id.stars);
        // Ratings 1 to 5 each pick their own drawable; 0 or any value outside that range picks a
        // sixth one. The stars view is always made visible.
        if (rating == 5) {
            ratingImageView.setVisibility(View.VISIBLE);
            ratingImageView.setImageResource(2131231443);
        } else if (rating == 4) {
            ratingImageView.setVisibility(View.VISIBLE);
            ratingImageView.setImageResource(2131231442);
        } else if (rating == 3) {
            ratingImageView.setVisibility(View.VISIBLE);
            ratingImageView.setImageResource(2131231441);
        } else if (rating == 2) {
            ratingImageView.setVisibility(View.VISIBLE);
            ratingImageView.setImageResource(2131231440);
        } else if (rating == 1) {
            ratingImageView.setVisibility(View.VISIBLE);
            ratingImageView.setImageResource(2131231439);
        } else {
            ratingImageView.setVisibility(View.VISIBLE);
            ratingImageView.setImageResource(2131231438);
        }

        View textLayout = view.findViewById(R.id.text_holder);
        ConstraintLayout.LayoutParams textLayoutParams = new ConstraintLayout.LayoutParams(-1, -2);

        // Title-only cards get fresh full-width params and gallery cards put the text under the
        // image. List cards edit the existing params in place so the text sits beside the image.
        if (this.fragment.showOnlyTitle) {
            textLayout.setLayoutParams(textLayoutParams);
        } else if (this.fragment.isGalleryLayout) {
            textLayoutParams.topToBottom = R.id.image;
            textLayout.setLayoutParams(textLayoutParams);
        } else {
            ((ConstraintLayout.LayoutParams)textLayout.getLayoutParams()).topToBottom = -1;
            ((ConstraintLayout.LayoutParams)textLayout.getLayoutParams()).startToEnd = R.id.image;
            ((ConstraintLayout.LayoutParams)textLayout.getLayoutParams()).topToTop = 0;
            ((ConstraintLayout.LayoutParams)textLayout.getLayoutParams()).startToStart = -1;
            ((ConstraintLayout.LayoutParams)textLayout.getLayoutParams()).endToEnd = 0;
        }

        // Listeners read their tags from the clicked view itself, so the position and row id are
        // set on each view that gets a listener. A long press passes the position to the fragment,
        // and a click opens the recipe by row id.
        view.setTag(R.id.tag_position, adapterPos);
        view.setTag(R.id.tag_cursor_id, rowId);
        view.setOnLongClickListener(new ItemLongClickListener(0, this));
        if (fragment.isGalleryLayout) {
            view.setOnClickListener(new RecipeCardClickListener(this, 1));
            // The doubled first card gets a touch listener that consumes nothing.
            if (adapterPos == 0 && !this.fragment.isOneColumnLayout) {
                view.setOnTouchListener(new NoOpTouchListener());
            }
        } else {
            // In list layout the image and the text block get separate listeners: tapping the
            // image acts like a long press, and tapping the text opens the recipe.
            imageTextView.setTag(R.id.tag_position, adapterPos);
            imageTextView.setOnClickListener(new RecipeCardClickListener(this, 2));
            textLayout.setTag(R.id.tag_position, adapterPos);
            textLayout.setTag(R.id.tag_cursor_id, rowId);
            textLayout.setOnClickListener(new RecipeCardClickListener(this, 3));
            textLayout.setOnLongClickListener(new ItemLongClickListener(1, this));
        }

        // Sync state border, only when a sync account is set
        SharedPreferences preferences = PreferenceUtils.getDefaultPreferences(this.fragment.getActivity());
        String username = preferences.getString("sync_username", null);
        if (username != null) {
            // A server id above 0 gets one border when the revision is 0 or less and no background
            // otherwise; -1 gets a second border, and any other id a third.
            long serverId = c.getLong(c.getColumnIndex("serverId"));
            if (serverId > 0L) {
                long rev = c.getLong(c.getColumnIndex("revision"));
                if (rev <= 0L) {
                    view.setBackgroundDrawable(
                            this.fragment.getResources().getDrawable(2131230924)
                    );
                } else {
                    view.setBackgroundDrawable(null);
                }
            } else if (serverId == -1L) {
                view.setBackgroundDrawable(
                        this.fragment.getResources().getDrawable(2131230921)
                );
            } else {
                view.setBackgroundDrawable(
                        this.fragment.getResources().getDrawable(2131230923)
                );
            }
        }

        // Check boxes appear only while action mode is active and are ticked from
        // checkedPositions. Tapping one passes its position to the same handler as a long press.
        boolean checked = this.checkedPositions.get(adapterPos, false);
        CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_box);
        checkBox.setTag(R.id.tag_position, adapterPos);
        checkBox.setOnClickListener(new RecipeCardClickListener(this, 0));
        if (fragment.actionMode != null) {
            checkBox.setVisibility(View.VISIBLE);
            if (checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent, since RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493094, parent, false);
        return new RecipeViewHolder(view);
    }

   @Override
   public final void onBitmapLoaded(Bitmap result, String url) {
       // The first bitmap stored for a url wins, and later results for it are dropped. LruCache
       // rejects a null result with a NullPointerException.
       if (this.imageCache.get(url) == null) {
           this.imageCache.put(url, result);
       }

   }
}
