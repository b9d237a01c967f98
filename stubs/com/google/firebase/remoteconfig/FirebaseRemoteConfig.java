// Stand-in for Firebase Remote Config (not served by Maven Central): defaults come from the app's
// XML resource; the server is the local JSON object file named by system property
// stubs.remoteconfig.file (no property or file: the fetch fails and the defaults hold).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig
{
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig()
    {
    }

    public static FirebaseRemoteConfig getInstance()
    {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
    {
        // Settings are ignored, so each fetchAndActivate rereads the file, unlike Remote Config,
        // which serves cached values within the minimum fetch interval.
        return complete(null, null);
    }

    /** Reads the <defaultsMap><entry><key/><value/></entry>... resource of the app. */
    public Task<Void> setDefaultsAsync(int resourceId)
    {
        try
        {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = app.getResources().getXml(resourceId);
            String key = null;
            String value = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
            {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key"))
                    key = parser.nextText();
                else if (event == XmlPullParser.START_TAG && parser.getName().equals("value"))
                    value = parser.nextText();
                else if (event == XmlPullParser.END_TAG && parser.getName().equals("entry"))
                {
                    defaults.put(key, value);
                    key = null;
                    value = null;
                }
            }
            parser.close();
            return complete(null, null);
        }
        catch (Exception e)
        {
            return complete(null, e);
        }
    }

    /** Succeeds with true when the fetched values differ from those active before. */
    public Task<Boolean> fetchAndActivate()
    {
        try
        {
            String file = System.getProperty("stubs.remoteconfig.file");
            if (file == null)
                throw new IllegalStateException("stubs.remoteconfig.file is not set");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
            boolean changed = !fetched.equals(active);
            active.clear();
            active.putAll(fetched);
            return complete(changed, null);
        }
        catch (Exception e)
        {
            return complete(null, e);
        }
    }

    public String getString(String key)
    {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key)
    {
        String value = getString(key);
        // Only true in any letter case and 1 count as true, while Remote Config also takes forms
        // such as t, yes, y and on.
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    private static <T> Task<T> complete(T result, Exception error)
    {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null)
                source.setResult(result);
            else
                source.setException(error);
        });
        return source.getTask();
    }
}
