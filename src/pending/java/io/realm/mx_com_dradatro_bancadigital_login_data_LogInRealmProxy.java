/*
 * Maps the LogIn model onto a Realm table row: the nested column-info class resolves each of the
 * 43 persisted property names to a column key, every getter reads its column from the row held in
 * proxyState, and every setter writes it, except the id setter, which refuses changes. A proxy
 * takes its realm, row and column keys from the thread-local object context, which
 * newProxyInstance and copyOrUpdate fill just before constructing it and clear right after. The
 * static methods move data between plain LogIn objects and the table: copy and update go through
 * OsObjectBuilder, insertOrUpdate writes columns directly and uses the primary key id to choose
 * between a new row and an existing one, and createDetachedCopy reads a managed row back into a
 * plain LogIn. copyOrUpdate, copy, both insertOrUpdate forms and createDetachedCopy consult a
 * caller-supplied cache map, so an object seen twice in one pass is handled only once.
 */
package io.realm;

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

import mx.com.dradatro.bancadigital.login.data.LogIn;

/**
 * Subclass of LogIn whose accessors read and write a stored row instead of Java fields. The
 * constructor is package-private, and instances are created only by newProxyInstance and
 * copyOrUpdate, which first set the thread-local context it depends on.
 */
public class mx_com_dradatro_bancadigital_login_data_LogInRealmProxy extends LogIn
    implements RealmObjectProxy, mx_com_dradatro_bancadigital_login_data_LogInRealmProxyInterface {

    /**
     * Holds one column key per persisted property, looked up by name in the LogIn entry of the
     * realm's schema, so that accessors can address the row by key rather than by name. Instances
     * come from createColumnInfo, and copy refreshes one from another.
     */
    static final class LogInColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column "id". copyOrUpdate and both insertOrUpdate forms search
         * this column to decide whether to update an existing row or create one.
         */
        long idIndex;
        /**
         * Most keys point at columns whose stored name carries an "m" prefix that the accessor
         * names drop. This one, for example, resolves column "mInfoRealHash" for
         * realmGet$infoRealHash.
         */
        long infoRealHashIndex;
        long telefonoIndex;
        long hasTokenIndex;
        long isMigratedIndex;
        long changeMobileIndex;
        long isMobileIndex;
        long isCodigoIndex;
        long needFdIndex;
        long needExtIndex;
        long nombreIndex;
        long apePaternoIndex;
        long apeMaternoIndex;
        long respFolioIndex;
        long idRechazoIndex;
        long descRechazoIndex;
        long hasMcIndex;
        long repFlowIndex;
        long stepIndex;
        long lastLogInIndex;
        long tipoClienteIndex;
        long compDomValidIndex;
        long docOficialValidIndex;
        long isPreactivatedIndex;
        long needPRenewIndex;
        long bCtePreAutIndex;
        long isComercioIndex;
        long isAsesorDigitalIndex;
        long tokenSincronizadoIndex;
        /**
         * Resolves column "icu", so the accessor name and the stored name differ here; toString
         * labels this value with "icu".
         */
        long internalCustomerCodeIndex;
        long fechaNacimientoIndex;
        long fechaRegistroIndex;
        long needIdentificacionIndex;
        /**
         * Resolves column "cu". As with internalCustomerCodeIndex, the stored name differs from
         * the accessor name customerCode.
         */
        long customerCodeIndex;
        long correoIndex;
        long isElektraPortalIndex;
        long bateriaPreguntasIndex;
        long bloqueoPorBateriaPreguntasIndex;
        long passwordResetRequiredIndex;
        long isBienestarDigitalIndex;
        long folioMesaValIndex;
        long clienteAppEktAptoIndex;
        long clienteAppEktDatosIndex;

        /**
         * Resolves every key from the "LogIn" object schema. Each addColumnDetails call takes the
         * Java field name and then the stored column name, which are identical throughout this
         * class.
         */
        LogInColumnInfo(OsSchemaInfo schemaInfo) {
            // 43 equals the number of index fields above and the property count passed to the
            // schema builder in createExpectedObjectSchemaInfo, so adding a property means
            // changing all three places.
            super(43);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("LogIn");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.infoRealHashIndex = addColumnDetails("mInfoRealHash", "mInfoRealHash", objectSchemaInfo);
            this.telefonoIndex = addColumnDetails("mTelefono", "mTelefono", objectSchemaInfo);
            this.hasTokenIndex = addColumnDetails("mHasToken", "mHasToken", objectSchemaInfo);
            this.isMigratedIndex = addColumnDetails("mIsMigrated", "mIsMigrated", objectSchemaInfo);
            this.changeMobileIndex = addColumnDetails("mChangeMobile", "mChangeMobile", objectSchemaInfo);
            this.isMobileIndex = addColumnDetails("mIsMobile", "mIsMobile", objectSchemaInfo);
            this.isCodigoIndex = addColumnDetails("mIsCodigo", "mIsCodigo", objectSchemaInfo);
            this.needFdIndex = addColumnDetails("mNeedFd", "mNeedFd", objectSchemaInfo);
            this.needExtIndex = addColumnDetails("mNeedExt", "mNeedExt", objectSchemaInfo);
            this.nombreIndex = addColumnDetails("mNombre", "mNombre", objectSchemaInfo);
            this.apePaternoIndex = addColumnDetails("mApePaterno", "mApePaterno", objectSchemaInfo);
            this.apeMaternoIndex = addColumnDetails("mApeMaterno", "mApeMaterno", objectSchemaInfo);
            this.respFolioIndex = addColumnDetails("mRespFolio", "mRespFolio", objectSchemaInfo);
            this.idRechazoIndex = addColumnDetails("mIdRechazo", "mIdRechazo", objectSchemaInfo);
            this.descRechazoIndex = addColumnDetails("mDescRechazo", "mDescRechazo", objectSchemaInfo);
            this.hasMcIndex = addColumnDetails("mHasMc", "mHasMc", objectSchemaInfo);
            this.repFlowIndex = addColumnDetails("mRepFlow", "mRepFlow", objectSchemaInfo);
            this.stepIndex = addColumnDetails("mStep", "mStep", objectSchemaInfo);
            this.lastLogInIndex = addColumnDetails("mLastLogIn", "mLastLogIn", objectSchemaInfo);
            this.tipoClienteIndex = addColumnDetails("mTipoCliente", "mTipoCliente", objectSchemaInfo);
            this.compDomValidIndex = addColumnDetails("mCompDomValid", "mCompDomValid", objectSchemaInfo);
            this.docOficialValidIndex = addColumnDetails("mDocOficialValid", "mDocOficialValid", objectSchemaInfo);
            this.isPreactivatedIndex = addColumnDetails("mIsPreactivated", "mIsPreactivated", objectSchemaInfo);
            this.needPRenewIndex = addColumnDetails("mNeedPRenew", "mNeedPRenew", objectSchemaInfo);
            this.bCtePreAutIndex = addColumnDetails("bCtePreAut", "bCtePreAut", objectSchemaInfo);
            this.isComercioIndex = addColumnDetails("mIsComercio", "mIsComercio", objectSchemaInfo);
            this.isAsesorDigitalIndex = addColumnDetails("mIsAsesorDigital", "mIsAsesorDigital", objectSchemaInfo);
            this.tokenSincronizadoIndex = addColumnDetails("tokenSincronizado", "tokenSincronizado", objectSchemaInfo);
            this.internalCustomerCodeIndex = addColumnDetails("icu", "icu", objectSchemaInfo);
            this.fechaNacimientoIndex = addColumnDetails("fechaNacimiento", "fechaNacimiento", objectSchemaInfo);
            this.fechaRegistroIndex = addColumnDetails("fechaRegistro", "fechaRegistro", objectSchemaInfo);
            this.needIdentificacionIndex = addColumnDetails("needIdentificacion", "needIdentificacion", objectSchemaInfo);
            this.customerCodeIndex = addColumnDetails("cu", "cu", objectSchemaInfo);
            this.correoIndex = addColumnDetails("correo", "correo", objectSchemaInfo);
            this.isElektraPortalIndex = addColumnDetails("isElektraPortal", "isElektraPortal", objectSchemaInfo);
            this.bateriaPreguntasIndex = addColumnDetails("bateriaPreguntas", "bateriaPreguntas", objectSchemaInfo);
            this.bloqueoPorBateriaPreguntasIndex = addColumnDetails("bloqueoPorBateriaPreguntas", "bloqueoPorBateriaPreguntas", objectSchemaInfo);
            this.passwordResetRequiredIndex = addColumnDetails("passwordResetRequired", "passwordResetRequired", objectSchemaInfo);
            this.isBienestarDigitalIndex = addColumnDetails("isBienestarDigital", "isBienestarDigital", objectSchemaInfo);
            this.folioMesaValIndex = addColumnDetails("folioMesaVal", "folioMesaVal", objectSchemaInfo);
            this.clienteAppEktAptoIndex = addColumnDetails("clienteAppEktApto", "clienteAppEktApto", objectSchemaInfo);
            this.clienteAppEktDatosIndex = addColumnDetails("clienteAppEktDatos", "clienteAppEktDatos", objectSchemaInfo);
        }

        /**
         * Refreshes an existing column-info object in place by taking every key from src. Both
         * casts assume the two arguments were made by this class. A property added to the
         * constructor must also be copied here, or dst keeps a stale key for it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LogInColumnInfo src = (LogInColumnInfo) rawSrc;
            final LogInColumnInfo dst = (LogInColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.infoRealHashIndex = src.infoRealHashIndex;
            dst.telefonoIndex = src.telefonoIndex;
            dst.hasTokenIndex = src.hasTokenIndex;
            dst.isMigratedIndex = src.isMigratedIndex;
            dst.changeMobileIndex = src.changeMobileIndex;
            dst.isMobileIndex = src.isMobileIndex;
            dst.isCodigoIndex = src.isCodigoIndex;
            dst.needFdIndex = src.needFdIndex;
            dst.needExtIndex = src.needExtIndex;
            dst.nombreIndex = src.nombreIndex;
            dst.apePaternoIndex = src.apePaternoIndex;
            dst.apeMaternoIndex = src.apeMaternoIndex;
            dst.respFolioIndex = src.respFolioIndex;
            dst.idRechazoIndex = src.idRechazoIndex;
            dst.descRechazoIndex = src.descRechazoIndex;
            dst.hasMcIndex = src.hasMcIndex;
            dst.repFlowIndex = src.repFlowIndex;
            dst.stepIndex = src.stepIndex;
            dst.lastLogInIndex = src.lastLogInIndex;
            dst.tipoClienteIndex = src.tipoClienteIndex;
            dst.compDomValidIndex = src.compDomValidIndex;
            dst.docOficialValidIndex = src.docOficialValidIndex;
            dst.isPreactivatedIndex = src.isPreactivatedIndex;
            dst.needPRenewIndex = src.needPRenewIndex;
            dst.bCtePreAutIndex = src.bCtePreAutIndex;
            dst.isComercioIndex = src.isComercioIndex;
            dst.isAsesorDigitalIndex = src.isAsesorDigitalIndex;
            dst.tokenSincronizadoIndex = src.tokenSincronizadoIndex;
            dst.internalCustomerCodeIndex = src.internalCustomerCodeIndex;
            dst.fechaNacimientoIndex = src.fechaNacimientoIndex;
            dst.fechaRegistroIndex = src.fechaRegistroIndex;
            dst.needIdentificacionIndex = src.needIdentificacionIndex;
            dst.customerCodeIndex = src.customerCodeIndex;
            dst.correoIndex = src.correoIndex;
            dst.isElektraPortalIndex = src.isElektraPortalIndex;
            dst.bateriaPreguntasIndex = src.bateriaPreguntasIndex;
            dst.bloqueoPorBateriaPreguntasIndex = src.bloqueoPorBateriaPreguntasIndex;
            dst.passwordResetRequiredIndex = src.passwordResetRequiredIndex;
            dst.isBienestarDigitalIndex = src.isBienestarDigitalIndex;
            dst.folioMesaValIndex = src.folioMesaValIndex;
            dst.clienteAppEktAptoIndex = src.clienteAppEktAptoIndex;
            dst.clienteAppEktDatosIndex = src.clienteAppEktDatosIndex;

        }
    }

    /**
     * Built once when the class is initialised. getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by injectObjectContext from the thread-local context. Every accessor takes its column
     * key from here, so it must match the schema of the realm that owns the row.
     */
    private LogInColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs. Afterwards it carries this proxy's realm, row,
     * default-value flag and excluded fields, and it records whether construction has finished.
     */
    private ProxyState<LogIn> proxyState;

    /**
     * The body dereferences proxyState, so injectObjectContext must already have filled it from a
     * context that the caller set. Once setConstructionFinished is called, setters stop treating
     * writes as default values and write to the row normally.
     */
    mx_com_dradatro_bancadigital_login_data_LogInRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to whatever realm, row and column info the current thread's context holds.
     * The early return makes a second call a no-op, so a proxy that is already bound is never
     * moved to another row.
     */
    @Override
    public void injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that newProxyInstance or copyOrUpdate placed on this thread just
        // before construction. The acceptDefaultValue and excluded-field values copied below
        // decide how setters behave while the proxy is still under construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LogInColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<LogIn>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * id is a nullable integer primary key, so isNull is checked first and a null cell is returned
     * as null instead of being read through getLong. Like every getter here, it starts with
     * checkIfValid, so reading through a closed realm fails first.
     */
    @Override
    public Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed once the row exists. A write made during construction is dropped
     * silently, whatever the default-value flag says. After construction, any call throws once the
     * realm passes its validity check, even with the current value: realmSet$id(5) on a row whose
     * id is already 5 still throws.
     */
    @Override
    public void realmSet$id(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads column mInfoRealHash, which the schema declares nullable. String getters have no
     * separate isNull check, unlike the boxed numeric getters for id and
     * bloqueoPorBateriaPreguntas.
     */
    @Override
    public String realmGet$infoRealHash() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.infoRealHashIndex);
    }

    /**
     * Writes follow two regimes. Before construction finishes, a write counts as a default value:
     * it is dropped unless the context accepted defaults, and otherwise it goes straight to the
     * table with the final argument true, which marks it as a default. After construction, the
     * realm is checked and the row is written normally. Because the column is nullable, null goes
     * through setNull rather than setString.
     */
    @Override
    public void realmSet$infoRealHash(String value) {
        if (proxyState.isUnderConstruction()) {
            // copyOrUpdate and newProxyInstance both set this flag to false in the context, so
            // proxies built by those two paths ignore every write that arrives before construction
            // finishes.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Row is fetched only for its table and object key, because default-value writes
            // go through Table, whose setters take the default marker.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.infoRealHashIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.infoRealHashIndex, row.getObjectKey(), value, true);
            return;
        }

        // The validity check comes before any write, so a set on a closed or invalid realm fails
        // without touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.infoRealHashIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.infoRealHashIndex, value);
    }

    /**
     * Reads the nullable string column mTelefono. Any format rules for this value are not enforced
     * here; the getter returns exactly what was stored.
     */
    @Override
    public String realmGet$telefono() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.telefonoIndex);
    }

    /**
     * Same two-regime write as realmSet$infoRealHash, aimed at column mTelefono. Null clears the
     * cell, and every other string, including the empty one, is stored as given.
     */
    @Override
    public void realmSet$telefono(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.telefonoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.telefonoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.telefonoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.telefonoIndex, value);
    }

    /**
     * mHasToken is a required boolean in the schema, so the primitive return has no null case to
     * handle. The cast to boolean changes nothing.
     */
    @Override
    public boolean realmGet$hasToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasTokenIndex);
    }

    /**
     * The parameter is primitive and the column is required, so the setter has no null branch.
     * Before construction finishes, the value is kept only as a default, and only when the context
     * accepts defaults.
     */
    @Override
    public void realmSet$hasToken(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The final true marks this construction-time write as a default value. The same
            // column written after construction uses Row.setBoolean, which carries no such marker.
            row.getTable().setBoolean(columnInfo.hasTokenIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasTokenIndex, value);
    }

    /**
     * Reads the required boolean column mIsMigrated. A row created through copy or insertOrUpdate
     * always has this column set, because both paths write every column.
     */
    @Override
    public boolean realmGet$isMigrated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMigratedIndex);
    }

    /**
     * Writes mIsMigrated. After construction the write goes through the row, so it needs an open,
     * valid realm and, in the usual Realm rules, an active write transaction.
     */
    @Override
    public void realmSet$isMigrated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMigratedIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMigratedIndex, value);
    }

    /**
     * Reads the required boolean mChangeMobile. It is independent of mIsMobile; nothing in this
     * class keeps the two flags consistent with each other.
     */
    @Override
    public boolean realmGet$changeMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.changeMobileIndex);
    }

    /**
     * Writes mChangeMobile, following the same construction-time default rule as the other boolean
     * setters.
     */
    @Override
    public void realmSet$changeMobile(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.changeMobileIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.changeMobileIndex, value);
    }

    /**
     * Reads the required boolean column mIsMobile straight from the row, with no caching on the
     * proxy, so another write to the same row is visible on the next call.
     */
    @Override
    public boolean realmGet$isMobile() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMobileIndex);
    }

    /**
     * Writes mIsMobile. A default-value write during construction is discarded whenever
     * acceptDefaultValue is false, as it is for proxies built by copyOrUpdate and
     * newProxyInstance.
     */
    @Override
    public void realmSet$isMobile(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMobileIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMobileIndex, value);
    }

    /**
     * Reads the required boolean column mIsCodigo. An invalid realm makes checkIfValid throw
     * before any read takes place.
     */
    @Override
    public boolean realmGet$isCodigo() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCodigoIndex);
    }

    /**
     * Writes mIsCodigo to the row after the validity check. Before construction finishes, the
     * value reaches the table only as a default.
     */
    @Override
    public void realmSet$isCodigo(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCodigoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCodigoIndex, value);
    }

    /**
     * Reads the required boolean mNeedFd. Its value is only stored here; this class does not act
     * on it.
     */
    @Override
    public boolean realmGet$needFd() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needFdIndex);
    }

    /**
     * Writes mNeedFd. The primitive parameter rules out null, matching the required flag in the
     * schema.
     */
    @Override
    public void realmSet$needFd(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needFdIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needFdIndex, value);
    }

    /**
     * Reads the required boolean column mNeedExt.
     */
    @Override
    public boolean realmGet$needExt() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needExtIndex);
    }

    /**
     * Writes mNeedExt through the same two paths as the other boolean setters: the table with a
     * default marker during construction, and the row afterwards.
     */
    @Override
    public void realmSet$needExt(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needExtIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needExtIndex, value);
    }

    /**
     * Reads mNombre, a nullable string. Together with mApePaterno and mApeMaterno it forms three
     * separate columns that this class never combines.
     */
    @Override
    public String realmGet$nombre() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nombreIndex);
    }

    /**
     * Writes mNombre. Null goes to setNull, which the schema allows because the column is not
     * required.
     */
    @Override
    public void realmSet$nombre(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nombreIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nombreIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nombreIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nombreIndex, value);
    }

    /**
     * Reads the nullable string column mApePaterno.
     */
    @Override
    public String realmGet$apePaterno() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.apePaternoIndex);
    }

    /**
     * Writes mApePaterno. A null passed during construction is still written as a default null,
     * provided the context accepts defaults.
     */
    @Override
    public void realmSet$apePaterno(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apePaternoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.apePaternoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apePaternoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.apePaternoIndex, value);
    }

    /**
     * Reads the nullable string column mApeMaterno.
     */
    @Override
    public String realmGet$apeMaterno() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.apeMaternoIndex);
    }

    /**
     * Writes mApeMaterno, following the same null handling and default-value handling as the other
     * string setters.
     */
    @Override
    public void realmSet$apeMaterno(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apeMaternoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.apeMaternoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apeMaternoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.apeMaternoIndex, value);
    }

    /**
     * Reads the nullable string mRespFolio. It is kept as text, so any numeric-looking content is
     * neither parsed nor checked.
     */
    @Override
    public String realmGet$respFolio() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.respFolioIndex);
    }

    /**
     * Writes mRespFolio, clearing the cell on null.
     */
    @Override
    public void realmSet$respFolio(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.respFolioIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.respFolioIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.respFolioIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.respFolioIndex, value);
    }

    /**
     * Reads mIdRechazo, a required integer column, as a full 64-bit long. The cast is a no-op, and
     * unlike id there is no null case.
     */
    @Override
    public long realmGet$idRechazo() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idRechazoIndex);
    }

    /**
     * Writes the required integer mIdRechazo. A primitive long cannot be null, so this setter has
     * no setNull branch.
     */
    @Override
    public void realmSet$idRechazo(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Table.setLong with the final argument true stores the value as a default. It is
            // reached only when the context accepts defaults during construction.
            row.getTable().setLong(columnInfo.idRechazoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idRechazoIndex, value);
    }

    /**
     * Reads the nullable string mDescRechazo. It is stored independently of mIdRechazo, and
     * nothing here ties the two together.
     */
    @Override
    public String realmGet$descRechazo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descRechazoIndex);
    }

    /**
     * Writes mDescRechazo; null clears the column.
     */
    @Override
    public void realmSet$descRechazo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descRechazoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descRechazoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descRechazoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descRechazoIndex, value);
    }

    /**
     * Reads the required boolean column mHasMc.
     */
    @Override
    public boolean realmGet$hasMc() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasMcIndex);
    }

    /**
     * Writes mHasMc under the construction-time default rule shared by all boolean setters.
     */
    @Override
    public void realmSet$hasMc(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hasMcIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hasMcIndex, value);
    }

    /**
     * Reads mRepFlow, a required integer column, as a long with no narrowing.
     */
    @Override
    public long realmGet$repFlow() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.repFlowIndex);
    }

    /**
     * Writes mRepFlow. Both the default-value path and the normal path take the full 64-bit value.
     */
    @Override
    public void realmSet$repFlow(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.repFlowIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.repFlowIndex, value);
    }

    /**
     * Reads mStep, a required integer column. Any meaning of particular step values is decided by
     * callers, not here.
     */
    @Override
    public long realmGet$step() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.stepIndex);
    }

    /**
     * Writes mStep. After construction, this needs a valid realm before the row is touched.
     */
    @Override
    public void realmSet$step(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.stepIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stepIndex, value);
    }

    /**
     * Reads mLastLogIn. It is stored as a nullable string rather than a date type, so it is
     * returned exactly as written, and any sorting on it would be lexical.
     */
    @Override
    public String realmGet$lastLogIn() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.lastLogInIndex);
    }

    /**
     * Writes mLastLogIn as text. No date parsing or format check happens on the way in.
     */
    @Override
    public void realmSet$lastLogIn(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastLogInIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lastLogInIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastLogInIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lastLogInIndex, value);
    }

    /**
     * Reads the nullable string mTipoCliente. Values are free text, and no set of allowed values
     * is enforced here.
     */
    @Override
    public String realmGet$tipoCliente() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tipoClienteIndex);
    }

    /**
     * Writes mTipoCliente, clearing the cell on null.
     */
    @Override
    public void realmSet$tipoCliente(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoClienteIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tipoClienteIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoClienteIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tipoClienteIndex, value);
    }

    /**
     * Reads the required boolean mCompDomValid.
     */
    @Override
    public boolean realmGet$compDomValid() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.compDomValidIndex);
    }

    /**
     * Writes mCompDomValid, following the construction-time default rule.
     */
    @Override
    public void realmSet$compDomValid(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.compDomValidIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.compDomValidIndex, value);
    }

    /**
     * Reads the required boolean mDocOficialValid.
     */
    @Override
    public boolean realmGet$docOficialValid() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.docOficialValidIndex);
    }

    /**
     * Writes mDocOficialValid. After construction the value goes through Row.setBoolean with no
     * default marker.
     */
    @Override
    public void realmSet$docOficialValid(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.docOficialValidIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.docOficialValidIndex, value);
    }

    /**
     * Reads the required boolean mIsPreactivated.
     */
    @Override
    public boolean realmGet$isPreactivated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPreactivatedIndex);
    }

    /**
     * Writes mIsPreactivated. During construction the write is discarded unless the context
     * accepts defaults.
     */
    @Override
    public void realmSet$isPreactivated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPreactivatedIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPreactivatedIndex, value);
    }

    /**
     * Reads the required boolean column mNeedPRenew.
     */
    @Override
    public boolean realmGet$needPRenew() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needPRenewIndex);
    }

    /**
     * Writes mNeedPRenew.
     */
    @Override
    public void realmSet$needPRenew(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needPRenewIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needPRenewIndex, value);
    }

    /**
     * Reads column bCtePreAut. Its stored name, unlike most of its neighbours, has no "m" prefix,
     * and the accessor uses the name unchanged.
     */
    @Override
    public boolean realmGet$bCtePreAut() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.bCtePreAutIndex);
    }

    /**
     * Writes bCtePreAut under the same rules as the other required booleans.
     */
    @Override
    public void realmSet$bCtePreAut(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.bCtePreAutIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.bCtePreAutIndex, value);
    }

    /**
     * Reads the required boolean mIsComercio.
     */
    @Override
    public boolean realmGet$isComercio() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isComercioIndex);
    }

    /**
     * Writes mIsComercio.
     */
    @Override
    public void realmSet$isComercio(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isComercioIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isComercioIndex, value);
    }

    /**
     * Reads the required boolean mIsAsesorDigital.
     */
    @Override
    public boolean realmGet$isAsesorDigital() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isAsesorDigitalIndex);
    }

    /**
     * Writes mIsAsesorDigital. A frozen or closed realm is rejected by the validity check before
     * the write.
     */
    @Override
    public void realmSet$isAsesorDigital(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isAsesorDigitalIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isAsesorDigitalIndex, value);
    }

    /**
     * Reads tokenSincronizado, a required boolean stored without the "m" prefix. It is a separate
     * column from mHasToken, and nothing here derives one from the other.
     */
    @Override
    public boolean realmGet$tokenSincronizado() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.tokenSincronizadoIndex);
    }

    /**
     * Writes tokenSincronizado.
     */
    @Override
    public void realmSet$tokenSincronizado(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.tokenSincronizadoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.tokenSincronizadoIndex, value);
    }

    /**
     * Reads column "icu" through internalCustomerCodeIndex. It is nullable, so a row with no value
     * returns null.
     */
    @Override
    public String realmGet$internalCustomerCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.internalCustomerCodeIndex);
    }

    /**
     * Writes column "icu". The accessor name and the column name differ, so a change to either
     * must be mirrored in the column-info constructor and the schema builder.
     */
    @Override
    public void realmSet$internalCustomerCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.internalCustomerCodeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.internalCustomerCodeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.internalCustomerCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.internalCustomerCodeIndex, value);
    }

    /**
     * Reads fechaNacimiento, stored as a nullable string. No date conversion happens here.
     */
    @Override
    public String realmGet$fechaNacimiento() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fechaNacimientoIndex);
    }

    /**
     * Writes fechaNacimiento as text, taking whatever format the caller supplies.
     */
    @Override
    public void realmSet$fechaNacimiento(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fechaNacimientoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.fechaNacimientoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fechaNacimientoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fechaNacimientoIndex, value);
    }

    /**
     * Reads fechaRegistro, another date kept as a nullable string.
     */
    @Override
    public String realmGet$fechaRegistro() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.fechaRegistroIndex);
    }

    /**
     * Writes fechaRegistro; null clears the column.
     */
    @Override
    public void realmSet$fechaRegistro(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fechaRegistroIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.fechaRegistroIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fechaRegistroIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.fechaRegistroIndex, value);
    }

    /**
     * Reads the required boolean needIdentificacion.
     */
    @Override
    public boolean realmGet$needIdentificacion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.needIdentificacionIndex);
    }

    /**
     * Writes needIdentificacion.
     */
    @Override
    public void realmSet$needIdentificacion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.needIdentificacionIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.needIdentificacionIndex, value);
    }

    /**
     * Reads column "cu" through customerCodeIndex. It is nullable, and it is separate from the
     * "icu" column read by realmGet$internalCustomerCode.
     */
    @Override
    public String realmGet$customerCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerCodeIndex);
    }

    /**
     * Writes column "cu", clearing it on null.
     */
    @Override
    public void realmSet$customerCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customerCodeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customerCodeIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerCodeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customerCodeIndex, value);
    }

    /**
     * Reads the nullable string column correo. No format check is applied.
     */
    @Override
    public String realmGet$correo() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.correoIndex);
    }

    /**
     * Writes correo exactly as given, or clears it when null.
     */
    @Override
    public void realmSet$correo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.correoIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.correoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.correoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.correoIndex, value);
    }

    /**
     * Reads a required boolean column whose stored name equals the accessor suffix.
     */
    @Override
    public boolean realmGet$isElektraPortal() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isElektraPortalIndex);
    }

    /**
     * Writes that required boolean, following the construction-time default rule.
     */
    @Override
    public void realmSet$isElektraPortal(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isElektraPortalIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isElektraPortalIndex, value);
    }

    /**
     * Reads the required boolean bateriaPreguntas. It is a different column from the nullable
     * integer bloqueoPorBateriaPreguntas that follows.
     */
    @Override
    public boolean realmGet$bateriaPreguntas() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.bateriaPreguntasIndex);
    }

    /**
     * Writes bateriaPreguntas.
     */
    @Override
    public void realmSet$bateriaPreguntas(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.bateriaPreguntasIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.bateriaPreguntasIndex, value);
    }

    /**
     * The column is a nullable integer, matching the boxed Integer type, so isNull is tested first
     * and an empty cell returns null.
     */
    @Override
    public Integer realmGet$bloqueoPorBateriaPreguntas() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bloqueoPorBateriaPreguntasIndex)) {
            return null;
        }
        // The stored long is narrowed to int. A value outside the int range keeps only its low 32
        // bits: 4294967297 would read back as 1.
        return (int) proxyState.getRow$realm().getLong(columnInfo.bloqueoPorBateriaPreguntasIndex);
    }

    /**
     * Accepts null, which clears the cell. Any other Integer is unboxed and widened to long for
     * the integer column, so every int value round-trips unchanged through the getter.
     */
    @Override
    public void realmSet$bloqueoPorBateriaPreguntas(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bloqueoPorBateriaPreguntasIndex, row.getObjectKey(), true);
                return;
            }
            // Construction-time default write. The Integer is auto-unboxed here, which is safe
            // because the null case returned just above.
            row.getTable().setLong(columnInfo.bloqueoPorBateriaPreguntasIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bloqueoPorBateriaPreguntasIndex);
            return;
        }
        // Normal write after construction. The value is non-null at this point, because the null
        // branch has already returned.
        proxyState.getRow$realm().setLong(columnInfo.bloqueoPorBateriaPreguntasIndex, value);
    }

    /**
     * Reads the required boolean passwordResetRequired. This class stores the flag but acts on
     * nothing because of it.
     */
    @Override
    public boolean realmGet$passwordResetRequired() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.passwordResetRequiredIndex);
    }

    /**
     * Writes passwordResetRequired.
     */
    @Override
    public void realmSet$passwordResetRequired(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.passwordResetRequiredIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.passwordResetRequiredIndex, value);
    }

    /**
     * Reads a required boolean column whose stored name equals the accessor suffix.
     */
    @Override
    public boolean realmGet$isBienestarDigital() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBienestarDigitalIndex);
    }

    /**
     * Writes that required boolean, following the construction-time default rule.
     */
    @Override
    public void realmSet$isBienestarDigital(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isBienestarDigitalIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isBienestarDigitalIndex, value);
    }

    /**
     * Reads the nullable string folioMesaVal.
     */
    @Override
    public String realmGet$folioMesaVal() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.folioMesaValIndex);
    }

    /**
     * Writes folioMesaVal, clearing it on null.
     */
    @Override
    public void realmSet$folioMesaVal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.folioMesaValIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.folioMesaValIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.folioMesaValIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.folioMesaValIndex, value);
    }

    /**
     * Reads a required boolean column stored under the same name as the accessor suffix.
     */
    @Override
    public boolean realmGet$clienteAppEktApto() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.clienteAppEktAptoIndex);
    }

    /**
     * Writes that required boolean.
     */
    @Override
    public void realmSet$clienteAppEktApto(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.clienteAppEktAptoIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.clienteAppEktAptoIndex, value);
    }

    /**
     * Reads the last of the 43 columns, a required boolean. It is also the last label that
     * toString prints.
     */
    @Override
    public boolean realmGet$clienteAppEktDatos() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.clienteAppEktDatosIndex);
    }

    /**
     * Writes the last column. As with every setter here, after construction the realm must be
     * valid before the row is written.
     */
    @Override
    public void realmSet$clienteAppEktDatos(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.clienteAppEktDatosIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.clienteAppEktDatosIndex, value);
    }

    /**
     * Builds the schema description that this class expects the LogIn table to have. It covers
     * name, type and constraints for each column, in the same order as the column-info fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 43 must match the number of addPersistedProperty calls below, and 0 computed properties
        // are declared.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "LogIn", false, 43, 0);
        // The three flags after the type are primary key, indexed and required. id is the primary
        // key and is not marked required, which lets the Long accessor hold null and lets the
        // lookups search with findFirstNull.
        builder.addPersistedProperty("", "id", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty("", "mInfoRealHash", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mTelefono", RealmFieldType.STRING, false, false, false);
        // Booleans and the primitive long properties are marked required, matching their primitive
        // accessor types; strings are left nullable.
        builder.addPersistedProperty("", "mHasToken", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mIsMigrated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mChangeMobile", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mIsMobile", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mIsCodigo", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mNeedFd", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mNeedExt", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mNombre", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mApePaterno", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mApeMaterno", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mRespFolio", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mIdRechazo", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "mDescRechazo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mHasMc", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mRepFlow", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "mStep", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "mLastLogIn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mTipoCliente", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "mCompDomValid", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mDocOficialValid", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mIsPreactivated", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mNeedPRenew", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "bCtePreAut", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mIsComercio", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "mIsAsesorDigital", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "tokenSincronizado", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "icu", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaNacimiento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "fechaRegistro", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "needIdentificacion", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "cu", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "correo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isElektraPortal", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "bateriaPreguntas", RealmFieldType.BOOLEAN, false, false, true);
        // The only integer besides id that is not required, in line with its Integer accessor and
        // its null-aware getter and setter.
        builder.addPersistedProperty("", "bloqueoPorBateriaPreguntas", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "passwordResetRequired", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isBienestarDigital", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "folioMesaVal", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "clienteAppEktApto", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "clienteAppEktDatos", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the description built at class initialisation; every call returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves column keys afresh against the given schema, so the result fits that
     * schema's realm and should be used with rows of that realm.
     */
    public static LogInColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LogInColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed LogIn for object. A live managed object from the same realm file is
     * returned as it is. Otherwise, if update is true and a row with the same id exists, that row
     * is overwritten through update; in every other case copy creates a new row. For example, with
     * update true and id 5 present, the row with id 5 takes the new values; with id 5 absent, a
     * new row with id 5 is created.
     */
    public static LogIn copyOrUpdate(Realm realm, LogInColumnInfo columnInfo, LogIn object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this fast path, so a frozen managed LogIn is copied like a plain
        // one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects from another thread are rejected before the path comparison, so
                // this throws even when the two realms use different files.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread: the object is already stored here, so it is returned
                // without any write, even when update is true.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The thread-local context is fetched up front but used only when an existing row is
        // found. It is then set only for the length of the proxy construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A repeat visit within the same copy pass returns the proxy made the first time, so each
        // source object maps to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LogIn) cachedRealmObject;
        }

        mx_com_dradatro_bancadigital_login_data_LogInRealmProxy realmObject = null;
        boolean canUpdate;
        if (update) {
            // Look up an existing row with the same primary key to update in place.
            Table table = realm.getTable(LogIn.class);
            long pkColumnKey = columnInfo.idIndex;
            Number primaryKeyValue = object.realmGet$id();
            long objKey;
            // The primary key column is nullable, so a null id is looked up with findFirstNull and
            // can match a row whose id is null.
            if (primaryKeyValue == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstLong(pkColumnKey, primaryKeyValue.longValue());
            }
            // -1 means no row has this id. canUpdate stays false, and copy creates the row
            // instead.
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                try {
                    // Binds the new proxy to the found row with default values refused and no
                    // fields excluded. The finally block clears the context even if construction
                    // throws, so the next proxy on this thread cannot pick up this row.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new mx_com_dradatro_bancadigital_login_data_LogInRealmProxy();
                    // Cached before update runs, so a later reference to the same source object in
                    // this pass gets this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }

        // update overwrites the found row and returns realmObject; copy creates a new row from
        // every field of object.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject and returns a proxy bound to it. A cache
     * hit returns the earlier proxy without creating a second row.
     */
    public static LogIn copy(Realm realm, LogInColumnInfo columnInfo, LogIn newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LogIn) cachedRealmObject;
        }

        Table table = realm.getTable(LogIn.class);
        // The flags are handed to the builder and shape how it writes; this method itself does not
        // inspect them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is added like any other column; the builder receives it together with the rest when
        // createNewObject runs. A null id is passed as null, which the nullable key column
        // accepts.
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.infoRealHashIndex, newObject.realmGet$infoRealHash());
        builder.addString(columnInfo.telefonoIndex, newObject.realmGet$telefono());
        builder.addBoolean(columnInfo.hasTokenIndex, newObject.realmGet$hasToken());
        builder.addBoolean(columnInfo.isMigratedIndex, newObject.realmGet$isMigrated());
        builder.addBoolean(columnInfo.changeMobileIndex, newObject.realmGet$changeMobile());
        builder.addBoolean(columnInfo.isMobileIndex, newObject.realmGet$isMobile());
        builder.addBoolean(columnInfo.isCodigoIndex, newObject.realmGet$isCodigo());
        builder.addBoolean(columnInfo.needFdIndex, newObject.realmGet$needFd());
        builder.addBoolean(columnInfo.needExtIndex, newObject.realmGet$needExt());
        builder.addString(columnInfo.nombreIndex, newObject.realmGet$nombre());
        builder.addString(columnInfo.apePaternoIndex, newObject.realmGet$apePaterno());
        builder.addString(columnInfo.apeMaternoIndex, newObject.realmGet$apeMaterno());
        builder.addString(columnInfo.respFolioIndex, newObject.realmGet$respFolio());
        builder.addInteger(columnInfo.idRechazoIndex, newObject.realmGet$idRechazo());
        builder.addString(columnInfo.descRechazoIndex, newObject.realmGet$descRechazo());
        builder.addBoolean(columnInfo.hasMcIndex, newObject.realmGet$hasMc());
        builder.addInteger(columnInfo.repFlowIndex, newObject.realmGet$repFlow());
        builder.addInteger(columnInfo.stepIndex, newObject.realmGet$step());
        builder.addString(columnInfo.lastLogInIndex, newObject.realmGet$lastLogIn());
        builder.addString(columnInfo.tipoClienteIndex, newObject.realmGet$tipoCliente());
        builder.addBoolean(columnInfo.compDomValidIndex, newObject.realmGet$compDomValid());
        builder.addBoolean(columnInfo.docOficialValidIndex, newObject.realmGet$docOficialValid());
        builder.addBoolean(columnInfo.isPreactivatedIndex, newObject.realmGet$isPreactivated());
        builder.addBoolean(columnInfo.needPRenewIndex, newObject.realmGet$needPRenew());
        builder.addBoolean(columnInfo.bCtePreAutIndex, newObject.realmGet$bCtePreAut());
        builder.addBoolean(columnInfo.isComercioIndex, newObject.realmGet$isComercio());
        builder.addBoolean(columnInfo.isAsesorDigitalIndex, newObject.realmGet$isAsesorDigital());
        builder.addBoolean(columnInfo.tokenSincronizadoIndex, newObject.realmGet$tokenSincronizado());
        builder.addString(columnInfo.internalCustomerCodeIndex, newObject.realmGet$internalCustomerCode());
        builder.addString(columnInfo.fechaNacimientoIndex, newObject.realmGet$fechaNacimiento());
        builder.addString(columnInfo.fechaRegistroIndex, newObject.realmGet$fechaRegistro());
        builder.addBoolean(columnInfo.needIdentificacionIndex, newObject.realmGet$needIdentificacion());
        builder.addString(columnInfo.customerCodeIndex, newObject.realmGet$customerCode());
        builder.addString(columnInfo.correoIndex, newObject.realmGet$correo());
        builder.addBoolean(columnInfo.isElektraPortalIndex, newObject.realmGet$isElektraPortal());
        builder.addBoolean(columnInfo.bateriaPreguntasIndex, newObject.realmGet$bateriaPreguntas());
        // This value may be null, and the builder receives it as a null integer, matching the
        // nullable column.
        builder.addInteger(columnInfo.bloqueoPorBateriaPreguntasIndex, newObject.realmGet$bloqueoPorBateriaPreguntas());
        builder.addBoolean(columnInfo.passwordResetRequiredIndex, newObject.realmGet$passwordResetRequired());
        builder.addBoolean(columnInfo.isBienestarDigitalIndex, newObject.realmGet$isBienestarDigital());
        builder.addString(columnInfo.folioMesaValIndex, newObject.realmGet$folioMesaVal());
        builder.addBoolean(columnInfo.clienteAppEktAptoIndex, newObject.realmGet$clienteAppEktApto());
        builder.addBoolean(columnInfo.clienteAppEktDatosIndex, newObject.realmGet$clienteAppEktDatos());

        // createNewObject writes all collected values as one new row, and newProxyInstance binds a
        // fresh proxy to it.
        mx_com_dradatro_bancadigital_login_data_LogInRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the mapping lets a later reference to newObject in the same pass reuse this
        // row instead of creating another.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes object's fields into the LogIn table and returns the object key of the row used. The
     * row is found by id or created with that id, and no proxy is built, which makes this lighter
     * than copyOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, LogIn object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live managed object already in this realm file needs no write; its own row key is
            // returned as it is.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(LogIn.class);
        // The native table pointer and column info are fetched once, and every column write below
        // goes through static native setters using them.
        long tableNativePtr = table.getNativePtr();
        LogInColumnInfo columnInfo = (LogInColumnInfo) realm.getSchema().getColumnInfo(LogIn.class);
        long pkColumnKey = columnInfo.idIndex;
        long foundKey;
        // A null id is searched with the null lookup. For example, id null with no null-keyed row
        // creates a new row whose primary key is null.
        if (object.realmGet$id() == null) {
            foundKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            foundKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
        }
        // -1 from the lookup means no match, so a row is created with the primary key already set.
        // Otherwise the existing row is reused and every column below is overwritten.
        long objKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id()) : foundKey;
        // Recorded before the column writes, so the caller's cache maps object to its row key as
        // soon as the row exists.
        cache.put(object, objKey);
        String infoRealHashValue = object.realmGet$infoRealHash();
        // Each nullable string is written with nativeSetString or cleared with nativeSetNull. The
        // final false marks these as ordinary writes, not default values.
        if (infoRealHashValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infoRealHashIndex, objKey, infoRealHashValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.infoRealHashIndex, objKey, false);
        }
        String telefonoValue = object.realmGet$telefono();
        if (telefonoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.telefonoIndex, objKey, telefonoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.telefonoIndex, objKey, false);
        }
        // Booleans and primitive longs have no null case and are written directly.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasTokenIndex, objKey, object.realmGet$hasToken(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMigratedIndex, objKey, object.realmGet$isMigrated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.changeMobileIndex, objKey, object.realmGet$changeMobile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileIndex, objKey, object.realmGet$isMobile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCodigoIndex, objKey, object.realmGet$isCodigo(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needFdIndex, objKey, object.realmGet$needFd(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needExtIndex, objKey, object.realmGet$needExt(), false);
        String nombreValue = object.realmGet$nombre();
        if (nombreValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nombreIndex, objKey, nombreValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nombreIndex, objKey, false);
        }
        String apePaternoValue = object.realmGet$apePaterno();
        if (apePaternoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apePaternoIndex, objKey, apePaternoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apePaternoIndex, objKey, false);
        }
        String apeMaternoValue = object.realmGet$apeMaterno();
        if (apeMaternoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apeMaternoIndex, objKey, apeMaternoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apeMaternoIndex, objKey, false);
        }
        String respFolioValue = object.realmGet$respFolio();
        if (respFolioValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.respFolioIndex, objKey, respFolioValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.respFolioIndex, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idRechazoIndex, objKey, object.realmGet$idRechazo(), false);
        String descRechazoValue = object.realmGet$descRechazo();
        if (descRechazoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descRechazoIndex, objKey, descRechazoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descRechazoIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasMcIndex, objKey, object.realmGet$hasMc(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repFlowIndex, objKey, object.realmGet$repFlow(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stepIndex, objKey, object.realmGet$step(), false);
        String lastLogInValue = object.realmGet$lastLogIn();
        if (lastLogInValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastLogInIndex, objKey, lastLogInValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastLogInIndex, objKey, false);
        }
        String tipoClienteValue = object.realmGet$tipoCliente();
        if (tipoClienteValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoClienteIndex, objKey, tipoClienteValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoClienteIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.compDomValidIndex, objKey, object.realmGet$compDomValid(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.docOficialValidIndex, objKey, object.realmGet$docOficialValid(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreactivatedIndex, objKey, object.realmGet$isPreactivated(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needPRenewIndex, objKey, object.realmGet$needPRenew(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bCtePreAutIndex, objKey, object.realmGet$bCtePreAut(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isComercioIndex, objKey, object.realmGet$isComercio(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAsesorDigitalIndex, objKey, object.realmGet$isAsesorDigital(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.tokenSincronizadoIndex, objKey, object.realmGet$tokenSincronizado(), false);
        String internalCustomerCodeValue = object.realmGet$internalCustomerCode();
        if (internalCustomerCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.internalCustomerCodeIndex, objKey, internalCustomerCodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.internalCustomerCodeIndex, objKey, false);
        }
        String fechaNacimientoValue = object.realmGet$fechaNacimiento();
        if (fechaNacimientoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaNacimientoIndex, objKey, fechaNacimientoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaNacimientoIndex, objKey, false);
        }
        String fechaRegistroValue = object.realmGet$fechaRegistro();
        if (fechaRegistroValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fechaRegistroIndex, objKey, fechaRegistroValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fechaRegistroIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.needIdentificacionIndex, objKey, object.realmGet$needIdentificacion(), false);
        String customerCodeValue = object.realmGet$customerCode();
        if (customerCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerCodeIndex, objKey, customerCodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerCodeIndex, objKey, false);
        }
        String correoValue = object.realmGet$correo();
        if (correoValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.correoIndex, objKey, correoValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.correoIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isElektraPortalIndex, objKey, object.realmGet$isElektraPortal(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.bateriaPreguntasIndex, objKey, object.realmGet$bateriaPreguntas(), false);
        // Read as Number so the null test and longValue work on the boxed Integer. Null clears the
        // cell.
        Number bloqueoPorBateriaPreguntasValue = object.realmGet$bloqueoPorBateriaPreguntas();
        if (bloqueoPorBateriaPreguntasValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.bloqueoPorBateriaPreguntasIndex, objKey, bloqueoPorBateriaPreguntasValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bloqueoPorBateriaPreguntasIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.passwordResetRequiredIndex, objKey, object.realmGet$passwordResetRequired(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBienestarDigitalIndex, objKey, object.realmGet$isBienestarDigital(), false);
        String folioMesaValValue = object.realmGet$folioMesaVal();
        if (folioMesaValValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.folioMesaValIndex, objKey, folioMesaValValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.folioMesaValIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.clienteAppEktAptoIndex, objKey, object.realmGet$clienteAppEktApto(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.clienteAppEktDatosIndex, objKey, object.realmGet$clienteAppEktDatos(), false);
        // The returned key is the same one stored in the cache for object.
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, giving each element the same treatment as the single-object
     * version. Table, pointer and column info are fetched once before the loop, not once per
     * element.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LogIn.class);
        long tableNativePtr = table.getNativePtr();
        LogInColumnInfo columnInfo = (LogInColumnInfo) realm.getSchema().getColumnInfo(LogIn.class);
        long pkColumnKey = columnInfo.idIndex;
        while (objects.hasNext()) {
            LogIn object = (LogIn) objects.next();
            // Skips objects already handled in this batch or earlier with the same cache. If the
            // same object appears twice, only the first occurrence is written.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A live managed object already in this realm is not rewritten; only its row key
                // is recorded.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey;
            if (object.realmGet$id() == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$id());
            }
            // No row has this id yet, so one is created with the primary key set before the other
            // columns are filled.
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$id());
            }
            // Recorded before the writes, which is what lets the containsKey check above skip
            // later duplicates.
            cache.put(object, objKey);
            String infoRealHashValue = object.realmGet$infoRealHash();
            if (infoRealHashValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infoRealHashIndex, objKey, infoRealHashValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.infoRealHashIndex, objKey, false);
            }
            String telefonoValue = object.realmGet$telefono();
            if (telefonoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.telefonoIndex, objKey, telefonoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.telefonoIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasTokenIndex, objKey, object.realmGet$hasToken(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMigratedIndex, objKey, object.realmGet$isMigrated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.changeMobileIndex, objKey, object.realmGet$changeMobile(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isMobileIndex, objKey, object.realmGet$isMobile(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCodigoIndex, objKey, object.realmGet$isCodigo(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.needFdIndex, objKey, object.realmGet$needFd(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.needExtIndex, objKey, object.realmGet$needExt(), false);
            String nombreValue = object.realmGet$nombre();
            if (nombreValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nombreIndex, objKey, nombreValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nombreIndex, objKey, false);
            }
            String apePaternoValue = object.realmGet$apePaterno();
            if (apePaternoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.apePaternoIndex, objKey, apePaternoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.apePaternoIndex, objKey, false);
            }
            String apeMaternoValue = object.realmGet$apeMaterno();
            if (apeMaternoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.apeMaternoIndex, objKey, apeMaternoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.apeMaternoIndex, objKey, false);
            }
            String respFolioValue = object.realmGet$respFolio();
            if (respFolioValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.respFolioIndex, objKey, respFolioValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.respFolioIndex, objKey, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.idRechazoIndex, objKey, object.realmGet$idRechazo(), false);
            String descRechazoValue = object.realmGet$descRechazo();
            if (descRechazoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descRechazoIndex, objKey, descRechazoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descRechazoIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasMcIndex, objKey, object.realmGet$hasMc(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.repFlowIndex, objKey, object.realmGet$repFlow(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.stepIndex, objKey, object.realmGet$step(), false);
            String lastLogInValue = object.realmGet$lastLogIn();
            if (lastLogInValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lastLogInIndex, objKey, lastLogInValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastLogInIndex, objKey, false);
            }
            String tipoClienteValue = object.realmGet$tipoCliente();
            if (tipoClienteValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoClienteIndex, objKey, tipoClienteValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipoClienteIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.compDomValidIndex, objKey, object.realmGet$compDomValid(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.docOficialValidIndex, objKey, object.realmGet$docOficialValid(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPreactivatedIndex, objKey, object.realmGet$isPreactivated(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.needPRenewIndex, objKey, object.realmGet$needPRenew(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bCtePreAutIndex, objKey, object.realmGet$bCtePreAut(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isComercioIndex, objKey, object.realmGet$isComercio(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isAsesorDigitalIndex, objKey, object.realmGet$isAsesorDigital(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.tokenSincronizadoIndex, objKey, object.realmGet$tokenSincronizado(), false);
            String internalCustomerCodeValue = object.realmGet$internalCustomerCode();
            if (internalCustomerCodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.internalCustomerCodeIndex, objKey, internalCustomerCodeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.internalCustomerCodeIndex, objKey, false);
            }
            String fechaNacimientoValue = object.realmGet$fechaNacimiento();
            if (fechaNacimientoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaNacimientoIndex, objKey, fechaNacimientoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaNacimientoIndex, objKey, false);
            }
            String fechaRegistroValue = object.realmGet$fechaRegistro();
            if (fechaRegistroValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fechaRegistroIndex, objKey, fechaRegistroValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fechaRegistroIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.needIdentificacionIndex, objKey, object.realmGet$needIdentificacion(), false);
            String customerCodeValue = object.realmGet$customerCode();
            if (customerCodeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customerCodeIndex, objKey, customerCodeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customerCodeIndex, objKey, false);
            }
            String correoValue = object.realmGet$correo();
            if (correoValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.correoIndex, objKey, correoValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.correoIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isElektraPortalIndex, objKey, object.realmGet$isElektraPortal(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.bateriaPreguntasIndex, objKey, object.realmGet$bateriaPreguntas(), false);
            // Same null handling as in the single-object form: null clears the nullable integer
            // cell.
            Number bloqueoPorBateriaPreguntasValue = object.realmGet$bloqueoPorBateriaPreguntas();
            if (bloqueoPorBateriaPreguntasValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.bloqueoPorBateriaPreguntasIndex, objKey, bloqueoPorBateriaPreguntasValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bloqueoPorBateriaPreguntasIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.passwordResetRequiredIndex, objKey, object.realmGet$passwordResetRequired(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBienestarDigitalIndex, objKey, object.realmGet$isBienestarDigital(), false);
            String folioMesaValValue = object.realmGet$folioMesaVal();
            if (folioMesaValValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.folioMesaValIndex, objKey, folioMesaValValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.folioMesaValIndex, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.clienteAppEktAptoIndex, objKey, object.realmGet$clienteAppEktApto(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.clienteAppEktDatosIndex, objKey, object.realmGet$clienteAppEktDatos(), false);
        }
    }

    /**
     * Copies a managed LogIn into a new plain LogIn no longer tied to the realm. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth: with maxDepth 0, depth 0 is copied and
     * depth 1 returns null. LogIn has no links to other objects, so depth matters only to callers
     * that reach it through other objects.
     */
    public static LogIn createDetachedCopy(LogIn realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LogIn unmanagedObject;
        // The first visit creates the plain object and records the depth at which it was seen, so
        // later visits in the same pass reuse it.
        if (cachedObject == null) {
            unmanagedObject = new LogIn();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at this depth or a shallower one, so the earlier copy is already as
                // complete as this visit could make it and is returned unchanged.
                return (LogIn) cachedObject.object;
            }
            // Seen before only at a deeper level. The same plain object is reused, its recorded
            // depth is lowered, and all fields are copied again below.
            unmanagedObject = (LogIn) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Every value is read through this proxy's getters, so each read checks the realm's
        // validity. The values then go into the plain object's setters, and all 43 columns are
        // copied.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$infoRealHash(realmObject.realmGet$infoRealHash());
        unmanagedObject.realmSet$telefono(realmObject.realmGet$telefono());
        unmanagedObject.realmSet$hasToken(realmObject.realmGet$hasToken());
        unmanagedObject.realmSet$isMigrated(realmObject.realmGet$isMigrated());
        unmanagedObject.realmSet$changeMobile(realmObject.realmGet$changeMobile());
        unmanagedObject.realmSet$isMobile(realmObject.realmGet$isMobile());
        unmanagedObject.realmSet$isCodigo(realmObject.realmGet$isCodigo());
        unmanagedObject.realmSet$needFd(realmObject.realmGet$needFd());
        unmanagedObject.realmSet$needExt(realmObject.realmGet$needExt());
        unmanagedObject.realmSet$nombre(realmObject.realmGet$nombre());
        unmanagedObject.realmSet$apePaterno(realmObject.realmGet$apePaterno());
        unmanagedObject.realmSet$apeMaterno(realmObject.realmGet$apeMaterno());
        unmanagedObject.realmSet$respFolio(realmObject.realmGet$respFolio());
        unmanagedObject.realmSet$idRechazo(realmObject.realmGet$idRechazo());
        unmanagedObject.realmSet$descRechazo(realmObject.realmGet$descRechazo());
        unmanagedObject.realmSet$hasMc(realmObject.realmGet$hasMc());
        unmanagedObject.realmSet$repFlow(realmObject.realmGet$repFlow());
        unmanagedObject.realmSet$step(realmObject.realmGet$step());
        unmanagedObject.realmSet$lastLogIn(realmObject.realmGet$lastLogIn());
        unmanagedObject.realmSet$tipoCliente(realmObject.realmGet$tipoCliente());
        unmanagedObject.realmSet$compDomValid(realmObject.realmGet$compDomValid());
        unmanagedObject.realmSet$docOficialValid(realmObject.realmGet$docOficialValid());
        unmanagedObject.realmSet$isPreactivated(realmObject.realmGet$isPreactivated());
        unmanagedObject.realmSet$needPRenew(realmObject.realmGet$needPRenew());
        unmanagedObject.realmSet$bCtePreAut(realmObject.realmGet$bCtePreAut());
        unmanagedObject.realmSet$isComercio(realmObject.realmGet$isComercio());
        unmanagedObject.realmSet$isAsesorDigital(realmObject.realmGet$isAsesorDigital());
        unmanagedObject.realmSet$tokenSincronizado(realmObject.realmGet$tokenSincronizado());
        unmanagedObject.realmSet$internalCustomerCode(realmObject.realmGet$internalCustomerCode());
        unmanagedObject.realmSet$fechaNacimiento(realmObject.realmGet$fechaNacimiento());
        unmanagedObject.realmSet$fechaRegistro(realmObject.realmGet$fechaRegistro());
        unmanagedObject.realmSet$needIdentificacion(realmObject.realmGet$needIdentificacion());
        unmanagedObject.realmSet$customerCode(realmObject.realmGet$customerCode());
        unmanagedObject.realmSet$correo(realmObject.realmGet$correo());
        unmanagedObject.realmSet$isElektraPortal(realmObject.realmGet$isElektraPortal());
        unmanagedObject.realmSet$bateriaPreguntas(realmObject.realmGet$bateriaPreguntas());
        // null passes through unchanged, so an empty cell stays null in the plain copy.
        unmanagedObject.realmSet$bloqueoPorBateriaPreguntas(realmObject.realmGet$bloqueoPorBateriaPreguntas());
        unmanagedObject.realmSet$passwordResetRequired(realmObject.realmGet$passwordResetRequired());
        unmanagedObject.realmSet$isBienestarDigital(realmObject.realmGet$isBienestarDigital());
        unmanagedObject.realmSet$folioMesaVal(realmObject.realmGet$folioMesaVal());
        unmanagedObject.realmSet$clienteAppEktApto(realmObject.realmGet$clienteAppEktApto());
        unmanagedObject.realmSet$clienteAppEktDatos(realmObject.realmGet$clienteAppEktDatos());

        // The result shares nothing with the row, so later changes on either side are not seen by
        // the other.
        return unmanagedObject;
    }

    /**
     * Returns a proxy bound to row in otherRealm, using that realm's column info for LogIn, with
     * default values refused and no excluded fields. The context is set only around the
     * constructor call.
     */
    static mx_com_dradatro_bancadigital_login_data_LogInRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // The proxy constructor picks up realm, row and column info from the thread-local object context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(LogIn.class), false, Collections.<String>emptyList());
        mx_com_dradatro_bancadigital_login_data_LogInRealmProxy obj = new mx_com_dradatro_bancadigital_login_data_LogInRealmProxy();
        // Clearing right after construction stops a later proxy built on this thread from picking
        // up the same row.
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values and returns
     * realmObject. copyOrUpdate calls this only after finding a row with the same id, so the id
     * written here equals the one already stored.
     */
    static LogIn update(Realm realm, LogInColumnInfo columnInfo, LogIn realmObject, LogIn newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(LogIn.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is included so that the builder gets a complete set of values; the setters' rule
        // against changing the key does not apply to this path.
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.infoRealHashIndex, newObject.realmGet$infoRealHash());
        builder.addString(columnInfo.telefonoIndex, newObject.realmGet$telefono());
        builder.addBoolean(columnInfo.hasTokenIndex, newObject.realmGet$hasToken());
        builder.addBoolean(columnInfo.isMigratedIndex, newObject.realmGet$isMigrated());
        builder.addBoolean(columnInfo.changeMobileIndex, newObject.realmGet$changeMobile());
        builder.addBoolean(columnInfo.isMobileIndex, newObject.realmGet$isMobile());
        builder.addBoolean(columnInfo.isCodigoIndex, newObject.realmGet$isCodigo());
        builder.addBoolean(columnInfo.needFdIndex, newObject.realmGet$needFd());
        builder.addBoolean(columnInfo.needExtIndex, newObject.realmGet$needExt());
        builder.addString(columnInfo.nombreIndex, newObject.realmGet$nombre());
        builder.addString(columnInfo.apePaternoIndex, newObject.realmGet$apePaterno());
        builder.addString(columnInfo.apeMaternoIndex, newObject.realmGet$apeMaterno());
        builder.addString(columnInfo.respFolioIndex, newObject.realmGet$respFolio());
        builder.addInteger(columnInfo.idRechazoIndex, newObject.realmGet$idRechazo());
        builder.addString(columnInfo.descRechazoIndex, newObject.realmGet$descRechazo());
        builder.addBoolean(columnInfo.hasMcIndex, newObject.realmGet$hasMc());
        builder.addInteger(columnInfo.repFlowIndex, newObject.realmGet$repFlow());
        builder.addInteger(columnInfo.stepIndex, newObject.realmGet$step());
        builder.addString(columnInfo.lastLogInIndex, newObject.realmGet$lastLogIn());
        builder.addString(columnInfo.tipoClienteIndex, newObject.realmGet$tipoCliente());
        builder.addBoolean(columnInfo.compDomValidIndex, newObject.realmGet$compDomValid());
        builder.addBoolean(columnInfo.docOficialValidIndex, newObject.realmGet$docOficialValid());
        builder.addBoolean(columnInfo.isPreactivatedIndex, newObject.realmGet$isPreactivated());
        builder.addBoolean(columnInfo.needPRenewIndex, newObject.realmGet$needPRenew());
        builder.addBoolean(columnInfo.bCtePreAutIndex, newObject.realmGet$bCtePreAut());
        builder.addBoolean(columnInfo.isComercioIndex, newObject.realmGet$isComercio());
        builder.addBoolean(columnInfo.isAsesorDigitalIndex, newObject.realmGet$isAsesorDigital());
        builder.addBoolean(columnInfo.tokenSincronizadoIndex, newObject.realmGet$tokenSincronizado());
        builder.addString(columnInfo.internalCustomerCodeIndex, newObject.realmGet$internalCustomerCode());
        builder.addString(columnInfo.fechaNacimientoIndex, newObject.realmGet$fechaNacimiento());
        builder.addString(columnInfo.fechaRegistroIndex, newObject.realmGet$fechaRegistro());
        builder.addBoolean(columnInfo.needIdentificacionIndex, newObject.realmGet$needIdentificacion());
        builder.addString(columnInfo.customerCodeIndex, newObject.realmGet$customerCode());
        builder.addString(columnInfo.correoIndex, newObject.realmGet$correo());
        builder.addBoolean(columnInfo.isElektraPortalIndex, newObject.realmGet$isElektraPortal());
        builder.addBoolean(columnInfo.bateriaPreguntasIndex, newObject.realmGet$bateriaPreguntas());
        builder.addInteger(columnInfo.bloqueoPorBateriaPreguntasIndex, newObject.realmGet$bloqueoPorBateriaPreguntas());
        builder.addBoolean(columnInfo.passwordResetRequiredIndex, newObject.realmGet$passwordResetRequired());
        builder.addBoolean(columnInfo.isBienestarDigitalIndex, newObject.realmGet$isBienestarDigital());
        builder.addString(columnInfo.folioMesaValIndex, newObject.realmGet$folioMesaVal());
        builder.addBoolean(columnInfo.clienteAppEktAptoIndex, newObject.realmGet$clienteAppEktApto());
        builder.addBoolean(columnInfo.clienteAppEktDatosIndex, newObject.realmGet$clienteAppEktDatos());

        // Applies the collected values as an update rather than as a new object.
        builder.updateExistingObject();
        // The returned proxy reads straight from the row, so it reflects the values just written.
        return realmObject;
    }

    /**
     * Lists every column as "{name:value}" entries separated by commas, labelled with the stored
     * column names rather than the accessor names. For example, the output starts "LogIn =
     * proxy[{id:5},{mInfoRealHash:null}," and the customer codes appear as {icu:…} and {cu:…}.
     */
    @Override
    public String toString() {
        // Checked first because every getter below calls checkIfValid, which would throw on a
        // deleted row or a closed realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LogIn = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mInfoRealHash:");
        stringBuilder.append(realmGet$infoRealHash());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTelefono:");
        stringBuilder.append(realmGet$telefono());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mHasToken:");
        stringBuilder.append(realmGet$hasToken());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsMigrated:");
        stringBuilder.append(realmGet$isMigrated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mChangeMobile:");
        stringBuilder.append(realmGet$changeMobile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsMobile:");
        stringBuilder.append(realmGet$isMobile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsCodigo:");
        stringBuilder.append(realmGet$isCodigo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNeedFd:");
        stringBuilder.append(realmGet$needFd());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNeedExt:");
        stringBuilder.append(realmGet$needExt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNombre:");
        stringBuilder.append(realmGet$nombre());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mApePaterno:");
        stringBuilder.append(realmGet$apePaterno());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mApeMaterno:");
        stringBuilder.append(realmGet$apeMaterno());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRespFolio:");
        stringBuilder.append(realmGet$respFolio());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIdRechazo:");
        stringBuilder.append(realmGet$idRechazo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDescRechazo:");
        stringBuilder.append(realmGet$descRechazo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mHasMc:");
        stringBuilder.append(realmGet$hasMc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mRepFlow:");
        stringBuilder.append(realmGet$repFlow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mStep:");
        stringBuilder.append(realmGet$step());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mLastLogIn:");
        stringBuilder.append(realmGet$lastLogIn());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mTipoCliente:");
        stringBuilder.append(realmGet$tipoCliente());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mCompDomValid:");
        stringBuilder.append(realmGet$compDomValid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mDocOficialValid:");
        stringBuilder.append(realmGet$docOficialValid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsPreactivated:");
        stringBuilder.append(realmGet$isPreactivated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mNeedPRenew:");
        stringBuilder.append(realmGet$needPRenew());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bCtePreAut:");
        stringBuilder.append(realmGet$bCtePreAut());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsComercio:");
        stringBuilder.append(realmGet$isComercio());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mIsAsesorDigital:");
        stringBuilder.append(realmGet$isAsesorDigital());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tokenSincronizado:");
        stringBuilder.append(realmGet$tokenSincronizado());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icu:");
        stringBuilder.append(realmGet$internalCustomerCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaNacimiento:");
        stringBuilder.append(realmGet$fechaNacimiento());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaRegistro:");
        stringBuilder.append(realmGet$fechaRegistro());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{needIdentificacion:");
        stringBuilder.append(realmGet$needIdentificacion());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cu:");
        stringBuilder.append(realmGet$customerCode());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{correo:");
        stringBuilder.append(realmGet$correo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isElektraPortal:");
        stringBuilder.append(realmGet$isElektraPortal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bateriaPreguntas:");
        stringBuilder.append(realmGet$bateriaPreguntas());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bloqueoPorBateriaPreguntas:");
        stringBuilder.append(realmGet$bloqueoPorBateriaPreguntas());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passwordResetRequired:");
        stringBuilder.append(realmGet$passwordResetRequired());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBienestarDigital:");
        stringBuilder.append(realmGet$isBienestarDigital());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{folioMesaVal:");
        stringBuilder.append(realmGet$folioMesaVal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clienteAppEktApto:");
        stringBuilder.append(realmGet$clienteAppEktApto());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clienteAppEktDatos:");
        stringBuilder.append(realmGet$clienteAppEktDatos());
        stringBuilder.append("}");
        // The closing bracket ends the list; no comma follows the last entry.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding to the realm and row. copyOrUpdate and the insertOrUpdate forms use it
     * to tell whether an object is already managed and where.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and object key with the 17/31 scheme, so proxies for the
     * same row of the same file hash alike. Realm version is left out, so proxies that equals
     * treats as different versions of one row still share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // A null path or table name adds 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XORing its halves. For key 5 the term is 5; for key
        // 4294967299 (high half 1, low half 3) it is 3 XOR 1 = 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same object key, in the same table, in the
     * same realm file, at the same version, and are both frozen or both live.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match only, so a plain LogIn never equals a proxy, even with identical field
        // values.
        if (o == null || mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.class != o.getClass()) return false;

        mx_com_dradatro_bancadigital_login_data_LogInRealmProxy aLogIn = (mx_com_dradatro_bancadigital_login_data_LogInRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aLogIn.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a null path never
        // equals a non-null one.
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // A frozen proxy and a live proxy for the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from realm instances at different versions are not equal, even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aLogIn.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The row identity check comes last, after the cheaper realm and table checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aLogIn.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
