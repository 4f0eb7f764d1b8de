package io.realm;

import ObmeVia.model9.User;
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

/**
 * Managed proxy for User. Every accessor goes through the row held in D, using the column keys in
 * C, so Na must have bound both before any field is read or written.
 */
public class ObmeVia_model9_UserRealmProxy extends User
    implements RealmObjectProxy, ObmeVia_model9_UserRealmProxyInterface {

    /**
     * Column keys for the three User columns, looked up by name in the "User" object schema. The 3
     * passed to super matches the three columns added.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;

        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("User");
            this.e = addColumnDetails("id", "id", objectSchemaInfo);
            this.f = addColumnDetails("mName", "mName", objectSchemaInfo);
            this.g = addColumnDetails("mHotword", "mHotword", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dest) {
            final a_2 src2 = (a_2) src;
            final a_2 dest2 = (a_2) dest;
            dest2.e = src2.e;
            dest2.f = src2.f;
            dest2.g = src2.g;
        }
    }

    private a_2 C;
    private ProxyState<User> D;
    /**
     * Built once when the class loads. fe must declare the same three column names that a_2 looks
     * up.
     */
    private static final OsObjectSchemaInfo B = fe();

    ObmeVia_model9_UserRealmProxy() {
        D.k();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    public void Na() {
        if (D != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        C = (a_2) context.c();
        D = new ProxyState<>(this);
        D.setRealm$realm(context.e());
        D.setRow$realm(context.f());
        D.setAcceptDefaultValue$realm(context.b());
        D.setExcludeFields$realm(context.d());
    }

    @Override
    public Long realmGet$userId() {
        D.e().h();
        // A null id cell is returned as null rather than 0.
        if (D.f().isNull(C.e)) {
            return null;
        }
        return (java.lang.Long) D.f().getLong(C.e);
    }

    @Override
    public void realmSet$userId(java.lang.Long value) {
        // Outside D.g() this always throws, so the id can never change after the row exists.
        if (D.g()) {
            // default value of the primary key is always ignored.
            return;
        }

        D.e().h();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        D.e().h();
        return (java.lang.String) D.f().getString(C.f);
    }

    @Override
    public void realmSet$name(String value) {
        // While D.g() holds, the write goes to the table directly with the trailing true flag, and
        // it is dropped entirely unless D.c() also holds.
        if (D.g()) {
            if (!D.c()) {
                return;
            }
            final Row row = D.f();
            // A null value becomes a null cell and is never passed to the string setter.
            if (value == null) {
                row.getTable().H(C.f, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(C.f, row.getObjectKey(), value, true);
            return;
        }
        D.e().h();
        if (value == null) {
            D.f().setNull(C.f);
            return;
        }
        D.f().setString(C.f, value);
    }

    @Override
    public String realmGet$hotword() {
        D.e().h();
        return (java.lang.String) D.f().getString(C.g);
    }

    @Override
    public void realmSet$hotword(String value) {
        // Same rules as realmSet$name, applied to the mHotword column.
        if (D.g()) {
            if (!D.c()) {
                return;
            }
            final Row row = D.f();
            if (value == null) {
                row.getTable().H(C.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(C.g, row.getObjectKey(), value, true);
            return;
        }
        D.e().h();
        if (value == null) {
            D.f().setNull(C.g);
            return;
        }
        D.f().setString(C.g, value);
    }

    private static OsObjectSchemaInfo fe() {
        // The property count 3 must equal the number of b calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "User", false, 3, 0);
        builder.b("", "id", RealmFieldType.INTEGER, true, false, false);
        builder.b("", "mName", RealmFieldType.STRING, false, false, false);
        builder.b("", "mHotword", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    public static OsObjectSchemaInfo ge() {
        return B;
    }

    public static a_2 de(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Inserts a new managed row built from an unmanaged User. The cache is checked before the
     * insert and filled after it, so the same source object passed twice yields a single copy.
     */
    public static User be(Realm realm, a_2 columnInfo, User newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (User) cachedRealmObject;
        }
        Table table = realm.n1(User.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.h(columnInfo.e, newObject.realmGet$userId());
        builder.l(columnInfo.f, newObject.realmGet$name());
        builder.l(columnInfo.g, newObject.realmGet$hotword());
        ObmeVia_model9_UserRealmProxy managedCopy = je(realm, builder.m());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * A proxy already in a realm with the same w() is returned unchanged. A proxy from a realm
     * whose D differs is rejected before any lookup.
     */
    public static User ce(Realm realm, a_2 columnInfo, User object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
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
            return (User) cachedRealmObject;
        }
        ObmeVia_model9_UserRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.n1(User.class);
            long pkColumnKey = columnInfo.e;
            Number primaryKey = object.realmGet$userId();
            long objKey;
            // A null id is searched with f and a non-null id with e. Either returns -1 when no row
            // matches.
            if (primaryKey == null) {
                objKey = table.f(pkColumnKey);
            } else {
                objKey = table.e(pkColumnKey, primaryKey.longValue());
            }
            // With update set but no matching row, the call falls back to be, which inserts a new
            // row.
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                // The context is set only for the constructor call. The finally block clears it
                // even if construction throws, so later proxies do not pick up this row.
                try {
                    objectContext.set(realm, table.t(objKey), columnInfo, false, Collections.emptyList());
                    realmObject = new ObmeVia_model9_UserRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // The update path overwrites the existing row through ke; otherwise be creates a row.
        return canUpdate ? ke(realm, columnInfo, realmObject, object, cache, flags) : be(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Detaches a managed User into a plain User. Returns null for null input or when currentDepth
     * exceeds maxDepth.
     */
    public static User ee(User realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
            User unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new User();
                cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
            } else {
                // A copy cached at the same or a shallower depth is reused as it is. One cached
                // deeper is refilled and its depth lowered, for example cached at 2 and reached at
                // 1 gives a refill with the depth set to 1.
                if (currentDepth >= cachedObject.a) {
                    return (User) cachedObject.b;
                }
                unmanagedObject = (User) cachedObject.b;
                cachedObject.a = currentDepth;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
            unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
            unmanagedObject.realmSet$name(realmObject.realmGet$name());
            unmanagedObject.realmSet$hotword(realmObject.realmGet$hotword());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Upserts by primary key and returns the object key. A proxy already in a realm with the same
     * w() returns its own key and nothing is written.
     */
    public static long he(Realm realm, User object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(User.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(User.class);
        long pkColumnKey = columnInfo.e;
        long foundKey;
        if (object.realmGet$userId() == null) {
            foundKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            foundKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$userId());
        }
        // -1 means no row holds this id, so a row is created with the id set.
        long objKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$userId()) : foundKey;
        cache.put(object, objKey);
        String mName = object.realmGet$name();
        // Both string columns are always written, and null clears any earlier value, so the row
        // ends up matching object exactly.
        if (mName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, mName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        String mHotword = object.realmGet$hotword();
        if (mHotword != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, mHotword, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of he. Objects already in cache are skipped, so duplicates in the iterator are
     * written once. Every element must be a User or the cast throws.
     */
    public static void ie(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(User.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(User.class);
        long pkColumnKey = columnInfo.e;
        while (objects.hasNext()) {
            User object = (User) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                    cache.put(object, proxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long objKey;
            if (object.realmGet$userId() == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$userId());
            }
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$userId());
            }
            cache.put(object, objKey);
            String mName = object.realmGet$name();
            ObmeVia_model9_UserRealmProxyInterface proxyInterface;
            if (mName != null) {
                long nameColumnKey = columnInfo.f;
                proxyInterface = object;
                Table.nativeSetString(tableNativePtr, nameColumnKey, objKey, mName, false);
            } else {
                proxyInterface = object;
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String mHotword = proxyInterface.realmGet$hotword();
            if (mHotword != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, mHotword, false);
                continue;
            }
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
    }

    static ObmeVia_model9_UserRealmProxy je(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The context only carries the row into the ObmeVia_model9_UserRealmProxy constructor and is cleared right
        // afterwards.
        objectContext.set(realm, row, realm.y().f(User.class), false, Collections.emptyList());
        ObmeVia_model9_UserRealmProxy proxy = new ObmeVia_model9_UserRealmProxy();
        objectContext.a();
        return proxy;
    }

    /**
     * Writes every field of newObject into the row matching its id through builder.n(), then
     * returns the already-bound realmObject.
     */
    static User ke(Realm realm, a_2 columnInfo, User realmObject, User newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(User.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.h(columnInfo.e, ((ObmeVia_model9_UserRealmProxyInterface) newObject).realmGet$userId());
        builder.l(columnInfo.f, ((ObmeVia_model9_UserRealmProxyInterface) newObject).realmGet$name());
        builder.l(columnInfo.g, ((ObmeVia_model9_UserRealmProxyInterface) newObject).realmGet$hotword());

        builder.n();
        return realmObject;
    }

    @Override
    public ProxyState<?> f7() {
        return D;
    }

    @Override
    public int hashCode() {
        // Combines the realm path, table name and object key. Objects that equals accepts share
        // all three, so their hashes agree.
        String realmName = D.e().w();
        String tableName = D.f().getTable().q();
        long objectKey = D.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObmeVia_model9_UserRealmProxy.class != o.getClass()) return false;

        ObmeVia_model9_UserRealmProxy aUser = (ObmeVia_model9_UserRealmProxy) o;

        BaseRealm realm = this.D.e();
        BaseRealm otherRealm = aUser.D.e();
        String path1 = realm.w();
        String path2 = otherRealm.w();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A matching path is not enough: F() and the version ID must match too, so the same row
        // seen from different versions is not equal.
        if (realm.F() != otherRealm.F()) {
            return false;
        }
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = D.f().getTable().q();
        String otherTableName = aUser.D.f().getTable().q();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        return D.f().getObjectKey() == aUser.D.f().getObjectKey();
    }
}
