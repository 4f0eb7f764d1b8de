/*
 * View contract for the portability screens: every method defaults to throwing
 * UnsupportedOperationException, so an implementation overrides only the calls its presenter
 * makes, and any other call fails at run time.
 */
package mx.com.dradatro.bancadigital.portability.presentation.othertobaz;

import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

public interface PortabilityView extends net.grandcentrix.thirtyinch.TiView {

    public default void setLoading(int i){
        throw new UnsupportedOperationException();
    }

    public default void showAccounts(List<AccountAllowed> accounts){
        throw new UnsupportedOperationException();
    }

    public default void showUserName(String fecha){
        throw new UnsupportedOperationException();
    }

    public default void showHeader(String folio, String name){
        throw new UnsupportedOperationException();
    }
}
