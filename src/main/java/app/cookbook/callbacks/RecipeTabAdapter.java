/*
 * Two-tab ViewPager2 adapter. Position 1 creates the Dropbox import page, and any other position
 * creates the file import and export page. Each fragment gets an empty arguments Bundle.
 */
package app.cookbook.callbacks;

import app.recipe.ui.DropboxImportFragment;
import app.recipe.ui.FileImportExportFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class RecipeTabAdapter extends FragmentStateAdapter {
    @Override
    public final Fragment createFragment(int pos) {
        if (pos == 1) {
            DropboxImportFragment dropboxImportFragment = new DropboxImportFragment();
            // An empty bundle means getArguments() returns non-null inside the fragment.
            dropboxImportFragment.setArguments(new Bundle());
            return dropboxImportFragment;
        }
        FileImportExportFragment fileImportExportFragment = new FileImportExportFragment();
        fileImportExportFragment.setArguments(new Bundle());
        return fileImportExportFragment;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }

    public RecipeTabAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
