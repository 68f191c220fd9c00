package com.google.common.reflect;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import types.TypeBindings;

/**
 * Guava's guarded type table under its shrunk name: while resolving the variable var, any variable
 * of the same declaration stays as it is (so a variable bound to itself does not loop); others
 * are looked up in the unguarded table.
 */
public final class a_2 extends TypeBindings {
    private final TypeVariable<?> var;
    private final TypeBindings unguarded;

    public a_2(TypeVariable<?> var, TypeBindings unguarded) {
        super(unguarded.kind, (byte) 0);
        this.var = var;
        this.unguarded = unguarded;
    }

    @Override
    public Type resolve(TypeVariable<?> variable, TypeBindings forDependants) {
        if (variable.getGenericDeclaration().equals(var.getGenericDeclaration())) {
            return variable;
        }
        return unguarded.resolve(variable, forDependants);
    }
}
