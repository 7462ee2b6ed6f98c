/*
 * Contract for saving, checking and reading back a token string and an Account, and for removing
 * the account.
 */
package com.ralvevex.app468.components;

import com.ralvevex.app468.models.account.Account;

public interface AccountManager {

    void storeToken(String token);
    boolean isTokenExist();
    String restoreToken();

    void storeAccount(Account account);
    boolean isAccountExist();
    Account restoreAccount();
    void removeAccount();
}
