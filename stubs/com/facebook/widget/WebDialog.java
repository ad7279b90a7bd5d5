// Stand-in for the Facebook SDK (sign-in and sharing), not the SDK itself: only what GameOver calls.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

/** Shows the post's params plainly in place of the web page; closing it completes the dialog. */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, String action, Bundle params, final OnCompleteListener listener) {
		super(context);
		StringBuilder text = new StringBuilder(action);
		for (String key : params.keySet()) {
			text.append('\n').append(key).append(": ").append(params.getString(key));
		}
		TextView view = new TextView(context);
		view.setText(text);
		setContentView(view);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				listener.onComplete(new Bundle(), null);
			}
		});
	}

	public static class Builder {
		private final Context context;
		private final String action;
		private final Bundle params;
		private OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle params) {
			this.context = context;
			this.action = action;
			this.params = params;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, params, listener);
		}
	}
}
