// Stands in for the Scandit Data Capture SDK's NativeGestureListener (core module, not served), which
// app/camera/GestureListenerHolder.kt holds; no members are called.
package com.scandit.datacapture.core.internal.module.ui

abstract class NativeGestureListener
