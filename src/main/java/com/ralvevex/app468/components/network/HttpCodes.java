/*
 * Holds HTTP status codes that the network layer compares against, currently only 401.
 */
package com.ralvevex.app468.components.network;

public interface HttpCodes {

    int UNAUTHORIZED = 401;
}
