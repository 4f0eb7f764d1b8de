/*
 * Wraps an OsList as a list of Double: any Number is accepted and converted with doubleValue()
 * before it reaches the list, and reads are cast back to Double.
 */
package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

final class k extends u<Double> {
    k(BaseRealm realm, OsList osList, Class<Double> clazz) {
        super(realm, osList, clazz);
    }

    @Override
    protected void p(int index, Object value) {
        // For example, an Integer 3 is stored as 3.0.
        b.O(index, ((Number)value).doubleValue());
    }

    @SuppressWarnings({"ConstantConditions"})
    @Override
    protected void e(Object value) {
        // Null passes this check; any non-Number is rejected with IllegalArgumentException naming
        // both classes.
        if (value == null) {
            return;
        }

        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                            Number.class.getName(), value.getClass().getName()));
        }
    }

    @Override
    public void c(Object value) {
        b.e(((Number)value).doubleValue());
    }

    @Override
    public void i(int index, Object value) {
        b.x(index, ((Number)value).doubleValue());
    }

    @Override
    public Double f(int location) {
        return (Double) b.s(location);
    }
}
