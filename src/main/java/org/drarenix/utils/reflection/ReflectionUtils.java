/*
 * Builds method names from "get" or "set" and the capitalized property: "age" becomes getAge.
 * Lookups go through getMethod and getMethods, so only public methods, inherited ones included,
 * are found. Every failure becomes an IllegalArgumentException carrying the method name.
 */
package org.drarenix.utils.reflection;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;

/**
 * Calls the public getter or setter of a property by its name.
 */
public class ReflectionUtils {

	private ReflectionUtils() {
	}

	public static Object invokeGetterMethod(Object target, String propertyName) {
		// A getter is looked up with no parameters.
		return invokeMethod(target, "get" + StringUtils.capitalize(propertyName), new Class[] {}, new Object[] {});
	}

	/** The one-argument setter of that name, whatever its parameter type. */
	public static void invokeSetterMethod(Object target, String propertyName, Object value) {
		String name = "set" + StringUtils.capitalize(propertyName);
		// With overloads, the first one-argument match in getMethods order wins, and that order is
		// not specified.
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
				invokeMethod(target, name, method.getParameterTypes(), new Object[] { value });
				return;
			}
		}
		// No matching setter raises an IllegalArgumentException naming it.
		throw new IllegalArgumentException(name);
	}

	public static void invokeSetterMethod(Object target, String propertyName, Object value, Class propertyType) {
		// The type must match exactly: setAge(int) needs int.class, not Integer.class.
		invokeMethod(target, "set" + StringUtils.capitalize(propertyName), new Class[] { propertyType }, new Object[] { value });
	}

	private static Object invokeMethod(Object target, String methodName, Class[] types, Object[] args) {
		try {
			Method method = target.getClass().getMethod(methodName, types);
			return method.invoke(target, args);
		} catch (Exception e) {
			// This also wraps an exception thrown by the invoked method itself.
			throw new IllegalArgumentException(methodName, e);
		}
	}
}
