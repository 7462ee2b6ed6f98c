/*
 * Holds two public string constants, each value echoing its field name.
 */
package com.ralvevex.app468.gcm;

public class PreferenceExtras {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
