package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts screens as Android does: through the activity that the manifest registers for an intent. */
class Screens {

	static String resolve(Intent intent) {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> build(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity((Class<T>) Class.forName(resolve(intent)), intent);
	}

	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		return Screens.<T>build(intent).setup().get();
	}

	/** Taps the button, which is to start the fight at the level and close the screen. */
	static void assertStartsFight(Activity screen, int button, int level) {
		screen.findViewById(button).performClick();
		Intent fight = shadowOf(screen).getNextStartedActivity();
		assertEquals(FightAlien.class.getName(), resolve(fight));
		assertEquals(level, fight.getIntExtra("level", 0));
		assertTrue(screen.isFinishing());
	}
}
