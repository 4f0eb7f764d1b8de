package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.ObmeVia_account4_PaymentReceiptRealmProxyInterface;
import io.realm.RealmObject;

public class PaymentReceipt extends RealmObject  implements ObmeVia_account4_PaymentReceiptRealmProxyInterface {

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
       * Each getter reads through its ObmeVia_account4_PaymentReceiptRealmProxyInterface accessor rather than the field, so an overriding accessor
       * is what callers see.
       */
      public String getReceipt() { return realmGet$receipt(); }
      public String getReceiptNote() { return realmGet$receiptNote(); }
      public String getDateNote() { return realmGet$dateNote(); }
      public String getPaymentLimit() { return realmGet$paymentLimit(); }
      public String getProduct() { return realmGet$product(); }
      public String getTotalBalance() { return realmGet$totalBalance(); }


    @Override
    public String toString() {
      // The label is the JSON key of the pawn balances in AccountResponse. The keys inside are
      // this class's @SerializedName names.
      return "saldosPrestaPrenda{" +
              "boleta='" + realmGet$receipt() + '\'' +
              ", leyendaBoleta='" + realmGet$receiptNote() + '\'' +
              ", leyendaFecha='" + realmGet$dateNote() + '\'' +
              ", limitePago='" + realmGet$paymentLimit() + '\'' +
              ", producto='" + realmGet$product() + '\'' +
              ", saldoTotal='" + realmGet$totalBalance() +
              '}';
      }


//---------------------------property access----------------------------------------------------


  @Override
  public void realmSet$dateNote(String value) {
      // Setter for dateNote. realmGet$dateNote is its getter.
      this.dateNote = value;
  }

  @Override
  public void realmSet$receipt(String value) {
      // Setter for receipt. realmGet$receipt is its getter.
      this.receipt = value;
  }

  @Override
  public void realmSet$paymentLimit(String value) {
      // Setter for paymentLimit. realmGet$paymentLimit is its getter.
      this.paymentLimit = value;
  }

  @Override
  public void realmSet$product(String value) {
      // Setter for product. realmGet$product is its getter.
      this.product = value;
  }

  @Override
  public String realmGet$receiptNote() {
      // Getter for receiptNote. realmSet$receiptNote is its setter.
      return receiptNote;
  }

  @Override
  public String realmGet$totalBalance() {
      // Getter for totalBalance, the saldoTotal key. realmSet$totalBalance is its setter, with the same names
      // AccountResponse uses for its own saldoTotal.
      return totalBalance;
  }

  @Override
  public void realmSet$totalBalance(String value) {
      this.totalBalance = value;
  }

  @Override
  public String realmGet$paymentLimit() {
      return paymentLimit;
  }

  @Override
  public void realmSet$receiptNote(String value) {
      this.receiptNote = value;
  }

  @Override
  public String realmGet$product() {
      return product;
  }

  @Override
  public String realmGet$dateNote() {
      return dateNote;
  }

  @Override
  public String realmGet$receipt() {
      return receipt;
  }
}
