/*
 * Immutable pair of an enabled flag and an account name, copied from the first and second slots of
 * an ImageDirectoryChangeListener used as a builder. The static DEFAULT instance is built with
 * first forced to false. Equality and hashing cover the same two fields, together with a constant
 * null slot.
 */
package app.auth;

import app.db.DbLock;

import java.util.Arrays;

import app.media.ImageDirectoryChangeListener;

import app.listener.DialogButtonListener;

public final class AuthOptions implements DialogButtonListener {

    public static final AuthOptions DEFAULT;
    public final String accountName;
    public final boolean enabled;
    static {
        ImageDirectoryChangeListener builder = new ImageDirectoryChangeListener(15, false);
        builder.first = false;
        DEFAULT = new AuthOptions(builder);
    }

    public AuthOptions(ImageDirectoryChangeListener builder) {
        // The casts throw ClassCastException if the builder holds a non-Boolean first or a
        // non-String second, and a null first fails when it is unboxed.
        this.enabled = (Boolean) builder.first;
        this.accountName = (String) builder.second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthOptions)) {
            return false;
        }
        AuthOptions authOptions = (AuthOptions) obj;
        authOptions.getClass();
        return DbLock.equal(null, null) && this.enabled == authOptions.enabled && DbLock.equal(this.accountName, authOptions.accountName);
    }

    @Override
    public final int hashCode() {
        // Hashes the same values that equals compares, so equal instances always share a hash
        // code.
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.accountName});
    }
}
