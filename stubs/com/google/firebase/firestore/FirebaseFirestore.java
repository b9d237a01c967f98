// Stand-in for Cloud Firestore (not served by Maven Central): serves the documents of the local
// JSON file named by system property stubs.firestore.file ({collection: {documentId: {field: value}}}).
package com.google.firebase.firestore;

public class FirebaseFirestore
{
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private FirebaseFirestore()
    {
    }

    public static FirebaseFirestore getInstance()
    {
        return instance;
    }

    /**
     * Unlike the real one, accepts any path.
     */
    public CollectionReference collection(String collectionPath)
    {
        return new CollectionReference(collectionPath);
    }
}
