/*
 * Maps the SessionData model onto a table with six columns: an integer "id", which the copy and
 * insert helpers use as the primary key, and five nullable strings. The nested column-info class
 * resolves each field to a column key, and each proxy instance reads and writes those columns
 * through the row held by its state G, which Na builds from the context in BaseRealm.B when G is
 * still null. Static helpers build the schema (fe), copy objects into a Realm (ce, which picks ke
 * or be), copy them out to detached instances (ee), and upsert rows straight into the table by id
 * (he, ie). je and ce wrap a row in a new proxy by setting that context before construction and
 * clearing it afterwards.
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

/**
 * Realm proxy for the SessionData model.
 */
public class z3 extends ObmeVia.Session.SessionData
        implements RealmObjectProxy, a4 {

    /**
     * Holds one column key per field: e for id, f for mDeviceId, g for mTokenCode, h for mCookie,
     * i for mAesKey and j for mCertRealHash; every accessor and static helper indexes the row
     * through these six keys.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;

        /**
         * Looks up the "SessionData" object schema once, then stores what a(...) yields for each
         * field; the field name and column name are passed the same because the model's Java names
         * are the stored names.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SessionData");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("mDeviceId", "mDeviceId", objectSchemaInfo);
            this.g = a("mTokenCode", "mTokenCode", objectSchemaInfo);
            this.h = a("mCookie", "mCookie", objectSchemaInfo);
            this.i = a("mAesKey", "mAesKey", objectSchemaInfo);
            this.j = a("mCertRealHash", "mCertRealHash", objectSchemaInfo);
        }

        /**
         * Copies all six keys from src into dst; both arguments must be instances of this class,
         * or the casts throw ClassCastException.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final z3.a_2 src = (z3.a_2) rawSrc;
            final z3.a_2 dst = (z3.a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
        }
    }

    /**
     * F and G are filled together in Na and stay null until then, so every getter and setter
     * depends on Na having run first.
     */
    private z3.a_2 F;
    private ProxyState<ObmeVia.Session.SessionData> G;

    z3() {
        G.k();
    }

    /**
     * Returns at once if G already exists, so repeated calls keep the first state. Otherwise it
     * reads the object context, which je and ce fill through context.g just before constructing a
     * proxy. The cast to a_2 holds only because those callers pass this model's column info.
     */
    @Override
    public void Na() {
        if (G != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        F = (z3.a_2) context.c();
        G = new ProxyState<>(this);
        G.m(context.e());
        G.n(context.f());
        G.j(context.b());
        G.l(context.d());
    }

    /**
     * Checks isNull first so that a null id comes back as null instead of a number from getLong.
     */
    @SuppressWarnings("cast")
    @Override
    public Long a() {
        G.e().h();
        if (G.f().isNull(F.e)) {
            return null;
        }
        return (java.lang.Long) G.f().getLong(F.e);
    }

    /**
     * When G.g() is true the call returns without writing anything. Otherwise it calls G.e().h()
     * and then always throws, so a proxy's id can never be reassigned; new ids are set only when a
     * row is created in be, he or ie.
     */
    @Override
    public void j(Long value) {
        if (G.g()) {
            return;
        }
        else {
            G.e().h();
            // Primary key cannot be changed.
            throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns the stored string, or null for a null cell, after the same G.e().h() call that every
     * getter here makes before reading.
     */
    @SuppressWarnings("cast")
    @Override
    public String m6() {
        G.e().h();
        return (java.lang.String) G.f().getString(F.f);
    }

    @Override
    public void l5(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            Row row = G.f();
            if (value == null) {
                row.getTable().H(F.f, row.getObjectKey(), true);
            } else {
                row.getTable().I(F.f, row.getObjectKey(), value, true);
            }
        }
        else {
            G.e().h();
            if (value == null) {
                G.f().setNull(F.f);
                return;
            }
            G.f().setString(F.f, value);
        }
    }

    /**
     * Reads mTokenCode from column g; null is returned as is.
     */
    @SuppressWarnings("cast")
    @Override
    public String Cb() {
        G.e().h();
        return (java.lang.String) G.f().getString(F.g);
    }

    /**
     * Same two-branch write as l5, aimed at column g.
     */
    @Override
    public void C5(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            Row row = G.f();
            if (value == null) {
                row.getTable().H(F.g, row.getObjectKey(), true);
            } else {
                row.getTable().I(F.g, row.getObjectKey(), value, true);
            }
        }
        else {
            G.e().h();
            if (value == null) {
                G.f().setNull(F.g);
                return;
            }
            G.f().setString(F.g, value);
        }
    }

    /**
     * Reads mCookie from column h.
     */
    @SuppressWarnings("cast")
    @Override
    public String V9() {
        G.e().h();
        return (java.lang.String) G.f().getString(F.h);
    }

    /**
     * Same two-branch write as l5, aimed at column h.
     */
    @Override
    public void la(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            Row row = G.f();
            if (value == null) {
                row.getTable().H(F.h, row.getObjectKey(), true);
            } else {
                row.getTable().I(F.h, row.getObjectKey(), value, true);
            }
        }
        else {
            G.e().h();
            if (value == null) {
                G.f().setNull(F.h);
                return;
            }
            G.f().setString(F.h, value);
        }
    }

    /**
     * Reads mAesKey from column i.
     */
    @SuppressWarnings("cast")
    @Override
    public String K4() {
        G.e().h();
        return (java.lang.String) G.f().getString(F.i);
    }

    /**
     * Same two-branch write as l5, aimed at column i.
     */
    @Override
    public void p3(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            Row row = G.f();
            if (value == null) {
                row.getTable().H(F.i, row.getObjectKey(), true);
            } else {
                row.getTable().I(F.i, row.getObjectKey(), value, true);
            }
        }
        else {
            G.e().h();
            if (value == null) {
                G.f().setNull(F.i);
                return;
            }
            G.f().setString(F.i, value);
        }
    }

    /**
     * Reads mCertRealHash from column j.
     */
    @SuppressWarnings("cast")
    @Override
    public String m5() {
        G.e().h();
        return (java.lang.String) G.f().getString(F.j);
    }

    /**
     * Same two-branch write as l5, aimed at column j.
     */
    @Override
    public void ab(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            Row row = G.f();
            if (value == null) {
                row.getTable().H(F.j, row.getObjectKey(), true);
            } else {
                row.getTable().I(F.j, row.getObjectKey(), value, true);
            }
        }
        else {
            G.e().h();
            if (value == null) {
                G.f().setNull(F.j);
                return;
            }
            G.f().setString(F.j, value);
        }
    }

    /**
     * Returns "Invalid object" when RealmObject.Vd(this) is false; otherwise it lists every field,
     * printing "null" for empty ones, for example "SessionData =
     * proxy[{id:5},{mDeviceId:null},...]". Each non-null getter is called twice, once for the test
     * and once for the value.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SessionData = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(a() != null ? a() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDeviceId:");
        stringBuilder.append(m6() != null ? m6() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTokenCode:");
        stringBuilder.append(Cb() != null ? Cb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCookie:");
        stringBuilder.append(V9() != null ? V9() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mAesKey:");
        stringBuilder.append(K4() != null ? K4() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCertRealHash:");
        stringBuilder.append(m5() != null ? m5() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to the owning realm (f7().e()) and row (f7().f()) of a
     * proxy.
     */
    @Override
    public ProxyState<?> f7() {
        return G;
    }

    /**
     * Combines the realm path, the table name and the object key with the usual 17/31 scheme; the
     * key is folded to an int as k ^ (k >>> 32), so a key of 5 adds exactly 5. All three inputs
     * are also compared in equals, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = G.e().w();
        String tableName = G.f().getTable().q();
        long rowIndex = G.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have exactly this class and share the realm path, the
     * F() value, the version id, the table name and the object key. Proxies for the same row read
     * at different versions therefore compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (z3.class != o.getClass()) return false;

        z3 aSessionDataProxy = (z3)o;

        BaseRealm realm = G.e();
        BaseRealm otherRealm = aSessionDataProxy.G.e();
        String path1 = realm.w();
        String path2 = otherRealm.w();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = G.f().getTable().q();
        String otherTableName = aSessionDataProxy.G.f().getTable().q();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (G.f().getObjectKey() != aSessionDataProxy.G.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the schema built once by fe when the class was initialised.
     */
    public static OsObjectSchemaInfo ge() {
        return E;
    }

    private static final OsObjectSchemaInfo E = fe();

    /**
     * Describes six fields with the "SessionData" class name. Only id, of type INTEGER, is passed
     * true in the first flag, matching its use as the primary-key column in ce, he and ie; the
     * five strings are passed false in all three flags.
     */
    private static OsObjectSchemaInfo fe() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SessionData", false, 6, 0);
        builder.b("", "id", RealmFieldType.INTEGER, true, false, false);
        builder.b("", "mDeviceId", RealmFieldType.STRING, false, false, false);
        builder.b("", "mTokenCode", RealmFieldType.STRING, false, false, false);
        builder.b("", "mCookie", RealmFieldType.STRING, false, false, false);
        builder.b("", "mAesKey", RealmFieldType.STRING, false, false, false);
        builder.b("", "mCertRealHash", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    /**
     * Builds a fresh column-key set against the given schema.
     */
    public static z3.a_2 de(OsSchemaInfo schemaInfo) {
        return new z3.a_2(schemaInfo);
    }

    /**
     * Makes a detached copy, returning null for null input or when currentDepth exceeds maxDepth.
     * The cache maps each source object to its copy and the shallowest depth at which it was seen.
     * For example, an object cached at depth 1 and met again at depth 3 returns the earlier copy,
     * because 3 >= 1. One cached at depth 2 and met at depth 1 reuses that copy, records depth 1
     * and fills its fields again.
     */
    public static ObmeVia.Session.SessionData ee(ObmeVia.Session.SessionData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ObmeVia.Session.SessionData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ObmeVia.Session.SessionData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                //noinspection unchecked
                return (ObmeVia.Session.SessionData) cachedObject.b;
            } else {
                unmanagedObject = (ObmeVia.Session.SessionData) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        // Copies every field through the detached model's own setters; all six are plain values,
        // so the depth limit has nothing further to follow here.
        unmanagedObject.j(realmObject.a());
        //noinspection ConstantConditions
        unmanagedObject.l5(realmObject.m6());
        //noinspection ConstantConditions
        unmanagedObject.C5(realmObject.Cb());
        //noinspection ConstantConditions
        unmanagedObject.la(realmObject.V9());
        //noinspection ConstantConditions
        unmanagedObject.p3(realmObject.K4());
        //noinspection ConstantConditions
        unmanagedObject.ab(realmObject.m5());
        return unmanagedObject;
    }

    /**
     * Updates an existing row: it loads all six current values from newObject into the builder and
     * commits them with n(). It returns the proxy that ce already built for the matched row and
     * leaves the cache unchanged.
     */
    static ObmeVia.Session.SessionData ke(Realm realm, z3.a_2 columnInfo, ObmeVia.Session.SessionData realmObject, ObmeVia.Session.SessionData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(ObmeVia.Session.SessionData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.h(columnInfo.e, newObject.a());
        builder.l(columnInfo.f, newObject.m6());
        builder.l(columnInfo.g, newObject.Cb());
        builder.l(columnInfo.h, newObject.V9());
        builder.l(columnInfo.i, newObject.K4());
        builder.l(columnInfo.j, newObject.m5());

        builder.n();
        return realmObject;
    }

    /**
     * A proxy that Sd reports false for, owned by a realm with a different D, is rejected with
     * IllegalArgumentException. One whose realm has the same path is returned as it is. A cache
     * hit returns the proxy already made in this copy pass.
     */
    public static ObmeVia.Session.SessionData ce(Realm realm, z3.a_2 columnInfo, ObmeVia.Session.SessionData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f7().e() != null) {
                final BaseRealm otherRealm = realmObjectProxy.f7().e();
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
            return (ObmeVia.Session.SessionData) cachedRealmObject;
        }

        ObmeVia.Session.SessionData realmObject = null;
        boolean canUpdate = update;
        // With update set, it searches the id column (table.f for a null id, table.e for a value).
        // A match wraps that row in a new proxy and routes to ke; no match falls through to be,
        // which inserts a new row.
        if (canUpdate) {
            Table table = realm.n1(ObmeVia.Session.SessionData.class);
            long pkColumnIndex = columnInfo.e;
            Number value = object.a();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.f(pkColumnIndex);
            } else {
                rowIndex = table.e(pkColumnIndex, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Sets the row and column info that a new proxy's Na reads. The finally clears
                    // the context even if construction throws, so later constructions on this
                    // thread don't pick up this row.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new z3();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? ke(realm, columnInfo, realmObject, object, cache, flags) : be(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts a new row built from all six values and wraps it with je. Caching the result under
     * the source object makes a second request for the same object within one pass return that
     * same proxy instead of inserting twice.
     */
    public static ObmeVia.Session.SessionData be(Realm realm, z3.a_2 columnInfo, ObmeVia.Session.SessionData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObmeVia.Session.SessionData) cachedRealmObject;
        }

        Table table = realm.n1(ObmeVia.Session.SessionData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.h(columnInfo.e, newObject.a());
        builder.l(columnInfo.f, newObject.m6());
        builder.l(columnInfo.g, newObject.Cb());
        builder.l(columnInfo.h, newObject.V9());
        builder.l(columnInfo.i, newObject.K4());
        builder.l(columnInfo.j, newObject.m5());

        // Create the underlying object and cache it
        z3 realmObjectCopy = je(realm, builder.m());
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Upserts one object and returns its object key. A proxy already in this realm (same path)
     * returns its own key with no writes. Otherwise it finds the row by id, or creates one with
     * that id, records the key in the cache, and overwrites all five strings, writing null for
     * null values.
     */
    public static long he(Realm realm, ObmeVia.Session.SessionData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.f7().e();
            if (otherRealm != null && otherRealm.w().equals(realm.w())) {
                return realmObjectProxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ObmeVia.Session.SessionData.class);
        long tableNativePtr = table.getNativePtr();
        z3.a_2 columnInfo = (z3.a_2) realm.y().f(ObmeVia.Session.SessionData.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.a();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            // The object is non-null and primaryKeyValue was just checked, so the boxed id unboxes
            // safely for the int search.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((a4) object).a());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((a4) object).a());
        }
        cache.put(object, rowIndex);
        String realmGet$mDeviceId = ((a4) object).m6();
        if (realmGet$mDeviceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$mDeviceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$mTokenCode = ((a4) object).Cb();
        if (realmGet$mTokenCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$mTokenCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        String realmGet$mCookie = ((a4) object).V9();
        if (realmGet$mCookie != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$mCookie, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }
        String realmGet$mAesKey = ((a4) object).K4();
        if (realmGet$mAesKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$mAesKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$mCertRealHash = ((a4) object).m5();
        if (realmGet$mCertRealHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$mCertRealHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies the same upsert as he to each object from the iterator, sharing one table pointer
     * and column-key lookup. Objects already in the cache are skipped, so an object that appears
     * twice is written once.
     */
    public static void ie(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ObmeVia.Session.SessionData.class);
        long tableNativePtr = table.getNativePtr();
        z3.a_2 columnInfo = (z3.a_2) realm.y().f(ObmeVia.Session.SessionData.class);
        long pkColumnIndex = columnInfo.e;
        ObmeVia.Session.SessionData object = null;
        while (objects.hasNext()) {
            object = (ObmeVia.Session.SessionData) objects.next();
            // The cache both records results and prevents an object from being written again
            // within the same call.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                final BaseRealm otherRealm = realmObjectProxy.f7().e();
                if (otherRealm != null && otherRealm.w().equals(realm.w())) {
                    cache.put(object, realmObjectProxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((a4) object).a();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((a4) object).a());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((a4) object).a());
            }
            cache.put(object, rowIndex);
            String realmGet$mDeviceId = ((a4) object).m6();
            if (realmGet$mDeviceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$mDeviceId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            String realmGet$mTokenCode = ((a4) object).Cb();
            if (realmGet$mTokenCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$mTokenCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            String realmGet$mCookie = ((a4) object).V9();
            if (realmGet$mCookie != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$mCookie, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
            }
            String realmGet$mAesKey = ((a4) object).K4();
            if (realmGet$mAesKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$mAesKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
            String realmGet$mCertRealHash = ((a4) object).m5();
            if (realmGet$mCertRealHash != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$mCertRealHash, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
            }
        }
    }

    /**
     * Wraps an existing row: it sets the context with this model's column info, constructs the
     * proxy, then clears the context. The set must come before new z3() and the clear after it,
     * because Na takes its row and column keys from that context.
     */
    static z3 je(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        context.g(realm, row, realm.y().f(ObmeVia.Session.SessionData.class), false, Collections.<String> emptyList());
        z3 obj = new z3();
        context.a();
        return obj;
    }
}
