package menu;

/** A listener type CookBookSyncManager declares besides its others; nothing is called through it. */
public interface ListenerBase {
}
