// Stand-in for firebase-common-ktx, which is not served: the Firebase entry object that the ktx extensions hang on.
package com.google.firebase.ktx

/** Receiver of the Firebase ktx extension properties. */
object Firebase
