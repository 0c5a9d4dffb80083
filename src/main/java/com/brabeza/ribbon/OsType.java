/*
 * Operating system kinds; Windows Vista has its own constant apart from Windows.
 */
package com.brabeza.ribbon;

public enum OsType {
	WindowsVista, Windows, Mac, Linux, Unix
}
