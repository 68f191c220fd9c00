/*
 * Click handler that passes the clicked view to RalranorUtils.removeParentFromLayout; action 0 and
 * every other code do exactly the same.
 */
package app.cookbook.ui;

import android.view.View;

import app.ralranor.helper.RalranorUtils;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;

    public ViewClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View inView) {
        final int action = this.action;
        View v = inView;
        switch (action) {
            case 0:
                RalranorUtils.removeParentFromLayout(v);
                break;
            default:
                RalranorUtils.removeParentFromLayout(v);
                break;
        }
    }
}
