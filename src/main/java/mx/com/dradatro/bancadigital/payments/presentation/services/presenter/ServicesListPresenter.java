/*
 * Drives the service-payments screen. It asks the payment service for the emitter catalog, a
 * filtered catalog, reference validations and frequent deletions, and turns each response into
 * calls on a FrequentEmittersView. Every request first calls showStep(1), and each result or error
 * path calls showStep(0) before it shows data or a message. The full catalog load rebuilds four
 * presenter lists (frequents, service emitters, category rows and monthly emitters) and pushes
 * them to the view, while the filtered load replaces the service emitters list with its own
 * result. Requests run on the io scheduler, results are handled on the Android main thread, and
 * subscriptions go to a binder tied to the presenter's lifecycle.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import ObmeVia.payments2.PaymentService;
import ObmeVia.payments2.PaymentServiceImpl;
import ObmeVia.payments3.FrequentEmittersView;
import ObmeVia.model6.BaseResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.EmitterCatalog;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ReferencePaymentRequest;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.ValidateReferenceResponse;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class ServicesListPresenter extends TiPresenter<FrequentEmittersView> {
    /**
     * Log tag passed to AppLogger by the error handlers that log.
     */
    public final String tag = ServicesListPresenter.class.getCanonicalName();
    /**
     * Payment service built from the context; every network call in this presenter goes through
     * it.
     */
    private final PaymentService interactor;
    /**
     * Ties each managed subscription to the presenter so it is unsubscribed when the presenter is
     * destroyed.
     */
    private final RxTiPresenterSubscriptionHandler binder;
    private Context context;
    /**
     * View captured at construction. Methods without a view parameter report to this one, while
     * loadServices and loadReferenceInfo report to the view they are given.
     */
    private FrequentEmittersView view;
    /**
     * Last catalog delivered by onNext of the filtered load. Its onCompleted reads this field to
     * build the result, so the field stays null until a filtered load emits.
     */
    private EmitterCatalog servicesResponse;
    /**
     * Unsubscribed before every new filtered load, and handed to the binder so it ends with the
     * presenter.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Frequent rows for the view: a "Mis servicios" header followed by the frequents of the last
     * successful full load, or empty when there were none.
     */
    private ArrayList<Frequent> frequents = new ArrayList<>();
    /**
     * Service rows (type 2) from whichever load finished last: the last full load, or the last
     * filtered load together with its header.
     */
    private ArrayList<Emitter> emitters = new ArrayList<>();
    /**
     * Category rows: a "Categorías" header (type 0), then one type 1 row per category that
     * survives deduplication.
     */
    private ArrayList<Emitter> categories = new ArrayList<>();
    /**
     * Service rows whose ordenTop is between 1 and 12 inclusive; the same objects also sit in
     * emitters.
     */
    private ArrayList<Emitter> monthlyEmitters = new ArrayList<>();

    public ServicesListPresenter(Context context, FrequentEmittersView view) {
        this.context = context;
        interactor = new PaymentServiceImpl(context);
        binder = new RxTiPresenterSubscriptionHandler(this);
        this.view = view;
    }

    /**
     * Handles the delete reply. Code 0 reports the untouched position to the view through
     * showEmitterCount; any other code shows the server description in an alert.
     */
    private void onDeleteResult(int position, BaseResponse response) {
        view.showStep(0);

        if (response.getCodigoOperacion() == 0) {
            view.showEmitterCount(position);
        } else {
            Utils.Companion.showAlertDialog(context, "",
                    response.getDescripcion(), "Aceptar", null,
                    "", null, null);
        }
    }

    /**
     * Any delete failure gets the generic service error alert; the error itself is not logged
     * here.
     */
    private void onDeleteError(Throwable error) {
        view.showStep(0);
        Utils.Companion.showAlertDialog(context, "",
                context.getString(R.string.general_error_service), "Aceptar", null,
                "", null, null);
    }

    /**
     * Rebuilds the four lists only when the operation code is 0. On -6047 it only hides loading,
     * and on any other code it shows the server description, so in both cases the lists from the
     * previous load stay as they were.
     */
    private void onServicesLoaded(FrequentEmittersView view, EmitterCatalog serviceResponse) {
        List<Emitter> emitters = new ArrayList<>();

        if (serviceResponse.getCodigoOperacion() == 0) {
            // New lists are created instead of clearing the old ones, so lists handed to the view
            // on a previous load are not changed by this rebuild.
            frequents = new ArrayList<>();
            this.emitters = new ArrayList<>();
            categories = new ArrayList<>();
            monthlyEmitters = new ArrayList<>();

            // The header is added only when there is at least one frequent, so a response with no
            // frequents yields an empty list rather than a lone header.
            if (serviceResponse.getFrequents().size() > 0) {
                frequents.add(new Frequent("Mis servicios", 0, "1000"));

                for (int i = 0; i < serviceResponse.getFrequents().size(); i++) {
                    // Each frequent in the response is changed in place: it is marked as view type
                    // 1 and as a registered frequent, and a null aviso becomes false, before it is
                    // added.
                    serviceResponse.getFrequents().get(i).setViewType(1);
                    serviceResponse.getFrequents().get(i).setIsRegFrec(true);
                    if (serviceResponse.getFrequents().get(i).getAviso() == null) {
                        serviceResponse.getFrequents().get(i).setAviso(false);
                    }
                    frequents.add(serviceResponse.getFrequents().get(i));
                }
            }

            // The header row always leads the category list, even when the catalog has no
            // emitters.
            Emitter categoryEmitter = new Emitter();
            categoryEmitter.setTitle("Categorías");
            categoryEmitter.setNombreComercial("aaaaaaaa");
            categoryEmitter.setTypeItem(0);
            categories.add(categoryEmitter);

            if (serviceResponse.getEmitters().size() > 0) {
                for (int i = 0; i < serviceResponse.getEmitters().size(); i++) {
                    // Emitters with ordenTop 100 are skipped entirely: they produce neither a
                    // category row nor a service row.
                    if (serviceResponse.getEmitters().get(i).getOrdenTop() != 100) {
                        int categoryId = serviceResponse.getEmitters().get(i).getCategoriaId();
                        String category = serviceResponse.getEmitters().get(i).getCategoria();

                        // One category row is added per emitter, so a category with several
                        // emitters appears several times until removeDuplicateEmitters runs.
                        Emitter emitterCategoria = new Emitter();

                        emitterCategoria.setCategoriaId(categoryId);
                        emitterCategoria.setNombreComercial(category);
                        emitterCategoria.setTitle(category);
                        emitterCategoria.setTypeItem(1);
                        categories.add(emitterCategoria);

                        // A new type 2 row copies the response emitter's fields one setter at a
                        // time; a field added to Emitter is not carried over unless a setter call
                        // is added here.
                        Emitter emitterService = new Emitter();
                        emitterService.setTypeItem(2);
                        emitterService.setTitle(" ");
                        emitterService.setEmisorId(serviceResponse.getEmitters().get(i).getEmisorId());
                        emitterService.setNombreComercial(serviceResponse.getEmitters().get(i).getNombreComercial());
                        emitterService.setNombreCorto(serviceResponse.getEmitters().get(i).getNombreCorto());
                        emitterService.setEstatus(serviceResponse.getEmitters().get(i).getEstatus());
                        emitterService.setReferenciaMin(serviceResponse.getEmitters().get(i).getReferenciaMin());
                        emitterService.setReferenciaMax(serviceResponse.getEmitters().get(i).getReferenciaMax());
                        emitterService.setFormasPago(serviceResponse.getEmitters().get(i).getFormasPago());
                        emitterService.setPermiteCancelar(serviceResponse.getEmitters().get(i).getPermiteCancelar());
                        emitterService.setReferenciaVariable(serviceResponse.getEmitters().get(i).getReferenciaVariable());
                        emitterService.setCategoriaId(serviceResponse.getEmitters().get(i).getCategoriaId());
                        emitterService.setCategoria(serviceResponse.getEmitters().get(i).getCategoria());
                        emitterService.setOrdenTop(serviceResponse.getEmitters().get(i).getOrdenTop());
                        emitterService.setCodigoBarras(serviceResponse.getEmitters().get(i).getCodigoBarras());
                        emitterService.setLabel(serviceResponse.getEmitters().get(i).getLabel());
                        emitterService.setAdicional2(serviceResponse.getEmitters().get(i).getAdicional2());
                        emitterService.setNombreLogo(serviceResponse.getEmitters().get(i).getNombreLogo());
                        emitterService.setTipo(serviceResponse.getEmitters().get(i).getTipo());
                        emitterService.setImpRef(serviceResponse.getEmitters().get(i).isImpRef());
                        emitterService.setPosIni(serviceResponse.getEmitters().get(i).getPosIni());
                        emitterService.setPosFin(serviceResponse.getEmitters().get(i).getPosFin());
                        emitterService.setIsCent(serviceResponse.getEmitters().get(i).isCent());
                        emitterService.setReferenciaNumerica(serviceResponse.getEmitters().get(i).getReferenciaNumerica());
                        emitterService.setCatPrecio(serviceResponse.getEmitters().get(i).isCatPrecio());
                        emitterService.setPrecios(serviceResponse.getEmitters().get(i).getPrecios());
                        emitterService.setPosIniAl(serviceResponse.getEmitters().get(i).getPosIniAl());
                        emitterService.setPosFinAl(serviceResponse.getEmitters().get(i).getPosFinAl());
                        emitterService.setMontoMin(serviceResponse.getEmitters().get(i).getMontoMin());
                        emitterService.setMontoMin(serviceResponse.getEmitters().get(i).getMontoMin());

                        // A null pagoParcial becomes false and a null palabrasClave becomes an
                        // empty string, so rows built here never hold null for these two fields.
                        emitterService.setPagoParcial(
                                serviceResponse.getEmitters().get(i).getPagoParcial() == null ?
                                        false : serviceResponse.getEmitters().get(i).getPagoParcial());

                        emitterService.setPalabrasClave(
                                serviceResponse.getEmitters().get(i).getPalabrasClave() == null ?
                                        "" : serviceResponse.getEmitters().get(i).getPalabrasClave());

                        // Example: ordenTop 5 lands in both monthlyEmitters and emitters, ordenTop
                        // 20 only in emitters, and ordenTop 100 never reaches this line.
                        if (serviceResponse.getEmitters().get(i).getOrdenTop() >= 1 &&
                                serviceResponse.getEmitters().get(i).getOrdenTop() <= 12) {
                            monthlyEmitters.add(emitterService);
                        }

                        this.emitters.add(emitterService);
                    }
                }
            }

            // Example: header, Luz(3), Luz(3), Agua(4) becomes header, Luz(3), Agua(4), since the
            // second Luz repeats a title already seen.
            removeDuplicateEmitters(categories);

            // The view gets the service rows with the frequents, then the category rows, then the
            // monthly rows, and loading is hidden last.
            view.showFrequentEmitters(this.emitters, frequents);

            view.showEmitters(categories);

            view.showEmitterList(monthlyEmitters);

            view.showStep(0);

        } else if (serviceResponse.getCodigoOperacion() == -6047) {
            view.showStep(0);
        } else {
            view.showStep(0);
            view.showMessage(serviceResponse.getDescripcion());
        }
    }

    /**
     * Logs the failure and shows the generic service error on the view passed to loadServices.
     */
    private void onServicesError(FrequentEmittersView view, Throwable error) {
        String message = "";
        AppLogger.logException(tag, error.getMessage(), error.getCause());

        message += "\n" + error.getMessage() +
                "\n" + error.getCause();

        view.showStep(0);
        view.showMessage(context.getString(R.string.general_error_service));

    }

    /**
     * Error path for loadReferenceInfo; it logs and reports on the view that call was given.
     */
    private void onLoadError(FrequentEmittersView view, Throwable error) {
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        view.showStep(0);
        view.showMessage(context.getString(R.string.general_error_service));
    }

    /**
     * Code 0 hands the whole response to showReferenceResult. Any other code clears the view with
     * showEmpty and shows the server description in an alert.
     */
    private void onReferenceValidated(ValidateReferenceResponse referenceResponse) {
        view.showStep(0);

        if (referenceResponse.getCodigoOperacion() == 0) {
            view.showReferenceResult(referenceResponse);
        } else {
            view.showEmpty();
            Utils.Companion.showAlertDialog(context, "",
                    referenceResponse.getDescripcion(), "Aceptar", null,
                    "", null, null);
        }
    }

    /**
     * Logs the failure, clears the view with showEmpty, hides loading and shows the generic
     * service error alert.
     */
    private void onReferenceError(Throwable error) {
        String message = error.getMessage() + "\n \n" + error.getCause();
        AppLogger.logException(tag, error.getMessage(), error.getCause());
        view.showEmpty();
        view.showStep(0);
        Utils.Companion.showAlertDialog(context, "",
                context.getString(R.string.general_error_service), "Aceptar", null,
                "", null, null);
    }

    @Override
    protected void onAttachView(FrequentEmittersView view) {
        super.onAttachView(view);
    }

    /**
     * Marks a row as a duplicate when its title was already seen, either as an earlier row's title
     * or as an earlier row's categoriaId written as a string. Because one set holds both kinds of
     * key, a title "3" that follows a row with categoriaId 3 also counts as a duplicate. removeAll
     * then drops, in place, every element equal to a collected one, so Emitter's equals decides
     * exactly which rows go.
     */
    private void removeDuplicateEmitters(List<Emitter> emitters) {
        Set<String> emitterSet = new HashSet<>();
        List<Emitter> duplicatedEmitters = new ArrayList<>();

        for (Emitter emitter : emitters) {
            // If the name was already added, we store the duplicate to remove it later
            if (emitterSet.contains(emitter.getTitle())) {
                duplicatedEmitters.add(emitter);
            }
            // Store the name to check for duplicates
            emitterSet.add(emitter.getTitle());
            emitterSet.add(String.valueOf(emitter.getCategoriaId()));
        }

        // Remove duplicates from the original list
        emitters.removeAll(duplicatedEmitters);
    }

    /**
     * Shows loading, deletes the frequent on the io scheduler and handles the reply on the main
     * thread. deliverLatestToView holds the result until a view is attached and delivers only the
     * latest one.
     */
    public void deleteFrequent(Frequent frequent, int position) {
        view.showStep(1);

        binder.manageSubscription(interactor.deleteFrequent(frequent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> {
                    onDeleteResult(position, response);
                }, error -> {
                    onDeleteError(error);
                }));
    }

    /**
     * Full catalog load. The given view, not the view field, receives loading, results and errors.
     */
    public void loadServices(FrequentEmittersView view) {
        view.showStep(1);
        binder.manageSubscription(interactor.getEmitters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(emitterCatalog -> {
                    onServicesLoaded(view, emitterCatalog);
                }, error -> onServicesError(view, error)));
    }

    /**
     * Loads emitters for a category id and search text. The previous filtered request is
     * unsubscribed first, so an earlier, slower search cannot overwrite a newer one. The result is
     * built in onCompleted from the catalog stored by onNext and replaces the emitters field that
     * loadServices built.
     */
    public void loadFilteredServices(Integer categoryId, String searchText) {
        view.showStep(1);

        subscription.unsubscribe();
        // This chain has no deliverLatestToView, so its callbacks reach the view field as soon as
        // they run on the main thread.
        subscription = interactor.getFilteredEmitters(categoryId, searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmitterCatalog>() {
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(tag, e.getMessage(), e.getCause());
                        view.showStep(0);
                        view.showMessage(context.getString(R.string.general_error_service));
                    }


                    @Override
                    public void onCompleted() {
                        // If several catalogs were emitted, only the last one stored by onNext is
                        // used here.
                        if (servicesResponse.getCodigoOperacion() == 0) {
                            emitters = new ArrayList<>();
                            if (servicesResponse.getEmitters().size() > 0) {
                                Emitter emitterHeader1 = new Emitter();
                                emitterHeader1.setTitle("Todos los servicios");
                                emitterHeader1.setNombreComercial("aaaaaaaaa");
                                emitterHeader1.setTypeItem(0);
                                emitters.add(emitterHeader1);


                                for (int i = 0; i < servicesResponse.getEmitters().size(); i++) {
                                    if (servicesResponse.getEmitters().get(i).getOrdenTop() != 100) {
                                        // Same field copy as the full load, except that
                                        // palabrasClave is not copied and these rows are not added
                                        // to monthlyEmitters.
                                        Emitter emitterService = new Emitter();
                                        emitterService.setTypeItem(2);
                                        emitterService.setTitle(" ");
                                        emitterService.setEmisorId(servicesResponse.getEmitters().get(i).getEmisorId());
                                        emitterService.setNombreComercial(servicesResponse.getEmitters().get(i).getNombreComercial());
                                        emitterService.setNombreCorto(servicesResponse.getEmitters().get(i).getNombreCorto());
                                        emitterService.setEstatus(servicesResponse.getEmitters().get(i).getEstatus());
                                        emitterService.setReferenciaMin(servicesResponse.getEmitters().get(i).getReferenciaMin());
                                        emitterService.setReferenciaMax(servicesResponse.getEmitters().get(i).getReferenciaMax());
                                        emitterService.setFormasPago(servicesResponse.getEmitters().get(i).getFormasPago());
                                        emitterService.setPermiteCancelar(servicesResponse.getEmitters().get(i).getPermiteCancelar());
                                        emitterService.setReferenciaVariable(servicesResponse.getEmitters().get(i).getReferenciaVariable());
                                        emitterService.setCategoriaId(servicesResponse.getEmitters().get(i).getCategoriaId());
                                        emitterService.setCategoria(servicesResponse.getEmitters().get(i).getCategoria());
                                        emitterService.setOrdenTop(servicesResponse.getEmitters().get(i).getOrdenTop());
                                        emitterService.setCodigoBarras(servicesResponse.getEmitters().get(i).getCodigoBarras());
                                        emitterService.setLabel(servicesResponse.getEmitters().get(i).getLabel());
                                        emitterService.setAdicional2(servicesResponse.getEmitters().get(i).getAdicional2());
                                        emitterService.setNombreLogo(servicesResponse.getEmitters().get(i).getNombreLogo());
                                        emitterService.setTipo(servicesResponse.getEmitters().get(i).getTipo());
                                        emitterService.setImpRef(servicesResponse.getEmitters().get(i).isImpRef());
                                        emitterService.setPosIni(servicesResponse.getEmitters().get(i).getPosIni());
                                        emitterService.setPosFin(servicesResponse.getEmitters().get(i).getPosFin());
                                        emitterService.setIsCent(servicesResponse.getEmitters().get(i).isCent());
                                        emitterService.setReferenciaNumerica(servicesResponse.getEmitters().get(i).getReferenciaNumerica());
                                        emitterService.setCatPrecio(servicesResponse.getEmitters().get(i).isCatPrecio());
                                        emitterService.setPrecios(servicesResponse.getEmitters().get(i).getPrecios());
                                        emitterService.setPosIniAl(servicesResponse.getEmitters().get(i).getPosIniAl());
                                        emitterService.setPosFinAl(servicesResponse.getEmitters().get(i).getPosFinAl());
                                        emitterService.setMontoMin(servicesResponse.getEmitters().get(i).getMontoMin());
                                        emitterService.setMontoMin(servicesResponse.getEmitters().get(i).getMontoMin());

                                        emitterService.setPagoParcial(servicesResponse.getEmitters().get(i).getPagoParcial() == null ?
                                                false : servicesResponse.getEmitters().get(i).getPagoParcial());

                                        emitters.add(emitterService);
                                    }
                                }
                            }

                            view.showStep(0);
                            // These rows go out through showTopEmitters; the category and frequent
                            // lists stay as the full load built them.
                            view.showTopEmitters(emitters);
                        } else if (servicesResponse.getCodigoOperacion() == -6047) {
                            view.showStep(0);
                        } else {
                            view.showStep(0);
                            view.showMessage(servicesResponse.getDescripcion());
                        }
                    }

                    @Override
                    public void onNext(EmitterCatalog emitterCatalog) {
                        servicesResponse = emitterCatalog;
                    }
                });
        binder.manageSubscription(subscription);
    }

    /**
     * Validates a reference and reports through onReferenceValidated or onReferenceError to the
     * view field. Without deliverLatestToView, the reply is handled as soon as it arrives.
     */
    public void validateReference(ReferencePaymentRequest referenceRequest) {
        view.showStep(1);

        binder.manageSubscription(interactor.validateReference(referenceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReferenceValidated, this::onReferenceError));
    }

    /**
     * Validates the same kind of request as validateReference but reports to the given view. Code
     * 0 calls showValidation, other codes show the server description as a message, and failures
     * go through onLoadError.
     */
    public void loadReferenceInfo(ReferencePaymentRequest referenceRequest,
                                  final FrequentEmittersView view) {
        view.showStep(1);

        binder.manageSubscription(interactor.validateReference(referenceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(referenceResponse -> {
                    view.showStep(0);
                    if (referenceResponse.getCodigoOperacion() == 0) {
                        view.showValidation(referenceResponse);

                    } else {
                        view.showStep(0);
                        view.showMessage(referenceResponse.getDescripcion());
                    }
                }, error -> {
                    onLoadError(view, error);
                }));
    }
}
