/*
 * Minimal presenter for a SendPhoneView that only keeps the given context and leaves attach
 * handling to TiPresenter.
 */
package ObmeVia.presenter4;

import android.content.Context;

import mx.com.dradatro.bancadigital.sendmoney.sendphone.presentation.view.SendPhoneView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ViewPresenter extends TiPresenter<SendPhoneView> {

    private final Context context;

    @Override
    protected void onAttachView(SendPhoneView view) {
        super.onAttachView(view);
    }

    public ViewPresenter(Context context){
        this.context = context;
    }

}
