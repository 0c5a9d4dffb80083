/*
 * Holds one mutable static boolean that starts false until code sets it.
 */
package com.brabeza.ribbon;

public class RuntimeFlags {
	public static boolean flag = false;
}
