package com.google.common.reflect;

import java.lang.reflect.Type;

/**
 * Guava's check that no type argument is a primitive class, under its shrunk name.
 */
public final class s_2 {
    /** Joins type names with ", " (Guava's Types.COMMA_JOINER). */
    public static final join.TextJoiner a = new join.TextJoiner(", ", "null");

    private s_2() {
    }

    /** The array type of componentType (Guava's Types.newArrayType). */
    public static Type b(Type componentType) {
        if (componentType instanceof Class) {
            return java.lang.reflect.Array.newInstance((Class<?>) componentType, 0).getClass();
        }
        return (java.lang.reflect.GenericArrayType) () -> componentType;
    }

    public static void a(Type[] types, String usedAs) {
        for (Type type : types) {
            if (type instanceof Class && ((Class<?>) type).isPrimitive()) {
                throw new IllegalArgumentException("Primitive type '" + type + "' used as " + usedAs);
            }
        }
    }
}
