/*
 * Subtype of CookBookServerException that has only the implicit no-argument constructor.
 */
package fr.lornerix.sync;

public class ResyncException extends CookBookServerException {}
