// Stands in for Play services auth-base (com.google.android.gms:play-services-auth-base, not served here): an account change event as
// account/parcel/AccountChangeEventCreator.java unparcels it; it keeps what it is built from.
package com.google.android.gms.auth;

import android.os.Parcelable;

public class AccountChangeEvent {
    public static final Parcelable.Creator<AccountChangeEvent> CREATOR = new account.parcel.AccountChangeEventCreator();

    public final int version;
    public final long eventId;
    public final String accountName;
    public final int changeType;
    public final int eventIndex;
    public final String changeData;

    public AccountChangeEvent(int version, long eventId, String accountName, int changeType, int eventIndex, String changeData) {
        this.version = version;
        this.eventId = eventId;
        this.accountName = accountName;
        this.changeType = changeType;
        this.eventIndex = eventIndex;
        this.changeData = changeData;
    }
}
