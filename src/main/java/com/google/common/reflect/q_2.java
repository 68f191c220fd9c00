package com.google.common.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Guava's invocation handler behind an artificial TypeVariable proxy, under its shrunk name:
 * each call goes to the same-named method of the type-variable holder p_2 (kind 0).
 */
public final class q_2 implements InvocationHandler {
    public final p_2 a;

    public q_2(p_2 typeVariable) {
        a = typeVariable;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return p_2.class.getMethod(method.getName(), method.getParameterTypes()).invoke(a, args);
    }
}
