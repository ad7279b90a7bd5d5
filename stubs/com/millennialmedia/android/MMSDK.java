// Stand-in for the Millennial Media ad SDK, not the SDK itself: only what WinScreen calls.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {

	public static void initialize(Context context) {
	}
}
