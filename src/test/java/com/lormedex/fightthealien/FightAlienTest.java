package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Random;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceSurfaceView.class)
public class FightAlienTest {

	// The alien always shows at once at (10, 359): head centre (182, 469) and belly centre
	// (182, 587) in the 1280x720 design, 1.5 times that on the 1920x1080 surface.
	static final float HEAD_X = 273, HEAD_Y = 703, BELLY_Y = 880;

	ActivityController<FightAlien> controller;
	FightAlien fight;
	ShadowDeviceSurfaceView.Holder holder;

	@Before
	public void media() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	void start(int level) {
		Intent intent = new Intent("android.intent.action.FIGHTALIEN").putExtra("level", level);
		controller = Robolectric.buildActivity(FightAlien.class, intent);
		fight = controller.get();
		fight.rand = new Random() {
			@Override
			public int nextInt(int bound) {
				return bound == 50 ? 10 : 0;
			}
		};
	}

	void run() {
		controller.setup();
		holder = ((ShadowDeviceSurfaceView) Shadow.extract(fight.p_view)).holder;
		step(300);
	}

	/** Moves the clock on and lets the game thread draw two frames at the new time. */
	void step(long millis) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		int until = holder.frames + 2;
		long deadline = System.currentTimeMillis() + 5000;
		while (holder.frames < until && fight.p_thread.isAlive() && System.currentTimeMillis() < deadline) {
			LockSupport.parkNanos(1000000);
		}
	}

	void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		fight.p_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		step(0);
	}

	/** Plays on in steps of 10 ms until the condition holds. */
	void until(BooleanSupplier condition) {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			step(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Plays on until the game thread has started the next screen. */
	Intent result() throws InterruptedException {
		until(() -> !fight.p_running);
		fight.p_thread.join(10000);
		assertTrue(fight.isFinishing());
		return shadowOf(fight).getNextStartedActivity();
	}

	@After
	public void stop() throws InterruptedException {
		fight.fini();
		fight.p_thread.join(10000);
	}

	@Test
	public void knockedOutPlayerEndsInGameOverWithTheFightsWon() throws Exception {
		start(3);
		fight.yourPower = FightAlien.pMax - 5;
		run();
		Intent next = result();
		assertEquals("android.intent.action.GAMEOVER", next.getAction());
		assertEquals(2, next.getIntExtra("level", 0));
	}

	@Test
	public void knockedOutAlienEndsInWinScreenWithTheNextFight() throws Exception {
		start(3);
		fight.alienPower = FightAlien.pMax - 10;
		run();
		touch(HEAD_X, HEAD_Y);
		Intent next = result();
		assertEquals("android.intent.action.WINSCREEN", next.getAction());
		assertEquals(4, next.getIntExtra("level", 0));
	}

	@Test
	public void knockoutPunchOnFightOneWarpsToFightEight() throws Exception {
		start(1);
		run();
		// The held touch hits the belly each time the alien shows: two belly hits make a combo
		// whose follow-up punch arms the knockout punch to the head.
		touch(HEAD_X, BELLY_Y);
		until(() -> fight.doneBusiness);
		touch(HEAD_X, HEAD_Y);
		assertEquals(8, result().getIntExtra("level", 0));
	}

	@Test
	public void touchesScaledToTheDesignHitTheHeadTheBellyOrMiss() {
		start(3);
		run();
		for (int i = 0; i <= 22; i++) {
			assertNotNull(fight.bitmapArray.get(i));
		}
		touch(HEAD_X, HEAD_Y);
		until(() -> fight.punchAlienFace);
		assertEquals(160, fight.alienPower);
		assertEquals(1, fight.youCombo);

		touch(HEAD_X, BELLY_Y);
		until(() -> fight.punchAlienBelly);
		assertEquals(180, fight.alienPower);
		assertEquals(3, fight.youCombo);

		touch(1800, 100);
		until(() -> fight.punchMissed);
		assertEquals(180, fight.alienPower);
		// a miss locks the arm out for 100 ms more than the usual 200
		assertEquals(SystemClock.uptimeMillis() + 100, fight.justPunchedAlien);
	}

	@Test
	public void aTapThatIsLiftedPunchesOnce() {
		start(3);
		run();
		touch(HEAD_X, HEAD_Y);
		long now = SystemClock.uptimeMillis();
		fight.p_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, HEAD_X, HEAD_Y, 0));
		// the hit ends after 300 ms and the alien shows again at once, in the same place
		for (int i = 0; i < 50; i++) {
			step(10);
		}
		assertEquals(160, fight.alienPower);
	}

	@Test
	public void leavingTheFightWithBackStopsTheGameThreadAndOpensNoScreen() throws Exception {
		start(3);
		run();
		fight.onBackPressed();
		assertTrue(fight.isFinishing());
		controller.pause().stop().destroy();
		fight.p_thread.join(5000);
		assertFalse(fight.p_thread.isAlive());
		assertNull(shadowOf(fight).getNextStartedActivity());
	}

	@Test
	public void pausingStopsTheGameLoopAndResumingStartsItAgain() throws Exception {
		start(3);
		run();
		controller.pause();
		for (int i = 0; i < 100 && fight.p_thread.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(10);
		}
		int frames = holder.frames;
		Thread.sleep(100);
		assertEquals(frames, holder.frames);
		controller.resume();
		step(10);
		assertTrue(holder.frames > frames);
	}
}
