/*
 * Binds the PensionSavings model to the Realm table named SaldosAfore, which has ten nullable
 * string columns. The pieces are a holder for column keys resolved from the schema, getters and
 * setters that read and write the wrapped row, and static helpers that insert unmanaged objects,
 * copy them into a Realm or detach managed ones. An instance works only through proxyState.
 * realm$injectObjectContext fills proxyState from the thread's object context, which
 * newProxyInstance sets just before construction and clears right after. The insert, copy and
 * detach helpers each take a cache map, so a source object met again in the same call chain is not
 * written twice.
 */
package io.realm;

import ObmeVia.account4.PensionSavings;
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
 * Managed view of one PensionSavings row. It extends the model so callers can use it in place of a
 * plain instance, but it overrides every getter and setter so that values are read from and
 * written to the table row.
 */
public class SaldosAforeRealmProxy extends PensionSavings implements RealmObjectProxy, SaldosAforeRealmInterface {

    /**
     * Holds the ten column keys of the SaldosAfore table, looked up once by column name so the
     * accessors can address columns without a name lookup on each call.
     */
    static final class PensionSavingsColumnInfo extends ColumnInfo {
        long nssIndex;
        long totalVejezIndex;
        long totalAhorroIndex;
        long totalAhorroPendienteIndex;
        long totalViviendaIndex;
        long descVejezIndex;
        long descAhorroIndex;
        long descAhorroPendienteIndex;
        long descViviendaIndex;
        long saldoTotalIndex;

        /**
         * Resolves each key from the schema entry named SaldosAfore. super(10) sizes the base
         * class for the ten columns added below, and each addColumnDetails call returns the key
         * stored in the matching field.
         */
        PensionSavingsColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SaldosAfore");
            this.nssIndex = addColumnDetails("nss", "nss", objectSchemaInfo);
            this.totalVejezIndex = addColumnDetails("totalVejez", "totalVejez", objectSchemaInfo);
            this.totalAhorroIndex = addColumnDetails("totalAhorro", "totalAhorro", objectSchemaInfo);
            this.totalAhorroPendienteIndex = addColumnDetails("totalAhorroPendiente", "totalAhorroPendiente", objectSchemaInfo);
            this.totalViviendaIndex = addColumnDetails("totalVivienda", "totalVivienda", objectSchemaInfo);
            this.descVejezIndex = addColumnDetails("descVejez", "descVejez", objectSchemaInfo);
            this.descAhorroIndex = addColumnDetails("descAhorro", "descAhorro", objectSchemaInfo);
            this.descAhorroPendienteIndex = addColumnDetails("descAhorroPendiente", "descAhorroPendiente", objectSchemaInfo);
            this.descViviendaIndex = addColumnDetails("descVivienda", "descVivienda", objectSchemaInfo);
            this.saldoTotalIndex = addColumnDetails("saldoTotal", "saldoTotal", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the one in src, so one holder can take on the keys of
         * another. A column added to the constructor must also be added here, or its key is never
         * carried over.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            final PensionSavingsColumnInfo src2 = (PensionSavingsColumnInfo) src;
            final PensionSavingsColumnInfo dst2 = (PensionSavingsColumnInfo) dst;
            dst2.nssIndex = src2.nssIndex;
            dst2.totalVejezIndex = src2.totalVejezIndex;
            dst2.totalAhorroIndex = src2.totalAhorroIndex;
            dst2.totalAhorroPendienteIndex = src2.totalAhorroPendienteIndex;
            dst2.totalViviendaIndex = src2.totalViviendaIndex;
            dst2.descVejezIndex = src2.descVejezIndex;
            dst2.descAhorroIndex = src2.descAhorroIndex;
            dst2.descAhorroPendienteIndex = src2.descAhorroPendienteIndex;
            dst2.descViviendaIndex = src2.descViviendaIndex;
            dst2.saldoTotalIndex = src2.saldoTotalIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo as the table
     * shape this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this instance, taken from the object context in realm$injectObjectContext.
     * Null until that runs.
     */
    private PensionSavingsColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this instance. Every getter and setter reads through
     * it, so it must be set before any accessor runs.
     */
    private ProxyState<PensionSavings> proxyState;

    /**
     * Marks construction as finished, which moves every setter from the construction path to the
     * checked path. newProxyInstance fills the thread's object context before calling this, so
     * that proxyState can be built from it.
     */
    SaldosAforeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column keys, default-value flag and excluded fields out of the
     * thread-local object context. It returns at once if proxyState already exists, so a second
     * call cannot swap the row under an existing instance.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PensionSavingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PensionSavings>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * checkIfValid runs first, so a read on a closed or otherwise unusable Realm fails before it
     * touches the row. A null cell comes back as null.
     */
    @Override
    public String getNss() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nssIndex);
    }

    /**
     * Has two paths. While the object is still under construction, the write goes straight to the
     * table and is dropped entirely when the context refuses default values, which
     * newProxyInstance always does. After construction, the Realm is checked first and then the
     * row is written. A null value clears the cell in both paths instead of storing a string.
     */
    @Override
    public void setNss(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                // During construction, null is written through the table using the row's object
                // key rather than through the Row's own setter.
                row.getTable().setNull(columnInfo.nssIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nssIndex, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction, checkIfValid runs before any write, so a closed or invalid Realm
        // fails here and not in the row.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nssIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.nssIndex, value);
    }

    @Override
    public String getTotalVejez() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.totalVejezIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the totalVejez column.
     */
    @Override
    public void setTotalVejez(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalVejezIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.totalVejezIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.totalVejezIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.totalVejezIndex, value);
    }

    @Override
    public String getTotalAhorro() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.totalAhorroIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the totalAhorro column.
     */
    @Override
    public void setTotalAhorro(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalAhorroIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.totalAhorroIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.totalAhorroIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.totalAhorroIndex, value);
    }

    @Override
    public String getTotalAhorroPendiente() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.totalAhorroPendienteIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the totalAhorroPendiente column.
     */
    @Override
    public void setTotalAhorroPendiente(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalAhorroPendienteIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.totalAhorroPendienteIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.totalAhorroPendienteIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.totalAhorroPendienteIndex, value);
    }

    @Override
    public String getTotalVivienda() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.totalViviendaIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the totalVivienda column.
     */
    @Override
    public void setTotalVivienda(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalViviendaIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.totalViviendaIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.totalViviendaIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.totalViviendaIndex, value);
    }

    @Override
    public String getDescVejez() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.descVejezIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the descVejez column.
     */
    @Override
    public void setDescVejez(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.descVejezIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descVejezIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.descVejezIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.descVejezIndex, value);
    }

    @Override
    public String getDescAhorro() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.descAhorroIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the descAhorro column.
     */
    @Override
    public void setDescAhorro(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.descAhorroIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descAhorroIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.descAhorroIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.descAhorroIndex, value);
    }

    @Override
    public String getDescAhorroPendiente() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.descAhorroPendienteIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the descAhorroPendiente column.
     */
    @Override
    public void setDescAhorroPendiente(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.descAhorroPendienteIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descAhorroPendienteIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.descAhorroPendienteIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.descAhorroPendienteIndex, value);
    }

    @Override
    public String getDescVivienda() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.descViviendaIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the descVivienda column.
     */
    @Override
    public void setDescVivienda(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.descViviendaIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descViviendaIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.descViviendaIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.descViviendaIndex, value);
    }

    @Override
    public String getSaldoTotal() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.saldoTotalIndex);
    }

    /**
     * Same two-path write as setNss, aimed at the saldoTotal column.
     */
    @Override
    public void setSaldoTotal(String value) {
        if (proxyState.isUnderConstruction()) {
            // The object is still being constructed.
            // Just update the value without any further checks.
            if (!proxyState.getAcceptDefaultValue()) {
                // Nothing to be done here, the field shouldn't have the passed value.
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.saldoTotalIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.saldoTotalIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.saldoTotalIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.saldoTotalIndex, value);
    }

    /**
     * Gives the static helpers below, such as insert and copyOrUpdate, access to the Realm and row
     * behind a proxy they are handed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }


    /**
     * Two proxies are equal only when they point at the same object key in the same table, in a
     * Realm at the same path, with the same frozen state and the same version. Equal field values
     * in different rows do not make two proxies equal.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SaldosAforeRealmProxy aPensionSavings = (SaldosAforeRealmProxy)o;

        BaseRealm otherRealm = aPensionSavings.proxyState.getRealm();
        BaseRealm thisRealm = this.proxyState.getRealm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) {
            return false;
        }

        if (thisRealm.isFrozen() != otherRealm.isFrozen()){
            return false;
        }

        // The same row read at two different versions of one Realm counts as two different
        // objects.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = this.proxyState.getRow().getTable().getName();
        String tableName2 = aPensionSavings.proxyState.getRow().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) {
            return false;
        }

        // Object keys are primitive longs, so != compares them by value.
        if (this.proxyState.getRow().getObjectKey() != aPensionSavings.proxyState.getRow().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Combines file path, table name and object key using a start of 17 and a multiplier of 31.
     * Frozen state and version are left out, which still agrees with equals, because objects that
     * equals accepts share all three hashed values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long objKey = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves. For example, key
        // 0x100000002 gives 1 ^ 2 = 3, and key 5 gives 5.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Returns "Invalid object" for a deleted object or one whose Realm is closed, without reading
     * the row. Otherwise it lists every column as {name:value} in schema order, writing null cells
     * as the word null, as in SaldosAfore = proxy[{nss:null},{totalVejez:...},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("SaldosAfore = proxy[");
        stringBuilder.append("{nss:");
        // Each getter runs twice per field, once for the null test and once for the value, so
        // every column is read from the row twice.
        stringBuilder.append(getNss() != null ? getNss() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalVejez:");
        stringBuilder.append(getTotalVejez() != null ? getTotalVejez() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalAhorro:");
        stringBuilder.append(getTotalAhorro() != null ? getTotalAhorro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalAhorroPendiente:");
        stringBuilder.append(getTotalAhorroPendiente() != null ? getTotalAhorroPendiente() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalVivienda:");
        stringBuilder.append(getTotalVivienda() != null ? getTotalVivienda() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descVejez:");
        stringBuilder.append(getDescVejez() != null ? getDescVejez() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descAhorro:");
        stringBuilder.append(getDescAhorro() != null ? getDescAhorro() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descAhorroPendiente:");
        stringBuilder.append(getDescAhorroPendiente() != null ? getDescAhorroPendiente() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descVivienda:");
        stringBuilder.append(getDescVivienda() != null ? getDescVivienda() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{saldoTotal:");
        stringBuilder.append(getSaldoTotal() != null ? getSaldoTotal() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Declares the table as not embedded, with room for ten persisted and no computed properties,
     * then adds each column as a string. The three false flags leave every column without a
     * primary key or index and not required, so each one accepts null, which the setters and
     * insert depend on.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SaldosAfore", false, 10, 0);
        builder.addPersistedProperty("", "nss", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totalVejez", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totalAhorro", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totalAhorroPendiente", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totalVivienda", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "descVejez", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "descAhorro", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "descAhorroPendiente", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "descVivienda", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "saldoTotal", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the live schema to resolve the column keys that the accessors and the static
     * helpers index columns with.
     */
    public static PensionSavingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PensionSavingsColumnInfo(schemaInfo);
    }

    /**
     * Writes an unmanaged object as a new row through the low-level table calls and returns its
     * object key. An object already held by a non-frozen proxy of a Realm at the same path is not
     * written again; its existing key is returned instead. The new key is put in the cache before
     * the columns are filled, mapping the source object to its row.
     */
    public static long insert(Realm realm, PensionSavings object, Map<RealmModel, Long> cache) {
        // Frozen objects, and objects from a Realm at another path, fall through and get a new row
        // here.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        final Table table = realm.getTable(PensionSavings.class);
        long tableNativePtr = table.getNativePtr();
        PensionSavingsColumnInfo columnInfo = (PensionSavingsColumnInfo) realm.getSchema().getColumnInfo(PensionSavings.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // Every column is written whether the value is null or not, so a null field in the source
        // becomes an explicit null cell instead of being skipped.
        String nssValue = object.getNss();
        if (nssValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nssIndex, objKey, nssValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nssIndex, objKey, false);
        }
        String totalVejezValue = object.getTotalVejez();
        if (totalVejezValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalVejezIndex, objKey, totalVejezValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalVejezIndex, objKey, false);
        }
        String totalAhorroValue = object.getTotalAhorro();
        if (totalAhorroValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalAhorroIndex, objKey, totalAhorroValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalAhorroIndex, objKey, false);
        }
        String totalAhorroPendienteValue = object.getTotalAhorroPendiente();
        if (totalAhorroPendienteValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalAhorroPendienteIndex, objKey, totalAhorroPendienteValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalAhorroPendienteIndex, objKey, false);
        }
        String totalViviendaValue = object.getTotalVivienda();
        if (totalViviendaValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.totalViviendaIndex, objKey, totalViviendaValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalViviendaIndex, objKey, false);
        }
        String descVejezValue = object.getDescVejez();
        if (descVejezValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descVejezIndex, objKey, descVejezValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descVejezIndex, objKey, false);
        }
        String descAhorroValue = object.getDescAhorro();
        if (descAhorroValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descAhorroIndex, objKey, descAhorroValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descAhorroIndex, objKey, false);
        }
        String descAhorroPendienteValue = object.getDescAhorroPendiente();
        if (descAhorroPendienteValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descAhorroPendienteIndex, objKey, descAhorroPendienteValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descAhorroPendienteIndex, objKey, false);
        }
        String descViviendaValue = object.getDescVivienda();
        if (descViviendaValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descViviendaIndex, objKey, descViviendaValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descViviendaIndex, objKey, false);
        }
        String saldoTotalValue = object.getSaldoTotal();
        if (saldoTotalValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.saldoTotalIndex, objKey, saldoTotalValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.saldoTotalIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Does the same row writing as insert, but for a stream of objects, looking up the table and
     * column keys once for the whole batch. Unlike insert, it checks the cache first, so an object
     * met twice, or one already inserted earlier in the same call chain, gets only one row.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PensionSavings.class);
        long tableNativePtr = table.getNativePtr();
        PensionSavingsColumnInfo columnInfo = (PensionSavingsColumnInfo) realm.getSchema().getColumnInfo(PensionSavings.class);
        PensionSavings object = null;
        while (objects.hasNext()) {
            object = (PensionSavings) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object from a Realm at the same path is recorded in the cache under its
            // existing key and not written, so later lookups still find a key for it.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey());
                continue;
            }
            // The key is stored before the fields are set, in the same order as in insert.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String nssValue = object.getNss();
            if (nssValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nssIndex, objKey, nssValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nssIndex, objKey, false);
            }
            String totalVejezValue = object.getTotalVejez();
            if (totalVejezValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalVejezIndex, objKey, totalVejezValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalVejezIndex, objKey, false);
            }
            String totalAhorroValue = object.getTotalAhorro();
            if (totalAhorroValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalAhorroIndex, objKey, totalAhorroValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalAhorroIndex, objKey, false);
            }
            String totalAhorroPendienteValue = object.getTotalAhorroPendiente();
            if (totalAhorroPendienteValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalAhorroPendienteIndex, objKey, totalAhorroPendienteValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalAhorroPendienteIndex, objKey, false);
            }
            String totalViviendaValue = object.getTotalVivienda();
            if (totalViviendaValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.totalViviendaIndex, objKey, totalViviendaValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalViviendaIndex, objKey, false);
            }
            String descVejezValue = object.getDescVejez();
            if (descVejezValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descVejezIndex, objKey, descVejezValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descVejezIndex, objKey, false);
            }
            String descAhorroValue = object.getDescAhorro();
            if (descAhorroValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descAhorroIndex, objKey, descAhorroValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descAhorroIndex, objKey, false);
            }
            String descAhorroPendienteValue = object.getDescAhorroPendiente();
            if (descAhorroPendienteValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descAhorroPendienteIndex, objKey, descAhorroPendienteValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descAhorroPendienteIndex, objKey, false);
            }
            String descViviendaValue = object.getDescVivienda();
            if (descViviendaValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descViviendaIndex, objKey, descViviendaValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descViviendaIndex, objKey, false);
            }
            String saldoTotalValue = object.getSaldoTotal();
            if (saldoTotalValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.saldoTotalIndex, objKey, saldoTotalValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.saldoTotalIndex, objKey, false);
            }
        }
    }

    /**
     * Returns the object itself when it is managed, not frozen and from a Realm at the same path.
     * Otherwise it returns the proxy cached for it, or makes a new one with copy. A managed object
     * from a Realm on another thread makes it throw IllegalArgumentException, and that check comes
     * before the path test.
     */
    public static PensionSavings copyOrUpdate(Realm realm, PensionSavingsColumnInfo columnInfo, PensionSavings object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip the thread and path checks and go on to the cache lookup and copy,
        // even when they come from this same Realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so copying the same unmanaged object twice in
        // one operation returns the first copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PensionSavings) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Collects all ten string values into an OsObjectBuilder and creates the row in one step,
     * passing the import flags on to the builder, then wraps the new row in a fresh proxy.
     */
    public static PensionSavings copy(Realm realm, PensionSavingsColumnInfo columnInfo, PensionSavings newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PensionSavings) cachedRealmObject;
        }
        Table table = realm.getTable(PensionSavings.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.nssIndex, newObject.getNss());
        builder.addString(columnInfo.totalVejezIndex, newObject.getTotalVejez());
        builder.addString(columnInfo.totalAhorroIndex, newObject.getTotalAhorro());
        builder.addString(columnInfo.totalAhorroPendienteIndex, newObject.getTotalAhorroPendiente());
        builder.addString(columnInfo.totalViviendaIndex, newObject.getTotalVivienda());
        builder.addString(columnInfo.descVejezIndex, newObject.getDescVejez());
        builder.addString(columnInfo.descAhorroIndex, newObject.getDescAhorro());
        builder.addString(columnInfo.descAhorroPendienteIndex, newObject.getDescAhorroPendiente());
        builder.addString(columnInfo.descViviendaIndex, newObject.getDescVivienda());
        builder.addString(columnInfo.saldoTotalIndex, newObject.getSaldoTotal());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        SaldosAforeRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the proxy against its source means later references to the same source in this
        // operation reuse this row instead of creating another.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }


    /**
     * Builds an unmanaged PensionSavings that holds the current values of a managed one. It
     * returns null when realmObject is null or currentDepth is beyond maxDepth. For maxDepth 0, a
     * call at depth 0 copies and a call at depth 1 returns null.
     */
    public static PensionSavings createDetachedCopy(PensionSavings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }

        // Check if object is already in the cache
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // An object first cached at depth 2 and reached again at depth 3 is returned as it is.
        // Reached again at depth 1 instead, its minDepth drops to 1 and its fields are copied
        // again into the same instance.
        final PensionSavings standaloneObject;
        if (cachedObject != null) {
            standaloneObject = (PensionSavings) cachedObject.object;
            if (currentDepth >= cachedObject.minDepth) {
                return standaloneObject;
            } else {
                // Reuse the instance but update the minDepth with the new lower value.
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First time this object is added to the cache
           standaloneObject = new PensionSavings();
            // The new instance is cached, keyed by the managed source, before its fields are
            // filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }

        // Copy all fields
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm();
        // Values go through the setters of the plain model object, so the result holds its own
        // values and no longer reads from the Realm.
        standaloneObject.setNss(realmObject.getNss());
        standaloneObject.setTotalVejez(realmObject.getTotalVejez());
        standaloneObject.setTotalAhorro(realmObject.getTotalAhorro());
        standaloneObject.setTotalAhorroPendiente(realmObject.getTotalAhorroPendiente());
        standaloneObject.setTotalVivienda(realmObject.getTotalVivienda());
        standaloneObject.setDescVejez(realmObject.getDescVejez());
        standaloneObject.setDescAhorro(realmObject.getDescAhorro());
        standaloneObject.setDescAhorroPendiente(realmObject.getDescAhorroPendiente());
        standaloneObject.setDescVivienda(realmObject.getDescVivienda());
        standaloneObject.setSaldoTotal(realmObject.getSaldoTotal());

        return standaloneObject;
    }

    /**
     * Puts the Realm, the row and the PensionSavings column keys into the thread's object context,
     * with default values refused and no excluded fields, and then constructs the proxy.
     * Afterwards it clears the context, so the next object built on this thread does not pick up
     * this row.
     */
    static SaldosAforeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PensionSavings.class), false, Collections.<String>emptyList());
        SaldosAforeRealmProxy obj = new SaldosAforeRealmProxy();
        objectContext.clear();
        return obj;
    }
}
