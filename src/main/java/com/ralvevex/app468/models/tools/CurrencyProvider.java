/*
 * Supplies a Currency on demand; CartProductsAdapter uses it to format prices.
 */
package com.ralvevex.app468.models.tools;

import com.ralvevex.app468.models.settings.Currency;

public interface CurrencyProvider {
    Currency provideCurrency();
}
