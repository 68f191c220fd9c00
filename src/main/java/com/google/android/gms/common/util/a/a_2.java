package com.google.android.gms.common.util.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An Executor that uses a Handler to schedule a runnable.
 */
public class a_2 implements Executor {
  private final Handler a;

  public a_2(Looper looper) {
    this.a = new Handler(looper);
  }

  @Override
  public void execute(Runnable runnable) {
    // Each runnable runs later on the given looper's thread, not on the caller's thread.
    a.post(runnable);
  }
}
