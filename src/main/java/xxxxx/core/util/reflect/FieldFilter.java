package xxxxx.core.util.reflect;

import java.lang.reflect.Field;

/**
 * Has one abstract method, so a lambda can supply the field test.
 */
public interface FieldFilter {
    /**
     * Determine if the given bean field should be included in the introspection.
     */
    boolean accept(Field field);
}
