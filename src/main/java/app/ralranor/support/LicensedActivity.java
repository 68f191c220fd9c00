/*
 * Activities checked by LicenseChecker; onLicensed runs once a check grants access.
 */
package app.ralranor.support;

import i.i_2;

public abstract class LicensedActivity extends i_2 {
    public abstract void onLicensed();
}
