/*
 * Declares an empty utility class with no fields or methods.
 */
package com.evnefen.gjxx.util;

public class PhoneUtil {
}
