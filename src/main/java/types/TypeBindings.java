package types;

import app.ralranor.support.ActionDispatcher;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Guava's type-variable table (TypeResolver.TypeTable) in plain types: what each type variable is
 * bound to. A variable without a binding resolves to itself; a bound one resolves to its binding,
 * itself resolved against forDependants (ActionDispatcher kind 26 is the resolver).
 */
public class TypeBindings {
    public final int kind;
    protected final Map<TypeVariable<?>, Type> bindings = new HashMap<>();

    public TypeBindings(int kind, byte unused) {
        this.kind = kind;
    }

    public Type resolve(TypeVariable<?> variable, TypeBindings forDependants) {
        Type bound = bindings.get(variable);
        if (bound == null) {
            return variable;
        }
        return new ActionDispatcher(26, forDependants).resolveType(bound);
    }
}
