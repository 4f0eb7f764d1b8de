/*
 * Upgrades a stored Realm database from whatever schema version it was written with to the newest
 * layout, by editing the dynamic schema step by step. The single migrate method is a chain of
 * independent if blocks keyed on oldVersion, each of which changes classes and fields for one
 * version and then advances the local copy of oldVersion, so one call runs every step from the
 * stored version upward in order. All steps share the one RealmSchema taken at the start, so later
 * steps see classes created, renamed or removed by earlier ones. The SafetyNetData check near the
 * middle is the one part that runs for every starting version.
 */
package mx.com.dradatro.bancadigital.common.data.database.realm;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Realm calls migrate when the version on disk is lower than the configured one. The DynamicRealm
 * it passes exposes classes and fields by string name, so these steps do not depend on the current
 * model classes.
 */
public class RealmSchemaMigration implements RealmMigration {

    @SuppressWarnings("unused")
    private final String migrationName = "Migration";

    /**
     * The oldVersion parameter is reused as a moving cursor rather than a fixed input. Because the
     * blocks are plain ifs and not else-ifs, each block's increment makes the next block match.
     * For example, a database at 33 runs the 33, 34 and 35 blocks and continues to the end.
     * newVersion is not consulted, so the chain always runs to its last block.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every step edits this same schema object. schema.get returns null for an absent class,
        // so any chained call on a missing class throws NullPointerException and stops the
        // migration partway.
        RealmSchema schema = realm.getSchema();

        // Step 0 to 1 renames a field in two classes by copying its data. The order add,
        // transform, remove matters: the transform can only read the old field while it still
        // exists and write the new one after it is added, and reversing it would lose every stored
        // value.
        if (oldVersion == 0) {
            schema.get("User")
                    .addField("mHotword", String.class)
                    .transform(obj -> obj
                            .set("mHotword", obj.getString("mPassword")))
                    .removeField("mPassword");
            schema.get("SignUpData")
                    .addField("mHotword", String.class)
                    .transform(obj -> obj
                            .set("mHotword", obj.getString("password")))
                    .removeField("password");
            oldVersion++;
        }
        // Step 1 to 2 moves four LogIn values to new m-prefixed names and adds ten more fields.
        // The ten extra fields keep whatever default Realm gives a newly added column, because the
        // transform does not set them.
        if (oldVersion == 1) {
            schema.get("LogIn")
                    .addField("mIsMobile", boolean.class)
                    .addField("mNeedExt", boolean.class)
                    .addField("mNombre", String.class)
                    .addField("mApePaterno", String.class)
                    .addField("mApeMaterno", String.class)
                    .addField("mRespFolio", String.class)
                    .addField("mIdRechazo", long.class)
                    .addField("mDescRechazo", String.class)
                    .addField("mHasMc", boolean.class)
                    .addField("mRepFlow", long.class)
                    .addField("mStep", long.class)
                    .addField("mLastLogIn", String.class)
                    .addField("mCompDomValid", boolean.class)
                    .addField("mDocOficialValid", boolean.class)
                    .transform(obj -> {
                        // Every existing LogIn row is marked mobile, whatever it held before,
                        // while the next four lines copy the values from the old field names so
                        // they survive the removals below.
                        obj.set("mIsMobile", true);
                        obj.set("mNeedExt", obj.getBoolean("needExt"));
                        obj.set("mNombre", obj.getString("nombre"));
                        obj.set("mApePaterno", obj.getString("apePaterno"));
                        obj.set("mApeMaterno", obj.getString("apeMaterno"));
                    })
                    .removeField("needExt")
                    .removeField("nombre")
                    .removeField("apePaterno")
                    .removeField("apeMaterno");
            oldVersion++;
        }
        if (oldVersion == 2) {
            // Step 2 to 3 only adds columns. statusLCR uses the boxed Long, so it can hold null,
            // unlike the primitive long fields used elsewhere.
            schema.get("ListaProducto")
                    .addField("fechaCorte", String.class);
            schema.get("SaldoSubproducto")
                    .addField("fechaCorte", String.class);
            schema.get("SaldoCredito")
                    .addField("capacidadPagoTotal", String.class)
                    .addField("capacidadPagoDisponible", String.class)
                    .addField("capacidadPagoUtilizada", String.class)
                    .addField("descrStatusLCR", String.class)
                    .addField("statusLCR", Long.class);
            oldVersion++;
        }
        if (oldVersion == 3) {
            // Step 3 to 4 adds three LogIn flags and sets each of them to false on every existing
            // row.
            schema.get("LogIn")
                    .addField("mIsPreactivated", boolean.class)
                    .addField("mNeedPRenew", boolean.class)
                    .addField("bCtePreAut", boolean.class)
                    .transform(obj -> {
                        obj.set("mIsPreactivated", false);
                        obj.set("mNeedPRenew", false);
                        obj.set("bCtePreAut", false);
                    });
            // SaldosAfore is created without a primary key and is kept in this local variable so
            // it can be linked as an object field on AccountResponse just below. The class must
            // exist before the link can point to it.
            RealmObjectSchema object = schema.create("SaldosAfore")
                    .addField("nss", String.class)
                    .addField("totalVejez", String.class)
                    .addField("totalAhorro", String.class)
                    .addField("totalAhorroPendiente", String.class)
                    .addField("totalVivienda", String.class)
                    .addField("saldoTotal", String.class);
            schema.get("AccountResponse")
                    .addRealmObjectField("saldosAfore", object);
            // SafetyNetData first appears here with a long primary key. The step from 21 removes
            // it again, and the check after the 28 step recreates it.
            schema.create("SafetyNetData")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("ctsProfileMatch", boolean.class)
                    .addField("basicIntegrity", boolean.class)
                    .addField("isValidSignature", boolean.class);
            schema.get("Tarjeta")
                    .addField("cuentaClabe", String.class);
            // This leaves oldVersion at 4, which the block just below moves on to 5.
            oldVersion++;
        }
        // Version 4 to version 5 has no schema changes.
        if (oldVersion == 4) {
            oldVersion++;
        }
        if (oldVersion == 5) {
            // Step 5 to 6 adds two LogIn flags and sets both to false on existing rows. It also
            // extends SaldosAfore, which therefore must already have been created by the step from
            // 3.
            schema.get("LogIn")
                    .addField("mIsComercio", boolean.class)
                    .addField("mIsAsesorDigital", boolean.class)
                    .transform(obj -> {
                        obj.set("mIsComercio", false);
                        obj.set("mIsAsesorDigital", false);
                    });
            schema.get("SaldosAfore")
                    .addField("descVejez", String.class)
                    .addField("descAhorro", String.class)
                    .addField("descAhorroPendiente", String.class)
                    .addField("descVivienda", String.class);
            oldVersion++;
        }
        if (oldVersion == 6) {
            // Step 6 to 7 adds a new class keyed by a long id that holds a single timestamp. It is
            // removed again at step 21.
            schema.create("SmsCodeData")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("timestamp", long.class);
            oldVersion++;
        }
        if (oldVersion == 7) {
            // Step 7 to 8 adds the two cheque flags to Cuenta. AccountSummary receives the same
            // pair later, at step 10.
            schema.get("Cuenta")
                    .addField("permiteCheque", boolean.class)
                    .addField("tieneCheque", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 8) {
            // Step 8 to 9 adds two columns to Message. mostrarEliminacion is a boxed Integer, so
            // existing rows can hold null. AccountSummary gains an isNomina flag.
            schema.get("Message")
                    .addField("fechaRegistro", String.class)
                    .addField("mostrarEliminacion", Integer.class);
            schema.get("AccountSummary")
                    .addField("isNomina", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 9) {
            // Step 9 to 10 sets tokenSincronizado to false on existing rows. The icu string is
            // added without a transform and keeps Realm's default.
            schema.get("LogIn")
                    .addField("tokenSincronizado", boolean.class)
                    .addField("icu", String.class)
                    .transform(obj -> {
                        obj.set("tokenSincronizado", false);
                    });
            oldVersion++;
        }
        if (oldVersion == 10) {
            // Step 10 to 11 mirrors the cheque flags Cuenta received at step 7 and adds a block of
            // content, validity and priority columns to Message.
            schema.get("AccountSummary")
                    .addField("permiteCheque", boolean.class)
                    .addField("tieneCheque", boolean.class);
            schema.get("Message")
                    .addField("urlLogotipo", String.class)
                    .addField("nomAnalytics", String.class)
                    .addField("tipoAccion", String.class)
                    .addField("fechaInicioVigencia", String.class)
                    .addField("fechaFinalVigencia", String.class)
                    .addField("titulo", String.class)
                    .addField("subTitulo", String.class)
                    .addField("messageModulo", String.class)
                    .addField("messageExtend", String.class)
                    .addField("tituloBoton", String.class)
                    .addField("prioridad", Integer.class)
                    .addField("statusMessage", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 11) {
            // LoginSettings created here is dropped again by the removals at step 21.
            schema.create("LoginSettings")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("loginOption", String.class);
            oldVersion++;
        }
        if (oldVersion == 12) {
            schema.get("LogIn")
                    .addField("fechaNacimiento", String.class);
            oldVersion++;
        }
        // Step 13 to 14 adds a single nullable Integer column to Message.
        if (oldVersion == 13) {
            schema.get("Message")
                    .addField("mostrarMensaje", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 14) {
            // Step 14 to 15 adds LogIn profile fields and a list on AccountResponse. The list
            // reuses the existing Cuenta class as its element type, so Cuenta must be present
            // before this step runs.
            schema.get("LogIn")
                    .addField("needIdentificacion", boolean.class)
                    .addField("isElektraPortal", boolean.class)
                    .addField("correo", String.class);
            schema.get("AccountResponse")
                    .addRealmListField("corporativasDebito", schema.get("Cuenta"));
            // SignUpData receives name, birth date and email columns. Existing rows are not
            // transformed, so they keep Realm's defaults.
            schema.get("SignUpData")
                    .addField("mFirstName", String.class)
                    .addField("mFathersLastName", String.class)
                    .addField("mMothersLastName", String.class)
                    .addField("mBirthDate", String.class)
                    .addField("mEmail", String.class);
            oldVersion++;
        }
        if (oldVersion == 15) {
            // This step checks the field first, so addField is never called on a periodicidad
            // field that is already present. This keeps the step from failing when a database
            // already has the column. periodicidad is removed again at step 21.
            if (!schema.get("Message").hasField("periodicidad")) {
                schema.get("Message").addField("periodicidad", Integer.class);
            }
            schema.get("LogIn")
                    .addField("bateriaPreguntas", boolean.class)
                    .addField("bloqueoPorBateriaPreguntas", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 16) {
            // The order and isModal columns added here are removed again at step 21.
            schema.get("Message")
                    .addField("urlContenido", String.class)
                    .addField("isModal", boolean.class)
                    .addField("order", Integer.class);
            oldVersion++;
        }
        // Step 17 to 18 stamps every existing Offer row with the week of the year and the
        // four-digit year at the moment the migration runs, joined by " - ". Week seven, for
        // example, yields a value such as "7 - " followed by the year. All rows get the same value
        // regardless of their own data.
        if (oldVersion == 17) {
            schema.get("Offer")
                    .addField("fechaModificacion", String.class)
                    .transform(obj -> {
                        obj.setString("fechaModificacion",
                                new SimpleDateFormat("w", Locale.ENGLISH).format(new Date()) + " - " +
                                        new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()));
                    });
            oldVersion++;
        }
        if (oldVersion == 18) {
            // Coupon is created here and removed again at step 21, together with Offer.
            schema.create("Coupon")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("codigo", String.class)
                    .addField("agrupador", String.class)
                    .addField("operacion", String.class)
                    .addField("puntos", Integer.class);
            oldVersion++;
        }
        if (oldVersion == 19) {
            // isDigitalAccount added here is removed from Account at step 21.
            schema.get("Account")
                    .addField("isDigitalAccount", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 20) {
            schema.get("SaldoSubproducto")
                    .addField("cuentaClabe", String.class);
            oldVersion++;
        }
        // Step 21 to 22 is the largest reshaping. It drops twenty-five classes with their stored
        // rows, adds new address, button and blur classes, and prunes fields that earlier steps
        // had added to Message and Account.
        if (oldVersion == 21) {

            // Removal discards the class and all its data. Several classes created by earlier
            // steps in this same chain, such as LoginSettings, SafetyNetData, Offer, Coupon and
            // SmsCodeData, are therefore gone by the time later steps run.
            schema.remove("OffersDate");
            schema.remove("Offer");
            schema.remove("Coupon");
            schema.remove("ClsBinesCard");
            schema.remove("CreditAccount");
            schema.remove("LinkAccountsCode");
            schema.remove("Confirmation");
            schema.remove("UpdateDeviceN4");
            schema.remove("Questionnaire");
            schema.remove("UpdateDevice");
            schema.remove("TransactionData");
            schema.remove("Domicile");
            schema.remove("Identification");
            schema.remove("IdentificationInfo");
            schema.remove("Status");
            schema.remove("TaxData");
            schema.remove("UpdateMobile");
            schema.remove("LoginSettings");
            schema.remove("SafetyNetData");
            schema.remove("Cliente");
            schema.remove("DigitalCard");
            schema.remove("Nip");
            schema.remove("Seed");
            schema.remove("SmsCodeData");
            schema.remove("TermsData");

            // DomicilioUsr must be created before the AccountResponse object link below can
            // reference it. latitud and longitud are primitive doubles, so they cannot be null.
            RealmObjectSchema object = schema.create("DomicilioUsr")
                    .addField("tipo", String.class)
                    .addField("calle", String.class)
                    .addField("colonia", String.class)
                    .addField("codigoPostal", String.class)
                    .addField("poblacion", String.class)
                    .addField("estado", String.class)
                    .addField("pais", String.class)
                    .addField("latitud", double.class)
                    .addField("longitud", double.class);
            schema.get("AccountResponse")
                    .addRealmObjectField("domicilioUsr", object);
            schema.get("Cuenta")
                    .addField("tipoCuenta", String.class);
            // The three fields removed here came from the steps at 15 and 16. Their values are not
            // copied anywhere before removal.
            schema.get("Message")
                    .addField("categoria", String.class)
                    .addField("urlWebContenido", String.class)
                    .addField("statusMensajeVisto", Integer.class)
                    .removeField("order")
                    .removeField("isModal")
                    .removeField("periodicidad");
            schema.get("SaldoCredito")
                    .addField("clienteUnico", String.class);
            schema.get("SaldoSubproducto")
                    .addField("statusTarjeta", String.class)
                    .addField("impInteres", Double.class);
            schema.get("Account")
                    .removeField("isDigitalAccount");
            // ItemButtonUbication is created before ItemButtonList because the list field below
            // looks it up with schema.get. Reversing the two would pass null as the element type.
            schema.create("ItemButtonUbication")
                    .addField("idStrDescription", Integer.class)
                    .addField("mIdImg", Integer.class)
                    .addField("mColor", Integer.class)
                    .addField("showButton", boolean.class)
                    .addField("isButtonAvailable", boolean.class);

            schema.create("ItemButtonList")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("idItemButtonUbication", String.class)
                    .addRealmListField("lstButtons", schema.get("ItemButtonUbication"));

            schema.create("ClsStatusBlur")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("idAccount", String.class)
                    .addField("isBlur", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 22) {
            // Step 22 to 23 swaps three Integer columns for String ones. The transform writes
            // empty strings instead of converting the old numbers, so existing values are
            // discarded when the old columns are removed.
            schema.get("ItemButtonUbication")
                    .addField("idStrDesc", String.class)
                    .addField("mStrIdImg", String.class)
                    .addField("mStrColor", String.class)
                    .transform(object -> {
                        object.set("idStrDesc", "");
                        object.set("mStrIdImg", "");
                        object.set("mStrColor", "");
                    })
                    .removeField("idStrDescription")
                    .removeField("mIdImg")
                    .removeField("mColor");
            oldVersion++;
        }
        if (oldVersion == 23) {
            schema.get("AccountSummary")
                    .addField("calificador", String.class);
            oldVersion++;
        }
        if (oldVersion == 24) {
            // Step 24 to 25 adds three classes. Their text fields are marked REQUIRED, which makes
            // those strings non-nullable. Since the classes are new and have no rows, no default
            // values are needed for them.
            schema.create("CoDiBankInstitutionsModel")
                    .addField("_id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("registerDate", long.class)
                    .addField("bankKey", int.class)
                    .addField("bankName", String.class, FieldAttribute.REQUIRED);

            schema.create("CoDiNotificationsModel")
                    .addField("_id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("encStr", String.class, FieldAttribute.REQUIRED)
                    .addField("registerDate", long.class)
                    .addField("isNotification", boolean.class)
                    .addField("notificationMessage", String.class, FieldAttribute.REQUIRED)
                    .addField("category", String.class, FieldAttribute.REQUIRED)
                    .addField("notificationType", int.class)
                    .addField("isAccount", boolean.class)
                    .addField("isChecked", boolean.class);

            schema.create("CoDiQrMessagesModel")
                    .addField("_id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("registerDate", long.class)
                    .addField("encStr", String.class, FieldAttribute.REQUIRED)
                    .addField("isQr", boolean.class)
                    .addField("isChecked", boolean.class);
            // identifierDb and realmId are primitive columns, so existing Message rows cannot hold
            // null in them.
            schema.get("Message")
                    .addField("identifierDb", int.class)
                    .addField("realmId", long.class);
            oldVersion++;
        }
        if (oldVersion == 25) {

            // requireNonNull makes a missing LogIn class fail at this call with a
            // NullPointerException. The other steps would fail on the chained call instead.
            Objects.requireNonNull(schema.get("LogIn"))
                    .addField("cu", String.class);
            oldVersion++;
        }
        if (oldVersion == 26) {
            // Step 26 to 27 adds Promotions without a primary key and wraps it in a keyed
            // PromotionsList. Both classes are replaced at step 40.
            schema.create("Promotions")
                    .addField("promotions", String.class)
                    .addField("title", String.class)
                    .addField("subTitle", String.class)
                    .addField("description", String.class)
                    .addField("registry", String.class)
                    .addField("validityStar", String.class)
                    .addField("validityEnd", String.class)
                    .addField("fVisto", Boolean.class)
                    .addField("urlImagenAndroid", String.class)
                    .addField("priority", int.class)
                    .addField("action", int.class);

            // PromotionsList is created after Promotions because its list field reads the
            // Promotions class through schema.get.
            schema.create("PromotionsList")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("listPromotion", schema.get("Promotions"));
            oldVersion++;
        }
        if (oldVersion == 27) {

            // The requireNonNull guard fails fast if Promotions was not created by the step from
            // 26.
            Objects.requireNonNull(schema.get("Promotions"))
                    .addField("urlImagenAndroidModal", String.class);
            oldVersion++;
        }
        // Steps for version 28. This block does not increment oldVersion. The SafetyNetData step
        // just below moves 28 to 30, whether or not it recreates the class.
        if (oldVersion == 28) {
            // Any database that reaches 28 during this call picks up these Tarjeta columns before
            // the SafetyNetData check below decides the next version.
            schema.get("Tarjeta")
                    .addField("pruducto", String.class)
                    .addField("subPruducto", String.class)
                    .addField("permiteLiberarNomina", boolean.class)
                    .addField("calificadorNomina", boolean.class);

        }
        // Recreate SafetyNetData when it is missing or lacks its primary key
        if (schema.get("SafetyNetData") != null) {
            // A SafetyNetData class without an id field is dropped here so the next check treats
            // it as missing and recreates it with the primary key.
            if (!schema.get("SafetyNetData").hasField("id")) {
                schema.remove("SafetyNetData");
            }
        }
        // For a database that started at 20 or lower, the step from 21 removed SafetyNetData
        // earlier in this call. The cursor then reaches 28, this test finds the class null,
        // recreates it, and the cursor jumps to 30. The condition also runs for databases already
        // past 30 and restores the class when it is absent.
        if (oldVersion == 29 || schema.get("SafetyNetData") == null) {
            schema.create("SafetyNetData")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("ctsProfileMatch", boolean.class)
                    .addField("basicIntegrity", boolean.class)
                    .addField("isValidSignature", boolean.class);
            // 29 moves to 30 as usual. 28 jumps straight to 30. Any other version keeps its value.
            if (oldVersion == 29) {
                oldVersion++;
            } else if (oldVersion == 28) {
                oldVersion = 30;
            }
        } else if (oldVersion == 28) {
            // The class is present with its id, so only the cursor moves from 28 to 30.
            oldVersion = 30;
        }
        if (oldVersion == 30) {
            // Step 30 to 31 adds a keyed shortcut class and a primitive int viewType column to
            // ItemButtonUbication.
            schema.create("ClsShortCuts")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("idFlow", String.class)
                    .addField("strRequest", String.class)
                    .addField("isAdd", boolean.class);
            schema.get("ItemButtonUbication")
                    .addField("viewType", int.class);
            oldVersion++;
        }
        if (oldVersion == 31) {
            // Argument evaluation fixes the order here. Reportos is created and given its two
            // strings, then InversionesReportos is created and filled, then the list link is
            // attached to Reportos, and only then is Reportos linked from AccountResponse. Neither
            // new class has a primary key.
            schema.get("AccountResponse")
                    .addRealmObjectField("reportos", schema.create("Reportos")
                            .addField("contrato", String.class)
                            .addField("usuarioReportos", String.class)
                            .addRealmListField("inversionesReportos",
                                    schema.create("InversionesReportos")
                                            .addField("folio", String.class)
                                            .addField("fechaLiquidacion", String.class)
                                            .addField("fechavencimiento", String.class)
                                            .addField("monto", String.class)
                                            .addField("plazo", String.class)
                                            .addField("tasa", String.class)
                                            .addField("interes", String.class)
                                            .addField("retencion", String.class)
                                            .addField("estatusOperacion", String.class)
                                            .addField("totalImporte", String.class)
                                            .addField("statusOperacion", String.class)
                            )
                    );
            schema.get("AccountSummary")
                    .addField("isReporto", boolean.class);
            schema.get("LogIn")
                    .addField("passwordResetRequired", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 32) {
            schema.get("Cuenta")
                    .addField("titular", String.class);
            schema.get("AccountSummary")
                    .addField("titularAccount", String.class);
            oldVersion++;
        }
        if (oldVersion == 33) {
            schema.get("LogIn")
                    .addField("folioMesaVal", String.class);
            oldVersion++;
        }
        if (oldVersion == 34) {
            // Step 34 to 35 adds many payment and balance columns. It also removes
            // pagoNoGeneraInteres and pagoMinimo from ListaProducto, and the step from 36 adds
            // those two back.
            schema.get("AccountSummary")
                    .addField("balanceCut", String.class)
                    .addField("balanceNextPayment", String.class)
                    .addField("paymentNoInterest", Double.class)
                    .addField("totalNominaBalance", Double.class)
                    .addField("totalCredimaxBalance", Double.class)
                    .addField("totalTDCBalance", Double.class)
                    .addField("statusPrioridad", Integer.class)
                    .addField("pagoMinimo", Double.class)
                    .addField("totalCapacityBalance", Double.class);

            schema.get("ListaProducto")
                    .addField("totalCapacityBalance", Double.class)
                    .addField("totalTDCBalance", Double.class)
                    .addField("pagoSugerido", Double.class)
                    .addField("ahorroPagoPuntual", Double.class)
                    .addField("pagoRequerido", Double.class)
                    .addField("totalNominaBalance", Double.class)
                    .addField("totalCredimaxBalance", Double.class)
                    .addField("diadePago", String.class)
                    .addField("statusProducto", String.class)
                    .addField("semanasAtraso", Integer.class)
                    .removeField("pagoNoGeneraInteres")
                    .removeField("pagoMinimo");

            // These SaldoSubproducto columns use primitive double and int, so they are non-null,
            // unlike the boxed Double and Integer columns added to the other two classes in this
            // step.
            schema.get("SaldoSubproducto")
                    .addField("diadePago", String.class)
                    .addField("ahorroPagoPuntual", double.class)
                    .addField("semanasAtraso", int.class)
                    .addField("statusPrioridad", int.class);
            oldVersion++;
        }
        if (oldVersion == 35) {
            // Each removal is guarded by hasField, so a database lacking any of these three fields
            // still passes this step.
            if (schema.get("AccountSummary").hasField("subCalificador")) {
                schema.get("AccountSummary").removeField("subCalificador");
            }
            if (schema.get("Cuenta").hasField("subCalificador")) {
                schema.get("Cuenta").removeField("subCalificador");
            }

            if (schema.get("Tarjeta").hasField("subQualifer")) {
                schema.get("Tarjeta").removeField("subQualifer");
            }
            oldVersion++;
        }
        if (oldVersion == 36) {
            // The two columns removed at step 34 are re-added only when absent. For a database
            // that ran step 34 earlier in this call, both come back as empty nullable Doubles.
            if (!schema.get("ListaProducto").hasField("pagoNoGeneraInteres")) {
                schema.get("ListaProducto").addField("pagoNoGeneraInteres", Double.class);
            }
            if (!schema.get("ListaProducto").hasField("pagoMinimo")) {
                schema.get("ListaProducto").addField("pagoMinimo", Double.class);
            }

            // These removals repeat the ones from step 35, again guarded. Together with the
            // additions below, they leave each of the three fields as a fresh nullable String
            // column whatever type it had before, and any previous values are dropped.
            if (schema.get("AccountSummary").hasField("subCalificador")) {
                schema.get("AccountSummary").removeField("subCalificador");
            }
            if (schema.get("Cuenta").hasField("subCalificador")) {
                schema.get("Cuenta").removeField("subCalificador");
            }

            if (schema.get("Tarjeta").hasField("subQualifer")) {
                schema.get("Tarjeta").removeField("subQualifer");
            }
            schema.get("Cuenta")
                    .addField("subCalificador", String.class);
            schema.get("Tarjeta")
                    .addField("subQualifer", String.class);
            schema.get("AccountSummary")
                    .addField("subCalificador", String.class);
            oldVersion++;
        }
        if (oldVersion == 37) {
            // Step 37 to 38 adds a keyed class in which every string field is REQUIRED. Since the
            // class is created empty, no existing rows need values.
            schema.create("CoDiLocalData")
                    .addField("_id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("isEnrolled", boolean.class)
                    .addField("icu", String.class, FieldAttribute.REQUIRED)
                    .addField("keySource", String.class, FieldAttribute.REQUIRED)
                    .addField("userName", String.class, FieldAttribute.REQUIRED)
                    .addField("firstName", String.class, FieldAttribute.REQUIRED)
                    .addField("alias", String.class, FieldAttribute.REQUIRED)
                    .addField("mobile", String.class, FieldAttribute.REQUIRED)
                    .addField("idHardware", String.class, FieldAttribute.REQUIRED)
                    .addField("dv", String.class, FieldAttribute.REQUIRED)
                    .addField("maskKeySource", String.class, FieldAttribute.REQUIRED)
                    .addField("tokenBanxico", String.class, FieldAttribute.REQUIRED)
                    .addField("encryptTokenGoogle", String.class, FieldAttribute.REQUIRED)
                    .addField("nombreCDA", String.class, FieldAttribute.REQUIRED)
                    .addField("cb", String.class, FieldAttribute.REQUIRED)
                    .addField("trackKey", String.class, FieldAttribute.REQUIRED)
                    .addField("ser", String.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 38) {
            schema.get("LogIn")
                    .addField("isBienestarDigital", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 39) {
            // numeroFolio is added to Promotions one step before that class is removed at step 40.
            schema.get("Promotions")
                    .addField("numeroFolio", String.class);
            oldVersion++;
        }
        if (oldVersion == 40) {
            // Step 40 to 41 discards both promotion classes and their rows, then rebuilds
            // PromotionsList around the new CardPromotion class. CardPromotion is created first
            // because both of the new list fields look it up by name.
            schema.remove("PromotionsList");
            schema.remove("Promotions");

            schema.create("CardPromotion")
                    .addField("id", String.class)
                    .addField("title", String.class)
                    .addField("subtitle", String.class)
                    .addField("description", String.class)
                    .addField("button", String.class)
                    .addField("imageAzteca", String.class)
                    .addField("imageDark", String.class)
                    .addField("priority", int.class)
                    .addField("dateModification", String.class)
                    .addField("register", int.class)
                    .addField("periodicity", int.class)
                    .addField("sampleRemoved", boolean.class)
                    .addField("actionEvent", int.class)
                    .addField("category", int.class)
                    .addField("parameter", String.class);

            schema.create("PromotionsList")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmListField("listPromotionCards", schema.get("CardPromotion"))
                    .addRealmListField("listPromotion", schema.get("CardPromotion"));

            // messageCte is a primitive int, so existing AccountResponse rows cannot hold null in
            // it.
            schema.get("AccountResponse")
                    .addField("messageCte", int.class);

            schema.get("AccountSummary")
                    .addField("diaDePago", String.class)
                    .addField("fechaCorte", String.class)
                    .addField("fechaProximoPago", String.class)
                    .addField("pagoPuntual", Double.class)
                    .addField("pagoNormal", Double.class)
                    .addField("pagoRequerido", Double.class)
                    .addField("pagoLiquidar", Double.class)
                    .addField("pagoNoGenerarIntereses", Double.class)
                    .addField("statusCredito", int.class)
                    .addField("statusPlanCredGeneral", int.class);
            oldVersion++;
        }
        if (oldVersion == 41) {
            // Reportos loses its list link and user string and gains a monto string. The
            // InversionesReportos class itself is not removed here.
            schema.get("Reportos")
                    .removeField("inversionesReportos")
                    .removeField("usuarioReportos")
                    .addField("monto", String.class);
            oldVersion++;
        }
        if (oldVersion == 42) {
            // Step 42 to 43 adds the same set of eleven string columns to both Cuenta and
            // AccountSummary.
            schema.get("Cuenta")
                    .addField("tittleProduct", String.class)
                    .addField("banderaC", String.class)
                    .addField("maxAmount", String.class)
                    .addField("minimAmount", String.class)
                    .addField("purchaseAllow", String.class)
                    .addField("forCollect", String.class)
                    .addField("purchaseAcummulat", String.class)
                    .addField("noHonradasPermitidas", String.class)
                    .addField("noHonradasCliente", String.class)
                    .addField("dateUnlock", String.class)
                    .addField("dateCollect", String.class);

            schema.get("AccountSummary")
                    .addField("tittleProduct", String.class)
                    .addField("maxAmount", String.class)
                    .addField("purchaseAllow", String.class)
                    .addField("purchaseAcummulat", String.class)
                    .addField("forCollect", String.class)
                    .addField("banderaC", String.class)
                    .addField("minimAmount", String.class)
                    .addField("noHonradasPermitidas", String.class)
                    .addField("noHonradasCliente", String.class)
                    .addField("dateUnlock", String.class)
                    .addField("dateCollect", String.class);
            oldVersion++;
        }
        if (oldVersion == 43) {
            // viewClick is a boxed Boolean marked REQUIRED, which makes the column non-nullable.
            schema.get("CardPromotion")
                    .addField("viewClick", Boolean.class, FieldAttribute.REQUIRED);
            oldVersion++;
        }
        if (oldVersion == 44) {
            // Creation order matters in this step. BoletasActivas must exist before
            // SaldosPrestaPrenda lists it, and SaldosPrestaPrenda must exist before
            // AccountResponse links to it. Both are created without primary keys.
            RealmObjectSchema schemaActivas = schema.create("BoletasActivas")
                    .addField("boleta", String.class)
                    .addField("leyendaBoleta", String.class)
                    .addField("leyendaFecha", String.class)
                    .addField("limitePago", String.class)
                    .addField("producto", String.class)
                    .addField("saldoTotal", String.class);

            RealmObjectSchema schemaPrenda = schema.create("SaldosPrestaPrenda")
                    .addRealmListField("boletasActivas", schemaActivas)
                    .addField("saldoTotal", String.class);

            schema.get("AccountResponse")
                    .addRealmObjectField("saldosPrestaPrenda", schemaPrenda);

            schema.get("AccountSummary")
                    .addField("voucher", String.class)
                    .addField("dateLegend", String.class)
                    .addField("limitPayment", String.class)
                    .addField("ballotLegend", String.class)
                    .addField("product", String.class);
            oldVersion++;
        }
        if (oldVersion == 45) {
            // This fechaRegistro belongs to LogIn. Message received a separate column with the
            // same name at step 8.
            schema.get("LogIn")
                    .addField("fechaRegistro", String.class);
            oldVersion++;
        }
        if (oldVersion == 46) {
            // Step 46 to 47 adds nullable Double columns with similar names across three classes.
            // The names are spelled differently per class, so they must be used exactly as
            // written.
            schema.get("AccountSummary")
                    .addField("pagopuntualdig", Double.class)
                    .addField("ahorroDigital", Double.class)
                    .addField("getAhorroPagoPuntual", Double.class);

            schema.get("ListaProducto")
                    .addField("ahorrodigital", Double.class)
                    .addField("pagopuntualdig", Double.class)
                    .addField("ahorroPagoPuntualTotal", Double.class);

            schema.get("SaldoSubproducto")
                    .addField("ahorrodigital", Double.class)
                    .addField("pagopuntualdig", Double.class);

            oldVersion++;
        }
        if (oldVersion == 47) {
            // Step 47 to 48 adds a keyed account class. Its only nullable numeric column is
            // doubleBalance.
            schema.create("AxisAccount")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("typeAccount", int.class)
                    .addField("isDepositoAzteca", boolean.class)
                    .addField("isTitle", boolean.class)
                    .addField("title", String.class)
                    .addField("uriImage", String.class)
                    .addField("accountClabe", String.class)
                    .addField("accountNumber", String.class)
                    .addField("alias", String.class)
                    .addField("balance", String.class)
                    .addField("balanceRetained", String.class)
                    .addField("description", String.class)
                    .addField("divisa", String.class)
                    .addField("doubleBalance", Double.class)
                    .addField("nomina", String.class)
                    .addField("pendingReceips", boolean.class)
                    .addField("product", String.class)
                    .addField("subProduct", String.class)
                    .addField("status", String.class)
                    .addField("titularAccount", String.class)
                    .addField("card", String.class);
            oldVersion++;
        }
        if (oldVersion == 48) {
            // montoDivisa is a String in Cuenta but a Double in AccountSummary just below, so the
            // two columns are not interchangeable.
            schema.get("Cuenta")
                    .addField("params", String.class)
                    .addField("montoDivisa", String.class)
                    .addField("acumuladoVenta", String.class)
                    .addField("montoDivisasVenta", String.class);

            schema.get("AccountSummary")
                    .addField("params", String.class)
                    .addField("montoDivisa", Double.class);

            oldVersion++;
        }
        if (oldVersion == 49) {
            // Step 49 to 50 adds two LogIn flags without a transform, so existing rows keep
            // Realm's default for a new boolean column.
            schema.get("LogIn")
                    .addField("clienteAppEktApto", boolean.class)
                    .addField("clienteAppEktDatos", boolean.class);
            oldVersion++;
        }
        if (oldVersion == 50) {
            // Step 50 to 51 creates two keyed video classes whose text fields are all REQUIRED and
            // therefore non-nullable.
            schema.create("ObjectVideo")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("idVideo", int.class)
                    .addField("fechaActualizacion", String.class, FieldAttribute.REQUIRED)
                    .addField("hash", String.class, FieldAttribute.REQUIRED)
                    .addField("urlVideo", String.class, FieldAttribute.REQUIRED);

            schema.create("ViewsVideoEntity")
                    .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("idVideo", int.class)
                    .addField("fechaInicio", String.class, FieldAttribute.REQUIRED)
                    .addField("fechaFin", String.class, FieldAttribute.REQUIRED)
                    .addField("modalidad", String.class, FieldAttribute.REQUIRED)
                    .addField("recurrencia", int.class)
                    .addField("lastDatePlayed", String.class, FieldAttribute.REQUIRED)
                    .addField("urlVideo", String.class, FieldAttribute.REQUIRED)
                    .addField("numberViews", int.class);
            oldVersion++;
        }
        if (oldVersion == 51) {
            // In this last step, nothing after the block reads the cursor, so it stays at 51 when
            // migrate returns.
            schema.get("AccountSummary")
                    .addField("tipoPeriodo", String.class);
            schema.get("SaldoSubproducto")
                    .addField("tipoPeriodo", String.class);
        }
    }

}
