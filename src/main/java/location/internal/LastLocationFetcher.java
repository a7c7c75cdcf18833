/*
 * Returns the device's last known location through the LocationClientImpl bound to the given
 * client, passing the attribution tag of the Context taken from that client. The tag stays null
 * below API 30, when there is no Context, or when the reflective call fails. Any exception from
 * the service call gives null instead of propagating to the caller.
 */
package location.internal;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.InvocationTargetException;

import app.location.LastLocationSource;
import app.location.LocationServices;

public final class LastLocationFetcher implements LastLocationSource {
   public final Location fetchLastLocation(GoogleApiClient client) {
      LocationClientImpl locationClient = LocationServices.getLocationClient(client);
      Context context = client.f();
      String attributionTag;
      if (Build.VERSION.SDK_INT >= 30 && context != null) {
         // Looked up reflectively since the method only exists from API 30 on
         try {
            attributionTag = (String)Context.class.getMethod("getAttributionTag").invoke(context);
         } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            attributionTag = null;
         }
      } else {
         attributionTag = null;
      }

      try {
         return locationClient.getLastLocationInternal(attributionTag);
      } catch (Exception e) {
         return null;
      }
   }
}
