// Stands in for Play services auth-base (com.google.android.gms:play-services-auth-base, not served here): the request for an account's change
// events as account/parcel/AccountChangeEventsRequestCreator.java unparcels it; it keeps what it is built from.
package com.google.android.gms.auth;

import android.accounts.Account;

public class AccountChangeEventsRequest {
    public final int version;
    public final int eventIndex;
    public final String accountName;
    public final Account account;

    public AccountChangeEventsRequest(int version, int eventIndex, String accountName, Account account) {
        this.version = version;
        this.eventIndex = eventIndex;
        this.accountName = accountName;
        this.account = account;
    }
}
