/*
 * Presenter for the extra contacts request-money view. Its constructor receives a context and a
 * view but stores neither, so the view is available only through ThirtyInch's attach callback,
 * which this class passes straight to the base class.
 */
package ObmeVia.requestmoney;

import android.content.Context;

import mx.com.dradatro.bancadigital.recievecontacts.view.ContactsRequestMoneyExtraView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ContactsViewPresenter extends TiPresenter<ContactsRequestMoneyExtraView> {

    /**
     * The canonical class name, used as an identifying tag string.
     */
    public final String tag = ContactsViewPresenter.class.getCanonicalName();

    public ContactsViewPresenter(Context context, ContactsRequestMoneyExtraView view){ }


    @Override
    protected void onAttachView(ContactsRequestMoneyExtraView view) {
        super.onAttachView(view);
    }


}
