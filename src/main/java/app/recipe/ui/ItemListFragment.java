/*
 * A fragment that inflates its layout, wires a ListView to an ItemClickDispatcher, and reports
 * download failures with one of three dialogs chosen by exception type. Clicking a view that
 * carries a String tag records that tag and shows it as the title of an action mode, which is
 * started through the object j() returns when none is active. Several callbacks are empty hooks,
 * and resetItems drops the items array only when passed true.
 */
package app.recipe.ui;

import androidx.fragment.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dropbox.core.DbxException;

import app.crashlytics.TaggedDelegate;
import fr.lornerix.utils.file.NoSDCardException;
import i.i_2;
import androidx.appcompat.view.ActionMode;
import app.cookbook.ui.ItemClickDispatcher;
import app.ralranor.importer.AppUtils;
import app.ralranor.importer.CacheRecord;
import y0.a_2;
import y0.x_2;

public class ItemListFragment extends x_2 {
   public CacheRecord[] items;
   public ListView listView;
   public ActionMode actionMode;
   public final TaggedDelegate actionModeCallback = new TaggedDelegate(15, this);
   public String selectedTag;

   // Shows the clicked tag in the action mode, starting the action mode first if needed
   public static void onTagClicked(ItemListFragment fragment, View view) {
      // The view's tag must be a String; any other type makes this cast throw ClassCastException.
      String tag = (String)view.getTag();
      fragment.selectedTag = tag;
      ActionMode mode = fragment.actionMode;
      // While an action mode is active, a click only swaps its title, so repeated clicks do not
      // stack modes.
      if(mode != null) {
         mode.setTitle(tag);
      } else {
         i_2 activity = (i_2)fragment.j();
         TaggedDelegate callback = fragment.actionModeCallback;
         // The new mode is kept in actionMode, which the null check above reads on the next click.
         fragment.actionMode = activity.startSupportActionMode(callback);
         fragment.actionMode.setTitle(fragment.selectedTag);
      }
   }

   @Override
   public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(2131492965, container, false);
   }

   public void onFileSelected(Uri uri) {
      this.resetItems(false);
   }

   public void onRefresh() {
   }

   public void onRequestResult(int requestCode, String result) {
   }

   public void onTagSelected(String tag) {
   }

   @Override
   public final void R(View view, Bundle savedInstanceState) {
      ListView list = (ListView)view.findViewById(16908298);
      this.listView = list;
      list.setEmptyView(view.findViewById(16908292));
      this.listView.setChoiceMode(1);
      this.listView.setOnItemClickListener(new ItemClickDispatcher(5, this));
      // Passing false keeps any existing items array; only true clears it.
      this.resetItems(false);
   }

   public final void onDownloadFailed(String message, Exception error) {
      // The checks run in order: NoSDCardException first, then DbxException, and anything else
      // gets a report dialog carrying the stack trace.
      if(error instanceof NoSDCardException) {
         MessageDialog.newMessage(this.p().getString(2131886655)).k0(this.j().getSupportFragmentManager(), "ioexceptionDialog");
      } else if(error instanceof DbxException) {
         // The text is a resource string, a newline, and then the exception message.
         MessageDialog dialog = MessageDialog.newMessage(this.s(2131886407) + "\n" + message);
         FragmentManager manager = this.j().getSupportFragmentManager();
         a_2 transaction = new a_2(manager);
         // Both error branches add their dialog under the tag "errorDialog", so a lookup by that
         // tag finds whichever one was shown.
         transaction.j(0, dialog, "errorDialog", 1);
         transaction.g(true, true);
      } else {
         String stackTrace = AppUtils.getStackTraceString(error);
         new ReportErrorDialog();
         ReportErrorDialog dialog = new ReportErrorDialog();
         Bundle arguments = new Bundle();
         // The full stack trace text is passed to the dialog in its arguments under the key
         // "stacktrace".
         arguments.putString("stacktrace", stackTrace);
         dialog.Z(arguments);
         FragmentManager manager = this.j().getSupportFragmentManager();
         a_2 transaction = new a_2(manager);
         transaction.j(0, dialog, "errorDialog", 1);
         transaction.g(true, true);
      }
   }

   public void resetItems(boolean clear) {
      if(clear) {
         this.items = null;
      }

   }
}
