/*
 * Client-side proxy that turns each LocationManagerService call into a transaction on the given
 * IBinder, under the interface descriptor passed to ServiceProxy. Methods without a result write
 * their arguments in order into a parcel from obtainParcel and send it with transact. The three
 * query methods use transactForReply, read a parcelable from the reply and recycle it. The order
 * of the arguments and the transaction codes must match what the service side reads, because
 * fields are read by position.
 */
package location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationSettingsRequest;

import app.ipc.ServiceProxy;

public final class LocationManagerServiceProxy extends ServiceProxy implements LocationManagerService {
   public LocationManagerServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 2);
   }

   @Override
   public final void addGeofences(GeofencingRequest request, PendingIntent intent, LocationCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeParcelable(data, request);
      ParcelHelper.writeParcelable(data, intent);
      ParcelHelper.writeInterface(data, callback);
      this.transact(57, data);
   }

   @Override
   public final void checkLocationSettings(LocationSettingsRequest request, SettingsCallback callback, String tag) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeParcelable(data, request);
      ParcelHelper.writeInterface(data, callback);
      data.writeString((String)null);
      this.transact(63, data);
   }

   @Override
   public final Location getLastLocation() {
      Parcel parcel = this.obtainParcel();
      // parcel is reassigned to the reply that transactForReply returns, and that reply is the
      // parcel recycled after reading.
      parcel = this.transactForReply(7, parcel);
      Location location = ParcelHelper.readParcelable(parcel, Location.CREATOR);
      parcel.recycle();
      return location;
   }

   @Override
   public final Location getLastLocationForPackage(String tag) {
      Parcel parcel = this.obtainParcel();
      // Parcel.writeString accepts null, so a null tag is written as-is.
      parcel.writeString(tag);
      parcel = this.transactForReply(80, parcel);
      Location location = ParcelHelper.readParcelable(parcel, Location.CREATOR);
      parcel.recycle();
      return location;
   }

   @Override
   public final LocationAvailability getLocationAvailability(String tag) {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(tag);
      parcel = this.transactForReply(34, parcel);
      LocationAvailability availability = ParcelHelper.readParcelable(parcel, LocationAvailability.CREATOR);
      parcel.recycle();
      return availability;
   }

   @Override
   public final void requestLocationUpdates(zzbc request) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeParcelable(data, request);
      this.transact(59, data);
   }

   @Override
   public final void requestLocationUpdatesWithIds(String[] ids, LocationCallback callback, String tag) {
      Parcel data = this.obtainParcel();
      data.writeStringArray(ids);
      ParcelHelper.writeInterface(data, callback);
      data.writeString(tag);
      this.transact(3, data);
   }

   @Override
   public final void setDeviceLocationRequest(zzl request) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeParcelable(data, request);
      this.transact(75, data);
   }

   @Override
   public final void setMockMode(boolean enabled) {
      Parcel data = this.obtainParcel();
      int flags = ParcelHelper.FLAGS;
      // The boolean is sent as an int, 1 for true and 0 for false.
      data.writeInt(enabled ? 1 : 0);
      this.transact(12, data);
   }
}
