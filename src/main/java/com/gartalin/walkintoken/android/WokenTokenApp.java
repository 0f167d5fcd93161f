package com.gartalin.walkintoken.android;

import android.app.Application;
import android.content.Context;

import com.gartalin.walkintoken.android.di.component.ApplicationComponent;
import com.gartalin.walkintoken.android.di.component.DaggerApplicationComponent;
import com.gartalin.walkintoken.android.di.module.ApplicationModule;
import com.gartalin.walkintoken.android.di.module.RetrofitModule;
import com.gartalin.walkintoken.android.utils.AppConstants;
import com.gartalin.walkintoken.android.utils.SharedPreferenceUtil;
import com.facebook.FacebookSdk;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Application: holds the application component (built before any ApiService asks for it), the
 * preferences and the socket.io client of the group-challenge leaderboard.
 */
public class WokenTokenApp extends Application {

    private ApplicationComponent applicationComponent;
    private Socket socket;

    /**
     * The cast fails if the application context is of another class.
     */
    public static WokenTokenApp getApplicationInstance(Context context) {
        return (WokenTokenApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are set up before the component is built, so any provider can read them from
        // the start.
        SharedPreferenceUtil.init(this);
        // The Facebook SDK's start-up provider is not merged into this build's manifest, so the
        // SDK is started here, before LoginSignupPresenter asks for the LoginManager.
        FacebookSdk.sdkInitialize(this);
        // Until onCreate has run, getComponent returns null.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .retrofitModule(new RetrofitModule(this))
                .build();
        applicationComponent.inject(this);
    }

    public ApplicationComponent getComponent() {
        return applicationComponent;
    }

    public Socket getSocket() {
        // Created on first call and reused afterwards. IO.socket does not connect.
        if (socket == null) {
            try {
                // A system property, when set, replaces the built-in server URL.
                socket = IO.socket(System.getProperty("wokentoken.socket.url", AppConstants.SOCKET_SERVER_URL));
            } catch (URISyntaxException e) {
                // A malformed URL fails here unchecked. The socket stays null, so the next call
                // tries again.
                throw new RuntimeException(e);
            }
        }
        return socket;
    }
}
