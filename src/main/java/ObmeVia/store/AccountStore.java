package ObmeVia.store;

/** The account number and token the server gives a newly created account. */
public interface AccountStore {

    void setAccountNumber(String accountNumber);

    String getAccountNumber();

    void setToken(String token);

    String getToken();
}
