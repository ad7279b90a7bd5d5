// Stand-in for the Millennial Media ad SDK, not the SDK itself: only what WinScreen calls.
package com.millennialmedia.android;

import android.location.Location;

public class MMRequest {

	/** The user's location that ad requests carry. */
	public static Location userLocation;

	public static void setUserLocation(Location location) {
		userLocation = location;
	}
}
