package com.google.common.reflect;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

/**
 * Guava's WildcardType implementation under its shrunk name (the int is the shrunk constructor's
 * marker).
 */
public final class r_2 implements WildcardType {
    private final Type[] lowerBounds;
    private final Type[] upperBounds;

    public r_2(Type[] lowerBounds, Type[] upperBounds, int unused) {
        s_2.a(lowerBounds, "lower bound for wildcard");
        s_2.a(upperBounds, "upper bound for wildcard");
        this.lowerBounds = lowerBounds.clone();
        this.upperBounds = upperBounds.clone();
    }

    @Override
    public Type[] getLowerBounds() {
        return lowerBounds.clone();
    }

    @Override
    public Type[] getUpperBounds() {
        return upperBounds.clone();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WildcardType)) {
            return false;
        }
        WildcardType that = (WildcardType) other;
        return Arrays.equals(lowerBounds, that.getLowerBounds()) && Arrays.equals(upperBounds, that.getUpperBounds());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(lowerBounds) ^ Arrays.hashCode(upperBounds);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("?");
        for (Type lower : lowerBounds) {
            builder.append(" super ").append(lower.getTypeName());
        }
        for (Type upper : upperBounds) {
            if (!upper.equals(Object.class)) {
                builder.append(" extends ").append(upper.getTypeName());
            }
        }
        return builder.toString();
    }
}
