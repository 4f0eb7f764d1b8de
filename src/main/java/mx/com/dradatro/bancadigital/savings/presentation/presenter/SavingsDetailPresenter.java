/*
 * Presenter for a savings product detail screen that runs three separate service requests: a
 * withholding quote, a performance lookup and a list of rates and terms. Each load method
 * subscribes on an IO thread and observes on the main thread. Results are held until a view is
 * attached. The handler then hides the loading indicator and checks a numeric code in the
 * response, where 0 means success. Failures of the request itself show only the generic error
 * title and message.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter;

import ObmeVia.crypto.AesStringCipher;
import ObmeVia.views.SavingsDetailView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.investment3.LocationService;
import ObmeVia.investment3.LocationServiceImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.consult.ConsultPerformanceResponse;
import ObmeVia.rates.RatesAndTerms;
import ObmeVia.rates.RatesAndTermsResponse;
import ObmeVia.rates.WithholdingCalculatorResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SavingsDetailPresenter extends TiPresenter<SavingsDetailView> {

    private RxTiPresenterSubscriptionHandler disposables;
    private LocationService service;
    private Context context;
    private SavingsDetailView view;
    public SavingsDetailPresenter(SessionDataRepository sessionDataRepository, Context context){
        super();
        this.context=context;
        // Subscriptions given to manageSubscription end when this presenter is destroyed.
        disposables = new RxTiPresenterSubscriptionHandler(this);
        DefaultUserAgentProvider uAgentp = new DefaultUserAgentProvider();
        service = new LocationServiceImpl(sessionDataRepository,uAgentp,context);
    }



    @Override
    protected void onAttachView(SavingsDetailView view) {
        super.onAttachView(view);
        this.view=view;
    }

    @Override
    protected void onDetachView() {
        super.onDetachView();
        view = null;
    }
    @Override
    protected void onDestroy() {
        // After this the handler and service are null, so no load method may be called again.
        super.onDestroy();
        disposables=null;
        service=null;
    }


    public void loadQuote (String type, String senctCta, String days, String amount){
        // deliverLatestToView holds the result while no view is attached and hands over only the
        // newest one. This is why the handlers can use view directly.
        disposables.manageSubscription(service.calculateWithholding(type, senctCta, days, amount)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxTiPresenterUtils.deliverLatestToView(this))
        .subscribe(this::handleQuoteResponse, this::handleQuoteError));
    }

    private void handleQuoteResponse (WithholdingCalculatorResponse withholdingCalculatorResponse){
        view.hideLoading();
        if(Integer.parseInt(withholdingCalculatorResponse.getOperationCode())==0) {
            // The interest, retention and final balance are passed through
            // AesStringCipher.decryptTrimmed before display. The scheduled flag and account number
            // go through as received.
            view.showWithholdingResult(AesStringCipher.decryptTrimmed(withholdingCalculatorResponse.getInterest()), AesStringCipher.decryptTrimmed(withholdingCalculatorResponse.getRetention()), AesStringCipher.decryptTrimmed(withholdingCalculatorResponse.getFinalBalance()), withholdingCalculatorResponse.isScheduled(), withholdingCalculatorResponse.getAccountNumber());
        }else{
            view.hideLoading();
            // The service's own description and folio fill the message and detail of the error.
            view.showError(context.getString(R.string.app_name),withholdingCalculatorResponse.getDescription(), withholdingCalculatorResponse.getFolio());
        }
    }

    private void handleQuoteError (Throwable throwable){
        view.hideLoading();
        // The throwable is not shown; the user sees only the generic service error.
        view.showGeneralError(context.getString(R.string.lbl_title_general_error),context.getString(R.string.general_error_service));
    }

    public void loadDetails (String sucurcod, String pcodofug){
        disposables.manageSubscription(service.consultPerformance(sucurcod, pcodofug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleDetailsResponse, this::handleDetailsError));
    }

    private void handleDetailsResponse(ConsultPerformanceResponse consultPerformanceResponse){
        view.hideLoading();
        if(Integer.parseInt(consultPerformanceResponse.getOperationCode())==0){
            // These four values go to the view as received, with no decryption, unlike the quote
            // amounts.
            view.showPerformance(consultPerformanceResponse.getRateGene(),consultPerformanceResponse.getGatNominal(),consultPerformanceResponse.getGatReal(),consultPerformanceResponse.getPerformance());
        }else {
            view.hideLoading();
            // No folio is passed on this path; the detail is an empty string.
            view.showError(context.getString(R.string.app_name),consultPerformanceResponse.getDescription(),"");
        }
    }

    private void handleDetailsError (Throwable throwable){
        view.hideLoading();
        view.showGeneralError(context.getString(R.string.lbl_title_general_error),context.getString(R.string.general_error_service));
    }

    public void loadList (String productId){
        disposables.manageSubscription(service.getRatesAndTerms(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::handleListResponse,this::handleListError));
    }

    private void handleListResponse(RatesAndTermsResponse ratesAndTermsResponse){
        view.hideLoading();
        // This response signals success through its token code rather than an operation code.
        if(Integer.parseInt(ratesAndTermsResponse.getTokenCode()) == 0)
        {
            List<ClsItemsAdapter> list= new ArrayList<ClsItemsAdapter>();
            for (RatesAndTerms value : ratesAndTermsResponse.getFolio()) {
                // Each entry's rate becomes the item's key and its term becomes the label.
                list.add(new ClsItemsAdapter().withKey(value.getRate()).withLabel(value.getTerm()));
            }
            view.showList(list);
        }
        else
        {
            // On failure, the response's term and rate fields fill the message and detail of the
            // error.
            view.showError(context.getString(R.string.app_name),ratesAndTermsResponse.getTerm(),ratesAndTermsResponse.getRate());
            view.hideLoading();
        }
    }

    private void handleListError (Throwable throwable){
        view.hideLoading();
        view.showGeneralError(context.getString(R.string.lbl_title_general_error),context.getString(R.string.general_error_service));
    }

}
