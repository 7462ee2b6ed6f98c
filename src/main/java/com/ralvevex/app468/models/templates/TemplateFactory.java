package com.ralvevex.app468.models.templates;

/**
 * Maps a numeric template type to its look-and-feel class.
 */
public class TemplateFactory {

    public static AbstractTemplate create(int typeId) {
        switch (typeId) {
            case 1:
                return new FashionTemplate();
            case 2:
                return new RestaurantTemplate();
            case 3:
                return new FlowersTemplate();
            // Any unknown id, including 0 or negative ones, falls back to the default look instead
            // of failing.
            default:
                return new DefaultTemplate();
        }
    }
}
