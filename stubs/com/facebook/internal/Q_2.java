// Stands in for the Facebook web dialog's completion listener under its shrunk name (no Facebook site here).
package com.facebook.internal;

import android.os.Bundle;
import com.facebook.FacebookException;

public interface Q_2 {
    void a(Bundle values, FacebookException error);
}
