package io.realm;

import io.realm.internal.OsList;

import java.util.Locale;

/**
 * List adapter for Float elements over the OsList b. It accepts any Number and passes its
 * floatValue to b, so an Integer 3 goes in as 3.0f, while reads cast b's result to Float.
 */
final class o extends u<Float>
{
    o(BaseRealm baseRealm, OsList osList, Class<Float> clazz) {
        super(baseRealm, osList, clazz);
    }

    @Override
    protected void e(Object value) {
        if (value == null) {
            return;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException(
                    String.format(Locale.ENGLISH, "Unacceptable value type. Acceptable: %1$s, actual: %2$s .", "java.lang.Number", value.getClass().getName()));
        }
    }

    @Override
    protected void p(int location, Object value) {
        b.P(location, ((Number) value).floatValue());
    }

    @Override
    public Float f(int location) {
        return (Float) b.s(location);
    }

    @Override
    public void c(Object value) {
        b.f(((Number) value).floatValue());
    }

    @Override
    public void i(int location, Object object) {
        b.y(location, ((Number) object).floatValue());
    }
}
