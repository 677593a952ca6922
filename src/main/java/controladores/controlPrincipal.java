/*
 * Routes taps from the main screen's four buttons to their settings screens. One instance serves
 * every button, and onClick starts the activity whose button id matches the tapped view.
 */
package controladores;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import ve.com.levihurtado.volumensocial.MainActivity;
import ve.com.levihurtado.volumensocial.R;
import ve.com.levihurtado.volumensocial.vistaFacebook;
import ve.com.levihurtado.volumensocial.vistaInstagram;
import ve.com.levihurtado.volumensocial.vistaTwitter;
import ve.com.levihurtado.volumensocial.vistaYoutube;

public class controlPrincipal implements OnClickListener {
    
    /**
     * The host activity, used both as the Intent's source context and to call startActivity.
     */
    private MainActivity vista;
   
    
    public controlPrincipal(MainActivity v){
        vista = v;
    }
    
    @Override
    public void onClick(View v) {
        
        // The id checks are separate ifs, but each button has its own id, so one tap starts at
        // most one activity; any other view id does nothing.
        if(v.getId() == R.id.btn_facebook) {
            Intent i = new Intent(vista, vistaFacebook.class);
            vista.startActivity(i);
        } 

        if(v.getId() == R.id.btn_youtube) {
            Intent i = new Intent(vista, vistaYoutube.class);
            vista.startActivity(i);
        }         
        
        if(v.getId() == R.id.btn_instagram) {
            Intent i = new Intent(vista, vistaInstagram.class);
            vista.startActivity(i);
        }      
        
        
        if(v.getId() == R.id.btn_twitter) {
            Intent i = new Intent(vista, vistaTwitter.class);
            vista.startActivity(i);
        } 
        
    }

}
