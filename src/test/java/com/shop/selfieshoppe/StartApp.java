package com.shop.selfieshoppe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

/**
 * The start command (README, Start): starts the stand-in servers, then the app as the host does
 * (the Application, then the launcher activity Splash), and prints the screen it reaches: its
 * activity and visible texts. Named so that surefire runs it only when asked.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StubServers.start();
        try {
            Intent reached = Screens.next(Robolectric.buildActivity(Splash.class).setup().get());
            if (reached.getComponent() == null) {
                System.out.println("Reached " + reached);
                return;
            }
            Activity screen = Screens.open(reached);
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        } finally {
            StubServers.stop();
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
