package com.ralvevex.app468.utils;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

/**
 * Input checks for the account forms, and link detection for user texts.
 */
public class ValidationUtils {

    private static final int MIN_PASSWORD_LENGTH = 6;
    // An optional leading "+", then 7 to 15 digits; spaces, dashes and brackets are ignored.
    private static final String CELL_PHONE_PATTERN = "\\+?\\d{7,15}";

    public static boolean isValidEmail(String email) {
        return !Utils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean isValidCellPhone(String phone) {
        // Separators are removed before matching, so "(012) 345-678" becomes "012345678", 9
        // digits, and passes. Letters or other signs make it fail.
        return phone != null && phone.replaceAll("[\\s\\-()]", "").matches(CELL_PHONE_PATTERN);
    }

    /**
     * Makes web addresses, emails and phone numbers in the text clickable.
     */
    public static void linkifyTextView(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        // Without the link movement method the links are drawn, but tapping them does nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
