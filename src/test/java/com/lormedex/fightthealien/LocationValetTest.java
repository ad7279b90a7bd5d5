/*
 * Checks that LocationValet passes on the first location and after that only ones with a smaller
 * accuracy radius, whatever provider sends them.
 */
package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationValetTest {

	static Location location(String provider, float accuracy) {
		Location location = new Location(provider);
		location.setAccuracy(accuracy);
		return location;
	}

	@Test
	public void passesOnOnlyLocationsBetterThanTheBestSoFar() {
		Application app = RuntimeEnvironment.getApplication();
		List<Location> found = new ArrayList<>();
		new LocationValet(app, found::add);
		Location first = location(LocationManager.GPS_PROVIDER, 50);
		Location worse = location(LocationManager.GPS_PROVIDER, 80);
		Location better = location(LocationManager.NETWORK_PROVIDER, 10);
		// 50 passes as the first, 80 is dropped because it is not below 50, and 10 passes even
		// though it comes from the network provider; idling after each lets the delivery queued on
		// the main looper run before the next location is sent.
		for (Location location : Arrays.asList(first, worse, better)) {
			shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(first, better), found);
	}
}
