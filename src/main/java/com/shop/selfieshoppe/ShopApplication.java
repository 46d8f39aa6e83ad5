package com.shop.selfieshoppe;

import android.app.Application;

import com.lanvemex.sendotpandroid.library.internal.SendOTP;

/**
 * The app's Application, named in the manifest: it initialises the OTP library before any screen
 * asks SendOTP.getInstance().
 */
public class ShopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SendOTP.initializeApp(this);
    }
}
