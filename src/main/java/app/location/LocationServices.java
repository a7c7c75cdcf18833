/*
 * Static entry point for the location API. The static block builds the Api descriptor from a
 * LocationClientBuilder and the shared key, plus the deprecated legacy location and settings
 * objects. getLocationClient fetches the LocationClientImpl a GoogleApiClient holds under that
 * key.
 */
package app.location;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import common.Preconditions;
import location.internal.LegacyLocationApiImpl;
import location.internal.LocationClientImpl;
import settings.LegacySettingsApi;

public class LocationServices {
    @RecentlyNonNull
    public static final Api<Api.ApiOptions.NoOptions> locationApi;
    /**
     * Static initializers run in textual order, so this key exists before the static block passes
     * it to the Api.
     */
    public static final Api.ClientKey<LocationClientImpl> clientKey = new Api.ClientKey<>();

    /** @deprecated */
    @Deprecated
    @RecentlyNonNull
    public static final LegacyLocationApi legacyApi;

    /** @deprecated */
    @Deprecated
    @RecentlyNonNull
    public static final LegacySettingsApi settingsApi;

    static {
        LocationClientBuilder clientBuilder = new LocationClientBuilder();
        locationApi = new Api<>("LocationServices.API", clientBuilder, clientKey);
        legacyApi = new LegacyLocationApiImpl();
        settingsApi = new LegacySettingsApi();
    }


    /**
     * Fails the argument check on a null client and the state check when the client was built
     * without locationApi, so it never returns null.
     */
    public static LocationClientImpl getLocationClient(GoogleApiClient client) {
        Preconditions.checkArgument(client != null, "GoogleApiClient parameter is required.");
        LocationClientImpl client_LC = client.getClient(clientKey);
        Preconditions.checkState(client_LC != null, "GoogleApiClient is not configured to use the LocationServices.API Api. Pass thisinto GoogleApiClient.Builder#addApi() to use this feature.");
        return client_LC;
    }
}
