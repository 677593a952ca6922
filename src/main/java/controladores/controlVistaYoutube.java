/*
 * Keeps one settings screen's seek bar, level label and music stream volume in step with the level
 * saved under "vol-youtube" in the "volumen" preferences. The constructor loads the saved level,
 * or falls back to the maximum, dragging the bar changes the live volume, and the save button
 * stores that live volume. The constructor reads the activity's public fields, so audioManager,
 * controlVolumen and lbl_level must be set before it is built.
 */
package controladores;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import ve.com.levihurtado.volumensocial.R;
import ve.com.levihurtado.volumensocial.vistaYoutube;

public class controlVistaYoutube implements OnClickListener, OnSeekBarChangeListener {

    private vistaYoutube vista;
    
    public controlVistaYoutube(vistaYoutube v){
        vista = v;
        
        asignarVolumenBarra();
    }
    
    /**
     * A missing key returns the "" default, so the bar, the stream and the label all go to the
     * stream maximum, for example "15 / 15". With a saved value only the bar and label take it,
     * and the stream is not set in that branch.
     */
    private void asignarVolumenBarra(){
        SharedPreferences preferencias= vista.getSharedPreferences("volumen", Context.MODE_PRIVATE);
        
        if (preferencias.getString("vol-youtube", "").equals("")){
            vista.controlVolumen.setProgress(vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            vista.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            vista.lbl_level.setText(vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) +" / "+ vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }else{
            vista.controlVolumen.setProgress(Integer.parseInt(preferencias.getString("vol-youtube", "")));  
            vista.lbl_level.setText(Integer.parseInt(preferencias.getString("vol-youtube", "")) +" / "+ vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
    }
    
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_guardar_configuraion){ 
            SharedPreferences preferencias= vista.getSharedPreferences("volumen", Context.MODE_PRIVATE); 
            Editor editor = preferencias.edit();
            // Stores the live stream volume, not the bar's progress, as a decimal string; level 7
            // becomes "7", so the later parseInt calls succeed.
            editor.putString("vol-youtube", String.valueOf(vista.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)));
            // commit writes before returning, and the reads below get the new value back from the
            // same preferences object.
            editor.commit();  
            vista.lbl_level.setText(Integer.parseInt(preferencias.getString("vol-youtube", "")) +" / "+ vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            vista.controlVolumen.setProgress(Integer.parseInt(preferencias.getString("vol-youtube", "")));
            vista.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Integer.parseInt(preferencias.getString("vol-youtube", "")), 0); 
            Toast.makeText(vista, "Guardado con éxito!", Toast.LENGTH_SHORT).show();           
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for drags and for programmatic setProgress alike, since fromUser is ignored. Flag 0
        // changes the volume without showing the system volume panel or playing a sound.
        vista.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        vista.lbl_level.setText(progress +" / "+ vista.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
    
}
