/*
 * Binds the ContactInformation2 model to a stored class named "EKTContactInformationDB" with three
 * string columns. "idRealmDb" is the column its setter's exception message and every lookup here
 * treat as the primary key, while "correo" and "numeroCelular" hold plain values. A proxy takes
 * its column info and ProxyState from the context returned by BaseRealm.B.get(), which ie or be
 * fill before constructing it. be chooses between overwriting a row found by primary key (through
 * je) and inserting a new one (through ae), de copies a managed object back out, and ge and he
 * write rows with native Table calls, reusing a row whose key matches. equals and hashCode go by
 * Realm path, table name and object key.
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

public class r2 extends ObmeVia.contact.ContactInformation2
        implements RealmObjectProxy, s2 {

    /**
     * Holds the three column keys: e for "idRealmDb", f for "correo" and g for "numeroCelular"; e
     * is the key column every primary-key search in this file uses.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;

        a_2(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("EKTContactInformationDB");
            this.e = a("idRealmDb", "idRealmDb", objectSchemaInfo);
            this.f = a("correo", "correo", objectSchemaInfo);
            this.g = a("numeroCelular", "numeroCelular", objectSchemaInfo);
        }

        /**
         * Copies all three keys; any key left out here would keep its old value in the
         * destination.
         */
        @Override
        protected final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
        }
    }

    /**
     * Schema description built once at class load and returned unchanged by fe.
     */
    private static final OsObjectSchemaInfo B = ee();
    private a_2 C;
    /**
     * Proxy state; Na assigns it only while it is still null.
     */
    private ProxyState<ObmeVia.contact.ContactInformation2> D;

    r2() {
        D.k();
    }

    /**
     * Reads the column info and the four ProxyState inputs from the context returned by
     * BaseRealm.B.get(); an already-set D makes it return without re-reading.
     */
    @Override
    public void Na() {
        if (D != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        C = (a_2) context.c();
        D = new ProxyState<ObmeVia.contact.ContactInformation2>(this);
        D.m(context.e());
        D.n(context.f());
        D.j(context.b());
        D.l(context.d());
    }

    /**
     * Reads the primary key column "idRealmDb" through key C.e.
     */
    @Override
    public String i() {
        D.e().h();
        return D.f().getString(C.e);
    }

    /**
     * The primary key of a managed proxy cannot be changed this way. When D.g() is true the value
     * is ignored. Otherwise the call throws RealmException after D.e().h().
     */
    @Override
    public void m(String value) {
        if (D.g()) {
            // Primary Key
            return;
        }

        D.e().h();
        throw new RealmException("Primary key field 'idRealmDb' cannot be changed after object was created.");
    }

    /**
     * Reads "correo" through key C.f.
     */
    @Override
    public String D0() {
        D.e().h();
        return D.f().getString(C.f);
    }

    /**
     * Writes "correo". When D.g() is true the write goes through the row's Table and is dropped if
     * D.c() is false. Otherwise it goes straight to the row, with null routed to setNull.
     */
    @Override
    public void y1(String value) {
        if (D.g()) {
            if (!D.c()) {
                return;
            }
            final Row row = D.f();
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

    /**
     * Reads "numeroCelular" through key C.g.
     */
    @Override
    public String Z5() {
        D.e().h();
        return D.f().getString(C.g);
    }

    /**
     * Writes "numeroCelular" with the same two paths and the same null handling as y1.
     */
    @Override
    public void Ab(String value) {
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

    /**
     * Exposes D, which be, ge, he, de and equals read to reach this object's Realm and row.
     */
    @Override
    public ProxyState<?> f7() {
        return D;
    }

    /**
     * Adds idRealmDb with boolean flags that differ from those of the other two STRING columns;
     * all three names must be the ones a_2 looks up.
     */
    private static OsObjectSchemaInfo ee() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "EKTContactInformationDB", false, 3, 0);
        final RealmFieldType fieldType = RealmFieldType.STRING;
        builder.b("", "idRealmDb", fieldType, true, false, true);
        builder.b("", "correo", fieldType, false, false, false);
        builder.b("", "numeroCelular", fieldType, false, false, false);
        return builder.c();
    }

    public static OsObjectSchemaInfo fe() {
        return B;
    }

    public static a_2 ce(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * A proxy of a Realm with the same path comes back unchanged, and one whose Realm's D differs
     * throws IllegalArgumentException. A source already in the cache returns its earlier proxy.
     * With update set, the row is searched by the idRealmDb value: if it is found, a proxy is
     * built over it and je overwrites its columns; if not, ae inserts a new row.
     */
    public static ObmeVia.contact.ContactInformation2 be(Realm realm, a_2 columnInfo, ObmeVia.contact.ContactInformation2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = objProxy.f7().e();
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
        if (cachedRealmObject != null) {
            return (ObmeVia.contact.ContactInformation2) cachedRealmObject;
        } else {
            ObmeVia.contact.ContactInformation2 realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.n1(ObmeVia.contact.ContactInformation2.class);
                long pkColumnIndex = columnInfo.e;
                String primaryKeyValue = ((s2) object).i();
                long rowIndex = table.g(pkColumnIndex, primaryKeyValue);
                // -1 means no row holds this key, so canUpdate drops to false and the call inserts
                // through ae even though update was requested.
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    // The proxy is built between objectContext.g and objectContext.a; the finally
                    // runs a even if the constructor throws, so the context is not left holding
                    // this row.
                    try {
                        objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new r2();
                        // Cached before je runs, so later references to the same source in this
                        // operation get this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }
            // With update true and the key found, je returns the proxy built above; in every other
            // case ae builds a new one.
            return canUpdate ? je(realm, columnInfo, realmObject, object, cache, flags) : ae(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Copies a managed object's three values, primary key included, into a new plain
     * ContactInformation2. It returns null for a null object or when currentDepth exceeds
     * maxDepth, for example 3 against 2.
     */
    public static ObmeVia.contact.ContactInformation2 de(ObmeVia.contact.ContactInformation2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final ObmeVia.contact.ContactInformation2 standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new ObmeVia.contact.ContactInformation2();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // A cached copy made at the same or a shallower depth is reused as it is. A shallower
            // visit (1 against a stored 2) copies the fields again and lowers a to 1.
            if (currentDepth >= cachedObject.a) {
                return (ObmeVia.contact.ContactInformation2) cachedObject.b;
            }
            standaloneObject = (ObmeVia.contact.ContactInformation2) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        standaloneObject.m(realmObject.i());
        standaloneObject.y1(realmObject.D0());
        standaloneObject.Ab(realmObject.Z5());
        return standaloneObject;
    }

    /**
     * Inserts all three values, including the primary key, in one OsObjectBuilder pass, wraps the
     * Row from builder.m() through ie, and caches the source-to-proxy pair.
     */
    public static ObmeVia.contact.ContactInformation2 ae(Realm realm, a_2 columnInfo, ObmeVia.contact.ContactInformation2 newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObmeVia.contact.ContactInformation2) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.n1(ObmeVia.contact.ContactInformation2.class), flags);
        builder.l(columnInfo.e, newObject.i());
        builder.l(columnInfo.f, newObject.D0());
        builder.l(columnInfo.g, newObject.Z5());

        r2 realmObject = r2.ie(realm, builder.m());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Fills the context with the realm, the row and this class's column info before the
     * constructor call and calls objectContext.a() after it; Na reads from this context, so the
     * proxy is created while the context holds this row.
     */
    static r2 ie(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(ObmeVia.contact.ContactInformation2.class), false, Collections.<String>emptyList());
        r2 obj = new r2();
        objectContext.a();
        return obj;
    }

    /**
     * Inserts or overwrites directly and returns the row key. A proxy of a Realm with the same
     * path just returns its key. Otherwise the first row whose idRealmDb matches is reused, or
     * else one is created with that key, and correo and numeroCelular are always overwritten, null
     * included. If "a1" already sits at key 7, the call returns 7 after replacing both values and
     * creates no row.
     */
    public static long ge(Realm realm, ObmeVia.contact.ContactInformation2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ObmeVia.contact.ContactInformation2.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ObmeVia.contact.ContactInformation2.class);
        long primaryKeyColumnIndex = columnInfo.e;
        long rowIndex = -1L;
        String primaryKeyValue = object.i();
        // A null primary key skips the search and leaves rowIndex at -1, so a null key always
        // reaches createRowWithPrimaryKey.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        // Caches the found or created key before the value columns are written.
        cache.put(object, rowIndex);
        String realmGet$correo = object.D0();
        if (realmGet$correo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$correo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$numeroCelular = object.Z5();
        if (realmGet$numeroCelular != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$numeroCelular, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of ge. Objects already in the cache, including repeats later in the iterator, are
     * skipped. Every other object is matched or created by primary key and then has both value
     * columns overwritten. Each element must be a ContactInformation2 or the cast throws. The
     * table pointer, column info and key column are read once, before the loop.
     */
    public static void he(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ObmeVia.contact.ContactInformation2.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(ObmeVia.contact.ContactInformation2.class);
        long primaryKeyColumnIndex = columnInfo.e;
        ObmeVia.contact.ContactInformation2 object = null;
        while (objects.hasNext()) {
            object = (ObmeVia.contact.ContactInformation2) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                        cache.put(object, proxy.f7().f().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                String primaryKeyValue = ((s2) object).i();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$correo = ((s2) object).D0();
                if (realmGet$correo != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$correo, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }
                String realmGet$numeroCelular = ((s2) object).Z5();
                if (realmGet$numeroCelular != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$numeroCelular, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                }
            }
        }
    }

    /**
     * Writes all three values of newObject, including its primary key, through an OsObjectBuilder
     * on the table and calls builder.n(). It then returns realmObject, the proxy passed in, not a
     * newly built one.
     */
    static ObmeVia.contact.ContactInformation2 je(Realm realm, a_2 columnInfo, ObmeVia.contact.ContactInformation2 realmObject, ObmeVia.contact.ContactInformation2 newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(ObmeVia.contact.ContactInformation2.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.l(columnInfo.e, newObject.i());
        builder.l(columnInfo.f, newObject.D0());
        builder.l(columnInfo.g, newObject.Z5());

        builder.n();
        return realmObject;
    }

    /**
     * Equality requires the same Realm path, the same F() result, the same version ID, the same
     * table name and the same object key; two rows with identical field values but different keys
     * are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || r2.class != o.getClass()) return false;

        r2 aContactInformation = (r2)o;

        final BaseRealm otherRealm = aContactInformation.D.e();
        String otherRealmPath = otherRealm.w();
        String realmPath = D.e().w();
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        if (D.e().F() != otherRealm.F()) return false;
        if (!D.e().G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = D.f().getTable().q();
        String otherTableName = aContactInformation.D.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (D.f().getObjectKey() != aContactInformation.D.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Hashes the same path, table name and key that equals checks. With both names null and key 7:
     * 17, then 527, then 16337, plus 7 gives 16344.
     */
    @Override
    public int hashCode() {
        String realmName = D.e().w();
        String tableName = D.f().getTable().q();
        long objKey = D.f().getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XORs the key's high 32 bits into its low 32 before the cast, so keys differing only in
        // the high half still hash apart.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
