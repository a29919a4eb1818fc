/*
 * Keeps the Application object in a static field once onCreate runs, for app-wide access.
 */
package com.selnonor.baidu;

import android.app.Application;

public class LocationApplication extends Application
{
    public static LocationApplication instance = null;

    @Override
    public void onCreate()
    {
        super.onCreate();

        instance = this;
    }

}
