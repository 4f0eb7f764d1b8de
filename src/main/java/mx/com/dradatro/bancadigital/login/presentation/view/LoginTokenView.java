/*
 * Contract the token presenter drives: show a token result and switch loading with an int code.
 */
package mx.com.dradatro.bancadigital.login.presentation.view;

import ObmeVia.AuthTokenContracts.AuthResult;

import net.grandcentrix.thirtyinch.TiView;

public interface LoginTokenView extends TiView {

    void showToken(AuthResult authToken);

    void toggleLoading(int status);
}
