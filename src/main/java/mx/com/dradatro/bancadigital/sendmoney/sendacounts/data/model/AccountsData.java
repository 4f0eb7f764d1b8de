/*
 * Bundles several lists of accounts, a bank catalogue and frequent accounts with a total, a
 * description and a reference. Each setter stores its value and returns this, so a result can be
 * built in one chain, such as new AccountsData().setTotal(3).setOwnAccounts(list). Getters return
 * the stored list itself rather than a copy, so a caller that adds to getOwnAccounts() changes
 * this object.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.util.ArrayList;
import java.util.List;

public class AccountsData {
    private int total;
    private String description;
    private String reference;
    /**
     * Every list starts empty, so its getter returns a non-null list unless a setter was given
     * null.
     */
    private List<AccountProduct> ownAccounts = new ArrayList<>();
    private List<AccountProduct> otherAccounts = new ArrayList<>();
    private List<AccountProduct> pendingAccounts = new ArrayList<>();
    private List<CatalogoBancos> banks = new ArrayList<>();
    private List<FrequentAccount> frequentAccounts = new ArrayList<>();
    private List<AccountProduct> linkedAccounts = new ArrayList<>();

    public List<AccountProduct> getOwnAccounts() {
        return ownAccounts;
    }

    public List<AccountProduct> getLinkedAccounts() {
        return linkedAccounts;
    }

    public List<CatalogoBancos> getBanks() {
        return banks;
    }

    public int getTotal() {
        return total;
    }

    public List<FrequentAccount> getFrequentAccounts() {
        return frequentAccounts;
    }

    public String getReference() {
        return reference;
    }

    public List<AccountProduct> getOtherAccounts() {
        return otherAccounts;
    }

    public AccountsData setLinkedAccounts(List<AccountProduct> linkedAccounts) {
        // Keeps the caller's list by reference and replaces the default empty one; passing null
        // makes getLinkedAccounts return null.
        this.linkedAccounts = linkedAccounts;
        return this;
    }

    public AccountsData setBanks(List<CatalogoBancos> banks) {
        this.banks = banks;
        return this;
    }

    public AccountsData setTotal(int total) {
        // total is set on its own; nothing here keeps it equal to the size of any list.
        this.total = total;
        return this;
    }

    public AccountsData setOwnAccounts(List<AccountProduct> ownAccounts) {
        this.ownAccounts = ownAccounts;
        return this;
    }

    public AccountsData setFrequentAccounts(List<FrequentAccount> frequentAccounts) {
        this.frequentAccounts = frequentAccounts;
        return this;
    }

    public AccountsData setDescription(String description) {
        this.description = description;
        return this;
    }

    public AccountsData setPendingAccounts(List<AccountProduct> pendingAccounts) {
        this.pendingAccounts = pendingAccounts;
        return this;
    }

    public AccountsData setReference(String reference) {
        this.reference = reference;
        return this;
    }

    public AccountsData setOtherAccounts(List<AccountProduct> otherAccounts) {
        this.otherAccounts = otherAccounts;
        return this;
    }
}
