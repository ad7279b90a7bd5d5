/*
 * Runs one boxing fight as a full-screen landscape activity: onCreate loads the level, bitmaps,
 * sounds and font, then starts run() on its own thread. Each frame, run() updates the fight and
 * draws it into a fixed 1280x720 frame buffer that is scaled onto the SurfaceView. Touches arrive
 * on the UI thread through onTouch, which stores only the first pointer; run() reads it through
 * getTouchInputs and getTouchPoint and scales it into frame-buffer units. Both fighters have power
 * values that climb toward pMax, and boolean flags plus uptimeMillis timestamps step the punch,
 * combo and knockout animations frame by frame. When fini stops the loop, run() waits 750 ms and
 * starts a game-over or win screen with a level number, while onPause and onResume block and wake
 * the loop through mPauseLock.
 */
package com.lormedex.fightthealien;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class FightAlien extends Activity implements Runnable,
		View.OnTouchListener
{
	/**
	 * Virtual screen size: all positions, hit tests and bitmaps work in these units, and the frame
	 * buffer has this size.
	 */
	static final int cWid = 1280, cHei = 720;
	static final Rect dRect = new Rect(0, 0, cWid, cHei);
	int cWidth, cHeight;
	
	Matrix rotMatrix;
	Random rand = new Random();
	Rect dst;
	Rect powerMeter;
	
	/**
	 * Shifts for drawing the fist and arm bitmaps relative to the alien or touch position; xAdjust
	 * also sets the left edge of your power bar.
	 */
	static final int xAdjust = 10,yAdjust = 35;
	/**
	 * Offsets from the alien's top-left corner (xx, yy): the head hit centre is (xx + aHeadx, yy +
	 * aHeady) and the belly centre is (xx + aHeadx, yy + aBellyy).
	 */
	static final int aHeadx = 172, aHeady = 110, aFisty = 39, aFistxl = 122, aFistxr =61, aBellyy =228;
	/**
	 * Both the bottom edge of the power bars and the knockout value: a fighter whose power reaches
	 * exactly pMax is down.
	 */
	static final int pMax = 551;
	
	int delay = 0;
	
	
	/**
	 * Milliseconds the alien stands on screen before it throws its punch; init lowers it as the
	 * level rises.
	 */
	int alienPause = 900;
	public int level = 1;
	
	/**
	 * Hit radius in pixels around the head centre; once the alien is down it is reused as the fall
	 * counter and rotation angle.
	 */
	int targetF = 50; //"Fist" means head!!
	/**
	 * Hit radius around the belly centre, smaller than the head's.
	 */
	int targetB = 33; //"Belly"
	
	//No Touch
	boolean drawIt = false, punchYou = false,punchYouCombo = false, punchAlien = false;
	boolean justMissed = false, punchAlienBelly = false, punchAlienFace = false;
	boolean youPunchLeft = true, punchMissed = false, combo = false, combo3 = false, alienKO = false;
	boolean doneBusiness = false, alienFart = false, alienToast = false, warp8 = false;
	 
	//QuickMusic
	MediaPlayer mPlayer;
	
	//Touch Screen
	long justPunchedAlien,justPunchedS;
	/**
	 * Touch position in view pixels, copied from getTouchPoint; xx/yy are the alien's top-left,
	 * xxx/yyy the scaled touch or arm position, and kox/koy the same for the finishing punch.
	 */
	Point p;
	int xx, yy, xxx, yyy, kox, koy;
	
	public boolean finished = false;
	
	// SurfaceView and Canvas to Draw on
	SurfaceView p_view = null;
	Canvas p_canvas = null, canvas;
	/**
	 * Every frame is drawn into this fixed 1280x720 bitmap through canvas, then scaled onto the
	 * surface canvas p_canvas.
	 */
	Bitmap frameBuffer = Bitmap.createBitmap(cWid, cHei, Bitmap.Config.RGB_565), altered;
	
	// Java Thread object to run our game loop
	Thread p_thread = null;
	
	// Setting for game pausing
	Object mPauseLock = new Object();
	
	// booleans for thread loop
	boolean p_running = false;
	/**
	 * Guarded by mPauseLock; while it is true the game loop waits at the end of its frame.
	 */
	boolean p_paused = false;
	
	Paint p_paintFont = new Paint(); //Font Paint
	
	// our touch points
	Point p_touchPoints[];
	/**
	 * Written by onTouch on the UI thread and read by the game thread: 1 while a finger is down, 0
	 * after it lifts.
	 */
	int p_numPoints = 0;
	
	// frame rate control
	long p_preferredFrameRate = 50; // default to 50 frames-per-second
	/**
	 * At 50 fps each frame is given 1000 / 50 = 20 ms.
	 */
	long p_sleepTime = 1000 / p_preferredFrameRate;

	// playing or not
	boolean p_gameOver = false;
	
	// stats
	int p_level = 1;
	
	int p_centerTitle = 600;
	

	/**
	 * Bitmaps keyed by number, filled by LoadImageFiles; alienFrame, sideMissed and yourPunches
	 * hold these keys.
	 */
	SparseArray<Bitmap> bitmapArray;
	/**
	 * Sample IDs returned by SoundPool.load, keyed 0 to 10.
	 */
	SparseIntArray soundPoolArray;

	Paint paint = new Paint();
	
	/**
	 * Top edge of your power bar: it starts at 150, rises with each alien hit and is clamped at
	 * pMax, which ends the game.
	 */
	int yourPower = 150;
	int alienPower = 150;
	/**
	 * Stage markers, so that each extra combo blow adds power and plays its sound only once rather
	 * than on every frame it is drawn.
	 */
	int alienComboSound = 0, alienCombo3Sound;
	int alienJabs = 0;
	int yourPunches = 0;
	/**
	 * Alien hits in a row: above 2 the alien throws a second blow, at 5 a third; your face hit
	 * lowers it by 2 and a belly hit clears it.
	 */
	int alienPunches = 0;
	int alienFrame = 1;
	int youCombo = 0;

	SoundPool soundPool = null;
	
	/**
	 * Order matters: init creates soundPool, bitmapArray and the frame-buffer canvas that load
	 * then fills, and both finish before the game thread starts reading them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keep screen on
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //landscape
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// The bell plays once at the start; the player is released in onDestroy.
		mPlayer = MediaPlayer.create(this,R.raw.bellsound);
		mPlayer.start();
		
		// custom init method
		init();
		
		// Use a SurfaceView from the Android SDK
		// this class has a surface ready for drawing
		p_view = new SurfaceView(this);
		setContentView(p_view);
		p_view.setOnTouchListener(this);

		p_touchPoints = new Point[2]; // room for two touch-points
		for (int n = 0; n < 2; n++)
		{
			p_touchPoints[n] = new Point(0, 0);
		}

		// get our own font
		Typeface arnold = Typeface.createFromAsset(getAssets(),
				"arnold.ttf");
		p_paintFont.setTypeface(arnold);
		p_paintFont.setColor(Color.YELLOW);
		p_paintFont.setTextSize(48);

		load();
		
		// Run the thread
		p_running = true;
		p_thread = new Thread(this);
		p_thread.start();



	}

	/**
	 * Runs on p_thread until fini clears p_running; each pass updates the fight unless the alien
	 * is down, draws the frame, sleeps to the target frame time, then waits while paused.
	 */
	@Override
	public void run()
	{
		// main game thread
		int frameCount = 0;
		long startTime = SystemClock.uptimeMillis();
		long stime;
		long timeDiff;
		long updatePeriod;

		while (p_running) // main game loop
		{
			// get current time
			stime = SystemClock.uptimeMillis();

			// update FPS
			frameCount++;
			// The touch count is reset here, once per second. onTouch sets it on every event and
			// clears it when the finger lifts, so a held touch stays readable until this reset or
			// the next event.
			if (startTime + 1000 < SystemClock.uptimeMillis())
			{
				frameCount = 0;
				startTime = SystemClock.uptimeMillis();
				
				// clear touch points
				p_numPoints = 0;
			}
		
			//Punch Alien Stuff
			
			if (!alienKO){
	
				// About a 1-in-50 chance each frame (roughly once a second at 50 fps) to show the
				// alien at a random spot: x from 10 to 975, y from 240 to 359, with a random
				// standing frame from 1 to 4.
				if (rand.nextInt(50) == 10 && !drawIt && !punchAlien)
				{
					//Draw Alien //Sets coordinates
					drawIt = true;
					drawItTime = SystemClock.uptimeMillis();
					xx = (rand.nextInt(966) + 10);
					yy = 359-(rand.nextInt(120));
					alienFrame = rand.nextInt(4)+1;
				}
			
				//CheckTouch for Punch (Physics)
				if ( !punchAlien && !punchYou && justPunchedAlien + 200 < SystemClock.uptimeMillis()) //punch delay if punch
				{
					if (getTouchInputs() > 0) // punched dude
					{
						justPunchedAlien = SystemClock.uptimeMillis();
					
						p = getTouchPoint(0);
						// Scales view pixels into 1280x720 units; on a 1920x1080 view tTouchX is
						// 0.667, so a touch at x 960 becomes 640.
						xxx = (int) (p.x * tTouchX);
						yyy = (int) (p.y * tTouchY);
						int xpy, ypy, zpy;
						
						//Is Alien Drawn and Punched?
						if (drawIt)
						{
							//Punched Alien in the Head?
							xpy = (xx + aHeadx - xxx) * (xx + aHeadx - xxx);
							ypy = (yy + aHeady - yyy) * (yy + aHeady - yyy);
							// Distance from the touch to the head centre. With the alien at (100,
							// 300) the head centre is (272, 410); a touch at (300, 430) gives
							// sqrt(784 + 400) = 34, which is under 50, so the punch lands.
							zpy = (int) Math.sqrt(xpy + ypy);
							if (xx + aHeadx > xxx)
								youPunchLeft = true;
							else
								youPunchLeft = false;
							if (zpy < targetF)
							{
								punchAlienFace = true;
								punchAlien = true;
								punchAlienTime = SystemClock.uptimeMillis();
								// Face frames 5 to 7, or 8 to 10 when the touch was left of the
								// head.
								alienFrame = rand.nextInt(3) + 5;
								if (youPunchLeft)
									alienFrame = rand.nextInt(3) + 8;
								playSound(3);
								youCombo++;
								missedDelay = 100;
								comboDelay = 0;
								
								// The alien's power is raised too, so its bar shrinks as the value
								// nears pMax.
								alienPower += 10;
								alienPunches -= 2;
								if (alienPunches < 0) alienPunches = 0;
							}
							
							//Punched Alien in the Belly?
							ypy = (yy + aBellyy - yyy)
									* (yy + aBellyy - yyy);
							// The belly test reuses the head's horizontal term, so both centres
							// share the same x, and one touch can pass both tests.
							zpy = (int) Math.sqrt(xpy + ypy);
							if (zpy < targetB)
							{
								punchAlienBelly = true;
								alienFart = true;
								punchAlien = true;
								punchAlienTime = SystemClock.uptimeMillis();
								alienFrame = rand.nextInt(2) + 12;
								playSound(1);
								youCombo += 2;
								missedDelay = 100;
								comboDelay = 32;
								
								alienPower += 20;
								alienPunches = 0;
							}
							
							//Did Punch Miss?
							if (!punchAlien){
								// Reached when neither test hit; the missed arm is then shown for
								// 80 ms.
								punchMissed = true;
								playSound(5);
								combo = true;
								punchTime = SystemClock.uptimeMillis();
								// The cooldown after a miss is 200 + missedDelay: 300 ms after the
								// first miss and 400 ms after the second, back to 300 once a hit
								// resets missedDelay to 100.
								justPunchedAlien = SystemClock.uptimeMillis() + missedDelay;
								if (youPunchLeft)
									sideMissed = 14; //Arm Missed Left
								else
									sideMissed = 15; //Arm Missed Right
								missedDelay += 100;
							}
						}
					
						//Offset the arm position for the arm that punched
						if (youPunchLeft)
							xxx = xxx - xAdjust - 112;
						else
							xxx = xxx- 56 - 5;
					
					}
					
				}
				
				//Knockout punch after the belly combo
				if (punchAlienBelly && doneBusiness && justPunchedS + 150 < SystemClock.uptimeMillis())	{
					
					// The finishing punch: allowed only after a belly hit whose automatic
					// follow-up has run (doneBusiness) and 150 ms after the last finishing punch,
					// and it must land within the head radius.
					if (getTouchInputs() > 0) // punched dude
					{
										
						p = getTouchPoint(0);
						kox = (int) (p.x * tTouchX);
						koy = (int) (p.y * tTouchY);
						
						//CheckHeadHit
						int xpy = (xx + aHeadx - kox) * (xx + aHeadx - kox);
						int ypy = (yy + aHeady - koy) * (yy + aHeady - koy);
						int zpy = (int) Math.sqrt(xpy + ypy);
						if (zpy < targetF)
						{
							punchAlienFace = false;
							punchAlienBelly = false;
							punchAlien = true;
							drawItTime = SystemClock.uptimeMillis();
							punchTime = SystemClock.uptimeMillis();
							playSound(3);
							playSound(4);
							playSound(8);
							youCombo = 66;
							alienToast = true;
							// Adds 310, plus 100 above level 7, or with 3-in-4 odds on levels 2 to
							// 7. From 220 (start 150, belly +20, follow-up +50) level 1 reaches
							// 530, below pMax; the alienToast sequence still forces the knockout
							// when it ends.
							alienPower += 310;
							if (level > 7) alienPower += 100;
							else if(level != 1){	
								if ( rand.nextInt(4) < 3) alienPower += 100;
							}
							justPunchedS = SystemClock.uptimeMillis();
							
							if (xx + aHeadx > kox) {
								youPunchLeft = true;
								kox = kox - xAdjust - 112;
							}
							else {
								youPunchLeft = false;
								kox = kox- 56 - 5;
							}
								
							// Above pMax the alien shows frame 11 at once; the drawing code clamps
							// the value back to pMax within 200 ms.
							if (alienPower > pMax){
								alienFrame = 11;
							}
							else {
								alienFrame = rand.nextInt(3) + 5;
								if (youPunchLeft)
								alienFrame = rand.nextInt(3) + 8;
							}
							
						}
						
					}
				}
			
				//Check if Alien is KO'd
				if ( alienPower == pMax)
				{
					// The test needs exact equality, so values past pMax count only after a clamp
					// sets them to pMax. This sets up the fall: targetF becomes the angle counter,
					// comboDelay the spin direction (+1 or -1), alienPunches the pivot's x offset
					// into the bitmap, and yourPunches the key of the floored bitmap.
					playSound(2);
					alienKO = true;
					delay = 1;
					yyy = yy;
					xxx = xx;
					combo = false;
					targetF = 1;
					if (youCombo != 6) targetB = 1;
					delay = 0;
					
					if (!youPunchLeft){
						alienPunches = 204;
						yourPunches = 18;
						comboDelay = 1;
					}
					else {
						alienPunches = 110;
						yourPunches = 19;
						comboDelay = -1;
					}
				} 
				
				//Check if you're KO'd
				if ( yourPower == pMax)
				{
					// Your power hit pMax: this marks the loss and stops the loop, and the rest of
					// this frame is still drawn and posted.
					setGameOver(true);
					playSound(6);
					fini(); //end game
					playSound(9);
					
				}
			
			} //IF NOT KO'D CHECK

			// do drawing here...
			if (p_view.getHolder().getSurface().isValid())
			{
				// Lock the canvas for exclusive drawing/editing
				// operations (this must always be done before
				// drawing to the canvas!)
				p_canvas = p_view.getHolder().lockCanvas();

				//Clear bitmap
				canvas.drawBitmap(bitmapArray.get(0), 0, 0, paint);
				
				//youPowerBar
				canvas.drawRect(xAdjust, yourPower, xAdjust+30, pMax, paint);
				// Each bar runs from its power value down to pMax, so at the starting 150 it is
				// 401 px tall, and it disappears at 551.
				canvas.drawRect(1240, alienPower, 1240+30, pMax, paint);
				
				//Alien Punch Stuff
if (!alienKO){				

				// With the alien on screen and not mid-punch, it stands for alienPause ms, cocks
				// for 130 ms, then punches, unless you hit it first.
				if (drawIt && !punchYou) //Draw Alien and Fight
				{
					if ((drawItTime + alienPause <= SystemClock
							.uptimeMillis() ) && !punchAlien)
					{
						
						if ( youCombo < 4)
						{
							//Moving Draw Animation
							if ((drawItTime + alienPause + 130) > SystemClock
									.uptimeMillis())	if (!punchAlien) {
										
								// Swaps a standing frame for a cocked one: 1 and 3 become 21, 2
								// and 4 become 20; later frames keep their value.
								if ( alienFrame < 5) alienFrame = alienFrame%2+20;
								
								canvas.drawBitmap(bitmapArray.get(alienFrame), xx, yy, paint);
								}
								else
								{
									drawIt = false;
									punchAlienFace = false;
									punchAlienBelly = false;
								}
////  Alien Punched You ///////////
							else if (!punchYou) //punch dude
							{
								// The alien lands a punch: punchTime starts the hit animation
								// below, and the streak count decides how many blows follow.
								drawIt = false;
								punchYou = true;
								alienPunches++;
								punchTime = SystemClock.uptimeMillis();
								playSound(3);
								if (alienPunches > 2) {
									combo = true;
									if (alienPunches > 5) alienPunches = 5;
								}
								if (alienPunches == 5)
								{
									combo3 = true;
									alienCombo3Sound = 1;
								}
							}
						}
					}
					else
					{
						//Draw Alien
						canvas.drawBitmap(bitmapArray
								.get(alienFrame), xx, yy, paint); // Draw Alien
						
					}
				}
				if (punchYou)//redfistleft/right fist, arm
				{
					// Hit animation stages, in ms since punchTime: 0–50 your combo is broken;
					// 50–200 first fist; 200–350 alien drawn raised; 350–600 second fist if combo;
					// 600–800 raised again and 800–1100 third fist if combo3; then it ends.
					if (punchTime + 50 > SystemClock
							.uptimeMillis())
					{
						doneBusiness = false;
						// Being hit cuts your combo to at most 1.
						if (youCombo > 1) youCombo = 1; else youCombo=0;
						
					}
					else if (punchTime + 200 > SystemClock
							.uptimeMillis())
					{
						canvas.drawBitmap(bitmapArray.get(17),
								xx - xAdjust, yy - yAdjust, paint); // Draw Fist
						// Power is added once per blow, not once per frame, as the markers advance
						// 0, 1, 2.
						if (alienComboSound == 0)
						{
							alienComboSound++;
							yourPower += 5;
							if (yourPower > pMax) yourPower = pMax;
						}
					}
					else if (punchTime + 350 > SystemClock
							.uptimeMillis())
						canvas.drawBitmap(bitmapArray
								.get(alienFrame), xx, yy
								- yAdjust, paint); // Alien Struggle
					else if (combo && punchTime + 600 > SystemClock
							.uptimeMillis())
					{
						canvas.drawBitmap(bitmapArray.get(16),
								xx - xAdjust, yy - yAdjust, paint); // Draw Fist
						if (alienComboSound == 1)
						{
							playSound(3);
							alienComboSound++;
							yourPower += 20;
							if (yourPower > pMax) yourPower = pMax;
						}
							
					} 
					
					else if (combo3 && punchTime + 800 > SystemClock
							.uptimeMillis())
						canvas.drawBitmap(bitmapArray
								.get(alienFrame), xx, yy
								- yAdjust, paint); // Alien Struggle
					else if (combo3 && punchTime + 1100 > SystemClock
							.uptimeMillis())
					{
						canvas.drawBitmap(bitmapArray.get(17),
								xx - xAdjust, yy - yAdjust, paint); // Draw Fist
						if (alienCombo3Sound == 1)
						{
							playSound(3);
							alienCombo3Sound++;
							yourPower += 30;
							if (yourPower > pMax) yourPower = pMax;
						}
					}
					else
					{
						// Animation over: the combo flags and markers are cleared so the next
						// alien punch starts at stage 0.
						punchYou = false;
						alienJabs++;
						if (combo) combo = false;
						if (combo3) combo3 = false;
						if (yourPower > pMax) yourPower = pMax;
						alienComboSound = 0;
					}
					
				}
				
				
				// Your arm after a hit is shown for 100 ms. Then, with a combo above 3, one
				// automatic extra punch comes from the other arm; otherwise the alien leaves after
				// 300 + comboDelay ms.
				if (punchAlien  && !alienToast) //Draw Your Arm
				{
					if (punchAlienTime + 100 > SystemClock
							.uptimeMillis())
					{						
						if (youPunchLeft)
							canvas.drawBitmap(bitmapArray.get(14), xxx, yyy, paint);
						else
							canvas.drawBitmap(bitmapArray.get(15), xxx, yyy, paint);
						
						// Keeps overshooting power at pMax so the knockout equality test can fire.
						if ((punchAlienTime+50 <SystemClock.uptimeMillis()) && (alienPower > pMax)) {
							alienPower = pMax;
							youPunchLeft = !youPunchLeft;
						}
						
					} 
					else if ((punchAlienTime + 200 < SystemClock.uptimeMillis()) && (youCombo > 3))
					{
						// The automatic follow-up moves the arm 111 px to the other side, switches
						// arms, and drops youCombo to 3 so it happens only once. It also restarts
						// punchAlienTime so the arm is shown again, and doneBusiness unlocks the
						// finishing punch.
						doneBusiness = true;
						if (youPunchLeft) {
							xxx = xxx + 111;
							
						}
						else {
							xxx = xxx - 111;
						}
						youPunchLeft = !youPunchLeft;
						youCombo = 3;
						alienPower += 50;
						if (alienFart) 
						{
							playSound(8);
							playSound(1);
							alienFart = false;
						}
						else playSound(3);
						
						// Face follow-ups pick a new face frame for the new arm side; belly
						// follow-ups swap frames 12 and 13 and start 25 ms later.
						if (alienPower > 1000) alienPower = pMax;
						else if (punchAlienFace)
						{
							alienFrame = rand.nextInt(3) + 5;
							if (youPunchLeft)
								alienFrame = rand.nextInt(3) + 8;
							punchAlienTime = SystemClock.uptimeMillis();
							drawItTime = punchAlienTime;
						}
						else
						{
							if (alienFrame == 12)
								alienFrame = 13;
							else
								alienFrame = 12;
							punchAlienTime = SystemClock.uptimeMillis() + 25;
							drawItTime = punchAlienTime;
						}

					}
					else if (punchAlienTime + 300 + comboDelay < SystemClock.uptimeMillis())
					{
						// Ends the exchange; after a belly hit, comboDelay of 32 keeps the alien
						// up 32 ms longer.
						drawIt = false;
						punchAlien = false;
						punchAlienBelly = false;
						punchAlienFace = false;
					}
				}

				
				
				// Finishing-punch sequence in ms since justPunchedS, with sideMissed as a stage
				// marker (99, 88, 77) so each step runs once. 0–980 the arm is shown; 980–1200 the
				// arm switches side; 1200–1440 the alien shows frame 11 and the level-1 warp flag
				// is set; after that power is forced to pMax, triggering the knockout on the next
				// frame.
				if (alienToast)//your arm
				{
					if (justPunchedS + 980 > SystemClock.uptimeMillis()) {
						sideMissed = 99;
						if (youPunchLeft) {
							canvas.drawBitmap(bitmapArray.get(14), kox, koy, paint);							
						}
						else  {
							canvas.drawBitmap(bitmapArray.get(15), kox, koy, paint);
						}
						
						if ((justPunchedS+200 >SystemClock.uptimeMillis()) && (alienPower > pMax)) {
							alienPower = pMax;
							youPunchLeft = !youPunchLeft;
						}
						
						
					} else if (justPunchedS+1200>SystemClock.uptimeMillis()){
						if (sideMissed == 99){
							youPunchLeft = !youPunchLeft;
							sideMissed = 88;
							playSound(8);
							
							if (youPunchLeft) {
								kox = kox - 111;							
							}
							else {
								kox = kox + 111;
							}
						}
						
					} else if (justPunchedS+1440>SystemClock.uptimeMillis()){
						if (sideMissed == 88) {
							playSound(1);
							playSound(3);
							alienFrame = 11;
							sideMissed = 77;
							if (level == 1) warp8 = true;
						}
						if (youPunchLeft) {
							canvas.drawBitmap(bitmapArray.get(14), kox, koy, paint);
						}
						else { 
							canvas.drawBitmap(bitmapArray.get(15), kox, koy, paint);
						}
					}
					else {
						alienPower = pMax; 
						youPunchLeft = !youPunchLeft;
					}
					
				}
				
				// The missed arm is shown for 80 ms after punchTime, using the bitmap key chosen
				// on the miss.
				if (punchMissed)
				{
					if (punchTime + 80 > SystemClock
							.uptimeMillis())
						canvas.drawBitmap(bitmapArray.get(sideMissed), xxx, yyy, paint);
					else
						punchMissed = false;
				}
			
				// First frame only: the real surface size gives the touch scale factors and dst,
				// and p_level is primed to level + 1.
				if(!setScreen)
				{
					cWidth = p_canvas.getWidth();
					cHeight = p_canvas.getHeight();
					dst = new Rect(0, 0, cWidth, cHeight);
					tTouchX = ((double) cWid / (double) cWidth);
					tTouchY = ((double) cHei / (double) cHeight);
					int tempx = cWidth/2 - 45;
					setLevel(level);
					centerTitle(tempx);
					setScreen = true;
				} 

			} //End IF Alien KO	
			
			
			else {

				// The alien is down: targetF counts frames and serves as the fall angle.
				targetF++; 
				
				if (combo==false){
					rotMatrix.reset();
					rotMatrix.preTranslate(-alienPunches,-352);
					
					// The fall speeds up: +1 per frame below 20, +2 up to 40, +3 up to 60, then
					// +11. Any value above 82 is clamped to 85, so 85 is always reached, which
					// ends the fall.
					if (targetF >= 20) {
						if (targetF < 40) targetF++;
						else {
							if (targetF < 60) targetF+=2;
							else {
								targetF+=10;
								if (targetF > 82) targetF = 85;
							}
						}
					}
	
					
					// Rotates about the point (xx + alienPunches, yy + 352) on screen: that point
					// is moved to the origin, turned by targetF degrees in comboDelay's direction,
					// then moved back.
					rotMatrix.postRotate(targetF*comboDelay);
					rotMatrix.postTranslate(xx + alienPunches + comboDelay*delay, yy + 352);
					  altered = Bitmap.createBitmap(bitmapArray.get(alienFrame));
					  
					 if (targetF == 85) {
						 playSound(10);
						 combo = true;
					 }
					  
					  canvas.drawBitmap(altered, rotMatrix, paint);
				}
				else {
				
					// After the fall, the floored bitmap is drawn with the last matrix while
					// targetF climbs by 1 a frame from 85; at 120, 35 frames later (0.7 s at 50
					// fps), the fight is won.
					canvas.drawBitmap(bitmapArray.get(yourPunches), rotMatrix, paint);
					
					if (targetF == 120)
					{
						setLevel(level);
						
						if (warp8) { //only set on level 1
							
							p_level = 8;
							playSound(11);
							// Drawn into the last frame before the loop ends, so it stays on
							// screen during the 750 ms wait.
							canvas.drawText("Warp To Fight #8 Activated",340,125, p_paintFont);
						}
						
						
						//Trigger Next Fight
						fini();
						
					}
					
				}
				
			} //Alien KO
			
			//Combo Icon Stuff
			if (youCombo > 2) canvas.drawBitmap(bitmapArray.get(22),10,10, paint);
			   
			//Draw Level And Title
			canvas.drawText("Fight #"+level,550,50, p_paintFont);
			
			// put bitmap on screen
			
			p_canvas.drawBitmap(frameBuffer, null, dst, paint);

			// Unlock the canvas, send the drawing to the SurfaceView!
			p_view.getHolder().unlockCanvasAndPost(p_canvas);

			// control the FPS
			timeDiff = SystemClock.uptimeMillis() - stime;
			// Sleeps only for what is left of the frame's time; a frame that took longer than 20
			// ms is not made up.
			updatePeriod = p_sleepTime - timeDiff;
			if (updatePeriod > 0)
			{
				try
				{
					Thread.sleep(updatePeriod);
				}
				catch (InterruptedException e)
				{
					// do nothing
				}
			}

			// Lets handle our onPause() stuff here
			synchronized (mPauseLock)
			{
				// The loop blocks here between frames until onResume or onDestroy clears p_paused
				// and notifies.
				while (p_paused)
				{
					try
					{
						mPauseLock.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}

			}
		}
		
		
		//Startup New Activity
		
		try
		{
			// Holds the last frame on screen before leaving.
			TimeUnit.MILLISECONDS.sleep(750);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// The screen was left before the fight ended: start no next screen.
		if (isDestroyed()) return;
		
		if (p_gameOver)
		{
			// On a loss the extra is level - 1, since setLevel adds one: losing fight 5 sends 4.
			setLevel(level-2);
			Intent loseIntent = new Intent(
			"android.intent.action.GAMEOVER");
			loseIntent.putExtra("level", p_level);
			loseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(loseIntent);
			finish();
			
		}
		else
		{
		// On a win the extra is level + 1 from setLevel, or 8 when the level-1 warp fired.
		Intent winIntent = new Intent(
		"android.intent.action.WINSCREEN");
		winIntent.putExtra("level", p_level);
		winIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(winIntent);
		finish();
		
		}
		
	}
	
	/**
	 * Start times from uptimeMillis for the alien's hit animation, the alien's stay on screen and
	 * your arm; sideMissed holds the missed-arm bitmap key and doubles as a stage marker.
	 */
	long punchTime, drawItTime, punchAlienTime;
	int sideMissed;
	
	boolean setScreen = false;

	@Override
	public void onResume()
	{
		super.onResume();

		// Now we unpause the thread by issuing a notifyAll()
		synchronized (mPauseLock)
		{
			p_paused = false;
			mPauseLock.notifyAll();
		}

	}

	/**
	 * The loop notices at its next end of frame and waits.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		synchronized (mPauseLock)
		{
			p_paused = true;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Stop the game loop, waking it if it is paused, and free the music and sounds.
		synchronized (mPauseLock)
		{
			fini();
			p_paused = false;
			mPauseLock.notifyAll();
		}
		// Once out of its wait, the loop thread sees isDestroyed after its 750 ms sleep and starts
		// no screen.
		mPlayer.release();
		soundPool.release();
	}

	/**
	 * Runs on the UI thread for every touch event: ACTION_UP sets the count to 0 and any other
	 * event sets it to 1. The raw view coordinates of pointer 0 are stored under the p_touchPoints
	 * lock, so getTouchPoint never reads half an update.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// only the first pointer is tracked
		p_numPoints = event.getPointerCount();
		if (p_numPoints > 1) p_numPoints = 1;
		if (event.getActionMasked() == MotionEvent.ACTION_UP) p_numPoints = 0;
		synchronized (p_touchPoints)
		{
			p_touchPoints[0].x = (int) event.getX(0);
			p_touchPoints[0].y = (int) event.getY(0);
		}
			
		return true;
	}

	/**
	 * Logs the message and ends the whole process with exit code 0.
	 */
	public void fatalError(String msg)
	{
		Log.e("Fatal Error", msg);
		System.exit(0); // shutdown this app
	}

	// get the Android SurfaceView object
	public SurfaceView getView()
	{
		return p_view;
	}

	// get the Android canvas
	public Canvas getCanvas()
	{
		return p_canvas;
	}

	// set the frame rate for this game
	public void setFrameRate(int rate)
	{
		// A rate of 0 throws ArithmeticException from the integer division; a rate above 1000
		// gives a sleep time of 0.
		p_preferredFrameRate = rate;
		p_sleepTime = 1000 / p_preferredFrameRate;
	}

	// how many touch screen points are active right now?
	public int getTouchInputs()
	{
		// Returns 0 or 1, as set by onTouch and by the once-a-second reset in run.
		return p_numPoints;
	}

	// get a single touch point (always the first one)
	public Point getTouchPoint(int index)
	{
		// Always returns slot 0, whatever the index, as a copy that the UI thread can't change
		// halfway through.
		if (index > p_numPoints)
			index = p_numPoints;
		synchronized (p_touchPoints)
		{
			return new Point(p_touchPoints[0]);
		}
	}

	// stop the game loop
	public void fini()
	{
		// Only clears the flag; run() finishes its current frame before it leaves the loop.
		p_running = false;
	} 
	
	public void setLevel(int level)
	{
			// Stores the level for the next screen plus one: setLevel(3) gives 3 + 1 = 4.
			p_level = level + 1;
		
	}
	public void setGameOver(boolean boo)
	{
			p_gameOver = boo;
	}
	
	public void centerTitle(int cTitle)
	{
		p_centerTitle = cTitle;
	}
	/**
	 * Scale from view pixels to frame-buffer units, set on the first frame; it is 1.0 until then.
	 */
	double tTouchX = 1.0;
	double tTouchY = 1.0;	
	/**
	 * missedDelay grows by 100 per miss; comboDelay extends how long the alien stays after your
	 * hit and, once the alien is down, sets its spin direction.
	 */
	int missedDelay = 100;
	int comboDelay = 0;

	/**
	 * Sets up the sound pool, bitmap map, frame-buffer canvas and rotation matrix, and reads the
	 * fight number from the starting Intent, using 1 if it is absent.
	 */
	public void init()
	{
		// At most 3 sounds play at the same time.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundPoolArray = new SparseIntArray();
		bitmapArray = new SparseArray<Bitmap>();
		canvas = new Canvas(frameBuffer);
		level = getIntent().getIntExtra("level", 1); //Starts at Level 1
		paint.setColor(Color.YELLOW);
		rotMatrix = new Matrix();
		
		//Sets alienPause by Level
		switch (level) {
		// The alien waits less at higher levels: 900 ms at fight 1, 765 at fight 3, and 220 from
		// fight 26 on and for any value not listed, such as 0.
		case 1: alienPause = 900; break;
		case 2: alienPause = 825; break;
		case 3: alienPause = 765; break;
		case 4: alienPause = 715; break;
		case 5: alienPause = 675; break;
		case 6: alienPause = 635; break;
		case 7: alienPause = 595; break;
		case 8: alienPause = 555; break;
		case 9: alienPause = 515; break;
		case 10: alienPause = 475; break;
		case 11: alienPause = 435; break;
		case 12: alienPause = 400; break;
		case 13: alienPause = 385; break;
		case 14: alienPause = 370; break;
		case 15: alienPause = 355; break;
		case 16: alienPause = 340; break;
		case 17: alienPause = 325; break;
		case 18: alienPause = 310; break;
		case 19: alienPause = 295; break;
		case 20: alienPause = 280; break;
		case 21: alienPause = 270; break;
		case 22: alienPause = 260; break;
		case 23: alienPause = 250; break;
		case 24: alienPause = 240; break;
		case 25: alienPause = 230; break;
		default: alienPause = 220;
		}
	}
	
	/**
	 * Needs init to have created bitmapArray and soundPool first.
	 */
	public void load()
	{
		LoadImageFiles();
		LoadSoundFiles();
	}
	
	
	
	/**
	 * Passes the number straight to SoundPool.play as the sample ID, at 0.3 volume on both sides,
	 * priority 0, no loop, normal rate.
	 */
	private void playSound(int soundId) 
	{
		
		soundPool.play(soundId, 0.3f, 0.3f, 0, 0, 1.0f);
	}
	
	/**
	 * The keys are how the game code picks images: 0 background, 1–4 standing, 5–11 face hits,
	 * 12–13 belly hits, 14–15 arms, 16–17 fists, 18–19 floored, 20–21 cocked, 22 combo icon.
	 */
	private void LoadImageFiles()
	{
		SetupBitmapArray(0, "boxingring2.jpg");
		SetupBitmapArray(1, "alienfighter1.png"); // alienface
		SetupBitmapArray(2, "alienfighter2.png");
		SetupBitmapArray(3, "alienfighter3.png");
		SetupBitmapArray(4, "alienfighter4.png");
		SetupBitmapArray(5, "alienpunched1.png"); //facehit
		SetupBitmapArray(6, "alienpunched2.png");
		SetupBitmapArray(7, "alienpunched3.png");
		SetupBitmapArray(8, "alienpunched5.png");
		SetupBitmapArray(9, "alienpunched6.png");
		SetupBitmapArray(10, "alienpunched7.png");
		SetupBitmapArray(11, "alienpunched9.png");
		SetupBitmapArray(12, "alienstomachp1.png");//bellyhit
		SetupBitmapArray(13, "alienstomachp2.png");
		SetupBitmapArray(14, "armleft.png");
		SetupBitmapArray(15, "armright.png");
		SetupBitmapArray(16, "redfistright.png");
		SetupBitmapArray(17, "redfistleft.png");
		SetupBitmapArray(18, "aliendown1.png");
		SetupBitmapArray(19, "aliendown2.png");
		SetupBitmapArray(20, "aliencocked1.png");
		SetupBitmapArray(21, "aliencocked2.png");
		
		//icons
		SetupBitmapArray(22, "comboicon.png");
	}
	
	/**
	 * SoundPool loads samples in the background; the returned IDs go into soundPoolArray.
	 */
	private void LoadSoundFiles() {
		soundPoolArray.put(0, soundPool.load(this, R.raw.gutpunchsound, 1));
		soundPoolArray.put(1, soundPool.load(this, R.raw.cheersound, 1));
		soundPoolArray.put(2, soundPool.load(this, R.raw.punch, 1));
		soundPoolArray.put(3, soundPool.load(this, R.raw.owsound, 1));		
		soundPoolArray.put(4, soundPool.load(this, R.raw.whiffsound, 1));
		soundPoolArray.put(5, soundPool.load(this, R.raw.losersound2, 1));
		soundPoolArray.put(6, soundPool.load(this, R.raw.bellsound, 1));
		soundPoolArray.put(7, soundPool.load(this, R.raw.fartblast, 1));
		soundPoolArray.put(8, soundPool.load(this, R.raw.laughsound, 1));
		soundPoolArray.put(9, soundPool.load(this, R.raw.bodyslam, 1));
		soundPoolArray.put(10, soundPool.load(this, R.raw.splashsound, 1));
	}
	
    /**
     * Decodes an asset into a 16-bit RGB_565 bitmap stored under the given key; if opening or
     * reading fails with IOException, the key is left empty.
     */
    private void SetupBitmapArray(int key, String filename)
    {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            
            try
            {
                    InputStream istream = getAssets().open(filename);
                    Bitmap bitmap = BitmapFactory.decodeStream(istream, null, options);
                    
                    bitmapArray.put(key, bitmap);
                    istream.close();
            }
            catch (IOException e) { }
    }
	
	
	
}
