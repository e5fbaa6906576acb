/*
 * Keeps the application instance in a static field, set in onCreate before the ad setup runs;
 * asset reads through getContext work only after that.
 */
package ixtevik.hkaj.comg;

import android.app.Application;
import android.content.Context;

import ixtevik.hkaj.comg.ad.AdSdkInitializer;

public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AdSdkInitializer.initAds(null);
    }
}
