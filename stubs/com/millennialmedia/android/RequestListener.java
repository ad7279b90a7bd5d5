// Stand-in for the Millennial Media ad SDK, not the SDK itself: only what WinScreen calls.
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd ad);

	class RequestListenerImpl implements RequestListener {
		public void requestCompleted(MMAd ad) {
		}
	}
}
