/*
 * Presenter that opens a savings account and shows the returned award amounts as coloured rows for
 * a roulette view. openAccount calls the location service on an IO thread and hands the response,
 * on the main thread, to handleTableResponse. That handler builds the rows with buildRows and
 * picks the preselected row with findSelectedIndex. buildRows finds the largest of three fixed
 * amounts present in the labels, highlights it and alternates colours on the other rows, using
 * formatLabel to shorten long labels. onDestroy clears the service, context and subscription
 * handler, so no call may follow it.
 */
package mx.com.dradatro.bancadigital.savings.presentation.presenter;

import ObmeVia.roulette.RouletteMvpView;
import ObmeVia.model.RouletteAward;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.investment3.LocationService;
import ObmeVia.investment3.LocationServiceImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.awards.AwardItem;
import ObmeVia.awards.AwardsResponse;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SavingsAmountsPresenter extends TiPresenter<RouletteMvpView> {

    /**
     * Tied to this presenter: subscriptions passed to manageSubscription are ended when the
     * presenter is destroyed.
     */
    private RxTiPresenterSubscriptionHandler disposables;
    private LocationService service;
    private Context context;
    private RouletteMvpView view;

    public SavingsAmountsPresenter(SessionDataRepositoryImpl sessionDataRepositoryImpl, Context context){
        super();
        this.context=context;
        disposables = new RxTiPresenterSubscriptionHandler(this);
        DefaultUserAgentProvider uAgentp = new DefaultUserAgentProvider();
        // Built from the session repository, a default user-agent provider and the context. Every
        // request in this presenter goes through it.
        service = new LocationServiceImpl(sessionDataRepositoryImpl,uAgentp,context);
    }

    @Override
    protected void onAttachView(RouletteMvpView view) {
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
        super.onDestroy();
        disposables=null;
        service=null;
        context =null;
    }

    public void openAccount(String idFlash, String amount, String citnet, int countId, String preferentialRate){
        // The request runs on an IO thread and its result arrives on the main thread. No step here
        // waits for a view, so the handlers run as soon as a result arrives and use the view field
        // as it stands at that moment.
        disposables.manageSubscription(service.openAccount(idFlash, amount, citnet, countId, preferentialRate)
                .subscribeOn(Schedulers.io() )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTableResponse, this::handleTableError));
    }

    private void handleTableResponse(AwardsResponse awardsResponse){
        view.hideLoading();
        // The operation code arrives as text and is parsed. 0 means success; any other number
        // takes the error branch and is shown as the third argument to showError.
        int code=Integer.parseInt(awardsResponse.getOperationCode());

        if(code==0){
            // buildRows runs twice here, once inside findSelectedIndex and once for the rows
            // passed. Both runs see the same list, so the index points into the rows shown.
            view.showAmounts(findSelectedIndex(awardsResponse.getIdAward(),awardsResponse.getListAwards()),awardsResponse.getIdAward(), buildRows(awardsResponse.getListAwards()));
        }else {
            view.showError(context.getString(R.string.app_name),context.getString(R.string.lbl_message_error_opening),awardsResponse.getOperationCode());
        }
    }

    private void handleTableError (Throwable throwable){
        // The throwable's text is passed as the detail beside the general error title and message.
        view.showError(context.getString(R.string.lbl_title_general_error),context.getString(R.string.general_error_service),throwable.toString());
    }

    public int findSelectedIndex(String awardId,List<AwardItem> awards) {

        // The rows are rebuilt so the search runs over the list the view will show. When a tier is
        // found, that list has one row per award in the same order, so the index also fits the
        // awards list.
        List<RouletteAward> rouletteAwards = buildRows(awards);

        for (int i = 0; i < rouletteAwards.size(); i++) {
            if (rouletteAwards.get(i).getValue().equals(awardId)) {
                return i;
            }
        }
        // This fallback selects the first row when no value matches. It also applies when the row
        // list is empty because no label holds any of the three amounts.
        return 0;
    }

    public boolean hasFiftyThousandAmount(List<AwardItem> awards) {

        boolean isAvailable = false ;

        // Scans every label with no early exit. One label containing the literal amount is enough
        // to return true, and an empty list gives false.
        for (int i = 0; i < awards.size(); i++) {
            if (awards.get(i).getLabel().contains("$50,000")) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    public boolean hasTenThousandAmount(List<AwardItem> awards) {

        boolean isAvailable = false ;

        for (int i = 0; i < awards.size(); i++) {
            if (awards.get(i).getLabel().contains("$10,000")) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    public boolean hasOneThousandAmount(List<AwardItem> awards) {

        boolean isAvailable = false ;

        for (int i = 0; i < awards.size(); i++) {
            if (awards.get(i).getLabel().contains("$1,000")) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    public String formatLabel(String label){

        // Only labels longer than 9 characters change. With "Pesos" present, that word is removed
        // and its spaces stay, so "$50,000 Pesos" becomes "$50,000 ". Otherwise every space
        // becomes a line break, so "$1,000 MXN" is split over two lines. A 9-character label such
        // as "$5,000 MX" is returned as is.
        if (label.length() > 9 ){

            if (label.contains("Pesos")){
                return label.replace("Pesos", "");
            }else {
                if (label.indexOf(' ')>= 0){
                    return label.replace(" ", "\n");
                }
            }
        }
        return label;
    }

    // Resalta el monto mayor disponible y alterna los colores del resto de las filas.
    public List<RouletteAward> buildRows(List<AwardItem> awardItems) {

        // Only the largest tier present is highlighted: $50,000 beats $10,000, which beats $1,000.
        // If no label holds any of them, no branch runs and the list comes back empty.
        List<RouletteAward> awards = new ArrayList<RouletteAward>();

        if (hasFiftyThousandAmount(awardItems)){

            for (int i = 0; i < awardItems.size(); i++) {

                // Within a tier the three conditions cover every item, so each award yields
                // exactly one row in input order. Matching rows get a black number on flash_white;
                // the rest use sds_color_background3 for the number and a background that depends
                // on position.
                if (awardItems.get(i).getLabel().contains("$50,000")) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.color_black), ContextCompat.getColor(context, R.color.flash_white)));
                }else if (i % 2 == 0 && !awardItems.get(i).getLabel().contains("$50,000") ) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.sds_color_background3), ContextCompat.getColor(context, R.color.sds_color_secondary2)));
                }else if (i % 2 != 0 && !awardItems.get(i).getLabel().contains("$50,000")) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.sds_color_background3), ContextCompat.getColor(context, R.color.sds_color_secondary1)));
                }
            }
        }else if (hasTenThousandAmount(awardItems)){

            for (int i = 0; i < awardItems.size(); i++) {
                if (awardItems.get(i).getLabel().contains("$10,000")) {
                    // The $10,000 and $1,000 tiers use cool_grey2 as the highlight background
                    // instead of flash_white.
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.color_black), ContextCompat.getColor(context, R.color.cool_grey2)));
                }else if (i % 2 == 0 && !awardItems.get(i).getLabel().contains("$10,000") ) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.sds_color_background3), ContextCompat.getColor(context, R.color.sds_color_secondary2)));
                }else if (i % 2 != 0 && !awardItems.get(i).getLabel().contains("$10,000")) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.sds_color_background3), ContextCompat.getColor(context, R.color.sds_color_secondary1)));
                }
            }

        }else if (hasOneThousandAmount(awardItems)){

            for (int i = 0; i < awardItems.size(); i++) {
                if (awardItems.get(i).getLabel().contains("$1,000")) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.color_black), ContextCompat.getColor(context, R.color.cool_grey2)));
                }else if (i % 2 == 0 && !awardItems.get(i).getLabel().contains("$1,000") ) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.sds_color_background3), ContextCompat.getColor(context, R.color.sds_color_secondary2)));
                }else if (i % 2 != 0 && !awardItems.get(i).getLabel().contains("$1,000")) {
                    awards.add(buildRow(awardItems.get(i).getValue(), formatLabel(awardItems.get(i).getLabel()), ContextCompat.getColor(context, R.color.sds_color_background3), ContextCompat.getColor(context, R.color.sds_color_secondary1)));
                }
            }
        }

        return awards;
    }

    /**
     * numberColor and background are resolved colour ints, not resource ids, since buildRows
     * passes the results of ContextCompat.getColor.
     */
    public RouletteAward buildRow(String value, String label, int numberColor, int background) {

        RouletteAward note = new RouletteAward();

        note.setValue(value);
        note.setLabel(label);
        note.setNumberColor(numberColor);
        note.setBackground(background);

        return note;
    }
}
