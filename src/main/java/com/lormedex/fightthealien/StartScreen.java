/*
 * Shows a full-screen menu whose two buttons share one click handler that switches on the view ID.
 * Start opens the game activity through its action string with level 1, then closes the menu,
 * while info opens the info activity and leaves the menu underneath.
 */
package com.lormedex.fightthealien;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class StartScreen extends Activity implements View.OnClickListener {
	Button startButton;
	Button infoButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start);
        
        startButton = (Button)findViewById(R.id.bStartGame);
        infoButton = (Button)findViewById(R.id.bGameInfo);
        
        startButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.bStartGame:
    		// start game #1
    		Intent startGame = new Intent("android.intent.action.FIGHTALIEN");
    		startGame.putExtra("level", 1);
    		startActivity(startGame);
    		// Called right after startActivity so the fade applies to this launch.
    		overridePendingTransition(R.anim.twofadein,R.anim.twofadeout);
    		// Finishing removes the menu from the back stack, so Back from the game does not
    		// return here.
    		this.finish();

    		break;
    		
    	case R.id.bGameInfo:
    		// launch game info activity
    		Intent infoGame = new Intent("android.intent.action.GAMEINFO");
    		startActivity(infoGame);
    		break;
    	}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
}
