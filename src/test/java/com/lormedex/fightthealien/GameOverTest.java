/*
 * Drives the game-over screen through the intent the manifest registers for it, with the number of
 * fights won as the level extra. The tests check the record and best-score text, the saved best
 * score, that Play Again starts fight one, and that Twitter tweets this game's wins while Facebook
 * first signs in and then posts the best score.
 */
package com.lormedex.fightthealien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	/**
	 * Each call opens a fresh screen, so two calls in one test stand for two games played in a
	 * row.
	 */
	static GameOver gameOver(int level) throws ClassNotFoundException {
		return Screens.open(new Intent("android.intent.action.GAMEOVER").putExtra("level", level));
	}

	static String text(GameOver screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheRecordAndKeepsTheBestScoreAcrossGames() throws Exception {
		GameOver first = gameOver(3);
		assertEquals("Record:  3 Wins", text(first, R.id.tvGameOver));
		assertEquals("Best: 3 wins", text(first, R.id.tvHighscore));
		// A later, lower score changes the record line, in the singular for one win, but leaves
		// the best at 3, in the text and in the shared preferences.
		GameOver second = gameOver(1);
		assertEquals("Record:  1 Win", text(second, R.id.tvGameOver));
		assertEquals("Best: 3 wins", text(second, R.id.tvHighscore));
		assertEquals(3, RuntimeEnvironment.getApplication()
				.getSharedPreferences("highscores", Context.MODE_PRIVATE).getInt("highscore", 0));
	}

	@Test
	public void playAgainStartsANewFightAtLevelOneAndClosesTheScreen() throws Exception {
		Screens.assertStartsFight(gameOver(4), R.id.bPlayAgain, 1);
	}

	@Test
	public void twitterOpensTheTweetWithThisGamesFights() throws Exception {
		// Seven wins come first, so the best score differs from this game's two and the tweet is
		// seen to carry the two.
		gameOver(7);
		GameOver screen = gameOver(2);
		screen.findViewById(R.id.bTwitter).performClick();
		Intent tweet = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getDataString().startsWith(
				"https://twitter.com/intent/tweet?text=I just won 2 fights"));
	}

	@Test
	public void facebookSignsInFirstThenPostsTheBestScore() throws Exception {
		// The signed-in user is a static field, so each Facebook test sets its own; the lambda
		// supplies getName.
		Session.signedInUser = () -> "Ann";
		gameOver(7);
		GameOver screen = gameOver(2);
		screen.findViewById(R.id.bFacebook).performClick();
		// The first tap only signs in: no dialog yet, and the welcome toast shows once the main
		// looper runs the posted user request.
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Welcome,  Ann. Touch 'Facebook' button again to Post.",
				ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.bFacebook).performClick();
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.findViewById(android.R.id.content);
		String post = ((TextView) content.getChildAt(0)).getText().toString();
		assertTrue(post, post.contains("description: I just won 7 Fights!"));
		// Cancelling dismisses the dialog, whose dismiss listener reports completion; after that
		// the screen holds no post params.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(screen.dialogParams);
	}

	@Test
	public void facebookWithNoUserSignedInNeitherWelcomesNorPosts() throws Exception {
		Session.signedInUser = null;
		GameOver screen = gameOver(2);
		for (int tap = 0; tap < 2; tap++) {
			screen.findViewById(R.id.bFacebook).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(ShadowDialog.getLatestDialog());
	}
}
