package com.ralvefen.glb;

import android.content.Intent;

import com.ralvefen.glb.activities.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start (README): the stand-in server in-process, then the launcher; prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        App.server();
        // Read after App.server(), so the printed address is the one set up in this run.
        System.out.println("shop server: " + System.getProperty("glb.server"));
        MainActivity_ main = App.start(MainActivity_.class, new Intent());
        // Lets the launcher's start-up work run before the screen is read.
        App.until(() -> true);
        System.out.println("screen: " + String.join(" | ", App.texts(main.findViewById(android.R.id.content))));
    }
}
