/*
 * Maps the Account2 model onto a Realm table named "Cuenta" with 34 columns, 30 of them strings
 * and 4 booleans. The nested a_2 class looks up each column's key by name, and each instance
 * accessor reads or writes its column through the Row held in proxyState. Na() fills proxyState
 * and columnInfo from the context that newProxyInstance stages. The static insert and insertAll
 * write unmanaged objects straight into the table; copy and copyOrUpdate build a row with
 * OsObjectBuilder and wrap it in a new proxy; createDetachedCopy goes the other way and fills a
 * plain Account2 from a proxy. Every static path except insert looks the object up in a
 * caller-supplied cache map before writing anything.
 */
package io.realm;

import ObmeVia.account4.Account2;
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
 * Extends Account2 so it can be used wherever an Account2 is expected. The overriding accessors
 * never call the superclass ones, so every value comes from, and goes to, the table row.
 */
public class ObmeVia_account4_Account2RealmProxy extends Account2 implements RealmObjectProxy, ObmeVia_account4_Account2RealmProxyInterface {

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo returns this same instance
     * on every call. It is the first static field, and createExpectedObjectSchemaInfo reads no
     * other static field, so the order of static initialisation cannot leave it half built.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the key of each of the 34 columns of table Cuenta, looked up once by name in the
     * constructor. The accessors and the static writers index the row through these fields rather
     * than through column names.
     */
    static final class a_2 extends ColumnInfo {
        /**
         * Each field holds the long returned by addColumnDetails for the column whose name is the
         * field name without the Index suffix. The Java accessor names differ from those column
         * names: getCard uses tarjetaIndex and getAvailableBalance uses saldoDisponibleIndex.
         */
        long tarjetaIndex;
        long saldoDisponibleIndex;
        long descripcionIndex;
        long numeroCuentaIndex;
        /**
         * Column names such as pruducto, subPruducto, tittleProduct, minimAmount and
         * purchaseAcummulat are looked up exactly as written. Their spelling must match the stored
         * schema and createExpectedObjectSchemaInfo, not the accessor names.
         */
        long pruductoIndex;
        long subPruductoIndex;
        long recibosPendientesIndex;
        /**
         * recibosPendientes and nomina are the two boolean columns exposed as nullable Boolean.
         * permiteCheque and tieneCheque, below, are the two read as primitive boolean.
         */
        long nominaIndex;
        long statusIndex;
        long saldoRetenidoIndex;
        long aliasIndex;
        long calificadorIndex;
        long cuentaClabeIndex;
        long monedaIndex;
        long permiteChequeIndex;
        long tieneChequeIndex;
        long tipoCuentaIndex;
        long titularIndex;
        long subCalificadorIndex;
        long tittleProductIndex;
        long banderaCIndex;
        long maxAmountIndex;
        long minimAmountIndex;
        long purchaseAllowIndex;
        long forCollectIndex;
        long purchaseAcummulatIndex;
        long noHonradasPermitidasIndex;
        long noHonradasClienteIndex;
        long dateUnlockIndex;
        long dateCollectIndex;
        long paramsIndex;
        long montoDivisaIndex;
        long acumuladoVentaIndex;
        long montoDivisasVentaIndex;

        /**
         * Resolves all 34 keys against the object schema of Cuenta taken from schemaInfo. A column
         * missing from that schema is handled by addColumnDetails, not by any check in this
         * constructor.
         */
        a_2(OsSchemaInfo schemaInfo) {
            // The 34 must equal the number of addColumnDetails calls below and the count given to
            // the builder in createExpectedObjectSchemaInfo. Adding a column means changing all
            // three places, plus the copy method b and every static writer.
            super(34);
            // The name looked up is Cuenta, the same one given to the builder in
            // createExpectedObjectSchemaInfo. The Java class name Account2 plays no part in this
            // lookup.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Cuenta");
            // Both name arguments are the same string for every column here, so the property name
            // and the stored column name are the same even where the accessor names differ.
            this.tarjetaIndex = addColumnDetails("tarjeta", "tarjeta", objectSchemaInfo);
            this.saldoDisponibleIndex = addColumnDetails("saldoDisponible", "saldoDisponible", objectSchemaInfo);
            this.descripcionIndex = addColumnDetails("descripcion", "descripcion", objectSchemaInfo);
            this.numeroCuentaIndex = addColumnDetails("numeroCuenta", "numeroCuenta", objectSchemaInfo);
            this.pruductoIndex = addColumnDetails("pruducto", "pruducto", objectSchemaInfo);
            this.subPruductoIndex = addColumnDetails("subPruducto", "subPruducto", objectSchemaInfo);
            this.recibosPendientesIndex = addColumnDetails("recibosPendientes", "recibosPendientes", objectSchemaInfo);
            this.nominaIndex = addColumnDetails("nomina", "nomina", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.saldoRetenidoIndex = addColumnDetails("saldoRetenido", "saldoRetenido", objectSchemaInfo);
            this.aliasIndex = addColumnDetails("alias", "alias", objectSchemaInfo);
            this.calificadorIndex = addColumnDetails("calificador", "calificador", objectSchemaInfo);
            this.cuentaClabeIndex = addColumnDetails("cuentaClabe", "cuentaClabe", objectSchemaInfo);
            this.monedaIndex = addColumnDetails("moneda", "moneda", objectSchemaInfo);
            this.permiteChequeIndex = addColumnDetails("permiteCheque", "permiteCheque", objectSchemaInfo);
            this.tieneChequeIndex = addColumnDetails("tieneCheque", "tieneCheque", objectSchemaInfo);
            this.tipoCuentaIndex = addColumnDetails("tipoCuenta", "tipoCuenta", objectSchemaInfo);
            this.titularIndex = addColumnDetails("titular", "titular", objectSchemaInfo);
            this.subCalificadorIndex = addColumnDetails("subCalificador", "subCalificador", objectSchemaInfo);
            this.tittleProductIndex = addColumnDetails("tittleProduct", "tittleProduct", objectSchemaInfo);
            this.banderaCIndex = addColumnDetails("banderaC", "banderaC", objectSchemaInfo);
            this.maxAmountIndex = addColumnDetails("maxAmount", "maxAmount", objectSchemaInfo);
            this.minimAmountIndex = addColumnDetails("minimAmount", "minimAmount", objectSchemaInfo);
            this.purchaseAllowIndex = addColumnDetails("purchaseAllow", "purchaseAllow", objectSchemaInfo);
            this.forCollectIndex = addColumnDetails("forCollect", "forCollect", objectSchemaInfo);
            this.purchaseAcummulatIndex = addColumnDetails("purchaseAcummulat", "purchaseAcummulat", objectSchemaInfo);
            this.noHonradasPermitidasIndex = addColumnDetails("noHonradasPermitidas", "noHonradasPermitidas", objectSchemaInfo);
            this.noHonradasClienteIndex = addColumnDetails("noHonradasCliente", "noHonradasCliente", objectSchemaInfo);
            this.dateUnlockIndex = addColumnDetails("dateUnlock", "dateUnlock", objectSchemaInfo);
            this.dateCollectIndex = addColumnDetails("dateCollect", "dateCollect", objectSchemaInfo);
            this.paramsIndex = addColumnDetails("params", "params", objectSchemaInfo);
            this.montoDivisaIndex = addColumnDetails("montoDivisa", "montoDivisa", objectSchemaInfo);
            this.acumuladoVentaIndex = addColumnDetails("acumuladoVenta", "acumuladoVenta", objectSchemaInfo);
            this.montoDivisasVentaIndex = addColumnDetails("montoDivisasVenta", "montoDivisasVenta", objectSchemaInfo);
        }

        /**
         * Overwrites each column key of the second argument with the matching key of the first.
         * Both arguments must be a_2 instances, or the casts throw ClassCastException. A field
         * added to a_2 but left out of this list would keep its old key in the target.
         */
        @Override
        protected final void b(ColumnInfo other, ColumnInfo otherInfo) {
            a_2 src = (a_2) other;
            a_2 dst = (a_2) otherInfo;
            dst.tarjetaIndex = src.tarjetaIndex;
            dst.saldoDisponibleIndex = src.saldoDisponibleIndex;
            dst.descripcionIndex = src.descripcionIndex;
            dst.numeroCuentaIndex = src.numeroCuentaIndex;
            dst.pruductoIndex = src.pruductoIndex;
            dst.subPruductoIndex = src.subPruductoIndex;
            dst.recibosPendientesIndex = src.recibosPendientesIndex;
            dst.nominaIndex = src.nominaIndex;
            dst.statusIndex = src.statusIndex;
            dst.saldoRetenidoIndex = src.saldoRetenidoIndex;
            dst.aliasIndex = src.aliasIndex;
            dst.calificadorIndex = src.calificadorIndex;
            dst.cuentaClabeIndex = src.cuentaClabeIndex;
            dst.monedaIndex = src.monedaIndex;
            dst.permiteChequeIndex = src.permiteChequeIndex;
            dst.tieneChequeIndex = src.tieneChequeIndex;
            dst.tipoCuentaIndex = src.tipoCuentaIndex;
            dst.titularIndex = src.titularIndex;
            dst.subCalificadorIndex = src.subCalificadorIndex;
            dst.tittleProductIndex = src.tittleProductIndex;
            dst.banderaCIndex = src.banderaCIndex;
            dst.maxAmountIndex = src.maxAmountIndex;
            dst.minimAmountIndex = src.minimAmountIndex;
            dst.purchaseAllowIndex = src.purchaseAllowIndex;
            dst.forCollectIndex = src.forCollectIndex;
            dst.purchaseAcummulatIndex = src.purchaseAcummulatIndex;
            dst.noHonradasPermitidasIndex = src.noHonradasPermitidasIndex;
            dst.noHonradasClienteIndex = src.noHonradasClienteIndex;
            dst.dateUnlockIndex = src.dateUnlockIndex;
            dst.dateCollectIndex = src.dateCollectIndex;
            dst.paramsIndex = src.paramsIndex;
            dst.montoDivisaIndex = src.montoDivisaIndex;
            dst.acumuladoVentaIndex = src.acumuladoVentaIndex;
            dst.montoDivisasVentaIndex = src.montoDivisasVentaIndex;
        }
    }

    /**
     * columnInfo and proxyState stay null until Na() runs. Every accessor, and also hashCode and
     * equals, dereferences them, so Na() has to be called before any of these.
     */
    private a_2 columnInfo;
    /**
     * Source of everything the accessors touch. proxyState.f() supplies the Row and proxyState.e()
     * the BaseRealm on which each accessor calls h() first. f7() hands this same instance to the
     * static helpers that inspect other proxies.
     */
    private ProxyState<Account2> proxyState;

    /**
     * Package-private. Within this file it is called only from newProxyInstance, which calls
     * context.set before construction and context.a() after it.
     */
    ObmeVia_account4_Account2RealmProxy() {
        proxyState.k();
    }

    /**
     * Initialises columnInfo and proxyState from the context object returned by BaseRealm.B.get(),
     * the same kind of object newProxyInstance fills with context.set(realm, row, columnInfo,
     * ...). The null check at the top makes later calls do nothing, so the context values seen on
     * the first call are the ones kept.
     */
    @Override
    public void Na() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cast needs context.c() to yield an a_2; otherwise it throws ClassCastException.
        // newProxyInstance passes the column info obtained for Account2.class into the context.
        this.columnInfo = (a_2) context.c();
        // The new ProxyState is created around this proxy. The four calls that follow copy the
        // remaining context values into it before any accessor can use it.
        this.proxyState = new ProxyState<Account2>(this);
        proxyState.m(context.e());
        proxyState.n(context.f());
        proxyState.j(context.b());
        proxyState.l(context.d());
    }

    /**
     * Returns the same ProxyState instance on every call, or null before Na() has run. insert,
     * insertAll, copyOrUpdate and createDetachedCopy reach another proxy's realm and row through
     * this method.
     */
    @Override
    public ProxyState<?> f7() {
        return proxyState;
    }

    /**
     * Reads column tarjeta from the row. Like every String getter here it has no isNull check, so
     * whatever getString gives for a null cell is passed straight back.
     */
    @Override
    public String getCard() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.tarjetaIndex);
    }

    @Override
    public void setCard(String value) {
        // While the object is still being built, only default values are written
        if (proxyState.g()) {
            // When c() is false on this route, the value is dropped and the method returns without
            // touching the row and without throwing.
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                // Null goes to H and a non-null String to I. Both pass true as the final flag,
                // unlike the false flag that insert and insertAll pass to their native writes.
                row.getTable().H(columnInfo.tarjetaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.tarjetaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // h() runs before any row access, on both the read and the write paths of every accessor.
        proxyState.e().h();
        if (value == null) {
            // setNull is used instead of setString with null, and the early return keeps the
            // setString call below from ever receiving a null value.
            proxyState.f().setNull(columnInfo.tarjetaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.tarjetaIndex, value);
    }

    /**
     * Reads column saldoDisponible. It is stored as a String, so no numeric parsing or formatting
     * happens in this layer.
     */
    @Override
    public String getAvailableBalance() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.saldoDisponibleIndex);
    }

    /**
     * Same two routes as setCard, aimed at saldoDisponible. The text is stored as given, so
     * nothing here checks that it is a number.
     */
    @Override
    public void setAvailableBalance(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.saldoDisponibleIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.saldoDisponibleIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.saldoDisponibleIndex);
            return;
        }
        proxyState.f().setString(columnInfo.saldoDisponibleIndex, value);
    }

    /**
     * Reads column descripcion; the value comes back as stored, with null possible because this
     * getter has no isNull check of its own.
     */
    @Override
    public String getDescription() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.descripcionIndex);
    }

    /**
     * Two-route write of descripcion. When g() is true but c() is false, the call has no effect,
     * just as in setCard.
     */
    @Override
    public void setDescription(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.descripcionIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.descripcionIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.descripcionIndex);
            return;
        }
        proxyState.f().setString(columnInfo.descripcionIndex, value);
    }

    /**
     * Reads column numeroCuenta, which is kept as text, so leading zeros or separators in the
     * stored value are returned unchanged.
     */
    @Override
    public String getAccountNumber() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.numeroCuentaIndex);
    }

    /**
     * Writes numeroCuenta; null becomes setNull or H, and any other value becomes setString or I.
     */
    @Override
    public void setAccountNumber(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.numeroCuentaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.numeroCuentaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.numeroCuentaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.numeroCuentaIndex, value);
    }

    /**
     * Reads column pruducto, spelled that way in the schema.
     */
    @Override
    public String getProduct() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.pruductoIndex);
    }

    /**
     * Writes pruducto. A renamed column must be changed in a_2, in createExpectedObjectSchemaInfo
     * and in every static writer, since all of them use pruductoIndex or the literal name.
     */
    @Override
    public void setProduct(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.pruductoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.pruductoIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.pruductoIndex);
            return;
        }
        proxyState.f().setString(columnInfo.pruductoIndex, value);
    }

    /**
     * Reads column subPruducto.
     */
    @Override
    public String getSubProduct() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.subPruductoIndex);
    }

    /**
     * Writes subPruducto with the same null handling as the other String setters.
     */
    @Override
    public void setSubProduct(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.subPruductoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.subPruductoIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.subPruductoIndex);
            return;
        }
        proxyState.f().setString(columnInfo.subPruductoIndex, value);
    }

    /**
     * Checks isNull first, so a null cell in recibosPendientes comes back as null rather than as a
     * primitive false. The Boolean return type is what makes that possible.
     */
    @Override
    public Boolean getPendingReceipts() {
        proxyState.e().h();
        if (proxyState.f().isNull(columnInfo.recibosPendientesIndex)) {
            return null;
        }
        return proxyState.f().getBoolean(columnInfo.recibosPendientesIndex);
    }

    /**
     * Boolean counterpart of the String setters: null goes to H or setNull, and a non-null value
     * goes to D or setBoolean.
     */
    @Override
    public void setPendingReceipts(Boolean value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.recibosPendientesIndex, row.getObjectKey(), true);
            } else {
                // value is non-null on this branch, so unboxing it for D cannot throw
                // NullPointerException.
                row.getTable().D(columnInfo.recibosPendientesIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.recibosPendientesIndex);
            return;
        }
        // Reached only after the null check above, so unboxing for setBoolean is done on a
        // non-null value.
        proxyState.f().setBoolean(columnInfo.recibosPendientesIndex, value);
    }

    /**
     * Same isNull-first read as getPendingReceipts, for column nomina. For example, a row written
     * through setPayroll(null) reads back as null here, not as false.
     */
    @Override
    public Boolean getPayroll() {
        proxyState.e().h();
        if (proxyState.f().isNull(columnInfo.nominaIndex)) {
            return null;
        }
        return proxyState.f().getBoolean(columnInfo.nominaIndex);
    }

    /**
     * Writes nomina. Passing null clears the cell rather than storing false.
     */
    @Override
    public void setPayroll(Boolean value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.nominaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().D(columnInfo.nominaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.nominaIndex);
            return;
        }
        proxyState.f().setBoolean(columnInfo.nominaIndex, value);
    }

    /**
     * Reads column status as plain text; no set of allowed values is enforced in this layer.
     */
    @Override
    public String getStatus() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.statusIndex);
    }

    /**
     * Writes status, with null mapped to setNull or H.
     */
    @Override
    public void setStatus(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.statusIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.statusIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.statusIndex);
            return;
        }
        proxyState.f().setString(columnInfo.statusIndex, value);
    }

    /**
     * Reads column saldoRetenido, another amount kept as a String.
     */
    @Override
    public String getRetainedBalance() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.saldoRetenidoIndex);
    }

    /**
     * Writes saldoRetenido as given, with no format check.
     */
    @Override
    public void setRetainedBalance(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.saldoRetenidoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.saldoRetenidoIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.saldoRetenidoIndex);
            return;
        }
        proxyState.f().setString(columnInfo.saldoRetenidoIndex, value);
    }

    /**
     * Reads column alias.
     */
    @Override
    public String getAlias() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.aliasIndex);
    }

    /**
     * Writes alias; the null and non-null paths follow setCard.
     */
    @Override
    public void setAlias(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.aliasIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.aliasIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.aliasIndex);
            return;
        }
        proxyState.f().setString(columnInfo.aliasIndex, value);
    }

    /**
     * Reads column calificador.
     */
    @Override
    public String getQualifier() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.calificadorIndex);
    }

    /**
     * Writes calificador.
     */
    @Override
    public void setQualifier(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.calificadorIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.calificadorIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.calificadorIndex);
            return;
        }
        proxyState.f().setString(columnInfo.calificadorIndex, value);
    }

    /**
     * Reads column cuentaClabe as stored text; no length or checksum test is applied here.
     */
    @Override
    public String getClabe() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.cuentaClabeIndex);
    }

    /**
     * Writes cuentaClabe unchanged.
     */
    @Override
    public void setClabe(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.cuentaClabeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.cuentaClabeIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.cuentaClabeIndex);
            return;
        }
        proxyState.f().setString(columnInfo.cuentaClabeIndex, value);
    }

    /**
     * Reads column moneda.
     */
    @Override
    public String getCurrency() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.monedaIndex);
    }

    /**
     * Writes moneda; null clears the cell.
     */
    @Override
    public void setCurrency(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.monedaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.monedaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.monedaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.monedaIndex, value);
    }

    /**
     * No isNull check, because the return type is primitive boolean. permiteCheque is one of the
     * two columns given true as the last builder flag in createExpectedObjectSchemaInfo.
     */
    @Override
    public boolean isCheckAllowed() {
        proxyState.e().h();
        return proxyState.f().getBoolean(columnInfo.permiteChequeIndex);
    }

    /**
     * A primitive cannot be null, so unlike setPendingReceipts there is no null branch. Both
     * routes write the value directly, with D or setBoolean.
     */
    @Override
    public void setCheckAllowed(boolean value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            row.getTable().D(columnInfo.permiteChequeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.e().h();
        proxyState.f().setBoolean(columnInfo.permiteChequeIndex, value);
    }

    /**
     * Reads column tieneCheque as a primitive boolean, the same way as isCheckAllowed.
     */
    @Override
    public boolean hasCheck() {
        proxyState.e().h();
        return proxyState.f().getBoolean(columnInfo.tieneChequeIndex);
    }

    /**
     * Writes tieneCheque with no null path. When g() is true and c() is false, the value is
     * dropped.
     */
    @Override
    public void setHasCheck(boolean value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            row.getTable().D(columnInfo.tieneChequeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.e().h();
        proxyState.f().setBoolean(columnInfo.tieneChequeIndex, value);
    }

    /**
     * Reads column tipoCuenta.
     */
    @Override
    public String getAccountType() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.tipoCuentaIndex);
    }

    /**
     * Writes tipoCuenta.
     */
    @Override
    public void setAccountType(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.tipoCuentaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.tipoCuentaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.tipoCuentaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.tipoCuentaIndex, value);
    }

    /**
     * Reads column titular.
     */
    @Override
    public String getHolder() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.titularIndex);
    }

    /**
     * Writes titular; null is written as null, not as an empty string.
     */
    @Override
    public void setHolder(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.titularIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.titularIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.titularIndex);
            return;
        }
        proxyState.f().setString(columnInfo.titularIndex, value);
    }

    /**
     * Reads column subCalificador.
     */
    @Override
    public String getSubQualifier() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.subCalificadorIndex);
    }

    /**
     * Writes subCalificador.
     */
    @Override
    public void setSubQualifier(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.subCalificadorIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.subCalificadorIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.subCalificadorIndex);
            return;
        }
        proxyState.f().setString(columnInfo.subCalificadorIndex, value);
    }

    /**
     * Reads column tittleProduct, spelled that way in the schema, although the getter is named
     * getTitleProduct.
     */
    @Override
    public String getTitleProduct() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.tittleProductIndex);
    }

    /**
     * Writes tittleProduct through tittleProductIndex.
     */
    @Override
    public void setTitleProduct(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.tittleProductIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.tittleProductIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.tittleProductIndex);
            return;
        }
        proxyState.f().setString(columnInfo.tittleProductIndex, value);
    }

    /**
     * Reads column banderaC as text.
     */
    @Override
    public String getBannerC() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.banderaCIndex);
    }

    /**
     * Writes banderaC.
     */
    @Override
    public void setBannerC(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.banderaCIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.banderaCIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.banderaCIndex);
            return;
        }
        proxyState.f().setString(columnInfo.banderaCIndex, value);
    }

    /**
     * Reads column maxAmount. It is a String column, so any comparison with minAmount is left to
     * callers.
     */
    @Override
    public String getMaxAmount() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.maxAmountIndex);
    }

    /**
     * Writes maxAmount. Nothing here compares it with minimAmount or checks the text.
     */
    @Override
    public void setMaxAmount(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.maxAmountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.maxAmountIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.maxAmountIndex);
            return;
        }
        proxyState.f().setString(columnInfo.maxAmountIndex, value);
    }

    /**
     * Reads column minimAmount; the getter is named getMinAmount.
     */
    @Override
    public String getMinAmount() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.minimAmountIndex);
    }

    /**
     * Writes minimAmount as given.
     */
    @Override
    public void setMinAmount(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.minimAmountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.minimAmountIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.minimAmountIndex);
            return;
        }
        proxyState.f().setString(columnInfo.minimAmountIndex, value);
    }

    /**
     * Reads column purchaseAllow, stored as a String rather than a boolean.
     */
    @Override
    public String getPurchaseAllow() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.purchaseAllowIndex);
    }

    /**
     * Writes purchaseAllow as text.
     */
    @Override
    public void setPurchaseAllow(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.purchaseAllowIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.purchaseAllowIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.purchaseAllowIndex);
            return;
        }
        proxyState.f().setString(columnInfo.purchaseAllowIndex, value);
    }

    /**
     * Reads column forCollect.
     */
    @Override
    public String getForCollect() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.forCollectIndex);
    }

    /**
     * Writes forCollect.
     */
    @Override
    public void setForCollect(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.forCollectIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.forCollectIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.forCollectIndex);
            return;
        }
        proxyState.f().setString(columnInfo.forCollectIndex, value);
    }

    /**
     * Reads column purchaseAcummulat, spelled that way in the schema.
     */
    @Override
    public String getPurchaseAccumulated() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.purchaseAcummulatIndex);
    }

    /**
     * Writes purchaseAcummulat through purchaseAcummulatIndex.
     */
    @Override
    public void setPurchaseAccumulated(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.purchaseAcummulatIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.purchaseAcummulatIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.purchaseAcummulatIndex);
            return;
        }
        proxyState.f().setString(columnInfo.purchaseAcummulatIndex, value);
    }

    /**
     * Reads column noHonradasPermitidas, stored as a String even though it is paired with a
     * count-like name.
     */
    @Override
    public String getNoHonoredAllowed() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.noHonradasPermitidasIndex);
    }

    /**
     * Writes noHonradasPermitidas as given.
     */
    @Override
    public void setNoHonoredAllowed(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.noHonradasPermitidasIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.noHonradasPermitidasIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.noHonradasPermitidasIndex);
            return;
        }
        proxyState.f().setString(columnInfo.noHonradasPermitidasIndex, value);
    }

    /**
     * Reads column noHonradasCliente.
     */
    @Override
    public String getNoHonoredClient() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.noHonradasClienteIndex);
    }

    /**
     * Writes noHonradasCliente.
     */
    @Override
    public void setNoHonoredClient(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.noHonradasClienteIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.noHonradasClienteIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.noHonradasClienteIndex);
            return;
        }
        proxyState.f().setString(columnInfo.noHonradasClienteIndex, value);
    }

    /**
     * Reads column dateUnlock as a String; no date parsing or validation happens in this layer.
     */
    @Override
    public String getDateUnlock() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.dateUnlockIndex);
    }

    /**
     * Writes dateUnlock unchanged, so whatever date format the caller uses is the one stored.
     */
    @Override
    public void setDateUnlock(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.dateUnlockIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.dateUnlockIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.dateUnlockIndex);
            return;
        }
        proxyState.f().setString(columnInfo.dateUnlockIndex, value);
    }

    /**
     * Reads column dateCollect as a String.
     */
    @Override
    public String getDateCollect() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.dateCollectIndex);
    }

    /**
     * Writes dateCollect as given.
     */
    @Override
    public void setDateCollect(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.dateCollectIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.dateCollectIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.dateCollectIndex);
            return;
        }
        proxyState.f().setString(columnInfo.dateCollectIndex, value);
    }

    /**
     * Reads column params as a single String.
     */
    @Override
    public String getParams() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.paramsIndex);
    }

    /**
     * Writes params; any structure inside the text is not checked here.
     */
    @Override
    public void setParams(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.paramsIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.paramsIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.paramsIndex);
            return;
        }
        proxyState.f().setString(columnInfo.paramsIndex, value);
    }

    /**
     * Reads column montoDivisa, stored as text.
     */
    @Override
    public String getForeignAmount() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.montoDivisaIndex);
    }

    /**
     * Writes montoDivisa.
     */
    @Override
    public void setForeignAmount(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.montoDivisaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.montoDivisaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.montoDivisaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.montoDivisaIndex, value);
    }

    /**
     * Reads column acumuladoVenta.
     */
    @Override
    public String getSalesAccumulated() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.acumuladoVentaIndex);
    }

    /**
     * Writes acumuladoVenta.
     */
    @Override
    public void setSalesAccumulated(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.acumuladoVentaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.acumuladoVentaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.acumuladoVentaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.acumuladoVentaIndex, value);
    }

    /**
     * Reads column montoDivisasVenta, the last of the 34 columns.
     */
    @Override
    public String getCurrencySalesAmount() {
        proxyState.e().h();
        return proxyState.f().getString(columnInfo.montoDivisasVentaIndex);
    }

    /**
     * Writes montoDivisasVenta with the same two routes and null handling as setCard.
     */
    @Override
    public void setCurrencySalesAmount(String value) {
        if (proxyState.g()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.f();
            if (value == null) {
                row.getTable().H(columnInfo.montoDivisasVentaIndex, row.getObjectKey(), true);
            } else {
                row.getTable().I(columnInfo.montoDivisasVentaIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.e().h();
        if (value == null) {
            proxyState.f().setNull(columnInfo.montoDivisasVentaIndex);
            return;
        }
        proxyState.f().setString(columnInfo.montoDivisasVentaIndex, value);
    }

    /**
     * Builds a fresh a_2 on each call, looking up all 34 column keys from schemaInfo. Nothing is
     * cached here.
     */
    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Describes table Cuenta with 34 properties, in the same order in which a_2 registers them.
     * The 34 given to the builder up front must match the number of property calls below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Cuenta", false, 34, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        builder.b("", "tarjeta", stringType, false, false, false);
        builder.b("", "saldoDisponible", stringType, false, false, false);
        builder.b("", "descripcion", stringType, false, false, false);
        builder.b("", "numeroCuenta", stringType, false, false, false);
        builder.b("", "pruducto", stringType, false, false, false);
        builder.b("", "subPruducto", stringType, false, false, false);
        RealmFieldType booleanType = RealmFieldType.BOOLEAN;
        // recibosPendientes and nomina pass false as the last flag, as every string column does.
        // Their Boolean accessors are the ones that handle null.
        builder.b("", "recibosPendientes", booleanType, false, false, false);
        builder.b("", "nomina", booleanType, false, false, false);
        builder.b("", "status", stringType, false, false, false);
        builder.b("", "saldoRetenido", stringType, false, false, false);
        builder.b("", "alias", stringType, false, false, false);
        builder.b("", "calificador", stringType, false, false, false);
        builder.b("", "cuentaClabe", stringType, false, false, false);
        builder.b("", "moneda", stringType, false, false, false);
        // permiteCheque and tieneCheque are the only properties given true as the last flag. They
        // are also the only columns whose accessors use primitive boolean with no null branch.
        builder.b("", "permiteCheque", booleanType, false, false, true);
        builder.b("", "tieneCheque", booleanType, false, false, true);
        builder.b("", "tipoCuenta", stringType, false, false, false);
        builder.b("", "titular", stringType, false, false, false);
        builder.b("", "subCalificador", stringType, false, false, false);
        builder.b("", "tittleProduct", stringType, false, false, false);
        builder.b("", "banderaC", stringType, false, false, false);
        builder.b("", "maxAmount", stringType, false, false, false);
        builder.b("", "minimAmount", stringType, false, false, false);
        builder.b("", "purchaseAllow", stringType, false, false, false);
        builder.b("", "forCollect", stringType, false, false, false);
        builder.b("", "purchaseAcummulat", stringType, false, false, false);
        builder.b("", "noHonradasPermitidas", stringType, false, false, false);
        builder.b("", "noHonradasCliente", stringType, false, false, false);
        builder.b("", "dateUnlock", stringType, false, false, false);
        builder.b("", "dateCollect", stringType, false, false, false);
        builder.b("", "params", stringType, false, false, false);
        builder.b("", "montoDivisa", stringType, false, false, false);
        builder.b("", "acumuladoVenta", stringType, false, false, false);
        builder.b("", "montoDivisasVenta", stringType, false, false, false);
        // builder.c() yields the finished schema info, which is kept once in
        // expectedObjectSchemaInfo.
        return builder.c();
    }

    /**
     * Creates the proxy for an existing row in three steps: stage realm, row and the Account2
     * column info in the context, construct the proxy, then call context.a(). Na() reads from that
     * same context object, so the set call must come before construction. Within this file, copy
     * is the only caller.
     */
    @SuppressWarnings("cast")
    private static ObmeVia_account4_Account2RealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        context.set(realm, row, realm.y().getColumnInfo(Account2.class), false, Collections.<String> emptyList());
        ObmeVia_account4_Account2RealmProxy obj = new ObmeVia_account4_Account2RealmProxy();
        context.a();
        return obj;
    }

    /**
     * Returns the instance built at class load; every caller shares it and it is never rebuilt.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Writes one Account2 into a new row and returns that row's object key. If the object is
     * already a proxy, s0.Sd returns false for it, and its realm's w() string equals this realm's,
     * then its existing key is returned instead and the cache is left untouched. Unlike insertAll,
     * this method does not look in the cache first, so two calls with the same unmanaged object
     * create two rows.
     */
    public static long insert(Realm realm, Account2 object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Both tests must hold. A proxy whose f7().e() is null, or whose realm has a different
            // w() string, falls through and is copied into a fresh row like any unmanaged object.
            if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                return proxy.f7().f().getObjectKey();
            }
        }
        // The table, its native pointer and the column info are fetched once. Every write below
        // passes the raw pointer to static Table.native* calls instead of going through a Row.
        Table table = realm.getTable(Account2.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().getColumnInfo(Account2.class);
        // The row is created and recorded in the cache before any column is written, so the
        // mapping exists while the columns are still being filled.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // Every column is written explicitly, null included. For example, an object whose
        // getCard() returns null gets nativeSetNull on tarjeta rather than a skipped column. Every
        // native write here passes false as its final flag.
        String realmGet$card = object.getCard();
        if (realmGet$card != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tarjetaIndex, objKey, realmGet$card, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tarjetaIndex, objKey, false);
        }
        String realmGet$availableBalance = object.getAvailableBalance();
        if (realmGet$availableBalance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, realmGet$availableBalance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, false);
        }
        String realmGet$description = object.getDescription();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descripcionIndex, objKey, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descripcionIndex, objKey, false);
        }
        String realmGet$accountNumber = object.getAccountNumber();
        if (realmGet$accountNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.numeroCuentaIndex, objKey, realmGet$accountNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numeroCuentaIndex, objKey, false);
        }
        String realmGet$product = object.getProduct();
        if (realmGet$product != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pruductoIndex, objKey, realmGet$product, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pruductoIndex, objKey, false);
        }
        String realmGet$subProduct = object.getSubProduct();
        if (realmGet$subProduct != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subPruductoIndex, objKey, realmGet$subProduct, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subPruductoIndex, objKey, false);
        }
        // For the Boolean columns, a null getter result goes to nativeSetNull and a non-null one
        // is unboxed into nativeSetBoolean.
        Boolean realmGet$pendingReceipts = object.getPendingReceipts();
        if (realmGet$pendingReceipts != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.recibosPendientesIndex, objKey, realmGet$pendingReceipts, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recibosPendientesIndex, objKey, false);
        }
        Boolean realmGet$payroll = object.getPayroll();
        if (realmGet$payroll != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.nominaIndex, objKey, realmGet$payroll, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nominaIndex, objKey, false);
        }
        String realmGet$status = object.getStatus();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
        }
        String realmGet$retainedBalance = object.getRetainedBalance();
        if (realmGet$retainedBalance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.saldoRetenidoIndex, objKey, realmGet$retainedBalance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saldoRetenidoIndex, objKey, false);
        }
        String realmGet$alias = object.getAlias();
        if (realmGet$alias != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aliasIndex, objKey, realmGet$alias, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aliasIndex, objKey, false);
        }
        String realmGet$qualifier = object.getQualifier();
        if (realmGet$qualifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.calificadorIndex, objKey, realmGet$qualifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.calificadorIndex, objKey, false);
        }
        String realmGet$clabe = object.getClabe();
        if (realmGet$clabe != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuentaClabeIndex, objKey, realmGet$clabe, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cuentaClabeIndex, objKey, false);
        }
        String realmGet$currency = object.getCurrency();
        if (realmGet$currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monedaIndex, objKey, realmGet$currency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monedaIndex, objKey, false);
        }
        // isCheckAllowed and hasCheck return primitives, so these two columns have no null branch
        // and always receive a boolean.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.permiteChequeIndex, objKey, object.isCheckAllowed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tieneChequeIndex, objKey, object.hasCheck(), false);
        String realmGet$accountType = object.getAccountType();
        if (realmGet$accountType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoCuentaIndex, objKey, realmGet$accountType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoCuentaIndex, objKey, false);
        }
        String realmGet$holder = object.getHolder();
        if (realmGet$holder != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titularIndex, objKey, realmGet$holder, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titularIndex, objKey, false);
        }
        String realmGet$subQualifier = object.getSubQualifier();
        if (realmGet$subQualifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subCalificadorIndex, objKey, realmGet$subQualifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subCalificadorIndex, objKey, false);
        }
        String realmGet$titleProduct = object.getTitleProduct();
        if (realmGet$titleProduct != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tittleProductIndex, objKey, realmGet$titleProduct, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tittleProductIndex, objKey, false);
        }
        String realmGet$bannerC = object.getBannerC();
        if (realmGet$bannerC != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.banderaCIndex, objKey, realmGet$bannerC, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.banderaCIndex, objKey, false);
        }
        String realmGet$maxAmount = object.getMaxAmount();
        if (realmGet$maxAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxAmountIndex, objKey, realmGet$maxAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxAmountIndex, objKey, false);
        }
        String realmGet$minAmount = object.getMinAmount();
        if (realmGet$minAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minimAmountIndex, objKey, realmGet$minAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minimAmountIndex, objKey, false);
        }
        String realmGet$purchaseAllow = object.getPurchaseAllow();
        if (realmGet$purchaseAllow != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, realmGet$purchaseAllow, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, false);
        }
        String realmGet$forCollect = object.getForCollect();
        if (realmGet$forCollect != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.forCollectIndex, objKey, realmGet$forCollect, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.forCollectIndex, objKey, false);
        }
        String realmGet$purchaseAccumulated = object.getPurchaseAccumulated();
        if (realmGet$purchaseAccumulated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, realmGet$purchaseAccumulated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, false);
        }
        String realmGet$noHonoredAllowed = object.getNoHonoredAllowed();
        if (realmGet$noHonoredAllowed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, realmGet$noHonoredAllowed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, false);
        }
        String realmGet$noHonoredClient = object.getNoHonoredClient();
        if (realmGet$noHonoredClient != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, realmGet$noHonoredClient, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, false);
        }
        String realmGet$dateUnlock = object.getDateUnlock();
        if (realmGet$dateUnlock != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateUnlockIndex, objKey, realmGet$dateUnlock, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUnlockIndex, objKey, false);
        }
        String realmGet$dateCollect = object.getDateCollect();
        if (realmGet$dateCollect != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateCollectIndex, objKey, realmGet$dateCollect, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCollectIndex, objKey, false);
        }
        String realmGet$params = object.getParams();
        if (realmGet$params != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paramsIndex, objKey, realmGet$params, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paramsIndex, objKey, false);
        }
        String realmGet$foreignAmount = object.getForeignAmount();
        if (realmGet$foreignAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.montoDivisaIndex, objKey, realmGet$foreignAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.montoDivisaIndex, objKey, false);
        }
        String realmGet$salesAccumulated = object.getSalesAccumulated();
        if (realmGet$salesAccumulated != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acumuladoVentaIndex, objKey, realmGet$salesAccumulated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.acumuladoVentaIndex, objKey, false);
        }
        String realmGet$currencySalesAmount = object.getCurrencySalesAmount();
        if (realmGet$currencySalesAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.montoDivisasVentaIndex, objKey, realmGet$currencySalesAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.montoDivisasVentaIndex, objKey, false);
        }
        // The key of the row created above; the existing-proxy case has already returned earlier.
        return objKey;
    }

    /**
     * Inserts each Account2 from the iterator and returns nothing, so the keys are reported only
     * through cache. Elements are cast to Account2, so any other RealmModel in the iterator throws
     * ClassCastException. The table, pointer and column info are looked up once for the whole
     * batch, and objKey is reused from one element to the next.
     */
    public static void insertAll(Realm realm, Iterator<? extends RealmModel> object, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Account2.class);
        long tableNativePtr = table.getNativePtr();
        a_2 columnInfo = (a_2) realm.y().getColumnInfo(Account2.class);
        long objKey;
        while (object.hasNext()) {
            Account2 object1 = (Account2) object.next();
            // Objects already in the cache are skipped. For example, an iterator yielding A, B, A
            // creates two rows, and the second A leaves the first mapping as it was. A mapping put
            // there earlier by insert counts as well.
            if (cache.containsKey(object1)) {
                continue;
            }
            // A proxy already in a realm with the same w() string is not copied. Its existing key
            // goes into the cache, so later duplicates in the same batch are caught by the check
            // above.
            if (object1 instanceof RealmObjectProxy && !s0.Sd(object1)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object1;
                if (proxy.f7().e() != null && proxy.f7().e().w().equals(realm.w())) {
                    cache.put(object1, proxy.f7().f().getObjectKey());
                    continue;
                }
            }
            // From here on, the column writes match insert one for one, so any change to the
            // columns has to be made in both methods.
            objKey = OsObject.createRow(table);
            cache.put(object1, objKey);
            String realmGet$card = object1.getCard();
            if (realmGet$card != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tarjetaIndex, objKey, realmGet$card, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tarjetaIndex, objKey, false);
            }
            String realmGet$availableBalance = object1.getAvailableBalance();
            if (realmGet$availableBalance != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, realmGet$availableBalance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, false);
            }
            String realmGet$description = object1.getDescription();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descripcionIndex, objKey, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descripcionIndex, objKey, false);
            }
            String realmGet$accountNumber = object1.getAccountNumber();
            if (realmGet$accountNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.numeroCuentaIndex, objKey, realmGet$accountNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.numeroCuentaIndex, objKey, false);
            }
            String realmGet$product = object1.getProduct();
            if (realmGet$product != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pruductoIndex, objKey, realmGet$product, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pruductoIndex, objKey, false);
            }
            String realmGet$subProduct = object1.getSubProduct();
            if (realmGet$subProduct != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subPruductoIndex, objKey, realmGet$subProduct, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subPruductoIndex, objKey, false);
            }
            Boolean realmGet$pendingReceipts = object1.getPendingReceipts();
            if (realmGet$pendingReceipts != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.recibosPendientesIndex, objKey, realmGet$pendingReceipts, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recibosPendientesIndex, objKey, false);
            }
            Boolean realmGet$payroll = object1.getPayroll();
            if (realmGet$payroll != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.nominaIndex, objKey, realmGet$payroll, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nominaIndex, objKey, false);
            }
            String realmGet$status = object1.getStatus();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, realmGet$status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
            }
            String realmGet$retainedBalance = object1.getRetainedBalance();
            if (realmGet$retainedBalance != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.saldoRetenidoIndex, objKey, realmGet$retainedBalance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.saldoRetenidoIndex, objKey, false);
            }
            String realmGet$alias = object1.getAlias();
            if (realmGet$alias != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.aliasIndex, objKey, realmGet$alias, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.aliasIndex, objKey, false);
            }
            String realmGet$qualifier = object1.getQualifier();
            if (realmGet$qualifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.calificadorIndex, objKey, realmGet$qualifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.calificadorIndex, objKey, false);
            }
            String realmGet$clabe = object1.getClabe();
            if (realmGet$clabe != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuentaClabeIndex, objKey, realmGet$clabe, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cuentaClabeIndex, objKey, false);
            }
            String realmGet$currency = object1.getCurrency();
            if (realmGet$currency != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.monedaIndex, objKey, realmGet$currency, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.monedaIndex, objKey, false);
            }
            // As in insert, the two primitive boolean columns are written without a null branch.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.permiteChequeIndex, objKey, object1.isCheckAllowed(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tieneChequeIndex, objKey, object1.hasCheck(), false);
            String realmGet$accountType = object1.getAccountType();
            if (realmGet$accountType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoCuentaIndex, objKey, realmGet$accountType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipoCuentaIndex, objKey, false);
            }
            String realmGet$holder = object1.getHolder();
            if (realmGet$holder != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titularIndex, objKey, realmGet$holder, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titularIndex, objKey, false);
            }
            String realmGet$subQualifier = object1.getSubQualifier();
            if (realmGet$subQualifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subCalificadorIndex, objKey, realmGet$subQualifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subCalificadorIndex, objKey, false);
            }
            String realmGet$titleProduct = object1.getTitleProduct();
            if (realmGet$titleProduct != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tittleProductIndex, objKey, realmGet$titleProduct, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tittleProductIndex, objKey, false);
            }
            String realmGet$bannerC = object1.getBannerC();
            if (realmGet$bannerC != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.banderaCIndex, objKey, realmGet$bannerC, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.banderaCIndex, objKey, false);
            }
            String realmGet$maxAmount = object1.getMaxAmount();
            if (realmGet$maxAmount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.maxAmountIndex, objKey, realmGet$maxAmount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxAmountIndex, objKey, false);
            }
            String realmGet$minAmount = object1.getMinAmount();
            if (realmGet$minAmount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.minimAmountIndex, objKey, realmGet$minAmount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.minimAmountIndex, objKey, false);
            }
            String realmGet$purchaseAllow = object1.getPurchaseAllow();
            if (realmGet$purchaseAllow != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, realmGet$purchaseAllow, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, false);
            }
            String realmGet$forCollect = object1.getForCollect();
            if (realmGet$forCollect != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.forCollectIndex, objKey, realmGet$forCollect, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.forCollectIndex, objKey, false);
            }
            String realmGet$purchaseAccumulated = object1.getPurchaseAccumulated();
            if (realmGet$purchaseAccumulated != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, realmGet$purchaseAccumulated, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, false);
            }
            String realmGet$noHonoredAllowed = object1.getNoHonoredAllowed();
            if (realmGet$noHonoredAllowed != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, realmGet$noHonoredAllowed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, false);
            }
            String realmGet$noHonoredClient = object1.getNoHonoredClient();
            if (realmGet$noHonoredClient != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, realmGet$noHonoredClient, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, false);
            }
            String realmGet$dateUnlock = object1.getDateUnlock();
            if (realmGet$dateUnlock != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateUnlockIndex, objKey, realmGet$dateUnlock, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUnlockIndex, objKey, false);
            }
            String realmGet$dateCollect = object1.getDateCollect();
            if (realmGet$dateCollect != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateCollectIndex, objKey, realmGet$dateCollect, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCollectIndex, objKey, false);
            }
            String realmGet$params = object1.getParams();
            if (realmGet$params != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.paramsIndex, objKey, realmGet$params, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.paramsIndex, objKey, false);
            }
            String realmGet$foreignAmount = object1.getForeignAmount();
            if (realmGet$foreignAmount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.montoDivisaIndex, objKey, realmGet$foreignAmount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.montoDivisaIndex, objKey, false);
            }
            String realmGet$salesAccumulated = object1.getSalesAccumulated();
            if (realmGet$salesAccumulated != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.acumuladoVentaIndex, objKey, realmGet$salesAccumulated, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.acumuladoVentaIndex, objKey, false);
            }
            // montoDivisasVenta is the last column. After it, the loop moves to the next element,
            // and objKey is overwritten only if that element needs a new row.
            String realmGet$currencySalesAmount = object1.getCurrencySalesAmount();
            if (realmGet$currencySalesAmount != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.montoDivisasVentaIndex, objKey, realmGet$currencySalesAmount, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.montoDivisasVentaIndex, objKey, false);
            }
        }
    }

    /**
     * Returns an Account2 that belongs to realm. That is the object itself when it is already a
     * proxy in a realm with a matching w() string, the proxy stored in cache for it, or a new copy
     * made by copy. update and flags are passed to copy unchanged.
     */
    public static Account2 copyOrUpdate(Realm realm, a_2 columnInfo, Account2 object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !s0.Sd(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f7().e() != null) {
                final BaseRealm otherRealm = realmObjectProxy.f7().e();
                // A proxy whose realm's D field differs from this realm's, compared with !=, makes
                // the method throw IllegalArgumentException before the path comparison or the
                // cache lookup.
                if (otherRealm.D != realm.D) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // A matching w() string means the object is returned as it is, with no copy and no
                // cache entry.
                if (otherRealm.w().equals(realm.w())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // On a cache hit the stored proxy is returned; copy is the method that records
        // source-to-copy mappings in this map.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Account2) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds a new row from newObject's getter values with OsObjectBuilder, wraps the row returned
     * by builder.m() in a proxy through newProxyInstance, and records newObject with that proxy in
     * cache. Because it also checks the cache first, calling it directly with an object that was
     * already copied returns the earlier proxy instead of making a second row.
     */
    public static Account2 copy(Realm realm, a_2 columnInfo, Account2 newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (Account2) realmObject;
        }
        Table table = realm.getTable(Account2.class);
        // flags goes to the builder unchanged; table is the Account2 table fetched from realm.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // l receives the String columns and a the boolean ones, each keyed by its column key from
        // columnInfo. All 34 columns are set, so the new row holds every value newObject returned.
        builder.l(columnInfo.tarjetaIndex, newObject.getCard());
        builder.l(columnInfo.saldoDisponibleIndex, newObject.getAvailableBalance());
        builder.l(columnInfo.descripcionIndex, newObject.getDescription());
        builder.l(columnInfo.numeroCuentaIndex, newObject.getAccountNumber());
        builder.l(columnInfo.pruductoIndex, newObject.getProduct());
        builder.l(columnInfo.subPruductoIndex, newObject.getSubProduct());
        // The same a call takes both the nullable Boolean getters here and the primitive boolean
        // getters further down.
        builder.a(columnInfo.recibosPendientesIndex, newObject.getPendingReceipts());
        builder.a(columnInfo.nominaIndex, newObject.getPayroll());
        builder.l(columnInfo.statusIndex, newObject.getStatus());
        builder.l(columnInfo.saldoRetenidoIndex, newObject.getRetainedBalance());
        builder.l(columnInfo.aliasIndex, newObject.getAlias());
        builder.l(columnInfo.calificadorIndex, newObject.getQualifier());
        builder.l(columnInfo.cuentaClabeIndex, newObject.getClabe());
        builder.l(columnInfo.monedaIndex, newObject.getCurrency());
        builder.a(columnInfo.permiteChequeIndex, newObject.isCheckAllowed());
        builder.a(columnInfo.tieneChequeIndex, newObject.hasCheck());
        builder.l(columnInfo.tipoCuentaIndex, newObject.getAccountType());
        builder.l(columnInfo.titularIndex, newObject.getHolder());
        builder.l(columnInfo.subCalificadorIndex, newObject.getSubQualifier());
        builder.l(columnInfo.tittleProductIndex, newObject.getTitleProduct());
        builder.l(columnInfo.banderaCIndex, newObject.getBannerC());
        builder.l(columnInfo.maxAmountIndex, newObject.getMaxAmount());
        builder.l(columnInfo.minimAmountIndex, newObject.getMinAmount());
        builder.l(columnInfo.purchaseAllowIndex, newObject.getPurchaseAllow());
        builder.l(columnInfo.forCollectIndex, newObject.getForCollect());
        builder.l(columnInfo.purchaseAcummulatIndex, newObject.getPurchaseAccumulated());
        builder.l(columnInfo.noHonradasPermitidasIndex, newObject.getNoHonoredAllowed());
        builder.l(columnInfo.noHonradasClienteIndex, newObject.getNoHonoredClient());
        builder.l(columnInfo.dateUnlockIndex, newObject.getDateUnlock());
        builder.l(columnInfo.dateCollectIndex, newObject.getDateCollect());
        builder.l(columnInfo.paramsIndex, newObject.getParams());
        builder.l(columnInfo.montoDivisaIndex, newObject.getForeignAmount());
        builder.l(columnInfo.acumuladoVentaIndex, newObject.getSalesAccumulated());
        builder.l(columnInfo.montoDivisasVentaIndex, newObject.getCurrencySalesAmount());
        // builder.m() is called only after every value has been added. The proxy for the row it
        // returns is cached under newObject before being returned.
        ObmeVia_account4_Account2RealmProxy realmObjectCopy = newProxyInstance(realm, builder.m());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Fills a plain Account2 with the values read from a proxy, limited by depth. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth: currentDepth 3 with maxDepth 2
     * gives null, while 2 with 2 still copies.
     */
    public static Account2 createDetachedCopy(Account2 realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Account2 unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Account2();
            // The new entry stores currentDepth together with the copy, so later calls can compare
            // depths against it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at the same or a shallower depth is returned as it is: with a stored a
            // of 1, a request at depth 1 or 2 gets it back unchanged. A request at depth 0 reuses
            // the same instance, lowers a to 0 and copies the values again.
            if (currentDepth >= cachedObject.a) {
                return (Account2) cachedObject.b;
            }
            unmanagedObject = (Account2) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // realmObject must be a RealmObjectProxy whose f7().e() is a Realm; otherwise one of the
        // two casts throws ClassCastException.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).f7().e();

        // Copies all 34 values into the new or cached Account2 through its setters, reading each
        // one through realmObject's getter in column order.
        unmanagedObject.setCard(realmObject.getCard());
        unmanagedObject.setAvailableBalance(realmObject.getAvailableBalance());
        unmanagedObject.setDescription(realmObject.getDescription());
        unmanagedObject.setAccountNumber(realmObject.getAccountNumber());
        unmanagedObject.setProduct(realmObject.getProduct());
        unmanagedObject.setSubProduct(realmObject.getSubProduct());
        unmanagedObject.setPendingReceipts(realmObject.getPendingReceipts());
        unmanagedObject.setPayroll(realmObject.getPayroll());
        unmanagedObject.setStatus(realmObject.getStatus());
        unmanagedObject.setRetainedBalance(realmObject.getRetainedBalance());
        unmanagedObject.setAlias(realmObject.getAlias());
        unmanagedObject.setQualifier(realmObject.getQualifier());
        unmanagedObject.setClabe(realmObject.getClabe());
        unmanagedObject.setCurrency(realmObject.getCurrency());
        // The primitive boolean pair is copied directly, while the two Boolean columns above can
        // carry null into the copy.
        unmanagedObject.setCheckAllowed(realmObject.isCheckAllowed());
        unmanagedObject.setHasCheck(realmObject.hasCheck());
        unmanagedObject.setAccountType(realmObject.getAccountType());
        unmanagedObject.setHolder(realmObject.getHolder());
        unmanagedObject.setSubQualifier(realmObject.getSubQualifier());
        unmanagedObject.setTitleProduct(realmObject.getTitleProduct());
        unmanagedObject.setBannerC(realmObject.getBannerC());
        unmanagedObject.setMaxAmount(realmObject.getMaxAmount());
        unmanagedObject.setMinAmount(realmObject.getMinAmount());
        unmanagedObject.setPurchaseAllow(realmObject.getPurchaseAllow());
        unmanagedObject.setForCollect(realmObject.getForCollect());
        unmanagedObject.setPurchaseAccumulated(realmObject.getPurchaseAccumulated());
        unmanagedObject.setNoHonoredAllowed(realmObject.getNoHonoredAllowed());
        unmanagedObject.setNoHonoredClient(realmObject.getNoHonoredClient());
        unmanagedObject.setDateUnlock(realmObject.getDateUnlock());
        unmanagedObject.setDateCollect(realmObject.getDateCollect());
        unmanagedObject.setParams(realmObject.getParams());
        unmanagedObject.setForeignAmount(realmObject.getForeignAmount());
        unmanagedObject.setSalesAccumulated(realmObject.getSalesAccumulated());
        unmanagedObject.setCurrencySalesAmount(realmObject.getCurrencySalesAmount());
        return unmanagedObject;
    }

    /**
     * Combines the realm's w() string, the table's q() name and the object key with the usual 17
     * and 31 scheme. equals also requires these three to match, so equal proxies always produce
     * the same hash. A null string contributes 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e().w();
        String tableName = proxyState.f().getTable().q();
        long rowIndex = proxyState.f().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: for key 5 the term is 5, and for key 4294967298
        // (0x100000002) it is 2 ^ 1 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class and share the realm's w() path, its F()
     * value, G's version ID, the table's q() name and the object key. Any other object, including
     * a plain Account2, is unequal because of the exact getClass check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        ObmeVia_account4_Account2RealmProxy aAccount2 = (ObmeVia_account4_Account2RealmProxy)o;

        final BaseRealm realm = proxyState.e();
        final BaseRealm otherRealm = aAccount2.proxyState.e();
        String path = realm.w();
        String otherPath = otherRealm.w();
        // Null-safe comparison: two null paths count as equal, but one null path and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.F() != otherRealm.F()) {
            return false;
        }
        // Version IDs are compared with equals, so proxies of the same row key whose realms report
        // different getVersionID() values are unequal.
        if (!realm.G.getVersionID().equals(otherRealm.G.getVersionID())) {
            return false;
        }

        String tableName = proxyState.f().getTable().q();
        String otherTableName = aAccount2.proxyState.f().getTable().q();
        // Table names are compared with the same null-safe rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Final test: the object keys, compared as longs.
        if (proxyState.f().getObjectKey() != aAccount2.proxyState.f().getObjectKey()) return false;

        return true;
    }

}
