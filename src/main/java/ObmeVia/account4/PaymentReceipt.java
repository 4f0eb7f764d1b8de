package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.i1;
import io.realm.RealmObject;

public class PaymentReceipt extends RealmObject  implements i1 {

      public PaymentReceipt()
      {
          // The object context is prepared only when the instance is a Realm proxy.
          if (this instanceof io.realm.internal.RealmObjectProxy)
        {
          ((io.realm.internal.RealmObjectProxy) this).realm$injectObjectContext();
        }
      }

      @Expose
      @SerializedName("boleta")
      private String receipt;

      @Expose
      @SerializedName("leyendaBoleta")
      private String receiptNote;

      @Expose
      @SerializedName("leyendaFecha")
      private String dateNote;

      @Expose
      @SerializedName("limitePago")
      private String paymentLimit;

      @Expose
      @SerializedName("producto")
      private String product;

      @Expose
      @SerializedName("saldoTotal")
      private String totalBalance;

      /**
       * Each getter reads through its i1 accessor rather than the field, so an overriding accessor
       * is what callers see.
       */
      public String getReceipt() { return zb(); }
      public String getReceiptNote() { return O9(); }
      public String getDateNote() { return x7(); }
      public String getPaymentLimit() { return fa(); }
      public String getProduct() { return t2(); }
      public String getTotalBalance() { return c(); }


    @Override
    public String toString() {
      // The label is the JSON key of the pawn balances in AccountResponse. The keys inside are
      // this class's @SerializedName names.
      return "saldosPrestaPrenda{" +
              "boleta='" + zb() + '\'' +
              ", leyendaBoleta='" + O9() + '\'' +
              ", leyendaFecha='" + x7() + '\'' +
              ", limitePago='" + fa() + '\'' +
              ", producto='" + t2() + '\'' +
              ", saldoTotal='" + c() +
              '}';
      }


//---------------------------property access----------------------------------------------------


  @Override
  public void B9(String value) {
      // Setter for dateNote. x7 is its getter.
      this.dateNote = value;
  }

  @Override
  public void G2(String value) {
      // Setter for receipt. zb is its getter.
      this.receipt = value;
  }

  @Override
  public void La(String value) {
      // Setter for paymentLimit. fa is its getter.
      this.paymentLimit = value;
  }

  @Override
  public void Ma(String value) {
      // Setter for product. t2 is its getter.
      this.product = value;
  }

  @Override
  public String O9() {
      // Getter for receiptNote. k4 is its setter.
      return receiptNote;
  }

  @Override
  public String c() {
      // Getter for totalBalance, the saldoTotal key. d is its setter, with the same names
      // AccountResponse uses for its own saldoTotal.
      return totalBalance;
  }

  @Override
  public void d(String value) {
      this.totalBalance = value;
  }

  @Override
  public String fa() {
      return paymentLimit;
  }

  @Override
  public void k4(String value) {
      this.receiptNote = value;
  }

  @Override
  public String t2() {
      return product;
  }

  @Override
  public String x7() {
      return dateNote;
  }

  @Override
  public String zb() {
      return receipt;
  }
}
