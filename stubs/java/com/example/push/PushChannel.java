// Stand-in for the app's push service (not available here): a channel that the Tuya stand-in and
// tests send messages into; the subscriber (the app's PushHelper) receives each one on the main
// thread, with whether the user tapped its notification.
package com.example.push;

import android.os.Handler;
import android.os.Looper;

public final class PushChannel {
    public interface Listener {
        void onMessage(String json, boolean clicked);
    }

    private static Listener listener;

    private PushChannel() {
    }

    public static synchronized void subscribe(Listener subscriber) {
        listener = subscriber;
    }

    /** Delivers a message; false when nobody has subscribed yet (the message is dropped). */
    public static synchronized boolean send(String json, boolean clicked) {
        final Listener target = listener;
        if (target == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onMessage(json, clicked));
        return true;
    }
}
