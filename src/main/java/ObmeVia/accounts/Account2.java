/*
 * Holds one account as a Gson-mapped record whose four @Expose fields are serialized under the
 * keys descripcion, numacc, nombre and estatus. Values come from the three-argument constructor,
 * from Gson through the no-argument constructor, or from with-methods that change this same
 * instance and return it. Status is left out of equals and hashCode, so calling setStatus or
 * withStatus on an account held in a HashSet, or used as a HashMap key, leaves its bucket
 * unchanged.
 */
package ObmeVia.accounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Account2 {

    @Expose @SerializedName("descripcion") private String description;
    @Expose @SerializedName("numacc") private String accountNumber;
    @Expose @SerializedName("nombre") private String name;
    @Expose @SerializedName("estatus") private String status;

    public Account2() {
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        // "Baz" is reported in lower case
        if (name != null && name.equals("Baz")) {
            return "baz";
        }
        return name;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public Account2 withStatus(String status) {
        this.status = status;
        return this;
    }

    // Only the account number and the name take part in equality
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Classes are compared with getClass(), so an instance of a subclass is never equal to a
        // plain Account2.
        if (o == null || Account2.class != o.getClass())
            return false;

        Account2 other = (Account2) o;
        // Objects.equals treats two null values as equal, so two accounts with null numbers and
        // null names compare equal.
        return Objects.equals(accountNumber, other.accountNumber)
                && Objects.equals(name, other.name);
    }

    public Account2 withAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        return this;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, and null values are allowed.
        return Objects.hash(accountNumber, name);
    }

    public Account2(String accountNumber, String name, String status) {
        this.accountNumber = accountNumber;
        this.name = name;
        this.status = status;
    }
}
