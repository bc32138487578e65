package com.ixlanex.app.utilities;

/**
 * Declares an empty utility class with no fields or methods.
 */
public class UIUtils {

}
