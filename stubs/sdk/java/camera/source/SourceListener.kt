// Stands in for the Scandit Data Capture SDK's frame source listener (core module, decompiled into camera.source,
// not served) that app/camera/ListenerRegistry.kt keeps; no members are called.
package camera.source

interface SourceListener
