// Stands in for Play services auth-base (com.google.android.gms:play-services-auth-base, not served here): an OAuth token with its expiry and
// scopes as account/parcel/TokenDataCreator.java unparcels it; it keeps what it is built from.
package com.google.android.gms.auth;

import java.util.List;

public class TokenData {
    public final int version;
    public final String token;
    public final Long expirationTime;
    public final boolean isCached;
    public final boolean isSnowballed;
    public final List<String> grantedScopes;
    public final String scopeData;

    public TokenData(int version, String token, Long expirationTime, boolean isCached, boolean isSnowballed, List<String> grantedScopes, String scopeData) {
        this.version = version;
        this.token = token;
        this.expirationTime = expirationTime;
        this.isCached = isCached;
        this.isSnowballed = isSnowballed;
        this.grantedScopes = grantedScopes;
        this.scopeData = scopeData;
    }
}
