/*
 * Handles Date elements of a managed list for the ManagedListOperator base. The e override accepts
 * null or any Date and rejects other types. The other overrides cast the value to Date and pass
 * it, with its index when there is one, on to b.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Date;
import java.util.Locale;

final class g extends ManagedListOperator<Date> {

    g(BaseRealm realm, OsList list, Class<Date> clazz) {
        super(realm, list, clazz);
    }

    @Override
    public void c(Object value) {
        b.c((Date) value);
    }

    @Override
    protected void e(Object value) {
        if (value == null) {
            return;
        }

        // Only non-null values reach this check, so null passes validation and is handed on as a
        // null Date.
        if (!(value instanceof Date)) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH,
                            "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                            "java.util.Date",
                            value.getClass().getName()));
        }
    }

    @Override
    public void i(int location, Object value) {
        b.v(location, (Date) value);
    }

    @Override
    protected void p(int location, Object value) {
        b.M(location, (Date) value);
    }

    @Override
    public Date f(int location) {
        return (Date) b.s(location);
    }
}
