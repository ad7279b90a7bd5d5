// Stand-in for the Facebook SDK (sign-in and sharing), not the SDK itself: only what GameOver calls.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.model.GraphUser;

public class Session {

	/** The user signed in on this device: none until a test signs one in. */
	public static GraphUser signedInUser;

	private static Session activeSession;
	private boolean opened;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/** Opens the session at once, with no login screen, and calls the callback back with it. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		activeSession = new Session();
		activeSession.opened = true;
		callback.call(activeSession, SessionState.OPENED, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return opened;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
