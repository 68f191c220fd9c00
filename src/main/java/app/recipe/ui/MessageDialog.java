/*
 * A message dialog fragment. Its factories put the message, and optionally a tag, into the
 * arguments bundle. When the dialog is built, it logs its class name and shows the message with a
 * title and one button. On dismiss, it passes the tag to the host if the host implements
 * TextSelectionListener.
 */
package app.recipe.ui;

import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import Q4.b_2;
import i.d_2;
import app.display.CancelActionListener;
import app.ralranor.importer.AppUtils;
import y0.p_2;

public class MessageDialog extends p_2 {
   public static MessageDialog newMessage(String message) {
      MessageDialog dialog = new MessageDialog();
      Bundle arguments = new Bundle();
      arguments.putString("message", message);
      dialog.Z(arguments);
      return dialog;
   }

   public static MessageDialog newMessageWithTag(String message, String tag) {
      MessageDialog dialog = new MessageDialog();
      Bundle arguments = new Bundle();
      arguments.putString("message", message);
      arguments.putString("tag", tag);
      dialog.Z(arguments);
      return dialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      FragmentActivity activity = this.j();
      // A dialog made with newMessage has no "tag" entry, so getString returns null and the
      // listener receives null.
      String tag = this.g_2.getString("tag");
      if(activity instanceof TextSelectionListener) {
         ((TextSelectionListener)activity).onTextSelected(tag);
      }

      // The listener is notified before the superclass's own dismiss handling runs.
      super.onDismiss(dialogInterface);
   }

   @Override
   public final Dialog i0(Bundle savedInstanceState) {
      StringBuilder logText = new StringBuilder();
      logText.append("DialogFragment current fragment:");
      logText.append(this.getClass().getSimpleName());
      // For this class the logged text is "DialogFragment current fragment:MessageDialog".
      String text = logText.toString();
      AppUtils.logMessage(this.j(), text);
      b_2 builder = new b_2(this.j());
      String message = this.g_2.getString("message");
      builder.F(2131886138);
      d_2 params = (d_2)builder.c;
      params.f = message;
      params.m = false;
      builder.D(this.s(2131886231), new CancelActionListener(9));
      return builder.k();
   }
}
