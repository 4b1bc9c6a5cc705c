/*
 * Plays one of six sound clips with a shake animation when its image is tapped, shows or hides a
 * side menu, records the microphone to a timestamped file in AudioFolder on external storage,
 * opens the recordings list, and shares the latest take. onCreate wires every clickable view to
 * the single onClick, which dispatches on the view id. myAudioRecorder is non-null only while a
 * take is running, and both the record toggle and onDestroy rely on that. curr keeps the start
 * time of the last take so the share action can rebuild its file name.
 */
package com.talmeria.real.rabab.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.io.File;
import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener{
	ToggleButton recordToggle;
	RelativeLayout item,layout;
	SoundPool sp;
	Boolean menuShown = false;
	/**
	 * Sample IDs returned by SoundPool.load in onCreate, one per note image; onClick passes them
	 * to play.
	 */
	int beep,beep2,beep3,beep4,beep5, beep6 = 0;
	float vol,pitch;
	int streamid,soundid = 0;
	Animation ani;
	ImageView menu,one,two,three,four,five,six,share_rabab,play_record;
	String outputFile = null;
	/**
	 * Non-null exactly while recording; released and set back to null when a take stops or fails
	 * to start.
	 */
	MediaRecorder myAudioRecorder;
	SharedPreferences mPref;
	
	private PublisherInterstitialAd interstitialAd; 
	/**
	 * Milliseconds at which the latest take started; it names the file, so curr = 12345 gives
	 * audio12345.mp3.
	 */
	long curr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main);
		
		// The ad is requested before the views are wired; its listener shows it as soon as it
		// loads.
		InitAdmobInterstitial();
		
		streamid = 0;
		soundid = 0;
		// direc is a field declared further down, which a method body may use.
		direc = Environment.getExternalStorageDirectory().toString()+ "/AudioFolder/";
		
		File output_File = new File(direc);
		// The toast shows only on a run where the folder did not exist yet.
		if(!output_File.exists()){
			
			output_File.mkdir();
			Toast.makeText(getApplicationContext(), "successfully created", 1000).show();
		}

		// One animation object is shared by all six note images.
		ani=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
		
        recordToggle= (ToggleButton)this.findViewById(R.id.togglepiano);
        menu = (ImageView)this.findViewById(R.id.images);
        item = (RelativeLayout) this.findViewById(R.id.RightMenuOptions); 
        one = (ImageView)this.findViewById(R.id.imageView1);
        two = (ImageView)this.findViewById(R.id.imageView2);
        three = (ImageView)this.findViewById(R.id.imageView3);
        four = (ImageView)this.findViewById(R.id.imageView4);
        five = (ImageView)this.findViewById(R.id.imageView5);
        six = (ImageView)this.findViewById(R.id.imageView6);
		share_rabab = (ImageView)this.findViewById(R.id.sharerabab);
		play_record = (ImageView)this.findViewById(R.id.playsoound);
		
    
        recordToggle.setOnClickListener(this);
        menu.setOnClickListener(this);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
		share_rabab.setOnClickListener(this);
		play_record.setOnClickListener(this);
		// sound
				sp= new SoundPool(6, AudioManager.STREAM_MUSIC,0);
				beep = sp.load(this, R.raw.c_0,1);
				beep2 = sp.load(this, R.raw.c_1,1);
				beep3 = sp.load(this, R.raw.c_2,1);
				beep4 = sp.load(this, R.raw.c_3,1);
				beep5 = sp.load(this, R.raw.c_4,1);
				beep6 = sp.load(this, R.raw.c_5,1);
				
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.images:
			// Each tap shows or hides the side menu.
			if(menuShown==false){
				// The menu is made visible before the slide-in starts so the animation is drawn,
				// and bringToFront keeps it above the note images.
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.right_animation_in);
				item.setVisibility(View.VISIBLE);
			    item.startAnimation(anim);
			    item.bringToFront();
			    menuShown=true;
			}
			else{
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.right_animation_out);
				  
				item.setVisibility(View.GONE);
			    item.startAnimation(anim);
			    menuShown=false;
			}
			break;
			
			case R.id.imageView1:
			one.setAnimation(ani);
			one.startAnimation(ani);
			  // Full left and right volume, priority 1, no loop, normal playback rate; the other
			  // five notes use the same arguments.
			  sp.play(beep, 1, 1, 1, 0, 1);
			
			break;
case R.id.imageView2:
                     two.setAnimation(ani);
					 two.startAnimation(ani);
					 sp.play(beep2, 1, 1, 1, 0, 1);
			
			break;
			
			case R.id.imageView3:
			three.setAnimation(ani);
			three.startAnimation(ani);
			sp.play(beep3, 1, 1, 1, 0, 1);
			break;
			
case R.id.imageView4:
			four.setAnimation(ani);
			four.startAnimation(ani);
			sp.play(beep4, 1, 1, 1, 0, 1);
			
			break;
			
case R.id.imageView5:
			five.setAnimation(ani);
			five.startAnimation(ani);
			sp.play(beep5, 1, 1, 1, 0, 1);
			
			break;
			
case R.id.imageView6:
			six.setAnimation(ani);
			six.startAnimation(ani);
			sp.play(beep6, 1, 1, 1, 0, 1);
			
			break;
			
		case R.id.togglepiano:
			// isChecked already holds the state after this tap, so checked means the user wants to
			// start.
			if(recordToggle.isChecked()) {
				// Guards against opening a second recorder while one is running.
				if(myAudioRecorder == null){
					
					curr = System.currentTimeMillis();
					
					outputFile = Environment.getExternalStorageDirectory().toString()+"/AudioFolder/audio"+curr+".mp3";
				
					myAudioRecorder = new MediaRecorder();
					// MediaRecorder needs source, then format, then encoder, then output file, all
					// before prepare.
					myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
					myAudioRecorder.setOutputFile(outputFile);
					
					// If prepare or start throws, the recorder is released and dropped and the toggle
					// goes back off, so the next tap tries again.
					try {
						myAudioRecorder.prepare();
						myAudioRecorder.start();
						Toast.makeText(getApplicationContext(),"Recording started", Toast.LENGTH_LONG).show();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						myAudioRecorder.release();
						myAudioRecorder = null;
						recordToggle.setChecked(false);
					} catch (IOException e) {
						e.printStackTrace();
						myAudioRecorder.release();
						myAudioRecorder = null;
						recordToggle.setChecked(false);
					}
				}
			}
				else 
					if(myAudioRecorder!=null)
					{
						myAudioRecorder.stop();
					    myAudioRecorder.release();
					    myAudioRecorder = null;
							    
					    Toast.makeText(getApplicationContext(),"Audio recorded successfully",Toast.LENGTH_LONG).show();
					}
			break;
			
		case R.id.playsoound:
			// Opens the screen that lists saved recordings.
			Intent it = new Intent(this,Rabablist.class);
			startActivity(it);
			
			break;
			
		case R.id.sharerabab:
			// Rebuilt from curr, so it names the most recent take started in this session.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AudioFolder/" + "audio" + curr + ".mp3";
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("audio/*");
			// The file URI goes in EXTRA_STREAM and the chooser lets the user pick the receiving
			// app.
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"+ path));
			startActivity(Intent.createChooser(share, "Share Sound File"));
			break;
			
		}
	}
	
	@Override
	protected void onDestroy() {
		// A take still running is stopped and saved, and the microphone and sound pool are freed.
		if(myAudioRecorder!=null){
			myAudioRecorder.stop();
			myAudioRecorder.release();
			myAudioRecorder = null;
		}
		// Frees the loaded samples; the pool is not usable afterwards.
		sp.release();
		super.onDestroy();
	}
	
	@Override
    public void onBackPressed()
    {
         super.onBackPressed();  
     }
	
	/**
	 * Folder path for recordings, filled in onCreate.
	 */
	String direc= null;
	
	
	/**
	 * Creates and requests an interstitial; the listener shows it the moment it loads, with no
	 * user action, and the isLoaded check skips showing if it is not ready.
	 */
	public void InitAdmobInterstitial() {
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}
}
