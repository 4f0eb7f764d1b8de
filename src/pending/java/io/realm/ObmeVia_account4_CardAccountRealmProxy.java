/*
 * Backs the CardAccount model with an object schema named "Tarjeta" that has ten string columns
 * and two boolean columns. a_2 holds the twelve column keys, and K holds the schema, which ke
 * builds once. Each instance keeps its column keys in L and its ProxyState in M, and Na fills both
 * from the thread's object context. Each realmGet$/realmSet$ pair reads and writes one column
 * through the Row that M yields. The static helpers copy a CardAccount into a realm (he, ge),
 * insert rows without proxies (me, ne) or copy a managed object back out (je), and oe creates the
 * managed proxy for a new row.
 */
package io.realm;

import ObmeVia.account4.CardAccount;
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

public class ObmeVia_account4_CardAccountRealmProxy extends CardAccount
    implements RealmObjectProxy, ObmeVia_account4_CardAccountRealmProxyInterface {

    /**
     * Maps each of the twelve columns to a long key: e to p follow the column order of ke, from
     * "tarjeta" (e) to "subQualifer" (p). Every accessor, builder call and native setter below
     * addresses columns only through these keys.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        /**
         * g and h hold the two balance columns, which are stored as text rather than as numbers.
         */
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

        a_2(OsSchemaInfo schemaInfo) {
            // The 12 passed up matches the twelve a(...) calls below, and also the column count
            // and the twelve column declarations in ke.
            super(12);
            // Every key is resolved against the schema info found under "Tarjeta", the class name
            // ke registers, not under "CardAccount".
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Tarjeta");
            this.e = a("tarjeta", "tarjeta", objectSchemaInfo);
            this.f = a("cuenta", "cuenta", objectSchemaInfo);
            this.g = a("saldoDisponible", "saldoDisponible", objectSchemaInfo);
            this.h = a("saldoRetenido", "saldoRetenido", objectSchemaInfo);
            this.i = a("descripcion", "descripcion", objectSchemaInfo);
            this.j = a("alias", "alias", objectSchemaInfo);
            this.k = a("cuentaClabe", "cuentaClabe", objectSchemaInfo);
            this.l = a("pruducto", "pruducto", objectSchemaInfo);
            this.m = a("subPruducto", "subPruducto", objectSchemaInfo);
            this.n = a("permiteLiberarNomina", "permiteLiberarNomina", objectSchemaInfo);
            this.o = a("calificadorNomina", "calificadorNomina", objectSchemaInfo);
            this.p = a("subQualifer", "subQualifer", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 srcInfo = (a_2) src;
            final a_2 dstInfo = (a_2) dst;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
            dstInfo.n = srcInfo.n;
            dstInfo.o = srcInfo.o;
            dstInfo.p = srcInfo.p;
        }
    }
    /**
     * Built once when the class loads, so le hands every caller the same schema instance.
     */
    private static final OsObjectSchemaInfo K = ke();

    /**
     * Column keys for this instance; null until Na runs, so an accessor called before Na fails
     * with NullPointerException.
     */
    private a_2 L;
    /**
     * ProxyState for this row; Na uses its null check to run at most once per instance.
     */
    private ProxyState<CardAccount> M;

    ObmeVia_account4_CardAccountRealmProxy() {
        M.k();
    }

    @Override
    public void Na() {
        // Returning early when M is already set makes Na idempotent, so a second call keeps the
        // column keys and state from the first context.
        if (this.M != null) {
            return;
        }

        // Reads the per-thread context that oe fills through g(...) before it constructs a proxy.
        // L is cast to a_2, so the context must carry this class's column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.L = (a_2) context.c();
        this.M = new ProxyState<CardAccount>(this);
        M.m(context.e());
        M.n(context.f());
        M.j(context.b());
        M.l(context.d());
    }

    @Override
    public String realmGet$cardNumber() {
        // Reads column "tarjeta" (key L.e) through the Row from M.f(). As in every getter here,
        // h() is called first on the realm from M.e().
        M.e().h();
        return M.f().getString(L.e);
    }

    @Override
    public void realmSet$cardNumber(String value) {
        // There are two write paths. When M.g() is true, the value goes through the Row's Table
        // with the object key and a trailing true, but if M.c() is also false the call returns and
        // the value is silently dropped. Otherwise h() runs on the realm and the Row is written
        // directly.
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            // A null cardNumber takes the H(...) call, which carries no value, on the table path
            // and setNull on the direct path; any non-null string, including an empty one, is
            // passed through unchanged.
            if (value == null) {
                row.getTable().H(L.e, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.e, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.e);
            } else {
                M.f().setString(L.e, value);
            }
        }
    }

    @Override
    public boolean realmGet$allowsPayrollRelease() {
        // allowsPayrollRelease reads boolean column "permiteLiberarNomina" (key L.n).
        M.e().h();
        return M.f().getBoolean(L.n);
    }

    @Override
    public void realmSet$allowsPayrollRelease(boolean value) {
        // The boolean setters branch on M.g() and M.c() like the string ones but have no null
        // case, since the value is primitive; the table path uses D(...) where strings use I(...).
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            row.getTable().D(L.n, row.getObjectKey(), value, true);
        } else {
            M.e().h();
            M.f().setBoolean(L.n, value);
        }
    }

    @Override
    public String realmGet$subProduct() {
        // subProduct reads column "subPruducto" (key L.m); a_2 and ke use that same spelling, and
        // the two must agree.
        M.e().h();
        return M.f().getString(L.m);
    }

    @Override
    public void realmSet$subProduct(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.m, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.m, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.m);
            } else {
                M.f().setString(L.m, value);
            }
        }
    }

    @Override
    public String realmGet$accountNumber() {
        // accountNumber is stored in column "cuenta" (key L.f).
        M.e().h();
        return M.f().getString(L.f);
    }

    @Override
    public void realmSet$accountNumber(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.f, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.f, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.f);
            } else {
                M.f().setString(L.f, value);
            }
        }
    }

    @Override
    public String realmGet$product() {
        // product is stored in column "pruducto" (key L.l).
        M.e().h();
        return M.f().getString(L.l);
    }

    @Override
    public void realmSet$product(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.l, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.l, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.l);
            } else {
                M.f().setString(L.l, value);
            }
        }
    }

    @Override
    public String realmGet$clabeAccount() {
        // clabeAccount maps to column "cuentaClabe" (key L.k).
        M.e().h();
        return M.f().getString(L.k);
    }

    @Override
    public void realmSet$clabeAccount(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.k, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.k, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.k);
            } else {
                M.f().setString(L.k, value);
            }
        }
    }

    @Override
    public String realmGet$alias() {
        // alias is the only one of the twelve accessor pairs whose column name matches the
        // accessor name (key L.j).
        M.e().h();
        return M.f().getString(L.j);
    }

    @Override
    public void realmSet$alias(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.j, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.j, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.j);
            } else {
                M.f().setString(L.j, value);
            }
        }
    }

    @Override
    public String realmGet$description() {
        // description maps to column "descripcion" (key L.i).
        M.e().h();
        return M.f().getString(L.i);
    }

    @Override
    public void realmSet$description(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.i, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.i, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.i);
            } else {
                M.f().setString(L.i, value);
            }
        }
    }

    @Override
    public boolean realmGet$payrollQualifier() {
        // payrollQualifier reads boolean column "calificadorNomina" (key L.o).
        M.e().h();
        return M.f().getBoolean(L.o);
    }

    @Override
    public void realmSet$payrollQualifier(boolean value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            row.getTable().D(L.o, row.getObjectKey(), value, true);
        } else {
            M.e().h();
            M.f().setBoolean(L.o, value);
        }
    }

    @Override
    public String realmGet$accountFilter() {
        // accountFilter is stored in column "subQualifer" (key L.p), the last of the twelve keys,
        // even though the accessor name differs.
        M.e().h();
        return M.f().getString(L.p);
    }

    @Override
    public void realmSet$accountFilter(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.p, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.p, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.p);
            } else {
                M.f().setString(L.p, value);
            }
        }
    }

    @Override
    public String realmGet$availableBalance() {
        // availableBalance is kept as a String in column "saldoDisponible" (key L.g). No numeric
        // parsing or formatting happens here, so callers get the stored text.
        M.e().h();
        return M.f().getString(L.g);
    }

    @Override
    public void realmSet$availableBalance(String value) {
        // As with every string setter, a null balance is routed to H(...) or setNull rather than
        // being converted.
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.g, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.g, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.g);
            } else {
                M.f().setString(L.g, value);
            }
        }
    }

    @Override
    public String realmGet$retainedBalance() {
        // retainedBalance reads column "saldoRetenido" (key L.h), which is also stored as text.
        M.e().h();
        return M.f().getString(L.h);
    }

    @Override
    public void realmSet$retainedBalance(String value) {
        if (M.g()) {
            if (!M.c()) {
                return;
            }
            final Row row = M.f();
            if (value == null) {
                row.getTable().H(L.h, row.getObjectKey(), true);
            } else {
                row.getTable().I(L.h, row.getObjectKey(), value, true);
            }
        } else {
            M.e().h();
            if (value == null) {
                M.f().setNull(L.h);
            } else {
                M.f().setString(L.h, value);
            }
        }
    }

    private static OsObjectSchemaInfo ke() {
        // Declares the "Tarjeta" schema with a count of 12, which matches the twelve b(...) column
        // calls below and super(12) in a_2.
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Tarjeta", false, 12, 0);
        builder.b("", "tarjeta", RealmFieldType.STRING, false, false, false);
        builder.b("", "cuenta", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldoDisponible", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldoRetenido", RealmFieldType.STRING, false, false, false);
        builder.b("", "descripcion", RealmFieldType.STRING, false, false, false);
        builder.b("", "alias", RealmFieldType.STRING, false, false, false);
        builder.b("", "cuentaClabe", RealmFieldType.STRING, false, false, false);
        builder.b("", "pruducto", RealmFieldType.STRING, false, false, false);
        builder.b("", "subPruducto", RealmFieldType.STRING, false, false, false);
        // The two BOOLEAN columns are the only ones whose last b(...) argument is true; all ten
        // STRING columns pass false there.
        builder.b("", "permiteLiberarNomina", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "calificadorNomina", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "subQualifer", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    /**
     * Returns the single instance held in K rather than building a new schema on each call.
     */
    public static OsObjectSchemaInfo le() {
        return K;
    }

    /**
     * Builds fresh column keys for the given schema; each call resolves all twelve names again.
     */
    public static a_2 ie(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    @Override
    public ProxyState<?> f7() {
        return M;
    }

    public static CardAccount he(Realm realm, a_2 columnInfo, CardAccount object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Short-circuits for a proxy that s0.Sd rejects and that has a realm. If that realm's D
        // differs from this realm's, the method throws IllegalArgumentException. If its w() string
        // equals this realm's, the object itself is returned and no copy is made.
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.f7().e() != null) {
                BaseRealm otherRealm = cachedRealmObject.f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // Otherwise an object already copied in this pass is returned from the cache; only a cache
        // miss reaches ge.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CardAccount) cachedRealmObject;
        }

        return ge(realm, columnInfo, object, update, cache, flags);
    }

    public static CardAccount ge(Realm realm, a_2 columnInfo, CardAccount newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // ge checks the cache itself as well, so calling it directly still yields one managed copy
        // per source object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CardAccount) cachedRealmObject;
        }

        Table table = realm.n1(CardAccount.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // All twelve values are staged in the builder in column order before builder.m() creates a
        // single row; strings go through l(...) and the two booleans through a(...).
        builder.l(columnInfo.e, newObject.realmGet$cardNumber());
        builder.l(columnInfo.f, newObject.realmGet$accountNumber());
        builder.l(columnInfo.g, newObject.realmGet$availableBalance());
        builder.l(columnInfo.h, newObject.realmGet$retainedBalance());
        builder.l(columnInfo.i, newObject.realmGet$description());
        builder.l(columnInfo.j, newObject.realmGet$alias());
        builder.l(columnInfo.k, newObject.realmGet$clabeAccount());
        builder.l(columnInfo.l, newObject.realmGet$product());
        builder.l(columnInfo.m, newObject.realmGet$subProduct());
        builder.a(columnInfo.n, newObject.realmGet$allowsPayrollRelease());
        builder.a(columnInfo.o, newObject.realmGet$payrollQualifier());
        builder.l(columnInfo.p, newObject.realmGet$accountFilter());

        // oe wraps the new row in a proxy. The cache entry maps the source object to that proxy,
        // so later references to the same object in this copy reuse it.
        ObmeVia_account4_CardAccountRealmProxy realmObject = oe(realm, builder.m());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    public static long me(Realm realm, CardAccount object, Map<RealmModel,Long> cache) {
        // Inserts a row without creating a proxy and returns its object key. A proxy from a realm
        // with the same w() string is not inserted again; its existing key is returned instead.
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null) {
                if (proxy.f7().e().w().equals(realm.w())) {
                    return proxy.f7().f().getObjectKey();
                }
            }
        }
        Table table = realm.n1(CardAccount.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(CardAccount.class);
        // The row is created before any value is set, and its key is cached at once, so the object
        // maps to a key even before its columns are written.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // Each string column is written with nativeSetString when the value is non-null and with
        // nativeSetNull otherwise; every native call passes false as its last argument.
        String realmGet$tarjeta = object.realmGet$cardNumber();
        if (realmGet$tarjeta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$tarjeta, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
        }
        String realmGet$cuenta = object.realmGet$accountNumber();
        if (realmGet$cuenta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$cuenta, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        String realmGet$saldoDisponible = object.realmGet$availableBalance();
        if (realmGet$saldoDisponible != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$saldoDisponible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String realmGet$saldoRetenido = object.realmGet$retainedBalance();
        if (realmGet$saldoRetenido != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$saldoRetenido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        String realmGet$descripcion = object.realmGet$description();
        if (realmGet$descripcion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$descripcion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        String realmGet$alias = object.realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$alias, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
        }
        String realmGet$cuentaClabe = object.realmGet$clabeAccount();
        if (realmGet$cuentaClabe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$cuentaClabe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
        }
        String realmGet$pruducto = object.realmGet$product();
        if (realmGet$pruducto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, realmGet$pruducto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
        }
        String realmGet$subPruducto = object.realmGet$subProduct();
        if (realmGet$subPruducto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, realmGet$subPruducto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
        }
        // The booleans are primitive, so they are written unconditionally with no null branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.n, objKey, object.realmGet$allowsPayrollRelease(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.o, objKey, object.realmGet$payrollQualifier(), false);
        String realmGet$subQualifer = object.realmGet$accountFilter();
        if (realmGet$subQualifer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, realmGet$subQualifer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
        }
        // Returns the new key, which the caller's cache already maps to the object.
        return objKey;
    }

    public static void ne(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, its native pointer and the column info are fetched once for the whole
        // iterator; an empty iterator inserts nothing.
        Table table = realm.n1(CardAccount.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(CardAccount.class);
        CardAccount object = null;
        while (objects.hasNext()) {
            object = (CardAccount) objects.next();
            // An object already in the cache is skipped. Duplicates in the iterator, or objects
            // inserted by an earlier call that shares the same map, therefore produce only one
            // row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.f7().e() != null) {
                    // A proxy from a realm with the same w() string adds its existing key to the
                    // cache and gets no new row.
                    if (proxy.f7().e().w().equals(realm.w())) {
                        cache.put(object, proxy.f7().f().getObjectKey());
                        continue;
                    }
                }
            }
            // From here on, each object gets the same column-by-column writes as in me, with its
            // key cached before the values are written.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$tarjeta = object.realmGet$cardNumber();
            if (realmGet$tarjeta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, objKey, realmGet$tarjeta, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, objKey, false);
            }
            String realmGet$cuenta = object.realmGet$accountNumber();
            if (realmGet$cuenta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$cuenta, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String realmGet$saldoDisponible = object.realmGet$availableBalance();
            if (realmGet$saldoDisponible != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$saldoDisponible, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            String realmGet$saldoRetenido = object.realmGet$retainedBalance();
            if (realmGet$saldoRetenido != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$saldoRetenido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            String realmGet$descripcion = object.realmGet$description();
            if (realmGet$descripcion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$descripcion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            String realmGet$alias = object.realmGet$alias();
            if (realmGet$alias != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$alias, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
            }
            String realmGet$cuentaClabe = object.realmGet$clabeAccount();
            if (realmGet$cuentaClabe != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$cuentaClabe, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
            }
            String realmGet$pruducto = object.realmGet$product();
            if (realmGet$pruducto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, realmGet$pruducto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
            }
            String realmGet$subPruducto = object.realmGet$subProduct();
            if (realmGet$subPruducto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, realmGet$subPruducto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.n, objKey, object.realmGet$allowsPayrollRelease(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.o, objKey, object.realmGet$payrollQualifier(), false);
            String realmGet$subQualifer = object.realmGet$accountFilter();
            if (realmGet$subQualifer != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, realmGet$subQualifer, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
            }
        }
    }

    public static CardAccount je(CardAccount realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null once currentDepth exceeds maxDepth (for example depth 3 with maxDepth 2) or
        // when given null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CardAccount unmanagedObject;
        // On the first visit, a new CardAccount is created and recorded with the current depth
        // before its fields are copied.
        if (cachedObject == null) {
            unmanagedObject = new CardAccount();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is returned untouched. For example, a
            // copy cached at depth 1 and reached again at depth 2 is returned as is. A copy cached
            // at depth 2 and reached at depth 1 is refilled, and its recorded depth is lowered to
            // 1.
            if (currentDepth >= cachedObject.a) {
                return (CardAccount) cachedObject.b;
            }
            unmanagedObject = (CardAccount) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        // Each of the twelve values is read through the source's getters and passed to the copy's
        // setters. The schema has only string and boolean columns, so depth matters only at the
        // top-level check.
        unmanagedObject.realmSet$cardNumber(realmObject.realmGet$cardNumber());
        unmanagedObject.realmSet$accountNumber(realmObject.realmGet$accountNumber());
        unmanagedObject.realmSet$availableBalance(realmObject.realmGet$availableBalance());
        unmanagedObject.realmSet$retainedBalance(realmObject.realmGet$retainedBalance());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$alias(realmObject.realmGet$alias());
        unmanagedObject.realmSet$clabeAccount(realmObject.realmGet$clabeAccount());
        unmanagedObject.realmSet$product(realmObject.realmGet$product());
        unmanagedObject.realmSet$subProduct(realmObject.realmGet$subProduct());
        unmanagedObject.realmSet$allowsPayrollRelease(realmObject.realmGet$allowsPayrollRelease());
        unmanagedObject.realmSet$payrollQualifier(realmObject.realmGet$payrollQualifier());
        unmanagedObject.realmSet$accountFilter(realmObject.realmGet$accountFilter());
        return unmanagedObject;
    }

    // Creates the managed proxy for a row, using the thread's object context
    static ObmeVia_account4_CardAccountRealmProxy oe(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // g(...) receives the realm, the row, CardAccount's column info from realm.y().f(...),
        // false and an empty list before the proxy is constructed; a() is called only after the
        // proxy exists.
        objectContext.g(realm, row, realm.y().f(CardAccount.class), false, Collections.emptyList());
        ObmeVia_account4_CardAccountRealmProxy proxy = new ObmeVia_account4_CardAccountRealmProxy();
        objectContext.a();
        return proxy;
    }

    @Override
    public int hashCode() {
        // Hashes the realm's w() string, the table's q() name and the object key, which equals
        // also compares, so equal proxies always hash alike; a null string adds 0.
        String realmName = M.e().w();
        String tableName = M.f().getTable().q();
        long rowIndex = M.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by XOR of its halves: key 0x100000002 gives (int)(0x100000002 ^
        // 0x1) = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Requires the exact proxy class, so a plain CardAccount or any other subclass never
        // equals a proxy.
        if (ObmeVia_account4_CardAccountRealmProxy.class != o.getClass()) return false;
        ObmeVia_account4_CardAccountRealmProxy aTarjeta = (ObmeVia_account4_CardAccountRealmProxy)o;

        BaseRealm realm = M.e();
        BaseRealm otherRealm = aTarjeta.M.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // Two proxies are equal only when their w() strings match (null-safe), their F() results
        // match, the version IDs from G match, the table names from q() match and the object keys
        // match. Any mismatch returns false at that step.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = M.f().getTable().q();
        String otherTableName = aTarjeta.M.f().getTable().q();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (M.f().getObjectKey() != aTarjeta.M.f().getObjectKey()) return false;

        return true;
    }
}
