/*
 * Receives result messages for the recipe screen and turns each into UI work on its RecipeView,
 * with the mode fixed at construction choosing how the message's data Bundle is read. Modes 0 and
 * 1 handle sync results, 2 and 3 image-import results, 4 sharing, 5 printing through a WebView,
 * and any other mode upload or publish results. Failures arrive under an "error" key whose type is
 * tested with KeyValueFormatter.hasErrorType and are reported with dialogs or alerts. Mode 5
 * passes this handler to a PageLoadClient, which reads recipeView back from it once the page
 * loads.
 */
package app.cookbook.callbacks;

import app.cookbook.ui.RecipeData;

import app.recipe.ui.MessageDialog;
import app.recipe.ui.ReportErrorDialog;

import app.ralranor.importer.AppUtils;
import app.ralranor.helper.TaskRunnable;

import messages.KeyValueFormatter;

import alerts.AlertHelper;

import files.CharTable;

import com.google.android.gms.internal.ads.jd;

import fr.lornerix.activity.RecipeView;
import fr.lornerix.utils.file.NoSDCardException;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public final class RecipeMessageHandler extends Handler
{
    /**
     * Fixed for the handler's life; any value other than 0 to 5 lands in the default branch.
     */
    public final int mode;
    /**
     * Also read by PageLoadClient mode 0 to reach the screen after a printed page loads.
     */
    public final RecipeView recipeView;

    public RecipeMessageHandler(RecipeView recipeView, int mode)
    {
        super();
        this.mode = mode;
        this.recipeView = recipeView;
    }

    @Override
    public final void handleMessage(Message message)
    {
        int mode = this.mode;
        RecipeView recipeView = this.recipeView;
        switch(mode)
        {
        case 0: // '\0'
            // Mode 0: a successful sync flags RecipeView for reload. the meal-planner task starts only
            // when a recipe is shown, and it gets the recipe's serverId, the chosen date and the
            // chosen time slot in that order.
            if(message.getData().containsKey("success_recipes_sync"))
            {
                RecipeView.needsReload = true;
                if(recipeView.getRecipe() != null)
                {
                    long serverId = recipeView.getRecipe().serverId;
                    // A null or an empty date or time slot skips the task.
                    if(recipeView.selectedDate != null && recipeView.selectedTime != null && !"".equals(recipeView.selectedDate) && !"".equals(recipeView.selectedTime))
                    {
                        Object params[] = new Object[4];
                        params[0] = recipeView;
                        params[1] = Long.valueOf(serverId);
                        params[2] = recipeView.selectedDate;
                        params[3] = recipeView.selectedTime;
                        new RecipeAsyncTask(recipeView,1).execute(params);
                    }
                }
            } else
            if(message.getData().containsKey("error") && recipeView.getSupportFragmentManager().findFragmentByTag("sync_error_dialog") == null)
                AppUtils.showMessageDialog(recipeView.getSupportFragmentManager(), recipeView.getString(2131886536), "sync_error_dialog");
            break;

        case 1: // '\001'
            // Mode 1: same success/error split as mode 0, with a different error text. The recipe
            // must be stored on facebookManager before MultiModeTask mode 2 starts.
            if(message.getData().containsKey("success_recipes_sync"))
            {
                RecipeView.needsReload = true;
                jd facebookManager = recipeView.facebookManager;
                // Without a facebookManager this branch only flags the reload.
                if(facebookManager != null)
                {
                    facebookManager.e = recipeView.getRecipe();
                    new MultiModeTask(2, facebookManager).execute(new Void[0]);
                }
            } else
            if(message.getData().containsKey("error") && recipeView.getSupportFragmentManager().findFragmentByTag("sync_error_dialog") == null)
                AppUtils.showMessageDialog(recipeView.getSupportFragmentManager(), recipeView.getString(2131886365), "sync_error_dialog");
            break;

        case 2: // '\002'
            try
            {
                // Dismissal sits in its own try, so a progress fragment that fails to dismiss is
                // only logged and the image is still saved.
                androidx.fragment.app.Fragment progressDialog = recipeView.getSupportFragmentManager().findFragmentByTag("progressDialog");
                if(progressDialog != null)
                    ((androidx.fragment.app.DialogFragment)progressDialog).dismiss();
            }
            catch(Exception e)
            {
                AppUtils.logWarning(recipeView, "No Import Image Progress Dialog");
            }
            try
            {
                // If saving throws NoSDCardException, refreshCurrent is skipped and an alert is
                // shown instead.
                recipeView.saveImageFromPath(recipeView.newImagePath);
                RecipeView.refreshCurrent();
            }
            catch(NoSDCardException e)
            {
                AlertHelper.create(recipeView,recipeView.getResources().getString(2131886655)).show();
            }
            break;

        case 3: // '\003'
            String imageUrl;
            // A null or empty imageUrl means no image was imported; any other value counts as
            // success and refreshes the current view.
            imageUrl = message.getData().getString("imageUrl");
            androidx.fragment.app.Fragment currentProgressDialog = recipeView.getSupportFragmentManager().findFragmentByTag("progressDialog");
            // The progress dialog is dismissed before either outcome is handled.
            if(currentProgressDialog != null)
                ((androidx.fragment.app.DialogFragment)currentProgressDialog).dismiss();
            if(imageUrl == null || imageUrl.equals(""))
            {
                // Failure dialogs go to RecipeView.current's fragment manager, not this handler's
                // recipeView; with no current view nothing is shown, and a canceled import without
                // an error shows nothing either.
                if(RecipeView.current != null)
                    if(message.getData().containsKey("error"))
                    {
                        if(message.getData().getString("error").equals("IOException"))
                        {
                            // The dialog text is the resource string, a blank line, then the
                            // exception message in parentheses, e.g. the string followed by
                            // "(Connection reset)".
                            String exceptionMessage = message.getData().getString("message");
                            MessageDialog.newMessageWithTag((new StringBuilder()).append(recipeView.getResources().getString(2131886454)).append("\n\n(").append(exceptionMessage).append(")").toString(), "ioexceptionDialog").show(RecipeView.current.getSupportFragmentManager(), "ioexceptionDialog");
                        } else
                        {
                            MessageDialog.newMessageWithTag(recipeView.getResources().getString(2131886440), "errorDialog").show(RecipeView.current.getSupportFragmentManager(), "errorDialog");
                        }
                    } else
                    if(!message.getData().getBoolean("canceled"))
                        MessageDialog.newMessageWithTag(recipeView.getResources().getString(2131886652), "noimageErrorDialog").show(RecipeView.current.getSupportFragmentManager(), "noimageErrorDialog");
            } else
            {
                RecipeView.refreshCurrent();
            }
            break;

        case 4: // '\004'
            // Modes 4 and 5 share this error split: NoSDCardException shows a fixed text,
            // BckDirNotAvailable shows the Bundle's own message, and any other error opens a
            // report dialog carrying the stacktrace. Without an error key the recipe is shared.
            if(message != null && message.getData().containsKey("error"))
                if(KeyValueFormatter.hasErrorType(message, "error", "NoSDCardException"))
                {
                    MessageDialog messageDialog = new MessageDialog();
                    Bundle appParam = new Bundle();
                    appParam.putString("message", recipeView.getResources().getString(2131886655));
                    messageDialog.setArguments(appParam);
                    messageDialog.show(recipeView.getSupportFragmentManager(), "errorDialog");
                } else
                if(KeyValueFormatter.hasErrorType(message, "error", "BckDirNotAvailable"))
                {
                    String errorMessage = message.getData().getString("message");
                    MessageDialog messageDialog = new MessageDialog();
                    Bundle appParam = new Bundle();
                    appParam.putString("message", errorMessage);
                    messageDialog.setArguments(appParam);
                    messageDialog.show(recipeView.getSupportFragmentManager(), "errorDialog");
                } else
                {
                    String stacktrace = message.getData().getString("stacktrace");
                    ReportErrorDialog errorDialog = new ReportErrorDialog();
                    Bundle appParam = new Bundle();
                    appParam.putString("stacktrace", stacktrace);
                    errorDialog.setArguments(appParam);
                    errorDialog.show(recipeView.getSupportFragmentManager(), "errorDialog");
                }
            else
            {
                // Builds a plain-text SEND intent with the recipe name as subject and the
                // formatted recipe as body; the file is attached below only if it exists.
                RecipeData recipe = recipeView.getRecipe();
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.putExtra("android.intent.extra.SUBJECT", recipe.name);
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.TEXT", AppUtils.formatRecipeForSharing(recipe,recipeView));
                try
                {
                    // Any exception while attaching, such as a Bundle without fileUri, is
                    // swallowed, so the chooser still opens with the text alone.
                    Uri fileUri = (Uri)message.getData().getParcelable("fileUri");
                    if(app.util2.AppUtils.fileExists(recipeView, fileUri.toString()))
                    {
                        Uri resultUri = fileUri;
                        // A file: URI is turned into a content URI under the
                        // "<package>.fileprovider" authority; other URIs are attached as they are.
                        if(fileUri.toString().startsWith("file:"))
                            resultUri = FileProvider.getUriForFile(recipeView, (new StringBuilder()).append(recipeView.getApplicationContext().getPackageName()).append(".fileprovider").toString(), new File(fileUri.getPath()));
                        sendIntent.putExtra("android.intent.extra.STREAM", resultUri);
                        // Lets the receiving app read the stream.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                catch(Exception e) { }
                // The chooser opens whether or not a file was attached.
                recipeView.startActivity(Intent.createChooser(sendIntent, recipeView.getString(2131886219)));
            }
            break;

        case 5: // '\005'
            if(message != null && message.getData().containsKey("error"))
                if(KeyValueFormatter.hasErrorType(message, "error", "NoSDCardException"))
                {
                    MessageDialog messageDialog = new MessageDialog();
                    Bundle appParam = new Bundle();
                    appParam.putString("message", recipeView.getResources().getString(2131886655));
                    messageDialog.setArguments(appParam);
                    messageDialog.show(recipeView.getSupportFragmentManager(), "errorDialog");
                } else
                if(KeyValueFormatter.hasErrorType(message, "error", "BckDirNotAvailable"))
                {
                    String errorMessage = message.getData().getString("message");
                    MessageDialog messageDialog = new MessageDialog();
                    Bundle appParam = new Bundle();
                    appParam.putString("message", errorMessage);
                    messageDialog.setArguments(appParam);
                    messageDialog.show(recipeView.getSupportFragmentManager(), "errorDialog");
                } else
                {
                    String stacktrace = message.getData().getString("stacktrace");
                    ReportErrorDialog errorDialog = new ReportErrorDialog();
                    Bundle appParam = new Bundle();
                    appParam.putString("stacktrace", stacktrace);
                    errorDialog.setArguments(appParam);
                    errorDialog.show(recipeView.getSupportFragmentManager(), "errorDialog");
                }
            else
                try
                {
                    // Without an error, the exported HTML folder is found, its first page is
                    // loaded into a new WebView created here, and PageLoadClient mode 0 takes over
                    // once loading ends.
                    Uri backupFileUri = (Uri)message.getData().getParcelable("fileUri");
                    if(app.util2.AppUtils.fileExists(recipeView, backupFileUri.toString()))
                    {
                        DocumentFile backupFolder;
                        WebView webView;
                        // A content URI is read both as a tree and as a single document; when
                        // their names differ, the folder is searched for by the single document's
                        // name.
                        if(backupFileUri.toString().startsWith("content"))
                        {
                            DocumentFile backupRoot = DocumentFile.fromTreeUri(recipeView, backupFileUri);
                            backupFolder = backupRoot;
                            DocumentFile compareRoot = DocumentFile.fromSingleUri(recipeView, backupFileUri);
                            // look for the exported folder in the tree root first, then one level below
                            if(backupRoot.getName() != null && !backupRoot.getName().equals(compareRoot.getName()) && compareRoot.getName() != null)
                            {
                                DocumentFile backupFile = backupFolder.findFile(compareRoot.getName());
                                if(backupFile == null)
                                {
                                    DocumentFile children[] = backupRoot.listFiles();
                                    // Stops at the first child whose findFile returns non-null. With no
                                    // match, backupRoot stays the folder.
                                    for(int i = 0; i < children.length && backupFile == null; i++)
                                        backupFile = children[i].findFile(compareRoot.getName());

                                    if(backupFile != null)
                                        backupFolder = backupFile;
                                } else
                                {
                                    backupFolder = backupFile;
                                }
                            }
                        } else
                        {
                            // For a non-content URI the URI's path is used directly as the folder.
                            backupFolder = DocumentFile.fromFile(new File(backupFileUri.getPath()));
                        }
                        // BackupFileFilter mode 0 keeps .htm pages other than those starting with
                        // "index"; with no match, files[0] throws, the catch below logs it, and
                        // nothing loads.
                        DocumentFile files[] = CharTable.listFiles(backupFolder, new BackupFileFilter(0));
                        webView = new WebView(recipeView);
                        // Passing this handler lets PageLoadClient reach recipeView; that client
                        // deletes backupFolder after the page finishes, so the folder must not be
                        // removed before then.
                        webView.setWebViewClient(new PageLoadClient(this, backupFolder, 0));
                        // Needed so the WebView may open the file: URIs of a local export.
                        webView.getSettings().setAllowFileAccess(true);
                        webView.loadUrl(files[0].getUri().toString());
                    }
                }
                catch(Exception e)
                {
                    AppUtils.logError(recipeView, "error printing recipe", e);
                }
            break;

        default:
            // Default branch: upload or publish results. An error key takes priority over a
            // published key, and a Bundle with neither shows nothing.
            if(message.getData().containsKey("error"))
            {
                // IOException shows the generic failure text, a blank line, then a second resource
                // string.
                if(KeyValueFormatter.hasErrorType(message, "error", "IOException"))
                {
                    AlertHelper.create(recipeView,new StringBuilder().append(recipeView.getResources().getString(2131886365)).append("\n\n").append(recipeView.getResources().getString(2131886442))).show();
                } else
                if(KeyValueFormatter.hasErrorType(message, "error", "UploadError"))
                {
                    // new Handler() binds to the calling thread's Looper, so the TaskRunnable runs
                    // after this message has been handled, not inside it.
                    String resultMessage = recipeView.getResources().getString(2131886367);
                    (new Handler()).post(new TaskRunnable(22,recipeView,resultMessage,false));
                } else
                {
                    StringBuilder errorBuilder = new StringBuilder();
                    errorBuilder.append(recipeView.getResources().getString(2131886365));
                    // With a message key the text becomes the base text, a blank line, a label, a
                    // space and the message; without it only the base text is shown.
                    if(message.getData().containsKey("message"))
                    {
                        errorBuilder.append("\n\n");
                        errorBuilder.append(recipeView.getResources().getString(2131886370));
                        errorBuilder.append(" ");
                        errorBuilder.append(message.getData().get("message"));
                    }
                    AlertHelper.create(recipeView,errorBuilder).show();
                }
            } else
            if(message.getData().containsKey("published"))
            {
                // A published result posts the same TaskRunnable as UploadError, with a different
                // string.
                String resultMessage = recipeView.getResources().getString(2131886372);
                (new Handler()).post(new TaskRunnable(22,recipeView,resultMessage,false));
            }
            break;
        }
    }
}
