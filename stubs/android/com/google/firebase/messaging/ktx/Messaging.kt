// Stand-in for the unserved library firebase-messaging-ktx: only the member the app calls (Firebase.messaging).
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

/** The default FirebaseMessaging instance, as firebase-messaging-ktx offers it. */
val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.getInstance()
