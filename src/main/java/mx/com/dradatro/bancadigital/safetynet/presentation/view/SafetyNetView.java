/*
 * View contract that supplies the Context and the interactor the presenter needs, and receives the
 * unsafe-device and error callbacks.
 */
package mx.com.dradatro.bancadigital.safetynet.presentation.view;

import android.content.Context;

import mx.com.dradatro.bancadigital.safetynet.interactor.SafetyNetInteractor;

import net.grandcentrix.thirtyinch.TiView;

public interface SafetyNetView extends TiView {

    void showError(int errorCode);

    Context getContext();

    SafetyNetInteractor getSafetyNetInteractor();

    void showUnsafeDevice();
}
