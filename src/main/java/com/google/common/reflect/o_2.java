package com.google.common.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

/**
 * Guava's ParameterizedType implementation under its shrunk name.
 */
public final class o_2 implements ParameterizedType {
    private final Type ownerType;
    private final Class<?> rawType;
    private final Type[] argumentTypes;

    public o_2(Type ownerType, Class<?> rawType, Type[] typeArguments) {
        if (typeArguments.length != rawType.getTypeParameters().length) {
            throw new IllegalArgumentException("Wrong number of type arguments for " + rawType);
        }
        s_2.a(typeArguments, "type parameter");
        this.ownerType = ownerType;
        this.rawType = rawType;
        this.argumentTypes = typeArguments.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
        return argumentTypes.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) other;
        return rawType.equals(that.getRawType()) && Objects.equals(ownerType, that.getOwnerType())
                && Arrays.equals(argumentTypes, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return (ownerType == null ? 0 : ownerType.hashCode()) ^ Arrays.hashCode(argumentTypes) ^ rawType.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (ownerType != null) {
            builder.append(ownerType.getTypeName()).append('.');
        }
        builder.append(rawType.getName()).append('<');
        String[] names = new String[argumentTypes.length];
        for (int i = 0; i < argumentTypes.length; i++) {
            names[i] = argumentTypes[i].getTypeName();
        }
        return builder.append(s_2.a.join(Arrays.asList(names))).append('>').toString();
    }
}
