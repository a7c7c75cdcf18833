// Stands in for the Scandit Data Capture SDK's Barcode (barcode module, not served): the public wrapper of a
// recognized native barcode that app/barcode/LazySessionHolder.kt builds for each one.
package barcodedata

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcode

class Barcode(val impl: NativeBarcode)
