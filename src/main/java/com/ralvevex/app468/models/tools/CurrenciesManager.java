/*
 * Keeps the currency list in memory and mirrors it as a Gson JSON string in SharedPreferences.
 * store writes to preferences and replaces the in-memory list. Every reader first calls
 * tryLazyRestore, which reloads from preferences only while the in-memory list is empty. Lookups
 * translate between a currency's id and its position in the list, and position 0 serves as the
 * default.
 */
package com.ralvevex.app468.models.tools;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app468.models.settings.Currency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {
    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";

    @NonNull private final List<Currency> mCurrencies = new ArrayList<>();
    @NonNull private final SharedPreferences mSharedPreferences;

    public CurrenciesManager(@NonNull SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    /**
     * The preference write uses apply, so it is queued asynchronously, while the in-memory list
     * changes at once; readers in this class see the new list immediately.
     */
    public void store(List<Currency> newCurrencies) {
        Gson gson = new Gson();
        String json = gson.toJson(newCurrencies);
        mSharedPreferences.edit().putString(CURRENCIES_PREF, json).apply();
        mCurrencies.clear();
        mCurrencies.addAll(newCurrencies);
    }

    /**
     * Because the test is emptiness, a stored empty list is read and parsed again on every call.
     */
    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String json = mSharedPreferences.getString(CURRENCIES_PREF, null);
            Type listType = new TypeToken<List<Currency>>() {}.getType();
            List<Currency> currencies = gson.fromJson(json, listType);
            // Nothing stored yet
            if (currencies != null) {
                mCurrencies.addAll(currencies);
            }
        }
    }

    public String[] currencyCodes() {
        tryLazyRestore();
        String[] currencyNames = new String[mCurrencies.size()];
        for (int i = 0; i < mCurrencies.size(); i++) {
            currencyNames[i] = mCurrencies.get(i).code();
        }
        return currencyNames;
    }

    /**
     * Returns the list position of the currency with this id, or 0 when none matches, so an
     * unknown id maps to the default currency.
     */
    public int toZeroId(int currencyId) {
        tryLazyRestore();
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).id() == currencyId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Inverse of toZeroId; a position outside the list makes the list's get throw
     * IndexOutOfBoundsException.
     */
    public int toCurrencyId(int zeroId) {
        tryLazyRestore();
        return mCurrencies.get(zeroId).id();
    }

    @Nullable
    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    /**
     * Starting from the default makes an unmatched id return the first currency; null comes back
     * only when the list is empty.
     */
    @Nullable
    public Currency findById(int id) {
        tryLazyRestore();
        Currency found = getDefault();
        for (Currency currency : mCurrencies) {
            if (id == currency.id()) {
                found = currency;
                break;
            }
        }
        return found;
    }
}
