// Stand-in for the Facebook SDK (sign-in and sharing), not the SDK itself: only what GameOver calls.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/**
	 * Answers later on the main thread, as a request over the network would: with the signed-in
	 * user, or with no user, as a cancelled login gives.
	 */
	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(Session.signedInUser, new Response());
			}
		});
	}
}
