/*
 * Binds AccountSummary objects to rows of a Realm table with 66 columns keyed by the integer
 * primary key id. Each getter and setter reads or writes one column of the row held in proxyState,
 * addressing it through column keys cached in AccountSummaryColumnInfo. A new proxy takes its
 * Realm, row and column keys from BaseRealm.objectContext, which the construction sites here set
 * before calling the constructor and clear afterwards. copyOrUpdate sends an object either to
 * copy, which creates a row through OsObjectBuilder, or to update, which rewrites a row found by
 * id; insertOrUpdate writes rows with native table calls and makes no proxies, and
 * createDetachedCopy fills a plain AccountSummary from a managed one. equals and hashCode identify
 * an instance by Realm path, table name and row key.
 */
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;

/**
 * Subclasses AccountSummary so a managed instance can go wherever the model type is expected, with
 * every accessor overridden to reach storage instead of Java fields. columnInfo and proxyState
 * stay null until realm$injectObjectContext runs, so no accessor may be called before then. After
 * that, each getter calls checkIfValid on the owning Realm before reading.
 */
@SuppressWarnings("all")
public class mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy extends AccountSummary
        implements RealmObjectProxy, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxyInterface {

    /**
     * Reads the required INTEGER column sectionManager. The cell holds a long, and the int cast
     * keeps only its low 32 bits, so a stored 4294967301 would come back as 5. checkIfValid runs
     * first, so a closed Realm or a call from another thread fails before the row is touched.
     */
    @Override
    public int getSectionManager() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.sectionManagerIndex);
    }

    /**
     * Writes sectionManager by one of two routes. While the proxy is under construction the write
     * goes through the row's Table, using the object key and a trailing true flag, and it is
     * skipped if the state is not loaded. Once construction is finished the Realm is checked and
     * the row's own setter is used. The int widens to long, so every int, including -3, is stored
     * exactly.
     */
    @Override
    public void setSectionManager(int value) {
        // proxyState counts as under construction until the constructor calls
        // setConstructionFinished, so this branch handles writes made while the object is still
        // being built.
        if (proxyState.isUnderConstruction()) {
            // A write tried before the state is loaded is dropped and never reaches the row.
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction the cell is addressed by table, column key and object key, not
            // through the row's setter.
            row.getTable().setLong(columnInfo.sectionManagerIndex, row.getObjectKey(), value, true);
        } else {
            // The Realm check happens only on the finished-object path; the construction branch
            // above does not check.
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sectionManagerIndex, value);
        }
    }

    /**
     * Stores the nullable DOUBLE column whose stored name is the lowercase pagopuntualdig, read
     * back by getPagoPuntualDig. null clears the cell on both the construction and the normal
     * path, and a value such as 150.0 is unboxed and written as a double.
     */
    @Override
    public void setPagoPuntualDig(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null Double cannot be unboxed for setDouble without a NullPointerException, so it
            // becomes an explicit null write on this nullable column.
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoPuntualDigIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pagoPuntualDigIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoPuntualDigIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.pagoPuntualDigIndex, value);
            }
        }
    }

    /**
     * Writes the nullable STRING column maxAmount. The text is stored as given, so "1500.00" stays
     * a string and is never parsed. null becomes a null cell, which getMaxAmount returns as null
     * and toString prints as null.
     */
    @Override
    public void setMaxAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.maxAmountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.maxAmountIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.maxAmountIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.maxAmountIndex, value);
            }
        }
    }

    /**
     * Sets the nullable STRING column titularAccount, which getTitularAccount2 reads through the
     * same titularAccountIndex key. When the proxy is under construction and not loaded the call
     * does nothing; otherwise null clears the cell and any other string replaces it.
     */
    @Override
    public void setTitularAccount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titularAccountIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titularAccountIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.titularAccountIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.titularAccountIndex, value);
            }
        }
    }

    /**
     * Returns the nullable DOUBLE column pagoNoGenerarIntereses, boxed as Double. isNull is tested
     * first because the primitive double from getDouble cannot carry a missing value. A cleared
     * cell therefore gives null, while a stored 0.0 stays a real zero.
     */
    @Override
    public Double getPagoNoGenerarIntereses2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoNoGenerarInteresesIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoNoGenerarInteresesIndex);
    }

    /**
     * Counterpart of getPagoNoGenerarIntereses2 on the same column key. Writing null then reading
     * gives null, and writing 99.5 then reading gives 99.5. copy, update and insertOrUpdate do not
     * call this setter; they fill the column through the builder or native calls.
     */
    @Override
    public void setPagoNoGenerarIntereses2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoNoGenerarInteresesIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pagoNoGenerarInteresesIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoNoGenerarInteresesIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.pagoNoGenerarInteresesIndex, value);
            }
        }
    }

    /**
     * Reads totalCapacityBalance with the null test first, as for the other Double columns. A null
     * cell returns null, and a stored 2000.0 returns Double 2000.0. The cast to double before
     * boxing leaves the value unchanged.
     */
    @Override
    public Double getTotalCapacityBalance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalCapacityBalanceIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalCapacityBalanceIndex);
    }

    /**
     * Reads the nullable STRING column stored as name, through nameIndex. A cell cleared with
     * setName3(null) comes back as null, and toString checks for that before appending.
     */
    @Override
    public String getName3() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Writes the name column. Under construction with an unloaded state the value is discarded.
     * Otherwise null clears the cell and a string such as "Savings" replaces it, after the Realm
     * has been validated on the finished-object path.
     */
    @Override
    public void setName3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
            }
        }
    }

    /**
     * Reads the nullable STRING column fechaCorte, which setFechaCorte writes. The value is
     * returned as stored text, with no parsing or format check.
     */
    @Override
    public String getFechaCorte2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fechaCorteIndex);
    }

    /**
     * Writes the nullable STRING column forCollect. The null branch calls setNull on the table
     * during construction and on the row afterwards, so both paths treat null the same way.
     */
    @Override
    public void setForCollect(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.forCollectIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.forCollectIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.forCollectIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.forCollectIndex, value);
            }
        }
    }

    /**
     * Reads forCollect back as a string or null. toString shows it as its {forCollect:...} entry
     * and prints null when the cell is empty.
     */
    @Override
    public String getForCollect() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.forCollectIndex);
    }

    /**
     * Reads the required BOOLEAN column permiteCheque. The schema marks it non-nullable, so a
     * primitive boolean is returned with no null test, unlike the Double and Integer getters.
     */
    @Override
    public boolean isPermiteCheque() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.permiteChequeIndex);
    }

    /**
     * statusPrioridad is the only nullable INTEGER column, so this setter takes Integer. null
     * writes a null cell, and a value such as 7 is unboxed and widened to long 7 for setLong.
     * getStatusPrioridad reverses this with a null test and an int cast.
     */
    @Override
    public void setStatusPrioridad(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statusPrioridadIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.statusPrioridadIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.statusPrioridadIndex);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.statusPrioridadIndex, value);
            }
        }
    }

    /**
     * Writes pagoRequerido, a nullable DOUBLE. setPagoRequerido2(320.4) stores 320.4, while
     * setPagoRequerido2(null) clears the cell so that getPagoRequerido2 later returns null.
     */
    @Override
    public void setPagoRequerido2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoRequeridoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pagoRequeridoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoRequeridoIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.pagoRequeridoIndex, value);
            }
        }
    }

    /**
     * Reads the nullable STRING column calificador, written by setCalificador2. Both go through
     * calificadorIndex, so both follow any key change that ColumnInfo copy makes.
     */
    @Override
    public String getCalificador2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.calificadorIndex);
    }

    /**
     * Reads dateCollect as text, with no date conversion. It returns the string last written by
     * setDateCollect2 or by one of the static write paths, or null.
     */
    @Override
    public String getDateCollect2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateCollectIndex);
    }

    /**
     * Reads the nullable pagoMinimo column. It returns null for a null cell and otherwise the
     * stored double, boxed, so 45.0 becomes Double 45.0. The null test must come before getDouble,
     * because a primitive double cannot stand for the missing value.
     */
    @Override
    public Double getPagoMinimo2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoMinimoIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoMinimoIndex);
    }

    /**
     * Returns the nullable STRING column diaDePago exactly as stored. Nothing checks its content,
     * so callers get what setDiaDePago or a static write path last put there, or null.
     */
    @Override
    public String getDiaDePago2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.diaDePagoIndex);
    }

    /**
     * Writes the DOUBLE column pagoPuntual. This column is separate from pagopuntualdig, which
     * setPagoPuntualDig writes through a different key. null clears the cell, and any other Double
     * is unboxed and stored.
     */
    @Override
    public void setPagoPuntual2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoPuntualIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pagoPuntualIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoPuntualIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.pagoPuntualIndex, value);
            }
        }
    }

    /**
     * Reads pagoPuntual with the null test first, so an unset cell gives null while a stored 0.0
     * gives Double 0.0.
     */
    @Override
    public Double getPagoPuntual2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoPuntualIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoPuntualIndex);
    }

    /**
     * Writes the nullable STRING column dateLegend, which getDateLegend2 reads back. During
     * construction with an unloaded state the value is dropped; otherwise null clears the cell.
     */
    @Override
    public void setDateLegend(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateLegendIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.dateLegendIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dateLegendIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.dateLegendIndex, value);
            }
        }
    }

    /**
     * Writes ahorroDigital, a nullable DOUBLE that getAhorroDigital2 reads. null goes in as a null
     * cell, because unboxing it for setDouble would throw NullPointerException.
     */
    @Override
    public void setAhorroDigital(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ahorroDigitalIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.ahorroDigitalIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ahorroDigitalIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.ahorroDigitalIndex, value);
            }
        }
    }

    /**
     * Updates pagoNormal. Once construction is finished each call checks the Realm first, so a
     * write on a closed Realm or from the wrong thread throws before it reaches the row.
     */
    @Override
    public void setPagoNormal2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoNormalIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pagoNormalIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoNormalIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.pagoNormalIndex, value);
            }
        }
    }

    /**
     * Reads dateLegend as stored text or null. toString prints it under the key dateLegend.
     */
    @Override
    public String getDateLegend2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateLegendIndex);
    }

    /**
     * Reads pagoRequerido. After setPagoRequerido2(320.4) it returns 320.4, and after
     * setPagoRequerido2(null) it returns null rather than a number.
     */
    @Override
    public Double getPagoRequerido2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoRequeridoIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoRequeridoIndex);
    }

    /**
     * Reads the required INTEGER column statusCredito and narrows it to int. A value written by
     * setStatusCredito always fits, but a stored long outside int range, such as 4294967298, would
     * come back as 2.
     */
    @Override
    public int getStatusCredito() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.statusCreditoIndex);
    }

    /**
     * Reads the nullable STRING column fechaProximoPago, which setFechaProximoPago writes. The
     * getter name carries a 2 suffix and the setter's does not, but both use
     * fechaProximoPagoIndex.
     */
    @Override
    public String getFechaProximoPago2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fechaProximoPagoIndex);
    }

    /**
     * Writes fechaProximoPago. null clears the cell and text is stored verbatim. Under
     * construction the write needs a loaded state, or it is silently ignored.
     */
    @Override
    public void setFechaProximoPago(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fechaProximoPagoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fechaProximoPagoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fechaProximoPagoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.fechaProximoPagoIndex, value);
            }
        }
    }

    /**
     * Reads totalTDCBalance. A null cell gives null; otherwise the double is boxed, so 1234.56
     * gives Double 1234.56.
     */
    @Override
    public Double getTotalTDCBalance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalTDCBalanceIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalTDCBalanceIndex);
    }

    /**
     * Writes the nullable STRING diaDePago. The construction path writes through the Table with
     * the object key, and the finished path validates the Realm and writes to the row.
     */
    @Override
    public void setDiaDePago(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.diaDePagoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.diaDePagoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.diaDePagoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.diaDePagoIndex, value);
            }
        }
    }

    /**
     * Writes pagoMinimo. setPagoMinimo2(null) clears it, and setPagoMinimo2(12.5) unboxes and
     * stores 12.5. The value is later read by getPagoMinimo2, copy, update and toString.
     */
    @Override
    public void setPagoMinimo2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoMinimoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.pagoMinimoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoMinimoIndex);
            } else {
                proxyState.getRow$realm().setDouble(columnInfo.pagoMinimoIndex, value);
            }
        }
    }

    /**
     * Writes the nullable STRING column stored as tittleProduct, spelled as it stands;
     * getTittleProduct reads the same key.
     */
    @Override
    public void setTittleProduct(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tittleProductIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.tittleProductIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.tittleProductIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.tittleProductIndex, value);
            }
        }
    }

    /**
     * Writes balance as a nullable STRING. The amount is stored as text, so "1,000.50" is kept
     * exactly as given and is never converted to a number here.
     */
    @Override
    public void setBalance(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.balanceIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.balanceIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.balanceIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.balanceIndex, value);
            }
        }
    }

    /**
     * Writes the nullable STRING column fechaCorte. getFechaCorte2 returns whatever this stored
     * last, including null.
     */
    @Override
    public void setFechaCorte(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fechaCorteIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fechaCorteIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.fechaCorteIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.fechaCorteIndex, value);
            }
        }
    }

    /**
     * Writes the required INTEGER column stored as type. An int has no null case, so this setter
     * has no setNull branch, and the value widens to long, so 3 is stored as 3.
     */
    @Override
    public void setType2(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.typeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.typeIndex, value);
        }
    }

    /**
     * Writes the nullable STRING column idProducto. This is an ordinary column; the table's
     * primary key is id, not this field.
     */
    @Override
    public void setIdProducto2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idProductoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.idProductoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idProductoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.idProductoIndex, value);
            }
        }
    }

    /**
     * Writes the nullable STRING column subproducto, read by getSubproducto2. The two method names
     * differ, but both use subproductoIndex.
     */
    @Override
    public void setSubproducto(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subproductoIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.subproductoIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.subproductoIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.subproductoIndex, value);
            }
        }
    }

    /**
     * Reads subproducto as text or null. copy and update pass it to builder.addString for the
     * subproducto column.
     */
    @Override
    public String getSubproducto2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subproductoIndex);
    }

    /**
     * Reads the nullable STRING column stored as CuentaCLABE with a capital C. The stored name
     * must keep that case wherever it is looked up by name, as in the ColumnInfo constructor and
     * the expected schema.
     */
    @Override
    public String getCuentaCLABE2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cuentaCLABEIndex);
    }

    /**
     * Writes the CuentaCLABE column. null clears it, and any other string is stored unchanged.
     * During construction without a loaded state the call has no effect.
     */
    @Override
    public void setCuentaCLABE2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cuentaCLABEIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cuentaCLABEIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.cuentaCLABEIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.cuentaCLABEIndex, value);
            }
        }
    }

    /**
     * Reads saldoDisponible as a nullable STRING. Any amount it holds comes back as the text that
     * was written.
     */
    @Override
    public String getSaldoDisponible2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.saldoDisponibleIndex);
    }

    /**
     * Writes the nullable STRING saldoDisponible, using the table-level write while under
     * construction and the checked row write afterwards.
     */
    @Override
    public void setSaldoDisponible2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.saldoDisponibleIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.saldoDisponibleIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.saldoDisponibleIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.saldoDisponibleIndex, value);
            }
        }
    }

    /**
     * Reads the required BOOLEAN column stored as isNomina. setNomina writes the same key, and
     * toString shows it as {isNomina:...}.
     */
    @Override
    public boolean isNomina2() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNominaIndex);
    }

    /**
     * Reads the required BOOLEAN tieneCheque. It cannot be null in the schema, so the primitive
     * comes back directly.
     */
    @Override
    public boolean isTieneCheque() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tieneChequeIndex);
    }

    /**
     * Writes tieneCheque. A primitive boolean has no null case, so the only branching is between
     * the construction route and the finished-object route.
     */
    @Override
    public void setTieneCheque(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.tieneChequeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.tieneChequeIndex, value);
        }
    }

    /**
     * Writes the required BOOLEAN permiteCheque, read by isPermiteCheque. The construction route
     * is skipped when the state is not loaded.
     */
    @Override
    public void setPermiteCheque(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.permiteChequeIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.permiteChequeIndex, value);
        }
    }

    /**
     * Holds the key of every AccountSummary column, resolved once from the schema so that
     * accessors address cells by key instead of by name. Proxies receive their instance through
     * the object context. copy lets a new set of keys be moved into an existing instance.
     */
    static final class AccountSummaryColumnInfo extends ColumnInfo {
        /**
         * Each field holds one column key. A field reads 0 by Java default until the constructor
         * assigns it, and only copy changes it afterwards.
         */
        long idIndex;
        long ammountIndex;
        long nameIndex;
        long balanceIndex;
        long messageIndex;
        long messagePayIndex;
        long tarjetaIndex;
        long accountNumIndex;
        long statusIndex;
        long isSocioPlusIndex;
        long isPaymentPlanIndex;
        long firstPositionIndex;
        long sectionManagerIndex;
        long typeIndex;
        long idProductoIndex;
        long subproductoIndex;
        /**
         * Key of the column stored as CuentaCLABE, with a capital C, unlike the field name.
         */
        long cuentaCLABEIndex;
        long saldoDisponibleIndex;
        long isNominaIndex;
        long tieneChequeIndex;
        long permiteChequeIndex;
        long calificadorIndex;
        long isReportoIndex;
        long titularAccountIndex;
        long subCalificadorIndex;
        long balanceCutIndex;
        long balanceNextPaymentIndex;
        long paymentNoInterestIndex;
        long totalNominaBalanceIndex;
        long totalCredimaxBalanceIndex;
        long totalTDCBalanceIndex;
        long totalCapacityBalanceIndex;
        long pagoMinimoIndex;
        long statusPrioridadIndex;
        long diaDePagoIndex;
        long fechaCorteIndex;
        long fechaProximoPagoIndex;
        long pagoPuntualIndex;
        long pagoNormalIndex;
        long pagoRequeridoIndex;
        long pagoLiquidarIndex;
        long pagoNoGenerarInteresesIndex;
        /**
         * Key of the column stored as pagopuntualdig, all in lower case.
         */
        long pagoPuntualDigIndex;
        long ahorroDigitalIndex;
        /**
         * Key of the column stored as getAhorroPagoPuntual. The stored name differs from this
         * field's name, so lookups by name must use that exact string.
         */
        long ahorroPagoPuntualIndex;
        long statusCreditoIndex;
        long statusPlanCredGeneralIndex;
        long tipoPeriodoIndex;
        long tittleProductIndex;
        long maxAmountIndex;
        long purchaseAllowIndex;
        long purchaseAcummulatIndex;
        long forCollectIndex;
        long banderaCIndex;
        long minimAmountIndex;
        long noHonradasPermitidasIndex;
        long noHonradasClienteIndex;
        long dateUnlockIndex;
        long dateCollectIndex;
        long paramsIndex;
        long montoDivisaIndex;
        long voucherIndex;
        long dateLegendIndex;
        long limitPaymentIndex;
        long ballotLegendIndex;
        long productIndex;

        /**
         * Looks up each column by its stored name in the AccountSummary object schema and records
         * the key it gets back. The names here must match those in createExpectedObjectSchema
         * exactly, including case, or the key will not refer to the intended column.
         */
        AccountSummaryColumnInfo(OsSchemaInfo schemaInfo) {
            // 66 is the number of columns registered below, equal to the 66 properties in
            // createExpectedObjectSchema.
            super(66);
            // The schema is fetched under the class name AccountSummary, the same name used when
            // the expected schema is built.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AccountSummary");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.ammountIndex = addColumnDetails("ammount", "ammount", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.balanceIndex = addColumnDetails("balance", "balance", objectSchemaInfo);
            this.messageIndex = addColumnDetails("message", "message", objectSchemaInfo);
            this.messagePayIndex = addColumnDetails("messagePay", "messagePay", objectSchemaInfo);
            this.tarjetaIndex = addColumnDetails("tarjeta", "tarjeta", objectSchemaInfo);
            this.accountNumIndex = addColumnDetails("accountNum", "accountNum", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.isSocioPlusIndex = addColumnDetails("isSocioPlus", "isSocioPlus", objectSchemaInfo);
            this.isPaymentPlanIndex = addColumnDetails("isPaymentPlan", "isPaymentPlan", objectSchemaInfo);
            this.firstPositionIndex = addColumnDetails("firstPosition", "firstPosition", objectSchemaInfo);
            this.sectionManagerIndex = addColumnDetails("sectionManager", "sectionManager", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.idProductoIndex = addColumnDetails("idProducto", "idProducto", objectSchemaInfo);
            this.subproductoIndex = addColumnDetails("subproducto", "subproducto", objectSchemaInfo);
            this.cuentaCLABEIndex = addColumnDetails("CuentaCLABE", "CuentaCLABE", objectSchemaInfo);
            this.saldoDisponibleIndex = addColumnDetails("saldoDisponible", "saldoDisponible", objectSchemaInfo);
            this.isNominaIndex = addColumnDetails("isNomina", "isNomina", objectSchemaInfo);
            this.tieneChequeIndex = addColumnDetails("tieneCheque", "tieneCheque", objectSchemaInfo);
            this.permiteChequeIndex = addColumnDetails("permiteCheque", "permiteCheque", objectSchemaInfo);
            this.calificadorIndex = addColumnDetails("calificador", "calificador", objectSchemaInfo);
            this.isReportoIndex = addColumnDetails("isReporto", "isReporto", objectSchemaInfo);
            this.titularAccountIndex = addColumnDetails("titularAccount", "titularAccount", objectSchemaInfo);
            this.subCalificadorIndex = addColumnDetails("subCalificador", "subCalificador", objectSchemaInfo);
            this.balanceCutIndex = addColumnDetails("balanceCut", "balanceCut", objectSchemaInfo);
            this.balanceNextPaymentIndex = addColumnDetails("balanceNextPayment", "balanceNextPayment", objectSchemaInfo);
            this.paymentNoInterestIndex = addColumnDetails("paymentNoInterest", "paymentNoInterest", objectSchemaInfo);
            this.totalNominaBalanceIndex = addColumnDetails("totalNominaBalance", "totalNominaBalance", objectSchemaInfo);
            this.totalCredimaxBalanceIndex = addColumnDetails("totalCredimaxBalance", "totalCredimaxBalance", objectSchemaInfo);
            this.totalTDCBalanceIndex = addColumnDetails("totalTDCBalance", "totalTDCBalance", objectSchemaInfo);
            this.totalCapacityBalanceIndex = addColumnDetails("totalCapacityBalance", "totalCapacityBalance", objectSchemaInfo);
            this.pagoMinimoIndex = addColumnDetails("pagoMinimo", "pagoMinimo", objectSchemaInfo);
            this.statusPrioridadIndex = addColumnDetails("statusPrioridad", "statusPrioridad", objectSchemaInfo);
            this.diaDePagoIndex = addColumnDetails("diaDePago", "diaDePago", objectSchemaInfo);
            this.fechaCorteIndex = addColumnDetails("fechaCorte", "fechaCorte", objectSchemaInfo);
            this.fechaProximoPagoIndex = addColumnDetails("fechaProximoPago", "fechaProximoPago", objectSchemaInfo);
            this.pagoPuntualIndex = addColumnDetails("pagoPuntual", "pagoPuntual", objectSchemaInfo);
            this.pagoNormalIndex = addColumnDetails("pagoNormal", "pagoNormal", objectSchemaInfo);
            this.pagoRequeridoIndex = addColumnDetails("pagoRequerido", "pagoRequerido", objectSchemaInfo);
            this.pagoLiquidarIndex = addColumnDetails("pagoLiquidar", "pagoLiquidar", objectSchemaInfo);
            this.pagoNoGenerarInteresesIndex = addColumnDetails("pagoNoGenerarIntereses", "pagoNoGenerarIntereses", objectSchemaInfo);
            this.pagoPuntualDigIndex = addColumnDetails("pagopuntualdig", "pagopuntualdig", objectSchemaInfo);
            this.ahorroDigitalIndex = addColumnDetails("ahorroDigital", "ahorroDigital", objectSchemaInfo);
            // Both names passed are getAhorroPagoPuntual, so ahorroPagoPuntualIndex ends up
            // holding that column's key.
            this.ahorroPagoPuntualIndex = addColumnDetails("getAhorroPagoPuntual", "getAhorroPagoPuntual", objectSchemaInfo);
            this.statusCreditoIndex = addColumnDetails("statusCredito", "statusCredito", objectSchemaInfo);
            this.statusPlanCredGeneralIndex = addColumnDetails("statusPlanCredGeneral", "statusPlanCredGeneral", objectSchemaInfo);
            this.tipoPeriodoIndex = addColumnDetails("tipoPeriodo", "tipoPeriodo", objectSchemaInfo);
            this.tittleProductIndex = addColumnDetails("tittleProduct", "tittleProduct", objectSchemaInfo);
            this.maxAmountIndex = addColumnDetails("maxAmount", "maxAmount", objectSchemaInfo);
            this.purchaseAllowIndex = addColumnDetails("purchaseAllow", "purchaseAllow", objectSchemaInfo);
            this.purchaseAcummulatIndex = addColumnDetails("purchaseAcummulat", "purchaseAcummulat", objectSchemaInfo);
            this.forCollectIndex = addColumnDetails("forCollect", "forCollect", objectSchemaInfo);
            this.banderaCIndex = addColumnDetails("banderaC", "banderaC", objectSchemaInfo);
            this.minimAmountIndex = addColumnDetails("minimAmount", "minimAmount", objectSchemaInfo);
            this.noHonradasPermitidasIndex = addColumnDetails("noHonradasPermitidas", "noHonradasPermitidas", objectSchemaInfo);
            this.noHonradasClienteIndex = addColumnDetails("noHonradasCliente", "noHonradasCliente", objectSchemaInfo);
            this.dateUnlockIndex = addColumnDetails("dateUnlock", "dateUnlock", objectSchemaInfo);
            this.dateCollectIndex = addColumnDetails("dateCollect", "dateCollect", objectSchemaInfo);
            this.paramsIndex = addColumnDetails("params", "params", objectSchemaInfo);
            this.montoDivisaIndex = addColumnDetails("montoDivisa", "montoDivisa", objectSchemaInfo);
            this.voucherIndex = addColumnDetails("voucher", "voucher", objectSchemaInfo);
            this.dateLegendIndex = addColumnDetails("dateLegend", "dateLegend", objectSchemaInfo);
            this.limitPaymentIndex = addColumnDetails("limitPayment", "limitPayment", objectSchemaInfo);
            this.ballotLegendIndex = addColumnDetails("ballotLegend", "ballotLegend", objectSchemaInfo);
            this.productIndex = addColumnDetails("product", "product", objectSchemaInfo);
        }

        /**
         * Moves all 66 keys from another AccountSummaryColumnInfo into this one. Both arguments
         * must be AccountSummaryColumnInfo, or the casts throw ClassCastException. A key added to
         * this class must also be added here, or a refreshed instance would keep its old value for
         * that column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AccountSummaryColumnInfo src = (AccountSummaryColumnInfo) rawSrc;
            final AccountSummaryColumnInfo dst = (AccountSummaryColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.ammountIndex = src.ammountIndex;
            dst.nameIndex = src.nameIndex;
            dst.balanceIndex = src.balanceIndex;
            dst.messageIndex = src.messageIndex;
            dst.messagePayIndex = src.messagePayIndex;
            dst.tarjetaIndex = src.tarjetaIndex;
            dst.accountNumIndex = src.accountNumIndex;
            dst.statusIndex = src.statusIndex;
            dst.isSocioPlusIndex = src.isSocioPlusIndex;
            dst.isPaymentPlanIndex = src.isPaymentPlanIndex;
            dst.firstPositionIndex = src.firstPositionIndex;
            dst.sectionManagerIndex = src.sectionManagerIndex;
            dst.typeIndex = src.typeIndex;
            dst.idProductoIndex = src.idProductoIndex;
            dst.subproductoIndex = src.subproductoIndex;
            dst.cuentaCLABEIndex = src.cuentaCLABEIndex;
            dst.saldoDisponibleIndex = src.saldoDisponibleIndex;
            dst.isNominaIndex = src.isNominaIndex;
            dst.tieneChequeIndex = src.tieneChequeIndex;
            dst.permiteChequeIndex = src.permiteChequeIndex;
            dst.calificadorIndex = src.calificadorIndex;
            dst.isReportoIndex = src.isReportoIndex;
            dst.titularAccountIndex = src.titularAccountIndex;
            dst.subCalificadorIndex = src.subCalificadorIndex;
            dst.balanceCutIndex = src.balanceCutIndex;
            dst.balanceNextPaymentIndex = src.balanceNextPaymentIndex;
            dst.paymentNoInterestIndex = src.paymentNoInterestIndex;
            dst.totalNominaBalanceIndex = src.totalNominaBalanceIndex;
            dst.totalCredimaxBalanceIndex = src.totalCredimaxBalanceIndex;
            dst.totalTDCBalanceIndex = src.totalTDCBalanceIndex;
            dst.totalCapacityBalanceIndex = src.totalCapacityBalanceIndex;
            dst.pagoMinimoIndex = src.pagoMinimoIndex;
            dst.statusPrioridadIndex = src.statusPrioridadIndex;
            dst.diaDePagoIndex = src.diaDePagoIndex;
            dst.fechaCorteIndex = src.fechaCorteIndex;
            dst.fechaProximoPagoIndex = src.fechaProximoPagoIndex;
            dst.pagoPuntualIndex = src.pagoPuntualIndex;
            dst.pagoNormalIndex = src.pagoNormalIndex;
            dst.pagoRequeridoIndex = src.pagoRequeridoIndex;
            dst.pagoLiquidarIndex = src.pagoLiquidarIndex;
            dst.pagoNoGenerarInteresesIndex = src.pagoNoGenerarInteresesIndex;
            dst.pagoPuntualDigIndex = src.pagoPuntualDigIndex;
            dst.ahorroDigitalIndex = src.ahorroDigitalIndex;
            dst.ahorroPagoPuntualIndex = src.ahorroPagoPuntualIndex;
            dst.statusCreditoIndex = src.statusCreditoIndex;
            dst.statusPlanCredGeneralIndex = src.statusPlanCredGeneralIndex;
            dst.tipoPeriodoIndex = src.tipoPeriodoIndex;
            dst.tittleProductIndex = src.tittleProductIndex;
            dst.maxAmountIndex = src.maxAmountIndex;
            dst.purchaseAllowIndex = src.purchaseAllowIndex;
            dst.purchaseAcummulatIndex = src.purchaseAcummulatIndex;
            dst.forCollectIndex = src.forCollectIndex;
            dst.banderaCIndex = src.banderaCIndex;
            dst.minimAmountIndex = src.minimAmountIndex;
            dst.noHonradasPermitidasIndex = src.noHonradasPermitidasIndex;
            dst.noHonradasClienteIndex = src.noHonradasClienteIndex;
            dst.dateUnlockIndex = src.dateUnlockIndex;
            dst.dateCollectIndex = src.dateCollectIndex;
            dst.paramsIndex = src.paramsIndex;
            dst.montoDivisaIndex = src.montoDivisaIndex;
            dst.voucherIndex = src.voucherIndex;
            dst.dateLegendIndex = src.dateLegendIndex;
            dst.limitPaymentIndex = src.limitPaymentIndex;
            dst.ballotLegendIndex = src.ballotLegendIndex;
            dst.productIndex = src.productIndex;
        }
    }

    /**
     * Built once when the class loads and handed to every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Column keys for this proxy's table, taken from the object context in
     * realm$injectObjectContext; null until then.
     */
    private AccountSummaryColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this instance. It is null until
     * realm$injectObjectContext runs, and once it is non-null further injection calls are ignored.
     */
    private ProxyState<AccountSummary> proxyState;

    /**
     * The body needs proxyState to be set already, so realm$injectObjectContext must have run
     * first. newProxyInstance and copyOrUpdate fill BaseRealm.objectContext before they call new.
     * Finishing construction here moves every setter from the table-level construction route to
     * the checked row route.
     */
    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column keys, default-value flag and excluded fields from
     * BaseRealm.objectContext into a fresh ProxyState. The context must hold this object's data at
     * that moment; a context left over from another construction would bind the proxy to the wrong
     * row.
     */
    @Override
    public void realm$injectObjectContext() {
        // Once proxyState exists, later calls return at once, so an existing binding is never
        // replaced.
        if (this.proxyState != null) {
            return;
        }
        // The context is filled with set and emptied with clear by the construction sites in this
        // class, and is read here in between.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AccountSummaryColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AccountSummary>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the nullable DOUBLE column stored as ammount, spelled as it stands. A null cell gives
     * null and a stored 10.0 gives Double 10.0.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getAmmount2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ammountIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ammountIndex);
    }

    /**
     * Writes ammount. The null branches return early instead of using else, so exactly one of
     * setNull or setDouble runs on each route.
     */
    @Override
    public void setAmmount2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ammountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.ammountIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ammountIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.ammountIndex, value);
        }
    }

    /**
     * Reads the nullable STRING balance. It is the getter paired with setBalance, and copy and
     * update read it for the builder.
     */
    @Override
    @SuppressWarnings("cast")
    public String getBalance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.balanceIndex);
    }

    /**
     * Reads the nullable STRING message, returning null when the cell was cleared.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMessage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.messageIndex);
    }

    /**
     * Writes message. During construction it needs a loaded state; afterwards it checks the Realm
     * first. null becomes a null cell on either route.
     */
    @Override
    public void setMessage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.messageIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.messageIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.messageIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.messageIndex, value);
        }
    }

    /**
     * Reads the nullable STRING messagePay as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMessagePay() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.messagePayIndex);
    }

    /**
     * Writes messagePay, with an early return after the null write so that setString is never
     * called with null.
     */
    @Override
    public void setMessagePay(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.messagePayIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.messagePayIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.messagePayIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.messagePayIndex, value);
        }
    }

    /**
     * Reads the nullable STRING accountNum. The matching setter is setAccountNum2, and both use
     * accountNumIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String getAccountNum() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountNumIndex);
    }

    /**
     * Writes accountNum. The text is stored unchanged, so leading zeros in "00123" are kept.
     */
    @Override
    public void setAccountNum2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accountNumIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.accountNumIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.accountNumIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.accountNumIndex, value);
        }
    }

    /**
     * Reads the required BOOLEAN column isReporto. Its setter is setIsReporto, and the primitive
     * needs no null test.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean isReporto2() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isReportoIndex);
    }

    /**
     * Writes isReporto. The construction route writes through the table only when the state is
     * loaded.
     */
    @Override
    public void setIsReporto(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isReportoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isReportoIndex, value);
        }
    }

    /**
     * Reads the nullable STRING balanceCut as text.
     */
    @Override
    @SuppressWarnings("cast")
    public String getBalanceCut() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.balanceCutIndex);
    }

    /**
     * Writes balanceCut. null clears the cell, and any string, numeric or not, is stored as is.
     */
    @Override
    public void setBalanceCut(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.balanceCutIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.balanceCutIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.balanceCutIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.balanceCutIndex, value);
        }
    }

    /**
     * Reads the nullable STRING balanceNextPayment.
     */
    @Override
    @SuppressWarnings("cast")
    public String getBalanceNextPayment() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.balanceNextPaymentIndex);
    }

    /**
     * Writes balanceNextPayment, with the usual construction and finished routes and an explicit
     * null write for null input.
     */
    @Override
    public void setBalanceNextPayment(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.balanceNextPaymentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.balanceNextPaymentIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.balanceNextPaymentIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.balanceNextPaymentIndex, value);
        }
    }

    /**
     * Reads the nullable DOUBLE totalNominaBalance. A null cell gives null rather than 0.0, so
     * callers can tell an empty cell from a zero.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getTotalNominaBalance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalNominaBalanceIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalNominaBalanceIndex);
    }

    /**
     * Writes totalNominaBalance. setTotalNominaBalance(0.0) stores zero and
     * setTotalNominaBalance(null) stores null, and getTotalNominaBalance tells the two apart.
     */
    @Override
    public void setTotalNominaBalance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalNominaBalanceIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.totalNominaBalanceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.totalNominaBalanceIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.totalNominaBalanceIndex, value);
        }
    }

    /**
     * Reads the nullable DOUBLE totalCredimaxBalance, with the null test ahead of getDouble.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getTotalCredimaxBalance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalCredimaxBalanceIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalCredimaxBalanceIndex);
    }

    /**
     * Writes totalCredimaxBalance. Under construction without a loaded state the value is dropped.
     */
    @Override
    public void setTotalCredimaxBalance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalCredimaxBalanceIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.totalCredimaxBalanceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.totalCredimaxBalanceIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.totalCredimaxBalanceIndex, value);
        }
    }

    /**
     * Writes the nullable DOUBLE totalTDCBalance, read by getTotalTDCBalance. null clears the cell
     * and 1234.56 is stored as 1234.56.
     */
    @Override
    public void setTotalTDCBalance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalTDCBalanceIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.totalTDCBalanceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.totalTDCBalanceIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.totalTDCBalanceIndex, value);
        }
    }

    /**
     * Writes totalCapacityBalance. After construction the Realm is validated before either setNull
     * or setDouble runs.
     */
    @Override
    public void setTotalCapacityBalance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalCapacityBalanceIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.totalCapacityBalanceIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.totalCapacityBalanceIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.totalCapacityBalanceIndex, value);
        }
    }

    /**
     * Reads the nullable DOUBLE pagoLiquidar; an empty cell gives null.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getPagoLiquidar2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoLiquidarIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoLiquidarIndex);
    }

    /**
     * Writes pagoLiquidar. The early returns after each null write keep setDouble from receiving a
     * null that would fail to unbox.
     */
    @Override
    public void setPagoLiquidar2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pagoLiquidarIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.pagoLiquidarIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.pagoLiquidarIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.pagoLiquidarIndex, value);
        }
    }

    /**
     * Reads the nullable DOUBLE montoDivisa, boxing the stored double, so 18.75 gives Double
     * 18.75.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getMontoDivisa2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.montoDivisaIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.montoDivisaIndex);
    }

    /**
     * Writes montoDivisa on whichever route matches the construction state.
     */
    @Override
    public void setMontoDivisa2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.montoDivisaIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.montoDivisaIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.montoDivisaIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.montoDivisaIndex, value);
        }
    }

    /**
     * Reads the nullable STRING voucher as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String getVoucher2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.voucherIndex);
    }

    /**
     * Writes voucher. null clears it and other text replaces it, after a Realm check once
     * construction is finished.
     */
    @Override
    public void setVoucher2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.voucherIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.voucherIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.voucherIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.voucherIndex, value);
        }
    }

    /**
     * Reads the nullable STRING limitPayment. The value is text, so no numeric range applies.
     */
    @Override
    @SuppressWarnings("cast")
    public String getLimitPayment2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.limitPaymentIndex);
    }

    /**
     * Writes limitPayment, following the same construction and null rules as the other String
     * setters.
     */
    @Override
    public void setLimitPayment2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.limitPaymentIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.limitPaymentIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.limitPaymentIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.limitPaymentIndex, value);
        }
    }

    /**
     * Reads the nullable STRING ballotLegend.
     */
    @Override
    @SuppressWarnings("cast")
    public String getBallotLegend() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ballotLegendIndex);
    }

    /**
     * Writes ballotLegend. The construction route ignores the call when the state is not loaded.
     */
    @Override
    public void setBallotLegend(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ballotLegendIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ballotLegendIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ballotLegendIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.ballotLegendIndex, value);
        }
    }

    /**
     * Reads the nullable STRING product, the last column in schema order.
     */
    @Override
    @SuppressWarnings("cast")
    public String getProduct() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIndex);
    }

    /**
     * Writes product. It is the last column that copy, update and both insertOrUpdate methods
     * fill.
     */
    @Override
    public void setProduct(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.productIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.productIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.productIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.productIndex, value);
        }
    }

    /**
     * Reads the primary key id. The column is a required INTEGER, so a plain long comes back with
     * no null test or narrowing.
     */
    @Override
    @SuppressWarnings("cast")
    public long getId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * On a finished object the call fails with RealmException whatever the value, because the id
     * is fixed once the row exists. During construction it does nothing; the id reaches the row
     * through the builder in copy or createRowWithPrimaryKey in insertOrUpdate, not through this
     * setter.
     */
    @Override
    public void setId(long value) {
        // The primary key is only written while the object is being built.
        if (!proxyState.isUnderConstruction()) {
            // The Realm check runs before the throw, so use of a closed Realm or use from the
            // wrong thread is reported as such.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Reads the required INTEGER firstPosition, narrowed from long to int by keeping the low 32
     * bits.
     */
    @Override
    @SuppressWarnings("cast")
    public int getFirstPosition() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.firstPositionIndex);
    }

    /**
     * Writes firstPosition. The int widens to long, so -1 is stored as -1 and reads back as -1.
     */
    @Override
    public void setFirstPosition(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.firstPositionIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.firstPositionIndex, value);
        }
    }

    /**
     * Reads the required INTEGER column stored as type and casts it to int; a long of 4294967299
     * would read back as 3.
     */
    @Override
    @SuppressWarnings("cast")
    public int getType2() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.typeIndex);
    }

    /**
     * Reads the nullable STRING idProducto, written by setIdProducto2.
     */
    @Override
    @SuppressWarnings("cast")
    public String getIdProducto2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idProductoIndex);
    }

    /**
     * Reads the nullable STRING tarjeta, returning null for a cleared cell.
     */
    @Override
    @SuppressWarnings("cast")
    public String getTarjeta2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tarjetaIndex);
    }

    /**
     * Writes tarjeta, using the table-level write during construction and the checked row write
     * after it.
     */
    @Override
    public void setTarjeta2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tarjetaIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tarjetaIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.tarjetaIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.tarjetaIndex, value);
        }
    }

    /**
     * Reads the required BOOLEAN column isSocioPlus, paired with setSocioPlus2.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean isSocioPlus2() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isSocioPlusIndex);
    }

    /**
     * Writes isSocioPlus. Booleans have no null branch, so true or false goes straight to
     * setBoolean.
     */
    @Override
    public void setSocioPlus2(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isSocioPlusIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isSocioPlusIndex, value);
        }
    }

    /**
     * Reads the nullable INTEGER statusPrioridad as Integer. A null cell gives null; otherwise the
     * long is cast to int and boxed, so a stored 7 gives Integer 7.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer getStatusPrioridad() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.statusPrioridadIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusPrioridadIndex);
    }

    /**
     * Reads the nullable DOUBLE pagoNormal, written by setPagoNormal2.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getPagoNormal2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoNormalIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoNormalIndex);
    }

    /**
     * Reads the required INTEGER statusPlanCredGeneral and narrows it to int. The setter's name
     * has no 2 suffix, but it uses the same key.
     */
    @Override
    @SuppressWarnings("cast")
    public int getStatusPlanCredGeneral2() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusPlanCredGeneralIndex);
    }

    /**
     * Writes statusPlanCredGeneral. An int always fits the long column, so nothing is lost on the
     * way in.
     */
    @Override
    public void setStatusPlanCredGeneral(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusPlanCredGeneralIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.statusPlanCredGeneralIndex, value);
        }
    }

    /**
     * Reads the required BOOLEAN column isPaymentPlan.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean isPaymentPlan() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPaymentPlanIndex);
    }

    /**
     * Writes isPaymentPlan on the route chosen by the construction state.
     */
    @Override
    public void setPaymentPlan(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPaymentPlanIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isPaymentPlanIndex, value);
        }
    }

    /**
     * Reads the nullable STRING tipoPeriodo, written by setTipoPeriodo.
     */
    @Override
    @SuppressWarnings("cast")
    public String getTipoPeriodo2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tipoPeriodoIndex);
    }

    /**
     * Writes tipoPeriodo. null clears the cell and text is stored unchanged.
     */
    @Override
    public void setTipoPeriodo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoPeriodoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tipoPeriodoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.tipoPeriodoIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.tipoPeriodoIndex, value);
        }
    }

    /**
     * Reads the nullable DOUBLE ahorroDigital, which setAhorroDigital writes.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getAhorroDigital2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ahorroDigitalIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ahorroDigitalIndex);
    }

    /**
     * Writes the column stored as getAhorroPagoPuntual through ahorroPagoPuntualIndex. null clears
     * it, and 5.5 stores 5.5.
     */
    @Override
    public void setAhorroPagoPuntual2(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ahorroPagoPuntualIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.ahorroPagoPuntualIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.ahorroPagoPuntualIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.ahorroPagoPuntualIndex, value);
        }
    }

    /**
     * Reads the getAhorroPagoPuntual column, with the null test so that an empty cell gives null.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getAhorroPagoPuntual2() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ahorroPagoPuntualIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ahorroPagoPuntualIndex);
    }

    /**
     * Writes the required BOOLEAN column isNomina, which isNomina2 reads.
     */
    @Override
    public void setNomina(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isNominaIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isNominaIndex, value);
        }
    }

    /**
     * Reads the nullable STRING banderaC.
     */
    @Override
    @SuppressWarnings("cast")
    public String getBanderaC2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.banderaCIndex);
    }

    /**
     * Writes banderaC. The usual early return after a null write keeps setString from receiving
     * null.
     */
    @Override
    public void setBanderaC2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.banderaCIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.banderaCIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.banderaCIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.banderaCIndex, value);
        }
    }

    /**
     * Reads the nullable STRING noHonradasPermitidas. Any count it holds is kept as text and is
     * not parsed here.
     */
    @Override
    @SuppressWarnings("cast")
    public String getNoHonradasPermitidas() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noHonradasPermitidasIndex);
    }

    /**
     * Writes noHonradasPermitidas as text or null.
     */
    @Override
    public void setNoHonradasPermitidas(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noHonradasPermitidasIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.noHonradasPermitidasIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.noHonradasPermitidasIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.noHonradasPermitidasIndex, value);
        }
    }

    /**
     * Reads the nullable STRING noHonradasCliente as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String getNoHonradasCliente() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noHonradasClienteIndex);
    }

    /**
     * Writes noHonradasCliente, needing a loaded state during construction and a valid Realm
     * afterwards.
     */
    @Override
    public void setNoHonradasCliente(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noHonradasClienteIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.noHonradasClienteIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.noHonradasClienteIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.noHonradasClienteIndex, value);
        }
    }

    /**
     * Reads the nullable STRING dateUnlock, with no date parsing.
     */
    @Override
    @SuppressWarnings("cast")
    public String getDateUnlock() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateUnlockIndex);
    }

    /**
     * Writes dateUnlock exactly as given, or clears it for null.
     */
    @Override
    public void setDateUnlock(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateUnlockIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateUnlockIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dateUnlockIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.dateUnlockIndex, value);
        }
    }

    /**
     * Writes dateCollect, which getDateCollect2 reads. null clears the cell.
     */
    @Override
    public void setDateCollect2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateCollectIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dateCollectIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.dateCollectIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.dateCollectIndex, value);
        }
    }

    /**
     * Reads the nullable STRING params as one stored value. Nothing here splits or decodes it.
     */
    @Override
    @SuppressWarnings("cast")
    public String getParams() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.paramsIndex);
    }

    /**
     * Writes params as a single text value, or clears it for null.
     */
    @Override
    public void setParams(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paramsIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.paramsIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.paramsIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.paramsIndex, value);
        }
    }

    /**
     * Reads the DOUBLE column stored as pagopuntualdig. It is nullable, so an empty cell gives
     * null.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getPagoPuntualDig() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pagoPuntualDigIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pagoPuntualDigIndex);
    }

    /**
     * Reads the nullable STRING maxAmount, which setMaxAmount writes.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMaxAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.maxAmountIndex);
    }

    /**
     * Writes calificador, which getCalificador2 reads. The construction route drops the value if
     * the state is not loaded.
     */
    @Override
    public void setCalificador2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.calificadorIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.calificadorIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.calificadorIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.calificadorIndex, value);
        }
    }

    /**
     * Reads the nullable STRING purchaseAllow.
     */
    @Override
    @SuppressWarnings("cast")
    public String getPurchaseAllow() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.purchaseAllowIndex);
    }

    /**
     * Writes purchaseAllow, choosing the table or the row route by construction state.
     */
    @Override
    public void setPurchaseAllow(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.purchaseAllowIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.purchaseAllowIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.purchaseAllowIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.purchaseAllowIndex, value);
        }
    }

    /**
     * Reads the nullable STRING column stored as purchaseAcummulat, spelled as it stands.
     */
    @Override
    @SuppressWarnings("cast")
    public String getPurchaseAcummulat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.purchaseAcummulatIndex);
    }

    /**
     * Writes purchaseAcummulat. null becomes a null cell, and any other string is stored verbatim.
     */
    @Override
    public void setPurchaseAcummulat(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.purchaseAcummulatIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.purchaseAcummulatIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.purchaseAcummulatIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.purchaseAcummulatIndex, value);
        }
    }

    /**
     * Reads the nullable DOUBLE paymentNoInterest. A cleared cell gives null and 0.0 gives Double
     * 0.0.
     */
    @Override
    @SuppressWarnings("cast")
    public Double getPaymentNoInterest() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.paymentNoInterestIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.paymentNoInterestIndex);
    }

    /**
     * Writes paymentNoInterest. null writes go through setNull, because a null Double cannot be
     * unboxed.
     */
    @Override
    public void setPaymentNoInterest(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paymentNoInterestIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.paymentNoInterestIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.paymentNoInterestIndex);
                return;
            }
            proxyState.getRow$realm().setDouble(columnInfo.paymentNoInterestIndex, value);
        }
    }

    /**
     * Reads the nullable STRING minimAmount as text.
     */
    @Override
    @SuppressWarnings("cast")
    public String getMinimAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.minimAmountIndex);
    }

    /**
     * Writes minimAmount as text, or clears it for null.
     */
    @Override
    public void setMinimAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.minimAmountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.minimAmountIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.minimAmountIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.minimAmountIndex, value);
        }
    }

    /**
     * Reads the nullable STRING tittleProduct, which setTittleProduct writes.
     */
    @Override
    @SuppressWarnings("cast")
    public String getTittleProduct() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tittleProductIndex);
    }

    /**
     * Reads the nullable STRING subCalificador. The setter is setSubCalificador, and both use the
     * same key.
     */
    @Override
    @SuppressWarnings("cast")
    public String getSubCalificador2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subCalificadorIndex);
    }

    /**
     * Writes subCalificador on the route that matches the construction state.
     */
    @Override
    public void setSubCalificador(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subCalificadorIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subCalificadorIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.subCalificadorIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.subCalificadorIndex, value);
        }
    }

    /**
     * Writes the required INTEGER statusCredito. The int widens to long, so getStatusCredito
     * returns exactly the value given here.
     */
    @Override
    public void setStatusCredito(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusCreditoIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.statusCreditoIndex, value);
        }
    }

    /**
     * Reads the nullable STRING titularAccount, written by setTitularAccount.
     */
    @Override
    @SuppressWarnings("cast")
    public String getTitularAccount2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titularAccountIndex);
    }

    /**
     * Reads the nullable STRING column stored as status, through statusIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String getStatus3() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusIndex);
    }

    /**
     * Writes status. null clears it, and other text replaces it after a Realm check once
     * construction is finished.
     */
    @Override
    public void setStatus3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.isLoaded()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.statusIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.statusIndex, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.statusIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.statusIndex, value);
        }
    }

    /**
     * Returns a managed AccountSummary for object in realm. The result is object itself, a proxy
     * already made for it earlier in this operation, a proxy for an existing row updated in place,
     * or a new copy. A row is matched by id only when update is true; with update false an
     * unmanaged object always goes to copy. cache maps each source object to its managed result,
     * so the same source passed twice yields one row.
     */
    public static AccountSummary copyOrUpdate(Realm realm, AccountSummaryColumnInfo columnInfo, AccountSummary object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Live proxies are checked first. Frozen ones skip this block and are treated like
        // unmanaged objects, so they are copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A proxy from a Realm on another thread is rejected instead of being read across
                // threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path means the object already lives in this Realm, so
                // it is returned without copying or updating.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation maps to the proxy made for it then.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AccountSummary) cachedRealmObject;
        }

        mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            Table table = realm.getTable(AccountSummary.class);
            // Looks up the row by primary key. findFirstLong gives -1 when no row has this id, so
            // if id 42 is absent the object goes to copy as a new row.
            long objKey = table.findFirstLong(columnInfo.idIndex, object.getId());
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                // The context is set only while the proxy for the found row is constructed. The
                // finally block clears it even if construction throws, so a stale context cannot
                // reach the next proxy built from it.
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.emptyList());
                    realmObject = new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy();
                    // Cached before update, so a repeat of this source later in the operation
                    // reuses this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        // canUpdate is true only when update was requested and a row with this id exists. That
        // path overwrites the row; the other path inserts a new one.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every column value of newObject and returns a proxy for it. All 66
     * values, id included, are added to one OsObjectBuilder and written by createNewObject in a
     * single step. The values are read through newObject's own getters.
     */
    public static AccountSummary copy(Realm realm, AccountSummaryColumnInfo columnInfo, AccountSummary newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier result if newObject was already copied in this operation, which
        // avoids a second row for the same source.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AccountSummary) cachedRealmObject;
        }

        Table table = realm.getTable(AccountSummary.class);
        // flags go to the builder, so the caller's import options apply to this write.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is added like any other column; createExpectedObjectSchema makes it the table's
        // primary key.
        builder.addInteger(columnInfo.idIndex, newObject.getId());
        builder.addDouble(columnInfo.ammountIndex, newObject.getAmmount2());
        builder.addString(columnInfo.nameIndex, newObject.getName3());
        builder.addString(columnInfo.balanceIndex, newObject.getBalance());
        builder.addString(columnInfo.messageIndex, newObject.getMessage());
        builder.addString(columnInfo.messagePayIndex, newObject.getMessagePay());
        builder.addString(columnInfo.tarjetaIndex, newObject.getTarjeta2());
        builder.addString(columnInfo.accountNumIndex, newObject.getAccountNum());
        builder.addString(columnInfo.statusIndex, newObject.getStatus3());
        builder.addBoolean(columnInfo.isSocioPlusIndex, newObject.isSocioPlus2());
        builder.addBoolean(columnInfo.isPaymentPlanIndex, newObject.isPaymentPlan());
        builder.addInteger(columnInfo.firstPositionIndex, newObject.getFirstPosition());
        builder.addInteger(columnInfo.sectionManagerIndex, newObject.getSectionManager());
        builder.addInteger(columnInfo.typeIndex, newObject.getType2());
        builder.addString(columnInfo.idProductoIndex, newObject.getIdProducto2());
        builder.addString(columnInfo.subproductoIndex, newObject.getSubproducto2());
        builder.addString(columnInfo.cuentaCLABEIndex, newObject.getCuentaCLABE2());
        builder.addString(columnInfo.saldoDisponibleIndex, newObject.getSaldoDisponible2());
        builder.addBoolean(columnInfo.isNominaIndex, newObject.isNomina2());
        builder.addBoolean(columnInfo.tieneChequeIndex, newObject.isTieneCheque());
        builder.addBoolean(columnInfo.permiteChequeIndex, newObject.isPermiteCheque());
        builder.addString(columnInfo.calificadorIndex, newObject.getCalificador2());
        builder.addBoolean(columnInfo.isReportoIndex, newObject.isReporto2());
        builder.addString(columnInfo.titularAccountIndex, newObject.getTitularAccount2());
        builder.addString(columnInfo.subCalificadorIndex, newObject.getSubCalificador2());
        builder.addString(columnInfo.balanceCutIndex, newObject.getBalanceCut());
        builder.addString(columnInfo.balanceNextPaymentIndex, newObject.getBalanceNextPayment());
        builder.addDouble(columnInfo.paymentNoInterestIndex, newObject.getPaymentNoInterest());
        builder.addDouble(columnInfo.totalNominaBalanceIndex, newObject.getTotalNominaBalance());
        builder.addDouble(columnInfo.totalCredimaxBalanceIndex, newObject.getTotalCredimaxBalance());
        builder.addDouble(columnInfo.totalTDCBalanceIndex, newObject.getTotalTDCBalance());
        builder.addDouble(columnInfo.totalCapacityBalanceIndex, newObject.getTotalCapacityBalance());
        builder.addDouble(columnInfo.pagoMinimoIndex, newObject.getPagoMinimo2());
        builder.addInteger(columnInfo.statusPrioridadIndex, newObject.getStatusPrioridad());
        builder.addString(columnInfo.diaDePagoIndex, newObject.getDiaDePago2());
        builder.addString(columnInfo.fechaCorteIndex, newObject.getFechaCorte2());
        builder.addString(columnInfo.fechaProximoPagoIndex, newObject.getFechaProximoPago2());
        builder.addDouble(columnInfo.pagoPuntualIndex, newObject.getPagoPuntual2());
        builder.addDouble(columnInfo.pagoNormalIndex, newObject.getPagoNormal2());
        builder.addDouble(columnInfo.pagoRequeridoIndex, newObject.getPagoRequerido2());
        builder.addDouble(columnInfo.pagoLiquidarIndex, newObject.getPagoLiquidar2());
        builder.addDouble(columnInfo.pagoNoGenerarInteresesIndex, newObject.getPagoNoGenerarIntereses2());
        builder.addDouble(columnInfo.pagoPuntualDigIndex, newObject.getPagoPuntualDig());
        builder.addDouble(columnInfo.ahorroDigitalIndex, newObject.getAhorroDigital2());
        builder.addDouble(columnInfo.ahorroPagoPuntualIndex, newObject.getAhorroPagoPuntual2());
        builder.addInteger(columnInfo.statusCreditoIndex, newObject.getStatusCredito());
        builder.addInteger(columnInfo.statusPlanCredGeneralIndex, newObject.getStatusPlanCredGeneral2());
        builder.addString(columnInfo.tipoPeriodoIndex, newObject.getTipoPeriodo2());
        builder.addString(columnInfo.tittleProductIndex, newObject.getTittleProduct());
        builder.addString(columnInfo.maxAmountIndex, newObject.getMaxAmount());
        builder.addString(columnInfo.purchaseAllowIndex, newObject.getPurchaseAllow());
        builder.addString(columnInfo.purchaseAcummulatIndex, newObject.getPurchaseAcummulat());
        builder.addString(columnInfo.forCollectIndex, newObject.getForCollect());
        builder.addString(columnInfo.banderaCIndex, newObject.getBanderaC2());
        builder.addString(columnInfo.minimAmountIndex, newObject.getMinimAmount());
        builder.addString(columnInfo.noHonradasPermitidasIndex, newObject.getNoHonradasPermitidas());
        builder.addString(columnInfo.noHonradasClienteIndex, newObject.getNoHonradasCliente());
        builder.addString(columnInfo.dateUnlockIndex, newObject.getDateUnlock());
        builder.addString(columnInfo.dateCollectIndex, newObject.getDateCollect2());
        builder.addString(columnInfo.paramsIndex, newObject.getParams());
        builder.addDouble(columnInfo.montoDivisaIndex, newObject.getMontoDivisa2());
        builder.addString(columnInfo.voucherIndex, newObject.getVoucher2());
        builder.addString(columnInfo.dateLegendIndex, newObject.getDateLegend2());
        builder.addString(columnInfo.limitPaymentIndex, newObject.getLimitPayment2());
        builder.addString(columnInfo.ballotLegendIndex, newObject.getBallotLegend());
        builder.addString(columnInfo.productIndex, newObject.getProduct());

        // newProxyInstance binds a new proxy to the row the builder has just created.
        mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded so that later references to newObject in this operation resolve to this row.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Builds an unmanaged AccountSummary holding the current values of a managed one. currentDepth
     * and maxDepth limit how deep copying goes. cache keeps, for each source object, the copy made
     * for it and the shallowest depth it was made at. Each of the 66 columns is read through the
     * source's getters and passed to the new object's setters.
     */
    @SuppressWarnings("cast")
    public static AccountSummary createDetachedCopy(AccountSummary realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for null input, no copy is made and null is returned; with
        // maxDepth 0, a call at depth 1 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AccountSummary unmanagedObject;
        // On first visit a fresh object is recorded with the current depth before its fields are
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new AccountSummary();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as is; one cached at depth 1
            // is returned unchanged for a request at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (AccountSummary) cachedObject.object;
            }
            // Reached now at a shallower depth than before, the existing copy is reused but
            // refilled, and its recorded depth is lowered, for example from 3 to 1.
            unmanagedObject = (AccountSummary) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        AccountSummary proxyRealm = (AccountSummary) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) proxyRealm).realmGet$proxyState().getRealm$realm();
        // Fields are copied in schema order. Each setter named here must be the partner of its
        // getter, for example setAccountNum2 for the value that getAccountNum reads.
        unmanagedObject.setId(proxyRealm.getId());
        unmanagedObject.setAmmount2(proxyRealm.getAmmount2());
        unmanagedObject.setName3(proxyRealm.getName3());
        unmanagedObject.setBalance(proxyRealm.getBalance());
        unmanagedObject.setMessage(proxyRealm.getMessage());
        unmanagedObject.setMessagePay(proxyRealm.getMessagePay());
        unmanagedObject.setTarjeta2(proxyRealm.getTarjeta2());
        unmanagedObject.setAccountNum2(proxyRealm.getAccountNum());
        unmanagedObject.setStatus3(proxyRealm.getStatus3());
        unmanagedObject.setSocioPlus2(proxyRealm.isSocioPlus2());
        unmanagedObject.setPaymentPlan(proxyRealm.isPaymentPlan());
        unmanagedObject.setFirstPosition(proxyRealm.getFirstPosition());
        unmanagedObject.setSectionManager(proxyRealm.getSectionManager());
        unmanagedObject.setType2(proxyRealm.getType2());
        unmanagedObject.setIdProducto2(proxyRealm.getIdProducto2());
        unmanagedObject.setSubproducto(proxyRealm.getSubproducto2());
        unmanagedObject.setCuentaCLABE2(proxyRealm.getCuentaCLABE2());
        unmanagedObject.setSaldoDisponible2(proxyRealm.getSaldoDisponible2());
        unmanagedObject.setNomina(proxyRealm.isNomina2());
        unmanagedObject.setTieneCheque(proxyRealm.isTieneCheque());
        unmanagedObject.setPermiteCheque(proxyRealm.isPermiteCheque());
        unmanagedObject.setCalificador2(proxyRealm.getCalificador2());
        unmanagedObject.setIsReporto(proxyRealm.isReporto2());
        unmanagedObject.setTitularAccount(proxyRealm.getTitularAccount2());
        unmanagedObject.setSubCalificador(proxyRealm.getSubCalificador2());
        unmanagedObject.setBalanceCut(proxyRealm.getBalanceCut());
        unmanagedObject.setBalanceNextPayment(proxyRealm.getBalanceNextPayment());
        unmanagedObject.setPaymentNoInterest(proxyRealm.getPaymentNoInterest());
        unmanagedObject.setTotalNominaBalance(proxyRealm.getTotalNominaBalance());
        unmanagedObject.setTotalCredimaxBalance(proxyRealm.getTotalCredimaxBalance());
        unmanagedObject.setTotalTDCBalance(proxyRealm.getTotalTDCBalance());
        unmanagedObject.setTotalCapacityBalance(proxyRealm.getTotalCapacityBalance());
        unmanagedObject.setPagoMinimo2(proxyRealm.getPagoMinimo2());
        unmanagedObject.setStatusPrioridad(proxyRealm.getStatusPrioridad());
        unmanagedObject.setDiaDePago(proxyRealm.getDiaDePago2());
        unmanagedObject.setFechaCorte(proxyRealm.getFechaCorte2());
        unmanagedObject.setFechaProximoPago(proxyRealm.getFechaProximoPago2());
        unmanagedObject.setPagoPuntual2(proxyRealm.getPagoPuntual2());
        unmanagedObject.setPagoNormal2(proxyRealm.getPagoNormal2());
        unmanagedObject.setPagoRequerido2(proxyRealm.getPagoRequerido2());
        unmanagedObject.setPagoLiquidar2(proxyRealm.getPagoLiquidar2());
        unmanagedObject.setPagoNoGenerarIntereses2(proxyRealm.getPagoNoGenerarIntereses2());
        unmanagedObject.setPagoPuntualDig(proxyRealm.getPagoPuntualDig());
        unmanagedObject.setAhorroDigital(proxyRealm.getAhorroDigital2());
        unmanagedObject.setAhorroPagoPuntual2(proxyRealm.getAhorroPagoPuntual2());
        unmanagedObject.setStatusCredito(proxyRealm.getStatusCredito());
        unmanagedObject.setStatusPlanCredGeneral(proxyRealm.getStatusPlanCredGeneral2());
        unmanagedObject.setTipoPeriodo(proxyRealm.getTipoPeriodo2());
        unmanagedObject.setTittleProduct(proxyRealm.getTittleProduct());
        unmanagedObject.setMaxAmount(proxyRealm.getMaxAmount());
        unmanagedObject.setPurchaseAllow(proxyRealm.getPurchaseAllow());
        unmanagedObject.setPurchaseAcummulat(proxyRealm.getPurchaseAcummulat());
        unmanagedObject.setForCollect(proxyRealm.getForCollect());
        unmanagedObject.setBanderaC2(proxyRealm.getBanderaC2());
        unmanagedObject.setMinimAmount(proxyRealm.getMinimAmount());
        unmanagedObject.setNoHonradasPermitidas(proxyRealm.getNoHonradasPermitidas());
        unmanagedObject.setNoHonradasCliente(proxyRealm.getNoHonradasCliente());
        unmanagedObject.setDateUnlock(proxyRealm.getDateUnlock());
        unmanagedObject.setDateCollect2(proxyRealm.getDateCollect2());
        unmanagedObject.setParams(proxyRealm.getParams());
        unmanagedObject.setMontoDivisa2(proxyRealm.getMontoDivisa2());
        unmanagedObject.setVoucher2(proxyRealm.getVoucher2());
        unmanagedObject.setDateLegend(proxyRealm.getDateLegend2());
        unmanagedObject.setLimitPayment2(proxyRealm.getLimitPayment2());
        unmanagedObject.setBallotLegend(proxyRealm.getBallotLegend());
        unmanagedObject.setProduct(proxyRealm.getProduct());
        return unmanagedObject;
    }

    /**
     * Writes every value from newObject onto the row behind realmObject and returns realmObject.
     * The builder receives all 66 columns, not only those that changed. copyOrUpdate calls this
     * only after it has found a row with the same id.
     */
    static AccountSummary update(Realm realm, AccountSummaryColumnInfo columnInfo, AccountSummary realmObject, AccountSummary newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        AccountSummary proxyObject = (AccountSummary) newObject;
        Table table = realm.getTable(AccountSummary.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is part of the value set, alongside the other 65 columns.
        builder.addInteger(columnInfo.idIndex, proxyObject.getId());
        builder.addDouble(columnInfo.ammountIndex, proxyObject.getAmmount2());
        builder.addString(columnInfo.nameIndex, proxyObject.getName3());
        builder.addString(columnInfo.balanceIndex, proxyObject.getBalance());
        builder.addString(columnInfo.messageIndex, proxyObject.getMessage());
        builder.addString(columnInfo.messagePayIndex, proxyObject.getMessagePay());
        builder.addString(columnInfo.tarjetaIndex, proxyObject.getTarjeta2());
        builder.addString(columnInfo.accountNumIndex, proxyObject.getAccountNum());
        builder.addString(columnInfo.statusIndex, proxyObject.getStatus3());
        builder.addBoolean(columnInfo.isSocioPlusIndex, proxyObject.isSocioPlus2());
        builder.addBoolean(columnInfo.isPaymentPlanIndex, proxyObject.isPaymentPlan());
        builder.addInteger(columnInfo.firstPositionIndex, proxyObject.getFirstPosition());
        builder.addInteger(columnInfo.sectionManagerIndex, proxyObject.getSectionManager());
        builder.addInteger(columnInfo.typeIndex, proxyObject.getType2());
        builder.addString(columnInfo.idProductoIndex, proxyObject.getIdProducto2());
        builder.addString(columnInfo.subproductoIndex, proxyObject.getSubproducto2());
        builder.addString(columnInfo.cuentaCLABEIndex, proxyObject.getCuentaCLABE2());
        builder.addString(columnInfo.saldoDisponibleIndex, proxyObject.getSaldoDisponible2());
        builder.addBoolean(columnInfo.isNominaIndex, proxyObject.isNomina2());
        builder.addBoolean(columnInfo.tieneChequeIndex, proxyObject.isTieneCheque());
        builder.addBoolean(columnInfo.permiteChequeIndex, proxyObject.isPermiteCheque());
        builder.addString(columnInfo.calificadorIndex, proxyObject.getCalificador2());
        builder.addBoolean(columnInfo.isReportoIndex, proxyObject.isReporto2());
        builder.addString(columnInfo.titularAccountIndex, proxyObject.getTitularAccount2());
        builder.addString(columnInfo.subCalificadorIndex, proxyObject.getSubCalificador2());
        builder.addString(columnInfo.balanceCutIndex, proxyObject.getBalanceCut());
        builder.addString(columnInfo.balanceNextPaymentIndex, proxyObject.getBalanceNextPayment());
        builder.addDouble(columnInfo.paymentNoInterestIndex, proxyObject.getPaymentNoInterest());
        builder.addDouble(columnInfo.totalNominaBalanceIndex, proxyObject.getTotalNominaBalance());
        builder.addDouble(columnInfo.totalCredimaxBalanceIndex, proxyObject.getTotalCredimaxBalance());
        builder.addDouble(columnInfo.totalTDCBalanceIndex, proxyObject.getTotalTDCBalance());
        builder.addDouble(columnInfo.totalCapacityBalanceIndex, proxyObject.getTotalCapacityBalance());
        builder.addDouble(columnInfo.pagoMinimoIndex, proxyObject.getPagoMinimo2());
        builder.addInteger(columnInfo.statusPrioridadIndex, proxyObject.getStatusPrioridad());
        builder.addString(columnInfo.diaDePagoIndex, proxyObject.getDiaDePago2());
        builder.addString(columnInfo.fechaCorteIndex, proxyObject.getFechaCorte2());
        builder.addString(columnInfo.fechaProximoPagoIndex, proxyObject.getFechaProximoPago2());
        builder.addDouble(columnInfo.pagoPuntualIndex, proxyObject.getPagoPuntual2());
        builder.addDouble(columnInfo.pagoNormalIndex, proxyObject.getPagoNormal2());
        builder.addDouble(columnInfo.pagoRequeridoIndex, proxyObject.getPagoRequerido2());
        builder.addDouble(columnInfo.pagoLiquidarIndex, proxyObject.getPagoLiquidar2());
        builder.addDouble(columnInfo.pagoNoGenerarInteresesIndex, proxyObject.getPagoNoGenerarIntereses2());
        builder.addDouble(columnInfo.pagoPuntualDigIndex, proxyObject.getPagoPuntualDig());
        builder.addDouble(columnInfo.ahorroDigitalIndex, proxyObject.getAhorroDigital2());
        builder.addDouble(columnInfo.ahorroPagoPuntualIndex, proxyObject.getAhorroPagoPuntual2());
        builder.addInteger(columnInfo.statusCreditoIndex, proxyObject.getStatusCredito());
        builder.addInteger(columnInfo.statusPlanCredGeneralIndex, proxyObject.getStatusPlanCredGeneral2());
        builder.addString(columnInfo.tipoPeriodoIndex, proxyObject.getTipoPeriodo2());
        builder.addString(columnInfo.tittleProductIndex, proxyObject.getTittleProduct());
        builder.addString(columnInfo.maxAmountIndex, proxyObject.getMaxAmount());
        builder.addString(columnInfo.purchaseAllowIndex, proxyObject.getPurchaseAllow());
        builder.addString(columnInfo.purchaseAcummulatIndex, proxyObject.getPurchaseAcummulat());
        builder.addString(columnInfo.forCollectIndex, proxyObject.getForCollect());
        builder.addString(columnInfo.banderaCIndex, proxyObject.getBanderaC2());
        builder.addString(columnInfo.minimAmountIndex, proxyObject.getMinimAmount());
        builder.addString(columnInfo.noHonradasPermitidasIndex, proxyObject.getNoHonradasPermitidas());
        builder.addString(columnInfo.noHonradasClienteIndex, proxyObject.getNoHonradasCliente());
        builder.addString(columnInfo.dateUnlockIndex, proxyObject.getDateUnlock());
        builder.addString(columnInfo.dateCollectIndex, proxyObject.getDateCollect2());
        builder.addString(columnInfo.paramsIndex, proxyObject.getParams());
        builder.addDouble(columnInfo.montoDivisaIndex, proxyObject.getMontoDivisa2());
        builder.addString(columnInfo.voucherIndex, proxyObject.getVoucher2());
        builder.addString(columnInfo.dateLegendIndex, proxyObject.getDateLegend2());
        builder.addString(columnInfo.limitPaymentIndex, proxyObject.getLimitPayment2());
        builder.addString(columnInfo.ballotLegendIndex, proxyObject.getBallotLegend());
        builder.addString(columnInfo.productIndex, proxyObject.getProduct());
        // updateExistingObject writes the collected values to the table; realmObject already
        // refers to the target row and is returned as the managed result.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Writes object into realm by primary key without creating a proxy, and returns the row's
     * object key. A row with the same id is reused; otherwise createRowWithPrimaryKey creates one.
     * Each remaining column is then written with a native call, and cache records the source
     * object against the row key.
     */
    public static long insertOrUpdate(Realm realm, AccountSummary object, Map<RealmModel, Long> cache) {
        // A live proxy already stored in this Realm file is not rewritten; its existing row key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AccountSummary.class);
        // The native table pointer and column keys are fetched once and reused for every column
        // write below.
        long tableNativePtr = table.getNativePtr();
        AccountSummaryColumnInfo columnInfo = (AccountSummaryColumnInfo) realm.getSchema().getColumnInfo(AccountSummary.class);
        long pkColumnKey = columnInfo.idIndex;
        long foundKey;
        if (Long.valueOf(object.getId()) != null) {
            // nativeFindFirstInt gives -1 when no row has this id.
            foundKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId());
        } else {
            foundKey = -1L;
        }
        // If id 7 is absent the lookup gives -1 and a new row keyed 7 is created; if it is
        // present, its key is used and that row is overwritten.
        long objKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, Long.valueOf(object.getId()))
                : foundKey;
        // The key is cached before any column is written.
        cache.put(object, objKey);
        // Each nullable column follows one rule: a non-null value is written, and a null becomes
        // an explicit null, so a value that is now null does not leave the old one in the row.
        Double ammountValue = object.getAmmount2();
        if (ammountValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ammountIndex, objKey, ammountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ammountIndex, objKey, false);
        }
        String nameValue = object.getName3();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
        }
        String balanceValue = object.getBalance();
        if (balanceValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.balanceIndex, objKey, balanceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.balanceIndex, objKey, false);
        }
        String messageValue = object.getMessage();
        if (messageValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, objKey, messageValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messageIndex, objKey, false);
        }
        String messagePayValue = object.getMessagePay();
        if (messagePayValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.messagePayIndex, objKey, messagePayValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.messagePayIndex, objKey, false);
        }
        String tarjetaValue = object.getTarjeta2();
        if (tarjetaValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tarjetaIndex, objKey, tarjetaValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tarjetaIndex, objKey, false);
        }
        String accountNumValue = object.getAccountNum();
        if (accountNumValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountNumIndex, objKey, accountNumValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountNumIndex, objKey, false);
        }
        String statusValue = object.getStatus3();
        if (statusValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, statusValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
        }
        // Primitive booleans and ints have no null case and are written directly. The trailing
        // false here differs from the true passed by the proxy's construction-time writes.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSocioPlusIndex, objKey, object.isSocioPlus2(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPaymentPlanIndex, objKey, object.isPaymentPlan(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.firstPositionIndex, objKey, object.getFirstPosition(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sectionManagerIndex, objKey, object.getSectionManager(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, objKey, object.getType2(), false);
        String idProductoValue = object.getIdProducto2();
        if (idProductoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idProductoIndex, objKey, idProductoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idProductoIndex, objKey, false);
        }
        String subproductoValue = object.getSubproducto2();
        if (subproductoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subproductoIndex, objKey, subproductoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subproductoIndex, objKey, false);
        }
        String cuentaCLABEValue = object.getCuentaCLABE2();
        if (cuentaCLABEValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, cuentaCLABEValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, false);
        }
        String saldoDisponibleValue = object.getSaldoDisponible2();
        if (saldoDisponibleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, saldoDisponibleValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominaIndex, objKey, object.isNomina2(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tieneChequeIndex, objKey, object.isTieneCheque(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.permiteChequeIndex, objKey, object.isPermiteCheque(), false);
        String calificadorValue = object.getCalificador2();
        if (calificadorValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.calificadorIndex, objKey, calificadorValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.calificadorIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReportoIndex, objKey, object.isReporto2(), false);
        String titularAccountValue = object.getTitularAccount2();
        if (titularAccountValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titularAccountIndex, objKey, titularAccountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titularAccountIndex, objKey, false);
        }
        String subCalificadorValue = object.getSubCalificador2();
        if (subCalificadorValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subCalificadorIndex, objKey, subCalificadorValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subCalificadorIndex, objKey, false);
        }
        String balanceCutValue = object.getBalanceCut();
        if (balanceCutValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.balanceCutIndex, objKey, balanceCutValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.balanceCutIndex, objKey, false);
        }
        String balanceNextPaymentValue = object.getBalanceNextPayment();
        if (balanceNextPaymentValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.balanceNextPaymentIndex, objKey, balanceNextPaymentValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.balanceNextPaymentIndex, objKey, false);
        }
        Double paymentNoInterestValue = object.getPaymentNoInterest();
        if (paymentNoInterestValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.paymentNoInterestIndex, objKey, paymentNoInterestValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paymentNoInterestIndex, objKey, false);
        }
        Double totalNominaBalanceValue = object.getTotalNominaBalance();
        if (totalNominaBalanceValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalNominaBalanceIndex, objKey, totalNominaBalanceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalNominaBalanceIndex, objKey, false);
        }
        Double totalCredimaxBalanceValue = object.getTotalCredimaxBalance();
        if (totalCredimaxBalanceValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalCredimaxBalanceIndex, objKey, totalCredimaxBalanceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalCredimaxBalanceIndex, objKey, false);
        }
        Double totalTDCBalanceValue = object.getTotalTDCBalance();
        if (totalTDCBalanceValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalTDCBalanceIndex, objKey, totalTDCBalanceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalTDCBalanceIndex, objKey, false);
        }
        Double totalCapacityBalanceValue = object.getTotalCapacityBalance();
        if (totalCapacityBalanceValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalCapacityBalanceIndex, objKey, totalCapacityBalanceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalCapacityBalanceIndex, objKey, false);
        }
        Double pagoMinimoValue = object.getPagoMinimo2();
        if (pagoMinimoValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoMinimoIndex, objKey, pagoMinimoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoMinimoIndex, objKey, false);
        }
        // statusPrioridad is read as a Number so longValue can widen it; 7 becomes 7L, and null
        // becomes a null cell.
        Number statusPrioridadValue = object.getStatusPrioridad();
        if (statusPrioridadValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.statusPrioridadIndex, objKey, statusPrioridadValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusPrioridadIndex, objKey, false);
        }
        String diaDePagoValue = object.getDiaDePago2();
        if (diaDePagoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.diaDePagoIndex, objKey, diaDePagoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diaDePagoIndex, objKey, false);
        }
        String fechaCorteValue = object.getFechaCorte2();
        if (fechaCorteValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaCorteIndex, objKey, fechaCorteValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaCorteIndex, objKey, false);
        }
        String fechaProximoPagoValue = object.getFechaProximoPago2();
        if (fechaProximoPagoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaProximoPagoIndex, objKey, fechaProximoPagoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaProximoPagoIndex, objKey, false);
        }
        Double pagoPuntualValue = object.getPagoPuntual2();
        if (pagoPuntualValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoPuntualIndex, objKey, pagoPuntualValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoPuntualIndex, objKey, false);
        }
        Double pagoNormalValue = object.getPagoNormal2();
        if (pagoNormalValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoNormalIndex, objKey, pagoNormalValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoNormalIndex, objKey, false);
        }
        Double pagoRequeridoValue = object.getPagoRequerido2();
        if (pagoRequeridoValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoRequeridoIndex, objKey, pagoRequeridoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoRequeridoIndex, objKey, false);
        }
        Double pagoLiquidarValue = object.getPagoLiquidar2();
        if (pagoLiquidarValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoLiquidarIndex, objKey, pagoLiquidarValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoLiquidarIndex, objKey, false);
        }
        Double pagoNoGenerarInteresesValue = object.getPagoNoGenerarIntereses2();
        if (pagoNoGenerarInteresesValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoNoGenerarInteresesIndex, objKey, pagoNoGenerarInteresesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoNoGenerarInteresesIndex, objKey, false);
        }
        Double pagoPuntualDigValue = object.getPagoPuntualDig();
        if (pagoPuntualDigValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.pagoPuntualDigIndex, objKey, pagoPuntualDigValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pagoPuntualDigIndex, objKey, false);
        }
        Double ahorroDigitalValue = object.getAhorroDigital2();
        if (ahorroDigitalValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ahorroDigitalIndex, objKey, ahorroDigitalValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ahorroDigitalIndex, objKey, false);
        }
        Double ahorroPagoPuntualValue = object.getAhorroPagoPuntual2();
        if (ahorroPagoPuntualValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ahorroPagoPuntualIndex, objKey, ahorroPagoPuntualValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ahorroPagoPuntualIndex, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusCreditoIndex, objKey, object.getStatusCredito(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusPlanCredGeneralIndex, objKey, object.getStatusPlanCredGeneral2(), false);
        String tipoPeriodoValue = object.getTipoPeriodo2();
        if (tipoPeriodoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoPeriodoIndex, objKey, tipoPeriodoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoPeriodoIndex, objKey, false);
        }
        String tittleProductValue = object.getTittleProduct();
        if (tittleProductValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tittleProductIndex, objKey, tittleProductValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tittleProductIndex, objKey, false);
        }
        String maxAmountValue = object.getMaxAmount();
        if (maxAmountValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.maxAmountIndex, objKey, maxAmountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.maxAmountIndex, objKey, false);
        }
        String purchaseAllowValue = object.getPurchaseAllow();
        if (purchaseAllowValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, purchaseAllowValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, false);
        }
        String purchaseAcummulatValue = object.getPurchaseAcummulat();
        if (purchaseAcummulatValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, purchaseAcummulatValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, false);
        }
        String forCollectValue = object.getForCollect();
        if (forCollectValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.forCollectIndex, objKey, forCollectValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.forCollectIndex, objKey, false);
        }
        String banderaCValue = object.getBanderaC2();
        if (banderaCValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.banderaCIndex, objKey, banderaCValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.banderaCIndex, objKey, false);
        }
        String minimAmountValue = object.getMinimAmount();
        if (minimAmountValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.minimAmountIndex, objKey, minimAmountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.minimAmountIndex, objKey, false);
        }
        String noHonradasPermitidasValue = object.getNoHonradasPermitidas();
        if (noHonradasPermitidasValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, noHonradasPermitidasValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, false);
        }
        String noHonradasClienteValue = object.getNoHonradasCliente();
        if (noHonradasClienteValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, noHonradasClienteValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, false);
        }
        String dateUnlockValue = object.getDateUnlock();
        if (dateUnlockValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateUnlockIndex, objKey, dateUnlockValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateUnlockIndex, objKey, false);
        }
        String dateCollectValue = object.getDateCollect2();
        if (dateCollectValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateCollectIndex, objKey, dateCollectValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateCollectIndex, objKey, false);
        }
        String paramsValue = object.getParams();
        if (paramsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.paramsIndex, objKey, paramsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paramsIndex, objKey, false);
        }
        Double montoDivisaValue = object.getMontoDivisa2();
        if (montoDivisaValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.montoDivisaIndex, objKey, montoDivisaValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.montoDivisaIndex, objKey, false);
        }
        String voucherValue = object.getVoucher2();
        if (voucherValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.voucherIndex, objKey, voucherValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.voucherIndex, objKey, false);
        }
        String dateLegendValue = object.getDateLegend2();
        if (dateLegendValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateLegendIndex, objKey, dateLegendValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateLegendIndex, objKey, false);
        }
        String limitPaymentValue = object.getLimitPayment2();
        if (limitPaymentValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.limitPaymentIndex, objKey, limitPaymentValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.limitPaymentIndex, objKey, false);
        }
        String ballotLegendValue = object.getBallotLegend();
        if (ballotLegendValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ballotLegendIndex, objKey, ballotLegendValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ballotLegendIndex, objKey, false);
        }
        String productValue = object.getProduct();
        if (productValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.productIndex, objKey, productValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.productIndex, objKey, false);
        }
        // The key returned refers to the row written, whether it was found or created.
        return objKey;
    }

    /**
     * Applies the same per-object logic as the single insertOrUpdate to each element of objects.
     * The table, native pointer and column keys are looked up once before the loop. Nothing is
     * returned; each object's row key is left in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AccountSummary.class);
        long tableNativePtr = table.getNativePtr();
        AccountSummaryColumnInfo columnInfo = (AccountSummaryColumnInfo) realm.getSchema().getColumnInfo(AccountSummary.class);
        long pkColumnKey = columnInfo.idIndex;
        while (objects.hasNext()) {
            AccountSummary object = (AccountSummary) objects.next();
            // An object already in cache, such as the same instance appearing twice in the
            // iterator, is written only the first time.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A managed object of this Realm only has its existing key recorded and is not
                // rewritten.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey;
            if (Long.valueOf(object.getId()) != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId());
            } else {
                objKey = -1L;
            }
            if (objKey == -1L) {
                // No row has this id yet, so one is created with it before the column writes.
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.getId());
            }
            // Cached before the writes, so later duplicates in the iterator are caught by the
            // check at the top of the loop.
            cache.put(object, objKey);
            Double ammountValue = object.getAmmount2();
            if (ammountValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.ammountIndex, objKey, ammountValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ammountIndex, objKey, false);
            }
            String nameValue = object.getName3();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, nameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
            }
            String balanceValue = object.getBalance();
            if (balanceValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.balanceIndex, objKey, balanceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.balanceIndex, objKey, false);
            }
            String messageValue = object.getMessage();
            if (messageValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.messageIndex, objKey, messageValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messageIndex, objKey, false);
            }
            String messagePayValue = object.getMessagePay();
            if (messagePayValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.messagePayIndex, objKey, messagePayValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.messagePayIndex, objKey, false);
            }
            String tarjetaValue = object.getTarjeta2();
            if (tarjetaValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tarjetaIndex, objKey, tarjetaValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tarjetaIndex, objKey, false);
            }
            String accountNumValue = object.getAccountNum();
            if (accountNumValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountNumIndex, objKey, accountNumValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountNumIndex, objKey, false);
            }
            String statusValue = object.getStatus3();
            if (statusValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, statusValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSocioPlusIndex, objKey, object.isSocioPlus2(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPaymentPlanIndex, objKey, object.isPaymentPlan(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.firstPositionIndex, objKey, object.getFirstPosition(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sectionManagerIndex, objKey, object.getSectionManager(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, objKey, object.getType2(), false);
            String idProductoValue = object.getIdProducto2();
            if (idProductoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idProductoIndex, objKey, idProductoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idProductoIndex, objKey, false);
            }
            String subproductoValue = object.getSubproducto2();
            if (subproductoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subproductoIndex, objKey, subproductoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subproductoIndex, objKey, false);
            }
            String cuentaCLABEValue = object.getCuentaCLABE2();
            if (cuentaCLABEValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, cuentaCLABEValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cuentaCLABEIndex, objKey, false);
            }
            String saldoDisponibleValue = object.getSaldoDisponible2();
            if (saldoDisponibleValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, saldoDisponibleValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.saldoDisponibleIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominaIndex, objKey, object.isNomina2(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tieneChequeIndex, objKey, object.isTieneCheque(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.permiteChequeIndex, objKey, object.isPermiteCheque(), false);
            String calificadorValue = object.getCalificador2();
            if (calificadorValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.calificadorIndex, objKey, calificadorValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.calificadorIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReportoIndex, objKey, object.isReporto2(), false);
            String titularAccountValue = object.getTitularAccount2();
            if (titularAccountValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titularAccountIndex, objKey, titularAccountValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titularAccountIndex, objKey, false);
            }
            String subCalificadorValue = object.getSubCalificador2();
            if (subCalificadorValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subCalificadorIndex, objKey, subCalificadorValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subCalificadorIndex, objKey, false);
            }
            String balanceCutValue = object.getBalanceCut();
            if (balanceCutValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.balanceCutIndex, objKey, balanceCutValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.balanceCutIndex, objKey, false);
            }
            String balanceNextPaymentValue = object.getBalanceNextPayment();
            if (balanceNextPaymentValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.balanceNextPaymentIndex, objKey, balanceNextPaymentValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.balanceNextPaymentIndex, objKey, false);
            }
            Double paymentNoInterestValue = object.getPaymentNoInterest();
            if (paymentNoInterestValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.paymentNoInterestIndex, objKey, paymentNoInterestValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.paymentNoInterestIndex, objKey, false);
            }
            Double totalNominaBalanceValue = object.getTotalNominaBalance();
            if (totalNominaBalanceValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.totalNominaBalanceIndex, objKey, totalNominaBalanceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalNominaBalanceIndex, objKey, false);
            }
            Double totalCredimaxBalanceValue = object.getTotalCredimaxBalance();
            if (totalCredimaxBalanceValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.totalCredimaxBalanceIndex, objKey, totalCredimaxBalanceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalCredimaxBalanceIndex, objKey, false);
            }
            Double totalTDCBalanceValue = object.getTotalTDCBalance();
            if (totalTDCBalanceValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.totalTDCBalanceIndex, objKey, totalTDCBalanceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalTDCBalanceIndex, objKey, false);
            }
            Double totalCapacityBalanceValue = object.getTotalCapacityBalance();
            if (totalCapacityBalanceValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.totalCapacityBalanceIndex, objKey, totalCapacityBalanceValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalCapacityBalanceIndex, objKey, false);
            }
            Double pagoMinimoValue = object.getPagoMinimo2();
            if (pagoMinimoValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoMinimoIndex, objKey, pagoMinimoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoMinimoIndex, objKey, false);
            }
            Number statusPrioridadValue = object.getStatusPrioridad();
            if (statusPrioridadValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.statusPrioridadIndex, objKey, statusPrioridadValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusPrioridadIndex, objKey, false);
            }
            String diaDePagoValue = object.getDiaDePago2();
            if (diaDePagoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.diaDePagoIndex, objKey, diaDePagoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.diaDePagoIndex, objKey, false);
            }
            String fechaCorteValue = object.getFechaCorte2();
            if (fechaCorteValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaCorteIndex, objKey, fechaCorteValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaCorteIndex, objKey, false);
            }
            String fechaProximoPagoValue = object.getFechaProximoPago2();
            if (fechaProximoPagoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaProximoPagoIndex, objKey, fechaProximoPagoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaProximoPagoIndex, objKey, false);
            }
            Double pagoPuntualValue = object.getPagoPuntual2();
            if (pagoPuntualValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoPuntualIndex, objKey, pagoPuntualValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoPuntualIndex, objKey, false);
            }
            Double pagoNormalValue = object.getPagoNormal2();
            if (pagoNormalValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoNormalIndex, objKey, pagoNormalValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoNormalIndex, objKey, false);
            }
            Double pagoRequeridoValue = object.getPagoRequerido2();
            if (pagoRequeridoValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoRequeridoIndex, objKey, pagoRequeridoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoRequeridoIndex, objKey, false);
            }
            Double pagoLiquidarValue = object.getPagoLiquidar2();
            if (pagoLiquidarValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoLiquidarIndex, objKey, pagoLiquidarValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoLiquidarIndex, objKey, false);
            }
            Double pagoNoGenerarInteresesValue = object.getPagoNoGenerarIntereses2();
            if (pagoNoGenerarInteresesValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoNoGenerarInteresesIndex, objKey, pagoNoGenerarInteresesValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoNoGenerarInteresesIndex, objKey, false);
            }
            Double pagoPuntualDigValue = object.getPagoPuntualDig();
            if (pagoPuntualDigValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.pagoPuntualDigIndex, objKey, pagoPuntualDigValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pagoPuntualDigIndex, objKey, false);
            }
            Double ahorroDigitalValue = object.getAhorroDigital2();
            if (ahorroDigitalValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.ahorroDigitalIndex, objKey, ahorroDigitalValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ahorroDigitalIndex, objKey, false);
            }
            Double ahorroPagoPuntualValue = object.getAhorroPagoPuntual2();
            if (ahorroPagoPuntualValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.ahorroPagoPuntualIndex, objKey, ahorroPagoPuntualValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ahorroPagoPuntualIndex, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusCreditoIndex, objKey, object.getStatusCredito(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.statusPlanCredGeneralIndex, objKey, object.getStatusPlanCredGeneral2(), false);
            String tipoPeriodoValue = object.getTipoPeriodo2();
            if (tipoPeriodoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoPeriodoIndex, objKey, tipoPeriodoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipoPeriodoIndex, objKey, false);
            }
            String tittleProductValue = object.getTittleProduct();
            if (tittleProductValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tittleProductIndex, objKey, tittleProductValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tittleProductIndex, objKey, false);
            }
            String maxAmountValue = object.getMaxAmount();
            if (maxAmountValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.maxAmountIndex, objKey, maxAmountValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.maxAmountIndex, objKey, false);
            }
            String purchaseAllowValue = object.getPurchaseAllow();
            if (purchaseAllowValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, purchaseAllowValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAllowIndex, objKey, false);
            }
            String purchaseAcummulatValue = object.getPurchaseAcummulat();
            if (purchaseAcummulatValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, purchaseAcummulatValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.purchaseAcummulatIndex, objKey, false);
            }
            String forCollectValue = object.getForCollect();
            if (forCollectValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.forCollectIndex, objKey, forCollectValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.forCollectIndex, objKey, false);
            }
            String banderaCValue = object.getBanderaC2();
            if (banderaCValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.banderaCIndex, objKey, banderaCValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.banderaCIndex, objKey, false);
            }
            String minimAmountValue = object.getMinimAmount();
            if (minimAmountValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.minimAmountIndex, objKey, minimAmountValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.minimAmountIndex, objKey, false);
            }
            String noHonradasPermitidasValue = object.getNoHonradasPermitidas();
            if (noHonradasPermitidasValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, noHonradasPermitidasValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasPermitidasIndex, objKey, false);
            }
            String noHonradasClienteValue = object.getNoHonradasCliente();
            if (noHonradasClienteValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, noHonradasClienteValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.noHonradasClienteIndex, objKey, false);
            }
            String dateUnlockValue = object.getDateUnlock();
            if (dateUnlockValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateUnlockIndex, objKey, dateUnlockValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateUnlockIndex, objKey, false);
            }
            String dateCollectValue = object.getDateCollect2();
            if (dateCollectValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateCollectIndex, objKey, dateCollectValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateCollectIndex, objKey, false);
            }
            String paramsValue = object.getParams();
            if (paramsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.paramsIndex, objKey, paramsValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.paramsIndex, objKey, false);
            }
            Double montoDivisaValue = object.getMontoDivisa2();
            if (montoDivisaValue != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.montoDivisaIndex, objKey, montoDivisaValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.montoDivisaIndex, objKey, false);
            }
            String voucherValue = object.getVoucher2();
            if (voucherValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.voucherIndex, objKey, voucherValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.voucherIndex, objKey, false);
            }
            String dateLegendValue = object.getDateLegend2();
            if (dateLegendValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateLegendIndex, objKey, dateLegendValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateLegendIndex, objKey, false);
            }
            String limitPaymentValue = object.getLimitPayment2();
            if (limitPaymentValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.limitPaymentIndex, objKey, limitPaymentValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.limitPaymentIndex, objKey, false);
            }
            String ballotLegendValue = object.getBallotLegend();
            if (ballotLegendValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ballotLegendIndex, objKey, ballotLegendValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ballotLegendIndex, objKey, false);
            }
            String productValue = object.getProduct();
            if (productValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.productIndex, objKey, productValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.productIndex, objKey, false);
            }
        }
    }

    /**
     * Creates a proxy bound to row. It places realm, row and the schema's column keys in the
     * object context, runs the constructor, which reads them back, and then clears the context.
     */
    static mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false and an empty excluded-field list are passed into the new
        // ProxyState.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AccountSummary.class), false, Collections.emptyList());
        mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy proxyObject = new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy();
        // Cleared right after construction, so the next proxy made from this context does not pick
        // up this row.
        objectContext.clear();
        return proxyObject;
    }

    /**
     * Lists every column as {name:value} inside AccountSummary = proxy[...], separated by commas
     * and using stored names such as CuentaCLABE and pagopuntualdig. For id 5 with no amount the
     * text begins AccountSummary = proxy[{id:5},{ammount:null},...
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so that none of the getters below runs on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AccountSummary = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ammount:");
        // A null value prints as the word null. Each nullable getter is called twice, once for the
        // test and once for the value.
        stringBuilder.append(getAmmount2() != null ? getAmmount2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName3() != null ? getName3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balance:");
        stringBuilder.append(getBalance() != null ? getBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(getMessage() != null ? getMessage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messagePay:");
        stringBuilder.append(getMessagePay() != null ? getMessagePay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tarjeta:");
        stringBuilder.append(getTarjeta2() != null ? getTarjeta2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountNum:");
        stringBuilder.append(getAccountNum() != null ? getAccountNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getStatus3() != null ? getStatus3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSocioPlus:");
        stringBuilder.append(isSocioPlus2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPaymentPlan:");
        stringBuilder.append(isPaymentPlan());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstPosition:");
        stringBuilder.append(getFirstPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sectionManager:");
        stringBuilder.append(getSectionManager());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idProducto:");
        stringBuilder.append(getIdProducto2() != null ? getIdProducto2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subproducto:");
        stringBuilder.append(getSubproducto2() != null ? getSubproducto2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{CuentaCLABE:");
        stringBuilder.append(getCuentaCLABE2() != null ? getCuentaCLABE2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoDisponible:");
        stringBuilder.append(getSaldoDisponible2() != null ? getSaldoDisponible2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNomina:");
        stringBuilder.append(isNomina2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tieneCheque:");
        stringBuilder.append(isTieneCheque());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{permiteCheque:");
        stringBuilder.append(isPermiteCheque());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{calificador:");
        stringBuilder.append(getCalificador2() != null ? getCalificador2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isReporto:");
        stringBuilder.append(isReporto2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titularAccount:");
        stringBuilder.append(getTitularAccount2() != null ? getTitularAccount2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subCalificador:");
        stringBuilder.append(getSubCalificador2() != null ? getSubCalificador2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balanceCut:");
        stringBuilder.append(getBalanceCut() != null ? getBalanceCut() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{balanceNextPayment:");
        stringBuilder.append(getBalanceNextPayment() != null ? getBalanceNextPayment() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentNoInterest:");
        stringBuilder.append(getPaymentNoInterest() != null ? getPaymentNoInterest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalNominaBalance:");
        stringBuilder.append(getTotalNominaBalance() != null ? getTotalNominaBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCredimaxBalance:");
        stringBuilder.append(getTotalCredimaxBalance() != null ? getTotalCredimaxBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalTDCBalance:");
        stringBuilder.append(getTotalTDCBalance() != null ? getTotalTDCBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalCapacityBalance:");
        stringBuilder.append(getTotalCapacityBalance() != null ? getTotalCapacityBalance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoMinimo:");
        stringBuilder.append(getPagoMinimo2() != null ? getPagoMinimo2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusPrioridad:");
        stringBuilder.append(getStatusPrioridad() != null ? getStatusPrioridad() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{diaDePago:");
        stringBuilder.append(getDiaDePago2() != null ? getDiaDePago2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaCorte:");
        stringBuilder.append(getFechaCorte2() != null ? getFechaCorte2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaProximoPago:");
        stringBuilder.append(getFechaProximoPago2() != null ? getFechaProximoPago2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoPuntual:");
        stringBuilder.append(getPagoPuntual2() != null ? getPagoPuntual2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoNormal:");
        stringBuilder.append(getPagoNormal2() != null ? getPagoNormal2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoRequerido:");
        stringBuilder.append(getPagoRequerido2() != null ? getPagoRequerido2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoLiquidar:");
        stringBuilder.append(getPagoLiquidar2() != null ? getPagoLiquidar2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pagoNoGenerarIntereses:");
        stringBuilder.append(getPagoNoGenerarIntereses2() != null ? getPagoNoGenerarIntereses2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        // The label uses the stored lowercase name pagopuntualdig, not the getter's name.
        stringBuilder.append("{pagopuntualdig:");
        stringBuilder.append(getPagoPuntualDig() != null ? getPagoPuntualDig() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ahorroDigital:");
        stringBuilder.append(getAhorroDigital2() != null ? getAhorroDigital2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        // The label is the stored column name getAhorroPagoPuntual.
        stringBuilder.append("{getAhorroPagoPuntual:");
        stringBuilder.append(getAhorroPagoPuntual2() != null ? getAhorroPagoPuntual2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusCredito:");
        stringBuilder.append(getStatusCredito());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{statusPlanCredGeneral:");
        stringBuilder.append(getStatusPlanCredGeneral2());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoPeriodo:");
        stringBuilder.append(getTipoPeriodo2() != null ? getTipoPeriodo2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tittleProduct:");
        stringBuilder.append(getTittleProduct() != null ? getTittleProduct() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxAmount:");
        stringBuilder.append(getMaxAmount() != null ? getMaxAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseAllow:");
        stringBuilder.append(getPurchaseAllow() != null ? getPurchaseAllow() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchaseAcummulat:");
        stringBuilder.append(getPurchaseAcummulat() != null ? getPurchaseAcummulat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{forCollect:");
        stringBuilder.append(getForCollect() != null ? getForCollect() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{banderaC:");
        stringBuilder.append(getBanderaC2() != null ? getBanderaC2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimAmount:");
        stringBuilder.append(getMinimAmount() != null ? getMinimAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noHonradasPermitidas:");
        stringBuilder.append(getNoHonradasPermitidas() != null ? getNoHonradasPermitidas() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noHonradasCliente:");
        stringBuilder.append(getNoHonradasCliente() != null ? getNoHonradasCliente() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateUnlock:");
        stringBuilder.append(getDateUnlock() != null ? getDateUnlock() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateCollect:");
        stringBuilder.append(getDateCollect2() != null ? getDateCollect2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{params:");
        stringBuilder.append(getParams() != null ? getParams() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{montoDivisa:");
        stringBuilder.append(getMontoDivisa2() != null ? getMontoDivisa2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{voucher:");
        stringBuilder.append(getVoucher2() != null ? getVoucher2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateLegend:");
        stringBuilder.append(getDateLegend2() != null ? getDateLegend2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{limitPayment:");
        stringBuilder.append(getLimitPayment2() != null ? getLimitPayment2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ballotLegend:");
        stringBuilder.append(getBallotLegend() != null ? getBallotLegend() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        stringBuilder.append(getProduct() != null ? getProduct() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives callers such as copyOrUpdate and insertOrUpdate this instance's state, which they read
     * to see whether the object is already stored and where; it is null before injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row key with the usual 17 and 31 multipliers.
     * Proxies for the same row in the same file hash alike even when their versions differ, though
     * equals also compares versions. No Realm validity check is made here.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves; key 5 contributes 5, and key
        // 4294967296 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class, their Realms share path, frozen state
     * and version, and they point at the same table and object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exact class equality, so an unmanaged AccountSummary never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy aAccountSummary = (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aAccountSummary.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version IDs must match as well, so the same row seen from two snapshots compares
        // unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAccountSummary.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Finally the row keys must match.
        if (proxyState.getRow$realm().getObjectKey() != aAccountSummary.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Describes AccountSummary as 66 persisted properties and no computed ones, each with a name,
     * a type and three flags; getExpectedObjectSchemaInfo hands out the result.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchema() {
        // The arguments give 66 persisted properties and 0 computed ones. The class name must
        // match the one used in AccountSummaryColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "AccountSummary", false, 66, 0);
        // The three flags are primary key, indexed and required; id is the only property marked as
        // primary key, and it is also required.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, true);
        // Nullable Double and String fields such as ammount are declared not required, so their
        // cells may hold null.
        builder.addPersistedProperty("", "ammount", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "balance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "message", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "messagePay", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tarjeta", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "accountNum", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "status", RealmFieldType.STRING, false, false, false);
        // Primitive boolean and int fields are declared required, which is why their getters have
        // no null test.
        builder.addPersistedProperty("", "isSocioPlus", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isPaymentPlan", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "firstPosition", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "sectionManager", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "idProducto", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subproducto", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "CuentaCLABE", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "saldoDisponible", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isNomina", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "tieneCheque", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "permiteCheque", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "calificador", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isReporto", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "titularAccount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subCalificador", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "balanceCut", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "balanceNextPayment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "paymentNoInterest", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalNominaBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalCredimaxBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalTDCBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "totalCapacityBalance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoMinimo", RealmFieldType.DOUBLE, false, false, false);
        // statusPrioridad is the one INTEGER declared not required, which matches its Integer
        // getter and setter.
        builder.addPersistedProperty("", "statusPrioridad", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "diaDePago", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaCorte", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaProximoPago", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "pagoPuntual", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoNormal", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoRequerido", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoLiquidar", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagoNoGenerarIntereses", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "pagopuntualdig", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "ahorroDigital", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "getAhorroPagoPuntual", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "statusCredito", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "statusPlanCredGeneral", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "tipoPeriodo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tittleProduct", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "maxAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "purchaseAllow", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "purchaseAcummulat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "forCollect", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "banderaC", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "minimAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "noHonradasPermitidas", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "noHonradasCliente", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dateUnlock", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dateCollect", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "params", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "montoDivisa", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "voucher", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "dateLegend", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "limitPayment", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ballotLegend", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "product", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single schema built when the class loads.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new key set for the given schema, looking up every column again on each call.
     */
    public static AccountSummaryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountSummaryColumnInfo(schemaInfo);
    }
}
