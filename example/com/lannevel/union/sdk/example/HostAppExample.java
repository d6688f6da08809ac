/*
 * Drives HostActivity under Robolectric: setup() takes the Activity through creation, which starts
 * the load, then the paused main looper is idled for a simulated minute so queued ad callbacks
 * run; nothing is asserted.
 */
package com.lannevel.union.sdk.example;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs HostActivity with Robolectric as the host and lets the main looper play the ad out. Not a
 * test: it asserts nothing (run it as the README says).
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    @Test
    public void run() {
        Robolectric.buildActivity(HostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }
}
