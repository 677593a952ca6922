/*
 * Entry screen. It shows four buttons that open the per-app volume screens and loads a banner ad.
 * On each creation it also sends a custom broadcast by action name. All four buttons share one
 * controlPrincipal, which tells them apart by view id.
 */
package ve.com.levihurtado.volumensocial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import controladores.controlPrincipal;

public class MainActivity extends Activity {
    
    public Button btnFacebook;
    public Button btnYoutube;
    public Button btnInstagram;
    public Button btnTwitter;
    /**
     * Opened on the same "volumen" preferences file that the settings screens and the check
     * receiver use.
     */
    public SharedPreferences volFace;
    
    private controlPrincipal control;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);     
        
        volFace = getSharedPreferences("volumen", Context.MODE_PRIVATE);
        
        iniciarControles();
        initialize();
        
        // The layout must contain an AdView with id adView, or loadAd fails.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    

    @Override
    public void onResume(){
        super.onResume();

    }
    
    private void iniciarControles(){
        // A single listener instance serves all four buttons; it keeps a reference to this
        // activity so it can start the next screen.
        control = new controlPrincipal(this);
        btnFacebook = findViewById(R.id.btn_facebook);
        btnYoutube = findViewById(R.id.btn_youtube);
        btnInstagram = findViewById(R.id.btn_instagram); 
        btnTwitter = findViewById(R.id.btn_twitter);
        btnFacebook.setOnClickListener(control);
        btnYoutube.setOnClickListener(control);
        btnInstagram.setOnClickListener(control);
        btnTwitter.setOnClickListener(control);
    }
    
    private void initialize(){
        // Sent with only an action and no target class, so which receivers run depends on which
        // ones declare that action. It is sent on every onCreate.
        getBaseContext().getApplicationContext().sendBroadcast(new Intent("StartupReceiver_Manual_Start"));
    }
}
