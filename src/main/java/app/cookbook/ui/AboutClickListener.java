package app.cookbook.ui;

import app.recipe.ui.ReleaseNoteDialog;

import app.ralranor.importer.AppUtils;


import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.lornerix.About;

/**
 * Handles click events in the About screen.
 *
 * <p>
 * Depending on the configured action, it opens links, displays release notes or shows a dialog.
 */
public final class AboutClickListener implements View.OnClickListener
{
    /**
     * Activity providing access to application resources and to start activities.
     */
    private final About activity;
    /**
     * Unlisted action values open the link in the default case.
     */
    private final int action;

    /**
     * Creates a {@code AboutClickListener}.
     *
     * @param activity_ About activity for resource access and starting activities
     * @param action_   action selecting the click behavior
     */
    public AboutClickListener(
        About activity_, int action_ )
    {
        action   = action_;
        activity = activity_;
    }

    /**
     * Handles the click for the configured action in the About screen.
     *
     * <p>
     * Opens a link, shows release notes or displays a dialog, depending on the action.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick( View v )
    {
        switch( action )
        {
        // This case uses the Intent.ACTION_VIEW constant; the other link cases pass the same
        // action as a string literal.
        case 4:
        {
            Context context = activity;
            // startActivity throws ActivityNotFoundException when no installed app can open the
            // URI.
            context.startActivity(
                new Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        context.getString( 2131886632 ) ) ) );
        }
        break;
        case 5:
        {
            Context context = activity;
            context.startActivity(
                new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(
                        context.getString( 2131886912 ) ) ) );
        }
        break;
        case 6:
        {
            Context context = activity;
            context.startActivity(
                new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse( context.getString( 2131886747 ) ) ) );
        }
        break;
        case 2:
            ReleaseNoteDialog rl = new ReleaseNoteDialog();
            androidx.fragment.app.FragmentManager fman_ = activity.getSupportFragmentManager();

            y0.a_2 ft_ = new y0.a_2(fman_);
            ft_.j( 0, rl, "rlDialog", 1 );
            ft_.g( true, true );
            break;
        case 3:
            // showDialog(0) makes the activity build dialog 0 in its onCreateDialog.
            activity.showDialog( 0 );
            break;
        case 1:
        {
            Context context = activity;
            context.startActivity(
                new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse( context.getString( 2131886955 ) ) ) );
            break;
        }
        case 0:
        {
            AppUtils.handleAboutAction(
                activity );
            break;
        }
        default:
        {
            Context context = activity;
            context.startActivity(
                new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse( context.getString( 2131886307 ) ) ) );
            break;
        }
        }
    }
}
