/*
 * Drives card activation and card configuration: it resolves the card, asks for location
 * permission, reads the device location, then opens the NIP change screen or shows an
 * authentication dialog, and after a successful authentication sends an encrypted activation or
 * card change request. Up to four optional view callbacks (host, alternateHost, secondaryHost,
 * fallbackHost) receive progress updates, and each method checks them in its own fixed order. Card
 * data, tokens, location and extra message data wait in fields between these asynchronous steps,
 * so an entry point must run before onAuthenticateResult reads them. Network and database work
 * subscribes on the io scheduler and observes on the Android main thread, and one Subscription
 * field holds the latest request. Outcomes end in result or error dialogs that dismiss themselves
 * and usually finish the hosting activity.
 */
package ObmeVia.activation;

import ObmeVia.authenticate.AuthenticateCallback;
import ObmeVia.AuthTokenContracts.AuthResult;
import ObmeVia.account4.Account2;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.cardpayments.CreateCardResponse;
import ObmeVia.cardpayments.CardDetail;
import ObmeVia.cardpayments.CardRequest;
import ObmeVia.cardpayments.CreateCardRequest;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.cardtypes.CardTypes;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.status.TextCodec;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.database.AccountRepository;
import ObmeVia.messagesdao.MessagesDao;
import ObmeVia.dialog.DialogCallbacks;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.legacy.BalanceView;
import ObmeVia.legacy.MovementListView;
import ObmeVia.model6.BaseResponse;
import ObmeVia.permissions.PermissionRequester;
import ObmeVia.realmmodel.RealmRecord;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.view.MessageListView;
import ObmeVia.view8.CardLimitsView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.changenip.ChangeNipActivity;
import mx.com.dradatro.bancadigital.location.LocationService2;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment;
import mx.com.dradatro.bancadigital.tor.data.analitics.IConfigurationTORTracker.ActivationTorEvent;
import mx.com.dradatro.bancadigital.tor.data.analitics.TorConfigurationTracker;
import mx.com.dradatro.bazdigitalmovil.R;

import rx.Subscription;

/**
 * Receives the authentication dialog outcome through AuthenticateCallback; context must be a
 * FragmentActivity, because dialogs, the permission request and startActivityForResult all cast
 * it.
 */
public class ActivateCardPresenterImpl implements AuthenticateCallback {

    /**
     * Views are public so callers can attach them directly; which one is notified depends on the
     * method, and fallbackHost is assigned in this class only by startCardActivation.
     */
    public CardLimitsView host;
    final Context context;
    public BalanceView alternateHost;
    public MovementListView secondaryHost;
    final CardRepository cardRepository;
    MessageListView fallbackHost;

    /**
     * Filled by prepareAuthentication and copied into the CardDetail status, credit limit and card
     * type when authentication succeeds with a pending activation.
     */
    String cardExpiry;
    String securityCode;
    String productCode;

    /**
     * A true authenticated sends a successful authentication to fetchConfiguration; a true
     * pendingActivation sends it to saveCardData instead of saveConfiguration.
     */
    Boolean authenticated;
    String cardKind = "";
    String cardNumber = "";
    String cardAlias = "";
    Boolean pendingActivation;
    /**
     * Empty until setLocation runs; a failed permission request or location read stores "0.0".
     */
    String latitude = "";
    String longitude = "";
    /**
     * Recomputed from the card prefix on every setLocation call.
     */
    boolean supportedCard;
    /**
     * Passed to saveConfiguration as its calling argument and sent as the card type, where "JH" is
     * sent as null.
     */
    public String token = "";
    /**
     * Sent as the message id of the activation request; built as text plus an optional ",suffix"
     * by startCardActivation or replaced by the findMessageCode result.
     */
    String extraData = "";
    /**
     * Encrypted and sent as the NIP by saveConfiguration; this class never assigns it past the
     * constructor, so callers set it.
     */
    public String userCode = "";

    /**
     * Together with isSpecialCard, decides in setLocation whether a supported card skips
     * authentication and goes to the NIP change screen.
     */
    Boolean isG1;
    /**
     * When true, setLocation does no routing and a successful authentication without a pending
     * activation sends nothing.
     */
    private boolean torFlow;
    /**
     * Latest request; most request methods unsubscribe it before replacing it so a superseded
     * result is dropped.
     */
    private Subscription subscription;
    private boolean isSpecialCard;
    /**
     * Kept so onAuthenticateResult can dismiss the dialog that showAuthenticateDialog opened.
     */
    private AuthenticateDialogFragment authenticateDialog;

    /**
     * Every String field starts as "" and every Boolean wrapper as false, so later isEmpty, length
     * and unboxing checks never meet a null default; Subscriptions.empty() gives the
     * isUnsubscribed checks an object to test before any request exists.
     */
    public ActivateCardPresenterImpl(Context ctx) {
        extraData = "";
        pendingActivation = authenticated = false;
        supportedCard = true;
        context = ctx;
        cardNumber = cardAlias = latitude = longitude = token = cardKind = cardExpiry = securityCode = productCode = "";
        cardRepository = new CardRepositoryImpl();

        subscription = Subscriptions.empty();

        torFlow = false;

        isG1 = false;
        isSpecialCard = false;

    }


    /**
     * Failure path for saveCardData: logs, posts the progress reset 300 ms later on the main
     * looper, records the TOR error event with fixed code and folio values, and shows the generic
     * service error; starting that dialog records the follow-up event and dismisses it.
     */
    private void onTorError(Throwable throwable) {
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        new Handler().postDelayed(this::dismissProgressOnFailure, 300);

        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_12, String.valueOf("-4001"),"00000000000000001","","","TOR");
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "SALIR", false, "", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_13, String.valueOf("-4001"),"","","","TOR");
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the fetchCardList result. Code 0 with host or secondaryHost attached notifies the
     * first of them (secondaryHost also triggers alternateHost.showSummary when set) and then
     * waits for the login record to show the card settings success dialog; any other code shows
     * the server description and folio.
     */
    private void onConfigurationResult(BaseResponse response) {

        if (response.getCodigoOperacion() == 0) {

            if (host != null || secondaryHost != null) {
                if (host != null) {
                    host.showLoading();
                } else if (secondaryHost != null) {
                    secondaryHost.showProgress();
                    if (alternateHost != null) {
                        alternateHost.showSummary();
                    }
                }
                else {
                    fallbackHost.showLoading();
                }
                LogInGatewayImpl logInRepository = new LogInGatewayImpl();

                logInRepository.observeLogIn()
                        .subscribe(ActivateCardPresenterImpl.this::showCardSettingsSuccess);
            }

        } else {
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "SALIR", false, "", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }

        // Runs after either outcome, notifying host, secondaryHost or fallbackHost again.
        if (host!= null) {
            host.showLoading();
        }
        else if (secondaryHost != null) {
            secondaryHost.showProgress();
        }
        else {
            fallbackHost.showLoading();
        }
    }

    /**
     * Error path for fetchConfiguration: the same steps as onTorError without tracking, with the
     * delayed reset going to host, secondaryHost or fallbackHost.
     */
    private void onLoadError(Throwable throwable) {

        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        new Handler().postDelayed(this::hideProgressOnLoadError, 300);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "SALIR", false, "", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Only a granted permission reads the last known location; when it is denied nothing more
     * happens, so setLocation and the authentication step are not reached, and a SecurityException
     * from the read is logged with the same result.
     */
    private void onLocationPermission(Boolean authorized) {
        if (authorized) {
            try {
                new LocationService2(context).getLastLocation()
                        .subscribe(this::onLocationReceived, this::onLocationFailed);
            }
            catch (SecurityException se) {
                AppLogger.logException("ActivateCardPresenterImpl", se.getMessage(), se.getCause());
            }
        }

    }

    /**
     * A failed permission request still continues with coordinates "0.0","0.0", so setLocation
     * routes the card.
     */
    private void onLocationError(Throwable throwable) {
        throwable.printStackTrace();
        setLocation("0.0", "0.0");
    }

    /**
     * Success dialog for the activation request when neither host nor alternateHost is attached;
     * the title is the resource string formatted with the user's name, each word lowercased and
     * then capitalized, or "" when logIn is null. Showing or starting the dialog sets RESULT_OK
     * and finishes the activity; cancel only dismisses.
     */
    private void showActivationSuccess(LogIn logIn) {

        final String stringFormat = context.getString(R.string.confi_card_activate_account_msj_success_title, logIn != null ? WordUtils.capitalizeFully(logIn.getNombre()) : "");

        Utils.Companion.showResultDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                true,
                stringFormat,
                "",
                "",
                true,
                "CONTINUAR",
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        ((FragmentActivity) context).setResult(Activity.RESULT_OK);
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        ((FragmentActivity) context).setResult(Activity.RESULT_OK);
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                },
                null
        );
    }

    /**
     * Delayed reset after onActivateResult, trying host, then alternateHost, then fallbackHost.
     */
    private void dismissProgressLater() {
        if (host!= null) {
            host.showLoading();
        }
        else if (alternateHost != null) {
            alternateHost.showProgress();
        }
        else {
            fallbackHost.showLoading();
        }
    }

    /**
     * Same order, posted by onActivateError.
     */
    private void dismissProgressAfterError() {
        if (host != null) {
            host.showLoading();
        }
        else if (alternateHost != null) {
            alternateHost.showProgress();
        }
        else {
            fallbackHost.showLoading();
        }
    }

    /**
     * Success dialog after saveCardData when host or alternateHost is attached; the body text
     * depends on whether alternateHost is set. Builds record TAG_10, showing or starting records
     * TAG_11, and all three callbacks finish the activity without setting a result; onStart also
     * hides host loading afterwards.
     */
    private void showTorSuccess(LogIn logIn) {
        final String stringFormat = context.getString(R.string.confi_card_activate_account_msj_success_title, logIn != null ? WordUtils.capitalizeFully(logIn.getNombre()) : "");

        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_10, "","","","","TOR");

        Utils.Companion.showResultDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                true,
                stringFormat,
                (alternateHost != null) ? "Puedes usarla desde tu cuenta para compras seguras por internet." : "Puedes usarla desde la configuración de tu Tarjeta de crédito.",
                "",
                true,
                "LISTO",
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_11, "","","","", "TOR");

                        dialogInterface.dismiss();
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onStart(Dialog dialog) {

                        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_11, "","","","", "TOR");

                        dialog.dismiss();
                        ((FragmentActivity) context).finish();
                        if (host!= null)
                            host.setLoadingVisible(false);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        ((FragmentActivity) context).finish();
                    }
                },
                null );
    }

    /**
     * Used when neither host nor alternateHost was attached: the same events and texts as
     * showTorSuccess, but cancel only dismisses and leaves the activity open.
     */
    private void showTorSuccessFinish(LogIn logIn) {
        final String stringFormat = context.getString(R.string.confi_card_activate_account_msj_success_title, logIn != null ? WordUtils.capitalizeFully(logIn.getNombre()) : "");

        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_10, "","","","","TOR");

        Utils.Companion.showResultDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                true,
                stringFormat,
                (alternateHost != null) ? "Puedes usarla desde tu cuenta para compras seguras por internet." : "Puedes usarla desde la configuración de tu Tarjeta de crédito.",
                "",
                true,
                "LISTO",
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_11, "","","","", "TOR");

                        dialogInterface.dismiss();
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onStart(Dialog dialog) {

                        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_11, "","","","", "TOR");

                        dialog.dismiss();
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                },
                null );
    }

    /**
     * Delayed reset after onSaveResult; unlike the earlier variants it skips fallbackHost when
     * that is null.
     */
    private void dismissProgress() {
        if (host!= null) {
            host.showLoading();
        }
        else if (alternateHost != null) {
            alternateHost.showProgress();
        }
        else {
            if (fallbackHost != null) {
                fallbackHost.showLoading();
            }
        }
    }

    /**
     * Same checks as dismissProgress, posted by onTorError.
     */
    private void dismissProgressOnFailure() {
        if (host!= null) {
            host.showLoading();
        }
        else if (alternateHost != null) {
            alternateHost.showProgress();
        }
        else {
            if (fallbackHost != null) {
                fallbackHost.showLoading();
            }
        }
    }

    /**
     * Success dialog for fetchConfiguration: onStart sets result code 100 before finishing, onShow
     * records TAG_11 and finishes without a result, and cancel finishes without a result.
     */
    private void showCardSettingsSuccess(LogIn logIn) {

        final String stringFormat = context.getString(R.string.confi_card_activate_account_msj_success_title, logIn != null ? WordUtils.capitalizeFully(logIn.getNombre()) : "");
        String result = "Puedes usarla desde la configuración de tu Tarjeta de crédito.";

        Utils.Companion.showResultDialog(
                ((FragmentActivity) context).getSupportFragmentManager(),
                true,
                stringFormat,
                result,
                "",
                true,
                "LISTO",
                false,
                "",
                new DialogCallbacks() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_11, "", "", "", "", "TOR");
                        dialogInterface.dismiss();
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onStart(Dialog dialog) {
                        dialog.dismiss();
                        ((FragmentActivity) context).setResult(100);
                        ((FragmentActivity) context).finish();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                        ((FragmentActivity) context).finish();
                    }
                },
                null );
    }

    /**
     * Delayed reset for onLoadError, trying host, then secondaryHost, then fallbackHost.
     */
    private void hideProgressOnLoadError() {
        if (host != null) {
            host.showLoading();
        }
        else if (secondaryHost != null) {
            secondaryHost.showProgress();
        }
        else {
            fallbackHost.showLoading();
        }
    }

    private void onLocationReceived(Location l) {
        setLocation(String.valueOf(l.getLatitude()), String.valueOf(l.getLongitude()));
    }

    /**
     * Any location failure falls back to "0.0" so the routing in setLocation still runs.
     */
    private void onLocationFailed(Throwable e) {
        AppLogger.logException("ActivateCardPresenterImpl", e.getMessage(), e.getCause());
        setLocation("0.0","0.0");
    }

    /**
     * Entry point from a message list: stores the card, alias, token and list view, then looks up
     * the card among the local accounts on the io scheduler, and onCardLoaded continues with the
     * location permission. Example: calling "1234@77@G1" gives cardNumber "1234", suffix "77",
     * isG1 true and extraData texto + ",77"; without "@" the whole value is the card and both
     * flags keep their earlier values.
     */
    public void startCardActivation(String calling, String tag, String cardToken, String texto, MessageListView movements) {
        final boolean hasAlternate = (calling.contains("@"));
        String cardSuffix = "";
        if (hasAlternate) {
            // calling has the form card@suffix@type
            final String[] parts = calling.split("@");
            final String cardPart = parts.length > 0 ? parts[0] : "";
            cardSuffix = parts.length > 1 ? parts[1] : "";
            isG1 = parts.length > 2 && parts[2].equals("G1");
            // A type found in either session list marks the card special, which lets setLocation
            // open the NIP change screen for a supported card.
            isSpecialCard = parts.length > 2
                    && (CardTypes.SessionCards.getG1Cards().contains(parts[2]) || CardTypes.SessionCards.getSpecialCards().contains(parts[2]));
            calling = cardPart;
        }

        cardNumber = calling;
        cardAlias = tag;
        fallbackHost = movements;

        token = cardToken;
        torFlow = false;

        // The comma and suffix are appended only when a suffix was parsed.
        extraData = texto + (!cardSuffix.isEmpty() ? ("," + cardSuffix) : "");

        // Lookup errors are only logged, so a failed lookup stops the flow before the location and
        // authentication steps.
        subscription = findCardByNumber (calling)
                .subscribeOn (Schedulers.io())
                .observeOn (AndroidSchedulers.mainThread())
                .subscribe (this::onCardLoaded, e -> AppLogger.logException("", e.getMessage(), e.getCause()) );

    }

    private void setExtraInfo(String result) {
        extraData = result;
    }

    /**
     * A matching local account marks the card both G1 and special, overriding what was parsed from
     * calling; with no match the parsed flags stay, and the location step runs in both cases.
     */
    private void onCardLoaded(Account2 account) {
        if (account != null) {
            isG1 = true;
            isSpecialCard = true;
        }

        requestLocationPermission();
    }

    /**
     * Entry point for the card limits screen: stores the card data, host and G1 flag, replaces any
     * running request with the background message code lookup that refills extraData, and starts
     * the location permission request in parallel.
     */
    public void initWithHost(String calling, String tag, CardLimitsView host, String token, Boolean isG1) {
        this.cardNumber = calling;
        this.cardAlias = tag;
        this.host = host;
        this.token = token;
        torFlow = false;

        this.isG1 = isG1;

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = findMessageCode (calling)
                .subscribeOn (Schedulers.io())
                .observeOn (AndroidSchedulers.mainThread())
                .subscribe (this::setExtraInfo, e -> AppLogger.logException("", e.getMessage(), e.getCause()));

        requestLocationPermission();
    }

    /**
     * Sends the activation request; an empty card shows an alert and returns. From
     * onAuthenticateResult, authValue arrives already encrypted, production is the "TAZ" or "NA"
     * channel, calling is the token and texto is extraData. Any exception while building or
     * subscribing goes to onActivateError.
     */
    public void saveConfiguration(String cardNumber, String lat, String lon, String authValue, String production, String calling, String texto) {
        try {
            if (cardNumber.isEmpty()) {
                Utils.Companion.showAlertDialog(context, "", "No se pudo modificar la configuración", context.getString(R.string.btn_accept), (dialog, which) -> dialog.dismiss(), "", null, dialog -> dialog.dismiss());
                return;
            }

            // Calls the hide method of the first attached view before the request goes out.
            if (host != null) {
                host.hideLoading();
            } else if (alternateHost != null) {
                alternateHost.hideProgress();
            } else {
                fallbackHost.hideLoading();
            }

            // Keeps one request subscribed; the result of the previous one is dropped.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            final CreateCardRequest request = new CreateCardRequest();
            request.setNip(AesBase64Cipher.encryptClean(userCode));
            request.setMessageId(texto);
            request.setChannel(production);
            request.setCardType("JH".equals(calling) ? null : calling);
            request.setToken(authValue);
            request.setLatitude(lat);
            request.setLongitude(lon);
            // The card and userCode are encrypted here, while the location and message id go out
            // as plain fields.
            request.setCard(AesBase64Cipher.encryptClean(cardNumber));

            subscription = cardRepository.createCardRequest(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActivateCardPresenterImpl.this::onActivateResult,
                            ActivateCardPresenterImpl.this::onActivateError);

        } catch (Exception e) {
            onActivateError(e);
        }
    }

    /**
     * Arguments are stored by position, not by name: tag becomes cardNumber, number becomes
     * cardExpiry, type becomes securityCode, cardNumber becomes productCode, and kind is later
     * passed to saveCardData. The dialog opens at once with no location step, and
     * pendingActivation routes its success to saveCardData.
     */
    public void prepareAuthentication(String kind, String tag, String number, String type, String cardNumber, CardLimitsView limitsView) {
        cardKind = kind;
        this.cardNumber = tag;
        cardExpiry = number;
        securityCode = type;
        productCode = cardNumber;

        pendingActivation = true;
        host = limitsView;

        showAuthenticateDialog();
    }

    /**
     * Same as prepareAuthentication but attaches a BalanceView as alternateHost.
     */
    public void prepareAuthenticationWithView(String kind, String tag, String number, String type, String cardNumber, BalanceView view) {
        cardKind = kind;
        this.cardNumber = tag;
        cardExpiry = number;
        securityCode = type;
        productCode = cardNumber;

        pendingActivation = true;
        alternateHost = view;

        showAuthenticateDialog();
    }

    /**
     * Result of saveConfiguration; TextCodec is disabled first for both outcomes. Code 0 clears
     * the host fields, or shows alternateHost's summary, or with neither attached waits for the
     * login record to show the activation success dialog; other codes show the service description
     * and folio.
     */
    private void onActivateResult(CreateCardResponse response) {

        TextCodec.Companion.setEnabled(false);

        /* determinar si fue exitosa la operacion */
        if (response.getCodigoOperacion() == 0) {

            /* mostrar mensaje de activacion exitosa */
            if (host!= null) {
                host.clearFields();
            }
            else if (alternateHost != null) {
                alternateHost.showSummary();
            }
            else {
                LogInGatewayImpl logInRepository = new LogInGatewayImpl();
                logInRepository.observeLogIn()
                        .subscribe(ActivateCardPresenterImpl.this::showActivationSuccess);
            }
        }
        else {
            /* cargar mensaje de error de servicio */
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "SALIR", false, "", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        // Posted after either branch, so the view reset runs 300 ms later on the main looper.
        new Handler().postDelayed(this::dismissProgressLater, 300);
    }

    /**
     * Failure path for saveConfiguration: logs, posts the delayed reset and shows the generic
     * service error text.
     */
    private void onActivateError(Throwable throwable) {

        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        new Handler().postDelayed(this::dismissProgressAfterError, 300);
        Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "SALIR", false, "", new DialogCallbacks() {
            @Override
            public void onStart(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the card change request with the given CardDetail. The empty check reads the
     * cardNumber field, not the argument, which onAuthenticateResult fills from cardKind. Results
     * go to onSaveResult, and failures and exceptions go to onTorError.
     */
    public void saveCardData(String cardNumberToEncrypt, CardDetail data) {
        try {
            if (cardNumber.isEmpty()) {
                Utils.Companion.showAlertDialog(context, "", "No se pudo modificar la configuración", context.getString(R.string.btn_accept), (dialog, which) -> dialog.dismiss(), "", null, dialog -> dialog.dismiss());
                return;
            }

            if (host != null) {
                host.hideLoading();
            } else if (alternateHost != null) {
                alternateHost.hideProgress();
            } else {
                fallbackHost.hideLoading();
            }

            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            subscription = cardRepository.requestCardChange(cardNumberToEncrypt, data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActivateCardPresenterImpl.this::onSaveResult, ActivateCardPresenterImpl.this::onTorError);

        } catch (Exception e) {
            onTorError(e);
        }
    }

    /**
     * Result of saveCardData. Code 0 with neither host nor alternateHost attached waits for the
     * login record and calls showTorSuccessFinish; otherwise it notifies the attached view
     * (alternateHost also shows its summary) and then calls showTorSuccess. Other codes record
     * TAG_12 with the response code and folio, show the error dialog and record TAG_13 when it
     * starts.
     */
    private void onSaveResult(CardResponse response) {

        /* determinar si fue exitosa la operacion */
        if (response.getCodigoOperacion() == 0) {

            /* mostrar mensaje de exito */
            if (host == null && alternateHost == null) {
                LogInGatewayImpl logInRepository = new LogInGatewayImpl();
                logInRepository.observeLogIn()
                        .subscribe(ActivateCardPresenterImpl.this::showTorSuccessFinish);
            }
            else {
                if (host!= null) {
                    host.showLoading();
                }
                else if (alternateHost != null) {
                    alternateHost.showProgress();
                    alternateHost.showSummary();
                }
                else {
                    fallbackHost.showLoading();
                }

                LogInGatewayImpl logInRepository = new LogInGatewayImpl();

                logInRepository.observeLogIn()
                        .subscribe(ActivateCardPresenterImpl.this::showTorSuccess);
            }
        }
        else {

            new TorConfigurationTracker(context)
                    .trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_12,
                            String.valueOf(response.getCodigoOperacion()),
                            response.getFolio(),"","","TOR");

            /* cargar mensaje de error de servicio */
            Utils.Companion.showServiceErrorFragment(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", response.getDescripcion(), response.getFolio(), true, "SALIR", false, "", new DialogCallbacks() {
                @Override
                public void onStart(Dialog dialog) {

                    new TorConfigurationTracker(context).trackActivationEvent(ActivationTorEvent.ON_CONFIGURATION_TOR_TAG_13,
                            String.valueOf(response.getCodigoOperacion()),
                            "","","","TOR");

                    dialog.dismiss();
                }
            });
        }
        // Posted for both outcomes.
        new Handler().postDelayed(this::dismissProgress, 300);
    }

    /**
     * Called on a successful authentication once authenticated is set: notifies host,
     * secondaryHost or fallbackHost, replaces any running request with the card list fetch, and
     * passes its result to onConfigurationResult or its error to onLoadError.
     */
    public void fetchConfiguration() {
        if (host!= null) {
            host.hideLoading();
        }
        else if (secondaryHost != null) {
            secondaryHost.hideProgress();
        }
        else {
            fallbackHost.hideLoading();
        }

        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = cardRepository.fetchCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActivateCardPresenterImpl.this::onConfigurationResult,
                    ActivateCardPresenterImpl.this::onLoadError);

    }

    /**
     * Stores the coordinates and, outside the TOR flow, routes the card. A listed prefix shows the
     * authentication dialog, and so does a supported card that is neither G1 nor special; only a
     * supported G1 or special card opens the NIP change screen. Example: cardNumber "12345678" has
     * the unlisted prefix "123456", so with both flags false the dialog is shown.
     */
    void setLocation(String lat, String lon) {
        latitude = lat;
        longitude = lon;

        // Reset on each call so an earlier result does not carry over.
        supportedCard = true;

        if (!torFlow) {
            // Cards with these prefixes never go to the NIP change screen
            final String[] invalid = { "643202", "643212", "643225", "643245", "643265", "643270", "421364", "528074", "643203", "643220", "643240", "643260", "643266", "643280", "012703", "506259" };

            final ArrayList<String> invalidCardsPrefix = new ArrayList<>(Arrays.asList(invalid));

            for (String prefix : invalidCardsPrefix) {
                // Cards shorter than 8 characters are never matched, so they stay supported.
                if (cardNumber.length() >= 8 && cardNumber.substring(0,6).equals(prefix)) {
                    supportedCard = false;
                    break;
                }
            }

            if (!supportedCard)
                showAuthenticateDialog();
            else {
                if (!isG1 && !isSpecialCard) {
                    showAuthenticateDialog();
                }
                else {
                    openChangeNip();
                }
            }
        }
    }

    public void onDetach() {

    }

    /**
     * Scans the stored message records for the first one whose icon, before any "@", equals the
     * card and whose caption is one of the two listed keys, and returns its priority plus
     * ",suffix" when the icon had a suffix, or "" when nothing matches. Example: icon "1234@55"
     * with priority 3 gives "3,55". The one-element array lets the lambda write the result.
     */
    rx.Observable<String> findMessageCode(String cardNumber) {
        final String[] result = { "" };

        final Realm realm = RealmProvider.getRealm();
        final MessagesDao messagesQuery = new MessagesDao(realm);

        return messagesQuery.findAll()
                .map(records -> {
                    for (RealmRecord record : records) {
                        String recordCode = record.getIcon();
                        String tmpCardNumberFromRecord = "";

                        if (recordCode.contains("@")) {
                            // Taken before recordCode is reassigned, since both parts are split
                            // from the original icon.
                            tmpCardNumberFromRecord = recordCode.split("@")[1];
                            recordCode = recordCode.split("@")[0];
                        }

                        if (recordCode.contentEquals(cardNumber)) {
                            if (record.getCaption().contentEquals("BDMMensajes-000007") || record.getCaption().contentEquals("BDMMensajes-000023")) {
                                result[0] = String.valueOf(record.getPriority()) + ((!tmpCardNumberFromRecord.isEmpty()) ? ("," + tmpCardNumberFromRecord) : "");
                                break;
                            }
                        }
                    }

                    return result[0];
                });
    }

    /**
     * Decrypts each stored account's card and returns the first one equal to cardNumber, or null
     * when none matches, which onCardLoaded handles.
     */
    rx.Observable<Account2> findCardByNumber(String cardNumber) {

        final Realm realm = RealmProvider.getRealm();

        final AccountRepository repository = new AccountRepository(realm);

        return repository.fetchAccount()
                .map(databaseResponse -> {
                    for (Account2 account : databaseResponse.getAccounts()) {
                        if (AesBase64Cipher.decryptTrimmed(account.getCard()).contentEquals(cardNumber)) {
                            return account;
                        }
                    }
                    return null;
                });
    }

    /**
     * SUCCESS dismisses the dialog if it is still visible and then dispatches: authenticated goes
     * to fetchConfiguration; pendingActivation goes to saveCardData with a CardDetail whose card
     * number is encrypted (an empty card stays ""); otherwise, outside the TOR flow,
     * saveConfiguration gets the returned token encrypted and a channel derived from the card
     * prefix. Each other status only dismisses the dialog.
     */
    @Override
    public void onAuthenticateResult(AuthenticateDialogFragment.Status status, AuthResult result) {
        switch (status) {
            case SUCCESS:

                if (authenticateDialog != null && authenticateDialog.isVisible())
                {
                    authenticateDialog.dismissFromParent();
                }

                if (!authenticated) {
                    if (pendingActivation) {
                        final CardDetail data = new CardDetail();
                        data.setCardNumber((cardNumber.isEmpty()) ? "" : AesBase64Cipher.encryptClean(cardNumber));
                        data.setCardStatus(cardExpiry);
                        data.setCreditLimit(securityCode);
                        data.setCardType(productCode);

                        saveCardData(cardKind, data);
                    }
                    else {
                        if (!torFlow) {

                            // Cards starting with 421364 followed by 11 are TAZ cards
                            String card = "";
                            // Example: "4213641187654321" gives "421364" and then "11", so "TAZ";
                            // "4213640200000000", any other prefix, or a card under 8 characters
                            // gives "NA".
                            if (cardNumber.length() >= 8) {
                                if ("421364".equals(cardNumber.substring(0, 6))) {
                                    if ("11".equals(cardNumber.substring(6, 8))) {
                                        card = "TAZ";
                                    }
                                    else {
                                        card = "NA";
                                    }
                                }
                                else card = "NA";
                            }
                            else card = "NA";

                            saveConfiguration(
                                    cardNumber,
                                    latitude,
                                    longitude,
                                    AesBase64Cipher.encryptClean(result.getToken()),
                                    card,
                                    token,
                                    extraData
                            );
                        }
                    }
                }
                else {
                    fetchConfiguration();
                }
                break;
            case TRY_AGAIN:
                if (authenticateDialog.isVisible()) {
                    authenticateDialog.dismissFromParent();
                }
                break;
            case EDIT_OP:
                if (authenticateDialog.isVisible()) {
                    authenticateDialog.dismissFromParent();
                }
                break;


            case CANCEL:
                if (authenticateDialog.isVisible()) {
                    authenticateDialog.dismissFromParent();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both branches create a fresh dialog that reports back to this presenter and starts at the
     * HOTWORD stage, tagged Configuration_TOR when productCode is a TOR product; in this class
     * only prepareAuthentication sets productCode, so on other paths it is "".
     */
    void showAuthenticateDialog() {

        if (torFlow) {
            authenticateDialog = new AuthenticateDialogFragment();
            authenticateDialog.setDialogInterface(this);
            authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD);
            if (CardTypes.SessionCards.getTorProducts().contains (productCode)) {
                authenticateDialog.setFragmentTag("Configuration_TOR");
            }
            authenticateDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "authenticateDialogue");
        }
        else {
            authenticateDialog = new AuthenticateDialogFragment();
            authenticateDialog.setDialogInterface(this);
            authenticateDialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD);
            if (CardTypes.SessionCards.getTorProducts().contains(productCode)) {
                authenticateDialog.setFragmentTag("Configuration_TOR");
            }
            authenticateDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "authenticateDialogue");
        }
    }

    /**
     * Asks for fine and coarse location; a grant goes on to the location read and an error to the
     * default coordinates, and both of those end in setLocation.
     */
    void requestLocationPermission() {
        new PermissionRequester((Activity) context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                         Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onLocationPermission, this::onLocationError);
    }

    /**
     * Opens the NIP change screen with the card number and the activation flag; its result returns
     * to the hosting activity under request code 444.
     */
    public void openChangeNip() {
        final Intent intent = new Intent(context, ChangeNipActivity.class);
        intent.putExtra("NUM_CARD", cardNumber);
        intent.putExtra("IS_CARD_ACTIVATE", true);

        ((Activity) context).startActivityForResult(intent, 444);

    }
}
