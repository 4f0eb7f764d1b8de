/*
 * Stand-in for io.realm.RealmQuery of Realm Java 10.8.0 (realm-android-library), whose queries run
 * in Realm's native library (librealm-jni), which has no build for the host JVM. See the stand-in
 * io.realm.Realm: this query runs over the objects it keeps in memory, reading their fields by
 * reflection; conditions added one after another must all hold (Realm's implicit "and"). A field the
 * class does not have, or of another type, is an IllegalArgumentException, as in Realm. Only the
 * members the app calls are here.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private interface Condition {
        boolean holds(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        Field field = typedField(fieldName, Long.class, long.class, Integer.class, int.class,
                Short.class, short.class, Byte.class, byte.class);
        conditions.add(object -> {
            Object fieldValue = Realm.fieldValue(field, object);
            return value == null ? fieldValue == null
                    : fieldValue != null && ((Number) fieldValue).longValue() == value;
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = typedField(fieldName, String.class);
        conditions.add(object -> Objects.equals(Realm.fieldValue(field, object), value));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        Field field = typedField(fieldName, Boolean.class, boolean.class);
        conditions.add(object -> Objects.equals(Realm.fieldValue(field, object), value));
        return this;
    }

    /**
     * The largest value of a numeric field among the matching objects (Long for integer fields,
     * Float or Double for those), or null when none matches.
     */
    public Number max(String fieldName) {
        Field field = typedField(fieldName, Long.class, long.class, Integer.class, int.class, Short.class,
                short.class, Byte.class, byte.class, Float.class, float.class, Double.class, double.class);
        Class<?> type = field.getType();
        boolean floating = type == float.class || type == Float.class || type == double.class || type == Double.class;
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.fieldValue(field, object);
            if (value != null && (max == null
                    || (floating ? value.doubleValue() > max.doubleValue() : value.longValue() > max.longValue()))) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        if (type == float.class || type == Float.class) {
            return max.floatValue();
        }
        return floating ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    public RealmResults<E> findAll() {
        List<E> matching = new ArrayList<>();
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                matching.add(object);
            }
        }
        return new RealmResults<>(realm, matching);
    }

    /** The first matching object (a stored one), or null. */
    public E findFirst() {
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(Object object) {
        for (Condition condition : conditions) {
            if (!condition.holds(object)) {
                return false;
            }
        }
        return true;
    }

    private Field typedField(String fieldName, Class<?>... types) {
        Field field = Realm.field(clazz, fieldName);
        for (Class<?> type : types) {
            if (field.getType() == type) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' in class '"
                + clazz.getSimpleName() + "' is of invalid type '" + field.getType().getSimpleName() + "'.");
    }
}
