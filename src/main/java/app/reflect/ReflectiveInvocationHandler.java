/*
 * Implements a dynamic-proxy handler whose behaviour depends on kind: kind 0 forwards each proxied
 * call by reflection to an ObjectDispatcher target, while any other kind stores the called method
 * in the target's field a and returns null.
 */
package app.reflect;

import com.facebook.ads.internal.dynamicloading.f_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.adapter.ObjectDispatcher;

public final class ReflectiveInvocationHandler implements InvocationHandler
{
	/**
	 * Selects the dispatch mode: 0 means reflective forwarding, and every other value means
	 * recording the method.
	 */
	public final int kind;
	public final Object target;

	public ReflectiveInvocationHandler (int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public Object invoke (Object proxy, Method method, Object[] args) throws Throwable
	{
		switch (kind)
		{
			case 0:{
				ObjectDispatcher actual = (ObjectDispatcher) target;
				ClassLoader cl = ObjectDispatcher.class.getClassLoader();
				try
				{
					// The declaring interface is loaded again through ObjectDispatcher's class
					// loader, and the method is looked up there by name and parameter types, so
					// the call matches the class as that loader defines it.
					Class<?> actualClass = Class.forName(method.getDeclaringClass().getName(), true, cl);
					Class<?>[] argTypes = method.getParameterTypes();
					Method actualMethod = actualClass.getDeclaredMethod(method.getName(), argTypes);
					return actualMethod.invoke(actual, args);
				}
				catch (InvocationTargetException e)
				{
					// Unwrap exceptions thrown by the actual method invocation.
					throw e.getTargetException();
				}
				catch (ReflectiveOperationException e)
				{
					// Map any errors related to the use of reflection to failure of the operation.
					throw new RuntimeException("Reflection failed for method " + method, e);
				}
			}
			default:
				// toString calls are skipped, so printing the proxy does not replace the method
				// already recorded.
				if (!"toString".equals(method.getName())) {
					((f_2)target).a=method;
                }
				return null;
		}
	}
}
