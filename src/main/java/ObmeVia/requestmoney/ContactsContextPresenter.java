/*
 * Presenter for the contacts request-money state view. It keeps the Android Context it is
 * constructed with. On attach it only runs the base ThirtyInch behaviour, so the view reaches it
 * solely through that framework callback.
 */
package ObmeVia.requestmoney;

import android.content.Context;

import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyStateView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ContactsContextPresenter extends TiPresenter<ContactsRequestMoneyStateView> {

    private final Context context;

    public ContactsContextPresenter(Context context){
        this.context = context;
    }

    @Override
    protected void onAttachView(ContactsRequestMoneyStateView view) {
        super.onAttachView(view);
    }

}
