// Stand-in for the Millennial Media ad SDK, not the SDK itself: only what WinScreen calls.
package com.millennialmedia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {

	private final Context context;
	private RequestListener listener;

	public MMInterstitial(Context context) {
		this.context = context;
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/** Completes later on the main thread, as a fetch over the network would. */
	public void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.requestCompleted(MMInterstitial.this);
				}
			}
		});
	}

	/** Shows a plain placeholder in place of the ad. */
	public boolean display() {
		new AlertDialog.Builder(context).setMessage("Advertisement")
				.setPositiveButton("Close", null).show();
		return true;
	}
}
