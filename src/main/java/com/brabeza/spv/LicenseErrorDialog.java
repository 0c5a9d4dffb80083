package com.brabeza.spv;

import com.brabeza.ribbon.Dialogs;

/** Reports a failed licence check by its code (1 no file, 2 bad key, 3 expired, 4 expiry checked, 7 mismatch). */
class LicenseErrorDialog {
	/** Shows the error; the licence stays refused. */
	static boolean show(int errorCode) {
		// Only the code number is shown.
		Dialogs.showError(String.valueOf(errorCode));
		return false;
	}
}
