/*
 * Opens the start screen through the package's launch intent, so the cast to StartScreen also
 * checks which activity the manifest launches, then taps its Start and Info buttons.
 */
package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	StartScreen launch() throws ClassNotFoundException {
		return Screens.open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lormedex.fightthealien"));
	}

	@Test
	public void startOpensTheFightAtLevelOneAndClosesTheStartScreen() throws Exception {
		Screens.assertStartsFight(launch(), R.id.bStartGame, 1);
	}

	@Test
	public void infoOpensTheInfoScreenWithTheInstructions() throws Exception {
		StartScreen start = launch();
		start.findViewById(R.id.bGameInfo).performClick();
		Intent info = shadowOf(start).getNextStartedActivity();
		assertEquals("android.intent.action.GAMEINFO", info.getAction());
		// Opening the info intent through the manifest checks that the GAMEINFO action resolves to
		// GameInfo, whose content view's first child holds the instructions text.
		GameInfo screen = Screens.open(info);
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertEquals(screen.getString(R.string.instructions),
				((TextView) content.getChildAt(0)).getText().toString());
	}
}
