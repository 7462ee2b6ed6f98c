package com.ralvevex.app468.fragments.account;

/**
 * Single-method contract supplying the logged user's id as a boxed Integer.
 */
public interface LoggedUserIdProvider {
    Integer provideLoggedUserId();
}
