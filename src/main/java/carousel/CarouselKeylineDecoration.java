/*
 * RecyclerView decoration that, on each c pass, strokes a line for every entry in keylines with
 * one shared Paint, choosing a vertical line at x 0 or a horizontal one at y 0 from the layout
 * manager's R0 result.
 */
package carousel;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.Q_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import fr.lornerix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselKeylineDecoration extends Q_2 {
	  public final Paint paint;
	  public final List<Keyline> keylines;

	  public CarouselKeylineDecoration() {
	    paint = new Paint();
	    // Wrapped as unmodifiable, so entries can't be added through this field.
	    keylines = Collections.unmodifiableList(new ArrayList<Keyline>());

	    paint.setStrokeWidth(5);
	    paint.setColor(Color.MAGENTA);
	  }

	  @Override
	  public final void c(Canvas canvas, RecyclerView parent) {
	    Resources resources = parent.getResources();
	    // The dimension resource replaces the width of 5 set in the constructor on every draw.
	    float leftKeylineThickness = resources.getDimension(R.dimen.material_carousel_keyline_width);
	    paint.setStrokeWidth(leftKeylineThickness);

	    for (Keyline keyline : keylines) {
	      // Blend of magenta and blue with a ratio of 0
	      float inverseRatio = 1.0F - 0.0F;
	      float alpha = Color.alpha(Color.BLUE) * 0.0F + Color.alpha(Color.MAGENTA) * inverseRatio;
	      float red = Color.red(Color.BLUE) * 0.0F + Color.red(Color.MAGENTA) * inverseRatio;
	      float green = Color.green(Color.BLUE) * 0.0F + Color.green(Color.MAGENTA) * inverseRatio;
	      float blue = Color.blue(Color.BLUE) * 0.0F + Color.blue(Color.MAGENTA) * inverseRatio;
	      paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
	      // The parent's layout manager must be a CarouselLayoutManager, or this cast throws.
	      if (((CarouselLayoutManager) parent.getLayoutManager()).R0()) {
	        canvas.drawLine(
	            0,
	            ((CarouselLayoutManager) parent.getLayoutManager()).q.getTop(),
	            0,
	            ((CarouselLayoutManager) parent.getLayoutManager()).q.getBottom(),
	            paint);
	      } else {
	        canvas.drawLine(
	            ((CarouselLayoutManager) parent.getLayoutManager()).q.getLeft(),
	            0,
	            ((CarouselLayoutManager) parent.getLayoutManager()).q.getRight(),
	            0,
	            paint);
	      }
	    }
	  }
	}
