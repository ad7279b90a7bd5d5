/*
 * Shows the end-of-game screen: the number of wins passed in the "level" extra, and the best score
 * kept in the private "highscores" preferences, which is raised when this run beats it. Play Again
 * starts a new game at level 1 and closes this screen. Facebook opens a session and fetches the
 * user asynchronously; the callback sets fbUser and fbLoggedIn. A later tap posts a feed story,
 * through the native share dialog if it is available, otherwise through a web dialog. The
 * lifecycle overrides forward to the Facebook helper, and activity results go to the active
 * session so that login can finish.
 */
package com.lormedex.fightthealien;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;

public class GameOver extends Activity implements OnClickListener {

	Button playagainB, facebookB, twitterBB;
	TextView fightswon, gameover, best;
	WebDialog dialog;
	/**
	 * level is the wins passed in for this run; highscore is the stored best, raised in onCreate
	 * when level exceeds it.
	 */
	int level, highscore;
	private UiLifecycleHelper fbUiLifecycleHelper;
	/**
	 * dialogAction and dialogParams hold the web dialog's action and bundle only while it is
	 * showing; its completion listener clears both.
	 */
	String action, dialogAction;
	GraphUser fbUser;
	/**
	 * Set only by the asynchronous me-request callback in onClick, after a session opens and
	 * returns a non-null user.
	 */
	boolean fbLoggedIn;
	LocationValet locationValet;

	Bundle dialogParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		level = 1;
		fbLoggedIn = false;
				
		// Prepare the Facebook Lifecycle Helper
		fbUiLifecycleHelper = new UiLifecycleHelper(GameOver.this,
				new SessionStatusCallback());

		// The helper must see every lifecycle call, starting here; the overrides further down
		// forward pause, resume and destroy.
		fbUiLifecycleHelper.onCreate(savedInstanceState);
		// End of Preparing Facebook Lifecycle Helper stuff
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gameover);
		overridePendingTransition(R.anim.lanimin, R.anim.lanimout);

		SharedPreferences prefs = getSharedPreferences("highscores",
				Context.MODE_PRIVATE);
		highscore = prefs.getInt("highscore", 0);

		playagainB = (Button) findViewById(R.id.bPlayAgain);
		playagainB.setOnClickListener(this);
		facebookB = (Button) findViewById(R.id.bFacebook);
		facebookB.setOnClickListener(this);
		twitterBB = (Button) findViewById(R.id.bTwitter);
		twitterBB.setOnClickListener(this);
		fightswon = (TextView) findViewById(R.id.tvGameOver);

		gameover = (TextView) findViewById(R.id.tvFinished);

		best = (TextView) findViewById(R.id.tvHighscore);

		level = getIntent().getIntExtra("level", 1);

		// Picks singular or plural: level 1 gives "Record:  1 Win", level 3 gives "Record:  3
		// Wins".
		if (level != 1) {
			fightswon.setText("Record:  " + level + " Wins");
		} else {
			fightswon.setText("Record:  " + level + " Win");
		}
		
		// Stored best 5 with level 7 writes 7, and 7 is shown as best; level 3 leaves 5. commit()
		// writes synchronously before the label is set.
		if (level > highscore) {
			Editor editor = prefs.edit();
			editor.putInt("highscore", level);
			editor.commit();
			highscore = level;
		}

		best.setText("Best: " + highscore + " wins");

		Typeface arnold = Typeface.createFromAsset(getAssets(), "arnold.ttf");
		fightswon.setTypeface(arnold);
		gameover.setTypeface(arnold);
		best.setTypeface(arnold);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bPlayAgain:
			// Restarts play through the activity registered for this action, with wins reset to 1;
			// finish() drops this screen from the back stack.
			Intent startGame = new Intent("android.intent.action.FIGHTALIEN");
			startGame.putExtra("level", 1);
			startActivity(startGame);
			overridePendingTransition(R.anim.twofadein, R.anim.twofadeout);
			finish();
			break;
		case R.id.bFacebook:

			// Passing true allows the login UI to appear; once the session opens, the nested
			// request fetches the user and shows a toast asking for a second tap.
			Session.openActiveSession(GameOver.this, true,
					new Session.StatusCallback() {

						@Override
						public void call(Session session, SessionState state,
								Exception exception) {
							if (session.isOpened()) {
								// Make an API call to get user data and define a
								// new callback to handle the response.
								Request.executeMeRequestAsync(
										session, new Request.GraphUserCallback() {
											@Override
											public void onCompleted(
													GraphUser user,
													Response response) {
												// If the response is successful
												if (user != null) {
													Context context = getApplicationContext();
													CharSequence text = "Welcome,  "
															+ user.getName()
															+ ". Touch 'Facebook' button again to Post.";
													int duration = Toast.LENGTH_LONG;
													Toast toast = Toast
															.makeText(context,
																	text,
																	duration);
													toast.show();
													fbUser = user;
													fbLoggedIn = true;
												}
											}
										});
							}
						}
					});
			
			for (int i = 0; i < 1000000; i++) {
				// Busy loop giving the Facebook login a moment
			}

			// fbLoggedIn changes only when the asynchronous callback above has run, so whether the
			// posting branch runs depends on that callback finishing before this point.
			if (!fbLoggedIn) {
				for (int i = 0; i < 1000000; i++) {
				}
			}		

			if (fbLoggedIn) {
				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// action to determine which type of post (graph feed,
						// apprequests, message, etc)
						action = "feed";

						// prepare params
						final String name = "Checkout my Fight The Alien greatness!";
						final String caption = "Try to beat me!";
						// The post reports the stored best (highscore), while the tweet further
						// down reports this run's level.
						final String description = "I just won " + highscore + " Fights!";
						final String picture = "http://www.studio.example/punchfacelogo256.jpg";
						final String link = "https://play.google.com/store/apps/details?id=com.example.fightthealien";

						// Uses the native share dialog when the installed Facebook app supports
						// it; otherwise it builds the equivalent web feed dialog with the same
						// fields.
						if (FacebookDialog.canPresentShareDialog(GameOver.this,
								FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
							// Publish the post using the Share Dialog
							FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(
									GameOver.this).setLink(link).setName(name)
									.setCaption(caption)
									.setDescription(description)
									.setPicture(picture).build();
							// Registers the pending call with the lifecycle helper so that its
							// result can be matched up when it returns.
							fbUiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
						} else {
							// Fallback to the web feed dialog
							Bundle params = new Bundle();

							params.putString("link", "https://play.google.com/store/apps/details?id=com.example.fightthealien");
							params.putString("name", "Checkout my Fight The Alien greatness!");
							params.putString("caption", "Try to beat me!");
							params.putString("description","I just won " + highscore + " Fights!");
							params.putString("picture","http://www.studio.example/punchfacelogo512.jpg");
		
							dialog = (new WebDialog.Builder(GameOver.this,
									Session.getActiveSession(), action, params))
									.setOnCompleteListener(
											new OnCompleteListener() {
		
												@Override
												public void onComplete(
														Bundle values,
														FacebookException error) {
													dialog.dismiss();
													dialogAction = null;
													dialogParams = null;
												}
		
											}).build();
		
							// Makes the dialog fullscreen to match the activity's own fullscreen
							// window.
							Window dialog_window = dialog.getWindow();
							dialog_window.setFlags(
									WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
							dialogAction = action;
							dialogParams = params;
							dialog.show();
						}
					}
				});
			}

			break;
		case R.id.bTwitter:

			// The tweet text and link go into a web intent URL that any browser or Twitter client
			// can open through ACTION_VIEW.
			String ftaUrl = "https://twitter.com/intent/tweet"
							+ "?text=I just won "
							+ level
							+ " fights in Fight The Alien! Download it from google play and try to beat me!"
							+ " &url=https://play.google.com/store/apps/details?id=com.example.fightthealien";
			Uri uri = Uri.parse(ftaUrl);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		default:
			// do nothing
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so that a login started by openActiveSession can complete and fire
		// its status callback.
		Session.getActiveSession().onActivityResult(GameOver.this, requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		fbUiLifecycleHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		fbUiLifecycleHelper.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fbUiLifecycleHelper.onDestroy();
	}

	/**
	 * Receives the helper's session state changes and takes no action on them.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
		}

	}
}
