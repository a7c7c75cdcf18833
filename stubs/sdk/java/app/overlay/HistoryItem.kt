// Stands in for the scanned-item history entry of Scandit's barcode SDK (decompiled into app.overlay, where
// CardData holds one); nothing reads its members.
package app.overlay

class HistoryItem
