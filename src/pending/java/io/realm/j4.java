/*
 * Binds the VirtualCardPagaFacil model to a Realm table with eight columns: id, mSeedCvv,
 * mNumTarjeta, selected, alias, saldo, cuenta and mostrada. Each instance reads and writes one row
 * through the column keys in H and the row held by the ProxyState in I, both set by Na. Static
 * helpers build the schema once (me, cached in G) and copy an unmanaged object into a realm,
 * either as a new row (ie) or over a row found by id (je then re). Others write rows directly
 * through the native table pointer (oe, pe) or copy a managed row back out into a plain object
 * (le).
 */
package io.realm;

import ObmeVia.model.VirtualCardPagaFacil;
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

@SuppressWarnings("all")
public class j4 extends VirtualCardPagaFacil
    implements RealmObjectProxy, k4 {

    /**
     * Schema for the table, built once when the class loads and returned unchanged by ne().
     */
    private static final OsObjectSchemaInfo G = me();

    /**
     * Column keys for this object's row; set in Na and read by every accessor, so accessors depend
     * on Na having run first.
     */
    private a_2 H;
    /**
     * Holds the realm and row this proxy is bound to; it is null until Na runs, and Na uses that
     * null as its run-once guard.
     */
    private ProxyState<VirtualCardPagaFacil> I;

    j4() {
        I.k();
    }

    /**
     * Copies the realm, row and column info out of the shared context into H and I; the early
     * return keeps a second call from replacing an already bound state. It reads the same context
     * object that qe and je fill with g(...) around the j4 constructor.
     */
    @Override
    public void Na() {
        if (this.I != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.H = (a_2) context.c();
        this.I = new ProxyState<VirtualCardPagaFacil>(this);
        I.m(context.e());
        I.n(context.f());
        I.j(context.b());
        I.l(context.d());
    }

    /**
     * Returns the id column as a boxed Long, or null when that cell holds null, so je and oe can
     * choose a null lookup instead of an integer one.
     */
    @Override
    @SuppressWarnings("cast")
    public Long a() {
        I.e().h();
        if (I.f().isNull(H.e)) {
            return null;
        }
        return (Long) I.f().getLong(H.e);
    }

    /**
     * When I.g() is true the call returns with no write; when it is false it calls I.e().h() and
     * then throws RealmException, so no value passed here ever reaches the row.
     */
    @Override
    public void j(Long value) {
        if (!I.g()) {
            // The primary key cannot change once the object exists
            I.e().h();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * String getters such as this one call I.e().h() before each read and return the mSeedCvv cell
     * (column H.f) as stored, including null.
     */
    @Override
    public String C() {
        I.e().h();
        return I.f().getString(H.f);
    }

    /**
     * Writes mSeedCvv (column H.f) by one of two paths chosen by I.g(); X, f and d5 repeat the
     * same pattern for columns g, i and j.
     */
    @Override
    public void u(String value) {
        // In this branch nothing is written when I.c() is false; otherwise the write goes through
        // the row's table with the object key and a trailing true, with null taking a separate
        // table call from a string.
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            if (value == null) {
                row.getTable().H(H.f, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(H.f, row.getObjectKey(), value, true);
        } else {
            // In the other branch I.e().h() runs first, then the row itself is written, with null
            // mapped to setNull rather than setString.
            I.e().h();
            if (value == null) {
                I.f().setNull(H.f);
                return;
            }
            I.f().setString(H.f, value);
        }
    }

    /**
     * Reads mNumTarjeta from column H.g.
     */
    @Override
    public String H0() {
        I.e().h();
        return I.f().getString(H.g);
    }

    @Override
    public void X(String value) {
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            if (value == null) {
                row.getTable().H(H.g, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(H.g, row.getObjectKey(), value, true);
        } else {
            I.e().h();
            if (value == null) {
                I.f().setNull(H.g);
                return;
            }
            I.f().setString(H.g, value);
        }
    }

    /**
     * Reads the selected flag from column H.h as a primitive, so unlike the string getters it
     * cannot report null.
     */
    @Override
    public boolean A5() {
        I.e().h();
        return (boolean) I.f().getBoolean(H.h);
    }

    /**
     * Uses the same two paths as u but with no null branch, because a primitive boolean is never
     * null; W3 and Wb repeat this for cuenta and mostrada.
     */
    @Override
    public void t3(boolean value) {
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            final long rowNumber = row.getObjectKey();
            row.getTable().D(H.h, rowNumber, value, true);
        } else {
            I.e().h();
            I.f().setBoolean(H.h, value);
        }
    }

    /**
     * Reads alias from column H.i.
     */
    @Override
    public String e() {
        I.e().h();
        return I.f().getString(H.i);
    }

    /**
     * Writes alias (H.i) using the same branches as u.
     */
    @Override
    public void f(String value) {
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            if (value == null) {
                row.getTable().H(H.i, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(H.i, row.getObjectKey(), value, true);
        } else {
            I.e().h();
            if (value == null) {
                I.f().setNull(H.i);
                return;
            }
            I.f().setString(H.i, value);
        }
    }

    /**
     * Reads saldo, a string column (H.j), returned as stored.
     */
    @Override
    public String ja() {
        I.e().h();
        return I.f().getString(H.j);
    }

    /**
     * Writes saldo (H.j) using the same branches as u.
     */
    @Override
    public void d5(String value) {
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            if (value == null) {
                row.getTable().H(H.j, row.getObjectKey(), true);
                return;
            }
            row.getTable().I(H.j, row.getObjectKey(), value, true);
        } else {
            I.e().h();
            if (value == null) {
                I.f().setNull(H.j);
                return;
            }
            I.f().setString(H.j, value);
        }
    }

    /**
     * Reads cuenta from column H.k.
     */
    @Override
    public boolean a1() {
        I.e().h();
        return (boolean) I.f().getBoolean(H.k);
    }

    @Override
    public void W3(boolean value) {
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            final long rowNumber = row.getObjectKey();
            row.getTable().D(H.k, rowNumber, value, true);
        } else {
            I.e().h();
            I.f().setBoolean(H.k, value);
        }
    }

    /**
     * Reads mostrada from column H.l.
     */
    @Override
    public boolean I7() {
        I.e().h();
        return (boolean) I.f().getBoolean(H.l);
    }

    @Override
    public void Wb(boolean value) {
        if (I.g()) {
            if (!I.c()) {
                return;
            }
            final Row row = I.f();
            final long rowNumber = row.getObjectKey();
            row.getTable().D(H.l, rowNumber, value, true);
        } else {
            I.e().h();
            I.f().setBoolean(H.l, value);
        }
    }

    /**
     * Declares the eight persisted columns in the order a_2 later looks them up. id is the only
     * INTEGER column and differs from the rest in the fourth argument, while the three BOOLEAN
     * columns differ in the last. Adding a column means changing this list, the count passed to
     * the builder, a_2 and every copy and insert method below.
     */
    private static OsObjectSchemaInfo me() {
        // The 8 here matches the eight b(...) calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VirtualCardPagaFacil", false, 8, 0);
        builder.b("", "id", RealmFieldType.INTEGER, true, false, false);
        builder.b("", "mSeedCvv", RealmFieldType.STRING, false, false, false);
        builder.b("", "mNumTarjeta", RealmFieldType.STRING, false, false, false);
        builder.b("", "selected", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "alias", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldo", RealmFieldType.STRING, false, false, false);
        builder.b("", "cuenta", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "mostrada", RealmFieldType.BOOLEAN, false, false, true);
        return builder.c();
    }

    /**
     * Returns the schema cached in G rather than building a new one.
     */
    public static OsObjectSchemaInfo ne() {
        return G;
    }

    /**
     * Resolves this table's column keys from the given schema by creating an a_2.
     */
    public static a_2 ke(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Returns a managed copy of object in realm. With update true and id 7 found at row key r, a
     * j4 is bound to r, cached, and re overwrites its columns. With update true but id 7 absent
     * (rowIndex -1), canUpdate turns false and ie inserts a new row. With update false, ie inserts
     * directly.
     */
    public static VirtualCardPagaFacil je(Realm realm, a_2 columnInfo, VirtualCardPagaFacil object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A proxy whose ProxyState has a realm is checked first. If its realm's D differs from
        // this realm's D, IllegalArgumentException is thrown; if its path w() equals this realm's
        // path, it is returned unchanged.
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null) {
                BaseRealm otherRealm = proxy.f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The cache maps source objects to proxies already produced in this copy, so an object
        // reached twice yields the same managed instance.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VirtualCardPagaFacil) cachedRealmObject;
        } else {
            VirtualCardPagaFacil realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.n1(VirtualCardPagaFacil.class);
                long pkColumnIndex = columnInfo.e;
                Number value = ((k4) object).a();
                long rowIndex;
                // A null id is looked up with f(...), a non-null one with e(...) on its long
                // value; the code treats -1 from either as no match.
                if (value == null) {
                    rowIndex = table.f(pkColumnIndex);
                } else {
                    rowIndex = table.e(pkColumnIndex, value.longValue());
                }
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // a() is paired with the g(...) call in finally, so it runs even when the
                    // constructor throws.
                    try {
                        objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new j4();
                        // The proxy is cached before re writes the fields, so later lookups of the
                        // same object within this copy get this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }

            // canUpdate is still true here only when a matching row was found, so re overwrites
            // that row; otherwise ie inserts.
            if (canUpdate) {
                return re(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return ie(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Inserts newObject as a new row. All eight values are read through the k4 getters into an
     * OsObjectBuilder, whose m() produces the Row that qe wraps in a fresh proxy. If newObject was
     * already copied, the cached proxy is returned instead.
     */
    public static VirtualCardPagaFacil ie(Realm realm, a_2 columnInfo, VirtualCardPagaFacil newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VirtualCardPagaFacil) cachedRealmObject;
        } else {
            Table table = realm.n1(VirtualCardPagaFacil.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.h(columnInfo.e, ((k4) newObject).a());
            builder.l(columnInfo.f, ((k4) newObject).C());
            builder.l(columnInfo.g, ((k4) newObject).H0());
            builder.a(columnInfo.h, ((k4) newObject).A5());
            builder.l(columnInfo.i, ((k4) newObject).e());
            builder.l(columnInfo.j, ((k4) newObject).ja());
            builder.a(columnInfo.k, ((k4) newObject).a1());
            builder.a(columnInfo.l, ((k4) newObject).I7());

            j4 realmObjectCopy = qe(realm, builder.m());
            // Recording the copy lets repeated references to newObject reuse it.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    /**
     * Writes object straight into the table through its native pointer and returns the row key,
     * without creating a proxy. An object already managed by a realm with the same path just
     * returns its existing key. Otherwise the id is looked up and, on -1, a row is created with
     * that id, so an existing row with that id is overwritten rather than duplicated.
     */
    public static long oe(Realm realm, VirtualCardPagaFacil object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(VirtualCardPagaFacil.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(VirtualCardPagaFacil.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex;
        Object primaryKeyValue = ((k4) object).a();
        // Uses the same null/non-null split as je: a null id searches for a null cell, any other
        // value for an equal integer.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((k4) object).a());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((k4) object).a());
        }
        // The key is cached before the columns are written, so callers holding the cache see this
        // object as handled.
        cache.put(object, rowIndex);
        // Null strings are written as explicit nulls, so updating an existing row clears values
        // the object no longer has instead of keeping old ones.
        String realmGet$mSeedCvv = ((k4) object).C();
        if (realmGet$mSeedCvv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$mSeedCvv, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$mNumTarjeta = ((k4) object).H0();
        if (realmGet$mNumTarjeta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$mNumTarjeta, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        // Booleans are written unconditionally because the primitive getters cannot return null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((k4) object).A5(), false);
        String realmGet$alias = ((k4) object).e();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$alias, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$saldo = ((k4) object).ja();
        if (realmGet$saldo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$saldo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, ((k4) object).a1(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.l, rowIndex, ((k4) object).I7(), false);
        return rowIndex;
    }

    /**
     * Batch form of oe: it does the same lookup, row creation and column writes for each object
     * from the iterator, against one table pointer and column info read once up front. It returns
     * nothing; the resulting row keys are left in cache.
     */
    public static void pe(Realm realm, Iterator<? extends RealmModel> objects,
                          Map<RealmModel, Long> cache) {
        Table table = realm.n1(VirtualCardPagaFacil.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(VirtualCardPagaFacil.class);
        long pkColumnIndex = columnInfo.e;
        VirtualCardPagaFacil object = null;
        while (objects.hasNext()) {
            object = (VirtualCardPagaFacil) objects.next();
            // Objects already in cache are skipped, so a duplicate in the iterator is written only
            // once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                // Objects already managed by a realm with this path only have their existing key
                // recorded; their columns are not rewritten.
                if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                    cache.put(object, proxy.f7().f().getObjectKey());
                    continue;
                }
            }
            long rowIndex;
            Object primaryKeyValue = ((k4) object).a();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((k4) object).a());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((k4) object).a());
            }
            cache.put(object, rowIndex);
            String realmGet$mSeedCvv = ((k4) object).C();
            if (realmGet$mSeedCvv != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$mSeedCvv, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            String realmGet$mNumTarjeta = ((k4) object).H0();
            if (realmGet$mNumTarjeta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$mNumTarjeta, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.h, rowIndex, ((k4) object).A5(), false);
            String realmGet$alias = ((k4) object).e();
            if (realmGet$alias != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$alias, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
            }
            String realmGet$saldo = ((k4) object).ja();
            if (realmGet$saldo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$saldo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.k, rowIndex, ((k4) object).a1(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.l, rowIndex, ((k4) object).I7(), false);
        }
    }

    /**
     * Copies a managed row into a plain VirtualCardPagaFacil, returning null when realmObject is
     * null or currentDepth exceeds maxDepth. With maxDepth 0, a call at depth 0 copies and a call
     * at depth 1 returns null.
     */
    public static VirtualCardPagaFacil le(VirtualCardPagaFacil realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VirtualCardPagaFacil unmanagedObject;
        // On a first visit, a new plain object is recorded with its depth before its fields are
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new VirtualCardPagaFacil();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy; a lower depth only updates its recorded depth.
            if (currentDepth >= cachedObject.a) {
                return (VirtualCardPagaFacil) cachedObject.b;
            }
            unmanagedObject = (VirtualCardPagaFacil) cachedObject.b;
            // For example, an object cached at depth 2 and now reached at depth 1 keeps the same
            // instance, has its depth lowered to 1 and its fields copied again. Reached at depth
            // 3, the cached instance is returned untouched.
            cachedObject.a = currentDepth;
        }
        Realm sourceRealm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        k4 unmanagedCopy = (k4) unmanagedObject;
        k4 realmSource = (k4) realmObject;
        // All eight values go through the plain object's setters in schema order, the id included.
        unmanagedCopy.j(realmSource.a());
        unmanagedCopy.u(realmSource.C());
        unmanagedCopy.X(realmSource.H0());
        unmanagedCopy.t3(realmSource.A5());
        unmanagedCopy.f(realmSource.e());
        unmanagedCopy.d5(realmSource.ja());
        unmanagedCopy.W3(realmSource.a1());
        unmanagedCopy.Wb(realmSource.I7());
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy: g(...) puts the realm, row and this table's column
     * info into the shared context, the constructor runs, then a() is called.
     */
    static j4 qe(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(VirtualCardPagaFacil.class), false, Collections.<String> emptyList());
        j4 proxy = new j4();
        objectContext.a();
        return proxy;
    }

    /**
     * Overwrites the row behind realmObject with every column of newObject, including the id, and
     * returns realmObject itself. The builder ends with n() rather than the m() used by ie, and no
     * new proxy is created.
     */
    static VirtualCardPagaFacil re(Realm realm, a_2 columnInfo, VirtualCardPagaFacil realmObject, VirtualCardPagaFacil newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(VirtualCardPagaFacil.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.h(columnInfo.e, ((k4) newObject).a());
        builder.l(columnInfo.f, ((k4) newObject).C());
        builder.l(columnInfo.g, ((k4) newObject).H0());
        builder.a(columnInfo.h, ((k4) newObject).A5());
        builder.l(columnInfo.i, ((k4) newObject).e());
        builder.l(columnInfo.j, ((k4) newObject).ja());
        builder.a(columnInfo.k, ((k4) newObject).a1());
        builder.a(columnInfo.l, ((k4) newObject).I7());

        builder.n();
        return realmObject;
    }

    /**
     * Exposes I, which je, oe, pe and le read through f7() to find an object's realm and row.
     */
    @Override
    public ProxyState<?> f7() {
        return I;
    }

    /**
     * Builds the hash from the realm path, table name and object key, three of the values equals
     * compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = I.e().w();
        String tableName = I.f().getTable().q();
        long rowIndex = I.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. A key of 5 contributes 5; a key of 2^32 gives 2^32 ^ 1
        // = 4294967297, which casts to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are j4 and their realms share the same path, the same
     * F() result and the same getVersionID() on G, with the same table name and object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || j4.class != o.getClass()) return false;

        j4 aVirtualCardPagaFacil = (j4)o;

        BaseRealm realm = this.I.e();
        BaseRealm otherRealm = aVirtualCardPagaFacil.I.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        // Because version IDs are compared, two proxies of one row held by realms at different
        // versions are not equal.
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = I.f().getTable().q();
        String otherTableName = aVirtualCardPagaFacil.I.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (I.f().getObjectKey() != aVirtualCardPagaFacil.I.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the keys for the eight columns, one field per column in schema order: e id, f
     * mSeedCvv, g mNumTarjeta, h selected, i alias, j saldo, k cuenta, l mostrada.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;

        /**
         * Looks up each key by name in the VirtualCardPagaFacil schema; super(8) matches the eight
         * lookups.
         */
        a_2(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("VirtualCardPagaFacil");
            this.e = a("id", "id", objectSchemaInfo);
            this.f = a("mSeedCvv", "mSeedCvv", objectSchemaInfo);
            this.g = a("mNumTarjeta", "mNumTarjeta", objectSchemaInfo);
            this.h = a("selected", "selected", objectSchemaInfo);
            this.i = a("alias", "alias", objectSchemaInfo);
            this.j = a("saldo", "saldo", objectSchemaInfo);
            this.k = a("cuenta", "cuenta", objectSchemaInfo);
            this.l = a("mostrada", "mostrada", objectSchemaInfo);
        }

        /**
         * Copies all eight keys from src to dst; both must be a_2 or the casts throw
         * ClassCastException.
         */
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
        }
    }
}
