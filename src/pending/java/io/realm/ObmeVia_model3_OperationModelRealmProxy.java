/*
 * Binds OperationModel fields to a stored schema named "MigrationCode" that has an integer primary
 * key "id" and a nullable string "mCodigoBarra", and supplies static routines that copy, insert
 * and detach such objects. ae resolves an object in one of four ways: it returns it as is when it
 * is already managed under the same Realm path, reuses a cached copy, overwrites the row with the
 * same id through ie when update is set, or else builds a new row through Zd. fe and ge write
 * straight into the native table by primary key and record row keys in a caller-owned cache, while
 * ce makes depth-limited unmanaged copies. Each proxy takes its state from the thread-local object
 * context in Na, so that context must be filled before construction and cleared after it.
 */
package io.realm;

import io.realm.exceptions.RealmException;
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

public class ObmeVia_model3_OperationModelRealmProxy extends ObmeVia.Models.OperationModel
        implements RealmObjectProxy, ObmeVia_model3_OperationModelRealmProxyInterface {

    /**
     * Column keys of the two schema properties, looked up by name in the "MigrationCode" schema: e
     * for "id" and f for "mCodigoBarra"; the super call sizes the info for two columns.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("MigrationCode");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("mCodigoBarra", "mCodigoBarra", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
        }
    }

    /**
     * Column keys used by every accessor, set once in Na from the context.
     */
    private a_2 B;
    /**
     * Per-proxy state, null until Na runs; after that, Na returns early because this field is no
     * longer null.
     */
    private ProxyState<ObmeVia.Models.OperationModel> C;

    ObmeVia_model3_OperationModelRealmProxy() {
        C.k();
    }

    /**
     * Builds a new row from both values of object and wraps it in a managed proxy via he. The
     * cache is checked first, so a source reached twice in one copy maps to one new row, and the
     * new proxy is stored under the source object. The update argument is not read here.
     */
    public static ObmeVia.Models.OperationModel Zd(Realm realm, a_2 columnInfo, ObmeVia.Models.OperationModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ObmeVia.Models.OperationModel) cachedRealmObject;
        }
        Table table = realm.n1(ObmeVia.Models.OperationModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.e, object.realmGet$operationCode());
        builder.l(columnInfo.f, object.realmGet$description());

        Row row = builder.m();
        ObmeVia_model3_OperationModelRealmProxy realmObjectCopy = he(realm, row);
        cache.put(object, realmObjectCopy);

        return realmObjectCopy;
    }

    public static ObmeVia.Models.OperationModel ae(Realm realm, a_2 columnInfo, ObmeVia.Models.OperationModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object whose Realm has the same path is returned unchanged; a managed object
        // whose Realm has a different D is rejected before any write.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null) {
                BaseRealm otherRealm = proxy.f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ObmeVia.Models.OperationModel) cachedRealmObject;
        }

        ObmeVia.Models.OperationModel realmObject = null;
        boolean canUpdate = update;
        // With update set, look for the row whose "id" equals operationCode. A result of -1 means
        // no such row, so the flow drops to Zd and creates one; on a match, a proxy for that row
        // is cached and ie then overwrites its fields.
        if (canUpdate) {
            Table table = realm.n1(ObmeVia.Models.OperationModel.class);
            long pkColumnIndex = columnInfo.e;
            long rowIndex = table.e(pkColumnIndex, object.realmGet$operationCode());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The thread-local context is filled just before new ObmeVia_model3_OperationModelRealmProxy() so the proxy's Na()
                    // can pick it up. The finally clears it, so a later proxy never sees stale
                    // state.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new ObmeVia_model3_OperationModelRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? ie(realm, columnInfo, realmObject, object, cache, flags) : Zd(realm, columnInfo, object, update, cache, flags);
    }

    public static a_2 be(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Returns an unmanaged copy, or null past maxDepth or for a null source. The cache keeps the
     * shallowest depth at which each source was copied. A source first copied at depth 1 and met
     * again at depth 2 returns the cached copy. Met again at depth 0, the same instance is
     * refilled and its recorded depth drops to 0.
     */
    public static ObmeVia.Models.OperationModel ce(ObmeVia.Models.OperationModel realmObjectSource, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObjectSource == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObjectSource);
        ObmeVia.Models.OperationModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ObmeVia.Models.OperationModel();
            cache.put(realmObjectSource, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (ObmeVia.Models.OperationModel) cachedObject.b;
            }
            unmanagedObject = (ObmeVia.Models.OperationModel) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObjectSource).f7().e();
        unmanagedObject.realmSet$operationCode(realmObjectSource.realmGet$operationCode());
        unmanagedObject.realmSet$description(realmObjectSource.realmGet$description());
        return unmanagedObject;
    }

    private static OsObjectSchemaInfo de() {
        // Schema for class "MigrationCode" with 2 properties. "id" is the INTEGER primary key and
        // is required, and "mCodigoBarra" is a nullable STRING.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MigrationCode", false, 2, 0);
        builder.b("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "mCodigoBarra", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    public static OsObjectSchemaInfo ee() {
        return A;
    }

    /**
     * Inserts or updates one object by primary key without building a proxy, and returns the row
     * key. A managed object from the same path returns its own key at once. Otherwise the row with
     * the matching id is found or created, its key is cached, and mCodigoBarra is set, or nulled
     * when description is null.
     */
    public static long fe(Realm realm, ObmeVia.Models.OperationModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ObmeVia.Models.OperationModel.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ObmeVia.Models.OperationModel.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex = -1L;
        // The boxed value is never null, so the search always runs, and -1 means no row has this
        // id yet.
        if (Long.valueOf(object.realmGet$operationCode()) != null) rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$operationCode());
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Long.valueOf(object.realmGet$operationCode()));
        }
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$mCodigoBarra = object.realmGet$description();
        if (realmGet$mCodigoBarra != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$mCodigoBarra, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Does what fe does for each object from the iterator. Objects already in the cache are
     * skipped, so a duplicate is written only once. Each element is cast to OperationModel, so
     * another model type throws ClassCastException.
     */
    public static void ge(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ObmeVia.Models.OperationModel.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ObmeVia.Models.OperationModel.class);
        long pkColumnIndex = columnInfo.e;
        while (objects.hasNext()) {
            ObmeVia.Models.OperationModel object = (ObmeVia.Models.OperationModel) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && !RealmObject.Sd(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                        cache.put(object, Long.valueOf(proxy.f7().f().getObjectKey()));
                        continue;
                    }
                }
                long rowIndex = -1L;
                if (Long.valueOf(object.realmGet$operationCode()) != null) rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$operationCode());
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$operationCode());
                }
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$mCodigoBarra = object.realmGet$description();
                if (realmGet$mCodigoBarra != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$mCodigoBarra, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
            }
        }
    }

    /**
     * Built once at class load by de and handed out by ee.
     */
    private static final OsObjectSchemaInfo A = de();

    /**
     * Same context handshake as in ae, but with no finally. If objectContext.g or new ObmeVia_model3_OperationModelRealmProxy() throws,
     * the context is not cleared.
     */
    static ObmeVia_model3_OperationModelRealmProxy he(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(ObmeVia.Models.OperationModel.class), false, Collections.emptyList());
        ObmeVia_model3_OperationModelRealmProxy obj = new ObmeVia_model3_OperationModelRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Writes newObject's id and description through a builder and returns realmObject unchanged,
     * which is the proxy ae created for the matched row.
     */
    static ObmeVia.Models.OperationModel ie(Realm realm, a_2 columnInfo, ObmeVia.Models.OperationModel realmObject,
            ObmeVia.Models.OperationModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(ObmeVia.Models.OperationModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.e, newObject.realmGet$operationCode());
        builder.l(columnInfo.f, newObject.realmGet$description());
        builder.n();
        return realmObject;
    }

    @Override
    public void Na() {
        if (C != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        B = (a_2) objectContext.c();
        C = new ProxyState<>(this);
        C.m(objectContext.e());
        C.n(objectContext.f());
        C.j(objectContext.b());
        C.l(objectContext.d());
    }

    @Override
    public ProxyState<?> f7() {
        return C;
    }

    @Override
    public long realmGet$operationCode() {
        C.e().h();
        return C.f().getLong(B.e);
    }

    @Override
    public void realmSet$operationCode(long value) {
            // When C.g() is false the call throws, because "id" is a primary key; when it is true
            // the value is ignored.
            if (!(C.g())) {
                C.e().h();
                throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
            }
    }

    @Override
    public String realmGet$description() {
        C.e().h();
        return C.f().getString(B.f);
    }

    @Override
    public void realmSet$description(String value) {
        // While C.g() is false the row is written directly, and a null value becomes a column
        // null.
        if (!C.g()) {
            C.e().h();
            if (value == null) {
                C.f().setNull(B.f);
                return;
            }
            C.f().setString(B.f, value);
            return;
        }

        // Otherwise the write happens only when C.c() is true, and it goes through the row's table
        // with the object key and a final flag of true.
        if (!(C.c())) {
            return;
        }
        Row row = C.f();

        if (value == null) {
            row.getTable().H(B.f, row.getObjectKey(), true);
        } else {
            row.getTable().I(B.f, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String toString() {
        // Invalid objects get a placeholder and their row is never read. For id 5 and a null
        // mCodigoBarra, the result is "MigrationCode = proxy[{id:5},{mCodigoBarra:null}]".
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("MigrationCode = proxy[");
        stringbuilder.append("{id:");
        stringbuilder.append(realmGet$operationCode());
        stringbuilder.append("}");
        stringbuilder.append(",");
        stringbuilder.append("{mCodigoBarra:");
        stringbuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringbuilder.append("}");
        stringbuilder.append("]");
        return stringbuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = C.e().w();
        String tableName = C.f().getTable().q();
        long rowIndex = C.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObmeVia_model3_OperationModelRealmProxy.class != o.getClass()) return false;

        ObmeVia_model3_OperationModelRealmProxy aMigrationCode = (ObmeVia_model3_OperationModelRealmProxy)o;

        BaseRealm otherRealm = aMigrationCode.C.e();
        BaseRealm realm = C.e();
        String path1 = realm.w();
        String path2 = otherRealm.w();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = C.f().getTable().q();
        String otherTableName = aMigrationCode.C.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (C.f().getObjectKey() != aMigrationCode.C.f().getObjectKey()) return false;

        return true;
    }
}
