/*
 * Binds the ContractReport model to a stored class named "Reportos" with two string columns: the
 * contract accessors read and write column "contrato", and the accumulatedBalance accessors use
 * "monto". The nested a_2 resolves both column keys from the runtime schema. Each proxy takes its
 * column info and ProxyState from the context returned by BaseRealm.B.get(), which ge fills just
 * before it constructs a proxy. Zd and Yd copy an object into a Realm through an OsObjectBuilder,
 * be copies a managed object back out to a plain ContractReport, and ee and fe write rows directly
 * through native Table calls. equals and hashCode identify a proxy by Realm path, table name and
 * object key, never by field values.
 */
package io.realm;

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

public class ObmeVia_account4_ContractReportRealmProxy extends ObmeVia.account4.ContractReport
    implements RealmObjectProxy, ObmeVia_account4_ContractReportRealmProxyInterface {

    /**
     * Holds the column keys of "Reportos": e for "contrato" and f for "monto", both looked up by
     * name in the schema passed to the constructor.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;

        a_2(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Reportos");
            this.e = a("contrato", "contrato", objectSchemaInfo);
            this.f = a("monto", "monto", objectSchemaInfo);
        }

        /**
         * Copies both column keys from one instance to another; both arguments must be a_2
         * instances or the casts throw ClassCastException.
         */
        @Override
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
        }
    }

    /**
     * Schema description built once when the class loads; de hands out this same instance on every
     * call.
     */
    private static final OsObjectSchemaInfo A = ce();
    /**
     * Column keys for this proxy, set by Na; every getter and setter reaches its column on the row
     * through these keys.
     */
    private a_2 B;
    /**
     * Proxy state; Na leaves it untouched once it is non-null, so the first Na call fixes the
     * Realm, row and column info this proxy uses.
     */
    private ProxyState<ObmeVia.account4.ContractReport> C;

    ObmeVia_account4_ContractReportRealmProxy() {
        C.k();
    }

    /**
     * Reads the column info and the four ProxyState inputs from the context returned by
     * BaseRealm.B.get(), so the values it takes are whatever that context holds when it runs; an
     * already-set C makes it return at once without re-reading anything.
     */
    @Override
    public void Na() {
        if (C != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        B = (a_2) context.c();
        C = new ProxyState<ObmeVia.account4.ContractReport>(this);
        C.m(context.e());
        C.n(context.f());
        C.j(context.b());
        C.l(context.d());
    }

    /**
     * Reads column "contrato" through key B.e, after the call to C.e().h(); the stored column name
     * differs from the accessor name.
     */
    @Override
    public String realmGet$contract() {
        C.e().h();
        return C.f().getString(B.e);
    }

    /**
     * Has two write paths. When C.g() is true, the value goes through the row's Table with a final
     * argument of true, and the write is dropped entirely if C.c() is false. Otherwise it goes
     * straight to the row, with null routed to setNull and any other value to setString.
     */
    @Override
    public void realmSet$contract(String value) {
        if (C.g()) {
            if (!C.c()) {
                return;
            }
            final Row row = C.f();
            if (value == null) {
                row.getTable().H(B.e, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(B.e, row.getObjectKey(), value, true);
            return;
        }

        C.e().h();
        if (value == null) {
            C.f().setNull(B.e);
            return;
        }
        C.f().setString(B.e, value);
    }

    /**
     * Reads column "monto" through key B.f; this getter is exposed as accumulatedBalance.
     */
    @Override
    public String realmGet$accumulatedBalance() {
        C.e().h();
        return C.f().getString(B.f);
    }

    /**
     * Mirrors realmSet$contract for column "monto", with the same two write paths and the same
     * handling of null.
     */
    @Override
    public void realmSet$accumulatedBalance(String value) {
        if (C.g()) {
            if (!C.c()) {
                return;
            }
            final Row row = C.f();
            if (value == null) {
                row.getTable().H(B.f, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(B.f, row.getObjectKey(), value, true);
            return;
        }

        C.e().h();
        if (value == null) {
            C.f().setNull(B.f);
            return;
        }
        C.f().setString(B.f, value);
    }

    /**
     * Exposes C, which Zd, ee, fe, be and equals read to reach this object's Realm and row.
     */
    @Override
    public ProxyState<?> f7() {
        return C;
    }

    /**
     * Describes "Reportos" for the schema, with "contrato" and "monto" both added as STRING
     * columns with identical flags; these names must be the ones a_2 looks up.
     */
    private static OsObjectSchemaInfo ce() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Reportos", false, 2, 0);
        final RealmFieldType fieldType = RealmFieldType.STRING;
        builder.b("", "contrato", fieldType, false, false, false);
        builder.b("", "monto", fieldType, false, false, false);
        return builder.c();
    }

    public static OsObjectSchemaInfo de() {
        return A;
    }

    /**
     * Builds a new a_2 whose keys are resolved against the given schema.
     */
    public static a_2 ae(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Returns the object itself if it is a proxy whose Realm has the same path as the target. It
     * throws IllegalArgumentException if that Realm's D differs from the target's. It returns the
     * earlier proxy if this source is already in the cache, and otherwise inserts a new row
     * through Yd.
     */
    public static ObmeVia.account4.ContractReport Zd(Realm realm, a_2 columnInfo, ObmeVia.account4.ContractReport object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = objProxy.f7().e();
            // A proxy whose state has no Realm falls through and is copied like a plain object.
            if (otherRealm != null) {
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
        // The cache maps each source object to its managed copy, so an object reached twice in one
        // copy operation yields one row, not two.
        if (cachedRealmObject != null) {
            return (ObmeVia.account4.ContractReport) cachedRealmObject;
        } else {
            return Yd(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Copies a managed object's two values into a new plain ContractReport. It returns null when
     * realmObject is null or when currentDepth exceeds maxDepth, for example currentDepth 3 with
     * maxDepth 2.
     */
    public static ObmeVia.account4.ContractReport be(ObmeVia.account4.ContractReport realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final ObmeVia.account4.ContractReport standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new ObmeVia.account4.ContractReport();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A cached copy is returned as it is when this visit is no shallower than the depth
            // stored in a. If this visit is shallower (1 against a stored 2), the fields are
            // copied again and a is lowered to 1.
            if (currentDepth >= cachedObject.a) {
                return (ObmeVia.account4.ContractReport) cachedObject.b;
            }
            standaloneObject = (ObmeVia.account4.ContractReport) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        standaloneObject.realmSet$contract(realmObject.realmGet$contract());
        standaloneObject.realmSet$accumulatedBalance(realmObject.realmGet$accumulatedBalance());
        return standaloneObject;
    }

    /**
     * Builds the row from both string values in one OsObjectBuilder pass and wraps the Row from
     * builder.m() in a proxy through ge. It records the source-to-proxy pair, so a repeat of the
     * same source in one operation returns that proxy.
     */
    public static ObmeVia.account4.ContractReport Yd(Realm realm, a_2 columnInfo, ObmeVia.account4.ContractReport newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObmeVia.account4.ContractReport) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.n1(ObmeVia.account4.ContractReport.class), flags);
        builder.l(columnInfo.e, newObject.realmGet$contract());
        builder.l(columnInfo.f, newObject.realmGet$accumulatedBalance());

        ObmeVia_account4_ContractReportRealmProxy realmObject = ObmeVia_account4_ContractReportRealmProxy.ge(realm, builder.m());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Loads the realm, the row and this class's column info into the context before the
     * constructor call, and calls objectContext.a() after it; Na reads its values from this
     * context, so the proxy is created while the context holds this row.
     */
    static ObmeVia_account4_ContractReportRealmProxy ge(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(ObmeVia.account4.ContractReport.class), false, Collections.<String>emptyList());
        ObmeVia_account4_ContractReportRealmProxy obj = new ObmeVia_account4_ContractReportRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Writes an object into the table directly and returns its object key. A proxy of a Realm with
     * the same path is not rewritten; its current key is returned. Otherwise a new row is always
     * created, even when its values equal an existing row's, and its key is cached before the
     * columns are filled.
     */
    public static long ee(Realm realm, ObmeVia.account4.ContractReport object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ObmeVia.account4.ContractReport.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ObmeVia.account4.ContractReport.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$contrato = object.realmGet$contract();
        // A null field is written with nativeSetNull rather than skipped, so every column of the
        // new row is set explicitly.
        if (realmGet$contrato != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$contrato, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
        }
        String realmGet$monto = object.realmGet$accumulatedBalance();
        if (realmGet$monto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$monto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of ee over an iterator whose elements must all be ContractReport, or the cast
     * throws. Objects already in the cache, including repeats later in the same iterator, are
     * skipped, so each distinct object gets one row. The table pointer and column info are fetched
     * once, before the loop. Nothing is returned; the keys are left in the cache.
     */
    public static void fe(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ObmeVia.account4.ContractReport.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ObmeVia.account4.ContractReport.class);
        ObmeVia.account4.ContractReport object = null;
        while (objects.hasNext()) {
            object = (ObmeVia.account4.ContractReport) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                        cache.put(object, proxy.f7().f().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$contrato = ((ObmeVia_account4_ContractReportRealmProxyInterface) object).realmGet$contract();
                if (realmGet$contrato != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$contrato, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
                }
                String realmGet$monto = ((ObmeVia_account4_ContractReportRealmProxyInterface) object).realmGet$accumulatedBalance();
                if (realmGet$monto != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$monto, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
                }
            }
        }
    }

    /**
     * Two proxies are equal only if their Realm path, F() result, version ID, table name and
     * object key all match; field values are never compared, so two rows holding identical data
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObmeVia_account4_ContractReportRealmProxy.class != o.getClass()) return false;

        ObmeVia_account4_ContractReportRealmProxy aReportos = (ObmeVia_account4_ContractReportRealmProxy)o;

        final BaseRealm otherRealm = aReportos.C.e();
        String otherRealmPath = otherRealm.w();
        String realmPath = C.e().w();
        // Null-aware path comparison: two null paths count as equal, and one null path against a
        // non-null one as unequal.
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        if (C.e().F() != otherRealm.F()) return false;
        if (!C.e().G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = C.f().getTable().q();
        String otherTableName = aReportos.C.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (C.f().getObjectKey() != aReportos.C.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines the Realm path, table name and object key that equals also checks. With both names
     * null and key 5: 17, then 31*17 = 527, then 31*527 = 16337, plus 5 gives 16342.
     */
    @Override
    public int hashCode() {
        String realmName = C.e().w();
        String tableName = C.f().getTable().q();
        long objKey = C.f().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high half into its low half; key
        // 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
