/*
 * Drives a bank lookup by phone number. searchByPhone puts the view in a loading state, runs the
 * CardGateway search on a new thread and delivers results on the main thread. The subscriber
 * caches the last emitted response in onNext and acts on it only in onCompleted, where the
 * operation code decides between showing the holder's names and hiding the loading indicator. A
 * single kept subscription is replaced on each search and cancelled in onDestroy.
 */
package ObmeVia.presenter4;

import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.BanksView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class BanksPresenter extends TiPresenter<BanksView> {
    public final String tag = BanksPresenter.class.getCanonicalName();

    /**
     * Starts as an empty subscription so that the first unsubscribe call in searchByPhone or
     * onDestroy has something to act on.
     */
    private rx.Subscription subscription = Subscriptions.empty();

    private Context context;
    private final CardGateway dataSource;
    private SearchByPhoneResponse searchResponse;
    /**
     * View passed to the constructor; searchByPhone uses it directly, while showInfo goes through
     * getView, which returns the currently attached view.
     */
    private BanksView view;

    public BanksPresenter(Context context, BanksView view){
        this.context = context;
        this.view = view;
        dataSource = new CardService(context);
    }

    @Override
    protected void onAttachView(BanksView view) {
        super.onAttachView(view);
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    public void showInfo(String s) {
        getView().showBankName(s);
    }

    /**
     * Calling again unsubscribes the earlier subscription before keeping the new one.
     */
    public void searchByPhone(PhoneWithCountryCode phone) {
        view.setDisplayView(BanksView.DisplayView.LOADING_VIEW);
        subscription.unsubscribe();
        subscription = dataSource.searchByPhone(phone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<SearchByPhoneResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        // Errors skip onCompleted, so the form is restored here and a generic
                        // opening-error message is shown.
                        AppLogger.logException(tag, e.getMessage(), e.getCause());
                        view.setDisplayView(BanksView.DisplayView.FORM_VIEW);
                        view.showMessage(context.getString(R.string.lbl_message_error_opening));
                    }

                    @Override
                    public void onCompleted() {
                        view.setDisplayView(BanksView.DisplayView.FORM_VIEW);
                        // Operation code 0 is treated as a match; any other code only hides
                        // loading, without showing details.
                        if (searchResponse.getCodigoOperacion() == 0){
                            view.showBankDetails(searchResponse.getName(), searchResponse.getPaternalLastName(), searchResponse.getMaternalLastName());
                        }else{
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(SearchByPhoneResponse item) {
                        searchResponse = item;
                    }
                });
    }
}
