/*
 * Declares one Realm schema module that lists every persisted model class the app's local database
 * may hold. The class has no members; the list inside its annotation is the whole definition. A
 * Realm configuration that uses this module takes exactly these classes as its schema, gathered
 * from accounts, session, profile, customization, CoDi, video and safety-net packages. Storing or
 * querying a model class that is absent from this list through such a Realm fails at runtime.
 */
package mx.com.dradatro.bancadigital.common.data.database.realm;

import ObmeVia.model4.UserSession;
import ObmeVia.model4.SessionDevice;
import ObmeVia.model4.SessionConfig;
import ObmeVia.account4.AccountBalance;
import ObmeVia.account4.AccountMovement;
import ObmeVia.account4.Account2;
import ObmeVia.account4.Address2;
import ObmeVia.account4.CardAccount;
import ObmeVia.account4.ContractReport;
import ObmeVia.account4.CreditCapacity;
import ObmeVia.account4.CreditPlan;
import ObmeVia.account4.PawnLoanBalances;
import ObmeVia.account4.PaymentPlan;
import ObmeVia.account4.PensionSavings;
import ObmeVia.account4.Reporto;
import mx.com.dradatro.bancadigital.profile.profileuser.data.model.AccountModel;
import ObmeVia.entity.SessionEntity;
import ObmeVia.settings.LocalSetting;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.storage.SessionRecord;
import ObmeVia.model9.User;
import ObmeVia.token.TokenizedCard;
import ObmeVia.vl.PendingEntry;
import ObmeVia.model3.OperationModel;
import ObmeVia.video2.VideoModel;
import ObmeVia.video.ScheduledVideo;

import io.realm.annotations.RealmModule;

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
 * The classes array is the schema. To persist a new model class, add it here; removing a class
 * takes it out of the schema for every Realm opened with this module. The order of entries does
 * not matter, and each entry must be a Realm model class. A class holding a link or list to
 * another model needs that target listed as well, otherwise the schema is incomplete when the
 * Realm opens.
 */
@RealmModule(classes = {
        SessionConfig.class,
        SessionDevice.class,
        UserSession.class,
        AccountModel.class,
        SessionEntity.class,
        ShortcutModel.class,
        AccountRealmObject.class,
        LocalSetting.class,
        LogIn.class,
        CreditPlan.class,
        PaymentPlan.class,
        CreditCapacity.class,
        AccountBalance.class,
        SafetyNetData.class,
        CardAccount.class,
        PensionSavings.class,
        AccountSummary.class,
        RealmRecord.class,
        Account2.class,
        PawnLoanBalances.class,
        Address2.class,
        ContractReport.class,
        AccountMovement.class,
        ProductPromotions.class,
        CardPromotion.class,
        SessionRecord.class,
        User.class,
        Reporto.class,
        TokenizedCard.class,
        ItemButtonUbication.class,
        MenuSection.class,
        PendingEntry.class,
        OperationModel.class,
        OperationRecord.class,
        AccountEntry.class,
        AccountDetail.class,
        CoDiDataLocalModel2.class,
        CoDiQrMessagesModel.class,
        CoDiMessageModel.class,
        VideoModel.class,
        ScheduledVideo.class
})
public class RealmModuleBaz {
}
