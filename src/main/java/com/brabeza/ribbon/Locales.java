/*
 * Names JDK locale constants in groups for help, fonts and bundles; nothing is computed here, so
 * callers compare locales against these fields.
 */
package com.brabeza.ribbon;

import java.util.Locale;

/** The locale groups that choose the help folder, the UI font and the bundle handling. */
public class Locales {
	public static final Locale fileLocale = Locale.ENGLISH;
	/**
	 * Locale.ROOT has an empty language and an empty country.
	 */
	public static final Locale defaultLocale = Locale.ROOT;
	public static final Locale helpLocale = Locale.FRENCH;
	public static final Locale helpLocaleAlt = Locale.FRANCE;
	public static final Locale helpLocaleExtra = Locale.CANADA_FRENCH;
	public static final Locale secondHelpLocale = Locale.GERMAN;
	public static final Locale secondHelpLocaleAlt = Locale.GERMANY;
	public static final Locale thirdHelpLocale = Locale.ITALIAN;
	public static final Locale firstFontLocale = Locale.JAPANESE;
	public static final Locale firstFontLocaleAlt = Locale.JAPAN;
	public static final Locale secondFontLocale = Locale.CHINESE;
	public static final Locale secondFontLocaleAlt = Locale.SIMPLIFIED_CHINESE;
	/**
	 * Locale.PRC is the same zh_CN locale as SIMPLIFIED_CHINESE, so this field,
	 * secondFontLocaleAlt and reencodedLocale are all equal.
	 */
	public static final Locale secondFontLocaleExtra = Locale.PRC;
	public static final Locale thirdFontLocale = Locale.TRADITIONAL_CHINESE;
	/**
	 * Locale.TAIWAN is the same zh_TW locale as TRADITIONAL_CHINESE, so both fields are equal.
	 */
	public static final Locale thirdFontLocaleAlt = Locale.TAIWAN;
	public static final Locale fourthFontLocale = Locale.KOREAN;
	public static final Locale fourthFontLocaleAlt = Locale.KOREA;
	public static final Locale reencodedLocale = Locale.SIMPLIFIED_CHINESE;
}
