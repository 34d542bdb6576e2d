/*
 * Shows a full-screen splash image and opens MainActivity after three seconds or at the first
 * touch, whichever comes first. The timerStarted flag keeps at most one delayed launch pending
 * across onStart and onResume. onPause cancels it, so a return to the screen starts a full new
 * wait.
 */
package ch.belvivo.mobilemenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity {
	private static final int SPLASH_TIME = 3000;
	private Handler splashHandler = new Handler();
	/**
	 * onStart and onResume both run when the screen appears, and the flag lets only the first of
	 * them post the task.
	 */
	private boolean timerStarted = false;
	private Runnable skipTimeTask = new Runnable(){
		public void run(){
			launchApp();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSplash();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart(){
		super.onStart();
		AppData.init(this);
		if(!timerStarted){
			timerStarted = true;
			splashHandler.postDelayed(skipTimeTask, SPLASH_TIME);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override 
	public void onPause(){
		super.onPause();
		// Clearing the flag here lets the next onStart or onResume post a fresh 3000 ms delay.
		if(timerStarted){
			splashHandler.removeCallbacks(skipTimeTask);
			timerStarted = false;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume(){
		super.onResume();
		if(!timerStarted){
			timerStarted = true;
			splashHandler.postDelayed(skipTimeTask, SPLASH_TIME);
		}
	}	
	
	private void initSplash(){
		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mainLayout.setKeepScreenOn(true);
		
		RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		ImageView backgroundLogo = new ImageView(this);
		backgroundLogo.setAdjustViewBounds(true);
		backgroundLogo.setImageResource(R.drawable.splash);
		backgroundLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mainLayout.addView(backgroundLogo, backgroundParams);	
		
		setContentView(mainLayout);
	}
	
	public boolean onTouchEvent(MotionEvent event){
		// Removing the pending task keeps the timer from calling launchApp a second time after
		// this touch has already launched. Every event returns true, so all touches are consumed.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(timerStarted){
				splashHandler.removeCallbacks(skipTimeTask);
			}
			launchApp();
		}
		return true;
	}
	
	private void launchApp(){
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		startActivity(intent);
		finish();
		// Called after finish so the splash's closing transition is also suppressed, matching the
		// NO_ANIMATION flag on the opening side.
		overridePendingTransition(0, 0);
	}
	
}
