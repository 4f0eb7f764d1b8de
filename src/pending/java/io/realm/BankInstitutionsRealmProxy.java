/*
 * Maps a Realm table of four columns (_id, registerDate, bankKey, bankName) onto the model class
 * it extends, so reads and writes on a managed instance go straight to the stored row. The nested
 * column-info class records each column's key from the schema, and the getters and setters go
 * through proxyState with those keys. Static helpers bring data in: copyOrUpdate either reuses a
 * row found by _id and overwrites it through update, or builds a new row through copy, while
 * insertAndGetKey and insertOrUpdateList write rows natively without making proxies.
 * createDetachedCopy goes the other way and fills a plain unmanaged model from a managed one. The
 * cache maps passed to these calls record the proxy or row key made for each input, and copy,
 * copyOrUpdate and insertOrUpdateList return or skip inputs already in them.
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
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Extends the model class so that a proxy can stand wherever a model is expected, and implements
 * RealmObjectProxy so that helpers such as copyOrUpdate can reach another object's proxyState
 * through realmGet$proxyState.
 */
public class BankInstitutionsRealmProxy
    extends mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel
    implements RealmObjectProxy, BankInstitutionsRealmInterface {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * instead of rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, yet the getters, setters, equals
     * and hashCode dereference them.
     */
    private BankInstitutionsColumnInfo columnInfo;
    private ProxyState<mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel> proxyState;

    /**
     * Holds the column key for each of the four fields, looked up by name in the schema, so that
     * the proxy methods index the row by key instead of by name.
     */
    static final class BankInstitutionsColumnInfo extends ColumnInfo {
        long idIndex;
        long registerDateIndex;
        long bankKeyIndex;
        long bankNameIndex;

        BankInstitutionsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 here equals the number of addColumnDetails calls below. Adding a column means
            // raising it and also extending copy, the schema builder and every read and write
            // helper in this class.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CoDiBankInstitutionsModel");
            this.idIndex = addColumnDetails("_id", "_id", objectSchemaInfo);
            this.registerDateIndex = addColumnDetails("registerDate", "registerDate", objectSchemaInfo);
            this.bankKeyIndex = addColumnDetails("bankKey", "bankKey", objectSchemaInfo);
            this.bankNameIndex = addColumnDetails("bankName", "bankName", objectSchemaInfo);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final BankInstitutionsColumnInfo src2 = (BankInstitutionsColumnInfo) src;
            final BankInstitutionsColumnInfo dst2 = (BankInstitutionsColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.registerDateIndex = src2.registerDateIndex;
            dst2.bankKeyIndex = src2.bankKeyIndex;
            dst2.bankNameIndex = src2.bankNameIndex;
        }
    }

    /**
     * Package-private: proxies are made through newProxyInstance and copyOrUpdate, which set up
     * the object context just before this constructor runs.
     */
    BankInstitutionsRealmProxy() {
        proxyState.k();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (BankInstitutionsColumnInfo) context.c();
        this.proxyState = new ProxyState<CoDiMessageModel>(this);
        proxyState.m(context.e());
        proxyState.n(context.f());
        proxyState.j(context.b());
        proxyState.l(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public long getId() {
        proxyState.e().h();
        return (long) proxyState.f().getLong(columnInfo.idIndex);
    }

    @Override
    public void setId(long value) {
        if (proxyState.g()) {
            // Primary Key
            return;
        }

        proxyState.e().h();
        throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public long getRegisterDate() {
        proxyState.e().h();
        return (long) proxyState.f().getLong(columnInfo.registerDateIndex);
    }

    @Override
    public void setRegisterDate(long value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            proxyState.f().getTable().G(columnInfo.registerDateIndex, proxyState.f().getObjectKey(), value, true);
            return;
        }

        proxyState.e().h();
        proxyState.f().setLong(columnInfo.registerDateIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public int getBankKey() {
        proxyState.e().h();
        // The column is read as a long and narrowed to int, which keeps the low 32 bits, so a
        // stored 4294967297 would come back as 1.
        return (int) proxyState.f().getLong(columnInfo.bankKeyIndex);
    }

    @Override
    public void setBankKey(int value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            proxyState.f().getTable().G(columnInfo.bankKeyIndex, proxyState.f().getObjectKey(), value, true);
            return;
        }

        proxyState.e().h();
        proxyState.f().setLong(columnInfo.bankKeyIndex, value);
    }

    @Override
    public String getBankName() {
        proxyState.e().h();
        return (java.lang.String) proxyState.f().getString(columnInfo.bankNameIndex);
    }

    @Override
    public void setBankName(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            // Null is refused in both branches, but here only after the c() check, so when
            // proxyState.c() is false a null returns quietly instead of throwing.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bankName' to null.");
            }
            proxyState.f().getTable().I(columnInfo.bankNameIndex, proxyState.f().getObjectKey(), value, true);
            return;
        }

        proxyState.e().h();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'bankName' to null.");
        }
        proxyState.f().setString(columnInfo.bankNameIndex, value);
    }

    /**
     * Declares the four properties this proxy expects, matching the 4 given to the Builder;
     * BankInstitutionsColumnInfo looks up its keys under these same names. _id alone gets true in
     * the first flag slot, and it is the column that copyOrUpdate and the insert helpers search by
     * value.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CoDiBankInstitutionsModel", false, 4, 0);
        // This one INTEGER type is reused for _id, registerDate and bankKey, while bankName passes
        // STRING directly.
        RealmFieldType fieldType = RealmFieldType.INTEGER;
        builder.b("", "_id", fieldType, true, false, true);
        builder.b("", "registerDate", fieldType, false, false, true);
        builder.b("", "bankKey", fieldType, false, false, true);
        builder.b("", "bankName", RealmFieldType.STRING, false, false, true);
        return builder.c();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static BankInstitutionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BankInstitutionsColumnInfo(schemaInfo);
    }

    /**
     * Sets the context from BaseRealm.B.get() with the realm, the row and the column info found
     * for the model class, builds the proxy, then calls a on the context; the constructor has to
     * run between those two calls.
     */
    static BankInstitutionsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(CoDiMessageModel.class), false, Collections.<String>emptyList());
        BankInstitutionsRealmProxy proxyObject = new BankInstitutionsRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Returns the input itself when it is already a proxy of a realm whose w() matches this one,
     * and throws IllegalArgumentException when the D fields of the two realms differ. After that,
     * a cache hit returns the proxy made earlier. With update true, the row whose _id equals the
     * input's id is looked up: if it is found, a proxy over it is cached and update overwrites its
     * columns. If it is not found, or update is false, copy inserts a new row.
     */
    public static CoDiMessageModel copyOrUpdate(Realm realm, BankInstitutionsColumnInfo columnInfo, CoDiMessageModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().e() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CoDiMessageModel) cachedRealmObject;
        }

        BankInstitutionsRealmProxy result = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n1(CoDiMessageModel.class);
            long pkColumnKey = columnInfo.idIndex;
            long pkColumnValue = object.getId();
            long rowKey = table.e(pkColumnKey, pkColumnValue);
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The finally makes sure a runs after g even when the constructor throws.
                try {
                    objectContext.g(realm, table.t(rowKey), columnInfo, false, Collections.<String>emptyList());
                    result = new BankInstitutionsRealmProxy();
                    // Cached before update runs, so if the same input turns up again with this
                    // cache, the check above returns this proxy.
                    cache.put(object, result);
                } finally {
                    objectContext.a();
                }
            }
        }
        // For example, with update true and an input whose id 42 matches no row, canUpdate turns
        // false and copy creates the row instead.
        return (canUpdate) ? update(realm, columnInfo, result, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes all four input fields into a fresh row through OsObjectBuilder, then wraps that row
     * with newProxyInstance and caches the proxy under the input object. The setters are bypassed,
     * which is how a primary key gets stored at all, since setId never stores one.
     */
    public static CoDiMessageModel copy(Realm realm, BankInstitutionsColumnInfo columnInfo, CoDiMessageModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CoDiMessageModel) cachedRealmObject;
        }

        Table table = realm.n1(CoDiMessageModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.idIndex, newObject.getId());
        builder.h(columnInfo.registerDateIndex, newObject.getRegisterDate());
        // bankKey goes through f because it is an int, while the two long fields use h and the
        // name uses l.
        builder.f(columnInfo.bankKeyIndex, newObject.getBankKey());
        builder.l(columnInfo.bankNameIndex, newObject.getBankName());

        BankInstitutionsRealmProxy managedCopy = newProxyInstance(realm, builder.m());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CoDiBankInstitutionsModel = proxy[");
        stringBuilder.append("{_id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registerDate:");
        stringBuilder.append(getRegisterDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankKey:");
        stringBuilder.append(getBankKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bankName:");
        stringBuilder.append(getBankName());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.e().w();
        String tableName = proxyState.f().getTable().q();
        long rowIndex = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (BankInstitutionsRealmProxy.class != o.getClass()) return false;

        BankInstitutionsRealmProxy aBankInstitutions = (BankInstitutionsRealmProxy)o;

        @SuppressWarnings("cast")
        String path = proxyState.e().w();
        @SuppressWarnings("cast")
        String otherPath = aBankInstitutions.proxyState.e().w();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (proxyState.e().F() != aBankInstitutions.proxyState.e().F()) return false;
        if (!proxyState.e().G.getVersionID().equals(aBankInstitutions.proxyState.e().G.getVersionID())) return false;

        String tableName = proxyState.f().getTable().q();
        @SuppressWarnings("cast")
        String otherTableName = aBankInstitutions.proxyState.f().getTable().q();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.f().getObjectKey() != aBankInstitutions.proxyState.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Here object is the managed proxy found by copyOrUpdate and copy is the caller's input. All
     * four input values, _id included, are loaded into an OsObjectBuilder for the table and
     * applied with n(), and the managed proxy is returned unchanged.
     */
    static CoDiMessageModel update(Realm realm, BankInstitutionsColumnInfo columnInfo,
        CoDiMessageModel object, CoDiMessageModel copy, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        Table table = realm.n1(CoDiMessageModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.idIndex, copy.getId());
        builder.h(columnInfo.registerDateIndex, copy.getRegisterDate());
        builder.f(columnInfo.bankKeyIndex, copy.getBankKey());
        builder.l(columnInfo.bankNameIndex, copy.getBankName());
        builder.n();
        return object;
    }

    /**
     * Writes the object as a row without creating a proxy and returns the row key. A proxy already
     * in this realm, with a matching w(), just returns its own key. Otherwise the row with the
     * same _id is reused, or created with that id if none exists, and its other three columns are
     * overwritten, so inserting id 9 twice leaves one row, not two.
     */
    public static long insertAndGetKey(Realm realm, CoDiMessageModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().e() != null
                && objProxy.realmGet$proxyState().e().w().equals(realm.w())) {
                return objProxy.realmGet$proxyState().f().getObjectKey();
            }
        }
        Table table = realm.n1(CoDiMessageModel.class);
        long tableNativePtr = table.getNativePtr();
        BankInstitutionsColumnInfo columnInfo = (BankInstitutionsColumnInfo) realm.y().f(CoDiMessageModel.class);
        long pkColumnKey = columnInfo.idIndex;
        long primaryKeyValue = object.getId();
        long rowKey = Table.NO_MATCH;
        if (Long.valueOf(primaryKeyValue) != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId());
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.getId());
        }
        // Unlike copy, this cache maps each input object to its row key rather than to a proxy.
        cache.put(object, rowKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.registerDateIndex, rowKey, object.getRegisterDate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.bankKeyIndex, rowKey, object.getBankKey(), false);
        String realmGet$bankName = object.getBankName();
        // A null name goes to nativeSetNull; any other value is stored as given.
        if (realmGet$bankName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bankNameIndex, rowKey, realmGet$bankName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bankNameIndex, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Follows the same per-object steps as insertAndGetKey, but looks up the table, its native
     * pointer and the column keys once before the loop. An object already in cache is skipped, so
     * a duplicate in the iterator is written once. An empty iterator writes nothing, and the row
     * keys are left in cache because nothing is returned.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        long tableNativePtr;
        long pkColumnKey;
        long primaryKeyValue;
        long rowKey;

        Table table = realm.n1(CoDiMessageModel.class);
        tableNativePtr = table.getNativePtr();
        BankInstitutionsColumnInfo columnInfo = (BankInstitutionsColumnInfo) realm.y().f(CoDiMessageModel.class);
        pkColumnKey = columnInfo.idIndex;
        while (objects.hasNext()) {
            CoDiMessageModel object = (CoDiMessageModel) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().e() != null
                  && objProxy.realmGet$proxyState().e().w().equals(realm.w())) {
                    cache.put(object, objProxy.realmGet$proxyState().f().getObjectKey());
                    continue;
                }
            }
            primaryKeyValue = object.getId();
            rowKey = Table.NO_MATCH;
            if (Long.valueOf(primaryKeyValue) != null) {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId());
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.getId());
            }
            cache.put(object, rowKey);
            Table.nativeSetLong(tableNativePtr, columnInfo.registerDateIndex, rowKey, object.getRegisterDate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.bankKeyIndex, rowKey, object.getBankKey(), false);
            String realmGet$bankName = object.getBankName();
            if (realmGet$bankName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bankNameIndex, rowKey, realmGet$bankName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bankNameIndex, rowKey, false);
            }
        }
    }

    /**
     * Builds a plain model holding the managed object's values, or returns null when currentDepth
     * exceeds maxDepth or the input is null. For example, an object cached at depth 2 and met
     * again at depth 1 has its entry lowered to 1 and its copy refilled, while meeting it at depth
     * 3 returns the cached copy untouched.
     */
    public static CoDiMessageModel createDetachedCopy(CoDiMessageModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CoDiMessageModel unmanagedObject;
        if (cachedObject == null) {
            // Object not in cache. Create the unmanaged copy.
            unmanagedObject = new CoDiMessageModel();
            // Put the CacheData in the cache before filling it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Object is already in cache. Reuse it only when it was reached at a shallower depth.
            if (currentDepth < cachedObject.a) {
                cachedObject.a = currentDepth;
                unmanagedObject = (CoDiMessageModel) cachedObject.b;
            } else {
                // No need to continue.
                return (CoDiMessageModel) cachedObject.b;
            }
        }
        Realm mgdRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().e();
        // Only the four column values are copied, through the model's own setters; there are no
        // linked objects to descend into.
        unmanagedObject.setId(realmObject.getId());
        unmanagedObject.setRegisterDate(realmObject.getRegisterDate());
        unmanagedObject.setBankKey(realmObject.getBankKey());
        unmanagedObject.setBankName(realmObject.getBankName());
        return unmanagedObject;
    }
}
