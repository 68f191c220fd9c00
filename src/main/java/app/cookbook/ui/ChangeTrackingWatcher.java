/*
 * Tracks whether a watched text field has been edited: afterTextChanged sets the public changed
 * flag, and nothing in this class resets it after construction, so a reader can poll it to learn
 * whether any edit has happened.
 */
package app.cookbook.ui;

import android.text.Editable;
import android.text.TextWatcher;

public class ChangeTrackingWatcher implements TextWatcher {

  public final int mode;

  public boolean changed = false;

  public ChangeTrackingWatcher(int mode) {
    this.mode = mode;
  }

  public ChangeTrackingWatcher() {
    this.mode = 1;
    this.changed = false;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    switch (this.mode) {
      case 0:
        return;

      case 1:
        return;

      default:
        return;

    }
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    switch (this.mode) {
      case 0:
        return;

      case 1:
        return;

      default:
        return;

    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    switch (this.mode) {
      case 0:
        this.changed = true;
        return;

      case 1:
        this.changed = true;
        return;

      default:
        this.changed = true;
        return;

    }
  }
}
