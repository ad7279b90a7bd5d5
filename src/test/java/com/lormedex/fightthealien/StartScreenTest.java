package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
		StartScreen start = launch();
		start.findViewById(R.id.bStartGame).performClick();
		Intent fight = shadowOf(start).getNextStartedActivity();
		assertEquals(FightAlien.class.getName(), Screens.resolve(fight));
		assertEquals(1, fight.getIntExtra("level", 0));
		assertTrue(start.isFinishing());
	}

	@Test
	public void infoOpensTheInfoScreenWithTheInstructions() throws Exception {
		StartScreen start = launch();
		start.findViewById(R.id.bGameInfo).performClick();
		Intent info = shadowOf(start).getNextStartedActivity();
		assertEquals("android.intent.action.GAMEINFO", info.getAction());
		GameInfo screen = Screens.open(info);
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertEquals(screen.getString(R.string.instructions),
				((TextView) content.getChildAt(0)).getText().toString());
	}
}
