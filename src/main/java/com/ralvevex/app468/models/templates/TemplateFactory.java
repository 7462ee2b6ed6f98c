/*
 * Maps a brand template id to a new template instance, falling back to DefaultTemplate for any id
 * not matched.
 */
package com.ralvevex.app468.models.templates;

import com.ralvevex.app468.models.settings.AppBrand;

public class TemplateFactory {

    /**
     * Every call builds a new object, so callers never share a template instance through this
     * method.
     */
    public static AbstractTemplate create(int typeId) {
        switch (typeId) {
            case AppBrand.Template.FASHION:
                return new FashionTemplate();
            case AppBrand.Template.RESTAURANT:
                return new RestaurantTemplate();
            case AppBrand.Template.FLOWERS:
                return new FlowersTemplate();
            default:
                return new DefaultTemplate();
        }
    }
}
