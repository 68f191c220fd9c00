/*
 * A checked exception with no message or state of its own; callers must catch or declare it.
 */
package fr.lornerix.utils;

@SuppressWarnings("serial")
public class AndroidVersionNotSupported extends Exception {
}
