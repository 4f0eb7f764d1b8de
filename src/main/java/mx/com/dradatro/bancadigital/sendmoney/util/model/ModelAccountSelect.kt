/*
 * Holds one account's display and identity data as mutable, mostly nullable fields, and lets it
 * travel between Android components as a Parcelable. writeToParcel and
 * AccountSelectCreator.createFromParcel form a pair that must agree on field order and encoding.
 * equals, hashCode and toString all cover the same fifteen fields, so two instances are equal only
 * when every field matches. The companion's CREATOR is what the framework uses to rebuild
 * instances.
 */
package mx.com.dradatro.bancadigital.sendmoney.util.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter has a default, so ModelAccountSelect() gives an instance with all strings and
 * doubleBalance null and pendingReceips false.
 */
class ModelAccountSelect(
    private var card: String?= null,
    private var balance: String?= null,
    private var doubleBalance: Double?= null,
    private var alias: String?= null,
    private var description: String?= null,
    private var accountNumber: String?= null,
    private var accountClabe: String?= null,
    private var product: String?= null,
    private var subProduct: String?= null,
    private var pendingReceips: Boolean = false,
    private var nomina: String? = null,
    private var status: String? = null,
    private var balanceRetained: String? = null,
    private var divisa: String? = null,
    private var titularAccount: String? = null
) : Parcelable{
    /**
     * Fields are written positionally, with no names or version. Adding, removing or reordering a
     * write without the same change in createFromParcel shifts every later read onto the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(card)
        parcel.writeString(balance)
        // presence flag precedes the optional double
        doubleBalance?.let {
            // For doubleBalance 12.5 this writes 1 and then 12.5. For null it writes only 0, so
            // the reader must check the int before reading a double.
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(alias)
        parcel.writeString(description)
        parcel.writeString(accountNumber)
        parcel.writeString(accountClabe)
        parcel.writeString(product)
        parcel.writeString(subProduct)
        // The boolean travels as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (pendingReceips) 1 else 0)
        parcel.writeString(nomina)
        parcel.writeString(status)
        parcel.writeString(balanceRetained)
        parcel.writeString(divisa)
        parcel.writeString(titularAccount)
    }

    /**
     * Returning 0 reports no file descriptors in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    fun getAccountClabe(): String? {
        return this.accountClabe
    }
    fun getAccountNumber(): String? {
        return this.accountNumber
    }
    fun getAlias(): String? {
        return this.alias
    }

    fun getBalance(): String? {
        return this.balance
    }

    fun getCard(): String? {
        return this.card
    }
    fun getDescription(): String? {
        return this.description
    }

    fun getDoubleBalance(): Double? {
        return this.doubleBalance
    }

    fun getProduct(): String? {
        return this.product
    }
    fun getSubProduct(): String? {
        return this.subProduct
    }
    fun setAccountClabe(accountClabe: String?) {
        this.accountClabe = accountClabe
    }
    fun setAccountNumber(accountNumber: String?) {
        this.accountNumber = accountNumber
    }
    fun setAlias(alias: String?) {
        this.alias = alias
    }

    fun setBalance(balance: String?) {
        this.balance = balance
    }

    fun setCard(card: String?) {
        this.card = card
    }
    fun setDescription(description: String?) {
        this.description = description
    }

    fun setDoubleBalance(doubleBalance: Double?) {
        this.doubleBalance = doubleBalance
    }

    fun setNomina(nomina: String?) {
        this.nomina= nomina
    }

    fun setProduct(product: String?) {
        this.product = product
    }

    fun setSubProduct(subProduct: String?) {
        this.subProduct = subProduct
    }

    fun setTitularAccount(titularAccount: String?){
        this.titularAccount = titularAccount
    }

    /**
     * Compares all fifteen fields with Kotlin ==, which treats two nulls as equal and otherwise
     * calls equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelAccountSelect) return false

        if (card != other.card) return false
        if (balance != other.balance) return false
        if (doubleBalance != other.doubleBalance) return false
        if (alias != other.alias) return false
        if (description != other.description) return false
        if (accountNumber != other.accountNumber) return false
        if (accountClabe != other.accountClabe) return false
        if (product != other.product) return false
        if (subProduct != other.subProduct) return false
        if (pendingReceips != other.pendingReceips) return false
        if (nomina != other.nomina) return false
        if (status != other.status) return false
        if (balanceRetained != other.balanceRetained) return false
        if (divisa != other.divisa) return false
        if (titularAccount != other.titularAccount) return false

        return true
    }
    /**
     * Folds the same fields in the same order as equals, with the 31 multiplier, null as 0 and the
     * boolean as 1 or 0. For example, with every field null and pendingReceips true, the result is
     * 1 multiplied by 31 five more times, which is 28629151.
     */
    override fun hashCode(): Int {
        var result = card?.hashCode() ?: 0
        result = 31 * result + (balance?.hashCode() ?: 0)
        result = 31 * result + (doubleBalance?.hashCode() ?: 0)
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (accountClabe?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (subProduct?.hashCode() ?: 0)
        result = 31 * result + (if (pendingReceips) 1 else 0)
        result = 31 * result + (nomina?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (balanceRetained?.hashCode() ?: 0)
        result =  31 * result + (divisa?.hashCode() ?: 0)
        result = 31 * result + (titularAccount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModelAccountSelect(card=$card, balance=$balance, doubleBalance=$doubleBalance, alias=$alias, description=$description, accountNumber=$accountNumber, accountClabe=$accountClabe, product=$product, subProduct=$subProduct, pendingReceips=$pendingReceips, nomina=$nomina, status=$status, balanceRetained=$balanceRetained, divisa=$divisa, titularAccount=$titularAccount)"
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     */
    class AccountSelectCreator: Parcelable.Creator<ModelAccountSelect> {
        override fun createFromParcel(parcel: Parcel): ModelAccountSelect {
            val card = parcel.readString()
            val balance = parcel.readString()
            // The presence flag comes first; only when it is nonzero does a double follow,
            // otherwise doubleBalance comes back null.
            val exists = parcel.readInt() != 0
            val doubleBalance = if(exists) parcel.readDouble() else null
            val alias = parcel.readString()
            val description = parcel.readString()
            val accountNumber = parcel.readString()
            val accountClabe = parcel.readString()
            val product = parcel.readString()
            val subProduct = parcel.readString()
            val pendingReceips = parcel.readInt() != 0
            val nomina = parcel.readString()
            val status = parcel.readString()
            // balanceTaked holds the value written from balanceRetained and goes back into that
            // constructor slot.
            val balanceTaked = parcel.readString()
            val divisa = parcel.readString()
            val titularAccount = parcel.readString()

            return ModelAccountSelect(card, balance, doubleBalance, alias, description, accountNumber,
            accountClabe, product, subProduct, pendingReceips, nomina, status, balanceTaked, divisa, titularAccount)
        }

        /**
         * Returns a null-filled array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ModelAccountSelect?> = arrayOfNulls(size)
    }

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<ModelAccountSelect> = AccountSelectCreator()
    }
}
