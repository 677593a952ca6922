/*
 * Drives a volume screen keyed to "vol-youtube": it loops a bundled sound and loads a banner ad.
 * onCreate binds the seek bar, level label and save button and gives the bar and the button the
 * same controller, built with this activity. onStart and onResume start the sound, onPause pauses
 * it and onDestroy stops and releases it. Each one then calls checkPreference, so the saved level
 * is applied to the stream, the bar and the label.
 */
package ve.com.levihurtado.volumensocial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import controladores.controlVistaYoutube;

public class vistaYoutube extends Activity {
	public	AudioManager audioManager;
	public SeekBar controlVolumen;
	public	TextView lbl_level;
	public  Button btn_guardar_configuracion;
	private controlVistaYoutube control;
	MediaPlayer mediaPlayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vista_youtube);
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // While this activity has focus, the volume keys act on the music stream that this screen
        // reads and sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

         mediaPlayer = MediaPlayer.create(this, R.raw.time);   
         mediaPlayer.setLooping(true); 
         mediaPlayer.setVolume(100,100);
         mediaPlayer.setLooping(true);
        
        
        controlVolumen=findViewById(R.id.controlVolumen);
        // The bar maximum is the music stream's top step, so bar position and stream level are
        // one-to-one; checkPreference replaces the initial position.
        controlVolumen.setMax(audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		controlVolumen.setProgress(audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		
		lbl_level=findViewById(R.id.lbl_level);
		
		// The controller is constructed with this activity and then attached as both the seek bar
		// listener and the button's click listener.
		control=new controlVistaYoutube(this);
		controlVolumen.setOnSeekBarChangeListener(control);
		    
		btn_guardar_configuracion=findViewById(R.id.btn_guardar_configuraion);
		btn_guardar_configuracion.setOnClickListener(control);
		
		
		
        AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Start loading the ad in the background.
	    mAdView.loadAd(adRequest);
	    
	}

	

	@Override
	protected void onStart() 
	{
		super.onStart();
		mediaPlayer.start();
		checkPreference();
	}

	 
	protected void onDestroy()
	{
	  super.onDestroy();
	  mediaPlayer.stop();
	  mediaPlayer.release();
	  checkPreference();
	  
	}



	protected void onPause() 
	{
	  super.onPause(); 
	  mediaPlayer.pause();
	  checkPreference();

	}
  
 
	protected void onResume()
	{
	  super.onResume();
	  mediaPlayer.start();
	  checkPreference();

	}

	



	



	/**
	 * Falls back to the stream maximum when "vol-youtube" is absent or empty, and otherwise parses
	 * the stored text. A non-integer value throws NumberFormatException. With a maximum of 15, a
	 * stored "10" sets stream 10, bar 10 and label "10 / 15".
	 */
	private void checkPreference() 
	{
		SharedPreferences preferencias=getSharedPreferences("volumen",MODE_PRIVATE);
		
		if(preferencias.getString("vol-youtube","").equals(""))
		{
			// Passing 0 as flags applies the level silently, with no system volume panel.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
			lbl_level.setText(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)+" / "+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			controlVolumen.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		}
		else
		{
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,Integer.parseInt(preferencias.getString("vol-youtube","")), 0);
			lbl_level.setText(Integer.parseInt(preferencias.getString("vol-youtube",""))+" / "+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			controlVolumen.setProgress(Integer.parseInt(preferencias.getString("vol-youtube","")));
		}
		
	}

}
