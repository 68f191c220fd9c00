package J4;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Material's BottomAppBar under its shrunk name: which insets it pads for (j0 bottom, k0 left,
 * l0 right), the insets it last took (p0 bottom, q0 right, r0 left), its running animations (a0
 * menu, W fab); M and L lay the fab and the menu out again.
 */
public class i_2 extends FrameLayout {
    public boolean j0;
    public boolean k0;
    public boolean l0;
    public int p0;
    public int q0;
    public int r0;
    public Animator a0;
    public Animator W;

    public i_2(Context context) {
        super(context);
    }

    public void M() {
        requestLayout();
    }

    public void L() {
        requestLayout();
    }
}
