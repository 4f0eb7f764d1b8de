package ObmeVia.presenter4;

import ObmeVia.mainthread.MainScheduler;
import ObmeVia.sendphone.CardGateway;
import ObmeVia.sendphone.CardService;
import ObmeVia.schedulers.IoScheduler;
import ObmeVia.subscriptions.Subscriptions;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.PhoneWithCountryCode;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.SearchByPhoneResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.BanksView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter that looks up a bank recipient by phone number.
 */
public class BanksPresenter extends TiPresenter<BanksView> {
    public final String tag = BanksPresenter.class.getCanonicalName();

    private rx.j subscription = Subscriptions.empty();

    private Context context;
    private final CardGateway dataSource;
    private SearchByPhoneResponse searchResponse;
    private BanksView view;

    public BanksPresenter(Context context, BanksView view){
        this.context = context;
        this.view = view;
        dataSource = new CardService(context);
    }

    @Override
    protected void z(BanksView view) {
        super.z(view);
    }

    public void showInfo(String s) {
        ((BanksView) u()).showBankName(s);
    }

    /**
     * Calling again overwrites the kept subscription without unsubscribing the earlier one.
     */
    public void searchByPhone(PhoneWithCountryCode phone) {
        view.setDisplayView(BanksView.DisplayView.LOADING_VIEW);
        subscription = dataSource.searchByPhone(phone)
                .h0(IoScheduler.newThread())
                .P(MainScheduler.mainThread())
                .c0(new rx.i<SearchByPhoneResponse>() {

                    @Override
                    public void a(Throwable e) {
                        AppLogger.logException(tag, e.getMessage(), e.getCause());
                        view.setDisplayView(BanksView.DisplayView.FORM_VIEW);
                        view.showMessage(context.getString(R.string.lbl_message_error_opening));
                    }

                    @Override
                    public void b() {
                        view.setDisplayView(BanksView.DisplayView.FORM_VIEW);
                        // searchResponse is set only in onNext; completing without an item throws
                        // a NullPointerException here.
                        if (searchResponse.getCodigoOperacion() == 0){
                            view.showBankDetails(searchResponse.getName(), searchResponse.getPaternalLastName(), searchResponse.getMaternalLastName());
                        }else{
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void e(SearchByPhoneResponse item) {
                        searchResponse = item;
                    }
                });
    }
}
