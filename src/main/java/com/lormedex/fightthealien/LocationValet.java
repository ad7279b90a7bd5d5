package com.lormedex.fightthealien;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Listens to the device's location updates from the moment it is created, and tells its listener
 * each time a location arrives that is better than the best so far: the first one, or a more
 * accurate one.
 */
public class LocationValet implements LocationListener {

	public interface ILocationValetListener {
		void onBetterLocationFound(Location bestLocation);
	}

	ILocationValetListener listener;
	Location bestLocation;

	public LocationValet(Context context, ILocationValetListener listener) {
		this.listener = listener;
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : manager.getProviders(true)) {
				manager.requestLocationUpdates(provider, 0, 0, this);
			}
		} catch (SecurityException e) {
			// Without the location permission no location is ever found.
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
			bestLocation = location;
			listener.onBetterLocationFound(location);
		}
	}
}
