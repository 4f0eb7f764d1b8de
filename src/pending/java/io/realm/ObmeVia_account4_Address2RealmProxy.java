package io.realm;

import ObmeVia.account4.Address2;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObmeVia_account4_Address2RealmProxy extends Address2
    implements RealmObjectProxy, ObmeVia_account4_Address2RealmProxyInterface {

    /**
     * Holds the native column key of each of the nine DomicilioUsr columns, looked up by name in
     * the constructor. super(9) matches the nine addColumnDetails calls, so adding a column means
     * changing the count, the fields, copy and fe together.
     */
    static final class a_2 extends ColumnInfo {
        /**
         * e through m hold the keys for tipo, calle, colonia, codigoPostal, poblacion, estado,
         * pais, latitud and longitud, in that order. Every accessor and insert path reads them, so
         * each key must stay paired with its property name.
         */
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;
        long m;

        a_2(OsSchemaInfo schemaInfo) {
            super(9);
            // The lookup uses the internal class name, which must match the name given to the
            // builder in fe; the Java name Address2 plays no part here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DomicilioUsr");
            this.e = addColumnDetails("tipo", "tipo", objectSchemaInfo);
            this.f = addColumnDetails("calle", "calle", objectSchemaInfo);
            this.g = addColumnDetails("colonia", "colonia", objectSchemaInfo);
            this.h = addColumnDetails("codigoPostal", "codigoPostal", objectSchemaInfo);
            this.i = addColumnDetails("poblacion", "poblacion", objectSchemaInfo);
            this.j = addColumnDetails("estado", "estado", objectSchemaInfo);
            this.k = addColumnDetails("pais", "pais", objectSchemaInfo);
            this.l = addColumnDetails("latitud", "latitud", objectSchemaInfo);
            this.m = addColumnDetails("longitud", "longitud", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
        }
    }

    /**
     * Built once when the class loads, so every caller of ge shares one schema description and it
     * is never rebuilt.
     */
    private static final OsObjectSchemaInfo H = fe();

    private a_2 I;
    private ProxyState<Address2> J;

    ObmeVia_account4_Address2RealmProxy() {
        // Ends the construction phase in J. From then on the setters stop taking their
        // isUnderConstruction branch and write through the normal checked path.
        J.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Setup runs only once: a non-null J means the context was already injected, so a second
        // call keeps the original Realm and row.
        if (J != null) {
            return;
        }
        // The context is a per-thread value that je fills just before creating the proxy and
        // clears right after, so it only holds a row while inside that window.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        I = (a_2) context.getColumnInfo();
        J = new ProxyState<Address2>(this);
        J.setRealm$realm(context.getRealm());
        J.setRow$realm(context.getRow());
        J.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        J.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return J;
    }

    @Override
    public String realmGet$type() {
        // Each getter first checks the owning Realm and then reads the row by its column key. A
        // null stored in one of the nullable string columns comes back as null.
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.e);
    }

    @Override
    public void realmSet$type(String value) {
        // During construction, an assignment is dropped unless the context accepts default values.
        // Otherwise it is written to the table directly, with the trailing flag set to true,
        // rather than through the row's checked setters.
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.e, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.e, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        // Strings are nullable in fe, so a null argument clears the column with setNull instead of
        // being passed to setString. Every string setter below repeats this pattern with its own
        // column key.
        if (value == null) {
            J.getRow$realm().setNull(I.e);
        } else {
            J.getRow$realm().setString(I.e, value);
        }
    }

    @Override
    public String realmGet$street() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.f);
    }

    @Override
    public void realmSet$street(String value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.f, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.f, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        if (value == null) {
            J.getRow$realm().setNull(I.f);
        } else {
            J.getRow$realm().setString(I.f, value);
        }
    }

    @Override
    public String realmGet$neighborhood() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.g);
    }

    @Override
    public void realmSet$neighborhood(String value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.g, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.g, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        if (value == null) {
            J.getRow$realm().setNull(I.g);
        } else {
            J.getRow$realm().setString(I.g, value);
        }
    }

    @Override
    public String realmGet$postalCode() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.h);
    }

    @Override
    public void realmSet$postalCode(String value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.h, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.h, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        if (value == null) {
            J.getRow$realm().setNull(I.h);
        } else {
            J.getRow$realm().setString(I.h, value);
        }
    }

    @Override
    public String realmGet$city() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.i);
    }

    @Override
    public void realmSet$city(String value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.i, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.i, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        if (value == null) {
            J.getRow$realm().setNull(I.i);
        } else {
            J.getRow$realm().setString(I.i, value);
        }
    }

    @Override
    public String realmGet$state() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.j);
    }

    @Override
    public void realmSet$state(String value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.j, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.j, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        if (value == null) {
            J.getRow$realm().setNull(I.j);
        } else {
            J.getRow$realm().setString(I.j, value);
        }
    }

    @Override
    public String realmGet$country() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getString(I.k);
    }

    @Override
    public void realmSet$country(String value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            if (value == null) {
                row.getTable().setNull(I.k, row.getObjectKey(), true);
            } else {
                row.getTable().setString(I.k, row.getObjectKey(), value, true);
            }
            return;
        }

        J.getRealm$realm().checkIfValid();
        if (value == null) {
            J.getRow$realm().setNull(I.k);
        } else {
            J.getRow$realm().setString(I.k, value);
        }
    }

    @Override
    public double realmGet$latitude() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getDouble(I.l);
    }

    /**
     * Double columns are declared non-nullable in fe, so there is no null branch here or in realmSet$longitude.
     */
    @Override
    public void realmSet$latitude(double value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            // Follows the same construction-time branch as the string setters, but a primitive
            // double needs no null check.
            row.getTable().setDouble(I.l, row.getObjectKey(), value, true);
            return;
        }

        J.getRealm$realm().checkIfValid();
        J.getRow$realm().setDouble(I.l, value);
    }

    @Override
    public double realmGet$longitude() {
        J.getRealm$realm().checkIfValid();
        return J.getRow$realm().getDouble(I.m);
    }

    @Override
    public void realmSet$longitude(double value) {
        if (J.isUnderConstruction()) {
            if (!J.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = J.getRow$realm();
            row.getTable().setDouble(I.m, row.getObjectKey(), value, true);
            return;
        }

        J.getRealm$realm().checkIfValid();
        J.getRow$realm().setDouble(I.m, value);
    }

    private static OsObjectSchemaInfo fe() {
        // The builder is sized for nine persisted and zero computed properties, matching the nine
        // calls below. The final flag is false for the seven strings and true for the two doubles,
        // which is what makes only the doubles required.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "DomicilioUsr", false, 9, 0);
        builder.addPersistedProperty("", "tipo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "calle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "colonia", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "codigoPostal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "poblacion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "estado", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pais", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "latitud", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "longitud", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh one.
     */
    public static OsObjectSchemaInfo ge() {
        return H;
    }

    /**
     * Resolves column keys against the given schema on every call. The result is what the static
     * copy and insert methods below take as columnInfo.
     */
    public static a_2 de(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Creates a new DomicilioUsr row from an unmanaged object by reading its nine values into an
     * OsObjectBuilder and committing them in one createNewObject call. A source already in the
     * cache returns the copy made earlier rather than a second row. The new copy is cached under
     * the source so later calls in the same copy pass reuse it.
     */
    public static Address2 be(Realm realm, a_2 columnInfo, Address2 newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Address2) cachedRealmObject;
        }
        Table table = realm.getTable(Address2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, newObject.realmGet$type());
        builder.addString(columnInfo.f, newObject.realmGet$street());
        builder.addString(columnInfo.g, newObject.realmGet$neighborhood());
        builder.addString(columnInfo.h, newObject.realmGet$postalCode());
        builder.addString(columnInfo.i, newObject.realmGet$city());
        builder.addString(columnInfo.j, newObject.realmGet$state());
        builder.addString(columnInfo.k, newObject.realmGet$country());
        builder.addDouble(columnInfo.l, newObject.realmGet$latitude());
        builder.addDouble(columnInfo.m, newObject.realmGet$longitude());
        // je wraps the new row in a proxy; the cache entry is only made once the row exists.
        ObmeVia_account4_Address2RealmProxy managedCopy = je(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Decides whether copying is needed at all. A non-frozen managed object from the same Realm
     * file is returned as is, and one from a Realm on another thread is rejected with
     * IllegalArgumentException. Anything else, including frozen objects and objects from another
     * file on the same thread, goes through the cache and then be.
     */
    public static Address2 ce(Realm realm, a_2 columnInfo, Address2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread is compared before the path, so an object from another thread is
                // rejected even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Address2) cachedRealmObject;
        }
        return be(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a plain Address2 holding the managed object's current values. It returns null when
     * realmObject is null or currentDepth passes maxDepth, for example depth 2 with maxDepth 1.
     * The cache records the shallowest depth at which each source was copied.
     */
    public static Address2 ee(Address2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final Address2 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Address2();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // With an entry stored at minDepth 1, a call at depth 1 or 2 returns it at once. A
            // call at depth 0 falls through, reuses the same object, sets minDepth to 0 and copies
            // the nine values again.
            if (currentDepth >= cachedObject.minDepth) {
                //noinspection unchecked
                return (Address2) cachedObject.object;
            }
            unmanagedObject = (Address2) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final Address2 proxyObject = realmObject;
        final Address2 superObject = unmanagedObject;
        // This cast requires realmObject to be a RealmObjectProxy; a plain Address2 reaching this
        // line throws ClassCastException.
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        superObject.realmSet$type(proxyObject.realmGet$type());
        superObject.realmSet$street(proxyObject.realmGet$street());
        superObject.realmSet$neighborhood(proxyObject.realmGet$neighborhood());
        superObject.realmSet$postalCode(proxyObject.realmGet$postalCode());
        superObject.realmSet$city(proxyObject.realmGet$city());
        superObject.realmSet$state(proxyObject.realmGet$state());
        superObject.realmSet$country(proxyObject.realmGet$country());
        superObject.realmSet$latitude(proxyObject.realmGet$latitude());
        superObject.realmSet$longitude(proxyObject.realmGet$longitude());
        return unmanagedObject;
    }

    /**
     * Order matters here. The context is set before the proxy is created and cleared right after,
     * so realm$injectObjectContext on this thread can read it only for this row. Default values
     * are not accepted and no fields are excluded.
     */
    static ObmeVia_account4_Address2RealmProxy je(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Address2.class), false, Collections.<String>emptyList());
        ObmeVia_account4_Address2RealmProxy obj = new ObmeVia_account4_Address2RealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Inserts one object using native table writes and returns its object key. A non-frozen
     * managed object already in this Realm file is not copied; its existing key comes back
     * instead. Otherwise a new row is created and its key is cached under the object before any
     * value is written.
     */
    public static long he(Realm realm, Address2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Address2.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(Address2.class);
        // createRow yields the key that every following native setter targets, and all nine writes
        // use the same tableNativePtr captured above.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String tipo = object.realmGet$type();
        if (tipo != null) {
            // Each string column is written either as its value or as null. The trailing false
            // here differs from the true passed by the construction-time setters.
            Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, tipo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
        }
        String calle = object.realmGet$street();
        if (calle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, calle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        String colonia = object.realmGet$neighborhood();
        if (colonia != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, colonia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String codigoPostal = object.realmGet$postalCode();
        if (codigoPostal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, codigoPostal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        String poblacion = object.realmGet$city();
        if (poblacion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, poblacion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        String estado = object.realmGet$state();
        if (estado != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, estado, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
        }
        String pais = object.realmGet$country();
        if (pais != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, pais, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
        }
        // The two doubles have no null case and are always written as values.
        Table.nativeSetDouble(tableNativePtr, columnInfo.l, objKey, object.realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.m, objKey, object.realmGet$longitude(), false);
        return objKey;
    }

    /**
     * Batch form of he, with the table pointer and column keys fetched once for the whole
     * iterator. Managed objects already in this Realm file are cached under their existing key and
     * not copied. Every other object gets a new row filled the same way as in he, and nothing is
     * returned, so callers read the keys from cache.
     */
    public static void ie(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Address2.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.getSchema().getColumnInfo(Address2.class);
        Address2 object = null;
        while (objects.hasNext()) {
            object = (Address2) objects.next();
            // This check comes first, so an object already handled, whether in an earlier call or
            // earlier in this iterator, is skipped without reading its proxy state. Duplicates in
            // the iterator therefore produce one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String tipo = object.realmGet$type();
            if (tipo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, tipo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
            }
            String calle = object.realmGet$street();
            if (calle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, calle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String colonia = object.realmGet$neighborhood();
            if (colonia != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, colonia, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            String codigoPostal = object.realmGet$postalCode();
            if (codigoPostal != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, codigoPostal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            String poblacion = object.realmGet$city();
            if (poblacion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, poblacion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            String estado = object.realmGet$state();
            if (estado != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, estado, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
            }
            String pais = object.realmGet$country();
            if (pais != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, pais, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.l, objKey, object.realmGet$latitude(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.m, objKey, object.realmGet$longitude(), false);
        }
    }

    /**
     * Two proxies are equal only when they are the same class and share the Realm path, frozen
     * state, Realm version, q() result of their tables and object key. Because the version is
     * compared, the same row seen from two Realms at different versions is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ObmeVia_account4_Address2RealmProxy aDomicilioUsr = (ObmeVia_account4_Address2RealmProxy)o;

        String path = J.getRealm$realm().getPath();
        String otherPath = aDomicilioUsr.J.getRealm$realm().getPath();
        // The null-safe comparison treats two null paths as equal and a null path against a
        // non-null one as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (J.getRealm$realm().isFrozen() != aDomicilioUsr.J.getRealm$realm().isFrozen()) {
            return false;
        }
        OsSharedRealm.VersionID versionIDA = this.J.getRealm$realm().sharedRealm.getVersionID();
        OsSharedRealm.VersionID versionIDB = aDomicilioUsr.J.getRealm$realm().sharedRealm.getVersionID();
        if (!versionIDA.equals(versionIDB)) {
            return false;
        }

        String rowName = J.getRow$realm().getTable().q();
        String otherRowName = aDomicilioUsr.J.getRow$realm().getTable().q();
        if (rowName != null ? !rowName.equals(otherRowName) : otherRowName != null) return false;
        if (J.getRow$realm().getObjectKey() != aDomicilioUsr.J.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines path, q() result and object key with 17 and 31, leaving out frozen state and
     * version. Equal proxies still hash alike, because equals also checks these three values. The
     * long key is folded into an int by XORing its high half into its low half: key 4294967298
     * (2^32 + 2) gives 2^32 + 3, whose int cast is 3.
     */
    @Override
    public int hashCode() {
        String realmName = J.getRealm$realm().getPath();
        String tableName = J.getRow$realm().getTable().q();
        long objKey = J.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DomicilioUsr = proxy[");
        stringBuilder.append("{tipo:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calle:");
        stringBuilder.append(realmGet$street() != null ? realmGet$street() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colonia:");
        stringBuilder.append(realmGet$neighborhood() != null ? realmGet$neighborhood() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{codigoPostal:");
        stringBuilder.append(realmGet$postalCode() != null ? realmGet$postalCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{poblacion:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estado:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pais:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitud:");
        stringBuilder.append(realmGet$latitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitud:");
        stringBuilder.append(realmGet$longitude());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
