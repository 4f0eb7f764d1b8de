/*
 * Maps SessionRecord objects onto rows of a table named CoDiNotificationsModel with nine columns,
 * and moves their values in both directions. The nested a_2 holds the column index of each field,
 * resolved once from the schema, and the getters, setters and bulk writers all address cells
 * through those indices. Static entry points copy unmanaged objects in (copyOrUpdate, insertNew,
 * updateUsingBuilder), write them straight to native tables (insert, insertAll), or copy managed
 * rows back out (createDetachedCopy). Proxy instances take their columnInfo and proxyState in Na
 * from the context returned by BaseRealm.B.get(), which newProxyInstance and copyOrUpdate pass to
 * g before constructing a proxy, followed by a call to a().
 */
package io.realm;

import ObmeVia.storage.SessionRecord;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The overridden realmGet$ and realmSet$ accessors go to the row held by proxyState rather than to
 * anything kept in SessionRecord itself, so an instance reflects the stored row.
 */
public class ObmeVia_storage_SessionRecordRealmProxy extends SessionRecord
    implements RealmObjectProxy, ObmeVia_storage_SessionRecordRealmProxyInterface {

    /**
     * super(9) matches the nine addColumnDetails calls below and the nine properties in
     * buildSchemaInfo; a new field has to be added in all three places and also copied in b.
     */
    static final class a_2 extends ColumnInfo {
        long idColumnIndex;
        long encStrColumnIndex;
        long registerDateColumnIndex;
        long isNotificationColumnIndex;
        long notificationMessageColumnIndex;
        long categoryColumnIndex;
        long notificationTypeColumnIndex;
        long isAccountColumnIndex;
        long isCheckedColumnIndex;

        a_2(OsSchemaInfo schemaInfo) {
            super(9);
            // The schema entry is looked up under CoDiNotificationsModel, not SessionRecord, which
            // is the same name buildSchemaInfo gives the builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CoDiNotificationsModel");
            this.idColumnIndex = addColumnDetails("_id", "_id", objectSchemaInfo);
            this.encStrColumnIndex = addColumnDetails("encStr", "encStr", objectSchemaInfo);
            this.registerDateColumnIndex = addColumnDetails("registerDate", "registerDate", objectSchemaInfo);
            this.isNotificationColumnIndex = addColumnDetails("isNotification", "isNotification", objectSchemaInfo);
            this.notificationMessageColumnIndex = addColumnDetails("notificationMessage", "notificationMessage", objectSchemaInfo);
            this.categoryColumnIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.notificationTypeColumnIndex = addColumnDetails("notificationType", "notificationType", objectSchemaInfo);
            this.isAccountColumnIndex = addColumnDetails("isAccount", "isAccount", objectSchemaInfo);
            this.isCheckedColumnIndex = addColumnDetails("isChecked", "isChecked", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments must be a_2 or the casts throw
         * ClassCastException, and an index field left out here would keep its old value in dst.
         */
        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.encStrColumnIndex = srcInfo.encStrColumnIndex;
            dstInfo.registerDateColumnIndex = srcInfo.registerDateColumnIndex;
            dstInfo.isNotificationColumnIndex = srcInfo.isNotificationColumnIndex;
            dstInfo.notificationMessageColumnIndex = srcInfo.notificationMessageColumnIndex;
            dstInfo.categoryColumnIndex = srcInfo.categoryColumnIndex;
            dstInfo.notificationTypeColumnIndex = srcInfo.notificationTypeColumnIndex;
            dstInfo.isAccountColumnIndex = srcInfo.isAccountColumnIndex;
            dstInfo.isCheckedColumnIndex = srcInfo.isCheckedColumnIndex;
        }
    }

    /**
     * Built once when the class is initialized; getSchemaInfo hands back this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo SCHEMA_INFO = buildSchemaInfo();

    /**
     * Both stay null until Na runs, and every accessor dereferences proxyState, so they must be
     * set before any getter or setter is used.
     */
    private a_2 columnInfo;
    private ProxyState<SessionRecord> proxyState;

    ObmeVia_storage_SessionRecordRealmProxy() {
        proxyState.k();
    }

    /**
     * Builds a new row from the nine values of unmanagedObject, in the same column order as a_2.
     * The cache check comes first, so an object met twice during one copy produces one row and the
     * second call returns the first proxy.
     */
    public static SessionRecord insertNew(Realm realm, a_2 columnInfo, SessionRecord unmanagedObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(unmanagedObject);
        if (cachedRealmObject != null) {
            return (SessionRecord) cachedRealmObject;
        }

        Table table = realm.n1(SessionRecord.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.idColumnIndex, unmanagedObject.realmGet$_id());
        builder.l(columnInfo.encStrColumnIndex, unmanagedObject.realmGet$encStr());
        builder.h(columnInfo.registerDateColumnIndex, unmanagedObject.realmGet$registerDate());
        builder.a(columnInfo.isNotificationColumnIndex, unmanagedObject.realmGet$isNotification());
        builder.l(columnInfo.notificationMessageColumnIndex, unmanagedObject.realmGet$notificationMessage());
        builder.l(columnInfo.categoryColumnIndex, unmanagedObject.realmGet$category());
        builder.f(columnInfo.notificationTypeColumnIndex, unmanagedObject.realmGet$notificationType());
        builder.a(columnInfo.isAccountColumnIndex, unmanagedObject.realmGet$isAccount());
        builder.a(columnInfo.isCheckedColumnIndex, unmanagedObject.realmGet$isChecked());

        // The row returned by builder.m() is wrapped by newProxyInstance, then recorded in cache
        // against the source object so later lookups reuse this proxy.
        ObmeVia_storage_SessionRecordRealmProxy managedObject = newProxyInstance(realm, builder.m());
        cache.put(unmanagedObject, managedObject);
        return managedObject;
    }

    /**
     * Returns a proxy for object in realm. If object is already a proxy and passes the
     * RealmObject.Sd check, it is returned unchanged when its realm's w() equals this realm's w(),
     * and a differing D raises IllegalArgumentException. Otherwise, with update true, the row with
     * the same _id is looked up: a match is overwritten through updateUsingBuilder, and no match
     * falls back to insertNew.
     */
    public static SessionRecord copyOrUpdate(Realm realm, a_2 columnInfo, SessionRecord object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.f7().e() != null) {
                final BaseRealm otherRealm = objProxy.f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // w() is compared with equals, so two realm instances with equal w() values count
                // as the same target and no copy is made.
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        // objectContext is only used when update is true and a row with this _id already exists.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SessionRecord) cachedRealmObject;
        }

        ObmeVia_storage_SessionRecordRealmProxy realmObject = null;
        boolean canUpdate = update;
        // Example: update true and a row with _id 42 present gives a proxy bound to that row, then
        // updateUsingBuilder; _id 42 absent sets canUpdate to false and the object goes to
        // insertNew. With update false no lookup is done at all.
        if (canUpdate) {
            Table table = realm.n1(SessionRecord.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = table.e(pkColumnIndex, object.realmGet$_id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The finally clause makes sure a() is reached even if g or the proxy
                    // constructor throws.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new ObmeVia_storage_SessionRecordRealmProxy();
                    // The source object is mapped to the proxy for the existing row before
                    // updateUsingBuilder writes the new values.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? updateUsingBuilder(realm, columnInfo, realmObject, object, cache, flags)
                                : insertNew(realm, columnInfo, object, update, cache, flags);
    }

    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Returns a plain SessionRecord holding the row's current values, or null when currentDepth is
     * past maxDepth or the input is null. The cache records, for each managed object, the
     * shallowest depth at which it was copied.
     */
    public static SessionRecord createDetachedCopy(SessionRecord realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SessionRecord unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SessionRecord();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: an object cached at depth 2 and met again at depth 3 returns the cached
            // copy at once; met at depth 1 instead, the same copy is reused, its depth lowered to
            // 1 and its fields refilled below.
            if (currentDepth >= cachedObject.a) {
                return (SessionRecord) cachedObject.b;
            }
            unmanagedObject = (SessionRecord) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).f7().e();
        // All nine fields are copied as plain values and no further createDetachedCopy call is
        // made, so currentDepth only drives the cache bookkeeping here.
        unmanagedObject.realmSet$_id(realmObject.realmGet$_id());
        unmanagedObject.realmSet$encStr(realmObject.realmGet$encStr());
        unmanagedObject.realmSet$registerDate(realmObject.realmGet$registerDate());
        unmanagedObject.realmSet$isNotification(realmObject.realmGet$isNotification());
        unmanagedObject.realmSet$notificationMessage(realmObject.realmGet$notificationMessage());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$notificationType(realmObject.realmGet$notificationType());
        unmanagedObject.realmSet$isAccount(realmObject.realmGet$isAccount());
        unmanagedObject.realmSet$isChecked(realmObject.realmGet$isChecked());
        return unmanagedObject;
    }

    /**
     * Declares CoDiNotificationsModel with nine properties in the same order as a_2. _id, an
     * INTEGER, is the only one whose first flag is true, and it is the column copyOrUpdate, insert
     * and insertAll search for an existing row.
     */
    private static OsObjectSchemaInfo buildSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CoDiNotificationsModel", false, 9, 0);
        builder.b("", "_id", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "encStr", RealmFieldType.STRING, false, false, true);
        builder.b("", "registerDate", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "isNotification", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "notificationMessage", RealmFieldType.STRING, false, false, true);
        builder.b("", "category", RealmFieldType.STRING, false, false, true);
        builder.b("", "notificationType", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "isAccount", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "isChecked", RealmFieldType.BOOLEAN, false, false, true);
        return builder.c();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return SCHEMA_INFO;
    }

    /**
     * Writes object through native table calls without building proxies, returns the row index and
     * records it in cache. A proxy already in this realm (same w()) just returns its own object
     * key. Otherwise the row is found by _id or created with createRowWithPrimaryKey, so inserting
     * an _id that already exists overwrites that row's other columns instead of adding a second
     * row.
     */
    public static long insert(Realm realm, SessionRecord object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.Sd(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.f7().e() != null && objProxy.f7().e().w().equals(realm.w())) {
                return objProxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(SessionRecord.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(SessionRecord.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = Table.NO_MATCH;
        if (Long.valueOf(object.realmGet$_id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$_id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$_id());
        }
        // The row index is cached before the columns are filled.
        cache.put(object, rowIndex);
        // Each string column is written with nativeSetString when it has a value and with
        // nativeSetNull when the getter returns null.
        String realmGet$encStr = object.realmGet$encStr();
        if (realmGet$encStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.encStrColumnIndex, rowIndex, realmGet$encStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.encStrColumnIndex, rowIndex, false);
        }
        // registerDate is written as a long directly; notificationType below is an int widened to
        // long for the same call.
        Table.nativeSetLong(tableNativePtr, columnInfo.registerDateColumnIndex, rowIndex, object.realmGet$registerDate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNotificationColumnIndex, rowIndex, object.realmGet$isNotification(), false);
        String realmGet$notificationMessage = object.realmGet$notificationMessage();
        if (realmGet$notificationMessage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificationMessageColumnIndex, rowIndex, realmGet$notificationMessage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notificationMessageColumnIndex, rowIndex, false);
        }
        String realmGet$category = object.realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.notificationTypeColumnIndex, rowIndex, object.realmGet$notificationType(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAccountColumnIndex, rowIndex, object.realmGet$isAccount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedColumnIndex, rowIndex, object.realmGet$isChecked(), false);
        return rowIndex;
    }

    /**
     * Runs the same per-object steps as insert for each element, reading the table, its native
     * pointer and columnInfo once before the loop. Elements already in cache are skipped, so an
     * object repeated in the iterator is written once, and proxies from this realm only have their
     * existing key recorded. Each element is cast to SessionRecord, so any other RealmModel type
     * throws ClassCastException. Row indices are reported only through cache.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(SessionRecord.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(SessionRecord.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        SessionRecord object = null;
        while (objects.hasNext()) {
            object = (SessionRecord) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.f7().e() != null && objProxy.f7().e().w().equals(realm.w())) {
                    cache.put(object, objProxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            if (Long.valueOf(object.realmGet$_id()) != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$_id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$_id());
            }
            cache.put(object, rowIndex);
            String realmGet$encStr = object.realmGet$encStr();
            if (realmGet$encStr != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.encStrColumnIndex, rowIndex, realmGet$encStr, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.encStrColumnIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.registerDateColumnIndex, rowIndex, object.realmGet$registerDate(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNotificationColumnIndex, rowIndex, object.realmGet$isNotification(), false);
            String realmGet$notificationMessage = object.realmGet$notificationMessage();
            if (realmGet$notificationMessage != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.notificationMessageColumnIndex, rowIndex, realmGet$notificationMessage, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.notificationMessageColumnIndex, rowIndex, false);
            }
            String realmGet$category = object.realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, realmGet$category, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.notificationTypeColumnIndex, rowIndex, object.realmGet$notificationType(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAccountColumnIndex, rowIndex, object.realmGet$isAccount(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCheckedColumnIndex, rowIndex, object.realmGet$isChecked(), false);
        }
    }

    /**
     * g receives the realm, the row and the SessionRecord column info, and Na later reads column
     * info and proxy state back from the context returned by BaseRealm.B.get(); the proxy is
     * constructed after g and before a().
     */
    static ObmeVia_storage_SessionRecordRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(SessionRecord.class), false, Collections.emptyList());
        ObmeVia_storage_SessionRecordRealmProxy obj = new ObmeVia_storage_SessionRecordRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Loads all nine values of newObject, _id included, into the builder and then calls
     * builder.n(). It returns realmObject, the proxy copyOrUpdate created for the matched row, so
     * the caller gets that same instance back.
     */
    static SessionRecord updateUsingBuilder(Realm realm, a_2 columnInfo,
                                            SessionRecord realmObject,
                                            SessionRecord newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        Table table = realm.n1(SessionRecord.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.idColumnIndex, newObject.realmGet$_id());
        builder.l(columnInfo.encStrColumnIndex, newObject.realmGet$encStr());
        builder.h(columnInfo.registerDateColumnIndex, newObject.realmGet$registerDate());
        builder.a(columnInfo.isNotificationColumnIndex, newObject.realmGet$isNotification());
        builder.l(columnInfo.notificationMessageColumnIndex, newObject.realmGet$notificationMessage());
        builder.l(columnInfo.categoryColumnIndex, newObject.realmGet$category());
        builder.f(columnInfo.notificationTypeColumnIndex, newObject.realmGet$notificationType());
        builder.a(columnInfo.isAccountColumnIndex, newObject.realmGet$isAccount());
        builder.a(columnInfo.isCheckedColumnIndex, newObject.realmGet$isChecked());

        builder.n();
        return realmObject;
    }

    /**
     * Each getter calls proxyState.e().h() first and then reads the cell at its column index from
     * the row that proxyState.f() returns.
     */
    @Override
    public boolean realmGet$isChecked() {
        proxyState.e().h();
        return (boolean) proxyState.f().getBoolean(columnInfo.isCheckedColumnIndex);
    }

    @Override
    public boolean realmGet$isAccount() {
        proxyState.e().h();
        return (boolean) proxyState.f().getBoolean(columnInfo.isAccountColumnIndex);
    }

    /**
     * The (int) cast keeps only the low 32 bits of the stored long: a stored 4294967297 (2^32 + 1)
     * reads back as 1.
     */
    @Override
    public int realmGet$notificationType() {
        proxyState.e().h();
        return (int) proxyState.f().getLong(columnInfo.notificationTypeColumnIndex);
    }

    /**
     * Sets columnInfo and proxyState on the first call only; later calls return at the null check,
     * so a proxy stays bound to the first context it read. The column info taken from the context
     * must be an a_2 or the cast throws ClassCastException.
     */
    @Override
    public void Na() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        columnInfo = (a_2) objectContext.c();
        proxyState = new ProxyState<SessionRecord>(this);
        proxyState.m(objectContext.e());
        proxyState.n(objectContext.f());
        proxyState.j(objectContext.b());
        proxyState.l(objectContext.d());
    }

    /**
     * Setters pick one of two paths with proxyState.g(). When g() is true the write goes through
     * the row's table with the object key and is dropped without error if c() is false; otherwise
     * proxyState.e().h() runs first and the value is set on the row directly. Null is rejected on
     * both paths with IllegalArgumentException before anything is written.
     */
    @Override
    public void realmSet$category(String str) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
            }
            row.getTable().I(columnInfo.categoryColumnIndex, row.getObjectKey(), str, true);
        } else {
            proxyState.e().h();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'category' to null.");
            }
            proxyState.f().setString(columnInfo.categoryColumnIndex, str);
        }
    }

    /**
     * Same two-path pattern as realmSet$category, with no null check because a boolean cannot be
     * null.
     */
    @Override
    public void realmSet$isAccount(boolean z) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            row.getTable().D(columnInfo.isAccountColumnIndex, row.getObjectKey(), z, true);
        } else {
            proxyState.e().h();
            proxyState.f().setBoolean(columnInfo.isAccountColumnIndex, z);
        }
    }

    @Override
    public String realmGet$notificationMessage() {
        proxyState.e().h();
        return (java.lang.String) proxyState.f().getString(columnInfo.notificationMessageColumnIndex);
    }

    @Override
    public boolean realmGet$isNotification() {
        proxyState.e().h();
        return (boolean) proxyState.f().getBoolean(columnInfo.isNotificationColumnIndex);
    }

    @Override
    public String realmGet$encStr() {
        proxyState.e().h();
        return (java.lang.String) proxyState.f().getString(columnInfo.encStrColumnIndex);
    }

    @Override
    public void realmSet$isNotification(boolean z) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            row.getTable().D(columnInfo.isNotificationColumnIndex, row.getObjectKey(), z, true);
        } else {
            proxyState.e().h();
            proxyState.f().setBoolean(columnInfo.isNotificationColumnIndex, z);
        }
    }

    /**
     * Same pattern as realmSet$category, with the null check on _key for the encStr column.
     */
    @Override
    public void realmSet$encStr(String _key) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            if (_key == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'encStr' to null.");
            }
            row.getTable().I(columnInfo.encStrColumnIndex, row.getObjectKey(), _key, true);
        } else {
            proxyState.e().h();
            if (_key == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'encStr' to null.");
            }
            proxyState.f().setString(columnInfo.encStrColumnIndex, _key);
        }
    }

    /**
     * The int is widened to long on both paths, so a negative value such as -1 is stored as the
     * long -1.
     */
    @Override
    public void realmSet$notificationType(int i) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            row.getTable().G(columnInfo.notificationTypeColumnIndex, row.getObjectKey(), i, true);
        } else {
            proxyState.e().h();
            proxyState.f().setLong(columnInfo.notificationTypeColumnIndex, i);
        }
    }

    /**
     * Equal only when o is exactly this proxy class and both agree on w(), F(), the version ID of
     * G, the table name and the object key. A plain SessionRecord never equals a proxy, even with
     * identical field values, and the same row read at different version IDs does not compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ObmeVia_storage_SessionRecordRealmProxy.class != o.getClass()) {
            return false;
        }

        ObmeVia_storage_SessionRecordRealmProxy aCoDiNotificationsModel = (ObmeVia_storage_SessionRecordRealmProxy)o;

        BaseRealm realm = proxyState.e();
        BaseRealm otherRealm = aCoDiNotificationsModel.proxyState.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        if (realm.F() != otherRealm.F()) {
            return false;
        }
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = proxyState.f().getTable().q();
        String otherTableName = aCoDiNotificationsModel.proxyState.f().getTable().q();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }

        if (proxyState.f().getObjectKey() != aCoDiNotificationsModel.proxyState.f().getObjectKey()) {
            return false;
        }

        return true;
    }

    @Override
    public void realmSet$notificationMessage(String str) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificationMessage' to null.");
            }
            row.getTable().I(columnInfo.notificationMessageColumnIndex, row.getObjectKey(), str, true);
        } else {
            proxyState.e().h();
            if (str == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'notificationMessage' to null.");
            }
            proxyState.f().setString(columnInfo.notificationMessageColumnIndex, str);
        }
    }

    /**
     * Exposes proxyState; the static helpers call f7() on proxies passed in to reach their e() and
     * f().
     */
    @Override
    public ProxyState<?> f7() {
        return proxyState;
    }

    /**
     * Combines w(), the table name and the object key, all of which equals also compares, so equal
     * proxies hash alike. The long key is folded into an int by XOR of its halves: key 0x100000002
     * gives high 1 and low 2, so 3 enters the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e().w();
        String tableName = proxyState.f().getTable().q();
        long objectKey = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public void realmSet$isChecked(boolean z) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            row.getTable().D(columnInfo.isCheckedColumnIndex, row.getObjectKey(), z, true);
        } else {
            proxyState.e().h();
            proxyState.f().setBoolean(columnInfo.isCheckedColumnIndex, z);
        }
    }

    /**
     * On the path where g() is false, proxyState.e().h() runs and then RealmException is always
     * thrown, so _id cannot be changed through a proxy once its row exists.
     */
    @Override
    public void realmSet$_id(long j) {
        if (proxyState.g()) {

        } else {
            proxyState.e().h();
            throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$category() {
        proxyState.e().h();
        return (java.lang.String) proxyState.f().getString(columnInfo.categoryColumnIndex);
    }

    @Override
    public long realmGet$_id() {
        proxyState.e().h();
        return (long) proxyState.f().getLong(columnInfo.idColumnIndex);
    }

    /**
     * When RealmObject.Vd(this) is false the fixed text "Invalid object" is returned before any
     * getter is called. Otherwise every field is printed in schema order, for example
     * CoDiNotificationsModel = proxy[{_id:7},{encStr:x},...,{isChecked:false}].
     */
    @Override
    public String toString() {
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder("CoDiNotificationsModel = proxy[");
        stringBuilder.append("{_id:");
        stringBuilder.append(realmGet$_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{encStr:");
        stringBuilder.append(realmGet$encStr());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{registerDate:");
        stringBuilder.append(realmGet$registerDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNotification:");
        stringBuilder.append(realmGet$isNotification());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificationMessage:");
        stringBuilder.append(realmGet$notificationMessage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificationType:");
        stringBuilder.append(realmGet$notificationType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isAccount:");
        stringBuilder.append(realmGet$isAccount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isChecked:");
        stringBuilder.append(realmGet$isChecked());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Same two-path pattern as the other setters; the long goes to the table's G on the g() path
     * and to setLong otherwise.
     */
    @Override
    public void realmSet$registerDate(long j) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.f();
            row.getTable().G(columnInfo.registerDateColumnIndex, row.getObjectKey(), j, true);
        } else {
            proxyState.e().h();
            proxyState.f().setLong(columnInfo.registerDateColumnIndex, j);
        }
    }

    /**
     * Read with getLong and returned as is, without the narrowing that realmGet$notificationType
     * applies.
     */
    @Override
    public long realmGet$registerDate() {
        proxyState.e().h();
        return (long) proxyState.f().getLong(columnInfo.registerDateColumnIndex);
    }
}
