/*
 * z_2 subclass whose mode, fixed by the constructor used, either returns 0 from b and c and no
 * vector from f (mode 0), or defers to the superclass for those and replaces only the d value
 * (mode 1).
 */
package carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.z_2;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Mode 0 returns no offsets and no scroll vector, mode 1 keeps the default behaviour
 * with its own scroll speed.
 */
public final class CarouselSmoothScroller extends z_2 {
	
	public final int mode;

	  public CarouselSmoothScroller(Context context) {
	    super(context);
	    mode = 1;
	  }

	  @Override
	  public int b(View view, int snapPreference) {
		    switch (mode) {
		    case 0 :  	    
		    return 0;
		    default :
	    return super.b(view, snapPreference);
		    }
	  }

	  @Override
	  public int c(View view, int snapPreference) {
	    switch (mode) {
	    case 0 :  	    
	    return 0;
	    default :
	    return super.c(view, snapPreference);
	    }
	  }

	  /**
	   * Speed per pixel derived from the screen density.
	   */
	  @Override
	  public float d(DisplayMetrics displayMetrics) {
		    switch (mode) {
		    case 1 :  	    
		    	// At 440 dpi this gives 100 / 440, about 0.227.
		    	return 100.0F / displayMetrics.densityDpi;
		    default : return super.d(displayMetrics);
		    }
	  }

	  @Override
	  public PointF f(int targetPosition) {
		    switch (mode) {
		    case 0 :  	    
		    return null;
		    default :
	    return super.f(targetPosition);
		    }
	  }

	  /**
	   * Selects mode 0, while the context-only constructor selects mode 1.
	   */
	  public CarouselSmoothScroller(CarouselLayoutManager manager, Context context) {
	    super(context);
	    mode = 0;
	  }
}
