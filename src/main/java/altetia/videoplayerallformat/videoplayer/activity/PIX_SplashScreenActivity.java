/*
 * Shows a full-screen splash with a spinner, asks for storage read and write access, and
 * initialises the ad SDKs on every launch. Once access is granted, either already in onCreate or
 * later in onRequestPermissionsResult, init posts a JSON app-info request through Volley. A "200"
 * status, any other status, a JSON parsing error and a network error all lead to init2. init2
 * loads ad data and interstitials, waits four seconds and leaves for StartActivity through a
 * queued ad callback. The queue field links getID to onDestroy, which stops any pending request.
 */
package altetia.videoplayerallformat.videoplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONException;
import org.json.JSONObject;

import altetia.videoplayerallformat.videoplayer.ClickListener;
import altetia.videoplayerallformat.videoplayer.R;
import altetia.videoplayerallformat.videoplayer.adsworld.ADHelper;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClass;
import altetia.videoplayerallformat.videoplayer.adsworld.AllAdCommonClassEveryClick;

// Splash Screen Activity
public class PIX_SplashScreenActivity extends BaseActivity implements ClickListener {
    public static AdLoader adLoader;
    public static AdLoader.Builder builder;
    /**
     * Default endpoint, used only when no "backend.url" system property is set (see the request in
     * getID).
     */
    private static final String URL_SERVER = "https://api.backend.example/CommonAPI/api/appData/";
    ProgressBar indeterminateBar;
    /**
     * Stays null until getID runs, so it is still null when storage access was never granted;
     * onDestroy checks for that.
     */
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the splash layout is shown without the status bar from its
        // first frame.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sax_activity_splash_screen);
        indeterminateBar =  findViewById(R.id.indeterminateBar);
        indeterminateBar.setVisibility(View.VISIBLE);
        // Runtime permission dialogs exist only from API 23; on older releases the manifest grants
        // apply and no request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(PIX_SplashScreenActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(PIX_SplashScreenActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The dialog is asynchronous, so onCreate keeps going; request code 1 is the case
                // handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(PIX_SplashScreenActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }
        // Runs whatever the permission outcome, so the SDKs are initialised before init2 loads any
        // interstitial.
        Appnext.init(this);
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        // When access was already granted, init starts here; otherwise it starts only from the
        // permission callback.
        int hasWriteStoragePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED){
            init();
        }
    }
    private void getID() {
        // Body sent:
        // {"name":"getAppInfo","param":{"app_name":"altetia","app_version":1,"package_name":"com.example.videoapp.altetia"}}.
        JSONObject sendobj = new JSONObject();
        JSONObject paramsobj = new JSONObject();
        try {
            sendobj.put("name", "getAppInfo");
            paramsobj.put("app_name", "altetia");
            paramsobj.put("app_version", 1);
            paramsobj.put("package_name", "com.example.videoapp.altetia");
            sendobj.put("param", paramsobj);
            Log.e("TAG", "DATA to sendobjec " + sendobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley delivers both the success and the error lambda on the main thread, so init2 and
        // the views it touches run there.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, System.getProperty("backend.url", URL_SERVER), sendobj, response -> {
            try {
                Log.e("TAG", "REsposne string splash "+ response);
                // A missing "status" key makes getString throw, which is caught below and still
                // calls init2; lowercasing does not change "200".
                if ("200".equals(response.getString("status").toLowerCase())){
                    // The raw response is stored and then reloaded, so ADHelper holds the new
                    // configuration before init2 reads it again.
                    ADHelper.saveData(this, response.toString());
                    ADHelper.getData(this);
                    init2();
                }else {
                    init2();
                }
            } catch (JSONException e) {
                init2();
            }
        }, error ->
        {
            init2();
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // The first argument is the initial timeout in milliseconds; the timeout, retries and
        // backoff are Volley's defaults, so a backend that never answers still ends in init2().
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every call; onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        queue.add(jsonObjectRequest);
    }
    /**
     * The only entry point used by both onCreate and the permission result, so the request is sent
     * from one place.
     */
    public void init(){
        getID();
    }
    /**
     * Both interstitials are loaded with the application context, ready for init2 to show one
     * after its wait.
     */
    public void LoadDefaultAds() {
        AllAdCommonClassEveryClick.load_Admob_Interstial(getApplicationContext());
        AllAdCommonClass.load_Admob_Interstial(getApplicationContext());
    }
    /**
     * Loads ADHelper data and both interstitials, waits 4000 ms off the UI thread, then, unless the
     * splash was closed meanwhile, shows a queued ad. Its callback hides the progress bar, opens
     * StartActivity and finishes the splash.
     */
    public void init2(){
        ADHelper.getData(this);
        LoadDefaultAds();
        // The sleep runs off the main thread so the spinner keeps animating, and runOnUiThread
        // then brings the ad and navigation back to the main thread.
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(4000);
                    PIX_SplashScreenActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // The user left the splash during the wait: nothing more to do.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            AllAdCommonClassEveryClick.AdShowActivityQue(PIX_SplashScreenActivity.this,
                                    new AllAdCommonClassEveryClick.MyListener() {
                                        @Override
                                        public void callback() {
                                            indeterminateBar.setVisibility(View.GONE);
                                            Intent intent = new Intent(PIX_SplashScreenActivity.this, StartActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupt skips the UI step, so no ad is shown and StartActivity is not
                    // opened.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first result is checked; it belongs to READ_EXTERNAL_STORAGE, the first
                // entry of the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                } else {
                    // A refusal shows a toast and closes the splash without sending the request.
                    Toast.makeText(this,"Please Allow Permission",Toast.LENGTH_SHORT).show();finish();
                }
            }
        }
    }
    @Override
    public void callback() {
        // ClickListener callback that only shows a short toast; nothing in this activity calls it.
        Toast.makeText(this,"Clicke",Toast.LENGTH_SHORT).show();
    }
}
