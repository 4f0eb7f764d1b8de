/*
 * Handles Decimal128 elements for a list backed by an OsList. Each element is cast to Decimal128
 * and passed to the inherited b.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

final class i extends u<org.bson.types.Decimal128> {

    i(a_2 realm, OsList osList, Class<org.bson.types.Decimal128> clazz)  {
        super(realm, osList, clazz);
    }

    /**
     * c, i and p cast without checking the type. A non-Decimal128 passed straight to them throws
     * ClassCastException rather than the message built in e.
     */
    @Override
    public void c(Object element) {
        b.d((org.bson.types.Decimal128) element);
    }

    /**
     * Null passes without a check. Any other non-Decimal128 value throws IllegalArgumentException
     * naming both classes; an Integer, for example, reports actual java.lang.Integer.
     */
    @Override
    protected void e(Object value) {
        if (value == null) {
            return;
        }
        if (!(value instanceof org.bson.types.Decimal128)) {
            throw new IllegalArgumentException(
                    String.format(
                            Locale.ENGLISH,
                            "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                            "org.bson.types.Decimal128",
                            value.getClass().getName()
                    )
            );
        }
    }

    @Override
    public void i(int index, Object element) {
        b.w(index, (org.bson.types.Decimal128) element);
    }

    @Override
    protected void p(int index, Object value) {
        b.N(index, (org.bson.types.Decimal128) value);
    }

    @Override
    public org.bson.types.Decimal128 f(int index) {
        return (org.bson.types.Decimal128) b.s(index);
    }
}
