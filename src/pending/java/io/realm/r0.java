/*
 * Wraps a Realm model object as the OBJECT kind of RealmAny value. It is built either from a Java
 * object directly or from a NativeRealmAny, in which case h loads the object from the realm by its
 * row key. a turns the value back into a NativeRealmAny, which works only when the wrapped object
 * is a RealmObjectProxy. Equality, hash and text all come from the wrapped object.
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.core.NativeRealmAny;

import java.util.Collections;

class r0 extends i0 {

    /**
     * The class of d as given: the runtime class in the first constructor, the caller's class
     * argument in the second.
     */
    private final Class<? extends RealmModel> c;
    private final RealmModel d;

    r0(RealmModel value) {
        super(RealmAny.Type.OBJECT);
        this.d = value;
        //noinspection unchecked
        this.c = (Class<? extends RealmModel>) value.getClass();
    }

    /**
     * An unmanaged model object has no row to point at, so it throws here instead of producing a
     * native value.
     */
    @Override
    protected NativeRealmAny a() {
        if (d instanceof RealmObjectProxy) {
            return new NativeRealmAny(g(RealmObjectProxy.class));
        }
        throw new IllegalStateException("Native RealmAny instances only allow managed Realm objects or primitives");
    }

    private static <T extends RealmModel> T h(BaseRealm realm, Class<T> clazz, NativeRealmAny nativeRealmAny) {
        return realm.q(clazz, nativeRealmAny.getRealmModelRowKey(), false, Collections.<String>emptyList());
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !this.getClass().equals(o.getClass())) {
            return false;
        }
        r0 other = (r0)o;
        return (d == null ? other.d == null : d.equals(other.d));
    }

    @Override
    Class<?> f() {
        // For a proxy class this returns the superclass, so a StoredOperation proxy reports
        // StoredOperation itself.
        return RealmObjectProxy.class.isAssignableFrom(c) ?
                c.getSuperclass() : c;
    }

    @Override
    <T> T g(Class<T> clazz) {
        return clazz.cast(d);
    }

    @Override
    public int hashCode() {
        return d.hashCode();
    }

    @Override
    public String toString() {
        return d.toString();
    }

    <T extends RealmModel> r0(BaseRealm realm, NativeRealmAny nativeRealmAny, Class<T> clazz) {
        super(RealmAny.Type.OBJECT, nativeRealmAny);
        this.c = clazz;
        // The object is fetched from the realm by the row key held in nativeRealmAny, as the class
        // the caller passed in.
        this.d = h(realm, clazz, nativeRealmAny);
    }
}
