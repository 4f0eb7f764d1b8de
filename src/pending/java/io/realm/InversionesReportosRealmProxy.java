/*
 * Maps the Reporto model onto a stored table registered under the name "InversionesReportos",
 * which has eleven string properties. The nested column-info class resolves one column key per
 * property by name, and every accessor, insert and copy method uses those keys. There are two
 * write paths. copy and copyOrUpdate collect the values in an OsObjectBuilder and wrap the new row
 * through createFromRow. insert and insertList write each column straight through Table's native
 * setters and record object-to-key pairs in a caller-supplied map. createDetachedCopy goes the
 * other way, copying a stored row back into a plain Reporto. Accessors dereference columnInfo and
 * proxyState, so Na must have filled both first.
 */
package io.realm;

import ObmeVia.account4.Reporto;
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
 * Overrides all eleven getters and setters of Reporto so that they read and write a stored row
 * through proxyState instead of working on a plain object.
 */
public class InversionesReportosRealmProxy extends Reporto implements RealmObjectProxy, InversionesReportosRealmProxyInterface {

    /**
     * Holds one long column key for each of the eleven properties. The fields are not final
     * because b overwrites them from another instance.
     */
    static final class InversionesReportosColumnInfo extends ColumnInfo {
        long folioIndex;
        long fechaLiquidacionIndex;
        long fechavencimientoIndex;
        long montoIndex;
        long plazoIndex;
        long tasaIndex;
        long interesIndex;
        long retencionIndex;
        long estatusOperacionIndex;
        long totalImporteIndex;
        long statusOperacionIndex;

        InversionesReportosColumnInfo(OsSchemaInfo schemaInfo) {
            // The 11 passed here matches the eleven keys below. If a property is added or removed,
            // this count, the field list, b and createExpectedObjectSchemaInfo all have to change
            // together.
            super(11);
            // Looks up the schema by the stored name "InversionesReportos", the same name
            // createExpectedObjectSchemaInfo declares, rather than by the Java class name Reporto.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("InversionesReportos");
            // Each call passes the property name twice, so the Java-side name and the stored
            // column name are identical for every property in this class.
            this.folioIndex = this.a("folio", "folio", objectSchemaInfo);
            this.fechaLiquidacionIndex = this.a("fechaLiquidacion", "fechaLiquidacion", objectSchemaInfo);
            this.fechavencimientoIndex = this.a("fechavencimiento", "fechavencimiento", objectSchemaInfo);
            this.montoIndex = this.a("monto", "monto", objectSchemaInfo);
            this.plazoIndex = this.a("plazo", "plazo", objectSchemaInfo);
            this.tasaIndex = this.a("tasa", "tasa", objectSchemaInfo);
            this.interesIndex = this.a("interes", "interes", objectSchemaInfo);
            this.retencionIndex = this.a("retencion", "retencion", objectSchemaInfo);
            this.estatusOperacionIndex = this.a("estatusOperacion", "estatusOperacion", objectSchemaInfo);
            this.totalImporteIndex = this.a("totalImporte", "totalImporte", objectSchemaInfo);
            this.statusOperacionIndex = this.a("statusOperacion", "statusOperacion", objectSchemaInfo);
        }

        @Override
        protected final void b(ColumnInfo columnInfo, ColumnInfo dstInfo) {
            InversionesReportosColumnInfo src = (InversionesReportosColumnInfo) columnInfo;
            InversionesReportosColumnInfo dst = (InversionesReportosColumnInfo) dstInfo;
            dst.folioIndex = src.folioIndex;
            dst.fechaLiquidacionIndex = src.fechaLiquidacionIndex;
            dst.fechavencimientoIndex = src.fechavencimientoIndex;
            dst.montoIndex = src.montoIndex;
            dst.plazoIndex = src.plazoIndex;
            dst.tasaIndex = src.tasaIndex;
            dst.interesIndex = src.interesIndex;
            dst.retencionIndex = src.retencionIndex;
            dst.estatusOperacionIndex = src.estatusOperacionIndex;
            dst.totalImporteIndex = src.totalImporteIndex;
            dst.statusOperacionIndex = src.statusOperacionIndex;
        }
    }

    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until Na runs. Any getter, setter, equals or hashCode call before that
     * throws NullPointerException.
     */
    private InversionesReportosColumnInfo columnInfo;
    private ProxyState<Reporto> proxyState;



    /**
     * Package-private. The only construction path shown is createFromRow, which fills the object
     * context before calling this.
     */
    InversionesReportosRealmProxy() {
        this.proxyState.k();
    }

    /**
     * Returns the managed object already in the cache if newObject has been copied before. This
     * keeps an object that is reached twice in one operation from producing two rows. Otherwise it
     * builds a new row holding all eleven values and caches the resulting proxy.
     */
    public static Reporto copy(Realm realm, InversionesReportosColumnInfo columnInfo, Reporto newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Reporto) cachedRealmObject;
        }

        // The table is resolved from Reporto.class, and that table's columns are the ones
        // columnInfo was built for.
        Table table = realm.n1(Reporto.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.l(columnInfo.folioIndex, newObject.getFolio());
        // Values are handed over exactly as the getters return them, so null fields reach the
        // builder as null.
        builder.l(columnInfo.fechaLiquidacionIndex, newObject.getFechaLiquidacion());
        builder.l(columnInfo.fechavencimientoIndex, newObject.getFechavencimiento());
        builder.l(columnInfo.montoIndex, newObject.getMonto());
        builder.l(columnInfo.plazoIndex, newObject.getPlazo());
        builder.l(columnInfo.tasaIndex, newObject.getTasa());
        builder.l(columnInfo.interesIndex, newObject.getInteres());
        builder.l(columnInfo.retencionIndex, newObject.getRetencion());
        builder.l(columnInfo.estatusOperacionIndex, newObject.getEstatusOperacion());
        builder.l(columnInfo.totalImporteIndex, newObject.getTotalImporte());
        builder.l(columnInfo.statusOperacionIndex, newObject.getStatusOperacion());


        // The Row built by m() becomes the backing row of the proxy returned to the caller.
        InversionesReportosRealmProxy realmObject = createFromRow(realm, builder.m());
        // Recording the proxy under the source object lets later references to the same object,
        // through copyOrUpdate or copy, reuse this row.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Returns object itself when it is a proxy whose realm has the same w() as the target realm.
     * It throws when that realm's D differs from the target's. In every other case it falls back
     * to the cache and then to copy.
     */
    public static Reporto copyOrUpdate(Realm realm, InversionesReportosColumnInfo columnInfo, Reporto object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)
                    && ((RealmObjectProxy)object).f7().e() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).f7().e();
            // A D mismatch ends the call with IllegalArgumentException before any row is written.
            if (otherRealm.D != realm.D) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
            }
            // Already managed by this Realm
            if (otherRealm.w().equals(realm.w())) {
                // No copy is made, so the caller gets back the very same proxy it passed in.
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Reporto) cachedRealmObject;
        } else {
        // The update flag is passed along to copy unchanged.
        return copy(realm, columnInfo, object, update, cache, flags);
        }

    }

    /**
     * Builds a fresh key set from the given schema. It fails inside the constructor if the schema
     * has no "InversionesReportos" entry.
     */
    public static InversionesReportosColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new InversionesReportosColumnInfo(schemaInfo);
    }

    /**
     * Returns null when realmObject is null or when currentDepth exceeds maxDepth, for example
     * depth 2 with a maximum of 1. A first visit creates a new Reporto and caches it together with
     * its depth.
     */
    public static Reporto createDetachedCopy(Reporto realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Reporto unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Reporto();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy; only a shallower depth refreshes it
            if (currentDepth >= cachedObject.a) {
                // Example: the entry was cached at depth 1 and is reached again at depth 3. Since
                // 3 >= 1, the earlier copy is returned unchanged.
                return (Reporto)cachedObject.b;
            } else {
                // Example: the entry was cached at depth 3 and is reached at depth 1. The same
                // instance is reused, its recorded depth drops to 1, and its fields are filled
                // again below.
                unmanagedObject = (Reporto)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm target = (Realm) ((RealmObjectProxy)realmObject).f7().e();

        // All eleven properties are strings, so nothing is copied recursively. Depth therefore
        // only affects the null result and the cache bookkeeping.
        unmanagedObject.setFolio(realmObject.getFolio());
        unmanagedObject.setFechaLiquidacion(realmObject.getFechaLiquidacion());
        unmanagedObject.setFechavencimiento(realmObject.getFechavencimiento());
        unmanagedObject.setMonto(realmObject.getMonto());
        unmanagedObject.setPlazo(realmObject.getPlazo());
        unmanagedObject.setTasa(realmObject.getTasa());
        unmanagedObject.setInteres(realmObject.getInteres());
        unmanagedObject.setRetencion(realmObject.getRetencion());
        unmanagedObject.setEstatusOperacion(realmObject.getEstatusOperacion());
        unmanagedObject.setTotalImporte(realmObject.getTotalImporte());
        unmanagedObject.setStatusOperacion(realmObject.getStatusOperacion());

        return unmanagedObject;
    }

    /**
     * Declares the eleven properties in the same order the column info reads them, each with
     * RealmFieldType.STRING and the same three false flags.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 11 here has to equal the number of builder.b calls that follow.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "InversionesReportos", false, 11, 0);
        builder.b("", "folio", RealmFieldType.STRING, false, false, false);

        builder.b("", "fechaLiquidacion", RealmFieldType.STRING, false, false, false);

        builder.b("", "fechavencimiento", RealmFieldType.STRING, false, false, false);

        builder.b("", "monto", RealmFieldType.STRING, false, false, false);
        builder.b("", "plazo", RealmFieldType.STRING, false, false, false);
        builder.b("", "tasa", RealmFieldType.STRING, false, false, false);
        builder.b("", "interes", RealmFieldType.STRING, false, false, false);
        builder.b("", "retencion", RealmFieldType.STRING, false, false, false);
        builder.b("", "estatusOperacion", RealmFieldType.STRING, false, false, false);
        builder.b("", "totalImporte", RealmFieldType.STRING, false, false, false);
        builder.b("", "statusOperacion", RealmFieldType.STRING, false, false, false);

        // c() produces the finished schema, which is kept in expectedSchemaInfo.
        return builder.c();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedSchemaInfo;
    }

    /**
     * Writes one object as a new row and returns its key. When the object is already a proxy whose
     * realm has the same w() as this realm, it returns the existing object key and writes nothing.
     */
    public static long insert(Realm realm, Reporto object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)
                    && ((RealmObjectProxy)object).f7().e() != null
                    && ((RealmObjectProxy)object).f7().e().w().equals(realm.w())) {
            return ((RealmObjectProxy)object).f7().f().getObjectKey();
        }
        Table table = realm.n1(Reporto.class);
        // The native pointer is fetched once and reused for all eleven writes into this row.
        long tableNativePtr = table.getNativePtr();
        InversionesReportosColumnInfo columnInfo = (InversionesReportosColumnInfo) realm.y().f(Reporto.class);
        long rowIndex = OsObject.createRow(table);
        // The object is recorded before any field is written, so the map already holds the new key
        // while the columns are filled.
        cache.put(object, rowIndex);
        String realmGet$folio = object.getFolio();
        // Each property follows the same rule: a non-null value goes through nativeSetString, and
        // null goes through nativeSetNull, so a missing value is stored as null.
        if (realmGet$folio != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.folioIndex, rowIndex, realmGet$folio, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.folioIndex, rowIndex, false);
        }
        String realmGet$fechaLiquidacion = object.getFechaLiquidacion();
        if (realmGet$fechaLiquidacion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaLiquidacionIndex, rowIndex, realmGet$fechaLiquidacion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaLiquidacionIndex, rowIndex, false);
        }
        String realmGet$fechavencimiento = object.getFechavencimiento();
        if (realmGet$fechavencimiento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechavencimientoIndex, rowIndex, realmGet$fechavencimiento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechavencimientoIndex, rowIndex, false);
        }
        String realmGet$monto = object.getMonto();
        if (realmGet$monto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.montoIndex, rowIndex, realmGet$monto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.montoIndex, rowIndex, false);
        }
        String realmGet$plazo = object.getPlazo();
        if (realmGet$plazo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.plazoIndex, rowIndex, realmGet$plazo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.plazoIndex, rowIndex, false);
        }
        String realmGet$tasa = object.getTasa();
        if (realmGet$tasa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tasaIndex, rowIndex, realmGet$tasa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tasaIndex, rowIndex, false);
        }
        String realmGet$interes = object.getInteres();
        if (realmGet$interes != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interesIndex, rowIndex, realmGet$interes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.interesIndex, rowIndex, false);
        }

        String realmGet$retencion = object.getRetencion();
        if (realmGet$retencion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.retencionIndex, rowIndex, realmGet$retencion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.retencionIndex, rowIndex, false);
        }

        String realmGet$estatusOperacion = object.getEstatusOperacion();
        if (realmGet$estatusOperacion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.estatusOperacionIndex, rowIndex, realmGet$estatusOperacion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estatusOperacionIndex, rowIndex, false);
        }

        String realmGet$totalImporte = object.getTotalImporte();
        if (realmGet$totalImporte != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalImporteIndex, rowIndex, realmGet$totalImporte, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalImporteIndex, rowIndex, false);
        }

        String realmGet$statusOperacion = object.getStatusOperacion();
        if (realmGet$statusOperacion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusOperacionIndex, rowIndex, realmGet$statusOperacion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusOperacionIndex, rowIndex, false);
        }
        // Returns the value createRow produced, which is also the value stored in the cache.
        return rowIndex;
    }

    /**
     * Applies the per-row logic of insert to every object in the iterator. With an empty iterator
     * it still resolves the table and column info but creates no rows.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(Reporto.class);
        long tableNativePtr = table.getNativePtr();
        InversionesReportosColumnInfo columnInfo = (InversionesReportosColumnInfo) realm.y().f(Reporto.class);
        Reporto object = null;
        while (objects.hasNext()) {
            object = (Reporto) objects.next();
            // An object already in the map is skipped. If the same instance appears twice in the
            // iterator, only one row is written for it.
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already managed by this realm is not written again. Its existing object
            // key is recorded so that later lookups in the map still find it.
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)
                        && ((RealmObjectProxy)object).f7().e() != null
                        && ((RealmObjectProxy)object).f7().e().w().equals(realm.w())) {
                cache.put(object, ((RealmObjectProxy)object).f7().f().getObjectKey());
                continue;
            }
            // Each remaining object gets its own row, and its key is cached before the eleven
            // columns are filled.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            // realmGet$id holds the folio value, which is written to folioIndex like any other
            // string column.
            String realmGet$id = object.getFolio();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.folioIndex, rowIndex, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.folioIndex, rowIndex, false);
            }
            String realmGet$fechaLiquidacion = object.getFechaLiquidacion();
            if (realmGet$fechaLiquidacion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaLiquidacionIndex, rowIndex, realmGet$fechaLiquidacion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaLiquidacionIndex, rowIndex, false);
            }
            String realmGet$fechavencimiento = object.getFechavencimiento();
            if (realmGet$fechavencimiento != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechavencimientoIndex, rowIndex, realmGet$fechavencimiento, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechavencimientoIndex, rowIndex, false);
            }
            String realmGet$monto = object.getMonto();
            if (realmGet$monto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.montoIndex, rowIndex, realmGet$monto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.montoIndex, rowIndex, false);
            }
            String realmGet$plazo = object.getPlazo();
            if (realmGet$plazo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.plazoIndex, rowIndex, realmGet$plazo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.plazoIndex, rowIndex, false);
            }
            String realmGet$tasa = object.getTasa();
            if (realmGet$tasa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tasaIndex, rowIndex, realmGet$tasa, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tasaIndex, rowIndex, false);
            }
            String realmGet$interes = object.getInteres();
            if (realmGet$interes != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.interesIndex, rowIndex, realmGet$interes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.interesIndex, rowIndex, false);
            }

            String realmGet$retencion = object.getRetencion();
            if (realmGet$retencion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.retencionIndex, rowIndex, realmGet$retencion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.retencionIndex, rowIndex, false);
            }

            String realmGet$estatusOperacion = object.getEstatusOperacion();
            if (realmGet$estatusOperacion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.estatusOperacionIndex, rowIndex, realmGet$estatusOperacion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.estatusOperacionIndex, rowIndex, false);
            }

            String realmGet$totalImporte = object.getTotalImporte();
            if (realmGet$totalImporte != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalImporteIndex, rowIndex, realmGet$totalImporte, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalImporteIndex, rowIndex, false);
            }

            String realmGet$statusOperacion = object.getStatusOperacion();
            if (realmGet$statusOperacion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusOperacionIndex, rowIndex, realmGet$statusOperacion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusOperacionIndex, rowIndex, false);
            }

        }
    }

    /**
     * Wraps an existing row in a new proxy by way of the object context that BaseRealm.B.get()
     * returns.
     */
    static InversionesReportosRealmProxy createFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The context receives the realm, the row and the Reporto column info before the proxy is
        // constructed. Na reads those values back through c(), b(), d(), e() and f(), so this
        // order must be kept.
        objectContext.g(realm, row, realm.y().f(Reporto.class), false, Collections.<String>emptyList());
        InversionesReportosRealmProxy obj = new InversionesReportosRealmProxy();
        // a() is called on the same context object once the proxy exists.
        objectContext.a();
        return obj;
    }

    /**
     * Every getter follows the same two steps: call h() on the realm from proxyState.e(), then
     * read the string at this property's column key from the row returned by proxyState.f().
     */
    @Override
    public String getFolio() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.folioIndex);
    }

    /**
     * Reads the tasa column in the same two steps as getFolio.
     */
    @Override
    public String getTasa() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.tasaIndex);
    }

    /**
     * Reads the fechavencimiento column in the same way.
     */
    @Override
    public String getFechavencimiento() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.fechavencimientoIndex);
    }

    /**
     * Reads the retencion column in the same way.
     */
    @Override
    public String getRetencion() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.retencionIndex);
    }

    /**
     * Reads the plazo column in the same way.
     */
    @Override
    public String getPlazo() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.plazoIndex);
    }

    /**
     * Reads the fechaLiquidacion column in the same way.
     */
    @Override
    public String getFechaLiquidacion() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.fechaLiquidacionIndex);
    }

    @Override
    public void setFolio(String value) {
        // While the object is still being built, write straight to the row's table
        if (this.proxyState.g()) {
            // When c() is false on that first path, the call returns and the value is discarded
            // without any write.
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            // A null argument always becomes an explicit null in the column, never an empty
            // string.
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.folioIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.folioIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        // This second path is taken only when g() is false, and it repeats the h() call that the
        // getters make before touching the row.
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.folioIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.folioIndex, value);
        }

    }

    /**
     * Reads the interes column in the same way as getFolio.
     */
    @Override
    public String getInteres() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.interesIndex);
    }

    /**
     * Reads the estatusOperacion column in the same way.
     */
    @Override
    public String getEstatusOperacion() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.estatusOperacionIndex);
    }

    /**
     * Follows the same two-path rule as setFolio, writing to statusOperacionIndex. That key is
     * distinct from estatusOperacionIndex, and both columns exist in the schema.
     */
    @Override
    public void setStatusOperacion(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.statusOperacionIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.statusOperacionIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.statusOperacionIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.statusOperacionIndex, value);
        }

    }

    /**
     * Reads the monto column in the same way as getFolio.
     */
    @Override
    public String getMonto() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.montoIndex);
    }

    /**
     * Same two-path rule as setFolio, applied to the totalImporte column.
     */
    @Override
    public void setTotalImporte(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.totalImporteIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.totalImporteIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.totalImporteIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.totalImporteIndex, value);
        }

    }

    /**
     * Same two-path rule as setFolio, applied to the fechaLiquidacion column.
     */
    @Override
    public void setFechaLiquidacion(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.fechaLiquidacionIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.fechaLiquidacionIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.fechaLiquidacionIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.fechaLiquidacionIndex, value);
        }

    }

    /**
     * Same two-path rule as setFolio, applied to the estatusOperacion column.
     */
    @Override
    public void setEstatusOperacion(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.estatusOperacionIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.estatusOperacionIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.estatusOperacionIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.estatusOperacionIndex, value);
        }

    }

    /**
     * Same two-path rule as setFolio, applied to the monto column.
     */
    @Override
    public void setMonto(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.montoIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.montoIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.montoIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.montoIndex, value);
        }

    }

    /**
     * Same two-path rule as setFolio, applied to the plazo column.
     */
    @Override
    public void setPlazo(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.plazoIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.plazoIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.plazoIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.plazoIndex, value);
        }

    }

    /**
     * Fills columnInfo and proxyState from the context that BaseRealm.B.get() returns, which
     * createFromRow prepares beforehand.
     */
    @Override
    public void Na() {
        // A second call changes nothing, so the state from the first call stays in place for the
        // life of the object.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The cast assumes the context holds this class's column info. Column info of any other
        // type fails here with ClassCastException.
        this.columnInfo = (InversionesReportosColumnInfo) objectContext.c();
        // The new ProxyState is then loaded with four values taken from the context by e(), f(),
        // b() and d().
        this.proxyState = new ProxyState<Reporto>(this);
        this.proxyState.m(objectContext.e());
        this.proxyState.n(objectContext.f());
        this.proxyState.j(objectContext.b());
        this.proxyState.l(objectContext.d());
    }


    /**
     * Two proxies are equal only if five things all match: their realms' w() values, F() values
     * and G version IDs, the q() names of their tables, and their object keys. For example, two
     * proxies on the same row whose version IDs differ compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        Class aClass = o.getClass();
        Class otherClass = InversionesReportosRealmProxy.class;
        // The check uses exact class identity, so a plain Reporto, or any other subclass, is never
        // equal to this proxy.
        if (otherClass != aClass) return false;

        InversionesReportosRealmProxy other = (InversionesReportosRealmProxy) o;

        BaseRealm realm = this.proxyState.e();
        BaseRealm otherRealm = other.proxyState.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // Both sides being null counts as a match. A null on only one side makes the objects
        // unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) return false;
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID()))
                    return false;

        String tableName = this.proxyState.f().getTable().q();
        String otherTableName = other.proxyState.f().getTable().q();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
                    return false;

        // Once realm and table agree, the object key alone decides equality.
        return this.proxyState.f().getObjectKey() == other.proxyState.f().getObjectKey();
    }

    /**
     * Returns proxyState as it is, which is null until Na has run.
     */
    @Override
    public ProxyState<?> f7() {
        return proxyState;
    }

    /**
     * Same two-path rule as setFolio, applied to the retencion column.
     */
    @Override
    public void setRetencion(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.retencionIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.retencionIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.retencionIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.retencionIndex, value);
        }


    }


    /**
     * Hashes the realm's w(), the table's q() name and the object key. All three are compared in
     * equals, so equal proxies always get equal hashes. F() and the version ID are left out, which
     * only lets unequal proxies share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.e().w();
        String tableName = this.proxyState.f().getTable().q();
        long rowIndex = this.proxyState.f().getObjectKey();
        // Starts from 17 and folds in each part by multiplying by 31 and adding, so the order of
        // the parts changes the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high half into its low half. For
        // example, a key of 5 gives 5, and a key of 2^32 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Same two-path rule as setFolio, applied to the interes column.
     */
    @Override
    public void setInteres(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.interesIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.interesIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.interesIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.interesIndex, value);
        }

    }

    /**
     * Same two-path rule as setFolio, applied to the fechavencimiento column.
     */
    @Override
    public void setFechavencimiento(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.fechavencimientoIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.fechavencimientoIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.fechavencimientoIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.fechavencimientoIndex, value);
        }

    }

    /**
     * Same two-path rule as setFolio, applied to the tasa column.
     */
    @Override
    public void setTasa(String value) {
        if (this.proxyState.g()) {
            if (!this.proxyState.c()) {
                return;
            }
            Row row = this.proxyState.f();
            if (value == null) {
                ((Row)row).getTable().H(this.columnInfo.tasaIndex, ((Row)row).getObjectKey(), true);
            } else {
                ((Row)row).getTable().I(this.columnInfo.tasaIndex, ((Row)row).getObjectKey(), value, true);
            }
            return;
        }
        this.proxyState.e().h();
        if (value == null) {
            this.proxyState.f().setNull(this.columnInfo.tasaIndex);

        } else {
            this.proxyState.f().setString(this.columnInfo.tasaIndex, value);
        }

    }


    /**
     * Reads the statusOperacion column in the same way as getFolio.
     */
    @Override
    public String getStatusOperacion() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.statusOperacionIndex);
    }

    /**
     * Reads the totalImporte column in the same way as getFolio.
     */
    @Override
    public String getTotalImporte() {
        this.proxyState.e().h();
        return this.proxyState.f().getString(this.columnInfo.totalImporteIndex);
    }
}
