// Stand-in for the app's push service (not available here): a channel that the Tuya stand-in and
// tests send messages into. Like a push server it holds messages until the app subscribes; the
// subscriber (the app's PushHelper) receives each one on the main thread, with whether the user
// tapped its notification.
package com.example.push;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class PushChannel {
    public interface Listener {
        void onMessage(String json, boolean clicked);
    }

    private static Listener listener;
    private static final List<Runnable> held = new ArrayList<>();

    private PushChannel() {
    }

    public static synchronized void subscribe(Listener subscriber) {
        listener = subscriber;
        for (Runnable message : held) {
            deliver(message);
        }
        held.clear();
    }

    public static synchronized void send(String json, boolean clicked) {
        Runnable message = () -> listener.onMessage(json, clicked);
        if (listener == null) {
            held.add(message);
        } else {
            deliver(message);
        }
    }

    /** A new app process: nobody subscribed and nothing held (the test host calls it per boot). */
    public static synchronized void reset() {
        listener = null;
        held.clear();
    }

    private static void deliver(Runnable message) {
        new Handler(Looper.getMainLooper()).post(message);
    }
}
