/*
 * Opens the win screen through its manifest intent and checks the fight number and its font, that
 * the button starts that fight, and that an ad dialog shows five seconds on unless the screen was
 * paused first.
 */
package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.millennialmedia.android.MMRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class WinScreenTest {

	/**
	 * A null level leaves the extra out, so the screen's default can be tested.
	 */
	static Intent win(Integer level) {
		Intent intent = new Intent("android.intent.action.WINSCREEN");
		return level == null ? intent : intent.putExtra("level", level);
	}

	@Test
	public void showsTheFightNumberInTheArnoldFont() throws Exception {
		TextView fight = Screens.<WinScreen>open(win(5)).findViewById(R.id.tvWinFight);
		assertEquals("Fight #5", fight.getText().toString());
		assertEquals("arnold.ttf", ((ShadowTypeface) Shadow.extract(fight.getTypeface()))
				.getFontDescription().familyName);
		// With no level extra the screen shows fight 1.
		TextView first = Screens.<WinScreen>open(win(null)).findViewById(R.id.tvWinFight);
		assertEquals("Fight #1", first.getText().toString());
	}

	@Test
	public void buttonStartsTheFightAtThatLevelAndClosesTheScreen() throws Exception {
		Screens.assertStartsFight(Screens.open(win(5)), R.id.bWinGame, 5);
	}

	@Test
	public void adIsShownFiveSecondsOnWithTheLocationForItsRequest() throws Exception {
		Screens.open(win(2));
		// After five seconds of main-looper time the ad, in the stub a plain alert dialog, is
		// showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(51.5);
		// A location sent after the screen opened still reaches the ad request's user location
		// once the main looper has run.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
				.simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(location, MMRequest.userLocation);
	}

	@Test
	public void noAdWhenPausedByThen() throws Exception {
		ActivityController<WinScreen> screen = Screens.build(win(2));
		// Pausing before the five seconds pass keeps the ad from showing at all.
		screen.setup().pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
