package io.realm;

import io.realm.internal.core.NativeRealmAny;

/**
 * Wraps a NativeRealmAny float and hands d0 its float value tagged FLOAT; a() builds a fresh
 * NativeRealmAny from g(Float.class).
 */
final class p extends d0
{
    p(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asFloat(), RealmAny.Type.FLOAT, nativeRealmAny);
    }

    @Override
    protected NativeRealmAny a() {
        return new NativeRealmAny(g(Float.class));
    }
}
