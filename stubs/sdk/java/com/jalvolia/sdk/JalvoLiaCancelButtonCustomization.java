// Stand-in for the FaceTec SDK's cancel button settings (renamed com.jalvolia.sdk), which is not served.
package com.jalvolia.sdk;

import android.graphics.Rect;

public final class JalvoLiaCancelButtonCustomization {
    /** Where the cancel button sits; CUSTOM uses the rectangle given to setCustomLocation. */
    public enum ButtonLocation { TOP_LEFT, TOP_RIGHT, DISABLED, CUSTOM }

    public int customImage;
    private ButtonLocation location = ButtonLocation.TOP_LEFT;
    private Rect customLocation;

    public void setLocation(ButtonLocation value) {
        location = value;
    }

    public void setCustomLocation(Rect value) {
        customLocation = value;
    }
}
