package xxxxx.core.util.reflect;

import java.lang.reflect.Constructor;

/**
 * Has one abstract method, so a lambda can supply the constructor test.
 */
public interface ConstructorFilter {
    /**
     * Determine if the given bean constructor should be included in the introspection.
     */
    boolean accept(Constructor ctor);
}
