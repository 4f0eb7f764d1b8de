/*
 * Maps the AddressEKT model onto a 14-column table and moves data between plain model objects,
 * managed proxies and table rows. AddressColumnInfo resolves one column index per field from the
 * schema, and every realmGet$ and realmSet$ accessor reads or writes the row held by proxyState at
 * those indices. The static helpers write plain objects straight into the table (insert,
 * insertList), merge or copy them through an OsObjectBuilder (copyOrUpdate, which hands off to
 * update or copy and then newProxyInstance), and read managed objects back into unmanaged ones
 * (createDetachedCopy). Proxies get their state from the context returned by BaseRealm.B.get():
 * copyOrUpdate and newProxyInstance fill it with g(...) before building a proxy and clear it with
 * a() afterwards, and Na() reads it. idRealmDb acts as the key column: rows are looked up and
 * created by it, and its setter never writes. equals and hashCode both rest on the realm path, the
 * table name and the row's object key.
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
 * Managed proxy for ObmeVia.pf.AddressEKT. Every realmGet$ and realmSet$ here reads or writes
 * the backing Row that proxyState holds, never the fields inherited from the model class.
 */
public class AddressRealmProxy extends ObmeVia.pf.AddressEKT
        implements RealmObjectProxy, AddressRealmProxyInterface {

    /**
     * Holds one long column index per persisted field, 14 in all, which matches both super(14) and
     * the 14 properties declared in createExpectedObjectSchemaInfo. Every accessor and static
     * helper in the enclosing class reads column positions from an instance of this class rather
     * than from fixed numbers.
     */
    static final class AddressColumnInfo extends ColumnInfo {
        /**
         * Index of the column that insert, insertList and copyOrUpdate use to find an existing row
         * or to create a new one, and that realmSet$idRealmDb refuses to change.
         */
        long idRealmDbColIndex;
        long idColIndex;
        long calleColIndex;
        long numeroExteriorColIndex;
        long numeroInteriorColIndex;
        long coloniaColIndex;
        long municipioColIndex;
        long codigoPostalColIndex;
        long entidadFederativaColIndex;
        long paisColIndex;
        long aliasColIndex;
        long referenciaColIndex;
        long recepcionProductosColIndex;
        long nombreCompletoReceptorColIndex;

        /**
         * Passes the name AddressEKT to schemaInfo.b() and resolves each of the 14 field names
         * against the result with a(), giving the same string as both arguments. Adding a field to
         * the model means adding a field to this class, a line here, a line in b(src, dst) and a
         * property in the schema builder, and raising the count passed to super.
         */
        AddressColumnInfo(OsSchemaInfo schemaInfo) {
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AddressEKT");
            this.idRealmDbColIndex = a("idRealmDb", "idRealmDb", objectSchemaInfo);
            this.idColIndex = a("id", "id", objectSchemaInfo);
            this.calleColIndex = a("calle", "calle", objectSchemaInfo);
            this.numeroExteriorColIndex = a("numeroExterior", "numeroExterior", objectSchemaInfo);
            this.numeroInteriorColIndex = a("numeroInterior", "numeroInterior", objectSchemaInfo);
            this.coloniaColIndex = a("colonia", "colonia", objectSchemaInfo);
            this.municipioColIndex = a("municipio", "municipio", objectSchemaInfo);
            this.codigoPostalColIndex = a("codigoPostal", "codigoPostal", objectSchemaInfo);
            this.entidadFederativaColIndex = a("entidadFederativa", "entidadFederativa", objectSchemaInfo);
            this.paisColIndex = a("pais", "pais", objectSchemaInfo);
            this.aliasColIndex = a("alias", "alias", objectSchemaInfo);
            this.referenciaColIndex = a("referencia", "referencia", objectSchemaInfo);
            this.recepcionProductosColIndex = a("recepcionProductos", "recepcionProductos", objectSchemaInfo);
            this.nombreCompletoReceptorColIndex = a("nombreCompletoReceptor", "nombreCompletoReceptor", objectSchemaInfo);
        }

        /**
         * Copies all 14 indices from src to dst. Both arguments are cast to AddressColumnInfo, so
         * passing any other ColumnInfo subtype throws ClassCastException. A field added to this
         * class but not copied here would keep a stale index in dst.
         */
        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final AddressColumnInfo srcInfo = (AddressColumnInfo) src;
            final AddressColumnInfo dstInfo = (AddressColumnInfo) dst;
            dstInfo.idRealmDbColIndex = srcInfo.idRealmDbColIndex;
            dstInfo.idColIndex = srcInfo.idColIndex;
            dstInfo.calleColIndex = srcInfo.calleColIndex;
            dstInfo.numeroExteriorColIndex = srcInfo.numeroExteriorColIndex;
            dstInfo.numeroInteriorColIndex = srcInfo.numeroInteriorColIndex;
            dstInfo.coloniaColIndex = srcInfo.coloniaColIndex;
            dstInfo.municipioColIndex = srcInfo.municipioColIndex;
            dstInfo.codigoPostalColIndex = srcInfo.codigoPostalColIndex;
            dstInfo.entidadFederativaColIndex = srcInfo.entidadFederativaColIndex;
            dstInfo.paisColIndex = srcInfo.paisColIndex;
            dstInfo.aliasColIndex = srcInfo.aliasColIndex;
            dstInfo.referenciaColIndex = srcInfo.referenciaColIndex;
            dstInfo.recepcionProductosColIndex = srcInfo.recepcionProductosColIndex;
            dstInfo.nombreCompletoReceptorColIndex = srcInfo.nombreCompletoReceptorColIndex;
        }
    }

    /**
     * Assigned only in Na(). It stays null until then, so every accessor depends on Na() having
     * run first.
     */
    private AddressColumnInfo columnInfo;
    /**
     * Also assigned only in Na(). Its non-null value is what makes later Na() calls return early.
     * f7() exposes it to the static helpers, which call f7().e() and f7().f() on other proxies.
     */
    private ProxyState<ObmeVia.pf.AddressEKT> proxyState;
    /**
     * Built once when the class is initialised, so every caller of getExpectedObjectSchemaInfo
     * shares this single instance.
     */
    private static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO = createExpectedObjectSchemaInfo();

    /**
     * Both call sites in this class, copyOrUpdate and newProxyInstance, construct the proxy
     * between objectContext.g(...) and objectContext.a().
     */
    AddressRealmProxy() {
        proxyState.k();
    }

    /**
     * Lazily sets up columnInfo and proxyState from the context object. Because of the null check,
     * a second call keeps the state from the first call, even if the context has changed since.
     * The cast of context.c() means the context must hold an AddressColumnInfo at that moment, or
     * a ClassCastException is thrown.
     */
    @Override
    public void Na() {
        if (this.proxyState != null) {
            return;
        }
        // The context read here is the one that copyOrUpdate and newProxyInstance fill with realm,
        // row and column info through g(...).
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (AddressColumnInfo) context.c();
        this.proxyState = new ProxyState<ObmeVia.pf.AddressEKT>(this);
        proxyState.m(context.e());
        proxyState.n(context.f());
        proxyState.j(context.b());
        proxyState.l(context.d());
    }

    /**
     * Returns proxyState as it stands, which is null if Na() has not yet run on this proxy.
     */
    @Override
    public ProxyState<?> f7() {
        return proxyState;
    }

    @Override
    public String realmGet$idRealmDb() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.idRealmDbColIndex);
    }

    @Override
    public void realmSet$idRealmDb(String value) {
        if (proxyState.g()) {
            // Primary key values are not updated through this setter
            return;
        } else {
            proxyState.e().h();
            throw new RealmException("Primary key field 'idRealmDb' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$id() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.idColIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            // In this branch the write goes through row.getTable().I(...) with the object key and
            // a true flag, rather than through row.setString as in the other branch.
            row.getTable().I(columnInfo.idColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            // Reached only after e().h() has run and the null check has passed, so a null value
            // never gets to setString here.
            proxyState.f().setString(columnInfo.idColIndex, value);
        }
    }

    @Override
    public String realmGet$calle() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.calleColIndex);
    }

    @Override
    public void realmSet$calle(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'calle' to null.");
            }
            row.getTable().I(columnInfo.calleColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'calle' to null.");
            }
            proxyState.f().setString(columnInfo.calleColIndex, value);
        }
    }

    @Override
    public String realmGet$nombreCompletoReceptor() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.nombreCompletoReceptorColIndex);
    }

    @Override
    public void realmSet$nombreCompletoReceptor(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nombreCompletoReceptor' to null.");
            }
            row.getTable().I(columnInfo.nombreCompletoReceptorColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nombreCompletoReceptor' to null.");
            }
            proxyState.f().setString(columnInfo.nombreCompletoReceptorColIndex, value);
        }
    }

    @Override
    public String realmGet$municipio() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.municipioColIndex);
    }

    @Override
    public String realmGet$colonia() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.coloniaColIndex);
    }

    @Override
    public void realmSet$colonia(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'colonia' to null.");
            }
            row.getTable().I(columnInfo.coloniaColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'colonia' to null.");
            }
            proxyState.f().setString(columnInfo.coloniaColIndex, value);
        }
    }

    @Override
    public String realmGet$numeroExterior() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.numeroExteriorColIndex);
    }

    @Override
    public void realmSet$numeroExterior(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numeroExterior' to null.");
            }
            row.getTable().I(columnInfo.numeroExteriorColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numeroExterior' to null.");
            }
            proxyState.f().setString(columnInfo.numeroExteriorColIndex, value);
        }
    }

    @Override
    public String realmGet$numeroInterior() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.numeroInteriorColIndex);
    }

    @Override
    public void realmSet$numeroInterior(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numeroInterior' to null.");
            }
            row.getTable().I(columnInfo.numeroInteriorColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'numeroInterior' to null.");
            }
            proxyState.f().setString(columnInfo.numeroInteriorColIndex, value);
        }
    }

    @Override
    public String realmGet$entidadFederativa() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.entidadFederativaColIndex);
    }

    @Override
    public void realmSet$entidadFederativa(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'entidadFederativa' to null.");
            }
            row.getTable().I(columnInfo.entidadFederativaColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'entidadFederativa' to null.");
            }
            proxyState.f().setString(columnInfo.entidadFederativaColIndex, value);
        }
    }

    @Override
    public String realmGet$codigoPostal() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.codigoPostalColIndex);
    }

    @Override
    public void realmSet$pais(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pais' to null.");
            }
            row.getTable().I(columnInfo.paisColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pais' to null.");
            }
            proxyState.f().setString(columnInfo.paisColIndex, value);
        }
    }

    @Override
    public String realmGet$pais() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.paisColIndex);
    }

    @Override
    public void realmSet$municipio(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'municipio' to null.");
            }
            row.getTable().I(columnInfo.municipioColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'municipio' to null.");
            }
            proxyState.f().setString(columnInfo.municipioColIndex, value);
        }
    }

    @Override
    public String realmGet$alias() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.aliasColIndex);
    }

    @Override
    public void realmSet$codigoPostal(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codigoPostal' to null.");
            }
            row.getTable().I(columnInfo.codigoPostalColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'codigoPostal' to null.");
            }
            proxyState.f().setString(columnInfo.codigoPostalColIndex, value);
        }
    }

    @Override
    public String realmGet$referencia() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.referenciaColIndex);
    }

    @Override
    public void realmSet$referencia(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'referencia' to null.");
            }
            row.getTable().I(columnInfo.referenciaColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'referencia' to null.");
            }
            proxyState.f().setString(columnInfo.referenciaColIndex, value);
        }
    }

    @Override
    public void realmSet$alias(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'alias' to null.");
            }
            row.getTable().I(columnInfo.aliasColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'alias' to null.");
            }
            proxyState.f().setString(columnInfo.aliasColIndex, value);
        }
    }

    @Override
    public boolean realmGet$recepcionProductos() {
        proxyState.e().h();
        return proxyState.f().getBoolean(columnInfo.recepcionProductosColIndex);
    }

    @Override
    public void realmSet$recepcionProductos(boolean value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.f();
            row.getTable().D(columnInfo.recepcionProductosColIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.e().h();
            proxyState.f().setBoolean(columnInfo.recepcionProductosColIndex, value);
        }
    }

    /**
     * Declares the expected schema: the class name AddressEKT, a property count of 14 that must
     * equal the number of b(...) calls, and one property per field in the same order as
     * AddressColumnInfo. The first flag is true only for idRealmDb, the column the rest of the
     * class treats as the key, and the last flag is true for all 14.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "AddressEKT", false, 14, 0);
        builder.b("", "idRealmDb", RealmFieldType.STRING, true, false, true);
        builder.b("", "id", RealmFieldType.STRING, false, false, true);
        builder.b("", "calle", RealmFieldType.STRING, false, false, true);
        builder.b("", "numeroExterior", RealmFieldType.STRING, false, false, true);
        builder.b("", "numeroInterior", RealmFieldType.STRING, false, false, true);
        builder.b("", "colonia", RealmFieldType.STRING, false, false, true);
        builder.b("", "municipio", RealmFieldType.STRING, false, false, true);
        builder.b("", "codigoPostal", RealmFieldType.STRING, false, false, true);
        builder.b("", "entidadFederativa", RealmFieldType.STRING, false, false, true);
        builder.b("", "pais", RealmFieldType.STRING, false, false, true);
        builder.b("", "alias", RealmFieldType.STRING, false, false, true);
        builder.b("", "referencia", RealmFieldType.STRING, false, false, true);
        builder.b("", "recepcionProductos", RealmFieldType.BOOLEAN, false, false, true);
        builder.b("", "nombreCompletoReceptor", RealmFieldType.STRING, false, false, true);
        return builder.c();
    }

    /**
     * Returns the shared instance built at class initialisation rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return EXPECTED_OBJECT_SCHEMA_INFO;
    }

    /**
     * Builds a new AddressColumnInfo on each call, resolving indices against the given schema.
     */
    public static AddressColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AddressColumnInfo(schemaInfo);
    }

    /**
     * Writes one plain object into the table and returns the row key it ends up in. If a row with
     * the same idRealmDb already exists, that row's fields are overwritten rather than a second
     * row being added. For example, inserting two objects whose idRealmDb are both "A" writes one
     * row, and the second object's values replace the first's.
     */
    public static long insert(Realm realm, ObmeVia.pf.AddressEKT object, Map<RealmModel, Long> cache) {
        // A proxy for which RealmObject.Sd is false and whose realm w() equals this realm's w() is
        // already stored here, so its existing object key is returned and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f7().e() != null && realmObjectProxy.f7().e().w().equals(realm.w())) {
                return realmObjectProxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ObmeVia.pf.AddressEKT.class);
        long tableNativePtr = table.getNativePtr();
        AddressColumnInfo columnInfo = (AddressColumnInfo) realm.y().f(ObmeVia.pf.AddressEKT.class);
        long idRealmDbColIndex = columnInfo.idRealmDbColIndex;
        String primaryKeyValue = object.realmGet$idRealmDb();
        // -1 is the not-found result of nativeFindFirstString. A null key skips the lookup and
        // goes straight to row creation.
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, idRealmDbColIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, idRealmDbColIndex, primaryKeyValue);
        }
        // The object is mapped to its row before any field is written, so the cache already holds
        // the key if a later field write throws.
        cache.put(object, rowIndex);
        // Each String field is written with nativeSetString when it is non-null and nativeSetNull
        // when it is null. The setters above reject null, but this path does not.
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idColIndex, rowIndex, false);
        }
        String realmGet$calle = object.realmGet$calle();
        if (realmGet$calle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.calleColIndex, rowIndex, realmGet$calle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.calleColIndex, rowIndex, false);
        }
        String realmGet$numeroExterior = object.realmGet$numeroExterior();
        if (realmGet$numeroExterior != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroExteriorColIndex, rowIndex, realmGet$numeroExterior, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numeroExteriorColIndex, rowIndex, false);
        }
        String realmGet$numeroInterior = object.realmGet$numeroInterior();
        if (realmGet$numeroInterior != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroInteriorColIndex, rowIndex, realmGet$numeroInterior, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numeroInteriorColIndex, rowIndex, false);
        }
        String realmGet$colonia = object.realmGet$colonia();
        if (realmGet$colonia != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coloniaColIndex, rowIndex, realmGet$colonia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coloniaColIndex, rowIndex, false);
        }
        String realmGet$municipio = object.realmGet$municipio();
        if (realmGet$municipio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.municipioColIndex, rowIndex, realmGet$municipio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.municipioColIndex, rowIndex, false);
        }
        String realmGet$codigoPostal = object.realmGet$codigoPostal();
        if (realmGet$codigoPostal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codigoPostalColIndex, rowIndex, realmGet$codigoPostal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codigoPostalColIndex, rowIndex, false);
        }
        String realmGet$entidadFederativa = object.realmGet$entidadFederativa();
        if (realmGet$entidadFederativa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.entidadFederativaColIndex, rowIndex, realmGet$entidadFederativa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.entidadFederativaColIndex, rowIndex, false);
        }
        String realmGet$pais = object.realmGet$pais();
        if (realmGet$pais != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paisColIndex, rowIndex, realmGet$pais, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paisColIndex, rowIndex, false);
        }
        String realmGet$alias = object.realmGet$alias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aliasColIndex, rowIndex, realmGet$alias, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aliasColIndex, rowIndex, false);
        }
        String realmGet$referencia = object.realmGet$referencia();
        if (realmGet$referencia != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referenciaColIndex, rowIndex, realmGet$referencia, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.referenciaColIndex, rowIndex, false);
        }
        // The boolean is written as is, with no null branch, because realmGet$recepcionProductos
        // returns a primitive.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.recepcionProductosColIndex, rowIndex, object.realmGet$recepcionProductos(), false);
        String realmGet$nombreCompletoReceptor = object.realmGet$nombreCompletoReceptor();
        if (realmGet$nombreCompletoReceptor != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nombreCompletoReceptorColIndex, rowIndex, realmGet$nombreCompletoReceptor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nombreCompletoReceptorColIndex, rowIndex, false);
        }
        // Either the key of the row found by idRealmDb or the key of the newly created row.
        return rowIndex;
    }

    /**
     * Same per-object write as insert, applied to each element of the iterator. The table, its
     * pointer and the column indices are looked up once, before the loop. Nothing is returned;
     * callers read the resulting row keys from cache.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ObmeVia.pf.AddressEKT.class);
        long tableNativePtr = table.getNativePtr();
        AddressColumnInfo columnInfo = (AddressColumnInfo) realm.y().f(ObmeVia.pf.AddressEKT.class);
        long idRealmDbColIndex = columnInfo.idRealmDbColIndex;
        // Declared outside the loop but reassigned on every iteration, so it only ever refers to
        // the current element.
        ObmeVia.pf.AddressEKT object2 = null;
        while (object.hasNext()) {
            object2 = (ObmeVia.pf.AddressEKT) object.next();
            // Objects already in cache are skipped, so an object that appears twice in the
            // iterator, or that was written earlier with the same cache, is written only once.
            if (!cache.containsKey(object2)) {
                if (object2 instanceof RealmObjectProxy && !RealmObject.Sd(object2)) {
                    RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object2;
                    // A proxy from the same realm path only has its existing object key recorded,
                    // and continue moves on without writing its fields.
                    if (realmObjectProxy.f7().e() != null && realmObjectProxy.f7().e().w().equals(realm.w())) {
                        cache.put(object2, realmObjectProxy.f7().f().getObjectKey());
                        continue;
                    }
                }
                // Same find-or-create by idRealmDb as in insert. Two different objects with equal
                // keys in one batch end up on the same row, and the later one's values win.
                String primaryKeyValue = object2.realmGet$idRealmDb();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, idRealmDbColIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, idRealmDbColIndex, primaryKeyValue);
                }
                cache.put(object2, rowIndex);
                String realmGet$id = object2.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idColIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idColIndex, rowIndex, false);
                }
                String realmGet$calle = object2.realmGet$calle();
                if (realmGet$calle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.calleColIndex, rowIndex, realmGet$calle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.calleColIndex, rowIndex, false);
                }
                String realmGet$numeroExterior = object2.realmGet$numeroExterior();
                if (realmGet$numeroExterior != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.numeroExteriorColIndex, rowIndex, realmGet$numeroExterior, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numeroExteriorColIndex, rowIndex, false);
                }
                String realmGet$numeroInterior = object2.realmGet$numeroInterior();
                if (realmGet$numeroInterior != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.numeroInteriorColIndex, rowIndex, realmGet$numeroInterior, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numeroInteriorColIndex, rowIndex, false);
                }
                String realmGet$colonia = object2.realmGet$colonia();
                if (realmGet$colonia != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.coloniaColIndex, rowIndex, realmGet$colonia, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.coloniaColIndex, rowIndex, false);
                }
                String realmGet$municipio = object2.realmGet$municipio();
                if (realmGet$municipio != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.municipioColIndex, rowIndex, realmGet$municipio, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.municipioColIndex, rowIndex, false);
                }
                String realmGet$codigoPostal = object2.realmGet$codigoPostal();
                if (realmGet$codigoPostal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codigoPostalColIndex, rowIndex, realmGet$codigoPostal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codigoPostalColIndex, rowIndex, false);
                }
                String realmGet$entidadFederativa = object2.realmGet$entidadFederativa();
                if (realmGet$entidadFederativa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.entidadFederativaColIndex, rowIndex, realmGet$entidadFederativa, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.entidadFederativaColIndex, rowIndex, false);
                }
                String realmGet$pais = object2.realmGet$pais();
                if (realmGet$pais != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.paisColIndex, rowIndex, realmGet$pais, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.paisColIndex, rowIndex, false);
                }
                String realmGet$alias = object2.realmGet$alias();
                if (realmGet$alias != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aliasColIndex, rowIndex, realmGet$alias, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aliasColIndex, rowIndex, false);
                }
                String realmGet$referencia = object2.realmGet$referencia();
                if (realmGet$referencia != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.referenciaColIndex, rowIndex, realmGet$referencia, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.referenciaColIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.recepcionProductosColIndex, rowIndex, object2.realmGet$recepcionProductos(), false);
                String realmGet$nombreCompletoReceptor = object2.realmGet$nombreCompletoReceptor();
                if (realmGet$nombreCompletoReceptor != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nombreCompletoReceptorColIndex, rowIndex, realmGet$nombreCompletoReceptor, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nombreCompletoReceptorColIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns a managed object for the given one. Proxies from the same realm path come back
     * unchanged, and objects already in cache come back as their cached proxy. Otherwise, when
     * update is true and a row with the same idRealmDb exists, that row is overwritten through
     * update(); in every other case a new row is built through copy().
     */
    public static ObmeVia.pf.AddressEKT copyOrUpdate(Realm realm, AddressColumnInfo columnInfo, ObmeVia.pf.AddressEKT object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f7().e() != null) {
                final BaseRealm otherRealm = realmObjectProxy.f7().e();
                // Proxies whose realm has a different D than this realm are rejected with
                // IllegalArgumentException before any path comparison is made.
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same D and same path: the object is already managed here and is returned as is,
                // without touching cache.
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // Lets repeated or cyclic references to one plain object resolve to the same proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ObmeVia.pf.AddressEKT) cachedRealmObject;
        }
        AddressRealmProxy realmObject = null;
        // Starts from the caller's update flag and is cleared when no row with the key exists,
        // which sends the call to copy() instead of update().
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n1(ObmeVia.pf.AddressEKT.class);
            long pkColumnIndex = columnInfo.idRealmDbColIndex;
            // Looks up the row by the object's idRealmDb. -1 means no such row exists.
            long rowIndex = table.g(pkColumnIndex, object.realmGet$idRealmDb());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Loads the realm, the found row and columnInfo into the context that Na()
                    // reads, then builds the proxy while that context is in place.
                    objectContext.g(realm, table.t(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new AddressRealmProxy();
                    // The new proxy is cached before update() runs, so any later lookup of the
                    // same plain object during this import returns this proxy.
                    cache.put(object, realmObject);
                } finally {
                    // Runs even if building the proxy throws, so the context filled by g(...) is
                    // cleared in both cases.
                    objectContext.a();
                }
            }
        }
        // copy() receives the original update flag, which can be true here when the key was not
        // found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes every field of newObject, including idRealmDb, into the table through an
     * OsObjectBuilder built with the caller's flags. The values come only from newObject;
     * realmObject is not read and is returned unchanged as the result.
     */
    public static ObmeVia.pf.AddressEKT update(Realm realm, AddressColumnInfo columnInfo, ObmeVia.pf.AddressEKT realmObject, ObmeVia.pf.AddressEKT newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.n1(ObmeVia.pf.AddressEKT.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key is passed to the builder along with the other 13 values, so n() can locate the
        // existing row by it.
        builder.l(columnInfo.idRealmDbColIndex, newObject.realmGet$idRealmDb());
        builder.l(columnInfo.idColIndex, newObject.realmGet$id());
        builder.l(columnInfo.calleColIndex, newObject.realmGet$calle());
        builder.l(columnInfo.numeroExteriorColIndex, newObject.realmGet$numeroExterior());
        builder.l(columnInfo.numeroInteriorColIndex, newObject.realmGet$numeroInterior());
        builder.l(columnInfo.coloniaColIndex, newObject.realmGet$colonia());
        builder.l(columnInfo.municipioColIndex, newObject.realmGet$municipio());
        builder.l(columnInfo.codigoPostalColIndex, newObject.realmGet$codigoPostal());
        builder.l(columnInfo.entidadFederativaColIndex, newObject.realmGet$entidadFederativa());
        builder.l(columnInfo.paisColIndex, newObject.realmGet$pais());
        builder.l(columnInfo.aliasColIndex, newObject.realmGet$alias());
        builder.l(columnInfo.referenciaColIndex, newObject.realmGet$referencia());
        builder.a(columnInfo.recepcionProductosColIndex, newObject.realmGet$recepcionProductos());
        builder.l(columnInfo.nombreCompletoReceptorColIndex, newObject.realmGet$nombreCompletoReceptor());
        // Applies the collected values. Nothing is returned from this call; the caller gets
        // realmObject back.
        builder.n();
        return realmObject;
    }

    /**
     * Creates a new row from newObject's 14 values and wraps it in a fresh proxy. A plain object
     * that is already in cache returns its earlier proxy instead of creating a second row.
     */
    public static ObmeVia.pf.AddressEKT copy(Realm realm, AddressColumnInfo columnInfo, ObmeVia.pf.AddressEKT newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
                                                  Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObmeVia.pf.AddressEKT) cachedRealmObject;
        }
        Table table = realm.n1(ObmeVia.pf.AddressEKT.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.l(columnInfo.idRealmDbColIndex, newObject.realmGet$idRealmDb());
        builder.l(columnInfo.idColIndex, newObject.realmGet$id());
        builder.l(columnInfo.calleColIndex, newObject.realmGet$calle());
        builder.l(columnInfo.numeroExteriorColIndex, newObject.realmGet$numeroExterior());
        builder.l(columnInfo.numeroInteriorColIndex, newObject.realmGet$numeroInterior());
        builder.l(columnInfo.coloniaColIndex, newObject.realmGet$colonia());
        builder.l(columnInfo.municipioColIndex, newObject.realmGet$municipio());
        builder.l(columnInfo.codigoPostalColIndex, newObject.realmGet$codigoPostal());
        builder.l(columnInfo.entidadFederativaColIndex, newObject.realmGet$entidadFederativa());
        builder.l(columnInfo.paisColIndex, newObject.realmGet$pais());
        builder.l(columnInfo.aliasColIndex, newObject.realmGet$alias());
        builder.l(columnInfo.referenciaColIndex, newObject.realmGet$referencia());
        builder.a(columnInfo.recepcionProductosColIndex, newObject.realmGet$recepcionProductos());
        builder.l(columnInfo.nombreCompletoReceptorColIndex, newObject.realmGet$nombreCompletoReceptor());
        // m() produces the row for the collected values, and newProxyInstance binds a proxy to it
        // through the object context.
        AddressRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m());
        // Recorded so that later calls with the same plain object in this import reuse this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Reads a managed AddressEKT into a new unmanaged one. The depth arguments and the cache stop
     * repeated work when the same object is reached several times while detaching a larger object
     * graph.
     */
    public static ObmeVia.pf.AddressEKT createDetachedCopy(ObmeVia.pf.AddressEKT realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null input, null is returned rather than a partial copy.
        // For example, with maxDepth 0 a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ObmeVia.pf.AddressEKT unmanagedObject;
        // The first visit creates the unmanaged object and records it with the depth at which it
        // was reached.
        if (cachedObject == null) {
            unmanagedObject = new ObmeVia.pf.AddressEKT();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as is. For
            // example, one first cached at depth 1 and met again at depth 3 is returned without
            // copying.
            if (currentDepth >= cachedObject.a) {
                return (ObmeVia.pf.AddressEKT) cachedObject.b;
            }
            // Met again at a shallower depth, for example depth 1 after depth 3, the cached object
            // is reused, its recorded depth is lowered to 1 and its fields are copied again.
            unmanagedObject = (ObmeVia.pf.AddressEKT) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).f7().e();
        // Every value is read through this object's getters and written with the setters of a
        // plain AddressEKT, not with this proxy's setters.
        unmanagedObject.realmSet$idRealmDb(realmObject.realmGet$idRealmDb());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$calle(realmObject.realmGet$calle());
        unmanagedObject.realmSet$numeroExterior(realmObject.realmGet$numeroExterior());
        unmanagedObject.realmSet$numeroInterior(realmObject.realmGet$numeroInterior());
        unmanagedObject.realmSet$colonia(realmObject.realmGet$colonia());
        unmanagedObject.realmSet$municipio(realmObject.realmGet$municipio());
        unmanagedObject.realmSet$codigoPostal(realmObject.realmGet$codigoPostal());
        unmanagedObject.realmSet$entidadFederativa(realmObject.realmGet$entidadFederativa());
        unmanagedObject.realmSet$pais(realmObject.realmGet$pais());
        unmanagedObject.realmSet$alias(realmObject.realmGet$alias());
        unmanagedObject.realmSet$referencia(realmObject.realmGet$referencia());
        unmanagedObject.realmSet$recepcionProductos(realmObject.realmGet$recepcionProductos());
        unmanagedObject.realmSet$nombreCompletoReceptor(realmObject.realmGet$nombreCompletoReceptor());
        return unmanagedObject;
    }

    /**
     * Binds a new proxy to an existing row. The context is filled with the realm, the row and the
     * realm's column info for AddressEKT before construction and cleared with a() afterwards.
     */
    static AddressRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The column info is looked up from the realm with y().f(...) on each call, not taken from
        // a parameter as in copy and update.
        objectContext.g(realm, row, realm.y().f(ObmeVia.pf.AddressEKT.class), false, Collections.<String> emptyList());
        AddressRealmProxy obj = new AddressRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Two proxies are equal only if they are of exactly this class and share the realm path, F(),
     * the getVersionID() of each realm's G, the table name and the row's object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // An exact class match is required, so a subclass or a plain AddressEKT holding the same
        // values is never equal to a proxy.
        if (AddressRealmProxy.class != o.getClass()) return false;

        final AddressRealmProxy other = (AddressRealmProxy) o;
        final BaseRealm realm = proxyState.e();
        final BaseRealm otherRealm = other.proxyState.e();
        final String path = realm.w();
        final String otherPath = otherRealm.w();
        // Null-safe comparison of the two realm paths: two null paths match, and a null path never
        // matches a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        // Proxies that differ only in the getVersionID() of their realms' G compare unequal, even
        // when they point at the same row.
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = proxyState.f().getTable().q();
        String otherTableName = other.proxyState.f().getTable().q();
        // The table name is compared null-safely in the same way as the path.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Within the same realm and table, the object key alone decides which row is meant.
        if (proxyState.f().getObjectKey() != other.proxyState.f().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines the realm path, the table name and the object key. Proxies that equals() accepts
     * share all three, so they get the same hash. F() and the version are left out, which only
     * makes more unequal proxies share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e().w();
        String tableName = proxyState.f().getTable().q();
        long objKey = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high and low halves. For example, key 5
        // gives 5, and key 0x100000001 gives 0x100000000, which the int cast turns into 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

}
