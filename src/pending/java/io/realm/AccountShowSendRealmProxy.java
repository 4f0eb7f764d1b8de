/*
 * Realm proxy for AccountEntry that maps its two nullable string properties, numacc and estatus,
 * onto columns of the "AccountShowSend" table. newProxyInstance places the realm, row and column
 * info in a thread-local context, and realm$injectObjectContext pulls them into the new proxy's
 * ProxyState; every getter and setter then goes through that ProxyState. The static copy and
 * insert methods turn plain AccountEntry objects into rows, using a caller-supplied cache so an
 * object met twice gives one row. createDetachedCopy goes the other way, building plain objects
 * from managed ones up to a depth limit.
 */
package io.realm;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import mx.com.dradatro.bancadigital.profile.data.model.AccountEntry;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AccountShowSendRealmProxy extends mx.com.dradatro.bancadigital.profile.data.model.AccountEntry implements RealmObjectProxy, AccountShowSendRealmInterface {

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the two properties, taken from the thread-local context during injection and
     * used by every row access.
     */
    private AccountShowSendColumnInfo columnInfo;
    /**
     * Links this proxy to its realm and row; null until realm$injectObjectContext runs.
     */
    private ProxyState<mx.com.dradatro.bancadigital.profile.data.model.AccountEntry> proxyState;

    AccountShowSendRealmProxy() {
        // After this, setters write straight to the row instead of taking the default-value path
        // used during construction.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a second call from replacing state that is already set.
        if (proxyState != null) {
            return;
        }
        // Reads the context that newProxyInstance filled in just before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AccountShowSendRealmProxy.AccountShowSendColumnInfo) context.getColumnInfo();;
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$numacc() {
        // Realm validity is checked before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.numaccColumnIndex);
    }

    @Override
    public void realmSet$numacc(String value) {
        // Once construction is done, a value is written straight to the row, and null clears the
        // column.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.numaccColumnIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.numaccColumnIndex, value);
            }
            return;
        }

        // During construction a value is stored only when default values are accepted; the
        // trailing true marks it as a default write. Otherwise the value is dropped.
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numaccColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.numaccColumnIndex, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String realmGet$estatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.estatusColumnIndex);
    }

    @Override
    public void realmSet$estatus(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.estatusColumnIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.estatusColumnIndex, value);
            }
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.estatusColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.estatusColumnIndex, row.getObjectKey(), value, true);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The trailing 2 and 0 give two persisted and no computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "AccountShowSend", false, 2, 0);
        // All three flags are false, so neither column is a primary key, indexed or required,
        // which is why the setters and inserts may store null.
        builder.addPersistedProperty("", "numacc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "estatus", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static AccountShowSendColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountShowSendColumnInfo(schemaInfo);
    }

    public static AccountEntry copyOrUpdate(Realm realm, AccountShowSendColumnInfo columnInfo, AccountEntry object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed proxy from another thread is rejected, and one from a realm with this
        // path is returned unchanged instead of being copied again.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed copies made earlier in this operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AccountEntry) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static AccountEntry copy(Realm realm, AccountShowSendColumnInfo columnInfo, AccountEntry newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checking the cache first means a source object reached twice still gives only one new
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AccountEntry) cachedRealmObject;
        }
        Table table = realm.getTable(AccountEntry.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.numaccColumnIndex, newObject.realmGet$numacc());
        builder.addString(columnInfo.estatusColumnIndex, newObject.realmGet$estatus());
        // Creates the row from the two collected values and wraps it in a new proxy.
        AccountShowSendRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // The mapping is recorded so later references to the same source object reuse this copy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static long insertOrUpdate(Realm realm, AccountEntry object, Map<RealmModel, Long> cache) {
        // An object that already has a row in a realm with this path keeps that row; its key is
        // returned and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AccountEntry.class);
        long tableNativePtr = table.getNativePtr();
        AccountShowSendRealmProxy.AccountShowSendColumnInfo columnInfo = (AccountShowSendRealmProxy.AccountShowSendColumnInfo) realm.getSchema().getColumnInfo(AccountEntry.class);
        long objKey = OsObject.createRow(table);
        // The key goes into the cache before the columns are filled, so it is recorded from the
        // moment the row exists.
        cache.put(object, objKey);
        String realmGet$numacc = object.realmGet$numacc();
        // A null property clears the column rather than storing text; the final false marks these
        // as normal writes, not defaults.
        if (realmGet$numacc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numaccColumnIndex, objKey, realmGet$numacc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numaccColumnIndex, objKey, false);
        }
        String realmGet$estatus = object.realmGet$estatus();
        if (realmGet$estatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.estatusColumnIndex, objKey, realmGet$estatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estatusColumnIndex, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table pointer and column info are looked up once for the whole iterator, not per
        // object.
        Table table = realm.getTable(AccountEntry.class);
        long tableNativePtr = table.getNativePtr();
        AccountShowSendRealmProxy.AccountShowSendColumnInfo columnInfo = (AccountShowSendRealmProxy.AccountShowSendColumnInfo) realm.getSchema().getColumnInfo(AccountEntry.class);
        AccountEntry object = null;
        while (objects.hasNext()) {
            object = (AccountEntry) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator yields no
            // second row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A managed object in this realm only has its existing key recorded; no row is
                // created for it.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // Each remaining object gets a new row whose two columns are filled the same way as in
            // insertOrUpdate.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);

            String realmGet$numacc = object.realmGet$numacc();
            if (realmGet$numacc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numaccColumnIndex, objKey, realmGet$numacc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numaccColumnIndex, objKey, false);
            }

            String realmGet$estatus = object.realmGet$estatus();
            if (realmGet$estatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.estatusColumnIndex, objKey, realmGet$estatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.estatusColumnIndex, objKey, false);
            }
        }
    }

    public static AccountEntry createDetachedCopy(AccountEntry realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth starts at the caller's level; with maxDepth 0, a call at depth 0 copies the object
        // while a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AccountEntry unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new mx.com.dradatro.bancadigital.profile.data.model.AccountEntry();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // If the cached copy was made at the same or a shallower depth it is reused as is. If
            // it was made deeper, for example at depth 2 and now reached at depth 1, the same
            // instance is refilled and its recorded depth lowered to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (mx.com.dradatro.bancadigital.profile.data.model.AccountEntry) cachedObject.object;
            } else {
                unmanagedObject = (mx.com.dradatro.bancadigital.profile.data.model.AccountEntry) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        // The cast requires realmObject to be a managed proxy; a plain AccountEntry would fail
        // here.
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$numacc(realmObject.realmGet$numacc());
        unmanagedObject.realmSet$estatus(realmObject.realmGet$estatus());
        return unmanagedObject;
    }

    static AccountShowSendRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Column info comes from the realm schema; default values are refused and no fields are
        // excluded.
        context.set(realm, row, realm.getSchema().getColumnInfo(AccountEntry.class), false, Collections.<String>emptyList());
        // The constructor picks up the context just set through realm$injectObjectContext.
        AccountShowSendRealmProxy obj = new AccountShowSendRealmProxy();
        // Clearing the context stops later constructions on this thread from picking up this realm
        // and row.
        context.clear();
        return obj;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String toString() {
        // A deleted object or one whose realm is closed prints as "Invalid object" instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For numacc "123" and a null estatus the result is AccountShowSend =
        // proxy[{numacc:123},{estatus:null}], with null written out as text.
        StringBuilder stringBuilder = new StringBuilder("AccountShowSend = proxy[");
        stringBuilder.append("{numacc:");
        stringBuilder.append(realmGet$numacc() != null ? realmGet$numacc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estatus:");
        stringBuilder.append(realmGet$estatus() != null ? realmGet$estatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash comes from row identity (realm path, table name, object key) rather than from
        // field values, so editing numacc or estatus leaves it unchanged.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves; a key of 5 adds just
        // 5.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The exact class is required, so a plain AccountEntry never equals a proxy.
        if (AccountShowSendRealmProxy.class != o.getClass()) return false;

        AccountShowSendRealmProxy aAccountShowSend = (AccountShowSendRealmProxy)o;

        BaseRealm otherRealm = aAccountShowSend.proxyState.getRealm$realm();
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Besides matching paths, both realms must agree on being frozen and on their version, so
        // proxies for one row seen at different versions are unequal.
        if (proxyState.getRealm$realm().isFrozen() != otherRealm.isFrozen()) return false;
        if (!proxyState.getRealm$realm().sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAccountShowSend.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last test compares object keys, so only proxies for the same row in the same table
        // pass every check.
        if (proxyState.getRow$realm().getObjectKey() != aAccountShowSend.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the column keys of the AccountShowSend table as the realm schema reports them.
     */
    static final class AccountShowSendColumnInfo extends io.realm.internal.ColumnInfo {

        long numaccColumnIndex;
        long estatusColumnIndex;

        AccountShowSendColumnInfo(OsSchemaInfo schemaInfo) {
            // The base class is sized for the two columns added below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AccountShowSend");
            // Each call pairs a property name with its column in the "AccountShowSend" schema and
            // returns that column's key.
            this.numaccColumnIndex = addColumnDetails("numacc", "numacc", objectSchemaInfo);
            this.estatusColumnIndex = addColumnDetails("estatus", "estatus", objectSchemaInfo);
        }

        @Override
        protected final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
            final AccountShowSendColumnInfo src = (AccountShowSendColumnInfo) rawSrc;
            final AccountShowSendColumnInfo dst = (AccountShowSendColumnInfo) rawDst;
            dst.numaccColumnIndex = src.numaccColumnIndex;
            dst.estatusColumnIndex = src.estatusColumnIndex;
        }
    }
}
