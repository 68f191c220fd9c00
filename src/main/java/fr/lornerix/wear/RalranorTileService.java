/*
 * All tile behaviour is inherited unchanged from SaveRecipeTask.
 */
package fr.lornerix.wear;

import tiles.SaveRecipeTask;

public class RalranorTileService extends SaveRecipeTask {
}
