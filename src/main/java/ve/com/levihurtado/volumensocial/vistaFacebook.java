/*
 * Settings screen for the level saved under "vol-facebook". It loops a bundled sound so the user
 * can hear the chosen music volume, wires the seek bar and save button to controlVistaFacebook,
 * and shows a banner ad. On every start, resume, pause and destroy, checkPreference sets the
 * stream, bar and label to the saved level, or to the maximum.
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

import controladores.controlVistaFacebook;

public class vistaFacebook extends Activity {
    
    /**
     * Public so the controller can read and set the music stream through it; it is assigned in
     * onCreate before the controller is built.
     */
    public AudioManager audioManager;

    public SeekBar controlVolumen;
    public TextView lbl_level;
    public Button btn_guardar_configuracion;
    
    private controlVistaFacebook control;
    MediaPlayer mediaPlayer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vista_facebook);
        
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Makes the hardware volume keys on this screen adjust the music stream, the same one the
        // bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        mediaPlayer = MediaPlayer.create(this, R.raw.time);
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(100,100);
        mediaPlayer.setLooping(true);

        controlVolumen = findViewById(R.id.controlVolumen);
        // The bar's range runs from 0 to the stream maximum, so each position is one volume step.
        // With a maximum of 15, the bar has 16 positions.
        controlVolumen.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        controlVolumen.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        
        lbl_level = findViewById(R.id.lbl_level);
        
        // Built after audioManager, controlVolumen and lbl_level are assigned, because its
        // constructor reads all three. The seek-bar listener is attached only afterwards, so the
        // constructor's setProgress does not reach onProgressChanged.
        control = new controlVistaFacebook(this);
        
        controlVolumen.setOnSeekBarChangeListener(control);
        btn_guardar_configuracion = findViewById(R.id.btn_guardar_configuraion);
        btn_guardar_configuracion.setOnClickListener(control);
        
        
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
        mediaPlayer.start();
        checkPreference();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy(); 
        mediaPlayer.stop();
        mediaPlayer.release();
        // This still works after release, because checkPreference touches only the audio manager
        // and the views, not the player.
        checkPreference();
    }   
    
    @Override
    protected void onPause() {
        super.onPause();   
        mediaPlayer.pause();
        checkPreference();
    }  
    
    @Override
    protected void onResume() {
        super.onResume(); 
        mediaPlayer.start();
        checkPreference();
    }

    
    /**
     * Unlike the controller's loader, this also sets the stream when a level is saved. A stored
     * "7" with a maximum of 15 gives volume 7 and the label "7 / 15". With the listener attached
     * by now, setProgress can make onProgressChanged set the same volume again.
     */
    private void checkPreference(){  
        SharedPreferences preferencias = getSharedPreferences("volumen",Context.MODE_PRIVATE);

        if (preferencias.getString("vol-facebook", "").equals("")){
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            lbl_level.setText(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) +" / "+ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            controlVolumen.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }else{
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(preferencias.getString("vol-facebook", "")), 0);  
            lbl_level.setText(Integer.parseInt(preferencias.getString("vol-facebook", "")) +" / "+ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            controlVolumen.setProgress(Integer.parseInt(preferencias.getString("vol-facebook", "")));
        }
    }  
}
