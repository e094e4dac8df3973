/*
 * Declares an empty class with no fields or methods.
 */
package org.garbero.jh.elysium.main;

public class NavigatorX {
}
