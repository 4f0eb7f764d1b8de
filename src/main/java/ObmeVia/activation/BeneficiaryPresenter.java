/*
 * Presenter for a beneficiaries screen that loads, saves and updates a beneficiary list through
 * SocioPlusRepository. Each request runs on the io scheduler, comes back on the main thread and
 * passes through deliverToView, so results wait until a view is attached; every subscription is
 * registered with the presenter's subscription handler so it ends with the presenter. loadAccounts
 * chains two calls: it reads the current account from the AccountService and then consults that
 * account's beneficiaries with the "C" operation. Responses with operation code 0 update the view,
 * while other codes and errors show an alert, and every handler first calls
 * onBeneficiarySelected(View.VISIBLE). The two mappers convert view-side Beneficiario items into
 * the request type each endpoint expects.
 */
package ObmeVia.activation;

import ObmeVia.segurorepository.AccountRepository;
import ObmeVia.accounts2.AccountService;
import ObmeVia.beneficiary2.Beneficiary2;
import ObmeVia.beneficiary2.BeneficiaryResponse;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.cvv3.SocioPlusRepository;
import ObmeVia.cvv3.SocioPlusRepositoryImpl;
import ObmeVia.model6.BaseResponse;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.subscriptions.Subscriptions;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.view8.BeneficiariesView;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.Beneficiario;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.CatRelat;
import mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries.ConsultBeneficiariesResponse;
import mx.com.dradatro.bancadigital.socioplus.data.model.request.Beneficiary;
import mx.com.dradatro.bancadigital.socioplus.data.model.response.ConsultBeneficiariesTOResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class BeneficiaryPresenter extends TiPresenter<BeneficiariesView> {

    /**
     * Ties subscriptions to the presenter's lifecycle; anything passed to manageSubscription is
     * unsubscribed when the presenter is destroyed.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    final SocioPlusRepository beneficiaryModel;
    final CardRepository beneficiaryDataSource;
    /**
     * Source of the current account used by loadAccounts to find which account number to consult.
     */
    private final AccountService store;
    /**
     * Used to show alerts and read string resources, so it must be able to host dialogs while
     * requests are pending.
     */
    Context context;
    /**
     * Kept so the account lookup can be handed to the subscription handler after it is created.
     */
    private Subscription accountSubscription = Subscriptions.empty();

    public BeneficiaryPresenter(Context context) {
        this.context = context;
        beneficiaryModel = new SocioPlusRepositoryImpl();
        beneficiaryDataSource = new CardRepositoryImpl();
        store = new AccountRepository(new SessionDataRepositoryImpl());
    }


    /**
     * Error handler for saving; unlike the other error handlers it shows the exception's own
     * message rather than the generic service text.
     */
    private void showError(Throwable throwable) {
            // getView() is non-null here because deliverToView only emits while a view is
            // attached.
            getView().onBeneficiarySelected(View.VISIBLE);
            Utils.Companion.showAlertDialog(context, "", throwable.getMessage(), context.getString(R.string.btn_accept),
                    (dialog, which) -> dialog.dismiss(), "", null,
                    dialogInterface -> dialogInterface.dismiss());
    }

    /**
     * A code of 0 means the save succeeded and the list is shown empty; any other code shows the
     * server's description in an alert.
     */
    private void handleSaveResponse(BeneficiaryResponse result) {
        getView().onBeneficiarySelected(View.VISIBLE);
        if (result.getCodigoOperacion() == 0) {
            getView().showEmptyList();
        } else {
            Utils.Companion.showAlertDialog(context, "", result.getDescripcion(), context.getString(R.string.btn_accept),
                    (dialog, which) -> dialog.dismiss(), "", null,
                    dialogInterface -> dialogInterface.dismiss());
        }

    }

    /**
     * Same outcome rules as the save handler, applied to the plain BaseResponse returned by the
     * update endpoint.
     */
    private void handleUpdateResponse(BaseResponse result) {
        getView().onBeneficiarySelected(View.VISIBLE);
        if (result.getCodigoOperacion() == 0) {
            getView().showEmptyList();
        } else {
            Utils.Companion.showAlertDialog(context, "", result.getDescripcion(), context.getString(R.string.btn_accept),
                    (dialog, which) -> dialog.dismiss(), "", null,
                    DialogInterface::dismiss);
        }

    }

    /**
     * Update failures print the stack trace instead of going through AppLogger, and always show
     * the generic service message.
     */
    private void handleUpdateError(Throwable error) {
        error.printStackTrace();
        getView().onBeneficiarySelected(View.VISIBLE);
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept),
                (dialog, which) -> dialog.dismiss(), "", null,
                DialogInterface::dismiss);
    }

    /**
     * On success the beneficiary list is copied into a new ArrayList, and the relationship catalog
     * is turned into key/label items; the view gets both together so it can show each relationship
     * by its label.
     */
    private void handleConsultResponse(ConsultBeneficiariesResponse result) {
        getView().onBeneficiarySelected(View.VISIBLE);
        if (result.getCodigoOperacion() == 0) {
            ArrayList<Beneficiario> listTmp = new ArrayList<>();
            listTmp.addAll(result.getListBeneficiaries());
            List<ClsItemsAdapter> tmp = new ArrayList<>();
            for (CatRelat cat : result.getListRelationship()) {
                tmp.add(new ClsItemsAdapter()
                        .withKey(cat.getKey())
                        .withLabel(cat.getLabel()));
            }
            getView().showBeneficiaries(listTmp, tmp);
        } else {
            Utils.Companion.showAlertDialog(context, "", result.getDescripcion(), context.getString(R.string.btn_accept),
                    (dialog, which) -> dialog.dismiss(), "", null,
                    dialogInterface -> dialogInterface.dismiss());
        }

    }

    /**
     * Handles failures of both the account lookup in loadAccounts and the consult call itself,
     * logging them before showing the generic message.
     */
    private void handleConsultError(Throwable error) {
        getView().onBeneficiarySelected(View.VISIBLE);
        AppLogger.logException("", error.getMessage(), error.getCause());
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept),
                (dialog, which) -> dialog.dismiss(), "", null,
                dialogInterface -> dialogInterface.dismiss());
    }

    /**
     * Same handling as handleConsultResponse, but for the SocioPlus response type; the list is
     * copied through the ArrayList copy constructor.
     */
    private void handleSocioResponse(ConsultBeneficiariesTOResponse result) {
        getView().onBeneficiarySelected(View.VISIBLE);
        if (result.getCodigoOperacion() == 0) {
            ArrayList<Beneficiario> listTmp = new ArrayList<>(result.getListBeneficiaries());
            List<ClsItemsAdapter> tmp = new ArrayList<>();
            for (CatRelat cat : result.getListRelationship()) {
                tmp.add(new ClsItemsAdapter()
                        .withKey(cat.getKey())
                        .withLabel(cat.getLabel()));
            }
            getView().showBeneficiaries(listTmp, tmp);
        } else {
            Utils.Companion.showAlertDialog(context, "", result.getDescripcion(), context.getString(R.string.btn_accept),
                    (dialog, which) -> dialog.dismiss(), "", null,
                    DialogInterface::dismiss);
        }
    }

    /**
     * SocioPlus load failures print the stack trace and show the generic service message.
     */
    private void handleSocioError(Throwable error) {
        error.printStackTrace();
        getView().onBeneficiarySelected(View.VISIBLE);
        Utils.Companion.showAlertDialog(context, "", context.getString(R.string.general_error_service), context.getString(R.string.btn_accept),
                (dialog, which) -> dialog.dismiss(), "", null, DialogInterface::dismiss
        );
    }

    /**
     * Copies every field of each Beneficiario into a Beneficiary2 for the save endpoint, keeping
     * the input order; an empty input yields an empty list.
     */
    private ArrayList<Beneficiary2> mapToRequests(ArrayList<Beneficiario> beneficiaries) {
        ArrayList<Beneficiary2> list = new ArrayList<>();
        for (Beneficiario tmp : beneficiaries) {
            list.add(new Beneficiary2()
                    .setBeneficiaryName(tmp.getBeneficiaryName())
                    .setSurname(tmp.getSurname())
                    .setSecondSurname(tmp.getSecondSurname())
                    .setRelationship(tmp.getRelationship())
                    .setBirthDate(tmp.getBirthDate())
                    .setPercentage(tmp.getPercentage())
                    .setEmail(tmp.getEmail())
                    .setPhoneNumber(tmp.getPhoneNumber())
                    .setStreet(tmp.getStreet())
                    .setExteriorNumber(tmp.getExteriorNumber())
                    .setDistrict(tmp.getDistrict())
                    .setZipCode(tmp.getZipCode())
                    .setCity(tmp.getCity())
                    .setInteriorNumber(tmp.getInteriorNumber())
                    .setState(tmp.getState()));
        }
        return list;
    }

    /**
     * Builds the update endpoint's Beneficiary with positional arguments (name, surname, second
     * surname, birth date, relationship, relationship code, percentage), so the argument order
     * must match its constructor; this is the only mapper that sends the relationship code.
     */
    private List<Beneficiary> mapToBeneficiaries(ArrayList<Beneficiario> beneficiaries) {
        List<Beneficiary> list = new ArrayList<>();
        for (Beneficiario tmp : beneficiaries) {
            list.add(new Beneficiary(
                    tmp.getBeneficiaryName(),
                    tmp.getSurname(),
                    tmp.getSecondSurname(),
                    tmp.getBirthDate(),
                    tmp.getRelationship(),
                    tmp.getRelationshipCode(),
                    tmp.getPercentage()
            ));
        }
        return list;
    }

    /**
     * The third argument is the first four characters of user, e.g. "abcd1234" gives "abcd"; a
     * user shorter than four characters throws StringIndexOutOfBoundsException before any request
     * is made.
     */
    public void saveBeneficiaries(String cardNumber, String user, ArrayList<Beneficiario> data) {
        subscriptions.manageSubscription(
                beneficiaryModel
                        .submitBeneficiaryChange(cardNumber, user,
                                user.substring(0, 4),
                                mapToRequests(data))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .subscribe(result -> handleSaveResponse(result),
                                error -> showError(error)
                        ));
    }

    public void updateBeneficiaries(ArrayList<Beneficiario> data) {
        // Mapping happens on the calling thread; only the network call moves to the io scheduler.
        List<Beneficiary> beneficiaries = mapToBeneficiaries(data);
        subscriptions.manageSubscription(
                beneficiaryModel
                        .updateBeneficiaries(beneficiaries)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .subscribe(response -> handleUpdateResponse(response),
                                error -> handleUpdateError(error)
                        ));
    }

    /**
     * Loads the current account and then consults its beneficiaries with the "C" operation. This
     * subscription is also handed to the subscription manager.
     */
    public void loadAccounts() {
        // Every account the observable emits starts its own consult; the empty doOnError leaves
        // errors to the subscriber's onError.
        accountSubscription = store.getCurrentAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .doOnError(ani -> {
                })
                .subscribe(new Subscriber<AccountAllowed>() {
                    @Override
                    public void onError(Throwable e) {
                        handleConsultError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(AccountAllowed accountAllowed) {
                        // Uses the account number both as the request number and, through
                        // consultBeneficiaries, as the source of the four-character prefix.
                        consultBeneficiaries("C", accountAllowed.getAccountNumber());
                    }
                });
        subscriptions.manageSubscription(accountSubscription);
    }

    /**
     * The prefix rule matches saveBeneficiaries: numbeRequest must have at least four characters,
     * e.g. "12345678" sends "1234".
     */
    public void consultBeneficiaries(String trl, String numbeRequest) {
        subscriptions.manageSubscription(
                beneficiaryModel
                        .fetchBeneficiaries(trl, numbeRequest, numbeRequest.substring(0, 4))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .subscribe(result -> handleConsultResponse(result),
                                error -> handleConsultError(error)
                        ));
    }

    /**
     * Takes no arguments; the repository call alone decides which SocioPlus beneficiaries are
     * returned.
     */
    public void loadSocioBeneficiaries() {
        subscriptions.manageSubscription(
                beneficiaryModel
                        .fetchSocioPlusData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverToView(this))
                        .subscribe(result -> handleSocioResponse(result),
                                error -> handleSocioError(error)
                        ));
    }
}
