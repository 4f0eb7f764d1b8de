/*
 * Shows a six-character token, one character per TextView, with a progress bar and countdown text,
 * and implements LoginTokenView for LogInPresenter. onViewCreated binds the views and sets the
 * bar's range. The presenter then calls toggleLoading and showToken on each poll, so showToken
 * relies on the views being bound first. The close icon finishes the hosting activity.
 */
package mx.com.dradatro.bancadigital.login.presentation.view;

import ObmeVia.AuthTokenContracts.AuthResult;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.login.presentation.presenter.LogInPresenter;
import mx.com.dradatro.bazdigitalmovil.R;

public class LoginTokenFragment extends net.grandcentrix.thirtyinch.TiFragment<LogInPresenter, LoginTokenView> implements LoginTokenView {

    /**
     * Holds the dialog last shown by toggleLoading(1), so that toggleLoading(0) can hide it.
     */
    private ObmeVia.dialog.LoadingDialogFragment loadingDialog;

    public static final String canonicalName = LoginTokenFragment.class.getCanonicalName();

    TextView token1View;
    TextView token2View;
    TextView token3View;
    TextView token4View;
    TextView token5View;
    TextView token6View;

    TextView timeRemainingView;

    private ImageView closeButton;

    ProgressBar progressBar;


    private void setProgressMax(ProgressBar pb, int max) {
        // The range is scaled by 100 so the animator can pass through values between whole
        // seconds; with max 29 the bar spans 0 to 2900.
        pb.setMax(max * 100);
    }

    private void onCloseClicked(View v) {
        getActivity().finish();
    }

    public LoginTokenFragment() {
    }

    public static LoginTokenFragment newInstance() {
        return new LoginTokenFragment();
    }

    private void animateProgress(ProgressBar pb, int expectedProgress) {
        int currentProgress = pb.getProgress();
        // The target uses the same times-100 scale as setProgressMax, and starting from the
        // current progress keeps updates continuous; for example, 12 seconds animates to 1200.
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", new int[]{currentProgress, expectedProgress * 100});
        animation.setDuration(500); // 0.5 segundos
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    @Override
    public void toggleLoading(int loadingControl) {

        // Code 0 hides the dialog if one was shown, and code 1 shows a new one and keeps its
        // reference; any other code does nothing.
        switch (loadingControl) {
            case 0:
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }

                break;
            case 1:

                loadingDialog = ObmeVia.dialog.LoadingDialogFragment.showLoading(getFragmentManager());

                break;
        }

    }

    @Override
    public void showToken(AuthResult authResult) {
        toggleLoading(0);
        String token = authResult.getToken();

        // The token needs at least six characters or substring throws; characters past the sixth
        // are not shown.
        this.token1View.setText(token.substring(0, 1));
        this.token2View.setText(token.substring(1, 2));
        this.token3View.setText(token.substring(2, 3));
        this.token4View.setText(token.substring(3, 4));
        this.token5View.setText(token.substring(4, 5));
        this.token6View.setText(token.substring(5, 6));


        // The absolute elapsed seconds drive both the bar and the text. Elapsed 25 gives 30 minus
        // 25 = 5, padded to 00:05; elapsed 12 gives 00:18.
        int minutosHastaVencimiento = Math.abs(authResult.getElapsedSeconds());
        animateProgress(this.progressBar, minutosHastaVencimiento);
        this.timeRemainingView.setText(
                Html.fromHtml("expira " +
                        "en <b>00:" + ((30 - minutosHastaVencimiento) < 10 ? "0" : "") + (30 - minutosHastaVencimiento) + "</b> segundos"));

    }


    //Lyfecycle
    @SuppressLint("MissingSuperCall")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_generate_token, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        Utils.Companion.setStatusBarColor(getActivity(), R.color.green_statusbar,0, false);

        this.token1View = view.findViewById(R.id.txv_token_1);
        this.token2View = view.findViewById(R.id.txv_token_2);
        this.token3View = view.findViewById(R.id.txv_token_3);
        this.token4View = view.findViewById(R.id.txv_token_4);
        this.token5View = view.findViewById(R.id.txv_token_5);
        this.token6View = view.findViewById(R.id.txv_token_6);

        this.timeRemainingView = view.findViewById(R.id.txv_timeremaing);

        this.progressBar = view.findViewById(R.id.progressBar);

        this.closeButton= view.findViewById(R.id.iv_toolbar_white);

        this.closeButton.setOnClickListener(this::onCloseClicked);

        // Sets the scaled range before any token arrives, so the first animateProgress target
        // falls within it.
        setProgressMax(this.progressBar,29);
    }


    @Override
    public LogInPresenter providePresenter() {
        // Each call creates a new presenter; the ThirtyInch fragment calls this when it needs one.
        return new LogInPresenter();
    }

}
