/*
 * Base InvocationHandler for dynamic proxies that leaves ordinary proxy methods to subclasses. Two
 * proxies compare equal when the other is a proxy of the same class, or has the same interfaces,
 * and their handlers are equal; handler equality is identity unless a subclass overrides equals.
 */
package ObmeVia.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

public abstract class ProxyInvocationHandler implements InvocationHandler {

    /**
     * Shared empty array used when a no-argument call arrives with null args, so the length checks
     * never see null.
     */
    private static final Object[] NO_ARGS = {};

    private static boolean isProxyOf(Object obj, Class<?> type) {
        // Arrays.equals is order-sensitive, so proxies built from the same interfaces in a
        // different order do not match.
        return (type.isInstance(obj) || (Proxy.isProxyClass(obj.getClass()) && Arrays
                .equals(obj.getClass().getInterfaces(), type.getInterfaces())));
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // hashCode, equals and toString are answered here; every other call goes to handleInvocation
    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        if (args == null) {
            args = NO_ARGS;
        }
        if (args.length == 0 && method.getName().equals("hashCode")) {
            return Integer.valueOf(hashCode());
        }
        // The parameter-type check limits this to equals(Object), so an interface overload such as
        // equals(SomeType) goes to handleInvocation.
        if (args.length == 1 && method.getName().equals("equals")
                && method.getParameterTypes()[0] == Object.class) {
            Object other = args[0];
            if (other == null) {
                return Boolean.valueOf(false);
            }
            if (obj == other) {
                return Boolean.valueOf(true);
            }
            // The || short-circuits, so getInvocationHandler runs only after isProxyOf has passed,
            // which means other is a proxy.
            return (!isProxyOf(other, obj.getClass()) || !equals(Proxy.getInvocationHandler(other))) ? Boolean
                    .valueOf(false) : Boolean.valueOf(true);
        } else if (args.length == 0 && method.getName().equals("toString")) {
            return toString();
        } else {
            return handleInvocation(obj, method, args);
        }
    }

    protected abstract Object handleInvocation(Object obj, Method method, Object[] args)
            throws Throwable;

    @Override
    public abstract String toString();
}
