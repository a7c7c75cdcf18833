/*
 * Callback interface that receives the connection result when a connection attempt fails.
 */
package app.connect;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
    void onConnectionFailed(@RecentlyNonNull ConnectionResult result);
}
