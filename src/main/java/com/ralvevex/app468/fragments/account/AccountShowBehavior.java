/*
 * Integer codes 0 to 3 naming which account screen to show.
 */
package com.ralvevex.app468.fragments.account;

public interface AccountShowBehavior {
    int SHOW_USER_ACCOUNT = 0;
    int SHOW_LOGIN = 1;
    int SHOW_SIGN_IN = 2;
    int SHOW_MY_SETTINGS = 3;
}
