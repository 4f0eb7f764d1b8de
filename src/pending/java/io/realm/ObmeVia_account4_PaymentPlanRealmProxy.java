/*
 * Maps the Java model ObmeVia.account4.PaymentPlan onto 26 columns of the SaldoSubproducto schema.
 * The nested column-info class holds one column key per field, and every getter and setter routes
 * through proxyState and that key. A proxy takes its state in Na from the context object returned
 * by BaseRealm.B.get(), the same accessor newProxyInstance uses around construction, so Na must
 * have run before any accessor. The static methods turn plain PaymentPlan objects into stored
 * rows, through copy and an OsObjectBuilder or by calling Table's native setters column by column
 * in insert and insertAll. createDetachedCopy goes the other way, filling a new plain PaymentPlan
 * from a proxy, and copy and insertAll skip a source object already in the caller's cache.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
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
 * Proxy that reads and writes the SaldoSubproducto table for ObmeVia.account4.PaymentPlan, so
 * each getter and setter goes to the stored row instead of the superclass fields.
 */
@SuppressWarnings("all")
public class ObmeVia_account4_PaymentPlanRealmProxy extends  ObmeVia.account4.PaymentPlan
    implements RealmObjectProxy, ObmeVia_account4_PaymentPlanRealmProxyInterface {

    /**
     * Holds one long key per stored field. Keep these in step when a column is added or removed:
     * the 26 fields, the 26 passed to super, the 26 a(...) calls, the 26 copies in b and the 26
     * builder entries in createExpectedObjectSchemaInfo.
     */
    static final class SaldoSubproductoColumnInfo extends ColumnInfo {
        /**
         * Each key is assigned once in the constructor from a(...) and otherwise only overwritten
         * by b. The accessors pass these values to the Row and Table calls, so they always use
         * whatever value was last stored here.
         */
        long idSubproductoColKey;
        long descSubproductoColKey;
        long saldoDisponibleColKey;
        long saldoTotalColKey;
        long statusPlanColKey;
        long pagoPuntualColKey;
        long pagoSemanalColKey;
        long numeroTarjetaColKey;
        long productoRevolventeColKey;
        long pagoSugeridoColKey;
        long pagoLiquidarColKey;
        long pagoRequeridoColKey;
        long pagoMinimoColKey;
        long pagoNoGenerarInteresesColKey;
        long fechaProximoPagoColKey;
        long fechaCorteColKey;
        long impInteresColKey;
        long statusTarjetaColKey;
        long cuentaClabeColKey;
        long statusPrioridadColKey;
        long diadePagoColKey;
        long ahorroPagoPuntualColKey;
        long semanasAtrasoColKey;
        long ahorrodigitalColKey;
        long pagopuntualdigColKey;
        long tipoPeriodoColKey;

        /**
         * Resolves all keys against the SaldoSubproducto entry of schemaInfo. The names passed to
         * a here are the same strings registered in createExpectedObjectSchemaInfo, and each name
         * is given twice.
         */
        SaldoSubproductoColumnInfo(OsSchemaInfo schemaInfo) {
            // 26 equals the count of key fields above and of columns registered in
            // createExpectedObjectSchemaInfo; keep the three equal when editing.
            super(26);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SaldoSubproducto");
            this.idSubproductoColKey = a("idSubproducto", "idSubproducto", objectSchemaInfo);
            this.descSubproductoColKey = a("descSubproducto", "descSubproducto", objectSchemaInfo);
            this.saldoDisponibleColKey = a("saldoDisponible", "saldoDisponible", objectSchemaInfo);
            this.saldoTotalColKey = a("saldoTotal", "saldoTotal", objectSchemaInfo);
            this.statusPlanColKey = a("statusPlan", "statusPlan", objectSchemaInfo);
            this.pagoPuntualColKey = a("pagoPuntual", "pagoPuntual", objectSchemaInfo);
            this.pagoSemanalColKey = a("pagoSemanal", "pagoSemanal", objectSchemaInfo);
            this.numeroTarjetaColKey = a("numeroTarjeta", "numeroTarjeta", objectSchemaInfo);
            this.productoRevolventeColKey = a("productoRevolvente", "productoRevolvente", objectSchemaInfo);
            this.pagoSugeridoColKey = a("pagoSugerido", "pagoSugerido", objectSchemaInfo);
            this.pagoLiquidarColKey = a("pagoLiquidar", "pagoLiquidar", objectSchemaInfo);
            this.pagoRequeridoColKey = a("pagoRequerido", "pagoRequerido", objectSchemaInfo);
            this.pagoMinimoColKey = a("pagoMinimo", "pagoMinimo", objectSchemaInfo);
            this.pagoNoGenerarInteresesColKey = a("pagoNoGenerarIntereses", "pagoNoGenerarIntereses", objectSchemaInfo);
            this.fechaProximoPagoColKey = a("fechaProximoPago", "fechaProximoPago", objectSchemaInfo);
            this.fechaCorteColKey = a("fechaCorte", "fechaCorte", objectSchemaInfo);
            this.impInteresColKey = a("impInteres", "impInteres", objectSchemaInfo);
            this.statusTarjetaColKey = a("statusTarjeta", "statusTarjeta", objectSchemaInfo);
            this.cuentaClabeColKey = a("cuentaClabe", "cuentaClabe", objectSchemaInfo);
            this.statusPrioridadColKey = a("statusPrioridad", "statusPrioridad", objectSchemaInfo);
            this.diadePagoColKey = a("diadePago", "diadePago", objectSchemaInfo);
            this.ahorroPagoPuntualColKey = a("ahorroPagoPuntual", "ahorroPagoPuntual", objectSchemaInfo);
            this.semanasAtrasoColKey = a("semanasAtraso", "semanasAtraso", objectSchemaInfo);
            this.ahorrodigitalColKey = a("ahorrodigital", "ahorrodigital", objectSchemaInfo);
            this.pagopuntualdigColKey = a("pagopuntualdig", "pagopuntualdig", objectSchemaInfo);
            this.tipoPeriodoColKey = a("tipoPeriodo", "tipoPeriodo", objectSchemaInfo);
        }

        /**
         * Copies all 26 keys from src to dst, field by field. Both arguments are cast to
         * SaldoSubproductoColumnInfo first, so any other ColumnInfo subclass throws
         * ClassCastException before anything is copied.
         */
        @Override
        protected final void b(ColumnInfo src, ColumnInfo dst) {
            final SaldoSubproductoColumnInfo srcInfo = (SaldoSubproductoColumnInfo) src;
            final SaldoSubproductoColumnInfo dstInfo = (SaldoSubproductoColumnInfo) dst;
            dstInfo.idSubproductoColKey = srcInfo.idSubproductoColKey;
            dstInfo.descSubproductoColKey = srcInfo.descSubproductoColKey;
            dstInfo.saldoDisponibleColKey = srcInfo.saldoDisponibleColKey;
            dstInfo.saldoTotalColKey = srcInfo.saldoTotalColKey;
            dstInfo.statusPlanColKey = srcInfo.statusPlanColKey;
            dstInfo.pagoPuntualColKey = srcInfo.pagoPuntualColKey;
            dstInfo.pagoSemanalColKey = srcInfo.pagoSemanalColKey;
            dstInfo.numeroTarjetaColKey = srcInfo.numeroTarjetaColKey;
            dstInfo.productoRevolventeColKey = srcInfo.productoRevolventeColKey;
            dstInfo.pagoSugeridoColKey = srcInfo.pagoSugeridoColKey;
            dstInfo.pagoLiquidarColKey = srcInfo.pagoLiquidarColKey;
            dstInfo.pagoRequeridoColKey = srcInfo.pagoRequeridoColKey;
            dstInfo.pagoMinimoColKey = srcInfo.pagoMinimoColKey;
            dstInfo.pagoNoGenerarInteresesColKey = srcInfo.pagoNoGenerarInteresesColKey;
            dstInfo.fechaProximoPagoColKey = srcInfo.fechaProximoPagoColKey;
            dstInfo.fechaCorteColKey = srcInfo.fechaCorteColKey;
            dstInfo.impInteresColKey = srcInfo.impInteresColKey;
            dstInfo.statusTarjetaColKey = srcInfo.statusTarjetaColKey;
            dstInfo.cuentaClabeColKey = srcInfo.cuentaClabeColKey;
            dstInfo.statusPrioridadColKey = srcInfo.statusPrioridadColKey;
            dstInfo.diadePagoColKey = srcInfo.diadePagoColKey;
            dstInfo.ahorroPagoPuntualColKey = srcInfo.ahorroPagoPuntualColKey;
            dstInfo.semanasAtrasoColKey = srcInfo.semanasAtrasoColKey;
            dstInfo.ahorrodigitalColKey = srcInfo.ahorrodigitalColKey;
            dstInfo.pagopuntualdigColKey = srcInfo.pagopuntualdigColKey;
            dstInfo.tipoPeriodoColKey = srcInfo.tipoPeriodoColKey;
        }
    }

    /**
     * Built once during class initialization and shared by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in Na, from the context's c() result. It is null until Na has run, and every
     * accessor dereferences it.
     */
    private SaldoSubproductoColumnInfo columnInfo;
    /**
     * Also created only in Na. The getters, setters, f7, hashCode and equals all use it, so none
     * of them can be used before Na.
     */
    private ProxyState<ObmeVia.account4.PaymentPlan> proxyState;

    ObmeVia_account4_PaymentPlanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Initialises the proxy at most once. When proxyState is already set it returns at once, so a
     * second call keeps the values from the first. Otherwise it takes the column info and four
     * more values from the BaseRealm.B.get() context and stores them in a new ProxyState bound to
     * this object.
     */
    @Override
    public void Na() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cast requires the context's c() result to be a SaldoSubproductoColumnInfo; any other
        // ColumnInfo subclass throws ClassCastException here.
        this.columnInfo = (SaldoSubproductoColumnInfo) context.c();
        // The ProxyState must exist before the four setter calls below, which are all invoked on
        // it. Their arguments come from the context's e, f, b and d results, in that order.
        this.proxyState = new ProxyState<ObmeVia.account4.PaymentPlan>(this);
        proxyState.setRealm$realm(context.e());
        proxyState.setRow$realm(context.f());
        proxyState.setAcceptDefaultValue$realm(context.b());
        proxyState.setExcludeFields$realm(context.d());
    }

    /**
     * Calls checkIfValid on proxyState.e() before touching the row, and returns null for a null
     * column. Otherwise the stored long comes back boxed with no narrowing, because the column and
     * the return type are both 64-bit.
     */
    @Override
    @SuppressWarnings("cast")
    public Long getIdSubproducto() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.idSubproductoColKey)) {
            return null;
        }
        return (long) proxyState.f().getLong(columnInfo.idSubproductoColKey);
    }

    /**
     * The setter has two write paths. When proxyState.g() is true, the value goes through the
     * row's Table with the row's object key and a trailing true: H for null, G for a number. That
     * path does nothing if proxyState.c() is false. Otherwise checkIfValid runs first, and the
     * Row's own setNull or setLong stores the value. Every setter below repeats this shape.
     */
    @Override
    public void setIdSubproducto(Long value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                // An early return here writes nothing and raises nothing.
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.idSubproductoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().G(columnInfo.idSubproductoColKey, row.getObjectKey(), value, true);
            }
            // This return keeps the checkIfValid call and the Row writes below from running a
            // second time for the same value.
            return;
        }
        // Reached only when proxyState.g() is false; the validity check runs before either Row
        // write.
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.idSubproductoColKey);
        } else {
            proxyState.f().setLong(columnInfo.idSubproductoColKey, value);
        }
    }

    /**
     * Unlike the boxed numeric getters, no isNull test comes first; whatever getString returns for
     * the column is handed back as is.
     */
    @Override
    public String getDescSubproducto() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.descSubproductoColKey);
    }

    @Override
    public void setDescSubproducto(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.descSubproductoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.descSubproductoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.descSubproductoColKey);
        } else {
            proxyState.f().setString(columnInfo.descSubproductoColKey, value);
        }
    }

    /**
     * Held in a STRING column in the expected schema, so no parsing happens here and any numeric
     * meaning is left to callers.
     */
    @Override
    public String getSaldoDisponible() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.saldoDisponibleColKey);
    }

    /**
     * The string is written as given on either path, with no trimming or format check.
     */
    @Override
    public void setSaldoDisponible(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.saldoDisponibleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.saldoDisponibleColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.saldoDisponibleColKey);
        } else {
            proxyState.f().setString(columnInfo.saldoDisponibleColKey, value);
        }
    }

    /**
     * Read exactly like saldoDisponible: the validity check, then the raw string from the row.
     */
    @Override
    public String getSaldoTotal() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.saldoTotalColKey);
    }

    /**
     * A null value clears the column rather than storing an empty string: H on the Table path,
     * setNull on the Row path.
     */
    @Override
    public void setSaldoTotal(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.saldoTotalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.saldoTotalColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.saldoTotalColKey);
        } else {
            proxyState.f().setString(columnInfo.saldoTotalColKey, value);
        }
    }

    /**
     * The column holds a long, and the int cast keeps only the low 32 bits. A stored 4294967297
     * reads back as 1, and 2147483648 as -2147483648. A null column returns null before any cast.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer getStatusPlan() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.statusPlanColKey)) {
            return null;
        }
        return (int) proxyState.f().getLong(columnInfo.statusPlanColKey);
    }

    /**
     * The Integer is widened to long for G or setLong, so every int value round-trips through
     * getStatusPlan unchanged.
     */
    @Override
    public void setStatusPlan(Integer value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.statusPlanColKey, row.getObjectKey(), true);
            } else {
                row.getTable().G(columnInfo.statusPlanColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.statusPlanColKey);
        } else {
            proxyState.f().setLong(columnInfo.statusPlanColKey, value);
        }
    }

    /**
     * A null column yields null; otherwise the stored double is boxed. The (double) cast leaves
     * the value unchanged.
     */
    @Override
    public Double getPagoPuntual() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoPuntualColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoPuntualColKey);
    }

    /**
     * Doubles take E on the Table path and setDouble on the Row path. The Double is unboxed only
     * in the non-null branch, so null never reaches an unboxing.
     */
    @Override
    public void setPagoPuntual(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoPuntualColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoPuntualColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoPuntualColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoPuntualColKey, value);
        }
    }

    /**
     * Callers must handle null, since unboxing the result into a primitive double throws
     * NullPointerException when the column is null.
     */
    @Override
    public Double getPagoSemanal() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoSemanalColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoSemanalColKey);
    }

    /**
     * Passing null clears the column and passing 0.0 stores zero, so getPagoSemanal can tell the
     * two apart later.
     */
    @Override
    public void setPagoSemanal(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoSemanalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoSemanalColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoSemanalColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoSemanalColKey, value);
        }
    }

    /**
     * Returned as the plain string from the row, with no formatting applied.
     */
    @Override
    public String getNumeroTarjeta() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.numeroTarjetaColKey);
    }

    /**
     * An empty string is stored as a value distinct from null, because only null takes the H or
     * setNull branch.
     */
    @Override
    public void setNumeroTarjeta(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.numeroTarjetaColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.numeroTarjetaColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.numeroTarjetaColKey);
        } else {
            proxyState.f().setString(columnInfo.numeroTarjetaColKey, value);
        }
    }

    /**
     * Primitive return with no isNull check. This is one of the four fields registered with a
     * final true in createExpectedObjectSchemaInfo. The long is narrowed to int, so a stored
     * 4294967296 would read as 0.
     */
    @Override
    public int getProductoRevolvente() {
        proxyState.e().checkIfValid();
        return (int) proxyState.f().getLong(columnInfo.productoRevolventeColKey);
    }

    /**
     * No null branch, since an int cannot be null; only G or setLong is used. The same
     * proxyState.g(), proxyState.c() and validity rules apply as in the boxed setters.
     */
    @Override
    public void setProductoRevolvente(int value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            row.getTable().G(columnInfo.productoRevolventeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.e().checkIfValid();
        proxyState.f().setLong(columnInfo.productoRevolventeColKey, value);
    }

    /**
     * Boxed like the other payment amounts, so a null column returns null instead of 0.0 and a
     * missing value is not confused with zero.
     */
    @Override
    public Double getPagoSugerido() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoSugeridoColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoSugeridoColKey);
    }

    /**
     * The value is stored exactly as passed, including negative amounts or NaN; no range check
     * happens here.
     */
    @Override
    public void setPagoSugerido(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoSugeridoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoSugeridoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoSugeridoColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoSugeridoColKey, value);
        }
    }

    /**
     * Nothing is cached on the proxy. Each call goes back to proxyState.f() with the column key,
     * so the result reflects the row at the time of the call.
     */
    @Override
    public Double getPagoLiquidar() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoLiquidarColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoLiquidarColKey);
    }

    /**
     * On the Table path, the trailing true is passed to both the H and the E call. insert and
     * insertAll pass false to their native setters for the same column.
     */
    @Override
    public void setPagoLiquidar(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoLiquidarColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoLiquidarColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoLiquidarColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoLiquidarColKey, value);
        }
    }

    /**
     * A null column returns null; any stored double, including 0.0 and negatives, comes back boxed
     * exactly as stored.
     */
    @Override
    public Double getPagoRequerido() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoRequeridoColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoRequeridoColKey);
    }

    /**
     * Inside the Table path, proxyState.c() is tested before proxyState.f() is fetched, so a
     * dropped write never touches the row.
     */
    @Override
    public void setPagoRequerido(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoRequeridoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoRequeridoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoRequeridoColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoRequeridoColKey, value);
        }
    }

    /**
     * Same validity check and null test as the other Double getters, applied to pagoMinimoColKey.
     */
    @Override
    public Double getPagoMinimo() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoMinimoColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoMinimoColKey);
    }

    /**
     * The setter never compares against the current column value; passing the value just read from
     * getPagoMinimo simply writes it again.
     */
    @Override
    public void setPagoMinimo(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoMinimoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoMinimoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoMinimoColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoMinimoColKey, value);
        }
    }

    /**
     * A stored 0.0 and a null column stay distinct here, returning 0.0 and null respectively.
     */
    @Override
    public Double getPagoNoGenerarIntereses() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagoNoGenerarInteresesColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagoNoGenerarInteresesColKey);
    }

    /**
     * Autoboxing lets callers pass a literal such as 12.5; it arrives as a non-null Double and
     * takes the E or setDouble branch.
     */
    @Override
    public void setPagoNoGenerarIntereses(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagoNoGenerarInteresesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagoNoGenerarInteresesColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagoNoGenerarInteresesColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagoNoGenerarInteresesColKey, value);
        }
    }

    /**
     * Held in a STRING column, so the value comes back in whatever text form was stored; no date
     * parsing happens in this class.
     */
    @Override
    public String getFechaProximoPago() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.fechaProximoPagoColKey);
    }

    /**
     * Any string is stored, even one that is not in a date form; no format check is made.
     */
    @Override
    public void setFechaProximoPago(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.fechaProximoPagoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.fechaProximoPagoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.fechaProximoPagoColKey);
        } else {
            proxyState.f().setString(columnInfo.fechaProximoPagoColKey, value);
        }
    }

    /**
     * Because the column is text, comparing or sorting results compares strings, so "9" sorts
     * after "10".
     */
    @Override
    public String getFechaCorte() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.fechaCorteColKey);
    }

    /**
     * Like every String setter here, it accepts null, which clears the column through H or
     * setNull.
     */
    @Override
    public void setFechaCorte(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.fechaCorteColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.fechaCorteColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.fechaCorteColKey);
        } else {
            proxyState.f().setString(columnInfo.fechaCorteColKey, value);
        }
    }

    /**
     * Returns the stored double boxed; a stored 0.0 comes back as 0.0, never as null.
     */
    @Override
    public Double getImpInteres() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.impInteresColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.impInteresColKey);
    }

    /**
     * Same Double write pattern: E or setDouble for a value, H or setNull for null.
     */
    @Override
    public void setImpInteres(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.impInteresColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.impInteresColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.impInteresColKey);
        } else {
            proxyState.f().setDouble(columnInfo.impInteresColKey, value);
        }
    }

    /**
     * Unlike statusPlan, which is an INTEGER column read as Integer, this status is a string, so
     * callers must compare results with string equality.
     */
    @Override
    public String getStatusTarjeta() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.statusTarjetaColKey);
    }

    /**
     * Stored verbatim on either path; the setter does not restrict which status strings are
     * accepted.
     */
    @Override
    public void setStatusTarjeta(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.statusTarjetaColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.statusTarjetaColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.statusTarjetaColKey);
        } else {
            proxyState.f().setString(columnInfo.statusTarjetaColKey, value);
        }
    }

    /**
     * Returned verbatim. Leading zeros in the stored text survive because the column is a string,
     * not a number.
     */
    @Override
    public String getCuentaClabe() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.cuentaClabeColKey);
    }

    /**
     * No length or digit check is made before storing.
     */
    @Override
    public void setCuentaClabe(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.cuentaClabeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.cuentaClabeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.cuentaClabeColKey);
        } else {
            proxyState.f().setString(columnInfo.cuentaClabeColKey, value);
        }
    }

    /**
     * Primitive int read with no null test, matching the final true this field gets in
     * createExpectedObjectSchemaInfo. The long is narrowed to its low 32 bits.
     */
    @Override
    public int getStatusPrioridad() {
        proxyState.e().checkIfValid();
        return (int) proxyState.f().getLong(columnInfo.statusPrioridadColKey);
    }

    /**
     * The int is widened to long for G or setLong, so any int, including negatives such as -1,
     * round-trips unchanged through getStatusPrioridad.
     */
    @Override
    public void setStatusPrioridad(int value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            row.getTable().G(columnInfo.statusPrioridadColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.e().checkIfValid();
        proxyState.f().setLong(columnInfo.statusPrioridadColKey, value);
    }

    /**
     * Stored as a string, so a day value such as 15 comes back as "15" and must be parsed by the
     * caller.
     */
    @Override
    public String getDiadePago() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.diadePagoColKey);
    }

    /**
     * Writes the string unchanged, or clears the column for null, through the same two paths as
     * the other String setters.
     */
    @Override
    public void setDiadePago(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.diadePagoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.diadePagoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.diadePagoColKey);
        } else {
            proxyState.f().setString(columnInfo.diadePagoColKey, value);
        }
    }

    /**
     * One of the four primitive fields: no isNull check, and the stored double is returned
     * directly. It is only ever written through E or setDouble.
     */
    @Override
    public double getAhorroPagoPuntual() {
        proxyState.e().checkIfValid();
        return (double) proxyState.f().getDouble(columnInfo.ahorroPagoPuntualColKey);
    }

    /**
     * No null branch: the primitive double goes straight to E on the Table path or to setDouble on
     * the Row path.
     */
    @Override
    public void setAhorroPagoPuntual(double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            row.getTable().E(columnInfo.ahorroPagoPuntualColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.e().checkIfValid();
        proxyState.f().setDouble(columnInfo.ahorroPagoPuntualColKey, value);
    }

    /**
     * Narrowed from long to int like the other int columns; a count such as 3 round-trips
     * unchanged.
     */
    @Override
    public int getSemanasAtraso() {
        proxyState.e().checkIfValid();
        return (int) proxyState.f().getLong(columnInfo.semanasAtrasoColKey);
    }

    /**
     * A negative count such as -2 is stored as is; no range check is made.
     */
    @Override
    public void setSemanasAtraso(int value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            row.getTable().G(columnInfo.semanasAtrasoColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.e().checkIfValid();
        proxyState.f().setLong(columnInfo.semanasAtrasoColKey, value);
    }

    /**
     * Boxed, unlike ahorroPagoPuntual, which is a primitive double; here a null column gives null.
     */
    @Override
    public Double getAhorrodigital() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.ahorrodigitalColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.ahorrodigitalColKey);
    }

    /**
     * Null clears the column here, in contrast to setAhorroPagoPuntual, whose primitive parameter
     * cannot be null.
     */
    @Override
    public void setAhorrodigital(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.ahorrodigitalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.ahorrodigitalColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.ahorrodigitalColKey);
        } else {
            proxyState.f().setDouble(columnInfo.ahorrodigitalColKey, value);
        }
    }

    /**
     * Boxed double read, null when the column is null. pagoPuntual is a separate column with its
     * own key.
     */
    @Override
    public Double getPagopuntualdig() {
        proxyState.e().checkIfValid();
        if (proxyState.f().isNull(columnInfo.pagopuntualdigColKey)) {
            return null;
        }
        return (double) proxyState.f().getDouble(columnInfo.pagopuntualdigColKey);
    }

    /**
     * Same Double write pattern as the other nullable amounts, keyed by pagopuntualdigColKey.
     */
    @Override
    public void setPagopuntualdig(Double value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pagopuntualdigColKey, row.getObjectKey(), true);
            } else {
                row.getTable().E(columnInfo.pagopuntualdigColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pagopuntualdigColKey);
        } else {
            proxyState.f().setDouble(columnInfo.pagopuntualdigColKey, value);
        }
    }

    /**
     * Last column in declaration order, returned as the raw string after the usual validity check.
     */
    @Override
    public String getTipoPeriodo() {
        proxyState.e().checkIfValid();
        return proxyState.f().getString(columnInfo.tipoPeriodoColKey);
    }

    @Override
    public void setTipoPeriodo(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.tipoPeriodoColKey, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.tipoPeriodoColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.e().checkIfValid();
        if (value == null) {
            proxyState.f().setNull(columnInfo.tipoPeriodoColKey);
        } else {
            proxyState.f().setString(columnInfo.tipoPeriodoColKey, value);
        }
    }

    /**
     * Registers the 26 columns in declaration order with their RealmFieldType: INTEGER for the
     * Long, Integer and int fields, DOUBLE for the Double and double fields, and STRING for the
     * rest. The final argument is true for exactly the four fields with primitive accessors
     * (productoRevolvente, statusPrioridad, ahorroPagoPuntual, semanasAtraso) and false for every
     * boxed or String field.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 26 here equals the number of b calls that follow; change both together. The
        // builder's c() result is what the method returns.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SaldoSubproducto", false, 26, 0);
        builder.b("", "idSubproducto", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "descSubproducto", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldoDisponible", RealmFieldType.STRING, false, false, false);
        builder.b("", "saldoTotal", RealmFieldType.STRING, false, false, false);
        builder.b("", "statusPlan", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "pagoPuntual", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "pagoSemanal", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "numeroTarjeta", RealmFieldType.STRING, false, false, false);
        builder.b("", "productoRevolvente", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "pagoSugerido", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "pagoLiquidar", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "pagoRequerido", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "pagoMinimo", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "pagoNoGenerarIntereses", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "fechaProximoPago", RealmFieldType.STRING, false, false, false);
        builder.b("", "fechaCorte", RealmFieldType.STRING, false, false, false);
        builder.b("", "impInteres", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "statusTarjeta", RealmFieldType.STRING, false, false, false);
        builder.b("", "cuentaClabe", RealmFieldType.STRING, false, false, false);
        builder.b("", "statusPrioridad", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "diadePago", RealmFieldType.STRING, false, false, false);
        builder.b("", "ahorroPagoPuntual", RealmFieldType.DOUBLE, false, false, true);
        builder.b("", "semanasAtraso", RealmFieldType.INTEGER, false, false, true);
        builder.b("", "ahorrodigital", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "pagopuntualdig", RealmFieldType.DOUBLE, false, false, false);
        builder.b("", "tipoPeriodo", RealmFieldType.STRING, false, false, false);
        return builder.c();
    }

    /**
     * Returns the instance built at class load, so every call hands back the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Unlike the schema info, a new column-info object is built on each call, with keys resolved
     * against the schemaInfo passed in.
     */
    public static SaldoSubproductoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SaldoSubproductoColumnInfo(schemaInfo);
    }

    /**
     * Calls g on the BaseRealm.B.get() context, passing the realm, the row, the column info
     * realm.y().f gives for PaymentPlan, false and an empty list. It then constructs the proxy and
     * calls a on the context. The constructor runs between the two context calls, and Na also
     * reads from BaseRealm.B.get().
     */
    static ObmeVia_account4_PaymentPlanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.y().f(ObmeVia.account4.PaymentPlan.class), false, Collections.emptyList());
        ObmeVia_account4_PaymentPlanRealmProxy proxy = new ObmeVia_account4_PaymentPlanRealmProxy();
        objectContext.a();
        return proxy;
    }

    /**
     * When object is a proxy for which RealmObject.Sd is false and whose f7().e() is non-null, two
     * checks run. First, if the D fields of the two realms differ, IllegalArgumentException is
     * thrown, even when the paths match. Then, if the paths are equal, the argument itself is
     * returned. Otherwise a cached copy is returned if present, and only then is copy called.
     */
    public static ObmeVia.account4.PaymentPlan copyOrUpdate(Realm realm, SaldoSubproductoColumnInfo columnInfo, ObmeVia.account4.PaymentPlan object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null) {
                final BaseRealm otherRealm = proxy.f7().e();
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Already managed by this Realm: reuse it as it is.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // A source object already copied during the same operation maps to its existing managed
        // copy, so shared references in the input produce one row rather than two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ObmeVia.account4.PaymentPlan) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads every field through the source's getters, even when the source is itself a proxy, and
     * hands them to an OsObjectBuilder created with flags. The builder's m() result is the Row
     * that newProxyInstance wraps.
     */
    public static ObmeVia.account4.PaymentPlan copy(Realm realm, SaldoSubproductoColumnInfo columnInfo, ObmeVia.account4.PaymentPlan newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the cache check from copyOrUpdate, so a direct call with a populated cache also
        // returns the existing copy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ObmeVia.account4.PaymentPlan) cachedRealmObject;
        }
        Table table = realm.n1(ObmeVia.account4.PaymentPlan.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Builder method by type: h for the Long id, f for the Integer and int columns, c for the
        // Double and double columns, l for strings. Boxed nulls are passed to the builder
        // unchanged.
        builder.h(columnInfo.idSubproductoColKey, newObject.getIdSubproducto());
        builder.l(columnInfo.descSubproductoColKey, newObject.getDescSubproducto());
        builder.l(columnInfo.saldoDisponibleColKey, newObject.getSaldoDisponible());
        builder.l(columnInfo.saldoTotalColKey, newObject.getSaldoTotal());
        builder.f(columnInfo.statusPlanColKey, newObject.getStatusPlan());
        builder.c(columnInfo.pagoPuntualColKey, newObject.getPagoPuntual());
        builder.c(columnInfo.pagoSemanalColKey, newObject.getPagoSemanal());
        builder.l(columnInfo.numeroTarjetaColKey, newObject.getNumeroTarjeta());
        builder.f(columnInfo.productoRevolventeColKey, newObject.getProductoRevolvente());
        builder.c(columnInfo.pagoSugeridoColKey, newObject.getPagoSugerido());
        builder.c(columnInfo.pagoLiquidarColKey, newObject.getPagoLiquidar());
        builder.c(columnInfo.pagoRequeridoColKey, newObject.getPagoRequerido());
        builder.c(columnInfo.pagoMinimoColKey, newObject.getPagoMinimo());
        builder.c(columnInfo.pagoNoGenerarInteresesColKey, newObject.getPagoNoGenerarIntereses());
        builder.l(columnInfo.fechaProximoPagoColKey, newObject.getFechaProximoPago());
        builder.l(columnInfo.fechaCorteColKey, newObject.getFechaCorte());
        builder.c(columnInfo.impInteresColKey, newObject.getImpInteres());
        builder.l(columnInfo.statusTarjetaColKey, newObject.getStatusTarjeta());
        builder.l(columnInfo.cuentaClabeColKey, newObject.getCuentaClabe());
        builder.f(columnInfo.statusPrioridadColKey, newObject.getStatusPrioridad());
        builder.l(columnInfo.diadePagoColKey, newObject.getDiadePago());
        builder.c(columnInfo.ahorroPagoPuntualColKey, newObject.getAhorroPagoPuntual());
        builder.f(columnInfo.semanasAtrasoColKey, newObject.getSemanasAtraso());
        builder.c(columnInfo.ahorrodigitalColKey, newObject.getAhorrodigital());
        builder.c(columnInfo.pagopuntualdigColKey, newObject.getPagopuntualdig());
        builder.l(columnInfo.tipoPeriodoColKey, newObject.getTipoPeriodo());
        ObmeVia_account4_PaymentPlanRealmProxy managedCopy = newProxyInstance(realm, builder.m());
        // The cache entry, keyed by the source object, is added once the proxy exists. Later
        // lookups in copyOrUpdate or copy for the same source then return this managed proxy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes one object directly through Table's native setters and returns its object key. A
     * proxy already stored under the same realm path returns its existing key with no write. This
     * method does not read cache before creating a row, so calling it twice for one object creates
     * two rows.
     */
    public static long insert(Realm realm, ObmeVia.account4.PaymentPlan object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.f7().e() != null && proxy.f7().e().getPath().equals(realm.getPath())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        Table table = realm.n1(ObmeVia.account4.PaymentPlan.class);
        long tableNativePtr = table.getNativePtr();
        SaldoSubproductoColumnInfo columnInfo = (SaldoSubproductoColumnInfo) realm.y().f(ObmeVia.account4.PaymentPlan.class);
        // The key goes into cache right after the row is created and before any column is written,
        // so the map already holds it while the columns below are filled.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // Each nullable column takes nativeSetNull when the getter returns null, and the typed
        // native setter otherwise. Number.longValue widens the Long or Integer, so an Integer 7 is
        // stored as 7L.
        Number idSubproducto = object.getIdSubproducto();
        if (idSubproducto != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.idSubproductoColKey, objKey, idSubproducto.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idSubproductoColKey, objKey, false);
        }
        String descSubproducto = object.getDescSubproducto();
        if (descSubproducto != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descSubproductoColKey, objKey, descSubproducto, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descSubproductoColKey, objKey, false);
        }
        String saldoDisponible = object.getSaldoDisponible();
        if (saldoDisponible != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.saldoDisponibleColKey, objKey, saldoDisponible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saldoDisponibleColKey, objKey, false);
        }
        String saldoTotal = object.getSaldoTotal();
        if (saldoTotal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.saldoTotalColKey, objKey, saldoTotal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saldoTotalColKey, objKey, false);
        }
        Number statusPlan = object.getStatusPlan();
        if (statusPlan != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusPlanColKey, objKey, statusPlan.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusPlanColKey, objKey, false);
        }
        Double pagoPuntual = object.getPagoPuntual();
        if (pagoPuntual != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoPuntualColKey, objKey, pagoPuntual, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoPuntualColKey, objKey, false);
        }
        Double pagoSemanal = object.getPagoSemanal();
        if (pagoSemanal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoSemanalColKey, objKey, pagoSemanal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoSemanalColKey, objKey, false);
        }
        String numeroTarjeta = object.getNumeroTarjeta();
        if (numeroTarjeta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroTarjetaColKey, objKey, numeroTarjeta, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numeroTarjetaColKey, objKey, false);
        }
        // Primitive fields have no null branch; their int or double is written directly.
        // productoRevolvente, statusPrioridad, ahorroPagoPuntual and semanasAtraso are handled
        // this way.
        Table.nativeSetLong(tableNativePtr, columnInfo.productoRevolventeColKey, objKey, object.getProductoRevolvente(), false);
        Double pagoSugerido = object.getPagoSugerido();
        if (pagoSugerido != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoSugeridoColKey, objKey, pagoSugerido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoSugeridoColKey, objKey, false);
        }
        Double pagoLiquidar = object.getPagoLiquidar();
        if (pagoLiquidar != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoLiquidarColKey, objKey, pagoLiquidar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoLiquidarColKey, objKey, false);
        }
        Double pagoRequerido = object.getPagoRequerido();
        if (pagoRequerido != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoRequeridoColKey, objKey, pagoRequerido, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoRequeridoColKey, objKey, false);
        }
        Double pagoMinimo = object.getPagoMinimo();
        if (pagoMinimo != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoMinimoColKey, objKey, pagoMinimo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoMinimoColKey, objKey, false);
        }
        Double pagoNoGenerarIntereses = object.getPagoNoGenerarIntereses();
        if (pagoNoGenerarIntereses != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoNoGenerarInteresesColKey, objKey, pagoNoGenerarIntereses, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoNoGenerarInteresesColKey, objKey, false);
        }
        String fechaProximoPago = object.getFechaProximoPago();
        if (fechaProximoPago != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaProximoPagoColKey, objKey, fechaProximoPago, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaProximoPagoColKey, objKey, false);
        }
        String fechaCorte = object.getFechaCorte();
        if (fechaCorte != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaCorteColKey, objKey, fechaCorte, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaCorteColKey, objKey, false);
        }
        Double impInteres = object.getImpInteres();
        if (impInteres != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.impInteresColKey, objKey, impInteres, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.impInteresColKey, objKey, false);
        }
        String statusTarjeta = object.getStatusTarjeta();
        if (statusTarjeta != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusTarjetaColKey, objKey, statusTarjeta, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusTarjetaColKey, objKey, false);
        }
        String cuentaClabe = object.getCuentaClabe();
        if (cuentaClabe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuentaClabeColKey, objKey, cuentaClabe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cuentaClabeColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusPrioridadColKey, objKey, object.getStatusPrioridad(), false);
        String diadePago = object.getDiadePago();
        if (diadePago != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diadePagoColKey, objKey, diadePago, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diadePagoColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.ahorroPagoPuntualColKey, objKey, object.getAhorroPagoPuntual(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.semanasAtrasoColKey, objKey, object.getSemanasAtraso(), false);
        Double ahorrodigital = object.getAhorrodigital();
        if (ahorrodigital != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ahorrodigitalColKey, objKey, ahorrodigital, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ahorrodigitalColKey, objKey, false);
        }
        Double pagopuntualdig = object.getPagopuntualdig();
        if (pagopuntualdig != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagopuntualdigColKey, objKey, pagopuntualdig, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagopuntualdigColKey, objKey, false);
        }
        String tipoPeriodo = object.getTipoPeriodo();
        if (tipoPeriodo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoPeriodoColKey, objKey, tipoPeriodo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoPeriodoColKey, objKey, false);
        }
        // Returns the new row's key, the same value placed in cache above.
        return objKey;
    }

    /**
     * Bulk form of insert. The table, native pointer and column info are fetched once, then each
     * object is checked against cache. A repeat within the iterator, or an object handled by an
     * earlier call, is therefore skipped. An empty iterator writes nothing. Keys are reported only
     * through cache, since the method returns nothing.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.n1(ObmeVia.account4.PaymentPlan.class);
        long tableNativePtr = table.getNativePtr();
        SaldoSubproductoColumnInfo columnInfo = (SaldoSubproductoColumnInfo) realm.y().f(ObmeVia.account4.PaymentPlan.class);
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields any other RealmModel;
            // objects handled before it stay written.
            ObmeVia.account4.PaymentPlan object = (ObmeVia.account4.PaymentPlan) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // An object already stored under this realm path only gets its existing key recorded
            // in cache; no new row is made.
            if (object instanceof RealmObjectProxy && !RealmObject.Sd(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.f7().e() != null && proxy.f7().e().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.f7().f().getObjectKey());
                    continue;
                }
            }
            // From here each column is written exactly as in insert, using the pointer and keys
            // fetched before the loop.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Number idSubproducto = object.getIdSubproducto();
            if (idSubproducto != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.idSubproductoColKey, objKey, idSubproducto.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idSubproductoColKey, objKey, false);
            }
            String descSubproducto = object.getDescSubproducto();
            if (descSubproducto != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descSubproductoColKey, objKey, descSubproducto, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descSubproductoColKey, objKey, false);
            }
            String saldoDisponible = object.getSaldoDisponible();
            if (saldoDisponible != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.saldoDisponibleColKey, objKey, saldoDisponible, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.saldoDisponibleColKey, objKey, false);
            }
            String saldoTotal = object.getSaldoTotal();
            if (saldoTotal != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.saldoTotalColKey, objKey, saldoTotal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.saldoTotalColKey, objKey, false);
            }
            Number statusPlan = object.getStatusPlan();
            if (statusPlan != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.statusPlanColKey, objKey, statusPlan.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusPlanColKey, objKey, false);
            }
            Double pagoPuntual = object.getPagoPuntual();
            if (pagoPuntual != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoPuntualColKey, objKey, pagoPuntual, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoPuntualColKey, objKey, false);
            }
            Double pagoSemanal = object.getPagoSemanal();
            if (pagoSemanal != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoSemanalColKey, objKey, pagoSemanal, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoSemanalColKey, objKey, false);
            }
            String numeroTarjeta = object.getNumeroTarjeta();
            if (numeroTarjeta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numeroTarjetaColKey, objKey, numeroTarjeta, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numeroTarjetaColKey, objKey, false);
            }
            // As in insert, the four primitive fields are written without a null test.
            Table.nativeSetLong(tableNativePtr, columnInfo.productoRevolventeColKey, objKey, object.getProductoRevolvente(), false);
            Double pagoSugerido = object.getPagoSugerido();
            if (pagoSugerido != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoSugeridoColKey, objKey, pagoSugerido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoSugeridoColKey, objKey, false);
            }
            Double pagoLiquidar = object.getPagoLiquidar();
            if (pagoLiquidar != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoLiquidarColKey, objKey, pagoLiquidar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoLiquidarColKey, objKey, false);
            }
            Double pagoRequerido = object.getPagoRequerido();
            if (pagoRequerido != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoRequeridoColKey, objKey, pagoRequerido, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoRequeridoColKey, objKey, false);
            }
            Double pagoMinimo = object.getPagoMinimo();
            if (pagoMinimo != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoMinimoColKey, objKey, pagoMinimo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoMinimoColKey, objKey, false);
            }
            Double pagoNoGenerarIntereses = object.getPagoNoGenerarIntereses();
            if (pagoNoGenerarIntereses != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoNoGenerarInteresesColKey, objKey, pagoNoGenerarIntereses, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoNoGenerarInteresesColKey, objKey, false);
            }
            String fechaProximoPago = object.getFechaProximoPago();
            if (fechaProximoPago != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaProximoPagoColKey, objKey, fechaProximoPago, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaProximoPagoColKey, objKey, false);
            }
            String fechaCorte = object.getFechaCorte();
            if (fechaCorte != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaCorteColKey, objKey, fechaCorte, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaCorteColKey, objKey, false);
            }
            Double impInteres = object.getImpInteres();
            if (impInteres != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.impInteresColKey, objKey, impInteres, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.impInteresColKey, objKey, false);
            }
            String statusTarjeta = object.getStatusTarjeta();
            if (statusTarjeta != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusTarjetaColKey, objKey, statusTarjeta, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusTarjetaColKey, objKey, false);
            }
            String cuentaClabe = object.getCuentaClabe();
            if (cuentaClabe != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuentaClabeColKey, objKey, cuentaClabe, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cuentaClabeColKey, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusPrioridadColKey, objKey, object.getStatusPrioridad(), false);
            String diadePago = object.getDiadePago();
            if (diadePago != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.diadePagoColKey, objKey, diadePago, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.diadePagoColKey, objKey, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.ahorroPagoPuntualColKey, objKey, object.getAhorroPagoPuntual(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.semanasAtrasoColKey, objKey, object.getSemanasAtraso(), false);
            Double ahorrodigital = object.getAhorrodigital();
            if (ahorrodigital != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.ahorrodigitalColKey, objKey, ahorrodigital, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ahorrodigitalColKey, objKey, false);
            }
            Double pagopuntualdig = object.getPagopuntualdig();
            if (pagopuntualdig != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagopuntualdigColKey, objKey, pagopuntualdig, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagopuntualdigColKey, objKey, false);
            }
            String tipoPeriodo = object.getTipoPeriodo();
            if (tipoPeriodo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoPeriodoColKey, objKey, tipoPeriodo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipoPeriodoColKey, objKey, false);
            }
        }
    }

    /**
     * Builds a plain PaymentPlan from realmObject. Returns null when realmObject is null or
     * currentDepth exceeds maxDepth, for example currentDepth 3 with maxDepth 2. A cached copy is
     * returned as is when currentDepth is at least its recorded a value. When the object is
     * reached at a shallower depth, the same copy is reused, a is lowered, and all fields are
     * copied again.
     */
    public static ObmeVia.account4.PaymentPlan createDetachedCopy(ObmeVia.account4.PaymentPlan realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ObmeVia.account4.PaymentPlan unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ObmeVia.account4.PaymentPlan();
            // The new copy is cached before its fields are filled, together with the depth at
            // which it was first reached.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: a copy cached at depth 2 and visited later at depth 1 falls through and is
            // refreshed at depth 1. A visit at depth 2 or 3 returns the cached object untouched.
            if (currentDepth >= cachedObject.a) {
                return (ObmeVia.account4.PaymentPlan) cachedObject.object;
            }
            unmanagedObject = (ObmeVia.account4.PaymentPlan) cachedObject.object;
            cachedObject.a = currentDepth;
        }
        // The cast requires realmObject to be a RealmObjectProxy; a plain PaymentPlan throws
        // ClassCastException here.
        Realm proxyObjectRealm = (Realm) ((RealmObjectProxy)realmObject).f7().e();
        // Copies all 26 fields from the source getters into the unmanaged object's setters. On a
        // proxy each read goes to the row, and boxed nulls carry over as nulls.
        unmanagedObject.setIdSubproducto(realmObject.getIdSubproducto());
        unmanagedObject.setDescSubproducto(realmObject.getDescSubproducto());
        unmanagedObject.setSaldoDisponible(realmObject.getSaldoDisponible());
        unmanagedObject.setSaldoTotal(realmObject.getSaldoTotal());
        unmanagedObject.setStatusPlan(realmObject.getStatusPlan());
        unmanagedObject.setPagoPuntual(realmObject.getPagoPuntual());
        unmanagedObject.setPagoSemanal(realmObject.getPagoSemanal());
        unmanagedObject.setNumeroTarjeta(realmObject.getNumeroTarjeta());
        unmanagedObject.setProductoRevolvente(realmObject.getProductoRevolvente());
        unmanagedObject.setPagoSugerido(realmObject.getPagoSugerido());
        unmanagedObject.setPagoLiquidar(realmObject.getPagoLiquidar());
        unmanagedObject.setPagoRequerido(realmObject.getPagoRequerido());
        unmanagedObject.setPagoMinimo(realmObject.getPagoMinimo());
        unmanagedObject.setPagoNoGenerarIntereses(realmObject.getPagoNoGenerarIntereses());
        unmanagedObject.setFechaProximoPago(realmObject.getFechaProximoPago());
        unmanagedObject.setFechaCorte(realmObject.getFechaCorte());
        unmanagedObject.setImpInteres(realmObject.getImpInteres());
        unmanagedObject.setStatusTarjeta(realmObject.getStatusTarjeta());
        unmanagedObject.setCuentaClabe(realmObject.getCuentaClabe());
        unmanagedObject.setStatusPrioridad(realmObject.getStatusPrioridad());
        unmanagedObject.setDiadePago(realmObject.getDiadePago());
        unmanagedObject.setAhorroPagoPuntual(realmObject.getAhorroPagoPuntual());
        unmanagedObject.setSemanasAtraso(realmObject.getSemanasAtraso());
        unmanagedObject.setAhorrodigital(realmObject.getAhorrodigital());
        unmanagedObject.setPagopuntualdig(realmObject.getPagopuntualdig());
        unmanagedObject.setTipoPeriodo(realmObject.getTipoPeriodo());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.Vd(this) is false. Otherwise it lists every field
     * as {name:value}, comma-separated inside "SaldoSubproducto = proxy[...]". For example,
     * idSubproducto 7 and a null descSubproducto give "SaldoSubproducto =
     * proxy[{idSubproducto:7},{descSubproducto:null},". Each nullable field calls its getter
     * twice, once for the test and once for the value.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.Vd(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SaldoSubproducto = proxy[");
        stringBuilder.append("{idSubproducto:");
        stringBuilder.append(getIdSubproducto() != null ? getIdSubproducto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descSubproducto:");
        stringBuilder.append(getDescSubproducto() != null ? getDescSubproducto() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoDisponible:");
        stringBuilder.append(getSaldoDisponible() != null ? getSaldoDisponible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoTotal:");
        stringBuilder.append(getSaldoTotal() != null ? getSaldoTotal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusPlan:");
        stringBuilder.append(getStatusPlan() != null ? getStatusPlan() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoPuntual:");
        stringBuilder.append(getPagoPuntual() != null ? getPagoPuntual() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoSemanal:");
        stringBuilder.append(getPagoSemanal() != null ? getPagoSemanal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numeroTarjeta:");
        stringBuilder.append(getNumeroTarjeta() != null ? getNumeroTarjeta() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        // Primitive fields are appended directly, so the text "null" never appears for them; a
        // double prints in Java's form, such as 0.0.
        stringBuilder.append("{productoRevolvente:");
        stringBuilder.append(getProductoRevolvente());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoSugerido:");
        stringBuilder.append(getPagoSugerido() != null ? getPagoSugerido() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoLiquidar:");
        stringBuilder.append(getPagoLiquidar() != null ? getPagoLiquidar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoRequerido:");
        stringBuilder.append(getPagoRequerido() != null ? getPagoRequerido() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoMinimo:");
        stringBuilder.append(getPagoMinimo() != null ? getPagoMinimo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoNoGenerarIntereses:");
        stringBuilder.append(getPagoNoGenerarIntereses() != null ? getPagoNoGenerarIntereses() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaProximoPago:");
        stringBuilder.append(getFechaProximoPago() != null ? getFechaProximoPago() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaCorte:");
        stringBuilder.append(getFechaCorte() != null ? getFechaCorte() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{impInteres:");
        stringBuilder.append(getImpInteres() != null ? getImpInteres() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusTarjeta:");
        stringBuilder.append(getStatusTarjeta() != null ? getStatusTarjeta() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cuentaClabe:");
        stringBuilder.append(getCuentaClabe() != null ? getCuentaClabe() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusPrioridad:");
        stringBuilder.append(getStatusPrioridad());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{diadePago:");
        stringBuilder.append(getDiadePago() != null ? getDiadePago() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ahorroPagoPuntual:");
        stringBuilder.append(getAhorroPagoPuntual());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{semanasAtraso:");
        stringBuilder.append(getSemanasAtraso());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ahorrodigital:");
        stringBuilder.append(getAhorrodigital() != null ? getAhorrodigital() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagopuntualdig:");
        stringBuilder.append(getPagopuntualdig() != null ? getPagopuntualdig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoPeriodo:");
        stringBuilder.append(getTipoPeriodo() != null ? getTipoPeriodo() : "null");
        stringBuilder.append("}");
        // Closes with "]" and no trailing comma, because a comma is appended only between fields.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the proxyState field, which is null before Na runs. copyOrUpdate, insert, insertAll
     * and createDetachedCopy read other proxies' state through this method.
     */
    @Override
    public ProxyState<?> f7() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key, starting from 17 and multiplying by 31 at
     * each step; a null path or name counts as 0. Worked example with both null and key 5: 17,
     * then 527, then 16337, then 506452. The key is folded by XOR of its high and low 32 bits, so
     * key 4294967297 contributes 0. Version is not mixed in, so proxies that equals rejects on
     * version may still share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e().getPath();
        String tableName = proxyState.f().getTable().q();
        long rowIndex = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * The checks run in a fixed order and the first mismatch returns false. The path and
     * table-name comparisons treat two nulls as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // Only another ObmeVia_account4_PaymentPlanRealmProxy can be equal. A plain PaymentPlan with the same values is never equal to
        // this proxy.
        if (ObmeVia_account4_PaymentPlanRealmProxy.class != o.getClass()) return false;

        // The exact-class check above means this cast cannot throw.
        @SuppressWarnings("unchecked")
        ObmeVia_account4_PaymentPlanRealmProxy aSaldoSubproducto = (ObmeVia_account4_PaymentPlanRealmProxy)o;

        BaseRealm realm = proxyState.e();
        BaseRealm otherRealm = aSaldoSubproducto.proxyState.e();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // null against null counts as a match; a null path against a non-null one does not.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Two proxies for the same row count as different when their realms are at different
        // versions, checked both by getVersion and by the shared realm's version ID, or when
        // only one of the realms is frozen.
        if (realm.getVersion() != otherRealm.getVersion()) {
            return false;
        }
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        // Table names are compared only after all the realm checks pass, so proxies from different
        // tables with equal keys still differ here.
        String tableName = proxyState.f().getTable().q();
        String otherTableName = aSaldoSubproducto.proxyState.f().getTable().q();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Final test on the object key, the same value hashCode folds in. Proxies that pass every
        // check here share path, table name and key, so they always hash alike.
        if (proxyState.f().getObjectKey() != aSaldoSubproducto.proxyState.f().getObjectKey()) return false;

        return true;
    }
}
