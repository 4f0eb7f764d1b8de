/*
 * Looks up the holder of a phone number and reports the result to a SendPhoneView2. Each
 * searchByPhone call builds a new CardService, runs on a new thread and observes on the main
 * thread. No subscription is kept, so this class never cancels a search. It calls setLoading(1)
 * before the request and setLoading(0) on either outcome.
 */
package ObmeVia.presenter4;

import ObmeVia.sendphone.CardService;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView2;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class PhoneSearchPresenter extends TiPresenter<SendPhoneView2> {
    public final String tag = PhoneSearchPresenter.class.getCanonicalName();

    Context context;
    /**
     * Set only by the two-argument constructor; searchByPhone dereferences it, so the one-argument
     * form cannot be used for searches.
     */
    private SendPhoneView2 view;

    @Override
    protected void onAttachView(SendPhoneView2 view) {
        super.onAttachView(view);
    }

    public PhoneSearchPresenter(Context context, SendPhoneView2 view){
        this.context = context;
        this.view = view;
    }

    public PhoneSearchPresenter(Context context){
        this.context = context;
    }

    public void showInfo(String s) {
        getView().showInfo(s);
    }

    /**
     * Filled by onNext and read in onCompleted, where operation code 0 chooses details over the
     * not-found view.
     */
    private SearchByPhoneResponse searchResponse;
    public void searchByPhone(PhoneWithCountryCode phone) {
        view.setLoading(1);
        new CardService(context).searchByPhone(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<SearchByPhoneResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(tag, e.getMessage(), e.getCause());
                        view.setLoading(0);
                        // Errors skip onCompleted, so loading is cleared here before the generic
                        // error message.
                        view.showMessage(context.getString(R.string.lbl_message_error_opening));
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoading(0);
                        if (searchResponse.getCodigoOperacion() == 0){
                            view.showPhoneDetails(searchResponse.getName(), searchResponse.getPaternalLastName(), searchResponse.getMaternalLastName());
                        }else{
                            view.showPhoneNotFound();
                        }
                    }

                    @Override
                    public void onNext(SearchByPhoneResponse item) {
                        searchResponse = item;
                    }
                });
    }
}
