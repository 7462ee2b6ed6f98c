/*
 * Contract for saving an AppBrand and reading back the saved one.
 */
package com.ralvevex.app468.components;

import com.ralvevex.app468.models.settings.AppBrand;

public interface AppBrandManager {

    void store(AppBrand brand);
    AppBrand restore();
}
