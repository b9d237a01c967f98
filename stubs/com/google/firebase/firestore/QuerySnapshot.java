// Stand-in for Cloud Firestore (not served by Maven Central): serves the documents of the local
// JSON file named by system property stubs.firestore.file ({collection: {documentId: {field: value}}}).
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * Only iteration here; no getDocuments, size or isEmpty.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot>
{
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents)
    {
        this.documents = documents;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator()
    {
        return documents.iterator();
    }
}
