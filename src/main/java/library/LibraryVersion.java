/*
 * Immutable value that pairs a library name with a version string. Equality is field by field with
 * a matching hash, so instances work as set elements or map keys.
 */
package library;

public final class LibraryVersion {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // version must be non-null; a null version fails at construction with
        // NullPointerException.
        if(version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        } else {
            if(other instanceof LibraryVersion) {
                LibraryVersion that = (LibraryVersion)other;
                if(this.libraryName.equals(that.libraryName) && this.version.equals(that.version)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int nameHash = this.libraryName.hashCode();
        // Multiplication binds tighter than XOR, so this is ((nameHash ^ 1000003) * 1000003) ^
        // versionHash. It mixes both fields, so an equal name and version always give an equal
        // hash.
        return (nameHash ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        return builder.append(this.version).append("}").toString();
    }
}
