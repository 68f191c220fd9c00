/*
 * Names each result a license check can report, in two groups: the license service codes and the
 * Google license verification codes. fromString turns a stored name back into a constant.
 */
package de.renberel.licensing;

/**
 * Result codes of license checks.
 */
public enum RenbeRelLicenseCheckCode {

	// License service result codes
	LICENSED,
	NOT_LICENSED,
	ERROR_NOT_APP_CENTER_MANAGED,
	ERROR_INVALID_PACKAGE_NAME,
	ERROR_DECRYPTION_ERROR,
	ERROR_NOT_AUTHENTICATED,
	ERROR_INVALID_PUBLIC_KEY,
	ERROR_ENCRYPTION_ERROR,
	ERROR_SERVER_FAILURE,
	ERROR_NOT_CONNECTED,
	ERROR_COMMUNICATING_WITH_APPCENTER_0111,
	ERROR_COMMUNICATING_WITH_APPCENTER_0112,
	ERROR_COMMUNICATING_WITH_APPCENTER_0113,
	ERROR_COMMUNICATING_WITH_APPCENTER_0121,
	ERROR_COMMUNICATING_WITH_APPCENTER_0211,
	ERROR_COMMUNICATING_WITH_APPCENTER_0212,
	ERROR_COMMUNICATING_WITH_APPCENTER_0213,
	ERROR_COMMUNICATING_WITH_APPCENTER_0221,
	ERROR_UNKNOWN,

	// Google license verification result codes
	GOOGLE_INVALID_PACKAGE_NAME,
	GOOGLE_NON_MATCHING_UID,
	GOOGLE_NOT_MARKET_MANAGED,
	GOOGLE_CHECK_IN_PROGRESS,
	GOOGLE_INVALID_PUBLIC_KEY,
	GOOGLE_MISSING_PERMISSION;


	public static RenbeRelLicenseCheckCode fromString(String value) {
		RenbeRelLicenseCheckCode code;
		try {
			// valueOf needs the exact, case-sensitive constant name and throws on null or unknown
			// text; any such exception yields ERROR_UNKNOWN, so callers never get null or an
			// exception. For example, "licensed" in lower case maps to ERROR_UNKNOWN.
			code = valueOf(value);
		} catch (Exception e) {
			code = ERROR_UNKNOWN;
		}
		return code;
	}

}
