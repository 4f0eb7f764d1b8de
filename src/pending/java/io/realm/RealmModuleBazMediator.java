/*
 * Dispatches each Realm operation that depends on a model's concrete class to the routine paired
 * with that class, for a fixed set of 41 models listed once in MODEL_CLASSES and again in every
 * method's if-else chain. Object-level calls (copyOrUpdate, both insert overloads,
 * createDetachedCopy) work out the model class from the instance, while the schema-level calls
 * take the class or stored name directly. copyOrUpdate reads back the ColumnInfo that
 * createColumnInfo produced for the same class. newInstance fills a per-thread object context
 * before it builds a proxy and clears it afterwards. getClazzImpl and getSimpleClassNameImpl form
 * a two-way map between classes and stored table names, and the two must stay in step.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ObmeVia.account4.Account2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.ActiveTickets;
import ObmeVia.account4.Address2;
import ObmeVia.account4.CardAccount;
import ObmeVia.account4.ContractReport;
import ObmeVia.account4.CreditCapacity;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PawnLoanBalances;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.account4.PensionSavings;
import ObmeVia.account4.Reporto;
import ObmeVia.vl.PendingEntry;
import ObmeVia.model3.OperationModel;
import ObmeVia.model4.UserSession;
import ObmeVia.model4.VirtualCard;
import ObmeVia.model4.VirtualCardPagaFacil;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.session.SessionData;
import ObmeVia.entity.SessionEntity;
import ObmeVia.storage.SessionRecord;
import ObmeVia.token.TokenizedCard;
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountModel;
import ObmeVia.model9.User;
import ObmeVia.video2.VideoModel;
import ObmeVia.video.ScheduledVideo;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountRealmObject;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion;
import mx.com.dradatro.bancadigital.availableproducts.data.model.ProductPromotions;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiDataLocalModel2;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiMessageModel;
import mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication;
import mx.com.dradatro.bancadigital.customization.accessbutton.data.model.MenuSection;
import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ShortcutModel;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.profile.data.model.AccountDetail;
import mx.com.dradatro.bancadigital.profile.data.model.AccountEntry;
import mx.com.dradatro.bancadigital.profile.data.model.OperationRecord;
import mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData;

/**
 * Routes every schema operation for the 41 model classes of this module. Each method matches the
 * class by exact equality, so all of them must list the same classes. A model added to
 * MODEL_CLASSES but missing from any one method throws at runtime, and only when that method is
 * first reached for it.
 */
@RealmModule
class RealmModuleBazMediator extends RealmProxyMediator {

    /**
     * This set is shared and read-only, so getModelClasses can hand it out without copying it on
     * each call.
     */
    private static final java.util.Set<java.lang.Class<? extends RealmModel>> MODEL_CLASSES;

    static {
        // The initial capacity of 41 equals the number of models added below. If models are added
        // or removed, update it together with the capacity in getExpectedObjectSchemaInfoMap.
        java.util.Set<Class<? extends RealmModel>> result_io_realm_RealmModuleBazMediator = new HashSet<>(41);
        // With a capacity of 41, the HashSet starts with 64 buckets and a resize threshold of 48
        // at the default load factor of 0.75, so these 41 adds never rehash. A HashSet keeps no
        // insertion order, so callers of getModelClasses iterate in hash order, not in the order
        // written here.
        result_io_realm_RealmModuleBazMediator.add(PawnLoanBalances.class);
        // PaymentPlan is stored under the table name SaldoSubproducto and declares no primary key.
        // Across the module, 12 models keep their simple class name as the stored name and 29 use
        // a different one, so check getSimpleClassNameImpl before you assume which table a model
        // reads or writes.
        result_io_realm_RealmModuleBazMediator.add(PaymentPlan.class);
        result_io_realm_RealmModuleBazMediator.add(CreditPlan.class);
        // User is stored under its own name, User, and is one of the 25 models that
        // hasPrimaryKeyImpl reports as keyed.
        result_io_realm_RealmModuleBazMediator.add(User.class);
        // AccountModel is stored as TokenData, so a table named TokenData in an existing file
        // belongs to this class even though no Java name here contains that word.
        result_io_realm_RealmModuleBazMediator.add(AccountModel.class);
        result_io_realm_RealmModuleBazMediator.add(CreditCapacity.class);
        result_io_realm_RealmModuleBazMediator.add(CardAccount.class);
        result_io_realm_RealmModuleBazMediator.add(ActiveTickets.class);
        result_io_realm_RealmModuleBazMediator.add(Address2.class);
        result_io_realm_RealmModuleBazMediator.add(VirtualCard.class);
        result_io_realm_RealmModuleBazMediator.add(OperationModel.class);
        result_io_realm_RealmModuleBazMediator.add(ShortcutModel.class);
        // SessionData, UserSession, SessionRecord and SessionEntity are four separate models
        // stored as SessionData, AxisAccount, CoDiNotificationsModel and SignUpData. Go by these
        // stored names, not by the Java names, when you trace which table a session value lives
        // in.
        result_io_realm_RealmModuleBazMediator.add(SessionData.class);
        result_io_realm_RealmModuleBazMediator.add(VirtualCardPagaFacil.class);
        result_io_realm_RealmModuleBazMediator.add(LogIn.class);
        result_io_realm_RealmModuleBazMediator.add(RealmRecord.class);
        result_io_realm_RealmModuleBazMediator.add(ProductPromotions.class);
        result_io_realm_RealmModuleBazMediator.add(AccountDetail.class);
        result_io_realm_RealmModuleBazMediator.add(CoDiDataLocalModel2.class);
        result_io_realm_RealmModuleBazMediator.add(UserSession.class);
        result_io_realm_RealmModuleBazMediator.add(ContractReport.class);
        result_io_realm_RealmModuleBazMediator.add(CoDiMessageModel.class);
        result_io_realm_RealmModuleBazMediator.add(SessionRecord.class);
        // Reporto and ContractReport are different tables. Reporto is stored as
        // InversionesReportos and ContractReport as Reportos, so matching on the word alone can
        // pick the wrong model.
        result_io_realm_RealmModuleBazMediator.add(Reporto.class);
        result_io_realm_RealmModuleBazMediator.add(ScheduledVideo.class);
        result_io_realm_RealmModuleBazMediator.add(MenuSection.class);
        // AccountRealmObject is stored as Account, Account2 as Cuenta, AccountDetail as CuentaItem
        // and AccountEntry as AccountShowSend. AccountResponse and AccountSummary keep their own
        // names, so six account-like tables sit side by side.
        result_io_realm_RealmModuleBazMediator.add(AccountRealmObject.class);
        result_io_realm_RealmModuleBazMediator.add(AccountResponse.class);
        result_io_realm_RealmModuleBazMediator.add(Account2.class);
        result_io_realm_RealmModuleBazMediator.add(AccountEntry.class);
        result_io_realm_RealmModuleBazMediator.add(SafetyNetData.class);
        result_io_realm_RealmModuleBazMediator.add(CoDiQrMessagesModel.class);
        result_io_realm_RealmModuleBazMediator.add(AccountSummary.class);
        result_io_realm_RealmModuleBazMediator.add(SessionEntity.class);
        result_io_realm_RealmModuleBazMediator.add(OperationRecord.class);
        result_io_realm_RealmModuleBazMediator.add(TokenizedCard.class);
        result_io_realm_RealmModuleBazMediator.add(PensionSavings.class);
        result_io_realm_RealmModuleBazMediator.add(VideoModel.class);
        result_io_realm_RealmModuleBazMediator.add(CardPromotion.class);
        result_io_realm_RealmModuleBazMediator.add(PendingEntry.class);
        // A class added twice is ignored by the set the second time, so the set would hold 40
        // entries while every method still lists 41 branches. Each model must therefore be added
        // exactly once, and this last add brings the count to the 41 the capacity was sized for.
        result_io_realm_RealmModuleBazMediator.add(ItemButtonUbication.class);
        // The set is wrapped as unmodifiable so that no caller of getModelClasses can change which
        // models this module reports.
        MODEL_CLASSES = Collections.unmodifiableSet(result_io_realm_RealmModuleBazMediator);
    }

    /**
     * Copies obj into the Realm, or updates the existing row when update is set, and returns the
     * managed instance. The cache is passed unchanged to each per-class routine, so one call
     * shares a single cache across the whole object graph.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {

        // A managed object is a generated proxy that subclasses its model, so for proxies the
        // superclass is the model class. Plain unmanaged objects are matched on their own class.
        // The branches below test equals, not instanceof, so a subclass of a model matches no
        // branch and ends in the exception.
        Class clazz = (obj instanceof RealmObjectProxy)
                ? ((Class) obj.getClass().getSuperclass())
                : ((Class) obj.getClass());

        // Each branch passes the ColumnInfo that the schema holds for that exact model class. The
        // cast to the matching nested info type only succeeds when createColumnInfo built it for
        // the same class.
        if(clazz.equals(PawnLoanBalances.class)) {
            // PawnLoanBalances objects go to z1.Zd. The same model uses z1.ae for column info,
            // z1.be for detached copies, z1.de for the expected schema, z1.ee and z1.fe for
            // inserts and new z1() in newInstance, so replacing z1 touches all seven places. The
            // schema lookup for the column info runs on every call, before the routine is entered.
            return (E) clazz.cast(z1.Zd(realm, (z1.a_2)realm.getSchema().getColumnInfo(PawnLoanBalances.class), (PawnLoanBalances) obj, update, cache, flags));

        } else if(clazz.equals(PaymentPlan.class)) {
            // The (PaymentPlan) obj cast cannot fail here. clazz equals PaymentPlan.class, so obj
            // is either a plain PaymentPlan or an instance whose direct superclass is PaymentPlan,
            // and both are assignable to PaymentPlan.
            return (E) clazz.cast(ObmeVia_account4_PaymentPlanRealmProxy.te(realm, (ObmeVia_account4_PaymentPlanRealmProxy.a_2)realm.getSchema().getColumnInfo(PaymentPlan.class), (PaymentPlan) obj, update, cache, flags));

        } else if(clazz.equals(CreditPlan.class)) {
            // clazz is a raw Class, so clazz.cast returns Object after a run-time check that the
            // routine's result really is a CreditPlan. A result of another type would throw
            // ClassCastException here, not later in the caller. The outer (E) cast is unchecked
            // and adds no test of its own.
            return (E) clazz.cast(ObmeVia_account4_CreditPlanRealmProxy.me(realm, (ObmeVia_account4_CreditPlanRealmProxy.a_2)realm.getSchema().getColumnInfo(CreditPlan.class), (CreditPlan) obj, update, cache, flags));

        } else if(clazz.equals(User.class)) {
            // User declares a primary key, while the three models routed above do not. This method
            // routes keyed and unkeyed models the same way and passes the update flag through
            // unchanged, so any difference between them comes from the per-class routine alone.
            return (E) clazz.cast(ObmeVia_model9_UserRealmProxy.ce(realm, (ObmeVia_model9_UserRealmProxy.a_2)realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));

        } else if(clazz.equals(AccountModel.class)) {
            // AccountModel goes to d4.ee here. Its companions in the other methods are d4.fe,
            // d4.ge, d4.ie, d4.je, d4.ke and new d4(), one for each dispatching method below.
            return (E) clazz.cast(d4.ee(realm, (d4.a_2)realm.getSchema().getColumnInfo(AccountModel.class), (AccountModel) obj, update, cache, flags));

        } else if(clazz.equals(CreditCapacity.class)) {
            // CreditCapacity is stored as SaldoCredito and has no primary key. Its calls all go
            // through t1, with t1.a_2 as the column-info type here.
            return (E) clazz.cast(t1.de(realm, (t1.a_2)realm.getSchema().getColumnInfo(CreditCapacity.class), (CreditCapacity) obj, update, cache, flags));

        } else if(clazz.equals(CardAccount.class)) {
            return (E) clazz.cast(ObmeVia_account4_CardAccountRealmProxy.he(realm, (ObmeVia_account4_CardAccountRealmProxy.a_2)realm.getSchema().getColumnInfo(CardAccount.class), (CardAccount) obj, update, cache, flags));

        } else if(clazz.equals(ActiveTickets.class)) {
            // ActiveTickets is served by ObmeVia_account4_PaymentReceiptRealmProxy in every method
            // of this class, newInstance included. A search for the model's own name in the holder
            // types will not find its routines, so search by this holder name instead.
            return (E) clazz.cast(ObmeVia_account4_PaymentReceiptRealmProxy.de(realm, (ObmeVia_account4_PaymentReceiptRealmProxy.a_2)realm.getSchema().getColumnInfo(ActiveTickets.class), (ActiveTickets) obj, update, cache, flags));

        } else if(clazz.equals(Address2.class)) {
            // Address2 is stored as DomicilioUsr. Its column info is cast to
            // ObmeVia_account4_Address2RealmProxy.a_2, the same holder that createColumnInfo calls
            // for this class.
            return (E) clazz.cast(ObmeVia_account4_Address2RealmProxy.ce(realm, (ObmeVia_account4_Address2RealmProxy.a_2)realm.getSchema().getColumnInfo(Address2.class), (Address2) obj, update, cache, flags));

        } else if(clazz.equals(VirtualCard.class)) {
            return (E) clazz.cast(l4.ae(realm, (l4.a_2)realm.getSchema().getColumnInfo(VirtualCard.class), (VirtualCard) obj, update, cache, flags));

        } else if(clazz.equals(OperationModel.class)) {
            // OperationModel is stored under MigrationCode. The cache and flags reach
            // ObmeVia_model3_OperationModelRealmProxy.ae exactly as the caller gave them, so
            // entries the routine adds to the cache are visible to the caller after the return.
            return (E) clazz.cast(ObmeVia_model3_OperationModelRealmProxy.ae(realm, (ObmeVia_model3_OperationModelRealmProxy.a_2)realm.getSchema().getColumnInfo(OperationModel.class), (OperationModel) obj, update, cache, flags));

        } else if(clazz.equals(ShortcutModel.class)) {
            // For example, ShortcutModel's column info comes from e3.je in createColumnInfo and is
            // cast here to e3.a_2. If that method ever returned a different ColumnInfo type, this
            // cast would throw ClassCastException on the first copyOrUpdate of a ShortcutModel.
            return (E) clazz.cast(e3.ie(realm, (e3.a_2)realm.getSchema().getColumnInfo(ShortcutModel.class), (ShortcutModel) obj, update, cache, flags));

        } else if(clazz.equals(SessionData.class)) {
            return (E) clazz.cast(z3.ce(realm, (z3.a_2)realm.getSchema().getColumnInfo(SessionData.class), (SessionData) obj, update, cache, flags));

        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            return (E) clazz.cast(j4.je(realm, (j4.a_2)realm.getSchema().getColumnInfo(VirtualCardPagaFacil.class), (VirtualCardPagaFacil) obj, update, cache, flags));

        } else if(clazz.equals(LogIn.class)) {
            // LogIn uses the method of here, and pf, qf, sf, tf and uf in the other dispatching
            // methods, all on mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.
            return (E) clazz.cast(mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.of(realm, (mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.a_2)realm.getSchema().getColumnInfo(LogIn.class), (LogIn) obj, update, cache, flags));

        } else if(clazz.equals(RealmRecord.class)) {
            // RealmRecord, stored as Message, declares a primary key. Like the other branches,
            // this one returns the routine's result directly and does no cache work of its own.
            return (E) clazz.cast(d2.Ce(realm, (d2.a_2)realm.getSchema().getColumnInfo(RealmRecord.class), (RealmRecord) obj, update, cache, flags));

        } else if(clazz.equals(ProductPromotions.class)) {
            return (E) clazz.cast(g2.ce(realm, (g2.a_2)realm.getSchema().getColumnInfo(ProductPromotions.class), (ProductPromotions) obj, update, cache, flags));

        } else if(clazz.equals(AccountDetail.class)) {
            return (E) clazz.cast(v3.ae(realm, (v3.a_2)realm.getSchema().getColumnInfo(AccountDetail.class), (AccountDetail) obj, update, cache, flags));

        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            // CoDiDataLocalModel2 is stored as CoDiLocalData, and its holder type is reached
            // through the long qualified-style name used here and in every other method.
            return (E) clazz.cast(mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.De(realm, (mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.a_2)realm.getSchema().getColumnInfo(CoDiDataLocalModel2.class), (CoDiDataLocalModel2) obj, update, cache, flags));

        } else if(clazz.equals(UserSession.class)) {
            return (E) clazz.cast(h4.se(realm, (h4.a_2)realm.getSchema().getColumnInfo(UserSession.class), (UserSession) obj, update, cache, flags));

        } else if(clazz.equals(ContractReport.class)) {
            // ContractReport uses a method named Zd, like PawnLoanBalances does, but on a
            // different holder. Method names repeat across holders, so always read the holder
            // together with the method name when you follow a branch.
            return (E) clazz.cast(ObmeVia_account4_ContractReportRealmProxy.Zd(realm, (ObmeVia_account4_ContractReportRealmProxy.a_2)realm.getSchema().getColumnInfo(ContractReport.class), (ContractReport) obj, update, cache, flags));

        } else if(clazz.equals(CoDiMessageModel.class)) {
            return (E) clazz.cast(i2.fe(realm, (i2.a_2)realm.getSchema().getColumnInfo(CoDiMessageModel.class), (CoDiMessageModel) obj, update, cache, flags));

        } else if(clazz.equals(SessionRecord.class)) {
            return (E) clazz.cast(ObmeVia_storage_SessionRecordRealmProxy.ne(realm, (ObmeVia_storage_SessionRecordRealmProxy.a_2)realm.getSchema().getColumnInfo(SessionRecord.class), (SessionRecord) obj, update, cache, flags));

        } else if(clazz.equals(Reporto.class)) {
            // Xd is used here for Reporto and also for ScheduledVideo, AccountRealmObject,
            // AccountEntry and VideoModel, each on its own holder type. The holder, not the method
            // name, decides which routine runs.
            return (E) clazz.cast(n1.Xd(realm, (n1.a_2)realm.getSchema().getColumnInfo(Reporto.class), (Reporto) obj, update, cache, flags));

        } else if(clazz.equals(ScheduledVideo.class)) {
            return (E) clazz.cast(ObmeVia_video_ScheduledVideoRealmProxy.Xd(realm, (ObmeVia_video_ScheduledVideoRealmProxy.a_2)realm.getSchema().getColumnInfo(ScheduledVideo.class), (ScheduledVideo) obj, update, cache, flags));

        } else if(clazz.equals(MenuSection.class)) {
            return (E) clazz.cast(z2.fe(realm, (z2.a_2)realm.getSchema().getColumnInfo(MenuSection.class), (MenuSection) obj, update, cache, flags));

        } else if(clazz.equals(AccountRealmObject.class)) {
            return (E) clazz.cast(mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.Xd(realm, (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.a_2)realm.getSchema().getColumnInfo(AccountRealmObject.class), (AccountRealmObject) obj, update, cache, flags));

        } else if(clazz.equals(AccountResponse.class)) {
            return (E) clazz.cast(ObmeVia_account4_AccountResponseRealmProxy.je(realm, (ObmeVia_account4_AccountResponseRealmProxy.a_2)realm.getSchema().getColumnInfo(AccountResponse.class), (AccountResponse) obj, update, cache, flags));

        } else if(clazz.equals(Account2.class)) {
            // Account2 is stored as Cuenta and has no primary key. Its copy routine is
            // ObmeVia_account4_Account2RealmProxy.Ce.
            return (E) clazz.cast(ObmeVia_account4_Account2RealmProxy.Ce(realm, (ObmeVia_account4_Account2RealmProxy.a_2)realm.getSchema().getColumnInfo(Account2.class), (Account2) obj, update, cache, flags));

        } else if(clazz.equals(AccountEntry.class)) {
            return (E) clazz.cast(t3.Xd(realm, (t3.a_2)realm.getSchema().getColumnInfo(AccountEntry.class), (AccountEntry) obj, update, cache, flags));

        } else if(clazz.equals(SafetyNetData.class)) {
            return (E) clazz.cast(x3.ce(realm, (x3.a_2)realm.getSchema().getColumnInfo(SafetyNetData.class), (SafetyNetData) obj, update, cache, flags));

        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            return (E) clazz.cast(mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.he(realm, (mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.a_2)realm.getSchema().getColumnInfo(CoDiQrMessagesModel.class), (CoDiQrMessagesModel) obj, update, cache, flags));

        } else if(clazz.equals(AccountSummary.class)) {
            // AccountSummary uses af here, and bf, cf, ef, ff and gf in the other methods, all on
            // its long-named holder.
            return (E) clazz.cast(mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.af(realm, (mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.a_2)realm.getSchema().getColumnInfo(AccountSummary.class), (AccountSummary) obj, update, cache, flags));

        } else if(clazz.equals(SessionEntity.class)) {
            return (E) clazz.cast(b4.le(realm, (b4.a_2)realm.getSchema().getColumnInfo(SessionEntity.class), (SessionEntity) obj, update, cache, flags));

        } else if(clazz.equals(OperationRecord.class)) {
            // OperationRecord is stored as AccountSendResponse and is one of the 16 models without
            // a primary key.
            return (E) clazz.cast(r3.ae(realm, (r3.a_2)realm.getSchema().getColumnInfo(OperationRecord.class), (OperationRecord) obj, update, cache, flags));

        } else if(clazz.equals(TokenizedCard.class)) {
            return (E) clazz.cast(x2.be(realm, (x2.a_2)realm.getSchema().getColumnInfo(TokenizedCard.class), (TokenizedCard) obj, update, cache, flags));

        } else if(clazz.equals(PensionSavings.class)) {
            return (E) clazz.cast(x1.ge(realm, (x1.a_2)realm.getSchema().getColumnInfo(PensionSavings.class), (PensionSavings) obj, update, cache, flags));

        } else if(clazz.equals(VideoModel.class)) {
            return (E) clazz.cast(ObmeVia_video2_VideoModelRealmProxy.Xd(realm, (ObmeVia_video2_VideoModelRealmProxy.a_2)realm.getSchema().getColumnInfo(VideoModel.class), (VideoModel) obj, update, cache, flags));

        } else if(clazz.equals(CardPromotion.class)) {
            return (E) clazz.cast(mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.he(realm, (mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.a_2)realm.getSchema().getColumnInfo(CardPromotion.class), (CardPromotion) obj, update, cache, flags));

        } else if(clazz.equals(PendingEntry.class)) {
            // PendingEntry is stored as ClsStatusBlur and declares a primary key. Its copy routine
            // is c3.de, with c3.a_2 as its column-info type.
            return (E) clazz.cast(c3.de(realm, (c3.a_2)realm.getSchema().getColumnInfo(PendingEntry.class), (PendingEntry) obj, update, cache, flags));

        } else if(clazz.equals(ItemButtonUbication.class)) {
            // ItemButtonUbication is the 41st and last model tested. A new model needs a branch
            // here of the same shape, with its class in equals, its cast, its column-info type and
            // its routine, and matching branches in every other method.
            return (E) clazz.cast(mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.pe(realm, (mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.a_2)realm.getSchema().getColumnInfo(ItemButtonUbication.class), (ItemButtonUbication) obj, update, cache, flags));

        } else {
            // This is reached only for a class outside this module. The order of the branches
            // above does not matter, because every class appears once.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column index info for one model from the native schema. It is called once per
     * model while the schema is set up.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Validates the class before any branch runs, so a null or foreign class fails here rather
        // than at the fallback below.
        checkClass(clazz);

        // The tests run in MODEL_CLASSES order, so ItemButtonUbication, the last model, is reached
        // after 40 failed equals checks. The result does not depend on the order, because each
        // class appears in exactly one branch.
        if(clazz.equals(PawnLoanBalances.class)) {
            // Only the native schema info is passed in. The ColumnInfo returned for
            // PawnLoanBalances is the object that copyOrUpdate later casts to z1.a_2.
            return z1.ae(schemaInfo);


        } else if(clazz.equals(PaymentPlan.class)) {
            return ObmeVia_account4_PaymentPlanRealmProxy.ue(schemaInfo);


        } else if(clazz.equals(CreditPlan.class)) {
            return ObmeVia_account4_CreditPlanRealmProxy.ne(schemaInfo);


        } else if(clazz.equals(User.class)) {
            // User's column info comes from ObmeVia_model9_UserRealmProxy.de. The same holder's ce
            // is used in copyOrUpdate with the result.
            return ObmeVia_model9_UserRealmProxy.de(schemaInfo);


        } else if(clazz.equals(AccountModel.class)) {
            return d4.fe(schemaInfo);


        } else if(clazz.equals(CreditCapacity.class)) {
            return t1.ee(schemaInfo);


        } else if(clazz.equals(CardAccount.class)) {
            return ObmeVia_account4_CardAccountRealmProxy.ie(schemaInfo);


        } else if(clazz.equals(ActiveTickets.class)) {
            // ActiveTickets again uses ObmeVia_account4_PaymentReceiptRealmProxy, here through its
            // ee method.
            return ObmeVia_account4_PaymentReceiptRealmProxy.ee(schemaInfo);


        } else if(clazz.equals(Address2.class)) {
            return ObmeVia_account4_Address2RealmProxy.de(schemaInfo);


        } else if(clazz.equals(VirtualCard.class)) {
            return l4.be(schemaInfo);


        } else if(clazz.equals(OperationModel.class)) {
            return ObmeVia_model3_OperationModelRealmProxy.be(schemaInfo);


        } else if(clazz.equals(ShortcutModel.class)) {
            return e3.je(schemaInfo);


        } else if(clazz.equals(SessionData.class)) {
            return z3.de(schemaInfo);


        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            return j4.ke(schemaInfo);


        } else if(clazz.equals(LogIn.class)) {
            // LogIn's column info comes from pf, the second method in its sequence after of in
            // copyOrUpdate.
            return mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.pf(schemaInfo);


        } else if(clazz.equals(RealmRecord.class)) {
            return d2.De(schemaInfo);


        } else if(clazz.equals(ProductPromotions.class)) {
            return g2.de(schemaInfo);


        } else if(clazz.equals(AccountDetail.class)) {
            return v3.be(schemaInfo);


        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            // CoDiDataLocalModel2 gets its column info from Ee, with an upper-case first letter
            // like the other methods on its holder.
            return mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.Ee(schemaInfo);


        } else if(clazz.equals(UserSession.class)) {
            return h4.te(schemaInfo);


        } else if(clazz.equals(ContractReport.class)) {
            return ObmeVia_account4_ContractReportRealmProxy.ae(schemaInfo);


        } else if(clazz.equals(CoDiMessageModel.class)) {
            return i2.ge(schemaInfo);


        } else if(clazz.equals(SessionRecord.class)) {
            return ObmeVia_storage_SessionRecordRealmProxy.oe(schemaInfo);


        } else if(clazz.equals(Reporto.class)) {
            // Yd builds column info for Reporto here, and Yd is also the name used for
            // ScheduledVideo, AccountRealmObject, AccountEntry and VideoModel on their own
            // holders.
            return n1.Yd(schemaInfo);


        } else if(clazz.equals(ScheduledVideo.class)) {
            return ObmeVia_video_ScheduledVideoRealmProxy.Yd(schemaInfo);


        } else if(clazz.equals(MenuSection.class)) {
            return z2.ge(schemaInfo);


        } else if(clazz.equals(AccountRealmObject.class)) {
            return mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.Yd(schemaInfo);


        } else if(clazz.equals(AccountResponse.class)) {
            return ObmeVia_account4_AccountResponseRealmProxy.ke(schemaInfo);


        } else if(clazz.equals(Account2.class)) {
            return ObmeVia_account4_Account2RealmProxy.De(schemaInfo);


        } else if(clazz.equals(AccountEntry.class)) {
            return t3.Yd(schemaInfo);


        } else if(clazz.equals(SafetyNetData.class)) {
            return x3.de(schemaInfo);


        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            return mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.ie(schemaInfo);


        } else if(clazz.equals(AccountSummary.class)) {
            // AccountSummary's column info comes from bf. copyOrUpdate casts the result to the a_2
            // type nested in the same holder.
            return mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.bf(schemaInfo);


        } else if(clazz.equals(SessionEntity.class)) {
            return b4.me(schemaInfo);


        } else if(clazz.equals(OperationRecord.class)) {
            return r3.be(schemaInfo);


        } else if(clazz.equals(TokenizedCard.class)) {
            return x2.ce(schemaInfo);


        } else if(clazz.equals(PensionSavings.class)) {
            return x1.he(schemaInfo);


        } else if(clazz.equals(VideoModel.class)) {
            return ObmeVia_video2_VideoModelRealmProxy.Yd(schemaInfo);


        } else if(clazz.equals(CardPromotion.class)) {
            return mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.ie(schemaInfo);


        } else if(clazz.equals(PendingEntry.class)) {
            return c3.ee(schemaInfo);


        } else if(clazz.equals(ItemButtonUbication.class)) {
            // The last branch, for ItemButtonUbication, calls qe. A model added to MODEL_CLASSES
            // without a branch here would fall through to the exception below on its first schema
            // setup.
            return mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.qe(schemaInfo);


        } else {
            // If checkClass lets a class through that no branch lists, the call ends here with the
            // missing-proxy exception instead of returning null.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns an unmanaged copy of a managed object, following links down to maxDepth. The cache
     * maps objects already copied to their copies, so a shared or cyclic reference is copied once
     * in each call.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The caller is expected to pass a managed proxy, because only then does the superclass
        // equal the model class. An unmanaged instance resolves to its own parent type, which
        // matches no branch unless that parent is itself a listed model.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if(clazz.equals(PawnLoanBalances.class)) {
            // The copy starts at depth 0 for the root object. Depth then counts up toward maxDepth
            // as links are followed, so maxDepth 0 copies only the root.
            return clazz.cast(z1.be((PawnLoanBalances) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(PaymentPlan.class)) {
            // Each branch passes the literal 0 as the starting depth, together with the caller's
            // maxDepth and cache as given. A negative maxDepth is not checked here and reaches the
            // routine unchanged.
            return clazz.cast(ObmeVia_account4_PaymentPlanRealmProxy.ve((PaymentPlan) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CreditPlan.class)) {
            return clazz.cast(ObmeVia_account4_CreditPlanRealmProxy.oe((CreditPlan) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(User.class)) {
            // For a managed User, the superclass resolves to User.class and
            // ObmeVia_model9_UserRealmProxy.ee is called. The result is cast back to User by
            // clazz.cast, which throws ClassCastException if the copy is of another type.
            return clazz.cast(ObmeVia_model9_UserRealmProxy.ee((User) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(AccountModel.class)) {
            return clazz.cast(d4.ge((AccountModel) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CreditCapacity.class)) {
            return clazz.cast(t1.fe((CreditCapacity) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CardAccount.class)) {
            return clazz.cast(ObmeVia_account4_CardAccountRealmProxy.je((CardAccount) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(ActiveTickets.class)) {
            // ActiveTickets detached copies go through
            // ObmeVia_account4_PaymentReceiptRealmProxy.fe, the same holder as in every other
            // method.
            return clazz.cast(ObmeVia_account4_PaymentReceiptRealmProxy.fe((ActiveTickets) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(Address2.class)) {
            return clazz.cast(ObmeVia_account4_Address2RealmProxy.ee((Address2) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(VirtualCard.class)) {
            return clazz.cast(l4.ce((VirtualCard) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(OperationModel.class)) {
            return clazz.cast(ObmeVia_model3_OperationModelRealmProxy.ce((OperationModel) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(ShortcutModel.class)) {
            return clazz.cast(e3.ke((ShortcutModel) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(SessionData.class)) {
            return clazz.cast(z3.ee((SessionData) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            return clazz.cast(j4.le((VirtualCardPagaFacil) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(LogIn.class)) {
            // LogIn uses qf for detached copies, the third method in its sequence.
            return clazz.cast(mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.qf((LogIn) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(RealmRecord.class)) {
            return clazz.cast(d2.Ee((RealmRecord) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(ProductPromotions.class)) {
            return clazz.cast(g2.ee((ProductPromotions) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(AccountDetail.class)) {
            return clazz.cast(v3.ce((AccountDetail) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            return clazz.cast(mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.Fe((CoDiDataLocalModel2) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(UserSession.class)) {
            return clazz.cast(h4.ue((UserSession) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(ContractReport.class)) {
            return clazz.cast(ObmeVia_account4_ContractReportRealmProxy.be((ContractReport) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CoDiMessageModel.class)) {
            return clazz.cast(i2.he((CoDiMessageModel) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(SessionRecord.class)) {
            return clazz.cast(ObmeVia_storage_SessionRecordRealmProxy.pe((SessionRecord) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(Reporto.class)) {
            // Reporto uses Zd here, and Zd is also ContractReport's name in copyOrUpdate, on a
            // different holder.
            return clazz.cast(n1.Zd((Reporto) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(ScheduledVideo.class)) {
            return clazz.cast(ObmeVia_video_ScheduledVideoRealmProxy.Zd((ScheduledVideo) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(MenuSection.class)) {
            return clazz.cast(z2.he((MenuSection) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(AccountRealmObject.class)) {
            return clazz.cast(mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.Zd((AccountRealmObject) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(AccountResponse.class)) {
            return clazz.cast(ObmeVia_account4_AccountResponseRealmProxy.le((AccountResponse) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(Account2.class)) {
            return clazz.cast(ObmeVia_account4_Account2RealmProxy.Ee((Account2) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(AccountEntry.class)) {
            return clazz.cast(t3.Zd((AccountEntry) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(SafetyNetData.class)) {
            return clazz.cast(x3.ee((SafetyNetData) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            return clazz.cast(mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.je((CoDiQrMessagesModel) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(AccountSummary.class)) {
            // AccountSummary copies go through cf. The cache is typed by CacheData here, not by
            // RealmObjectProxy as in copyOrUpdate, so the two caches cannot be shared.
            return clazz.cast(mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.cf((AccountSummary) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(SessionEntity.class)) {
            return clazz.cast(b4.ne((SessionEntity) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(OperationRecord.class)) {
            return clazz.cast(r3.ce((OperationRecord) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(TokenizedCard.class)) {
            return clazz.cast(x2.de((TokenizedCard) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(PensionSavings.class)) {
            return clazz.cast(x1.ie((PensionSavings) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(VideoModel.class)) {
            return clazz.cast(ObmeVia_video2_VideoModelRealmProxy.Zd((VideoModel) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(CardPromotion.class)) {
            return clazz.cast(mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.je((CardPromotion) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(PendingEntry.class)) {
            return clazz.cast(c3.fe((PendingEntry) realmObject, 0, maxDepth, cache));

        } else if(clazz.equals(ItemButtonUbication.class)) {
            // The last branch copies ItemButtonUbication through re. Like every branch, it uses
            // the superclass taken above, never the object's own class.
            return clazz.cast(mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.re((ItemButtonUbication) realmObject, 0, maxDepth, cache));

        } else {
            // An unmanaged object whose class extends Object directly yields Object.class above,
            // which no branch matches, so a plain new model instance ends in this exception. A
            // null realmObject throws NullPointerException earlier, at getClass().
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a stored table name back to its model class. Many stored names differ from the Java
     * class names; for example, "TokenData" maps to AccountModel and "Message" maps to
     * RealmRecord. Every name here must match getSimpleClassNameImpl exactly. Changing a name
     * without a migration stops existing data from resolving to its class.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Rejects an invalid name before matching, so a bad name fails early instead of falling
        // through to the last branch.
        checkClassName(className);

        // String.equals is exact and case-sensitive, so saldosprestaprenda, or SaldosPrestaPrenda
        // with a trailing space, falls through every branch to the exception.
        if(className.equals("SaldosPrestaPrenda")) {
            return PawnLoanBalances.class;
        } else if(className.equals("SaldoSubproducto")) {
            // SaldoSubproducto and SaldoCredito, two branches apart, share a prefix. Exact
            // equality keeps them apart, so the order of these branches never changes the result.
            return PaymentPlan.class;
        } else if(className.equals("ListaProducto")) {
            return CreditPlan.class;
        } else if(className.equals("User")) {
            // User is one of the 12 stored names identical to the Java simple name. For these 12,
            // the stored name and getSimpleName() of the class happen to agree, but the mapping
            // still goes through these branches.
            return User.class;
        } else if(className.equals("TokenData")) {
            return AccountModel.class;
        } else if(className.equals("SaldoCredito")) {
            return CreditCapacity.class;
        } else if(className.equals("Tarjeta")) {
            return CardAccount.class;
        } else if(className.equals("BoletasActivas")) {
            // BoletasActivas resolves to ActiveTickets, whose routines elsewhere live on
            // ObmeVia_account4_PaymentReceiptRealmProxy.
            return ActiveTickets.class;
        } else if(className.equals("DomicilioUsr")) {
            return Address2.class;
        } else if(className.equals("VirtualCard")) {
            return VirtualCard.class;
        } else if(className.equals("MigrationCode")) {
            // The stored name MigrationCode resolves to OperationModel, not to a class with that
            // name.
            return OperationModel.class;
        } else if(className.equals("ClsShortCuts")) {
            return ShortcutModel.class;
        } else if(className.equals("SessionData")) {
            return SessionData.class;
        } else if(className.equals("VirtualCardPagaFacil")) {
            return VirtualCardPagaFacil.class;
        } else if(className.equals("LogIn")) {
            return LogIn.class;
        } else if(className.equals("Message")) {
            return RealmRecord.class;
        } else if(className.equals("PromotionsList")) {
            return ProductPromotions.class;
        } else if(className.equals("CuentaItem")) {
            // CuentaItem and Cuenta are separate tables. Equality never matches a prefix, so
            // Cuenta resolves only to Account2, in its own branch further down, and never to
            // AccountDetail.
            return AccountDetail.class;
        } else if(className.equals("CoDiLocalData")) {
            return CoDiDataLocalModel2.class;
        } else if(className.equals("AxisAccount")) {
            // AxisAccount resolves to UserSession. Data written under AxisAccount is read back as
            // UserSession objects.
            return UserSession.class;
        } else if(className.equals("Reportos")) {
            // Reportos resolves to ContractReport, while InversionesReportos, a few branches
            // below, resolves to Reporto. Swapping the two would load each table into the other
            // class.
            return ContractReport.class;
        } else if(className.equals("CoDiBankInstitutionsModel")) {
            return CoDiMessageModel.class;
        } else if(className.equals("CoDiNotificationsModel")) {
            // CoDiNotificationsModel resolves to SessionRecord, while CoDiBankInstitutionsModel
            // just above resolves to CoDiMessageModel.
            return SessionRecord.class;
        } else if(className.equals("InversionesReportos")) {
            return Reporto.class;
        } else if(className.equals("ViewsVideoEntity")) {
            return ScheduledVideo.class;
        } else if(className.equals("ItemButtonList")) {
            return MenuSection.class;
        } else if(className.equals("Account")) {
            // Account resolves to AccountRealmObject. AccountResponse, AccountSummary,
            // AccountShowSend and AccountSendResponse are matched in their own branches, so none
            // of them can be taken for this one.
            return AccountRealmObject.class;
        } else if(className.equals("AccountResponse")) {
            return AccountResponse.class;
        } else if(className.equals("Cuenta")) {
            return Account2.class;
        } else if(className.equals("AccountShowSend")) {
            return AccountEntry.class;
        } else if(className.equals("SafetyNetData")) {
            return SafetyNetData.class;
        } else if(className.equals("CoDiQrMessagesModel")) {
            return CoDiQrMessagesModel.class;
        } else if(className.equals("AccountSummary")) {
            return AccountSummary.class;
        } else if(className.equals("SignUpData")) {
            // SignUpData resolves to SessionEntity, the model stored under that name by
            // getSimpleClassNameImpl.
            return SessionEntity.class;
        } else if(className.equals("AccountSendResponse")) {
            return OperationRecord.class;
        } else if(className.equals("TokenizedCard")) {
            return TokenizedCard.class;
        } else if(className.equals("SaldosAfore")) {
            return PensionSavings.class;
        } else if(className.equals("ObjectVideo")) {
            return VideoModel.class;
        } else if(className.equals("CardPromotion")) {
            return CardPromotion.class;
        } else if(className.equals("ClsStatusBlur")) {
            // ClsStatusBlur resolves to PendingEntry. Stored names starting with Cls appear twice,
            // here and for ShortcutModel as ClsShortCuts.
            return PendingEntry.class;
        } else if(className.equals("ItemButtonUbication")) {
            // ItemButtonUbication is the last stored name tested and maps to the class of the same
            // name. ItemButtonList, tested earlier, maps to MenuSection instead.
            return ItemButtonUbication.class;
        } else {
            // A name that no model in this module uses is rejected, so an unknown table is never
            // quietly mapped to a class.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Describes the schema each model expects, for comparison with the schema already stored in
     * the file. A new map is built on each call, so callers may change it without affecting later
     * calls.
     */
    @Override
    public java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 41 matches the number of entries put below, one for each model class.
        java.util.Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(41);

        // The keys are Class objects, so putting the same class twice keeps only the second value
        // and leaves 40 entries. With capacity 41, the map starts with 64 buckets and a threshold
        // of 48, so these 41 puts do not resize it.
        infoMap.put(PawnLoanBalances.class, z1.de());
        infoMap.put(PaymentPlan.class, ObmeVia_account4_PaymentPlanRealmProxy.xe());
        infoMap.put(CreditPlan.class, ObmeVia_account4_CreditPlanRealmProxy.qe());
        // Each value comes from a no-argument call on the model's holder, for example
        // ObmeVia_model9_UserRealmProxy.ge for User. These calls run every time the map is built,
        // not once per class.
        infoMap.put(User.class, ObmeVia_model9_UserRealmProxy.ge());
        infoMap.put(AccountModel.class, d4.ie());
        infoMap.put(CreditCapacity.class, t1.he());
        infoMap.put(CardAccount.class, ObmeVia_account4_CardAccountRealmProxy.le());
        // ActiveTickets takes its expected schema from
        // ObmeVia_account4_PaymentReceiptRealmProxy.he, consistent with the holder used in every
        // other method.
        infoMap.put(ActiveTickets.class, ObmeVia_account4_PaymentReceiptRealmProxy.he());
        infoMap.put(Address2.class, ObmeVia_account4_Address2RealmProxy.ge());
        infoMap.put(VirtualCard.class, l4.ee());
        infoMap.put(OperationModel.class, ObmeVia_model3_OperationModelRealmProxy.ee());
        infoMap.put(ShortcutModel.class, e3.me());
        infoMap.put(SessionData.class, z3.ge());
        infoMap.put(VirtualCardPagaFacil.class, j4.ne());
        // LogIn's expected schema comes from sf. Together with of, pf, qf, tf and uf, this covers
        // the holder's six static calls used by this class.
        infoMap.put(LogIn.class, mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.sf());
        infoMap.put(RealmRecord.class, d2.Ge());
        infoMap.put(ProductPromotions.class, g2.ge());
        infoMap.put(AccountDetail.class, v3.ee());
        infoMap.put(CoDiDataLocalModel2.class, mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.He());
        infoMap.put(UserSession.class, h4.we());
        infoMap.put(ContractReport.class, ObmeVia_account4_ContractReportRealmProxy.de());
        infoMap.put(CoDiMessageModel.class, i2.je());
        infoMap.put(SessionRecord.class, ObmeVia_storage_SessionRecordRealmProxy.re());
        infoMap.put(Reporto.class, n1.be());
        infoMap.put(ScheduledVideo.class, ObmeVia_video_ScheduledVideoRealmProxy.be());
        infoMap.put(MenuSection.class, z2.je());
        infoMap.put(AccountRealmObject.class, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.be());
        infoMap.put(AccountResponse.class, ObmeVia_account4_AccountResponseRealmProxy.ne());
        infoMap.put(Account2.class, ObmeVia_account4_Account2RealmProxy.Ge());
        infoMap.put(AccountEntry.class, t3.be());
        infoMap.put(SafetyNetData.class, x3.ge());
        infoMap.put(CoDiQrMessagesModel.class, mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.le());
        infoMap.put(AccountSummary.class, mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.ef());
        infoMap.put(SessionEntity.class, b4.pe());
        infoMap.put(OperationRecord.class, r3.ee());
        infoMap.put(TokenizedCard.class, x2.fe());
        infoMap.put(PensionSavings.class, x1.ke());
        infoMap.put(VideoModel.class, ObmeVia_video2_VideoModelRealmProxy.be());
        infoMap.put(CardPromotion.class, mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.le());
        infoMap.put(PendingEntry.class, c3.he());
        // The last put, for ItemButtonUbication, brings the map to 41 entries, one per
        // MODEL_CLASSES member.
        infoMap.put(ItemButtonUbication.class, mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.te());

        // A model present in MODEL_CLASSES but missing from this map would have no expected schema
        // to compare, so the set and this map must list the same 41 classes.
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set, so callers cannot add or remove models through it.
     */
    @Override
    public java.util.Set<Class<? extends RealmModel>> getModelClasses() {
        // The same instance is returned on every call, so two calls compare equal with ==. add and
        // remove on it throw UnsupportedOperationException, because the set is the unmodifiable
        // wrapper built in the static block.
        return MODEL_CLASSES;
    }

    /**
     * Gives the stored table name for a model class. This is the exact inverse of getClazzImpl, so
     * the two must be changed together, and a name may appear only once across all models.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Validates the class first, so an invalid class fails before the matching starts.
        checkClass(clazz);

        // The branches follow MODEL_CLASSES order, so each stored name here can be checked against
        // getClazzImpl line by line.
        if(clazz.equals(PawnLoanBalances.class)) {
            // Round trip: getSimpleClassNameImpl(PawnLoanBalances.class) returns
            // SaldosPrestaPrenda, and getClazzImpl("SaldosPrestaPrenda") returns
            // PawnLoanBalances.class again.
            return "SaldosPrestaPrenda";


        } else if(clazz.equals(PaymentPlan.class)) {
            return "SaldoSubproducto";


        } else if(clazz.equals(CreditPlan.class)) {
            return "ListaProducto";


        } else if(clazz.equals(User.class)) {
            return "User";


        } else if(clazz.equals(AccountModel.class)) {
            // AccountModel is written under TokenData. A rename here without the same rename in
            // getClazzImpl would make newly written data resolve to no class.
            return "TokenData";


        } else if(clazz.equals(CreditCapacity.class)) {
            return "SaldoCredito";


        } else if(clazz.equals(CardAccount.class)) {
            return "Tarjeta";


        } else if(clazz.equals(ActiveTickets.class)) {
            return "BoletasActivas";


        } else if(clazz.equals(Address2.class)) {
            // Address2 is stored as DomicilioUsr. The returned string is a literal, so it does not
            // change when the Java class is renamed.
            return "DomicilioUsr";


        } else if(clazz.equals(VirtualCard.class)) {
            return "VirtualCard";


        } else if(clazz.equals(OperationModel.class)) {
            return "MigrationCode";


        } else if(clazz.equals(ShortcutModel.class)) {
            return "ClsShortCuts";


        } else if(clazz.equals(SessionData.class)) {
            return "SessionData";


        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            return "VirtualCardPagaFacil";


        } else if(clazz.equals(LogIn.class)) {
            return "LogIn";


        } else if(clazz.equals(RealmRecord.class)) {
            // RealmRecord is written under Message, the same literal that getClazzImpl matches.
            return "Message";


        } else if(clazz.equals(ProductPromotions.class)) {
            return "PromotionsList";


        } else if(clazz.equals(AccountDetail.class)) {
            return "CuentaItem";


        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            return "CoDiLocalData";


        } else if(clazz.equals(UserSession.class)) {
            // UserSession is written as AxisAccount. The same name appears as the last segment of
            // the qualified name passed to getNotEmbeddedClassException for this class.
            return "AxisAccount";


        } else if(clazz.equals(ContractReport.class)) {
            return "Reportos";


        } else if(clazz.equals(CoDiMessageModel.class)) {
            return "CoDiBankInstitutionsModel";


        } else if(clazz.equals(SessionRecord.class)) {
            // SessionRecord is written as CoDiNotificationsModel, next to CoDiMessageModel's
            // CoDiBankInstitutionsModel above. Mixing up these two literals would swap the tables
            // of the two models.
            return "CoDiNotificationsModel";


        } else if(clazz.equals(Reporto.class)) {
            return "InversionesReportos";


        } else if(clazz.equals(ScheduledVideo.class)) {
            return "ViewsVideoEntity";


        } else if(clazz.equals(MenuSection.class)) {
            return "ItemButtonList";


        } else if(clazz.equals(AccountRealmObject.class)) {
            // AccountRealmObject is written as Account, the shortest of the account-related stored
            // names.
            return "Account";


        } else if(clazz.equals(AccountResponse.class)) {
            return "AccountResponse";


        } else if(clazz.equals(Account2.class)) {
            // Account2 is written as Cuenta, distinct from AccountDetail's CuentaItem.
            return "Cuenta";


        } else if(clazz.equals(AccountEntry.class)) {
            return "AccountShowSend";


        } else if(clazz.equals(SafetyNetData.class)) {
            return "SafetyNetData";


        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            return "CoDiQrMessagesModel";


        } else if(clazz.equals(AccountSummary.class)) {
            return "AccountSummary";


        } else if(clazz.equals(SessionEntity.class)) {
            // SessionEntity is written as SignUpData.
            return "SignUpData";


        } else if(clazz.equals(OperationRecord.class)) {
            return "AccountSendResponse";


        } else if(clazz.equals(TokenizedCard.class)) {
            return "TokenizedCard";


        } else if(clazz.equals(PensionSavings.class)) {
            return "SaldosAfore";


        } else if(clazz.equals(VideoModel.class)) {
            return "ObjectVideo";


        } else if(clazz.equals(CardPromotion.class)) {
            return "CardPromotion";


        } else if(clazz.equals(PendingEntry.class)) {
            // PendingEntry is written as ClsStatusBlur.
            return "ClsStatusBlur";


        } else if(clazz.equals(ItemButtonUbication.class)) {
            // ItemButtonUbication keeps its own name, one of the 12 identity mappings.
            return "ItemButtonUbication";


        } else {
            // An unknown class that checkClass lets through ends here with the missing-proxy
            // exception. No default name is ever made up from the class itself.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model declares a primary key. Twenty-five of the 41 models do; the other
     * 16 (PawnLoanBalances, PaymentPlan, CreditPlan, CreditCapacity, CardAccount, ActiveTickets,
     * Address2, AccountDetail, ContractReport, Reporto, Account2, AccountEntry, OperationRecord,
     * PensionSavings, CardPromotion, ItemButtonUbication) do not.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the other methods, this uses isAssignableFrom, so a proxy subclass counts as its
        // model. An unknown class returns false instead of throwing. A model that gains or loses a
        // primary key must be added to or removed from this list.
        return User.class.isAssignableFrom(clazz)
                || AccountModel.class.isAssignableFrom(clazz)
                || VirtualCard.class.isAssignableFrom(clazz)
                || OperationModel.class.isAssignableFrom(clazz)
                || ShortcutModel.class.isAssignableFrom(clazz)
                || SessionData.class.isAssignableFrom(clazz)
                || VirtualCardPagaFacil.class.isAssignableFrom(clazz)
                || LogIn.class.isAssignableFrom(clazz)
                || RealmRecord.class.isAssignableFrom(clazz)
                || ProductPromotions.class.isAssignableFrom(clazz)
                || CoDiDataLocalModel2.class.isAssignableFrom(clazz)
                || UserSession.class.isAssignableFrom(clazz)
                || CoDiMessageModel.class.isAssignableFrom(clazz)
                || SessionRecord.class.isAssignableFrom(clazz)
                || ScheduledVideo.class.isAssignableFrom(clazz)
                || MenuSection.class.isAssignableFrom(clazz)
                || AccountRealmObject.class.isAssignableFrom(clazz)
                || AccountResponse.class.isAssignableFrom(clazz)
                || SafetyNetData.class.isAssignableFrom(clazz)
                || CoDiQrMessagesModel.class.isAssignableFrom(clazz)
                || AccountSummary.class.isAssignableFrom(clazz)
                || SessionEntity.class.isAssignableFrom(clazz)
                || TokenizedCard.class.isAssignableFrom(clazz)
                || VideoModel.class.isAssignableFrom(clazz)
                || PendingEntry.class.isAssignableFrom(clazz)
                ;
    }

    /**
     * Inserts one object and returns the key of its new row. The cache passed in is handed on to
     * the per-class routine.
     */
    @Override
    @SuppressWarnings("unused")
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The class is resolved the same way as in copyOrUpdate: a proxy uses its superclass, and
        // any other object uses its own class.
        Class clazz = (object instanceof RealmObjectProxy) ? ((Class) object.getClass().getSuperclass()) : ((Class) object.getClass());

        // A null object makes instanceof false, so the else arm calls getClass() on null and
        // throws NullPointerException before any branch is tested.
        if(clazz.equals(PawnLoanBalances.class)) {
            // For an unmanaged PawnLoanBalances, the class resolves to PawnLoanBalances.class and
            // z1.ee is called. The long it returns is passed back unchanged.
            return z1.ee(realm, (PawnLoanBalances) object, cache);

        } else if(clazz.equals(PaymentPlan.class)) {
            return ObmeVia_account4_PaymentPlanRealmProxy.ye(realm, (PaymentPlan) object, cache);

        } else if(clazz.equals(CreditPlan.class)) {
            return ObmeVia_account4_CreditPlanRealmProxy.re(realm, (CreditPlan) object, cache);

        } else if(clazz.equals(User.class)) {
            // User objects are inserted through ObmeVia_model9_UserRealmProxy.he, the same call
            // the collection insert uses for its first element.
            return ObmeVia_model9_UserRealmProxy.he(realm, (User) object, cache);

        } else if(clazz.equals(AccountModel.class)) {
            return d4.je(realm, (AccountModel) object, cache);

        } else if(clazz.equals(CreditCapacity.class)) {
            return t1.ie(realm, (CreditCapacity) object, cache);

        } else if(clazz.equals(CardAccount.class)) {
            return ObmeVia_account4_CardAccountRealmProxy.me(realm, (CardAccount) object, cache);

        } else if(clazz.equals(ActiveTickets.class)) {
            // ActiveTickets inserts go through ObmeVia_account4_PaymentReceiptRealmProxy.ie.
            return ObmeVia_account4_PaymentReceiptRealmProxy.ie(realm, (ActiveTickets) object, cache);

        } else if(clazz.equals(Address2.class)) {
            return ObmeVia_account4_Address2RealmProxy.he(realm, (Address2) object, cache);

        } else if(clazz.equals(VirtualCard.class)) {
            return l4.fe(realm, (VirtualCard) object, cache);

        } else if(clazz.equals(OperationModel.class)) {
            return ObmeVia_model3_OperationModelRealmProxy.fe(realm, (OperationModel) object, cache);

        } else if(clazz.equals(ShortcutModel.class)) {
            return e3.ne(realm, (ShortcutModel) object, cache);

        } else if(clazz.equals(SessionData.class)) {
            return z3.he(realm, (SessionData) object, cache);

        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            return j4.oe(realm, (VirtualCardPagaFacil) object, cache);

        } else if(clazz.equals(LogIn.class)) {
            // LogIn's single insert is tf, and its batch insert below is uf.
            return mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.tf(realm, (LogIn) object, cache);

        } else if(clazz.equals(RealmRecord.class)) {
            return d2.He(realm, (RealmRecord) object, cache);

        } else if(clazz.equals(ProductPromotions.class)) {
            return g2.he(realm, (ProductPromotions) object, cache);

        } else if(clazz.equals(AccountDetail.class)) {
            return v3.fe(realm, (AccountDetail) object, cache);

        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            return mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.Ie(realm, (CoDiDataLocalModel2) object, cache);

        } else if(clazz.equals(UserSession.class)) {
            return h4.xe(realm, (UserSession) object, cache);

        } else if(clazz.equals(ContractReport.class)) {
            return ObmeVia_account4_ContractReportRealmProxy.ee(realm, (ContractReport) object, cache);

        } else if(clazz.equals(CoDiMessageModel.class)) {
            return i2.ke(realm, (CoDiMessageModel) object, cache);

        } else if(clazz.equals(SessionRecord.class)) {
            return ObmeVia_storage_SessionRecordRealmProxy.se(realm, (SessionRecord) object, cache);

        } else if(clazz.equals(Reporto.class)) {
            return n1.ce(realm, (Reporto) object, cache);

        } else if(clazz.equals(ScheduledVideo.class)) {
            return ObmeVia_video_ScheduledVideoRealmProxy.ce(realm, (ScheduledVideo) object, cache);

        } else if(clazz.equals(MenuSection.class)) {
            return z2.ke(realm, (MenuSection) object, cache);

        } else if(clazz.equals(AccountRealmObject.class)) {
            return mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.ce(realm, (AccountRealmObject) object, cache);

        } else if(clazz.equals(AccountResponse.class)) {
            return ObmeVia_account4_AccountResponseRealmProxy.oe(realm, (AccountResponse) object, cache);

        } else if(clazz.equals(Account2.class)) {
            return ObmeVia_account4_Account2RealmProxy.He(realm, (Account2) object, cache);

        } else if(clazz.equals(AccountEntry.class)) {
            // AccountEntry is inserted through t3.ce. Like every branch, it receives the caller's
            // cache, which maps objects to row keys as Long values.
            return t3.ce(realm, (AccountEntry) object, cache);

        } else if(clazz.equals(SafetyNetData.class)) {
            return x3.he(realm, (SafetyNetData) object, cache);

        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            return mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.me(realm, (CoDiQrMessagesModel) object, cache);

        } else if(clazz.equals(AccountSummary.class)) {
            return mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.ff(realm, (AccountSummary) object, cache);

        } else if(clazz.equals(SessionEntity.class)) {
            return b4.qe(realm, (SessionEntity) object, cache);

        } else if(clazz.equals(OperationRecord.class)) {
            return r3.fe(realm, (OperationRecord) object, cache);

        } else if(clazz.equals(TokenizedCard.class)) {
            return x2.ge(realm, (TokenizedCard) object, cache);

        } else if(clazz.equals(PensionSavings.class)) {
            return x1.le(realm, (PensionSavings) object, cache);

        } else if(clazz.equals(VideoModel.class)) {
            return ObmeVia_video2_VideoModelRealmProxy.ce(realm, (VideoModel) object, cache);

        } else if(clazz.equals(CardPromotion.class)) {
            return mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.me(realm, (CardPromotion) object, cache);

        } else if(clazz.equals(PendingEntry.class)) {
            return c3.ie(realm, (PendingEntry) object, cache);

        } else if(clazz.equals(ItemButtonUbication.class)) {
            // The last branch inserts ItemButtonUbication through ue, and its batch counterpart is
            // ve.
            return mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ue(realm, (ItemButtonUbication) object, cache);

        } else {
            // An object of a class outside the 41 models, or a subclass of a model that is not a
            // proxy, matches no branch and ends here before anything is written by this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection through the routines of a single class. An empty collection
     * inserts nothing and throws nothing.
     */
    @Override
    @SuppressWarnings("unused")
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is shared. The first element is consumed here, and the batch routine
        // continues from the second element onward.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // object stays null for an empty collection, and only then, because the block below that
        // assigns it is skipped.
        RealmModel object = null;
        // One cache serves the whole collection and is sized to its element count, so it does not
        // need to grow during the insert.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());

        // For an empty collection, nothing below runs. No routine is called and no exception is
        // thrown, and the empty cache is simply dropped.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = (RealmModel) iterator.next();
            // Only the first element decides the class. Every later element is handed to that
            // class's batch routine, so the collection is expected to hold one model class only.
            Class clazz = (object instanceof RealmObjectProxy) ? ((Class) object.getClass().getSuperclass()) : ((Class) object.getClass());

            // The chain is the same as in insert(Realm, RealmModel, Map), but the returned row key
            // is discarded. The method returns void, so callers of the collection form never see
            // row keys.
            if(clazz.equals(PawnLoanBalances.class)) {
                // For PawnLoanBalances, z1.ee handles element one and z1.fe, in the second chain,
                // handles the rest.
                z1.ee(realm, (PawnLoanBalances) object, cache);
            } else if(clazz.equals(PaymentPlan.class)) {
                ObmeVia_account4_PaymentPlanRealmProxy.ye(realm, (PaymentPlan) object, cache);
            } else if(clazz.equals(CreditPlan.class)) {
                ObmeVia_account4_CreditPlanRealmProxy.re(realm, (CreditPlan) object, cache);
            } else if(clazz.equals(User.class)) {
                // User's first element uses he and the rest use ie, both on
                // ObmeVia_model9_UserRealmProxy.
                ObmeVia_model9_UserRealmProxy.he(realm, (User) object, cache);
            } else if(clazz.equals(AccountModel.class)) {
                d4.je(realm, (AccountModel) object, cache);
            } else if(clazz.equals(CreditCapacity.class)) {
                t1.ie(realm, (CreditCapacity) object, cache);
            } else if(clazz.equals(CardAccount.class)) {
                ObmeVia_account4_CardAccountRealmProxy.me(realm, (CardAccount) object, cache);
            } else if(clazz.equals(ActiveTickets.class)) {
                // ActiveTickets again goes through ObmeVia_account4_PaymentReceiptRealmProxy, with
                // ie for the first element and je for the rest.
                ObmeVia_account4_PaymentReceiptRealmProxy.ie(realm, (ActiveTickets) object, cache);
            } else if(clazz.equals(Address2.class)) {
                ObmeVia_account4_Address2RealmProxy.he(realm, (Address2) object, cache);
            } else if(clazz.equals(VirtualCard.class)) {
                l4.fe(realm, (VirtualCard) object, cache);
            } else if(clazz.equals(OperationModel.class)) {
                ObmeVia_model3_OperationModelRealmProxy.fe(realm, (OperationModel) object, cache);
            } else if(clazz.equals(ShortcutModel.class)) {
                e3.ne(realm, (ShortcutModel) object, cache);
            } else if(clazz.equals(SessionData.class)) {
                z3.he(realm, (SessionData) object, cache);
            } else if(clazz.equals(VirtualCardPagaFacil.class)) {
                j4.oe(realm, (VirtualCardPagaFacil) object, cache);
            } else if(clazz.equals(LogIn.class)) {
                // LogIn's first element goes through tf. The cache passed here is the one created
                // above, so rows keyed during this call are visible to uf in the second chain.
                mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.tf(realm, (LogIn) object, cache);
            } else if(clazz.equals(RealmRecord.class)) {
                d2.He(realm, (RealmRecord) object, cache);
            } else if(clazz.equals(ProductPromotions.class)) {
                g2.he(realm, (ProductPromotions) object, cache);
            } else if(clazz.equals(AccountDetail.class)) {
                v3.fe(realm, (AccountDetail) object, cache);
            } else if(clazz.equals(CoDiDataLocalModel2.class)) {
                mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.Ie(realm, (CoDiDataLocalModel2) object, cache);
            } else if(clazz.equals(UserSession.class)) {
                h4.xe(realm, (UserSession) object, cache);
            } else if(clazz.equals(ContractReport.class)) {
                ObmeVia_account4_ContractReportRealmProxy.ee(realm, (ContractReport) object, cache);
            } else if(clazz.equals(CoDiMessageModel.class)) {
                i2.ke(realm, (CoDiMessageModel) object, cache);
            } else if(clazz.equals(SessionRecord.class)) {
                ObmeVia_storage_SessionRecordRealmProxy.se(realm, (SessionRecord) object, cache);
            } else if(clazz.equals(Reporto.class)) {
                n1.ce(realm, (Reporto) object, cache);
            } else if(clazz.equals(ScheduledVideo.class)) {
                ObmeVia_video_ScheduledVideoRealmProxy.ce(realm, (ScheduledVideo) object, cache);
            } else if(clazz.equals(MenuSection.class)) {
                z2.ke(realm, (MenuSection) object, cache);
            } else if(clazz.equals(AccountRealmObject.class)) {
                mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.ce(realm, (AccountRealmObject) object, cache);
            } else if(clazz.equals(AccountResponse.class)) {
                ObmeVia_account4_AccountResponseRealmProxy.oe(realm, (AccountResponse) object, cache);
            } else if(clazz.equals(Account2.class)) {
                ObmeVia_account4_Account2RealmProxy.He(realm, (Account2) object, cache);
            } else if(clazz.equals(AccountEntry.class)) {
                t3.ce(realm, (AccountEntry) object, cache);
            } else if(clazz.equals(SafetyNetData.class)) {
                x3.he(realm, (SafetyNetData) object, cache);
            } else if(clazz.equals(CoDiQrMessagesModel.class)) {
                mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.me(realm, (CoDiQrMessagesModel) object, cache);
            } else if(clazz.equals(AccountSummary.class)) {
                mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.ff(realm, (AccountSummary) object, cache);
            } else if(clazz.equals(SessionEntity.class)) {
                b4.qe(realm, (SessionEntity) object, cache);
            } else if(clazz.equals(OperationRecord.class)) {
                r3.fe(realm, (OperationRecord) object, cache);
            } else if(clazz.equals(TokenizedCard.class)) {
                x2.ge(realm, (TokenizedCard) object, cache);
            } else if(clazz.equals(PensionSavings.class)) {
                x1.le(realm, (PensionSavings) object, cache);
            } else if(clazz.equals(VideoModel.class)) {
                ObmeVia_video2_VideoModelRealmProxy.ce(realm, (VideoModel) object, cache);
            } else if(clazz.equals(CardPromotion.class)) {
                mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.me(realm, (CardPromotion) object, cache);
            } else if(clazz.equals(PendingEntry.class)) {
                c3.ie(realm, (PendingEntry) object, cache);
            } else if(clazz.equals(ItemButtonUbication.class)) {
                // ItemButtonUbication's first element goes through ue, and the rest through ve.
                mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ue(realm, (ItemButtonUbication) object, cache);
            } else {
                // An unknown first element throws here, before the batch chain is reached, so no
                // element of the collection is passed to any routine by this method.
                throw getMissingProxyClassException(clazz);
            }
            // For a single-element collection the batch routine is never called, because the first
            // insert above has already handled that element.
            if(iterator.hasNext()) {
                // clazz is not recomputed, so every remaining element is routed by the first
                // element's class. The batch routine receives the iterator, not the collection,
                // and starts at element two.
                if(clazz.equals(PawnLoanBalances.class)) {
                    // For PawnLoanBalances, the rest of the collection goes to z1.fe with the same
                    // iterator and cache.
                    z1.fe(realm, iterator, cache);
                } else if(clazz.equals(PaymentPlan.class)) {
                    ObmeVia_account4_PaymentPlanRealmProxy.ze(realm, iterator, cache);
                } else if(clazz.equals(CreditPlan.class)) {
                    // Worked case: for three CreditPlan objects, element one went to
                    // ObmeVia_account4_CreditPlanRealmProxy.re above, and here se receives the
                    // iterator positioned on element two, with one shared cache.
                    ObmeVia_account4_CreditPlanRealmProxy.se(realm, iterator, cache);
                } else if(clazz.equals(User.class)) {
                    ObmeVia_model9_UserRealmProxy.ie(realm, iterator, cache);
                } else if(clazz.equals(AccountModel.class)) {
                    d4.ke(realm, iterator, cache);
                } else if(clazz.equals(CreditCapacity.class)) {
                    t1.je(realm, iterator, cache);
                } else if(clazz.equals(CardAccount.class)) {
                    ObmeVia_account4_CardAccountRealmProxy.ne(realm, iterator, cache);
                } else if(clazz.equals(ActiveTickets.class)) {
                    // ActiveTickets batches go to ObmeVia_account4_PaymentReceiptRealmProxy.je.
                    ObmeVia_account4_PaymentReceiptRealmProxy.je(realm, iterator, cache);
                } else if(clazz.equals(Address2.class)) {
                    ObmeVia_account4_Address2RealmProxy.ie(realm, iterator, cache);
                } else if(clazz.equals(VirtualCard.class)) {
                    l4.ge(realm, iterator, cache);
                } else if(clazz.equals(OperationModel.class)) {
                    ObmeVia_model3_OperationModelRealmProxy.ge(realm, iterator, cache);
                } else if(clazz.equals(ShortcutModel.class)) {
                    e3.oe(realm, iterator, cache);
                } else if(clazz.equals(SessionData.class)) {
                    z3.ie(realm, iterator, cache);
                } else if(clazz.equals(VirtualCardPagaFacil.class)) {
                    j4.pe(realm, iterator, cache);
                } else if(clazz.equals(LogIn.class)) {
                    // LogIn batches go to uf, the last of its six routine names.
                    mx_com_dradatro_bancadigital_login_data_LogInRealmProxy.uf(realm, iterator, cache);
                } else if(clazz.equals(RealmRecord.class)) {
                    d2.Ie(realm, iterator, cache);
                } else if(clazz.equals(ProductPromotions.class)) {
                    g2.ie(realm, iterator, cache);
                } else if(clazz.equals(AccountDetail.class)) {
                    v3.ge(realm, iterator, cache);
                } else if(clazz.equals(CoDiDataLocalModel2.class)) {
                    mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy.Je(realm, iterator, cache);
                } else if(clazz.equals(UserSession.class)) {
                    h4.ye(realm, iterator, cache);
                } else if(clazz.equals(ContractReport.class)) {
                    ObmeVia_account4_ContractReportRealmProxy.fe(realm, iterator, cache);
                } else if(clazz.equals(CoDiMessageModel.class)) {
                    i2.le(realm, iterator, cache);
                } else if(clazz.equals(SessionRecord.class)) {
                    ObmeVia_storage_SessionRecordRealmProxy.te(realm, iterator, cache);
                } else if(clazz.equals(Reporto.class)) {
                    n1.de(realm, iterator, cache);
                } else if(clazz.equals(ScheduledVideo.class)) {
                    ObmeVia_video_ScheduledVideoRealmProxy.de(realm, iterator, cache);
                } else if(clazz.equals(MenuSection.class)) {
                    z2.le(realm, iterator, cache);
                } else if(clazz.equals(AccountRealmObject.class)) {
                    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy.de(realm, iterator, cache);
                } else if(clazz.equals(AccountResponse.class)) {
                    ObmeVia_account4_AccountResponseRealmProxy.pe(realm, iterator, cache);
                } else if(clazz.equals(Account2.class)) {
                    ObmeVia_account4_Account2RealmProxy.Ie(realm, iterator, cache);
                } else if(clazz.equals(AccountEntry.class)) {
                    t3.de(realm, iterator, cache);
                } else if(clazz.equals(SafetyNetData.class)) {
                    x3.ie(realm, iterator, cache);
                } else if(clazz.equals(CoDiQrMessagesModel.class)) {
                    mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy.ne(realm, iterator, cache);
                } else if(clazz.equals(AccountSummary.class)) {
                    mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy.gf(realm, iterator, cache);
                } else if(clazz.equals(SessionEntity.class)) {
                    b4.re(realm, iterator, cache);
                } else if(clazz.equals(OperationRecord.class)) {
                    r3.ge(realm, iterator, cache);
                } else if(clazz.equals(TokenizedCard.class)) {
                    x2.he(realm, iterator, cache);
                } else if(clazz.equals(PensionSavings.class)) {
                    x1.me(realm, iterator, cache);
                } else if(clazz.equals(VideoModel.class)) {
                    ObmeVia_video2_VideoModelRealmProxy.de(realm, iterator, cache);
                } else if(clazz.equals(CardPromotion.class)) {
                    mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy.ne(realm, iterator, cache);
                } else if(clazz.equals(PendingEntry.class)) {
                    c3.je(realm, iterator, cache);
                } else if(clazz.equals(ItemButtonUbication.class)) {
                    // ItemButtonUbication batches go to ve on the same long-named holder used for
                    // ue above.
                    mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy.ve(realm, iterator, cache);
                } else {
                    // clazz already matched a branch in the first chain, so this fallback is
                    // reached only if the two chains stop listing the same classes.
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Every model in this module returns false, because none is embedded. This method does not
     * call checkClass, so an unknown class reaches the exception at the end.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // With no checkClass here, a null clazz throws NullPointerException at this first equals
        // call, not the missing-proxy exception.
        if(clazz.equals(PawnLoanBalances.class)) {
            // The answer is a constant false for PawnLoanBalances. The branch exists only so a
            // known class returns false while an unknown class throws.
            return false;


        } else if(clazz.equals(PaymentPlan.class)) {
            return false;


        } else if(clazz.equals(CreditPlan.class)) {
            return false;


        } else if(clazz.equals(User.class)) {
            // User, although it has a primary key, is not embedded either. Keyed and unkeyed
            // models both return false here.
            return false;


        } else if(clazz.equals(AccountModel.class)) {
            return false;


        } else if(clazz.equals(CreditCapacity.class)) {
            return false;


        } else if(clazz.equals(CardAccount.class)) {
            return false;


        } else if(clazz.equals(ActiveTickets.class)) {
            return false;


        } else if(clazz.equals(Address2.class)) {
            return false;


        } else if(clazz.equals(VirtualCard.class)) {
            return false;


        } else if(clazz.equals(OperationModel.class)) {
            return false;


        } else if(clazz.equals(ShortcutModel.class)) {
            return false;


        } else if(clazz.equals(SessionData.class)) {
            return false;


        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            return false;


        } else if(clazz.equals(LogIn.class)) {
            return false;


        } else if(clazz.equals(RealmRecord.class)) {
            return false;


        } else if(clazz.equals(ProductPromotions.class)) {
            return false;


        } else if(clazz.equals(AccountDetail.class)) {
            return false;


        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            return false;


        } else if(clazz.equals(UserSession.class)) {
            return false;


        } else if(clazz.equals(ContractReport.class)) {
            return false;


        } else if(clazz.equals(CoDiMessageModel.class)) {
            return false;


        } else if(clazz.equals(SessionRecord.class)) {
            return false;


        } else if(clazz.equals(Reporto.class)) {
            return false;


        } else if(clazz.equals(ScheduledVideo.class)) {
            return false;


        } else if(clazz.equals(MenuSection.class)) {
            return false;


        } else if(clazz.equals(AccountRealmObject.class)) {
            return false;


        } else if(clazz.equals(AccountResponse.class)) {
            return false;


        } else if(clazz.equals(Account2.class)) {
            return false;


        } else if(clazz.equals(AccountEntry.class)) {
            return false;


        } else if(clazz.equals(SafetyNetData.class)) {
            return false;


        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            return false;


        } else if(clazz.equals(AccountSummary.class)) {
            return false;


        } else if(clazz.equals(SessionEntity.class)) {
            return false;


        } else if(clazz.equals(OperationRecord.class)) {
            return false;


        } else if(clazz.equals(TokenizedCard.class)) {
            return false;


        } else if(clazz.equals(PensionSavings.class)) {
            return false;


        } else if(clazz.equals(VideoModel.class)) {
            return false;


        } else if(clazz.equals(CardPromotion.class)) {
            return false;


        } else if(clazz.equals(PendingEntry.class)) {
            return false;


        } else if(clazz.equals(ItemButtonUbication.class)) {
            // ItemButtonUbication, the 41st model, returns false like the other 40. A new model
            // must get its own branch, or isEmbedded throws for it.
            return false;


        } else {
            // Unlike hasPrimaryKeyImpl, which returns false for unknown classes, this method
            // throws for them, so the two methods differ on foreign input.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a proxy bound to an existing row. The binding is passed through a per-thread context
     * rather than through constructor arguments.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is read from the per-thread holder, so calls on different threads do not see
        // each other's row or column info.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // objectContext is obtained before the try, so only failures after set can leave anything
        // to clear. A baseRealm that is not a BaseRealm throws ClassCastException at the cast
        // inside the try, and clear() still runs.
        try {
            // The context must be set before the proxy is constructed, because construction reads
            // the row, column info and exclusion list from it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class check runs inside the try block, so a rejected class still clears the
            // context in the finally block.
            checkClass(clazz);

            // The chain tests the exact requested class, so newInstance(User.class, ...) builds
            // ObmeVia_model9_UserRealmProxy, and a subclass of User passed as clazz matches no
            // branch.
            if(clazz.equals(PawnLoanBalances.class)) {
                // new z1() takes no arguments. Its binding to the row comes only from the context
                // set above, so the construction must stay inside this try block, before the
                // finally clears the context.
                return clazz.cast(new z1());


            } else if(clazz.equals(PaymentPlan.class)) {
                return clazz.cast(new ObmeVia_account4_PaymentPlanRealmProxy());


            } else if(clazz.equals(CreditPlan.class)) {
                return clazz.cast(new ObmeVia_account4_CreditPlanRealmProxy());


            } else if(clazz.equals(User.class)) {
                // clazz.cast confirms that the new object is a User. A proxy type not assignable
                // to User would throw ClassCastException here, and the context would still be
                // cleared.
                return clazz.cast(new ObmeVia_model9_UserRealmProxy());


            } else if(clazz.equals(AccountModel.class)) {
                return clazz.cast(new d4());


            } else if(clazz.equals(CreditCapacity.class)) {
                return clazz.cast(new t1());


            } else if(clazz.equals(CardAccount.class)) {
                return clazz.cast(new ObmeVia_account4_CardAccountRealmProxy());


            } else if(clazz.equals(ActiveTickets.class)) {
                // ActiveTickets is built as new ObmeVia_account4_PaymentReceiptRealmProxy(), the
                // same holder its other routines use.
                return clazz.cast(new ObmeVia_account4_PaymentReceiptRealmProxy());


            } else if(clazz.equals(Address2.class)) {
                return clazz.cast(new ObmeVia_account4_Address2RealmProxy());


            } else if(clazz.equals(VirtualCard.class)) {
                return clazz.cast(new l4());


            } else if(clazz.equals(OperationModel.class)) {
                return clazz.cast(new ObmeVia_model3_OperationModelRealmProxy());


            } else if(clazz.equals(ShortcutModel.class)) {
                return clazz.cast(new e3());


            } else if(clazz.equals(SessionData.class)) {
                return clazz.cast(new z3());


            } else if(clazz.equals(VirtualCardPagaFacil.class)) {
                return clazz.cast(new j4());


            } else if(clazz.equals(LogIn.class)) {
                // LogIn proxies are built from
                // mx_com_dradatro_bancadigital_login_data_LogInRealmProxy, the holder of its of,
                // pf, qf, sf, tf and uf calls.
                return clazz.cast(new mx_com_dradatro_bancadigital_login_data_LogInRealmProxy());


            } else if(clazz.equals(RealmRecord.class)) {
                return clazz.cast(new d2());


            } else if(clazz.equals(ProductPromotions.class)) {
                return clazz.cast(new g2());


            } else if(clazz.equals(AccountDetail.class)) {
                return clazz.cast(new v3());


            } else if(clazz.equals(CoDiDataLocalModel2.class)) {
                return clazz.cast(new mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxy());


            } else if(clazz.equals(UserSession.class)) {
                return clazz.cast(new h4());


            } else if(clazz.equals(ContractReport.class)) {
                return clazz.cast(new ObmeVia_account4_ContractReportRealmProxy());


            } else if(clazz.equals(CoDiMessageModel.class)) {
                return clazz.cast(new i2());


            } else if(clazz.equals(SessionRecord.class)) {
                return clazz.cast(new ObmeVia_storage_SessionRecordRealmProxy());


            } else if(clazz.equals(Reporto.class)) {
                return clazz.cast(new n1());


            } else if(clazz.equals(ScheduledVideo.class)) {
                return clazz.cast(new ObmeVia_video_ScheduledVideoRealmProxy());


            } else if(clazz.equals(MenuSection.class)) {
                return clazz.cast(new z2());


            } else if(clazz.equals(AccountRealmObject.class)) {
                return clazz.cast(new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxy());


            } else if(clazz.equals(AccountResponse.class)) {
                return clazz.cast(new ObmeVia_account4_AccountResponseRealmProxy());


            } else if(clazz.equals(Account2.class)) {
                return clazz.cast(new ObmeVia_account4_Account2RealmProxy());


            } else if(clazz.equals(AccountEntry.class)) {
                return clazz.cast(new t3());


            } else if(clazz.equals(SafetyNetData.class)) {
                return clazz.cast(new x3());


            } else if(clazz.equals(CoDiQrMessagesModel.class)) {
                return clazz.cast(new mx_com_dradatro_bancadigital_codi_data_database_CoDiQrMessagesModelRealmProxy());


            } else if(clazz.equals(AccountSummary.class)) {
                return clazz.cast(new mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountSummaryRealmProxy());


            } else if(clazz.equals(SessionEntity.class)) {
                return clazz.cast(new b4());


            } else if(clazz.equals(OperationRecord.class)) {
                return clazz.cast(new r3());


            } else if(clazz.equals(TokenizedCard.class)) {
                return clazz.cast(new x2());


            } else if(clazz.equals(PensionSavings.class)) {
                return clazz.cast(new x1());


            } else if(clazz.equals(VideoModel.class)) {
                return clazz.cast(new ObmeVia_video2_VideoModelRealmProxy());


            } else if(clazz.equals(CardPromotion.class)) {
                return clazz.cast(new mx_com_dradatro_bancadigital_availableproducts_data_model_CardPromotionRealmProxy());


            } else if(clazz.equals(PendingEntry.class)) {
                return clazz.cast(new c3());


            } else if(clazz.equals(ItemButtonUbication.class)) {
                // ItemButtonUbication is the last branch. Each of the 41 branches builds one new
                // object per call and shares none between calls.
                return clazz.cast(new mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxy());


            } else {
                // Reached when checkClass accepts a class that no branch lists. The finally block
                // below still clears the context that was set.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // The context is cleared even when construction or the class check throws. Without
            // this, a later construction on the same thread could bind to a stale row.
            objectContext.clear();
        }
    }

    /**
     * Updating an embedded object is never valid here. Every branch throws, whether or not the
     * class is known.
     */
    @Override
    @SuppressWarnings("unused")
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The managed object is expected to be a proxy, so its superclass is the model class used
        // by the branches below.
        Class clazz = managedObject.getClass().getSuperclass();

        // None of the model classes is embedded, so every known class is rejected.
        if(clazz.equals(PawnLoanBalances.class)) {
            // Each message passes a qualified name whose last segment equals the stored name from
            // getSimpleClassNameImpl, here SaldosPrestaPrenda for PawnLoanBalances. These literals
            // must change together with the stored names.
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.SaldosPrestaPrenda");


        } else if(clazz.equals(PaymentPlan.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.SaldoSubproducto");


        } else if(clazz.equals(CreditPlan.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.ListaProducto");


        } else if(clazz.equals(User.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.user.data.User");


        } else if(clazz.equals(AccountModel.class)) {
            // AccountModel is reported under a name ending in TokenData, matching its stored table
            // name, not its Java class name.
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.token.data.TokenData");


        } else if(clazz.equals(CreditCapacity.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.SaldoCredito");


        } else if(clazz.equals(CardAccount.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.Tarjeta");


        } else if(clazz.equals(ActiveTickets.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.BoletasActivas");


        } else if(clazz.equals(Address2.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.DomicilioUsr");


        } else if(clazz.equals(VirtualCard.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.virtualcard.data.VirtualCard");


        } else if(clazz.equals(OperationModel.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.migration.data.MigrationCode");


        } else if(clazz.equals(ShortcutModel.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortCuts");


        } else if(clazz.equals(SessionData.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.session.data.SessionData");


        } else if(clazz.equals(VirtualCardPagaFacil.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.virtualcard.data.VirtualCardPagaFacil");


        } else if(clazz.equals(LogIn.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.login.data.LogIn");


        } else if(clazz.equals(RealmRecord.class)) {
            // RealmRecord is reported under a name ending in Message, its stored table name.
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.messageData.Message");


        } else if(clazz.equals(ProductPromotions.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.availableproducts.data.model.PromotionsList");


        } else if(clazz.equals(AccountDetail.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.profile.data.model.CuentaItem");


        } else if(clazz.equals(CoDiDataLocalModel2.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.codi.data.database.CoDiLocalData");


        } else if(clazz.equals(UserSession.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.virtualcard.data.AxisAccount");


        } else if(clazz.equals(ContractReport.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.Reportos");


        } else if(clazz.equals(CoDiMessageModel.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.codi.data.database.CoDiBankInstitutionsModel");


        } else if(clazz.equals(SessionRecord.class)) {
            // SessionRecord is reported under a name ending in CoDiNotificationsModel, which
            // matches the stored name used in getClazzImpl.
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.codi.presentation.paybynotification.adapter.CoDiNotificationsModel");


        } else if(clazz.equals(Reporto.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.InversionesReportos");


        } else if(clazz.equals(ScheduledVideo.class)) {
            // ScheduledVideo is reported under a name ending in ViewsVideoEntity, again its stored
            // table name.
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.login.data.entity.ViewsVideoEntity");


        } else if(clazz.equals(MenuSection.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonList");


        } else if(clazz.equals(AccountRealmObject.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountData.Account");


        } else if(clazz.equals(AccountResponse.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.AccountResponse");


        } else if(clazz.equals(Account2.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.Cuenta");


        } else if(clazz.equals(AccountEntry.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.profile.data.model.AccountShowSend");


        } else if(clazz.equals(SafetyNetData.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.safetynet.data.database.model.SafetyNetData");


        } else if(clazz.equals(CoDiQrMessagesModel.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.codi.data.database.CoDiQrMessagesModel");


        } else if(clazz.equals(AccountSummary.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary");


        } else if(clazz.equals(SessionEntity.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.signup.data.SignUpData");


        } else if(clazz.equals(OperationRecord.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.profile.data.model.AccountSendResponse");


        } else if(clazz.equals(TokenizedCard.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.configuration.data.model.internetuse.TokenizedCard");


        } else if(clazz.equals(PensionSavings.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.accounts.data.model.accountService.SaldosAfore");


        } else if(clazz.equals(VideoModel.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.login.data.service.model.videocatalog.ObjectVideo");


        } else if(clazz.equals(CardPromotion.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.availableproducts.data.model.CardPromotion");


        } else if(clazz.equals(PendingEntry.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.customization.bluraccounts.model.ClsStatusBlur");


        } else if(clazz.equals(ItemButtonUbication.class)) {
            throw getNotEmbeddedClassException("mx.com.dradatro.bancadigital.customization.accessbutton.data.model.ItemButtonUbication");


        } else {
            // Only a class outside the 41 models reaches this branch, and it gets the
            // missing-proxy exception rather than the not-embedded one. A null managedObject
            // throws NullPointerException earlier, at getClass().
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports true for this mediator.
     */
    @Override
    public boolean transformerApplied() {
        // The value is a constant and reads no state, so every call on any instance returns true.
        return true;
    }
}
