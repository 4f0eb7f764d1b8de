/*
 * Wraps a NativeRealmAny holding a UUID, tagged RealmAny.Type.UUID, and rebuilds a NativeRealmAny
 * from d0's g(UUID.class).
 */
package io.realm;

import io.realm.internal.core.NativeRealmAny;

import java.util.UUID;

final class b1 extends d0 {

    b1(NativeRealmAny nativeRealmAny) {
        super(nativeRealmAny.asUUID(), RealmAny.Type.UUID, nativeRealmAny);
    }

    @Override
    protected NativeRealmAny a() {
        return new NativeRealmAny(super.g(UUID.class));
    }

}
