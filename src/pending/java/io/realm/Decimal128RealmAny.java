/*
 * Holds a RealmAny of type DECIMAL128 read from a native value, and builds a fresh native value
 * from g(Decimal128.class).
 */
package io.realm;

import io.realm.internal.core.NativeRealmAny;

import org.bson.types.Decimal128;

final class Decimal128RealmAny extends PrimitiveRealmAnyOperator {

    Decimal128RealmAny(NativeRealmAny value) {
        super(value.asDecimal128(), RealmAny.Type.DECIMAL128, value);
    }

    @Override
    protected NativeRealmAny createNativeRealmAny() {
        return new NativeRealmAny(g(Decimal128.class));
    }
}
