/*
 * Maps server error codes, received as plain strings, to Android string resource IDs so callers
 * can show a localized message. The single static lookup compares the incoming text against fixed
 * code names and returns the matching R.string identifier, or null when the code is not
 * recognised. Four codes are also public constants, so other code can compare against them without
 * repeating the literal.
 */
package com.ralvevex.app468.components.network;

import com.ralvevex.app468.R;

public class ServerErrorConverter {

    /**
     * Public so callers can detect this booking conflict by name; the switch below can use it as a
     * case label because a static final String set from a literal is a compile-time constant.
     */
    public static final String ERROR_TIME_FOR_BOOKING_IS_NOT_FREE = "ERROR_TIME_FOR_BOOKING_IS_NOT_FREE";

    // Commercial error states for network requests
    public static final String ERROR_TRIAL_PERIOD_IS_EXPIRED = "ERROR_TRIAL_PERIOD_IS_EXPIRED";
    public static final String ERROR_MONTHLY_FEE_IS_EXPIRED = "ERROR_MONTHLY_FEE_IS_EXPIRED";
    public static final String ERROR_APPLICATION_IS_STOPPED = "ERROR_APPLICATION_IS_STOPPED";

    /**
     * Matching is exact and case-sensitive, so a lower-case code or one with surrounding spaces
     * falls to the default and yields null. The return type is Integer rather than int so that
     * null can mean no resource, and callers must handle it. A null errorMessage makes the String
     * switch throw NullPointerException.
     */
    public static Integer getResourceIdByErrorMessage(String errorMessage) {
        switch (errorMessage) {
            case "ERROR_AN_INTERNAL_SERVER_ERROR":
                return R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
            case "ERROR_USERNAME_OR_PASSWORD_IS_INVALID":
                return R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID;
            case "ERROR_CONFIRMATION_CODE_IS_INVALID":
                return R.string.ERROR_CONFIRMATION_CODE_IS_INVALID;
            case "ERROR_CATEGORY_ID_IS_INCORRECT":
                return R.string.ERROR_CATEGORY_ID_IS_INCORRECT;
            case "ERROR_SERVICE_ID_IS_INCORRECT":
                return R.string.ERROR_SERVICE_ID_IS_INCORRECT;
            case "ERROR_STAFF_ID_IS_INCORRECT":
                return R.string.ERROR_STAFF_ID_IS_INCORRECT;
            case "ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_PARENT_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_PARENT_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_ACCOUNT_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_ALREADY_EXISTS;
            // Distinct from ERROR_APP_ID_IS_INCORRECT further down; each code maps to its own
            // resource, so the two are not interchangeable.
            case "ERROR_APP_ID_IS_INVALID":
                return R.string.ERROR_APP_ID_IS_INVALID;
            case "ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS;
            case "ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS":
                return R.string.ERROR_ACCOUNT_WITH_SAME_PHONENUMBER_ALREADY_EXISTS;
            case "ERROR_SUB_PRODUCT_ID_IS_INCORRECT":
                return R.string.ERROR_SUB_PRODUCT_ID_IS_INCORRECT;
            case "ERROR_DAY_OF_WEEK_IS_INCORRECT":
                return R.string.ERROR_DAY_OF_WEEK_IS_INCORRECT;
            case "ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME":
                return R.string.ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME;
            case "ERROR_TIME_FOR_BOOKING_IS_EXPIRED":
                return R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED;
            case "ERROR_CLIENT_ID_IS_INCORRECT":
                return R.string.ERROR_CLIENT_ID_IS_INCORRECT;
            case "ERROR_BOOKING_ID_IS_INCORRECT":
                return R.string.ERROR_BOOKING_ID_IS_INCORRECT;
            case "ERROR_APP_ID_IS_INCORRECT":
                return R.string.ERROR_APP_ID_IS_INCORRECT;
            case "ERROR_PURCHASE_ID_IS_INCORRECT":
                return R.string.ERROR_PURCHASE_ID_IS_INCORRECT;
            case "ERROR_CURRENCY_ID_IS_INCORRECT":
                return R.string.ERROR_CURRENCY_ID_IS_INCORRECT;
            case "ERROR_PASSWORD_IS_INVALID":
                return R.string.ERROR_PASSWORD_IS_INVALID;
            // Purchase and booking actions
            case "ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED":
                return R.string.ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED;
            case "ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED":
                return R.string.ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED;
            case ERROR_TIME_FOR_BOOKING_IS_NOT_FREE:
                return R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE;

            // Commercial states of the application
            case ERROR_TRIAL_PERIOD_IS_EXPIRED:
                return R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED;
            case ERROR_MONTHLY_FEE_IS_EXPIRED:
                return R.string.ERROR_MONTHLY_FEE_IS_EXPIRED;
            case ERROR_APPLICATION_IS_STOPPED:
                return R.string.ERROR_APPLICATION_IS_STOPPED;
            // Any code without a case ends here with null rather than a generic fallback resource.
            default:
                return null;
        }
    }
}
