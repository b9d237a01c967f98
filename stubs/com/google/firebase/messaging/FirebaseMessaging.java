// Stand-in for Firebase Cloud Messaging (not served by Maven Central): topic subscriptions are
// kept in a local set and logged; the returned Tasks complete on the main looper.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging
{
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging()
    {
    }

    public static FirebaseMessaging getInstance()
    {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic)
    {
        // Any topic name is accepted; the real SDK rejects names outside its allowed pattern.
        topics.add(topic);
        Log.i(TAG, "subscribeToTopic: " + topic + " topics=" + topics);
        return done();
    }

    public Task<Void> unsubscribeFromTopic(String topic)
    {
        topics.remove(topic);
        Log.i(TAG, "unsubscribeFromTopic: " + topic + " topics=" + topics);
        return done();
    }

    private static Task<Void> done()
    {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
