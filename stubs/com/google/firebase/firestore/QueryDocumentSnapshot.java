// Stand-in for Cloud Firestore (not served by Maven Central): serves the documents of the local
// JSON file named by system property stubs.firestore.file ({collection: {documentId: {field: value}}}).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot
{
    private final String id;
    private final Map<String, Object> data;

    QueryDocumentSnapshot(String id, Map<String, Object> data)
    {
        this.id = id;
        this.data = data;
    }

    public String getId()
    {
        return id;
    }

    public Map<String, Object> getData()
    {
        return data;
    }

    /** The field's string value, null when absent. */
    public String getString(String field)
    {
        return (String) data.get(field);
    }
}
