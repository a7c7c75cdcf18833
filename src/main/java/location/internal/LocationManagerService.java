/*
 * Binder interface for the location service, listing the calls the client makes: last-location and
 * availability queries, update and device requests, mock mode, geofences and settings checks.
 * LocationManagerServiceProxy implements it by turning each call into a parcel transaction.
 */
package location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationSettingsRequest;

public interface LocationManagerService extends IInterface {
   /**
    * LocationClientImpl calls this untagged query only when the service does not report the
    * last-location feature.
    */
   @Deprecated
   Location getLastLocation();

   Location getLastLocationForPackage(String tag);

   LocationAvailability getLocationAvailability(String tag);

   void requestLocationUpdatesWithIds(String[] ids, LocationCallback callback, String tag);

   void setDeviceLocationRequest(zzl request);

   void setMockMode(boolean enabled);

   void addGeofences(GeofencingRequest request, PendingIntent intent, LocationCallback callback);

   void checkLocationSettings(LocationSettingsRequest request, SettingsCallback callback, String tag);

   void requestLocationUpdates(zzbc request);
}
