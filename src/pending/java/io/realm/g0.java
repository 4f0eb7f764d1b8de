/*
 * Handles RealmAny elements of a managed list for the ManagedListOperator base. Each write first
 * passes the caller's value together with a through f.c. It then stores the b() of that result,
 * not the caller's object. Reads take what b.s returns and wrap it back into a RealmAny through
 * i0.b.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.core.NativeRealmAny;

import java.util.Locale;

final class g0 extends ManagedListOperator<RealmAny> {

    g0(BaseRealm realm, OsList list, Class<RealmAny> clazz) {
        super(realm, list, clazz);
    }

    @Override
    public void c(Object value) {
        RealmAny realmAny = f.c(a, (RealmAny) value);
        b.j(realmAny.b());
    }

    @Override
    protected void e(Object value) {
        // Null is accepted here, so a null value goes on to f.c in the write methods.
        if (value == null) {
            return;
        }

        if (!(value instanceof RealmAny)) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH,
                            "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                            "java.util.RealmAny",
                            value.getClass().getName()));
        }
    }

    @Override
    public void i(int location, Object value) {
        d(location);
        RealmAny realmAny = f.c(a, (RealmAny) value);
        b.C(location, realmAny.b());
    }

    @Override
    protected void p(int location, Object value) {
        RealmAny realmAny = f.c(a, (RealmAny) value);
        b.T(location, realmAny.b());
    }

    @Override
    public RealmAny f(int location) {
        NativeRealmAny nativeRealmAny = (NativeRealmAny) b.s(location);
        // A null element read back is replaced with a new NativeRealmAny, so f never returns null
        // and always builds a RealmAny from a native value.
        if (nativeRealmAny == null) {
            nativeRealmAny = new NativeRealmAny();
        }

        return new RealmAny(i0.b(a, nativeRealmAny));
    }
}
