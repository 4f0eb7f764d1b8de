/*
 * Maps PaymentReceipt objects onto rows of the BoletasActivas table, which has six nullable string
 * columns. The static schema E and the per-schema column keys in a_2 tell each accessor which
 * column to use. Accessors go through the proxy state G, which Na() fills from the shared object
 * context; G must be set before any accessor runs. de and ce copy an object into a realm, reusing
 * an existing managed proxy or a cached copy where they can. ie and je insert rows directly
 * through native calls, and fe builds unmanaged copies. hashCode and equals identify a proxy by
 * realm path, table and object key.
 */
package io.realm;

import ObmeVia.account4.PaymentReceipt;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Proxy for PaymentReceipt rows of table "BoletasActivas". Each getter/setter pair maps to one
 * nullable string column: realmGet$receipt/realmSet$receipt boleta, realmGet$receiptNote/realmSet$receiptNote leyendaBoleta, realmGet$dateNote/realmSet$dateNote leyendaFecha, realmGet$paymentLimit/realmSet$paymentLimit limitePago,
 * realmGet$product/realmSet$product producto, realmGet$totalBalance/realmSet$totalBalance saldoTotal.
 */
public class ObmeVia_account4_PaymentReceiptRealmProxy extends PaymentReceipt
        implements io.realm.internal.n, ObmeVia_account4_PaymentReceiptRealmProxyInterface {

    /**
     * Holds the column keys for the six BoletasActivas columns, resolved once per schema. Fields e
     * to j follow the column order declared in ge().
     */
    static final class a_2 extends io.realm.internal.c {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;

        a_2(OsSchemaInfo schemaInfo) {
            // The 6 matches the number of columns resolved below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("BoletasActivas");
            // a() looks each column up by name in the BoletasActivas schema and stores the key it
            // returns. The same name is passed as both arguments.
            this.e = this.a("boleta", "boleta", objectSchemaInfo);
            this.f = this.a("leyendaBoleta", "leyendaBoleta", objectSchemaInfo);
            this.g = this.a("leyendaFecha", "leyendaFecha", objectSchemaInfo);
            this.h = this.a("limitePago", "limitePago", objectSchemaInfo);
            this.i = this.a("producto", "producto", objectSchemaInfo);
            this.j = this.a("saldoTotal", "saldoTotal", objectSchemaInfo);
        }

        /**
         * Copies every column key from src into dst, so dst points at the same columns. Both
         * arguments must be a_2 instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void b(io.realm.internal.c src, io.realm.internal.c dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
        }
    }

    /**
     * Built once when the class loads; he() returns this same instance on every call.
     */
    private static final OsObjectSchemaInfo E = ge();

    /**
     * Column keys this proxy reads and writes with. Na() sets it, and it is null until then.
     */
    private a_2 F;
    /**
     * Holds the realm, the row and the related context. It is null until Na() runs, so every
     * getter and setter, hashCode and equals depends on Na() having been called first.
     */
    private e0<PaymentReceipt> G;

    ObmeVia_account4_PaymentReceiptRealmProxy() {
        G.k();
    }

    /**
     * Runs at most once, because a second call sees G non-null and returns. It takes the context
     * from io.realm.a_2.B.get(), which ke fills just before constructing a proxy. It copies the
     * context's column info into F and passes four of its values into a fresh e0.
     */
    @Override
    public void Na() {
        if (this.G != null) {
            return;
        }
        final io.realm.a_2.e context = io.realm.a_2.B.get();
        this.F = (a_2) context.c();
        this.G = new e0<PaymentReceipt>(this);
        G.m(context.e());
        G.n(context.f());
        G.j(context.b());
        G.l(context.d());
    }

    @Override
    public String realmGet$receipt() {
        // h() is called on the owning a_2 before the row is read. The read uses key F.e, so Na()
        // must already have set F.
        G.e().h();
        return G.f().getString(F.e);
    }

    @Override
    public void realmSet$receipt(String value) {
        // While the object is still being built, only default values are written, and only if accepted
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            final io.realm.internal.p row = G.f();
            // During building, a null goes through the table's H and a string through I. Both
            // address the row by its object key, not through the row accessor used on the normal
            // path below.
            if (value == null) {
                row.getTable().H(F.e, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(F.e, row.getObjectKey(), value, true);
            return;
        }

        // On the normal path, h() on the owning a_2 runs first, and then the column is nulled or
        // set directly on the row.
        G.e().h();
        if (value == null) {
            G.f().setNull(F.e);
            return;
        }
        G.f().setString(F.e, value);
    }

    @Override
    public String realmGet$receiptNote() {
        G.e().h();
        return G.f().getString(F.f);
    }

    /**
     * Follows the same two-phase pattern as realmSet$receipt, but on column F.f. The remaining
     * setters repeat it for F.g through F.j.
     */
    @Override
    public void realmSet$receiptNote(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            final io.realm.internal.p row = G.f();
            if (value == null) {
                row.getTable().H(F.f, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(F.f, row.getObjectKey(), value, true);
            return;
        }

        G.e().h();
        if (value == null) {
            G.f().setNull(F.f);
            return;
        }
        G.f().setString(F.f, value);
    }

    @Override
    public String realmGet$dateNote() {
        G.e().h();
        return G.f().getString(F.g);
    }

    @Override
    public void realmSet$dateNote(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            final io.realm.internal.p row = G.f();
            if (value == null) {
                row.getTable().H(F.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(F.g, row.getObjectKey(), value, true);
            return;
        }

        G.e().h();
        if (value == null) {
            G.f().setNull(F.g);
            return;
        }
        G.f().setString(F.g, value);
    }

    @Override
    public String realmGet$paymentLimit() {
        G.e().h();
        return G.f().getString(F.h);
    }

    @Override
    public void realmSet$paymentLimit(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            final io.realm.internal.p row = G.f();
            if (value == null) {
                row.getTable().H(F.h, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(F.h, row.getObjectKey(), value, true);
            return;
        }

        G.e().h();
        if (value == null) {
            G.f().setNull(F.h);
            return;
        }
        G.f().setString(F.h, value);
    }

    @Override
    public String realmGet$product() {
        G.e().h();
        return G.f().getString(F.i);
    }

    @Override
    public void realmSet$product(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            final io.realm.internal.p row = G.f();
            if (value == null) {
                row.getTable().H(F.i, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(F.i, row.getObjectKey(), value, true);
            return;
        }

        G.e().h();
        if (value == null) {
            G.f().setNull(F.i);
            return;
        }
        G.f().setString(F.i, value);
    }

    @Override
    public String realmGet$totalBalance() {
        G.e().h();
        return G.f().getString(F.j);
    }

    @Override
    public void realmSet$totalBalance(String value) {
        if (G.g()) {
            if (!G.c()) {
                return;
            }
            final io.realm.internal.p row = G.f();
            if (value == null) {
                row.getTable().H(F.j, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(F.j, row.getObjectKey(), value, true);
            return;
        }

        G.e().h();
        if (value == null) {
            G.f().setNull(F.j);
            return;
        }
        G.f().setString(F.j, value);
    }

    /**
     * Declares six string columns, matching the 6 passed to the builder. The names must be the
     * same ones a_2 resolves by name, and in the same order as fields e to j.
     */
    private static OsObjectSchemaInfo ge() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "BoletasActivas", false, 6, 0);
        builder.b("", "boleta", RealmFieldType.STRING, false, false, false);
        builder.b("", "leyendaBoleta", RealmFieldType.STRING, false, false, false);
        builder.b("", "leyendaFecha", RealmFieldType.STRING, false, false, false);
        builder.b("", "limitePago", RealmFieldType.STRING, false, false, false);
        builder.b("", "producto", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldoTotal", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    /**
     * Returns the shared schema built by ge() rather than building a new one on each call.
     */
    public static OsObjectSchemaInfo he() {
        return E;
    }

    /**
     * Builds a new a_2 on every call, resolving the column keys against schemaInfo.
     */
    public static a_2 ee(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Fills the shared context with the realm, the row and this class's column info taken from
     * realm.y(). It then constructs the proxy and calls a() on the context. Na() later reads these
     * same context values to initialise F and G.
     */
    static ObmeVia_account4_PaymentReceiptRealmProxy ke(io.realm.a_2 realm, io.realm.internal.p row) {
        final io.realm.a_2.e objectContext = io.realm.a_2.B.get();
        objectContext.g(realm, row, realm.y().f(PaymentReceipt.class), false, Collections.emptyList());
        ObmeVia_account4_PaymentReceiptRealmProxy proxy = new ObmeVia_account4_PaymentReceiptRealmProxy();
        objectContext.a();
        return proxy;
    }

    /**
     * Returns the argument unchanged when it is already a managed proxy of a realm with the same
     * path w(). A managed object whose realm has a different D throws instead. Otherwise it
     * returns a cached copy, or a new one from ce. update is only passed along, and flags reach
     * the row builder in ce.
     */
    public static PaymentReceipt de(f0 realm, a_2 columnInfo, PaymentReceipt object, boolean update, Map<RealmModel, io.realm.internal.n> cache, Set<ImportFlag> flags) {
        if (object instanceof io.realm.internal.n && !s0.Sd(object)) {
            if (((io.realm.internal.n) object).f7().e() != null) {
                final io.realm.a_2 otherRealm = ((io.realm.internal.n) object).f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // When D matches but the path differs, control falls through and the object is
                // copied into this realm.
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        final io.realm.a_2.e objectContext = io.realm.a_2.B.get();
        io.realm.internal.n cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PaymentReceipt) cachedRealmObject;
        } else {
            return ce(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row for each uncached object. The cache maps each source object to its proxy,
     * so an object reached twice in one copy yields a single row. The six getters of newObject are
     * read and handed to the builder with their column keys. builder.m() then produces the row,
     * and ke wraps it.
     */
    public static PaymentReceipt ce(f0 realm, a_2 columnInfo, PaymentReceipt newObject, boolean update, Map<RealmModel, io.realm.internal.n> cache, Set<ImportFlag> flags) {
        io.realm.internal.n cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PaymentReceipt) cachedRealmObject;
        }

        Table table = realm.n1(PaymentReceipt.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.l(columnInfo.e, newObject.realmGet$receipt());
        builder.l(columnInfo.f, newObject.realmGet$receiptNote());
        builder.l(columnInfo.g, newObject.realmGet$dateNote());
        builder.l(columnInfo.h, newObject.realmGet$paymentLimit());
        builder.l(columnInfo.i, newObject.realmGet$product());
        builder.l(columnInfo.j, newObject.realmGet$totalBalance());

        ObmeVia_account4_PaymentReceiptRealmProxy proxy = ke(realm, builder.m());
        cache.put(newObject, proxy);
        return proxy;
    }

    /**
     * Writes object as a new row and returns the row's key. If object is already managed by a
     * realm with the same path, it returns that existing key and writes nothing. The cache entry
     * is added before any column is written. Each column gets nativeSetString for a value or
     * nativeSetNull for null. For example, a null receipt and a product of "X" leave column e null
     * and column i holding "X".
     */
    public static long ie(f0 realm, PaymentReceipt object, Map<RealmModel, Long> cache) {
        if (object instanceof io.realm.internal.n && !s0.Sd(object)) {
            io.realm.a_2 otherRealm = ((io.realm.internal.n) object).f7().e();
            if (otherRealm != null && otherRealm.w().equals(realm.w())) {
                return ((io.realm.internal.n) object).f7().f().getObjectKey();
            }
        }
        final Table table = realm.n1(PaymentReceipt.class);
        final long nativePtr = table.getNativePtr();
        final a_2 columnInfo = (a_2) realm.y().f(PaymentReceipt.class);
        // Nothing here consults the cache before createRow, so calling ie twice with the same
        // unmanaged object adds two rows.
        final long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$boleta = object.realmGet$receipt();
        if (realmGet$boleta != null) {
            Table.nativeSetString(nativePtr, columnInfo.e, objKey, realmGet$boleta, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.e, objKey, false);
        }
        String realmGet$leyendaBoleta = object.realmGet$receiptNote();
        if (realmGet$leyendaBoleta != null) {
            Table.nativeSetString(nativePtr, columnInfo.f, objKey, realmGet$leyendaBoleta, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.f, objKey, false);
        }
        String realmGet$leyendaFecha = object.realmGet$dateNote();
        if (realmGet$leyendaFecha != null) {
            Table.nativeSetString(nativePtr, columnInfo.g, objKey, realmGet$leyendaFecha, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.g, objKey, false);
        }
        String realmGet$limitePago = object.realmGet$paymentLimit();
        if (realmGet$limitePago != null) {
            Table.nativeSetString(nativePtr, columnInfo.h, objKey, realmGet$limitePago, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.h, objKey, false);
        }
        String realmGet$producto = object.realmGet$product();
        if (realmGet$producto != null) {
            Table.nativeSetString(nativePtr, columnInfo.i, objKey, realmGet$producto, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.i, objKey, false);
        }
        String realmGet$saldoTotal = object.realmGet$totalBalance();
        if (realmGet$saldoTotal != null) {
            Table.nativeSetString(nativePtr, columnInfo.j, objKey, realmGet$saldoTotal, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.j, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of ie for an iterator of objects. Objects already in the cache are skipped.
     * Managed objects of a realm with the same path only get their existing key recorded. Every
     * other object gets a new row, filled column by column. The table, native pointer and column
     * keys are looked up once before the loop. An empty iterator writes nothing, and callers read
     * the keys from cache.
     */
    public static void je(f0 realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(PaymentReceipt.class);
        long nativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(PaymentReceipt.class);
        PaymentReceipt object = null;
        while (objects.hasNext()) {
            // Each element is cast to PaymentReceipt, so an element of another model type throws
            // ClassCastException.
            object = (PaymentReceipt) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof io.realm.internal.n && !s0.Sd(object)) {
                io.realm.a_2 otherRealm = ((io.realm.internal.n) object).f7().e();
                if (otherRealm != null && otherRealm.w().equals(realm.w())) {
                    cache.put(object, ((io.realm.internal.n) object).f7().f().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$boleta = object.realmGet$receipt();
            if (realmGet$boleta != null) {
                Table.nativeSetString(nativePtr, columnInfo.e, objKey, realmGet$boleta, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.e, objKey, false);
            }
            String realmGet$leyendaBoleta = object.realmGet$receiptNote();
            if (realmGet$leyendaBoleta != null) {
                Table.nativeSetString(nativePtr, columnInfo.f, objKey, realmGet$leyendaBoleta, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.f, objKey, false);
            }
            String realmGet$leyendaFecha = object.realmGet$dateNote();
            if (realmGet$leyendaFecha != null) {
                Table.nativeSetString(nativePtr, columnInfo.g, objKey, realmGet$leyendaFecha, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.g, objKey, false);
            }
            String realmGet$limitePago = object.realmGet$paymentLimit();
            if (realmGet$limitePago != null) {
                Table.nativeSetString(nativePtr, columnInfo.h, objKey, realmGet$limitePago, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.h, objKey, false);
            }
            String realmGet$producto = object.realmGet$product();
            if (realmGet$producto != null) {
                Table.nativeSetString(nativePtr, columnInfo.i, objKey, realmGet$producto, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.i, objKey, false);
            }
            String realmGet$saldoTotal = object.realmGet$totalBalance();
            if (realmGet$saldoTotal != null) {
                Table.nativeSetString(nativePtr, columnInfo.j, objKey, realmGet$saldoTotal, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.j, objKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged PaymentReceipt holding the six string values. It returns null for null
     * input or past maxDepth; with maxDepth 0, depth 0 copies and depth 1 returns null. The cache
     * keeps one copy per source object at the shallowest depth seen. A copy first made at depth 2
     * and met again at depth 1 is refilled, and its depth is lowered to 1. Met again at depth 3,
     * it is returned untouched.
     */
    public static PaymentReceipt fe(PaymentReceipt realmObject, int currentDepth, int maxDepth, Map<RealmModel, io.realm.internal.n.a_2<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        io.realm.internal.n.a_2<RealmModel> cachedObject = cache.get(realmObject);
        PaymentReceipt unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PaymentReceipt();
            cache.put(realmObject, new io.realm.internal.n.a_2<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (PaymentReceipt) cachedObject.b;
            }
            unmanagedObject = (PaymentReceipt) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        final f0 realm = (f0) ((io.realm.internal.n) realmObject).f7().e();
        unmanagedObject.realmSet$receipt(realmObject.realmGet$receipt());
        unmanagedObject.realmSet$receiptNote(realmObject.realmGet$receiptNote());
        unmanagedObject.realmSet$dateNote(realmObject.realmGet$dateNote());
        unmanagedObject.realmSet$paymentLimit(realmObject.realmGet$paymentLimit());
        unmanagedObject.realmSet$product(realmObject.realmGet$product());
        unmanagedObject.realmSet$totalBalance(realmObject.realmGet$totalBalance());
        return unmanagedObject;
    }

    /**
     * Exposes the proxy state that de, ie, je and fe use to reach an object's realm and row.
     */
    @Override
    public e0<?> f7() {
        return G;
    }

    /**
     * Combines realm path, table name and object key with the 17/31 scheme, counting a null name
     * as 0. The key is folded as its high half XOR its low half. For example, key 5 contributes 5,
     * and key 2^32 contributes 1.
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
     * Two proxies are equal only if both are of this exact class and they share realm path, F()
     * value, version ID, table name and object key. Path, table and key are exactly what hashCode
     * uses, so equal proxies always get equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObmeVia_account4_PaymentReceiptRealmProxy.class != o.getClass()) return false;

        ObmeVia_account4_PaymentReceiptRealmProxy aBoletasActivas = (ObmeVia_account4_PaymentReceiptRealmProxy)o;

        io.realm.a_2 otherRealm = aBoletasActivas.G.e();
        io.realm.a_2 thisRealm = G.e();
        String path1 = thisRealm.w();
        String path2 = otherRealm.w();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.F() != otherRealm.F()) return false;
        // Proxies whose realms report different version IDs are unequal, even when they point at
        // the same row.
        if (!thisRealm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = G.f().getTable().q();
        String otherTableName = aBoletasActivas.G.f().getTable().q();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (G.f().getObjectKey() != aBoletasActivas.G.f().getObjectKey()) return false;

        return true;
    }
}
