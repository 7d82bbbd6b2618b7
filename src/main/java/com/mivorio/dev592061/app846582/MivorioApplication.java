package com.mivorio.dev592061.app846582;

import android.app.Application;

/**
 * The app's Application; parts without a context of their own reach it through getInstance().
 */
public class MivorioApplication extends Application
{
    /**
     * Null until Application.onCreate has run.
     */
    private static MivorioApplication instance;

    public static MivorioApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
