/*
 * Maps CoDiDataLocalModel2 objects onto rows of the CoDiLocalData table, which has 17 columns. The
 * static methods copy plain objects into a Realm (Ce, De, Le), write them straight to rows without
 * making proxies (Ie, Je), or copy a managed row back out to a plain object (Fe). The instance
 * methods read and write one bound row column by column. Column keys live in the nested a_2, built
 * from the schema that Ge describes once into P. De and Ke load the thread's BaseRealm.B context
 * just before running the constructor and clear it after, and Na copies that context into Q and R.
 * Each copy path fills a map supplied by the caller, so an object met twice maps to one proxy or
 * one row key.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Managed Realm proxy for the CoDiLocalData model.
public class mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy extends CoDiDataLocalModel2
        implements RealmObjectProxy, mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface {

    /**
     * Built once by Ge when the class loads; He hands out this same instance on every call, so the
     * schema is never rebuilt.
     */
    private static final OsObjectSchemaInfo P = Ge();

    /**
     * Column keys for the bound row's table, copied from the thread's object context in Na; every
     * getter and setter picks its column through it, for example Q.s for cb and Q.u for ser.
     */
    private mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 Q;
    /**
     * Binds this proxy to its realm and row; it is assigned only in Na, and the getters, setters,
     * equals, hashCode and f7 all go through it.
     */
    private ProxyState<CoDiDataLocalModel2> R;

    mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy() {
        // R is assigned only in Na, so Na must already have run on this instance when this line
        // executes, otherwise the call throws NullPointerException.
        R.k();
    }

    /**
     * Inserts a new row built from every field of object and returns a proxy bound to it. A hit in
     * cache returns the proxy made earlier in the same copy, so a source object reached twice
     * produces one row, not two; on a miss the new proxy is stored under object before returning.
     */
    public static CoDiDataLocalModel2 Ce(Realm realm, mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 columnInfo, CoDiDataLocalModel2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CoDiDataLocalModel2) cachedRealmObject;
        }

        Table table = realm.n1(CoDiDataLocalModel2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // _id goes in first through h with a long, isEnrolled through a with a boolean, and the 15
        // strings through l, each paired with its key from a_2.
        builder.h(columnInfo.e, object.realmGet$_id());
        builder.a(columnInfo.f, object.realmGet$isEnrolled());
        builder.l(columnInfo.g, object.realmGet$icu());
        builder.l(columnInfo.h, object.realmGet$keySource());
        builder.l(columnInfo.i, object.realmGet$userName());
        builder.l(columnInfo.j, object.realmGet$firstName());
        builder.l(columnInfo.k, object.realmGet$alias());
        builder.l(columnInfo.l, object.realmGet$mobile());
        builder.l(columnInfo.m, object.realmGet$idHardware());
        builder.l(columnInfo.n, object.realmGet$dv());
        builder.l(columnInfo.o, object.realmGet$maskKeySource());
        builder.l(columnInfo.p, object.realmGet$tokenBanxico());
        builder.l(columnInfo.q, object.realmGet$encryptTokenGoogle());
        builder.l(columnInfo.r, object.realmGet$nombreCDA());
        builder.l(columnInfo.s, object.realmGet$cb());
        builder.l(columnInfo.t, object.realmGet$trackKey());
        builder.l(columnInfo.u, object.realmGet$ser());

        // The row from builder.m() is handed to Ke, which wraps it in a fresh proxy while the
        // thread's object context is loaded.
        mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy proxyInstance = Ke(realm, builder.m());
        // Keying the cache by the source object, not by the proxy, is what lets later references
        // to that same source reuse this row.
        cache.put(object, proxyInstance);
        return proxyInstance;
    }

    /**
     * Copies object into realm and returns the managed result; when update is true it updates the
     * row that already has the same _id instead. Example: with update true and _id 42 already in
     * the table, the row found is bound to a new proxy and Le overwrites its columns; with _id 42
     * absent, or with update false, Ce inserts a new row.
     */
    public static CoDiDataLocalModel2 De(Realm realm, mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 columnInfo, CoDiDataLocalModel2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only a proxy that passes the !s0.Sd test and has a realm reaches the checks below; a
        // plain object, or a proxy from a realm with a different path but the same D, falls
        // through to the copy.
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null) {
                final BaseRealm otherRealm = proxy.f7().e();
                // Comparing D on both realms rejects a proxy whose realm differs on that field,
                // before any row is looked up or written.
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal paths mean the object already lives in this realm, so it is returned
                // unchanged and nothing is added to the cache.
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // A cache hit means this source was already handled earlier in the same operation;
        // returning that proxy keeps one managed object per source.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CoDiDataLocalModel2) cachedRealmObject;
        }

        mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy realmObject = null;
        // canUpdate starts as update and drops to false when no row has this _id, which sends the
        // call to Ce for an insert instead of Le.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n1(CoDiDataLocalModel2.class);
            long pkColumnKey = columnInfo.e;
            // The lookup uses the source's _id against the key column e; a result of -1 is treated
            // as no matching row.
            long rowIndex = table.e(pkColumnKey, object.realmGet$_id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The context must be set before `new mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy()` so that the proxy binds to this
                    // row. The `finally` clears it even if construction throws, so a later proxy
                    // on this thread cannot pick up this row.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy();
                    // Cached under the source object before Le runs, the same way Ce caches the
                    // proxies it creates on insert.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Le gets the proxy bound above and returns it; Ce is passed the original update flag,
        // although the lookup has already failed or was skipped.
        return (canUpdate) ? Le(realm, columnInfo, realmObject, object, cache, flags) : Ce(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a fresh a_2 by looking up each of the 17 column keys in schemaInfo; nothing is cached
     * here, so each call returns a new instance.
     */
    public static mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 Ee(OsSchemaInfo schemaInfo) {
        return new mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2(schemaInfo);
    }

    /**
     * Copies a managed object into a new plain CoDiDataLocalModel2 field by field, returning null
     * when realmObject is null or currentDepth exceeds maxDepth. For each source, the cache holds
     * the copy and the shallowest depth at which it was reached. Example: a source first copied at
     * depth 2 and met again at depth 1 has its copy refilled and its stored depth set to 1; met
     * again at depth 3, it returns the existing copy untouched.
     */
    public static CoDiDataLocalModel2 Fe(CoDiDataLocalModel2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CoDiDataLocalModel2 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CoDiDataLocalModel2();
            // The new copy is cached before its fields are filled, so any later lookup of the same
            // source in this operation finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is returned as is, with no
            // second pass over its fields.
            if (currentDepth >= cachedObject.a) {
                return (CoDiDataLocalModel2) cachedObject.b;
            }
            unmanagedObject = (CoDiDataLocalModel2) cachedObject.b;
            // Lowering the stored depth before refilling means a later visit at depth 1 or deeper
            // takes the early return above.
            cachedObject.a = currentDepth;
        }

        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();

        // All 17 fields are copied, _id included, each read through the source's getter.
        unmanagedObject.realmSet$_id(realmObject.realmGet$_id());
        unmanagedObject.realmSet$isEnrolled(realmObject.realmGet$isEnrolled());
        unmanagedObject.realmSet$icu(realmObject.realmGet$icu());
        unmanagedObject.realmSet$keySource(realmObject.realmGet$keySource());
        unmanagedObject.realmSet$userName(realmObject.realmGet$userName());
        unmanagedObject.realmSet$firstName(realmObject.realmGet$firstName());
        unmanagedObject.realmSet$alias(realmObject.realmGet$alias());
        unmanagedObject.realmSet$mobile(realmObject.realmGet$mobile());
        unmanagedObject.realmSet$idHardware(realmObject.realmGet$idHardware());
        unmanagedObject.realmSet$dv(realmObject.realmGet$dv());
        unmanagedObject.realmSet$maskKeySource(realmObject.realmGet$maskKeySource());
        unmanagedObject.realmSet$tokenBanxico(realmObject.realmGet$tokenBanxico());
        unmanagedObject.realmSet$encryptTokenGoogle(realmObject.realmGet$encryptTokenGoogle());
        unmanagedObject.realmSet$nombreCDA(realmObject.realmGet$nombreCDA());
        unmanagedObject.realmSet$cb(realmObject.realmGet$cb());
        unmanagedObject.realmSet$trackKey(realmObject.realmGet$trackKey());
        unmanagedObject.realmSet$ser(realmObject.realmGet$ser());

        return unmanagedObject;
    }

    /**
     * Describes the CoDiLocalData class, whose 17 properties appear in the same order that a_2
     * reads its keys; the 17 passed here matches the number of builder.b calls below. Only _id
     * gets true as the fourth argument, and _id is the column that De, Ie and Je search by.
     */
    private static OsObjectSchemaInfo Ge() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "CoDiLocalData", false, 17, 0);
        builder.b("", "_id", RealmFieldType.INTEGER, true, false, true);
        builder.b("", "isEnrolled", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "icu", RealmFieldType.STRING, false, false, true);
        builder.b("", "keySource", RealmFieldType.STRING, false, false, true);
        builder.b("", "userName", RealmFieldType.STRING, false, false, true);
        builder.b("", "firstName", RealmFieldType.STRING, false, false, true);
        builder.b("", "alias", RealmFieldType.STRING, false, false, true);
        builder.b("", "mobile", RealmFieldType.STRING, false, false, true);
        builder.b("", "idHardware", RealmFieldType.STRING, false, false, true);
        builder.b("", "dv", RealmFieldType.STRING, false, false, true);
        builder.b("", "maskKeySource", RealmFieldType.STRING, false, false, true);
        builder.b("", "tokenBanxico", RealmFieldType.STRING, false, false, true);
        builder.b("", "encryptTokenGoogle", RealmFieldType.STRING, false, false, true);
        builder.b("", "nombreCDA", RealmFieldType.STRING, false, false, true);
        builder.b("", "cb", RealmFieldType.STRING, false, false, true);
        builder.b("", "trackKey", RealmFieldType.STRING, false, false, true);
        builder.b("", "ser", RealmFieldType.STRING, false, false, true);
        return builder.c();
    }

    /**
     * Returns P, so every caller shares the one schema object built by Ge.
     */
    public static OsObjectSchemaInfo He() {
        return P;
    }

    /**
     * Writes object into the CoDiLocalData table and returns its row key without creating a proxy.
     * A proxy already managed by a realm with the same path just returns its own object key and
     * writes nothing. Otherwise the row with this _id is found or created, its key is put in
     * cache, and every non-key column is overwritten from the object.
     */
    public static long Ie(Realm realm, CoDiDataLocalModel2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(CoDiDataLocalModel2.class);
        long tableNativePtr = table.getNativePtr();
        // The realm's column info for this class is cast to a_2, so the keys f through u below are
        // the ones that realm's schema assigned.
        mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 columnInfo = (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2) realm.y().f(CoDiDataLocalModel2.class);
        long pkColumnKey = columnInfo.e;
        long rowKey = -1L;
        Object primaryKeyValue = object.realmGet$_id();
        // `realmGet$_id()` returns a primitive long, so the boxed value is never null. The lookup always
        // runs, and a row is created only when no row has this `_id` yet.
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((CoDiDataLocalModel2) object).realmGet$_id());
        }
        if (rowKey == -1L) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((CoDiDataLocalModel2) object).realmGet$_id());
        }
        // The object is mapped to its row key before the column writes, so the cache holds the key
        // as soon as the row exists.
        cache.put(object, rowKey);
        // isEnrolled is a primitive boolean, so it is written unconditionally with no null branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowKey, object.realmGet$isEnrolled(), false);
        String realmGet$icu = ((CoDiDataLocalModel2) object).realmGet$icu();
        // A null string is written as an explicit null rather than skipped, so an existing row
        // found by _id does not keep its earlier value for this column; the same branch repeats
        // for each string column below.
        if (realmGet$icu != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowKey, realmGet$icu, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowKey, false);
        }
        String realmGet$keySource = ((CoDiDataLocalModel2) object).realmGet$keySource();
        if (realmGet$keySource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowKey, realmGet$keySource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowKey, false);
        }
        String realmGet$userName = ((CoDiDataLocalModel2) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowKey, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowKey, false);
        }
        String realmGet$firstName = ((CoDiDataLocalModel2) object).realmGet$firstName();
        if (realmGet$firstName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowKey, realmGet$firstName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowKey, false);
        }
        String realmGet$alias = ((CoDiDataLocalModel2) object).realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowKey, realmGet$alias, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowKey, false);
        }
        String realmGet$mobile = ((CoDiDataLocalModel2) object).realmGet$mobile();
        if (realmGet$mobile != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowKey, realmGet$mobile, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowKey, false);
        }
        String realmGet$idHardware = ((CoDiDataLocalModel2) object).realmGet$idHardware();
        if (realmGet$idHardware != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowKey, realmGet$idHardware, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowKey, false);
        }
        String realmGet$dv = ((CoDiDataLocalModel2) object).realmGet$dv();
        if (realmGet$dv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowKey, realmGet$dv, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowKey, false);
        }
        String realmGet$maskKeySource = ((CoDiDataLocalModel2) object).realmGet$maskKeySource();
        if (realmGet$maskKeySource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, rowKey, realmGet$maskKeySource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, rowKey, false);
        }
        String realmGet$tokenBanxico = ((CoDiDataLocalModel2) object).realmGet$tokenBanxico();
        if (realmGet$tokenBanxico != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, rowKey, realmGet$tokenBanxico, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, rowKey, false);
        }
        String realmGet$encryptTokenGoogle = ((CoDiDataLocalModel2) object).realmGet$encryptTokenGoogle();
        if (realmGet$encryptTokenGoogle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, rowKey, realmGet$encryptTokenGoogle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, rowKey, false);
        }
        String realmGet$nombreCDA = ((CoDiDataLocalModel2) object).realmGet$nombreCDA();
        if (realmGet$nombreCDA != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.r, rowKey, realmGet$nombreCDA, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.r, rowKey, false);
        }
        String realmGet$cb = ((CoDiDataLocalModel2) object).realmGet$cb();
        if (realmGet$cb != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.s, rowKey, realmGet$cb, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.s, rowKey, false);
        }
        String realmGet$trackKey = ((CoDiDataLocalModel2) object).realmGet$trackKey();
        if (realmGet$trackKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.t, rowKey, realmGet$trackKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.t, rowKey, false);
        }
        String realmGet$ser = ((CoDiDataLocalModel2) object).realmGet$ser();
        if (realmGet$ser != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.u, rowKey, realmGet$ser, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.u, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Batch form of Ie over objects, resolving the table, native pointer and a_2 once for the
     * whole loop. An object already in cache is skipped, so a repeat in the iterator is written
     * once, and a managed proxy from a realm with the same path only has its object key cached.
     * For every other object, the row with its _id is found or created and the 16 other columns
     * are overwritten, with nulls written as nulls. Nothing is returned; the row keys are left in
     * cache.
     */
    public static void Je(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(CoDiDataLocalModel2.class);
        long tableNativePtr = table.getNativePtr();
        mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 columnInfo = (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2) realm.y().f(CoDiDataLocalModel2.class);
        long pkColumnKey = columnInfo.e;
        CoDiDataLocalModel2 object = null;
        while (objects.hasNext()) {
            object = (CoDiDataLocalModel2) objects.next();
            // Because the caller supplies the cache, objects written by an earlier call that used
            // the same map are skipped here too.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                    // The existing object key is recorded and nothing is written, matching the
                    // early return in Ie.
                    cache.put(object, proxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long rowKey = -1L;
            Object primaryKeyValue = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$_id();
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$_id());
            }
            // When two different objects in one batch share an _id, the second one finds the row
            // created for the first and overwrites its columns, so the last one wins.
            if (rowKey == -1L) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$_id());
            }
            // The row key is stored before the columns are written, the same order Ie uses.
            cache.put(object, rowKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowKey, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$isEnrolled(), false);
            String realmGet$icu = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$icu();
            if (realmGet$icu != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowKey, realmGet$icu, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowKey, false);
            }
            String realmGet$keySource = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$keySource();
            if (realmGet$keySource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, rowKey, realmGet$keySource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, rowKey, false);
            }
            String realmGet$userName = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowKey, realmGet$userName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowKey, false);
            }
            String realmGet$firstName = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$firstName();
            if (realmGet$firstName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, rowKey, realmGet$firstName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowKey, false);
            }
            String realmGet$alias = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$alias();
            if (realmGet$alias != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, rowKey, realmGet$alias, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, rowKey, false);
            }
            String realmGet$mobile = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$mobile();
            if (realmGet$mobile != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.l, rowKey, realmGet$mobile, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.l, rowKey, false);
            }
            String realmGet$idHardware = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$idHardware();
            if (realmGet$idHardware != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m, rowKey, realmGet$idHardware, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, rowKey, false);
            }
            String realmGet$dv = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$dv();
            if (realmGet$dv != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.n, rowKey, realmGet$dv, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.n, rowKey, false);
            }
            String realmGet$maskKeySource = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$maskKeySource();
            if (realmGet$maskKeySource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.o, rowKey, realmGet$maskKeySource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.o, rowKey, false);
            }
            String realmGet$tokenBanxico = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$tokenBanxico();
            if (realmGet$tokenBanxico != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.p, rowKey, realmGet$tokenBanxico, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, rowKey, false);
            }
            String realmGet$encryptTokenGoogle = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$encryptTokenGoogle();
            if (realmGet$encryptTokenGoogle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.q, rowKey, realmGet$encryptTokenGoogle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.q, rowKey, false);
            }
            String realmGet$nombreCDA = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$nombreCDA();
            if (realmGet$nombreCDA != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.r, rowKey, realmGet$nombreCDA, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.r, rowKey, false);
            }
            String realmGet$cb = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$cb();
            if (realmGet$cb != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.s, rowKey, realmGet$cb, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.s, rowKey, false);
            }
            String realmGet$trackKey = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$trackKey();
            if (realmGet$trackKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.t, rowKey, realmGet$trackKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.t, rowKey, false);
            }
            String realmGet$ser = ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) object).realmGet$ser();
            if (realmGet$ser != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.u, rowKey, realmGet$ser, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.u, rowKey, false);
            }
        }
    }

    /**
     * Wraps row in a new proxy: the thread's object context is loaded with realm, row and this
     * class's column info from the realm's schema, the constructor runs while it is loaded, and
     * the context is cleared straight after.
     */
    static mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy Ke(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // Na casts the context's column info to a_2, and Ie casts this same realm.y().f lookup to
        // a_2, so this is the column info the new proxy ends up with in Q.
        objectContext.g(realm, row, realm.y().f(CoDiDataLocalModel2.class), false, Collections.<String>emptyList());
        mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy obj = new mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy();
        // Clearing right after construction keeps the loaded row out of the next proxy built on
        // this thread.
        objectContext.a();
        return obj;
    }

    /**
     * Overwrites every column of the row with `_id` equal to `newObject.realmGet$_id()`, using the values
     * from `newObject`, and returns the already bound `realmObject`. `builder.n()` makes the write
     * an update rather than an insert.
     */
    static CoDiDataLocalModel2 Le(Realm realm, mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 columnInfo, CoDiDataLocalModel2 realmObject, CoDiDataLocalModel2 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        Table table = realm.n1(CoDiDataLocalModel2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // _id is written with the same value De used to find this row, so the key column keeps its
        // value while the other 16 are replaced.
        builder.h(columnInfo.e, newObject.realmGet$_id());
        builder.a(columnInfo.f, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$isEnrolled());
        builder.l(columnInfo.g, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$icu());
        builder.l(columnInfo.h, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$keySource());
        builder.l(columnInfo.i, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$userName());
        builder.l(columnInfo.j, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$firstName());
        builder.l(columnInfo.k, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$alias());
        builder.l(columnInfo.l, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$mobile());
        builder.l(columnInfo.m, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$idHardware());
        builder.l(columnInfo.n, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$dv());
        builder.l(columnInfo.o, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$maskKeySource());
        builder.l(columnInfo.p, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$tokenBanxico());
        builder.l(columnInfo.q, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$encryptTokenGoogle());
        builder.l(columnInfo.r, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$nombreCDA());
        builder.l(columnInfo.s, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$cb());
        builder.l(columnInfo.t,((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$trackKey());
        builder.l(columnInfo.u, ((mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface) newObject).realmGet$ser());
        builder.n();
        // realmObject is returned exactly as passed in; De bound it to the row before calling
        // here.
        return realmObject;
    }

    /**
     * Every getter runs R.e().h() first and then reads its own column from the row returned by
     * R.f(); cb is stored under key Q.s.
     */
    @Override
    public String realmGet$cb() {
        R.e().h();
        return (String) R.f().getString(Q.s);
    }

    /**
     * Every string setter follows one pattern. When R.g() is true and R.c() is false, it returns
     * without writing. When both are true, the value is written through the table using the row's
     * object key. Otherwise R.e().h() runs and the row is written directly. In both writing
     * branches a null value throws IllegalArgumentException before any write, so ser cannot be set
     * to null through this method.
     */
    @Override
    public void realmSet$ser(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ser' to null.");
            }
            row.getTable().I(Q.u, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ser' to null.");
            }
            R.f().setString(Q.u, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the cb column under key Q.s and rejecting null in both
     * writing branches.
     */
    @Override
    public void realmSet$cb(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cb' to null.");
            }
            row.getTable().I(Q.s, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cb' to null.");
            }
            R.f().setString(Q.s, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the tokenBanxico column under key Q.p; null throws
     * before any write.
     */
    @Override
    public void realmSet$tokenBanxico(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenBanxico' to null.");
            }
            row.getTable().I(Q.p, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenBanxico' to null.");
            }
            R.f().setString(Q.p, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the dv column under key Q.n; null throws before any
     * write.
     */
    @Override
    public void realmSet$dv(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dv' to null.");
            }
            row.getTable().I(Q.n, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dv' to null.");
            }
            R.f().setString(Q.n, value);
        }
    }

    /**
     * Binds this proxy at most once: if R is already set the method returns at once, so a later
     * call cannot rebind Q or R to a different row.
     */
    @Override
    public void Na() {
        if (this.R != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The context's column info is cast to a_2, so the context must have been loaded with this
        // class's column info or the cast throws ClassCastException.
        this.Q = (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2) context.c();
        // R is created after Q and filled with four more values from the same context, so Q and R
        // reflect a single load of it.
        this.R = new ProxyState<CoDiDataLocalModel2>(this);
        R.m((BaseRealm) context.e());
        R.n(context.f());
        R.j(context.b());
        R.l(context.d());
    }

    /**
     * Reads the firstName column, key Q.j, after the same R.e().h() step every getter takes.
     */
    @Override
    public String realmGet$firstName() {
        R.e().h();
        return (String) R.f().getString(Q.j);
    }

    /**
     * Reads the icu column, key Q.g.
     */
    @Override
    public String realmGet$icu() {
        R.e().h();
        return (String) R.f().getString(Q.g);
    }

    /**
     * Reads the trackKey column, key Q.t.
     */
    @Override
    public String realmGet$trackKey() {
        R.e().h();
        return (String) R.f().getString(Q.t);
    }

    /**
     * Same pattern as realmSet$ser, writing the keySource column under key Q.h; null throws before
     * any write.
     */
    @Override
    public void realmSet$keySource(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'keySource' to null.");
            }
            row.getTable().I(Q.h, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'keySource' to null.");
            }
            R.f().setString(Q.h, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the trackKey column under key Q.t; null throws before
     * any write.
     */
    @Override
    public void realmSet$trackKey(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackKey' to null.");
            }
            row.getTable().I(Q.t, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trackKey' to null.");
            }
            R.f().setString(Q.t, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the nombreCDA column under key Q.r; null throws before
     * any write.
     */
    @Override
    public void realmSet$nombreCDA(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nombreCDA' to null.");
            }
            row.getTable().I(Q.r, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nombreCDA' to null.");
            }
            R.f().setString(Q.r, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the icu column under key Q.g; null throws before any
     * write.
     */
    @Override
    public void realmSet$icu(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'icu' to null.");
            }
            row.getTable().I(Q.g, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'icu' to null.");
            }
            R.f().setString(Q.g, value);
        }
    }

    /**
     * Reads isEnrolled, the only boolean column, under key Q.f with getBoolean.
     */
    @Override
    public boolean realmGet$isEnrolled() {
        R.e().h();
        return (boolean) R.f().getBoolean(Q.f);
    }

    /**
     * Reads the alias column, key Q.k.
     */
    @Override
    public String realmGet$alias() {
        R.e().h();
        return (String) R.f().getString(Q.k);
    }

    /**
     * Reads the tokenBanxico column, key Q.p.
     */
    @Override
    public String realmGet$tokenBanxico() {
        R.e().h();
        return (String) R.f().getString(Q.p);
    }

    /**
     * Two proxies are equal only when they are of exactly this class and agree on realm path, on
     * F(), on G's version id, on table name and on object key. Field values are never compared, so
     * two rows with identical contents but different keys are unequal. A null path or table name
     * counts as equal only to another null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact getClass test means a plain CoDiDataLocalModel2 never equals a proxy, even
        // when all 17 fields match.
        if (o == null || mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.class != o.getClass()) {
            return false;
        }

        mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy aCoDiLocalData = (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy) o;

        BaseRealm realm = this.R.e();
        BaseRealm otherRealm = aCoDiLocalData.R.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = R.f().getTable().q();
        String otherTableName = aCoDiLocalData.R.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, after the cheaper realm and table checks have passed.
        if (R.f().getObjectKey() != aCoDiLocalData.R.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Same pattern as realmSet$ser, writing the alias column under key Q.k; null throws before any
     * write.
     */
    @Override
    public void realmSet$alias(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'alias' to null.");
            }
            row.getTable().I(Q.k, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'alias' to null.");
            }
            R.f().setString(Q.k, value);
        }
    }

    /**
     * Exposes R; De, Ie and Je call f7 on other objects to reach their realm and row.
     */
    @Override
    public ProxyState<?> f7() {
        return R;
    }

    /**
     * Reads the nombreCDA column, key Q.r.
     */
    @Override
    public String realmGet$nombreCDA() {
        R.e().h();
        return (String) R.f().getString(Q.r);
    }

    /**
     * Same branches as the string setters, but with no null check because the value is a primitive
     * boolean; writes the isEnrolled column under key Q.f.
     */
    @Override
    public void realmSet$isEnrolled(boolean value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            row.getTable().D(Q.f, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            R.f().setBoolean(Q.f, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the mobile column under key Q.l; null throws before
     * any write.
     */
    @Override
    public void realmSet$mobile(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mobile' to null.");
            }
            row.getTable().I(Q.l, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mobile' to null.");
            }
            R.f().setString(Q.l, value);
        }
    }

    /**
     * Mixes realm path, table name and object key, all of which equals also checks, so proxies
     * that are equal get the same hash. Example: with path and table name both null and object key
     * 5, result runs 17, then 527, then 16337, then 31 times 16337 plus 5, which is 506452.
     */
    public int hashCode() {
        String realmName = R.e().w();
        String tableName = R.f().getTable().q();
        long objectKey = R.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper 32 bits lets keys that differ only above bit 31 still change the
        // hash; a key below 2 to the 32nd, such as 5, contributes itself.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Reads the mobile column, key Q.l.
     */
    @Override
    public String realmGet$mobile() {
        R.e().h();
        return (String) R.f().getString(Q.l);
    }

    /**
     * Same pattern as realmSet$ser, writing the idHardware column under key Q.m; null throws
     * before any write.
     */
    @Override
    public void realmSet$idHardware(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'idHardware' to null.");
            }
            row.getTable().I(Q.m, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'idHardware' to null.");
            }
            R.f().setString(Q.m, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the encryptTokenGoogle column under key Q.q; null
     * throws before any write.
     */
    @Override
    public void realmSet$encryptTokenGoogle(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'encryptTokenGoogle' to null.");
            }
            row.getTable().I(Q.q, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'encryptTokenGoogle' to null.");
            }
            R.f().setString(Q.q, value);
        }
    }

    /**
     * Same pattern as realmSet$ser, writing the firstName column under key Q.j; null throws before
     * any write.
     */
    @Override
    public void realmSet$firstName(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'firstName' to null.");
            }
            row.getTable().I(Q.j, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'firstName' to null.");
            }
            R.f().setString(Q.j, value);
        }
    }

    /**
     * Reads the keySource column, key Q.h.
     */
    @Override
    public String realmGet$keySource() {
        R.e().h();
        return (String) R.f().getString(Q.h);
    }

    /**
     * Reads the encryptTokenGoogle column, key Q.q.
     */
    @Override
    public String realmGet$encryptTokenGoogle() {
        R.e().h();
        return (String) R.f().getString(Q.q);
    }

    /**
     * Reads the userName column, key Q.i.
     */
    @Override
    public String realmGet$userName() {
        R.e().h();
        return (String) R.f().getString(Q.i);
    }

    /**
     * _id is the key that De, Ie and Je search by. When R.g() is true the call returns without
     * doing anything; otherwise R.e().h() runs and a RealmException is always thrown, so this
     * method never changes _id.
     */
    @Override
    public void realmSet$_id(long value) {
        if (R.g()) {
            return;
        }
        R.e().h();
        throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    /**
     * Reads the ser column, key Q.u.
     */
    @Override
    public String realmGet$ser() {
        R.e().h();
        return (String) R.f().getString(Q.u);
    }

    /**
     * Same pattern as realmSet$ser, writing the maskKeySource column under key Q.o; null throws
     * before any write.
     */
    @Override
    public void realmSet$maskKeySource(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maskKeySource' to null.");
            }
            row.getTable().I(Q.o, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'maskKeySource' to null.");
            }
            R.f().setString(Q.o, value);
        }
    }

    /**
     * Reads the key column Q.e with getLong; this is the value the copy methods look rows up by.
     */
    @Override
    public long realmGet$_id() {
        R.e().h();
        return (long) R.f().getLong(Q.e);
    }

    /**
     * Reads the dv column, key Q.n.
     */
    @Override
    public String realmGet$dv() {
        R.e().h();
        return (String) R.f().getString(Q.n);
    }

    /**
     * Returns "Invalid object" when s0.Vd(this) is false, before any getter runs. Otherwise it
     * lists all 17 fields in schema order, each in braces and joined by commas, for example
     * CoDiLocalData = proxy[{_id:7},{isEnrolled:true},{icu:...}], with string values appended as
     * read and not quoted.
     */
    @Override
    public String toString() {
        if (!s0.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CoDiLocalData = proxy[");
        stringBuilder.append("{_id:");
        stringBuilder.append(realmGet$_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEnrolled:");
        stringBuilder.append(realmGet$isEnrolled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icu:");
        stringBuilder.append(realmGet$icu());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{keySource:");
        stringBuilder.append(realmGet$keySource());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstName:");
        stringBuilder.append(realmGet$firstName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alias:");
        stringBuilder.append(realmGet$alias());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobile:");
        stringBuilder.append(realmGet$mobile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idHardware:");
        stringBuilder.append(realmGet$idHardware());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dv:");
        stringBuilder.append(realmGet$dv());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maskKeySource:");
        stringBuilder.append(realmGet$maskKeySource());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tokenBanxico:");
        stringBuilder.append(realmGet$tokenBanxico());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{encryptTokenGoogle:");
        stringBuilder.append(realmGet$encryptTokenGoogle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombreCDA:");
        stringBuilder.append(realmGet$nombreCDA());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cb:");
        stringBuilder.append(realmGet$cb());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackKey:");
        stringBuilder.append(realmGet$trackKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ser:");
        stringBuilder.append(realmGet$ser());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Reads the maskKeySource column, key Q.o.
     */
    @Override
    public String realmGet$maskKeySource() {
        R.e().h();
        return (String) R.f().getString(Q.o);
    }

    /**
     * Same pattern as realmSet$ser, writing the userName column under key Q.i; null throws before
     * any write.
     */
    @Override
    public void realmSet$userName(String value) {
        if (R.g()) {
            if (!R.c()) {
                return;
            }
            Row row = R.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userName' to null.");
            }
            row.getTable().I(Q.i, row.getObjectKey(), value, true);
        } else {
            R.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userName' to null.");
            }
            R.f().setString(Q.i, value);
        }
    }

    /**
     * Reads the idHardware column, key Q.m.
     */
    @Override
    public String realmGet$idHardware() {
        R.e().h();
        return (String) R.f().getString(Q.m);
    }

    // Column keys of the CoDiLocalData table.
    static final class a_2 extends io.realm.internal.ColumnInfo {
        /**
         * The fields e through u hold the keys in schema order: e is _id, f isEnrolled, g icu, h
         * keySource, i userName, j firstName, k alias, l mobile, m idHardware, n dv, o
         * maskKeySource, p tokenBanxico, q encryptTokenGoogle, r nombreCDA, s cb, t trackKey and u
         * ser.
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
        long n;
        long o;
        long p;
        long q;
        long r;
        long s;
        long t;
        long u;

        /**
         * Looks up each key by property name in the CoDiLocalData entry of schemaInfo; the 17
         * passed to super matches the 17 fields assigned below.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(17);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("CoDiLocalData");
            this.e = this.a("_id", "_id", objectSchemaInfo);
            this.f = this.a("isEnrolled", "isEnrolled", objectSchemaInfo);
            this.g = this.a("icu", "icu", objectSchemaInfo);
            this.h = this.a("keySource", "keySource", objectSchemaInfo);
            this.i = this.a("userName", "userName", objectSchemaInfo);
            this.j = this.a("firstName", "firstName", objectSchemaInfo);
            this.k = this.a("alias", "alias", objectSchemaInfo);
            this.l = this.a("mobile", "mobile", objectSchemaInfo);
            this.m = this.a("idHardware", "idHardware", objectSchemaInfo);
            this.n = this.a("dv", "dv", objectSchemaInfo);
            this.o = this.a("maskKeySource", "maskKeySource", objectSchemaInfo);
            this.p = this.a("tokenBanxico", "tokenBanxico", objectSchemaInfo);
            this.q = this.a("encryptTokenGoogle", "encryptTokenGoogle", objectSchemaInfo);
            this.r = this.a("nombreCDA", "nombreCDA", objectSchemaInfo);
            this.s = this.a("cb", "cb", objectSchemaInfo);
            this.t = this.a("trackKey", "trackKey", objectSchemaInfo);
            this.u = this.a("ser", "ser", objectSchemaInfo);
        }

        /**
         * Copies all 17 keys from src into dst, and both arguments must be a_2 or the casts throw
         * ClassCastException. A field added to a_2 must also be copied here, or dst keeps its old
         * key for that field.
         */
        @Override
        protected final void b(io.realm.internal.ColumnInfo rawSrcColumnInfo, io.realm.internal.ColumnInfo rawDstColumnInfo) {
            final mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 src = (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2) rawSrcColumnInfo;
            final mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2 dst = (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2) rawDstColumnInfo;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.s = src.s;
            dst.t = src.t;
            dst.u = src.u;
        }
    }
}
