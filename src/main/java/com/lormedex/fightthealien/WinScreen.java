package com.lormedex.fightthealien;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class WinScreen extends Activity implements View.OnClickListener{
	
	Button startB;
	TextView fightN;
	int level = 1;
	LocationValet locationValet;
	Handler handy = new Handler();
	Boolean isPaused;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.win);
		// Applies the fade for the transition into this screen.
		overridePendingTransition(R.anim.onefadein,R.anim.onefadeout);
		
		startB = (Button)findViewById(R.id.bWinGame);
		startB.setOnClickListener(this);
		
		fightN = (TextView)findViewById(R.id.tvWinFight);
		Typeface arnold = Typeface.createFromAsset(getAssets(), "arnold.ttf");
		fightN.setTypeface(arnold);
		
		// A missing extra falls back to fight 1. The same number is shown here and passed to the
		// next fight.
		level = getIntent().getIntExtra("level", 1);
		fightN.setText("Fight #" + level);
		
		// The ad is tried 5 seconds after creation. The callback is not cancelled on pause, so
		// runAd checks isPaused itself.
		handy.postDelayed(runnin, 5000);
		
	}
	
	Runnable runnin = new Runnable() {
		public void run() {
			runAd();
		}
	};
	
	public void runAd() {
		// isPaused is set only in onResume and onPause, so this check relies on onResume having
		// run before the delayed call.
		if(!isPaused) {
			// This is how you initialize the MMSDK for your Activity
			MMSDK.initialize(this);
			
			// This is how you create an ad if that is the only ad you're going to show
			final MMInterstitial interstitial = new MMInterstitial(this);
		
			// This call is optional.
			MMRequest request = new MMRequest();
			
			// This call is optional.
			interstitial.setMMRequest(request);
			
			// This is how you set the apid name AND correlate it with the primary site ID for our system
			interstitial.setApid("YOUR_APID");

			locationValet = new LocationValet(this, new LocationValet.ILocationValetListener()
			{
				//This listener will receive callbacks when better locations are found
				@Override
				public void onBetterLocationFound(Location bestLocation)
				{
					MMRequest.setUserLocation(bestLocation);
				}
			});
			interstitial.fetch();
			interstitial.setListener(new RequestListener.RequestListenerImpl(){
				public void requestCompleted(MMAd ad){
					// The ad is displayed only once the fetch reports completion, not right after
					// fetch().
					interstitial.display();
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bWinGame:
			Intent sGame = new Intent("android.intent.action.FIGHTALIEN");
			sGame.putExtra("level", level);
			startActivity(sGame);
			overridePendingTransition(R.anim.fourfadein,R.anim.fourfadeout);
			// Finish so that Back from the next fight skips this screen.
			this.finish();
			
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPaused = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
	}
}
