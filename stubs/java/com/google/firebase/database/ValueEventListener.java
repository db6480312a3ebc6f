// Stand-in for the Firebase Realtime Database client's ValueEventListener (not served here).
// Called on the main looper.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
