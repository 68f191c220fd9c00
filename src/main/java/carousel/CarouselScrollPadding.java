/*
 * CarouselBounds whose edges come from the layout manager's n and o and its padding; mode 0 insets
 * only left and right, any other mode only top and bottom.
 */
package carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Mode 0 keeps the horizontal padding of the layout manager, other modes keep the vertical padding.
 */
public final class CarouselScrollPadding extends CarouselBounds {

	public final CarouselLayoutManager layoutManager;
	public final int mode;

	public CarouselScrollPadding(CarouselLayoutManager layoutManager, int mode) {
	// Mode 1 passes 0 as the first superclass argument, every other mode passes 1.
	super(mode == 1 ? 0 : 1, 0);
	this.mode = mode;
	    this.layoutManager = layoutManager;
	  }

	  @Override
	  public final int getLeft() {
		    switch (mode) {
		    case 0 :  	    
		    return layoutManager.getPaddingLeft();
		    default : return 0;
		    }
	  }

	  @Override
	  public final int getRight() {
		    switch (mode) {
		    case 0 :  	    
		    // For example, n of 1080 and right padding 32 give a right edge of 1048.
		    return layoutManager.n - layoutManager.getPaddingRight();
		    default : return layoutManager.n;
		    }
	  }

	  @Override
	  public final int getTop() {
		    switch (mode) {
		    case 0 :  	    
		    return 0;
		    default : return layoutManager.getPaddingTop();
		    }
	  }

	  @Override
	  public final int getBottom() {
		    switch (mode) {
		    case 0 :  	    
		    return layoutManager.o;
		    default : return layoutManager.o - layoutManager.getPaddingBottom();
		    }
	  }

	  @Override
	  public final int getStart() {
		    switch (mode) {
		    case 0 :  	    
		    return 0;
		    // Outside mode 0 the start edge is n when S0 is true, otherwise 0.
		    default : return layoutManager.S0() ? layoutManager.n : 0;
		    }
	  }
}
