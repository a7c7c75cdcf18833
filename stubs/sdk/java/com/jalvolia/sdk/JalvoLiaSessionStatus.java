// Stand-in for the FaceTec SDK's session status (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

/**
 * Holds only two values, whereas FaceTec's session status has many more.
 */
public enum JalvoLiaSessionStatus { SESSION_COMPLETED_SUCCESSFULLY, USER_CANCELLED }
