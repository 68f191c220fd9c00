package app.recipe.ui;

import android.os.Bundle;

public final class ReleaseNotePagerAdapter extends y0.V_2 {

    public int count;

    public ReleaseNotePagerAdapter(final y0.N_2 fm) {
        super(fm);
    }

    @Override
    public final y0.x_2 o(final int i) {
        final y0.x_2 fragment = new ReleaseNoteDialog.ReleaseNotePageFragment();
        final Bundle argBundle = new Bundle();
        // Positions are stored one-based, so pager page 0 loads asset rl_1.
        argBundle.putInt("object",
                i + 1);
        fragment.Z(argBundle);
        return fragment;
    }

    @Override
    public final int f() {
        // Returns whatever the dialog assigned; it is 0 until then.
        return count;
    }
}
