/*
 * Persists and reads LoginEkt records in a Realm table named "LoginEKT" through a proxy subclass
 * whose getters and setters go to a native row instead of Java fields. he and ie copy an unmanaged
 * object into the Realm, and ie routes to qe to overwrite an existing row with the same idRealmDb.
 * ne and oe write rows directly through native table calls, ke builds a detached copy up to a
 * depth limit, and le and me supply the schema. Each path resolves the contacto link by delegating
 * to r2 and passing one identity map through the calls, so an object reached twice or in a cycle
 * is handled once. Accessors read column keys from G and the row from H, and Na fills both in.
 */
package io.realm;

import ObmeVia.contact.ContactInformation2;
import ObmeVia.login.LoginEkt;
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

public class v2 extends LoginEkt
    implements RealmObjectProxy, w2 {

    /**
     * Schema description built once when the class loads; me returns this same instance.
     */
    private static final OsObjectSchemaInfo F = le();

    /**
     * Column keys for this proxy's properties; Na sets them and every accessor reads them.
     */
    private a_2 G;
    /**
     * Per-instance state that yields the realm through H.e() and the row through H.f(); it stays
     * null until Na runs, and once it is set Na returns early.
     */
    private ProxyState<LoginEkt> H;

    v2() {
        H.k();
    }

    /**
     * Inserts a new row for an object with no cached copy. The six scalar properties go into an
     * OsObjectBuilder, builder.m() creates the row, and pe wraps it in a new proxy. The contacto
     * link is set afterwards on the proxy through q5, either to a copy already in the cache or to
     * one created by r2.be with the same update flag, cache and flags.
     */
    public static LoginEkt he(Realm realm, a_2 columnInfo,
                               LoginEkt newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A hit means this object was already copied earlier in the same operation, so the
        // existing copy is returned instead of inserting a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LoginEkt) cachedRealmObject;
        }

        Table table = realm.n1(LoginEkt.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.l(columnInfo.e, newObject.i());
        builder.l(columnInfo.f, newObject.gc());
        builder.l(columnInfo.g, newObject.i0());
        builder.h(columnInfo.h, newObject.r6());
        builder.a(columnInfo.i, newObject.K6());
        builder.l(columnInfo.j, newObject.wb());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        v2 realmObjectCopy = pe(realm, builder.m());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        ContactInformation2 contactoObj = newObject.u6();
        if (contactoObj == null) {
            realmObjectCopy.q5(null);
        } else {
            // The cache maps each source object to its managed copy, so a contact copied earlier
            // in this operation is linked rather than copied again.
            ContactInformation2 cachecontacto = (ContactInformation2) cache.get(contactoObj);
            if (cachecontacto != null) {
                realmObjectCopy.q5(cachecontacto);
            } else {
                realmObjectCopy.q5(r2.be(realm, (r2.a_2) realm.y().f(ContactInformation2.class), contactoObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Copies one LoginEkt into the Realm and returns the managed object to use. A proxy already
     * attached to a realm with the same path is returned unchanged, and a cached copy is reused.
     * With update set, an existing row holding the same idRealmDb is overwritten through qe; in
     * every other case, including update with no matching row, he inserts a new row.
     */
    public static LoginEkt ie(Realm realm, a_2 columnInfo,
                                       LoginEkt newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxy instances for which RealmObject.Sd returns false are checked against the
        // target realm here; all other objects fall through to the cache and copy steps.
        if (newObject instanceof RealmObjectProxy && !RealmObject.Sd(newObject)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) newObject;
            if (realmObjectProxy.f7().e() != null) {
                BaseRealm realm$realm = realmObjectProxy.f7().e();
                // Realms whose D values differ are rejected with the thread error before the path
                // comparison, so such an object is never returned as is.
                if (realm$realm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives in the target file, so no copy is
                // made and the cache is left untouched.
                if (realm$realm.w().equals(realm.w())) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LoginEkt) cachedRealmObject;
        }

        v2 realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n1(LoginEkt.class);
            // The key column is required, so idRealmDb is never null here.
            long pkColumnIndex = table.g(columnInfo.e, newObject.i());
            // table.g gives -1 when no row has this key; that case clears canUpdate, so the code
            // below inserts through he instead of updating.
            if (pkColumnIndex != -1L) {
                try {
                    // The context is filled with the found row and column info before the proxy is
                    // constructed, and the finally block calls objectContext.a() even if
                    // construction throws.
                    objectContext.g(realm, table.t(pkColumnIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new v2();
                    // The proxy is cached before qe runs, so any later lookup of newObject in this
                    // cache during the operation returns it.
                    cache.put(newObject, realmObject);
                } finally {
                    objectContext.a();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return qe(realm, columnInfo, realmObject, newObject, cache, flags);
        } else {
            return he(realm, columnInfo, newObject, update, cache, flags);
        }
    }

    /**
     * Builds column info for this class from the given schema; the a_2 constructor looks each key
     * up by property name.
     */
    public static a_2 je(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Builds an unmanaged LoginEkt holding the managed object's values, following the contacto
     * link one level deeper per step. With maxDepth 1, a call at depth 0 copies this object and
     * calls r2.de at depth 1 for its contact, and anything reached at depth 2 comes back null. The
     * cache maps each managed object to its copy and the depth where it was made, so a shared or
     * cyclic reference yields one instance.
     */
    public static LoginEkt ke(LoginEkt realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input or a depth past maxDepth returns null, which the caller then stores as an
        // empty link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LoginEkt unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LoginEkt();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (LoginEkt) cachedObject.b;
            } else {
                unmanagedObject = (LoginEkt) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        unmanagedObject.m(realmObject.i());
        unmanagedObject.P3(realmObject.gc());
        unmanagedObject.q0(realmObject.i0());
        unmanagedObject.K3(realmObject.r6());
        unmanagedObject.D9(realmObject.K6());
        unmanagedObject.s8(realmObject.wb());

        // Deep copy of contacto
        unmanagedObject.q5(r2.de(realmObject.u6(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Describes the "LoginEKT" class to the object store. Six value properties are added with b
     * and one link with a, seven in all, which matches the 7 passed to the builder and the seven
     * keys in a_2. The link names "EKTContactInformationDB" as its target class.
     */
    private static OsObjectSchemaInfo le() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "LoginEKT", false, 7, 0);
        // Primary key and indexed. The string key is required: the last flag is the required
        // flag, and it is true.
        builder.b("", "idRealmDb", RealmFieldType.STRING, true, false, true);
        // The last flag is false here, so idCliente and accessToken may hold null, which matches
        // P3 and q0 writing null. acceso below has it true, which matches s8 rejecting null.
        builder.b("", "idCliente", RealmFieldType.STRING, false, false, false);
        builder.b("", "accessToken", RealmFieldType.STRING, false, false, false);
        builder.b("", "cdp", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "cdpMinima", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "acceso", RealmFieldType.STRING, false, false, true);
        builder.a("", "contacto", RealmFieldType.OBJECT, "EKTContactInformationDB");
        return builder.c();
    }

    public static OsObjectSchemaInfo me() {
        return F;
    }

    /**
     * Writes one object straight into the table with native calls and returns its row key, without
     * creating a proxy. A proxy already in a realm with the same path just returns its own key.
     * Otherwise the row with the same idRealmDb is reused or created, every column is overwritten,
     * and the contact is written through r2.ge unless the cache already holds its row key.
     */
    public static long ne(Realm realm, LoginEkt object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f7().e() != null && realmObjectProxy.f7().e().w().equals(realm.w())) {
                return realmObjectProxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(LoginEkt.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(LoginEkt.class);
        long primaryKeyColumnIndex = columnInfo.e;
        String primaryKeyValue = object.i();
        long rowIndex = -1L;
        // A null key skips the lookup, so rowIndex stays -1 and a new row is created with that
        // null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        // The row key is cached before the contact is written, so it is already in the map that
        // r2.ge receives.
        cache.put(object, rowIndex);

        String realmGet$idCliente = object.gc();
        // A null string is written as an explicit null, so a reused row does not keep its old
        // value; accessToken and acceso below follow the same pattern.
        if (realmGet$idCliente != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$idCliente, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }
        String realmGet$accessToken = object.i0();
        if (realmGet$accessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$accessToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object.r6(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object.K6(), false);
        String realmGet$acceso = object.wb();
        if (realmGet$acceso != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$acceso, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }

        ContactInformation2 contactoObj = object.u6();
        if (contactoObj != null) {
            Long cacheecontacto = cache.get(contactoObj);
            if (cacheecontacto == null) {
                // A contact not yet written in this operation is written by r2.ge, and the key it
                // returns becomes the link target.
                cacheecontacto = r2.ge(realm, contactoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.k, rowIndex, cacheecontacto, false);
        } else {
            // With no contact the link is cleared, so an existing row that pointed at a contact
            // stops doing so.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.k, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Does what ne does for every object from the iterator, but fetches the table, native pointer
     * and column info once for all of them. Objects already in the cache are skipped. A proxy in a
     * realm with the same path has its existing row key recorded in the cache instead of being
     * written.
     */
    public static void oe(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.n1(LoginEkt.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().f(LoginEkt.class);
        long primaryKeyColumnIndex = columnInfo.e;
        LoginEkt object1 = null;
        while (object.hasNext()) {
            object1 = (LoginEkt) object.next();
            // An object that appears twice in the iterator, or was already written through another
            // object's link, is written only once.
            if(cache.containsKey(object1)) {
                continue;
            }
            if (object1 instanceof RealmObjectProxy && !RealmObject.Sd(object1)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object1;
                if (realmObjectProxy.f7().e() != null && realmObjectProxy.f7().e().w().equals(realm.w())) {
                    cache.put(object1, realmObjectProxy.f7().f().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object1.i();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
            }
            cache.put(object1, rowIndex);

            String realmGet$idCliente = object1.gc();
            if (realmGet$idCliente != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$idCliente, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }
            String realmGet$accessToken = object1.i0();
            if (realmGet$accessToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$accessToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, object1.r6(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.i, rowIndex, object1.K6(), false);
            String realmGet$acceso = object1.wb();
            if (realmGet$acceso != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$acceso, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
            }

            ContactInformation2 contactoObj = object1.u6();
            if (contactoObj != null) {
                Long cahcecontacto = cache.get(contactoObj);
                if (cahcecontacto == null) {
                    cahcecontacto = r2.ge(realm, contactoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.k, rowIndex, cahcecontacto, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.k, rowIndex);
            }
        }
    }

    /**
     * Creates a proxy bound to the given row. The object context is loaded with the realm, the row
     * and this class's column info before the new instance is constructed, and objectContext.a()
     * is called afterwards.
     */
    static v2 pe(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(LoginEkt.class), false, Collections.<String>emptyList());
        v2 obj = new v2();
        objectContext.a();
        return obj;
    }

    /**
     * Overwrites an existing row with newObject's values. All six scalar columns and the contacto
     * link go into the builder, and builder.n() applies them. The realmObject passed in is what is
     * returned. A missing contact clears the link, a cached one is reused, and any other is copied
     * by r2.be with update set to true.
     */
    static LoginEkt qe(Realm realm, a_2 columnInfo, LoginEkt realmObject, LoginEkt newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(LoginEkt.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.l(columnInfo.e, newObject.i());
        builder.l(columnInfo.f, newObject.gc());
        builder.l(columnInfo.g, newObject.i0());
        builder.h(columnInfo.h, newObject.r6());
        builder.a(columnInfo.i, newObject.K6());
        builder.l(columnInfo.j, newObject.wb());

        ContactInformation2 contactoObj = newObject.u6();
        if (contactoObj == null) {
            // builder.i records an empty link, so an update clears a contact that newObject no
            // longer has.
            builder.i(columnInfo.k);
        } else {
            ContactInformation2 cachecontacto = (ContactInformation2) cache.get(contactoObj);
            if (cachecontacto != null) {
                builder.j(columnInfo.k, cachecontacto);
            } else {
                builder.j(columnInfo.k, r2.be(realm, (r2.a_2) realm.y().f(ContactInformation2.class), contactoObj, true, cache, flags));
            }
        }

        builder.n();
        return realmObject;
    }

    /**
     * The scalar setters share one pattern. When H.g() and H.c() are both true, the value goes
     * through the table with a final true flag. When only H.g() is true, the call does nothing.
     * Otherwise H.e().h() runs before the row is written.
     */
    @Override
    public void D9(boolean value) {
        if (H.g()) {
            if (H.c()) {
                Row row = H.f();
                row.getTable().D(G.i, row.getObjectKey(), value, true);
            }
        } else {
            H.e().h();
            H.f().setBoolean(G.i, value);
        }
    }

    @Override
    public void K3(long value) {
        if (H.g()) {
            if (H.c()) {
                Row row = H.f();
                row.getTable().G(G.h, row.getObjectKey(), value, true);
            }
        } else {
            H.e().h();
            H.f().setLong(G.h, value);
        }
    }

    /**
     * Each getter calls H.e().h() before reading the row, the same step the setters take before
     * writing.
     */
    @Override public boolean K6() {
        H.e().h();
        return H.f().getBoolean(G.i);
    }

    /**
     * Fills G and H from the current object context. The null check turns repeat calls into
     * no-ops, so a proxy keeps the row it was first given. This must run before any accessor,
     * since every accessor dereferences G and H.
     */
    @Override public void Na() {
        if (this.H != null) {
            return;
        }
        BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.G = (a_2) context.c();
        this.H = new ProxyState<LoginEkt>(this);
        H.m(context.e());
        H.n(context.f());
        H.j(context.b());
        H.l(context.d());
    }

    /**
     * Sets idCliente; null is written as an empty cell, since the schema marks this column
     * optional.
     */
    @Override public void P3(String value) {
        if (H.g()) {
            if (H.c()) {
                Row row = H.f();
                if (value == null) {
                    row.getTable().H(G.f, row.getObjectKey(), true);
                } else {
                    row.getTable().I(G.f, row.getObjectKey(), value, true);
                }
            }
        } else {
            H.e().h();
            if (value == null) {
                H.f().setNull(G.f);
            } else {
                H.f().setString(G.f, value);
            }
        }
    }

    /**
     * Two proxies are equal only when their realms share path, F() value and version ID, and their
     * rows share table name and object key. Objects of any other class are never equal to a v2.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (v2.class != o.getClass()) return false;

        v2 aLoginEKT = (v2)o;

        BaseRealm realm = this.H.e();
        BaseRealm otherRealm = aLoginEKT.H.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) return false;

        String tableName = this.H.f().getTable().q();
        String otherTableName = aLoginEKT.H.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.H.f().getObjectKey() != aLoginEKT.H.f().getObjectKey()) return false;

        return true;
    }

    @Override
    public ProxyState<?> f7() {
        return H;
    }

    @Override public String gc() {
        H.e().h();
        return H.f().getString(G.f);
    }

    /**
     * Combines the same path, table name and object key that equals compares, so equal proxies
     * hash alike. Example: with a null path, a null table name and key 5, the result is 31 * (31 *
     * (31 * 17)) + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = H.e().w();
        String tableName = H.f().getTable().q();
        long rowIndex = H.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The upper 32 bits are XORed into the lower ones before the cast, so key 4294967296
        // contributes 1 instead of being cut to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override public String i() {
        H.e().h();
        return H.f().getString(G.e);
    }

    @Override public String i0() {
        H.e().h();
        return H.f().getString(G.g);
    }

    /**
     * idRealmDb is the primary key. When H.g() is true the call is ignored; otherwise it runs
     * H.e().h() and then always throws, so this setter never changes the key.
     */
    @Override public void m(String value) {
        if (H.g()) {
            // Primary Key fields are not allowed to be changed once set
            return;
        }

        H.e().h();
        throw new RealmException("Primary key field 'idRealmDb' cannot be changed after object was created.");
    }

    @Override public void q0(String value) {
        if (H.g()) {
            if (H.c()) {
                Row row = H.f();
                if (value == null) {
                    row.getTable().H(G.g, row.getObjectKey(), true);
                } else {
                    row.getTable().I(G.g, row.getObjectKey(), value, true);
                }
            }
        } else {
            H.e().h();
            if (value == null) {
                H.f().setNull(G.g);
            } else {
                H.f().setString(G.g, value);
            }
        }
    }

    /**
     * Sets the contacto link. When H.g() and H.c() are true, nothing is written if "contacto" is
     * in H.d(), and a value for which RealmObject.Td is false is first replaced by
     * realm.E0(value). When H.g() is false, the value is used as given. When only H.g() is true,
     * nothing happens. On both write paths the link stores the object key of the value's row, and
     * null clears it.
     */
    @Override public void q5(ContactInformation2 value) {
        Realm realm = (Realm) this.H.e();
        if (H.g()) {
            if (H.c()) {
                if (H.d().contains("contacto")) {
                    return;
                }
                if (value != null && !RealmObject.Td(value)) {
                    value = realm.E0(value);
                }

                Row row = H.f();
                if (value == null) {
                    row.nullifyLink(G.k);
                } else {
                    // H.b(value) is called before the row key is read. The value is cast to
                    // RealmObjectProxy, so anything that is not a proxy here throws
                    // ClassCastException.
                    this.H.b(value);
                    row.getTable().F(G.k, row.getObjectKey(), ((RealmObjectProxy) value).f7().f().getObjectKey(), true);
                }
            }
        } else {
            H.e().h();
            if (value == null) {
                H.f().nullifyLink(G.k);
            } else {
                this.H.b(value);
                H.f().setLink(G.k, ((RealmObjectProxy) value).f7().f().getObjectKey());
            }
        }
    }

    @Override public long r6() {
        H.e().h();
        return H.f().getLong(G.h);
    }

    /**
     * acceso is required in the schema, so null is rejected with IllegalArgumentException on both
     * write paths before anything is written. When only H.g() is true, the check is skipped and
     * nothing happens.
     */
    @Override public void s8(String value) {
        if (H.g()) {
            if (H.c()) {
                Row row = H.f();
                if (value == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'acceso' to null.");
                }
                row.getTable().I(G.j, row.getObjectKey(), value, true);
            }
        } else {
            H.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'acceso' to null.");
            }
            H.f().setString(G.j, value);
        }
    }

    /**
     * Returns null for an empty link; otherwise each call asks H.e().q for the ContactInformation2
     * at the linked object key.
     */
    @Override public ContactInformation2 u6() {
        H.e().h();
        if (H.f().isNullLink(G.k)) {
            return null;
        }
        return H.e().q(ContactInformation2.class, H.f().getLink(G.k), false, Collections.<String>emptyList());
    }

    @Override public String wb() {
        H.e().h();
        return H.f().getString(G.j);
    }

    /**
     * Column keys for the seven LoginEKT properties, e through k in schema order, looked up by
     * name when the schema is loaded. Accessors read them through G, and the static write paths
     * fetch an instance from realm.y().f.
     */
    static final class a_2 extends ColumnInfo {
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;

        a_2(OsSchemaInfo schemaInfo) {
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("LoginEKT");
            this.e = a("idRealmDb", "idRealmDb", objectSchemaInfo);
            this.f = a("idCliente", "idCliente", objectSchemaInfo);
            this.g = a("accessToken", "accessToken", objectSchemaInfo);
            this.h = a("cdp", "cdp", objectSchemaInfo);
            this.i = a("cdpMinima", "cdpMinima", objectSchemaInfo);
            this.j = a("acceso", "acceso", objectSchemaInfo);
            this.k = a("contacto", "contacto", objectSchemaInfo);
        }

        /**
         * Copies every key field from src to dst; both arguments must be a_2 instances, or the
         * casts throw ClassCastException.
         */
        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final a_2 src_x = (a_2) src;
            final a_2 dst_x = (a_2) dst;
            dst_x.e = src_x.e;
            dst_x.f = src_x.f;
            dst_x.g = src_x.g;
            dst_x.h = src_x.h;
            dst_x.i = src_x.i;
            dst_x.j = src_x.j;
            dst_x.k = src_x.k;
        }
    }
}
