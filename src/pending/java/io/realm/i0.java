/*
 * Holds a RealmAny value as its type together with a NativeRealmAny that can be created lazily.
 * b() picks the subclass that matches a native value's type. Subclasses supply a() to build the
 * native form when none was passed in. c() returns that native form's pointer, creating it on
 * first use.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.core.NativeRealmAny;

public abstract class i0 {
    private RealmAny.Type b;
    private NativeRealmAny a_5;
    protected i0(RealmAny.Type type) {
        this.b = type;
    }
    /**
     * For OBJECT in an f0 realm, the model class is looked up and wrapped in r0. A RealmException
     * during that lookup, or a realm that is not an f0, falls back to n.
     */
    static i0 b(a_2 realm, NativeRealmAny nativeRealmAny) {
        final RealmAny.Type type = nativeRealmAny.getType();
        switch (type) {
            case INTEGER: return new s(nativeRealmAny);
            case BOOLEAN: return new e(nativeRealmAny);
            case STRING: return new z0(nativeRealmAny);
            case BINARY: return new c(nativeRealmAny);
            case DATE: return new h(nativeRealmAny);
            case FLOAT: return new p(nativeRealmAny);
            case DOUBLE: return new l(nativeRealmAny);
            case DECIMAL128: return new j(nativeRealmAny);
            case OBJECT_ID: return new a0(nativeRealmAny);
            case UUID: return new b1(nativeRealmAny);
            case OBJECT:
                if (realm instanceof f0) {
                    try {
                        Class clazz = nativeRealmAny.getModelClass(realm.G, realm.E.n());
                        return new r0(realm, nativeRealmAny, clazz);
                    } catch (RealmException ignore) {
                    }

                }
                return new n(realm, nativeRealmAny);
            case NULL: return new x(nativeRealmAny);
            // Any type not listed above throws ClassCastException.
            default: throw new ClassCastException("Couldn't cast to " + type);
        }
    }

    /**
     * Synchronized, so concurrent first calls share a single a() result. Later calls return the
     * cached value.
     */
    synchronized private NativeRealmAny d() {
        if (a_5 == null) {
            a_5 = a();
        }
        return a_5;
    }

    long c() {
        return d().getNativePtr();
    }
    abstract protected NativeRealmAny a();
    RealmAny.Type e() {
        return b;
    }
    Class<?> f() {
        return b.getTypedClass();
    }
    abstract <T> T g(Class<T> clazz);
    /**
     * When nativeRealmAny is non-null, d() returns it without ever calling a().
     */
    protected i0(RealmAny.Type type, NativeRealmAny nativeRealmAny) {
        this.b = type;
        this.a_5 = nativeRealmAny;
    }
}
