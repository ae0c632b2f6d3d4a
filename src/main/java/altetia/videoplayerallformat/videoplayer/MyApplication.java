/*
 * Creates the AppOpenManager once per process, when the application starts, and keeps a reference
 * to it.
 */
package altetia.videoplayerallformat.videoplayer;

import android.app.Application;

/**
 * The app's Application: creates the app-open ad manager.
 */
public class MyApplication extends Application {
    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
