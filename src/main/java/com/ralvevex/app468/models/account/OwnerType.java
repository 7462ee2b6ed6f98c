/*
 * Int codes for the owner role: 0 admin, 1 client, 2 super admin.
 */
package com.ralvevex.app468.models.account;

public interface OwnerType {

    /*
    "0" -> admin
    "1" -> client
     */
    int ADMIN = 0;
    int CLIENT = 1;

    /*
    "2" -> superAdmin
     */
    int SUPERADMIN = 2;
}
