package xxxxx.core.util.reflect;

import java.lang.reflect.Method;

/**
 * Has one abstract method, so a lambda can supply the method test.
 */
public interface MethodFilter {

	/**
	 * Determine if the given bean method should be included in the introspection.
	 */
	boolean accept(Method method);
}
