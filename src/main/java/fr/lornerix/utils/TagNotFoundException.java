/*
 * A checked exception with no message or extra state.
 */
package fr.lornerix.utils;

@SuppressWarnings("serial")
public class TagNotFoundException extends Exception {
}
