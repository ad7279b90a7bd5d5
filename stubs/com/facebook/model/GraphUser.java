// Stand-in for the Facebook SDK (sign-in and sharing), not the SDK itself: only what GameOver calls.
package com.facebook.model;

public interface GraphUser {
	String getName();
}
