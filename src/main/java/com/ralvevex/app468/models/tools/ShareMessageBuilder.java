/*
 * Builds plain-text share messages from string resources, the app name and
 * Configuration.SHARE_URL. The methods are static and independent; the product variant also takes
 * a price the caller has already formatted.
 */
package com.ralvevex.app468.models.tools;

import android.content.Context;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.models.shop.ShopProductModel;

public class ShareMessageBuilder {

    public static String createShareAppMessage(Context context) {
        // The URL is joined to the localized text with a single space.
        String message = context.getString(R.string.SHARE_APP_MESSAGE) + " " + Configuration.SHARE_URL;
        return message;
    }

    public static String createShareProductMessage(Context context,
                                                   ShopProductModel product,
                                                   String formattedPrice) {
        // Layout: invitation line, then name and price separated by a space, then the description,
        // a blank line and the URL.
        StringBuilder shareMessageBuilder = new StringBuilder();

        String appName = context.getString(R.string.app_name);
        // The app name is passed as a format argument to the invitation resource.
        String comeMessage = context.getString(R.string.PRODUCT_SHARE_INVITATION, appName);
        shareMessageBuilder.append(comeMessage);

        // Lines are split with the platform's line.separator property rather than a fixed
        // character.
        shareMessageBuilder.append(System.getProperty("line.separator")); // new line
        shareMessageBuilder.append(product.name());
        shareMessageBuilder.append(" ");
        shareMessageBuilder.append(formattedPrice);
        shareMessageBuilder.append(System.getProperty("line.separator")); // new line
        shareMessageBuilder.append(product.description());
        shareMessageBuilder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator")); // new lines
        shareMessageBuilder.append(Configuration.SHARE_URL);

        return shareMessageBuilder.toString();
    }

    public static String createShareGalleryMessage(Context context) {
        StringBuilder messageBuilder = new StringBuilder();

        String appName = context.getString(R.string.app_name);
        // Same invitation pattern as for products, followed only by a blank line and the URL.
        String comeMessage = context.getString(R.string.GALLERY_SHARE_INVITATION, appName);
        messageBuilder.append(comeMessage);

        messageBuilder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator")); // new lines
        messageBuilder.append(Configuration.SHARE_URL);
        return messageBuilder.toString();
    }
}
