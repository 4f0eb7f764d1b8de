/*
 * Binds the StoredOperation model to rows of a Realm table whose schema is built here under the
 * name "Migration", with an integer "id" key and the string columns "countryCode" and
 * "mobileNumber". The accessors operationCode, description and title read and write those three
 * columns in that order. Every accessor goes through the row held by the ProxyState D and the
 * column keys in C. Na fills both fields lazily from the thread-local object context, so the
 * factory methods set that context with context.g before they construct a proxy and clear it with
 * context.a afterwards. Xd, Wd and fe copy an unmanaged object into a Realm, Zd makes an unmanaged
 * copy, and ce and de write rows directly through native table calls keyed by "id".
 */
package io.realm;

import ObmeVia.model3.StoredOperation;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ObmeVia_model3_StoredOperationRealmProxy extends StoredOperation
    implements RealmObjectProxy, ObmeVia_model3_StoredOperationRealmProxyInterface {

    /**
     * Holds the column keys of the "Migration" table: e for "id", f for "countryCode" and g for
     * "mobileNumber".
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;

        a_2(OsSchemaInfo schemaInfo) {
            // The 3 must match the number of columns looked up below.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Migration");
            this.e = this.a("id", "id", objectSchemaInfo);
            this.f = this.a("countryCode", "countryCode", objectSchemaInfo);
            this.g = this.a("mobileNumber", "mobileNumber", objectSchemaInfo);
        }

        /**
         * Copies the three column keys between two instances; both arguments are cast to a_2, so
         * passing any other ColumnInfo subtype throws ClassCastException.
         */
        @Override
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by be.
     */
    private static final OsObjectSchemaInfo B = ae();

    /**
     * Column keys used by every accessor; stays null until Na runs.
     */
    private a_2 C;
    /**
     * Null until Na runs; Na uses that null check to tell whether it has already been set up.
     */
    private ProxyState<StoredOperation> D;

    ObmeVia_model3_StoredOperationRealmProxy() {
        D.k();
    }

    /**
     * Returns early once D exists, so only the first call copies the context. It has to run while
     * a factory has set the context with context.g, because it takes the column info, realm, row
     * and the other values from there.
     */
    @Override
    public void Na() {
        if (D != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.C = (a_2) context.c();
        this.D = new ProxyState<>(this);
        D.m(context.e());
        D.n(context.f());
        D.j(context.b());
        D.l(context.d());
    }

    @Override
    public long realmGet$operationCode() {
        D.e().h();
        return D.f().getLong(C.e);
    }

    /**
     * Only the branch where D.g() is false throws. When D.g() is true the call returns without
     * writing, so the key value can never be changed through this setter.
     */
    @Override
    public void realmSet$operationCode(long value) {
        if (!D.g()) {
            D.e().h();
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$description() {
        D.e().h();
        return D.f().getString(C.f);
    }

    @Override
    public void realmSet$description(String value) {
        if (D.g()) {
            if (!D.c()) {
                return;
            }
            Row row = D.f();
            if (value == null) {
                row.getTable().H(C.f, row.getObjectKey(), true);
            } else {
                row.getTable().I(C.f, row.getObjectKey(), value, true);
            }
            return;
        }
        D.e().h();
        if (value == null) {
            D.f().setNull(C.f);
            return;
        }
        D.f().setString(C.f, value);
        return;
    }

    @Override
    public String realmGet$title() {
        D.e().h();
        return D.f().getString(C.g);
    }

    /**
     * Same two write paths as realmSet$description, but for the "mobileNumber" column, key C.g.
     */
    @Override
    public void realmSet$title(String value) {
        if (D.g()) {
            if (!D.c()) {
                return;
            }
            Row row = D.f();
            if (value == null) {
                row.getTable().H(C.g, row.getObjectKey(), true);
            } else {
                row.getTable().I(C.g, row.getObjectKey(), value, true);
            }
            return;
        }
        D.e().h();
        if (value == null) {
            D.f().setNull(C.g);
            return;
        }
        D.f().setString(C.g, value);
        return;
    }

    /**
     * A cache hit returns the proxy made earlier for the same source object, so an object reached
     * twice maps to one managed object. Otherwise it builds a new row from all three values and
     * wraps it with ee. The new proxy goes into the cache before it is returned, so later
     * references to the same object reuse it.
     */
    public static StoredOperation Wd(Realm realm, a_2 columnInfo, StoredOperation object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedObject = (RealmObjectProxy) cache.get(object);
        if (cachedObject != null) {
            return (StoredOperation) cachedObject;
        }
        Table table = realm.n1(StoredOperation.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.e, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode());

        builder.l(columnInfo.f, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$description());

        builder.l(columnInfo.g, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$title());

        Row row = builder.m();
        ObmeVia_model3_StoredOperationRealmProxy managedObject = ee(realm, row);
        cache.put(object, managedObject);

        return managedObject;
    }

    /**
     * An object that is already a proxy from a realm with an equal w() path is returned unchanged.
     * A proxy whose realm has a different D field throws instead. With update set, the row is
     * looked up by its "id" value. For example, if operationCode 7 already has a row, a proxy for
     * that row is made and fe overwrites its columns. A result of -1 clears update, and Wd then
     * creates a new row.
     */
    public static StoredOperation Xd(Realm realm, a_2 columnInfo, StoredOperation object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.f7().e() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy) object).f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        RealmObjectProxy cachedProxy = (RealmObjectProxy) cache.get(object);
        if (cachedProxy != null) {
            return (StoredOperation) cachedProxy;
        }
        StoredOperation realmObject = null;
        if (update) {
            Table table = realm.n1(StoredOperation.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = table.e(pkColumnIndex, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode());
            if (rowIndex == -1L) {
                update = false;
            } else {
                // The finally makes sure context.a runs even if building the proxy throws, so the
                // thread-local context never outlives this lookup.
                try {
                    context.g(realm, table.t(rowIndex), columnInfo, false, Collections.emptyList());
                    // The context set on the line above supplies the realm, row and column info
                    // this proxy's Na reads.
                    realmObject = new ObmeVia_model3_StoredOperationRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.a();
                }
            }
        }
        // The update flag reaching this line is still true only when an existing row was found and
        // realmObject was set.
        return update ? fe(realm, columnInfo, realmObject, object, cache, flags) : Wd(realm, columnInfo, object, update, cache, flags);
    }

    public static a_2 Yd(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * The cache records, for each managed object, the shallowest depth at which it was copied. For
     * example, an object first met at depth 2 is stored with a=2. Met again at depth 1, 1 < 2, so
     * the same unmanaged instance is refilled and a becomes 1. Met at depth 3, the stored copy is
     * returned as it is.
     */
    public static StoredOperation Zd(StoredOperation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Nothing to copy beyond the maximum depth or for a missing object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cacheData = cache.get(realmObject);
        StoredOperation unmanagedObject;
        if (cacheData == null) {
            unmanagedObject = new StoredOperation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cacheData.a) {
                return (StoredOperation) cacheData.b;
            }
            unmanagedObject = (StoredOperation) cacheData.b;
            cacheData.a = currentDepth;
        }
        ObmeVia_model3_StoredOperationRealmProxyInterface unmanagedCopy = (ObmeVia_model3_StoredOperationRealmProxyInterface) unmanagedObject;
        ObmeVia_model3_StoredOperationRealmProxyInterface realmSource = (ObmeVia_model3_StoredOperationRealmProxyInterface) realmObject;
        Realm objReal = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        unmanagedCopy.realmSet$operationCode(realmSource.realmGet$operationCode());
        unmanagedCopy.realmSet$description(realmSource.realmGet$description());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        return unmanagedObject;
    }

    /**
     * Sends all three values of newObject through the builder for the table. Unlike Wd, which
     * wraps the Row returned by m, this returns the realmObject passed in, so the caller gets the
     * proxy already bound to the row that Xd found.
     */
    static StoredOperation fe(Realm realm, a_2 columnInfo, StoredOperation realmObject, StoredOperation newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(StoredOperation.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.e, ((ObmeVia_model3_StoredOperationRealmProxyInterface) newObject).realmGet$operationCode());

        builder.l(columnInfo.f, ((ObmeVia_model3_StoredOperationRealmProxyInterface) newObject).realmGet$description());

        builder.l(columnInfo.g, ((ObmeVia_model3_StoredOperationRealmProxyInterface) newObject).realmGet$title());

        builder.n();
        return realmObject;
    }

    /**
     * Sets the thread-local context to this row and the realm's column info for StoredOperation,
     * builds the proxy, then clears the context.
     */
    static ObmeVia_model3_StoredOperationRealmProxy ee(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        context.g(realm, row, realm.y().f(StoredOperation.class), false, Collections.emptyList());
        ObmeVia_model3_StoredOperationRealmProxy proxy = new ObmeVia_model3_StoredOperationRealmProxy();
        context.a();
        return proxy;
    }

    private static OsObjectSchemaInfo ae() {
        // Declares 3 persisted properties and 0 computed ones, under the same names that a_2 looks
        // up.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Migration", false, 3, 0);
        // Only "id" is declared with INTEGER and with true flags; the two string columns have all
        // flags false.
        builder.b("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "countryCode", RealmFieldType.STRING, false, false, false);
        builder.b("", "mobileNumber", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    public static OsObjectSchemaInfo be() {
        return B;
    }

    /**
     * A proxy from a realm with an equal w() path only returns its existing object key. Any other
     * object is matched to a row by "id", and a row is created with that key when none is found.
     * For example, operationCode 42 with no row gives a new row with id 42. The row key is stored
     * in the cache, and both string columns are then written, null values as null.
     */
    public static long ce(Realm realm, StoredOperation object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.f7().e() != null && objectProxy.f7().e().w().equals(realm.w())) {
                return objectProxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(StoredOperation.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(StoredOperation.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex = -1L;
        Long primaryKeyValue = ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode());
        }
        cache.put(object, rowIndex);

        String realmGet$countryCode = ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$description();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$countryCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }

        String realmGet$mobileNumber = ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$title();
        if (realmGet$mobileNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$mobileNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies ce's row logic to each object in turn but returns nothing. An object already present
     * in the cache is skipped, so each object is written at most once per call. A proxy from the
     * same realm path only has its object key recorded.
     */
    public static void de(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(StoredOperation.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(StoredOperation.class);
        long pkColumnIndex = columnInfo.e;
        StoredOperation object = null;
        while (objects.hasNext()) {
            object = (StoredOperation) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                if (objectProxy.f7().e() != null && objectProxy.f7().e().w().equals(realm.w())) {
                    cache.put(object, objectProxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long rowIndex = -1L;
            Long primaryKeyValue = ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$operationCode());
            }
            cache.put(object, rowIndex);

            String realmGet$countryCode = ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$description();
            if (realmGet$countryCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$countryCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }

            String realmGet$mobileNumber = ((ObmeVia_model3_StoredOperationRealmProxyInterface) object).realmGet$title();
            if (realmGet$mobileNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$mobileNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }

        }
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // When s0.Vd rejects this proxy, no column is read. Otherwise the text looks like
        // "Migration = proxy[{id:5},{countryCode:null},{mobileNumber:abc}]".
        if (!s0.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Migration = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$operationCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobileNumber:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> f7() {
        return D;
    }

    /**
     * Combines the realm's w() string, the table name and the object key with the usual 17/31
     * scheme. The 64-bit key is folded into an int by XOR of its high and low halves. equals
     * compares these same three values, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = D.e().w();
        String tableName = D.f().getTable().q();
        long rowIndex = D.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a managed proxy never equals a plain StoredOperation.
        if (o == null || ObmeVia_model3_StoredOperationRealmProxy.class != o.getClass()) return false;
        ObmeVia_model3_StoredOperationRealmProxy aMigration = (ObmeVia_model3_StoredOperationRealmProxy)o;

        BaseRealm realm = D.e();
        BaseRealm otherRealm = aMigration.D.e();
        String path1 = realm.w();
        String path2 = otherRealm.w();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // Beyond the path, both realms must agree on F() and on the version ID of G before the
        // table and object key are compared.
        if (realm.F() != otherRealm.F()) {
            return false;
        }
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = D.f().getTable().q();
        String otherTableName = aMigration.D.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (D.f().getObjectKey() != aMigration.D.f().getObjectKey()) return false;

        return true;
    }
}
