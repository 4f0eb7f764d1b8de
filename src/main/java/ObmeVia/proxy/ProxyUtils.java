/*
 * Reflection helpers. findSuperInterface walks a class and then its superclasses, returning the
 * first directly implemented interface assignable to the target; hasAnnotatedMethod checks the
 * interfaces the object's own class declares directly, including their inherited public methods,
 * for the annotation.
 */
package ObmeVia.proxy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ProxyUtils {
    public static Class<?> findSuperInterface(Class<?> type, Class<?> superInterface) {
        // Returns null at once when type cannot reach superInterface at all, skipping the walk.
        if (!superInterface.isAssignableFrom(type)) {
            return null;
        }
        while (type != null) {
            for (Class<?> candidate : type.getInterfaces()) {
                if (superInterface.isAssignableFrom(candidate)) {
                    return candidate;
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }

    public static <T extends Annotation> boolean hasAnnotatedMethod(Object obj, Class<T> annotationType) {
        for (Class<?> iface : obj.getClass().getInterfaces()) {
            for (Method method : iface.getMethods()) {
                if (method.getAnnotation(annotationType) != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
