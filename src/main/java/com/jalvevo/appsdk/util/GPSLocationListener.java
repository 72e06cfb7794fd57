/*
 * Callbacks for a new location, provider status changes, and GPS state given as a
 * GPSProviderStatus code.
 */
package com.jalvevo.appsdk.util;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
    public void UpdateLocation(Location location);

    public void UpdateStatus(String provider, int status, Bundle extras);

    public void UpdateGPSProviderStatus(int gpsStatus);
}
