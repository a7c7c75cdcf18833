// Stand-in for the FaceTec SDK's ID scan status (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

public enum JalvoLiaIDScanStatus { SUCCESS, USER_CANCELLED }
