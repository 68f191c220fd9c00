package sync;

import fr.lornerix.sync.CookBookSyncManager;

/**
 * A listener for the sync process progression.
 */
public abstract class SyncListener {
  /**
   * Called with the result of the sync process.
   * @param manager The CookBookSyncManager object of the process.
   */
  public abstract void onResult(CookBookSyncManager manager);
  /**
   * Called with a progression message. 
   */
  public abstract void onMessage(String message);
}
