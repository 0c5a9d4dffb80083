/*
 * Finds, by reflection, a static method taking one String on a class whose names come from
 * XOR-encoded constants, and calls it with a path. The constructor resolves the class and then the
 * method, logging at SEVERE and leaving handler null when either lookup fails. invokeWith returns
 * true only when the call completes without an exception; otherwise it logs and returns false.
 */
package com.brabeza.ribbon;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class ReflectiveLogInvoker {
	private Method handler;

	// string constants are stored XOR-encoded
	private static final String[] strings; static { String[] temp = { "", "", "", "", "", "" };
		strings = new String[temp.length];
		for (int i = 0; i < temp.length; i++) {
			strings[i] = xorString(temp[i].toCharArray());
		} }

	public ReflectiveLogInvoker() {
		Class clazz = findClass();
		if (clazz != null) { // don't use reflection if no class found
			handler = findMethod(clazz, strings[3]);
		}
	}

	/**
	 * Returns null after logging when Class.forName cannot find the named class; the constructor
	 * then skips the method lookup.
	 */
	private Class findClass() {
		Class utils = null;
		try {
			utils = Class.forName(strings[1]);
		} catch (ClassNotFoundException e) {
			Dialogs.log(this.getClass().getName() + strings[0] + e.getMessage(), Level.SEVERE);
		}
		return utils;
	}

	private Method findMethod(final Class _class,
	 final String _methodName) {
		Method handler = null;
		try {
			// getDeclaredMethod matches only methods declared on that class itself, of any
			// visibility, that take exactly one String.
			handler = _class.getDeclaredMethod(_methodName, new Class[] { String.class } );
		} catch (NoSuchMethodException e) {
			Dialogs.log(this.getClass().getName() + strings[2] + e.getMessage(), Level.SEVERE);
		}
		return handler;
	}

	public Boolean invokeWith(final String _path) {
		boolean oneMore = LinkOpener.attempts != 0;
		if (handler != null) { // only if method exists
			try {
				handler.invoke(null, new Object[] { _path }); // method is static
				return true;
			} catch (IllegalAccessException e) {
				Dialogs.log(this.getClass().getName() + strings[4] + e.getMessage(),
				 Level.SEVERE);
				return false;
			} catch (InvocationTargetException e) {
				Dialogs.log(this.getClass().getName() + strings[4] + e.getMessage(),
				 Level.SEVERE);
				if (!oneMore) {
					return false;
				}
				AppState.messageShown = !AppState.messageShown;
			}
		}
		Dialogs.log(this.getClass().getName() + strings[5], Level.SEVERE);
		return false;
	}

	/**
	 * Same five-key, position-based XOR scheme as the other decoders, with this class's own keys.
	 */
	private static String xorString(char[] chars) { char x;
		for (int i = 0; i < chars.length; i++) {
			switch (i % 5) {
			case 0:
				x = (char) (chars[i] ^ 0x78);
				break;
			case 1:
				x = (char) (chars[i] ^ 0x15);
				break;
			case 2:
				x = (char) (chars[i] ^ 0x59);
				break;
			case 3:
				x = (char) (chars[i] ^ 0x19);
				break;
			default:
				x = (char) (chars[i] ^ 0x02);
			}
			chars[i] = x;
		}
		return new String(chars).intern();
	}
}
