/*
 * Declares nine int constants numbered 0 through 8, one per notification type, so that each type
 * has a distinct id.
 */
package com.ralvevex.app468.models;

public interface NotificationIds {

    int CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0;
    int CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1;
    int CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2;
    int CHANGE_PURCHASE_STATUS_TO_RETURNED = 3;
    int REMINDER_FOR_BOOKING = 4;
    int CANCEL_BOOKING = 5;
    int COMPLETED_BOOKING = 6;
    int NEW_FEED_BY_ADMIN_OR_SUPER = 7;
    int NEW_BOOKING_BY_ADMIN = 8;
}
