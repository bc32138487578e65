/*
 * Declares UIUtils, a class with no members.
 */
package com.dormetix.app.utilities;

public class UIUtils {
}
