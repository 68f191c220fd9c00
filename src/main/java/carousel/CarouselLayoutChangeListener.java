package carousel;

import android.view.View;

import app.tasks.TaskRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

/** OnLayoutChangeListener which posts a task for the carousel layout manager when the view's width or height changes. */
public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

  public final CarouselLayoutManager layoutManager;

  public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public final void onLayoutChange(
      View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
      int oldBottom) {
    // Only a change of width or height counts; moving the view keeps both differences equal, e.g.
    // left 0→10 and right 100→110 keeps width 100.
    boolean viewSizeChanged = (right - left) != (oldRight - oldLeft)
        || (bottom - top) != (oldBottom - oldTop);
    if (!viewSizeChanged) {
      return;
    }
    // Posted, so the task runs after this layout callback returns.
    v.post(new TaskRunnable(4, layoutManager));
  }
}
