// Stand-in for the FaceTec SDK's look settings (renamed com.jalvolia.sdk.JalvoLiaCustomization), which is not served:
// the parts the app themes, each with the public fields app.jalvolia.JalvoLiaCustomizer sets.
package com.jalvolia.sdk;

import android.graphics.Typeface;

/**
 * Holds the look settings of a face and ID scan as nine parts, each created once with this object
 * and kept in a final field, so every getter returns the same instance and fields set on it stay
 * set on this customization. The parts are plain holders of public fields with no checks, so
 * numbers, fonts and flags that are never assigned keep Java's defaults of 0, null and false.
 */
public final class JalvoLiaCustomization {
    private final OverlayCustomization overlay = new OverlayCustomization();
    private final GuidanceCustomization guidance = new GuidanceCustomization();
    private final IdScanCustomization idScan = new IdScanCustomization();
    private final OcrConfirmationCustomization ocrConfirmation = new OcrConfirmationCustomization();
    private final ResultScreenCustomization resultScreen = new ResultScreenCustomization();
    private final FeedbackCustomization feedback = new FeedbackCustomization();
    private final FrameCustomization frame = new FrameCustomization();
    private final OvalCustomization oval = new OvalCustomization();
    private final JalvoLiaCancelButtonCustomization cancelButton = new JalvoLiaCancelButtonCustomization();

    public OverlayCustomization getOverlayCustomization() { return overlay; }
    public GuidanceCustomization getGuidanceCustomization() { return guidance; }
    public IdScanCustomization getIdScanCustomization() { return idScan; }
    public OcrConfirmationCustomization getOcrConfirmationCustomization() { return ocrConfirmation; }
    public ResultScreenCustomization getResultScreenCustomization() { return resultScreen; }
    public FeedbackCustomization getFeedbackCustomization() { return feedback; }
    public FrameCustomization getFrameCustomization() { return frame; }
    public OvalCustomization getOvalCustomization() { return oval; }
    public JalvoLiaCancelButtonCustomization getCancelButtonCustomization() { return cancelButton; }

    /** The overlay part of the look; the fields the app sets. */
    public static final class OverlayCustomization {
        public boolean showBrandingImage;
        public int backgroundColor, brandingImage;
    }

    /** The guidance part of the look; the fields the app sets. */
    public static final class GuidanceCustomization {
        public Typeface buttonFont, headerFont, readyScreenHeaderFont, readyScreenSubtextFont, retryScreenHeaderFont,
                retryScreenSubtextFont, subtextFont;
        public boolean enableRetryScreenSlideshowShuffle;
        public int backgroundColors, buttonBackgroundDisabledColor, buttonBackgroundHighlightColor,
                buttonBackgroundNormalColor, buttonBorderColor, buttonBorderWidth, buttonCornerRadius,
                buttonTextDisabledColor, buttonTextHighlightColor, buttonTextNormalColor,
                cameraPermissionsScreenImage, foregroundColor, readyScreenHeaderTextColor, readyScreenOvalFillColor,
                readyScreenSubtextTextColor, readyScreenTextBackgroundColor, readyScreenTextBackgroundCornerRadius,
                retryScreenHeaderTextColor, retryScreenImageBorderColor, retryScreenImageBorderWidth,
                retryScreenImageCornerRadius, retryScreenOvalStrokeColor, retryScreenSlideshowInterval,
                retryScreenSubtextTextColor;
        public int[] retryScreenSlideshowImages;
    }

    /** The ID scan part of the look; the fields the app sets. */
    public static final class IdScanCustomization {
        public Typeface buttonFont, captureScreenFocusMessageFont, headerFont, subtextFont;
        public boolean showSelectionScreenBrandingImage, showSelectionScreenDocumentImage;
        public int activeTorchButtonImage, buttonBackgroundDisabledColor, buttonBackgroundHighlightColor,
                buttonBackgroundNormalColor, buttonBorderColor, buttonBorderWidth, buttonCornerRadius,
                buttonTextDisabledColor, buttonTextHighlightColor, buttonTextNormalColor, captureFrameCornerRadius,
                captureFrameStrokeColor, captureFrameStrokeWidth, captureScreenBackgroundColor,
                captureScreenFocusMessageTextColor, captureScreenForegroundColor,
                captureScreenTextBackgroundBorderColor, captureScreenTextBackgroundBorderWidth,
                captureScreenTextBackgroundColor, captureScreenTextBackgroundCornerRadius,
                customNFCScanningAnimation, customNFCSkipOrErrorAnimation, customNFCStartingAnimation,
                customStaticNFCScanningAnimation, customStaticNFCSkipOrErrorAnimation,
                customStaticNFCStartingAnimation, inactiveTorchButtonImage, reviewScreenBackgroundColors,
                reviewScreenForegroundColor, reviewScreenTextBackgroundBorderColor,
                reviewScreenTextBackgroundBorderWidth, reviewScreenTextBackgroundColor,
                reviewScreenTextBackgroundCornerRadius, selectionScreenBackgroundColors,
                selectionScreenBrandingImage, selectionScreenDocumentImage, selectionScreenForegroundColor;
    }

    /** The OCR confirmation part of the look; the fields the app sets. */
    public static final class OcrConfirmationCustomization {
        public Typeface buttonFont, fieldLabelFont, fieldValueFont, inputFieldFont, inputFieldPlaceholderFont,
                mainHeaderFont, sectionHeaderFont;
        public boolean showInputFieldBottomBorderOnly;
        public int backgroundColors, buttonBackgroundDisabledColor, buttonBackgroundHighlightColor,
                buttonBackgroundNormalColor, buttonBorderColor, buttonBorderWidth, buttonCornerRadius,
                buttonTextDisabledColor, buttonTextHighlightColor, buttonTextNormalColor, fieldLabelTextColor,
                fieldValueTextColor, inputFieldBackgroundColor, inputFieldBorderColor, inputFieldBorderWidth,
                inputFieldCornerRadius, inputFieldPlaceholderTextColor, inputFieldTextColor,
                mainHeaderDividerLineColor, mainHeaderDividerLineWidth, mainHeaderTextColor, sectionHeaderTextColor;
    }

    /** The result screen part of the look; the fields the app sets. */
    public static final class ResultScreenCustomization {
        public Typeface messageFont;
        public boolean showUploadProgressBar;
        public float animationRelativeScale;
        public int activityIndicatorColor, backgroundColors, customActivityIndicatorAnimation,
                customActivityIndicatorImage, customActivityIndicatorRotationInterval, customResultAnimationSuccess,
                customResultAnimationUnsuccess, customStaticResultAnimationSuccess,
                customStaticResultAnimationUnsuccess, foregroundColor, resultAnimationBackgroundColor,
                resultAnimationForegroundColor, resultAnimationSuccessBackgroundImage,
                resultAnimationUnsuccessBackgroundImage, uploadProgressFillColor, uploadProgressTrackColor;
    }

    /** The feedback part of the look; the fields the app sets. */
    public static final class FeedbackCustomization {
        public Typeface textFont;
        public int backgroundColors, cornerRadius, elevation, textColor;
    }

    /** The frame part of the look; the fields the app sets. */
    public static final class FrameCustomization {
        public int backgroundColor, borderColor, borderWidth, cornerRadius, elevation;
    }

    /** The oval part of the look; the fields the app sets. */
    public static final class OvalCustomization {
        public int progressColor1, progressColor2, strokeColor;
    }
}
