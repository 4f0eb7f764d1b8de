/*
 * Sets out the view contract that a ThirtyInch presenter drives for a money-sending screen.
 * showResult, setLoading, showDialog and showMessage must be implemented, and the other five
 * methods are defaults that throw UnsupportedOperationException unless a view overrides them.
 */
package ObmeVia.payments3;

import ObmeVia.issuers.ArcusResponse;

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentStatus;

import net.grandcentrix.thirtyinch.TiView;

public abstract interface SendMoneyView
  extends TiView
{
  public void showResult(ArcusResponse paramArcusResponse);
  
  public void setLoading(int paramInt);
  
  public void showDialog(String paramString1, String paramString2);
  
  /**
   * A presenter that calls this default, or any of the others, on a view that does not override it
   * fails at runtime.
   */
  public default void showNotice(String paramString)
  {
    throw new UnsupportedOperationException();
  }
  
  public void showMessage(String paramString);
  
  public default void setProgress(int paramInt)
  {
    throw new UnsupportedOperationException();
  }
  
  public default void showTitle(String paramString)
  {
    throw new UnsupportedOperationException();
  }
  
  public default void showEmpty()
  {
    throw new UnsupportedOperationException();
  }
  
  public default void showAccounts(PaymentStatus paramPaymentStatus)
  {
    throw new UnsupportedOperationException();
  }
}
