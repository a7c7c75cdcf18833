// Stands in for Play services auth-base (com.google.android.gms:play-services-auth-base, not served here): the change events of an account as
// account/parcel/AccountChangeEventsResponseCreator.java unparcels them; it keeps what it is built from.
package com.google.android.gms.auth;

import java.util.List;

public class AccountChangeEventsResponse {
    public final int version;
    public final List<AccountChangeEvent> events;

    public AccountChangeEventsResponse(int version, List<AccountChangeEvent> events) {
        this.version = version;
        this.events = events;
    }
}
