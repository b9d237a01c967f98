// Stand-in for Cloud Firestore (not served by Maven Central): serves the documents of the local
// JSON file named by system property stubs.firestore.file ({collection: {documentId: {field: value}}}).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference
{
    private final String path;

    CollectionReference(String path)
    {
        this.path = path;
    }

    /** The collection's documents in file order; an unknown collection has none. */
    public Task<QuerySnapshot> get()
    {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        Handler main = new Handler(Looper.getMainLooper());
        try
        {
            String file = System.getProperty("stubs.firestore.file");
            // Rereads the file on each call; a missing property, unreadable file or bad JSON fails
            // the task, where Firestore queries its backend.
            if (file == null)
                throw new IllegalStateException("stubs.firestore.file is not set");
            JSONObject collection = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8))
                    .optJSONObject(path);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            for (Iterator<String> ids = collection == null ? null : collection.keys(); ids != null && ids.hasNext(); )
            {
                String id = ids.next();
                JSONObject fields = collection.getJSONObject(id);
                Map<String, Object> data = new LinkedHashMap<>();
                for (Iterator<String> names = fields.keys(); names.hasNext(); )
                {
                    String name = names.next();
                    data.put(name, fields.isNull(name) ? null : fields.get(name));
                }
                documents.add(new QueryDocumentSnapshot(id, data));
            }
            main.post(() -> source.setResult(new QuerySnapshot(documents)));
        }
        catch (Exception e)
        {
            main.post(() -> source.setException(e));
        }
        return source.getTask();
    }
}
