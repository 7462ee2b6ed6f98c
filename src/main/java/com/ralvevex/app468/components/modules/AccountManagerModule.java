/*
 * Provides the AccountManager as an anonymous class over SharedPreferences. The token is kept as a
 * raw string and the Account as Gson JSON, each under its own key. The existence checks test only
 * whether the key is present. removeAccount deletes both keys in one edit, so later requests from
 * RestModule's client carry no Authorization header.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.models.account.Account;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AccountManagerModule {

    private static final String TOKEN_PREF = "TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences) {
        return new AccountManager() {
            @Override
            public void storeToken(String token) {
                sharedPreferences.edit().putString(TOKEN_PREF, token).apply();
            }

            @Override
            public boolean isTokenExist() {
                return sharedPreferences.contains(TOKEN_PREF);
            }

            @Override
            public String restoreToken() {
                return sharedPreferences.getString(TOKEN_PREF, null);
            }

            @Override
            public void storeAccount(Account account) {
                // A default Gson is used here, not RestModule's underscore-naming one, so the
                // stored JSON keeps Java field names. restoreAccount reads it back with the same
                // defaults, so the two stay compatible.
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit().putString(ACCOUNT_PREF, json).apply();
            }

            @Override
            public boolean isAccountExist() {
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // When no account is saved, json is null and Gson returns null instead of
                // throwing.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                sharedPreferences.edit().remove(TOKEN_PREF).remove(ACCOUNT_PREF).apply();
            }
        };
    }
}
