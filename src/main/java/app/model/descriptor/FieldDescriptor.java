/*
 * Value object that pairs a field name with a map of properties. Equality, hashing and text output
 * are all based on both members.
 */
package app.model.descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;
    public final Map properties;


    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor withName(String name) {
        // Uses the shared immutable empty map, so a descriptor made here is equal to any other
        // descriptor with the same name and no properties.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        return this.name.equals(that.name) && this.properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        // For example, the name "id" with an empty map gives "id".hashCode() * 31 + 0, because an
        // empty map hashes to 0.
        return (name.hashCode() * 31) + properties.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the property values, not their keys.
        return "FieldDescriptor{" + "name=" + name + ", " + "properties=" + properties.values() + "}";
    }
}
