/*
 * Lists synchronization stages, from IDLE through each data kind to COMPLETED, plus ERROR.
 */
package fr.lornerix.sync;

public enum SyncState {
	IDLE,
	SYNCING_INITIALIZATION,
	SYNCING_CATEGORIES,
	SYNCING_TAGS,
	SYNCING_RECIPES,
	SYNCING_GROUPS,
	SYNCING_SHOPPINGLISTS,
	SYNCING_IMAGES,
	COMPLETED_SYNCING_IMAGES,
	COMPLETED,
	ERROR;

	private SyncState() {
	}
}
