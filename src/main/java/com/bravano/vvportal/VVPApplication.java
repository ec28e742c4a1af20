package com.bravano.vvportal;

import android.app.Application;

import com.bravano.vvportal.entity.Member;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: one instance, set in onCreate, that the rest of the app reads statically.
 */
public class VVPApplication extends Application {
    public static VVPApplication instance;

    public AppInfo appInfo = new AppInfo();

    /** Background work of the screens (database writes, requests). */
    public ExecutorService executor = Executors.newCachedThreadPool();

    /** Favourite saves, one at a time. */
    public ExecutorService collectExecutor = Executors.newSingleThreadExecutor();

    /** The signed-in member (see Member: sign-in is not part of this app slice). */
    public Member member = new Member();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
