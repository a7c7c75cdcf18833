/*
 * Turns an optional theme from the request model into one SDK customization object and installs it
 * for the normal, low-light and dynamic-dimming modes. The single static method parses up to four
 * theme colors, falling back to fixed hex defaults. It then fills the overlay, guidance, ID scan,
 * OCR confirmation, result, feedback, frame, oval and cancel-button sections, reusing those four
 * colors plus a few fixed literal shades. The class keeps no state of its own. Each call builds a
 * fresh object and hands it to the same three JalvoLiaSDK setters at the end.
 */
package app.jalvolia;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dordatro.mrt_app.R;
import com.jalvolia.sdk.JalvoLiaCancelButtonCustomization;
import com.jalvolia.sdk.JalvoLiaCustomization;
import com.jalvolia.sdk.JalvoLiaSDK;
import com.fenrilia.t2pekyccore.service.model.jalvolia.FacetTecRequestModel;

/**
 * Builds one JalvoLia customization from the request's theme and installs it as the SDK's normal,
 * low-light and dynamic-dimming look.
 */
public class JalvoLiaCustomizer {

    /**
     * The model itself must be non-null, since getTheme() is called on it without a check. A null
     * theme or a null color block is tolerated. Every Color.parseColor call runs before the
     * JalvoLiaSDK setters at the end, so a bad color string throws before anything is handed to
     * the SDK.
     */
    public static void applyCustomization(FacetTecRequestModel jalvoLiaModel) {
        JalvoLiaCustomization customization = new JalvoLiaCustomization();

        // IDEAL SCREEN GRAPHICS, shown in the retry screen slideshow
        int idealPreviewImage1 = R.drawable.ideal_image_1;
        int idealPreviewImage2 = R.drawable.ideal_image_2;
        int idealPreviewImage3 = R.drawable.ideal_image_3;
        int idealPreviewImage4 = R.drawable.ideal_image_4;
        int idealPreviewImage5 = R.drawable.ideal_image_5;
        // Five drawable ids in a fixed order. The enableRetryScreenSlideshowShuffle flag set
        // further down asks for shuffling, so this order need not be the order shown.
        int[] idealPreviewImageArray = new int[]{idealPreviewImage1, idealPreviewImage2, idealPreviewImage3, idealPreviewImage4, idealPreviewImage5};

        // Defaults are all-or-nothing: they apply only when the theme or its color block is null.
        // If a color block exists, each of its four getters is used as is, so an entry there gets
        // no default. Color.parseColor rejects anything that is not #RRGGBB, #AARRGGBB or a known
        // color name with IllegalArgumentException.
        FacetTecRequestModel.Color color = jalvoLiaModel.getTheme() != null ? jalvoLiaModel.getTheme().getColor() : null;
        // The tp_ names describe the defaults, not the theme. With a theme, tp_green holds
        // whatever the default button background is, and every use of tp_green below follows it:
        // the OCR main header and divider, the input borders, the result animation background, the
        // upload fill and the feedback banner.
        int tp_black = Color.parseColor(color != null ? color.getPrimaryText() : "#2B2B2B");
        int tp_green = Color.parseColor(color != null ? color.getDefaultButtonBackground() : "#3BC371");
        int tp_background = Color.parseColor(color != null ? color.getBackground() : "#EEF6F8");
        // Used only for disabled button backgrounds, in the guidance, ID scan and OCR sections.
        int tp_light_gray = Color.parseColor(color != null ? color.getInactiveButtonBackground(): "#adadad");
        // Both typefaces come from the system sans-serif family and are shared by every section,
        // so no font file is loaded here.
        Typeface bold = Typeface.create("sans-serif", Typeface.BOLD);
        Typeface regular = Typeface.create("sans-serif", Typeface.NORMAL);

        // BACKGROUND
        customization.getOverlayCustomization().backgroundColor = tp_background;
        customization.getOverlayCustomization().showBrandingImage = true;
        customization.getOverlayCustomization().brandingImage = R.drawable.v3_sdk_poweredby_t2p;
        // GUIDANCE
        customization.getGuidanceCustomization().backgroundColors = tp_background;
        customization.getGuidanceCustomization().foregroundColor = tp_black;
        customization.getGuidanceCustomization().headerFont = bold;
        customization.getGuidanceCustomization().subtextFont = regular;
        customization.getGuidanceCustomization().buttonFont = bold;
        // Guidance buttons invert the screen colors: tp_background text on a tp_black fill. The
        // highlight fill is the literal #565656, which does not follow the theme.
        customization.getGuidanceCustomization().buttonTextNormalColor = tp_background;
        customization.getGuidanceCustomization().buttonBackgroundNormalColor = tp_black;
        customization.getGuidanceCustomization().buttonTextHighlightColor = tp_background;
        customization.getGuidanceCustomization().buttonBackgroundHighlightColor = Color.parseColor("#565656");
        customization.getGuidanceCustomization().buttonTextDisabledColor = tp_background;
        customization.getGuidanceCustomization().buttonBackgroundDisabledColor = tp_light_gray;
        customization.getGuidanceCustomization().buttonBorderColor = Color.TRANSPARENT;
        customization.getGuidanceCustomization().buttonBorderWidth = 0;
        customization.getGuidanceCustomization().buttonCornerRadius = 30;
        customization.getGuidanceCustomization().readyScreenOvalFillColor = Color.TRANSPARENT;
        customization.getGuidanceCustomization().readyScreenTextBackgroundColor = tp_background;
        customization.getGuidanceCustomization().readyScreenTextBackgroundCornerRadius = 5;
        customization.getGuidanceCustomization().retryScreenImageBorderColor = tp_black;
        customization.getGuidanceCustomization().retryScreenImageBorderWidth = 2;
        customization.getGuidanceCustomization().retryScreenImageCornerRadius = 10;
        customization.getGuidanceCustomization().retryScreenOvalStrokeColor = tp_background;
        // Assigns the same array instance built above, not a copy.
        customization.getGuidanceCustomization().retryScreenSlideshowImages = idealPreviewImageArray;
        customization.getGuidanceCustomization().retryScreenSlideshowInterval = 2000;
        customization.getGuidanceCustomization().enableRetryScreenSlideshowShuffle = true;
        customization.getGuidanceCustomization().cameraPermissionsScreenImage = R.drawable.camera_shutter_offblack;
        // ID SCANNING
        customization.getIdScanCustomization().showSelectionScreenDocumentImage = true;
        customization.getIdScanCustomization().selectionScreenDocumentImage = R.drawable.document_offblack;
        // The branding image is switched off, and 0 is not a valid Android resource id
        // (Resources.ID_NULL), so no selection-screen branding drawable is named.
        customization.getIdScanCustomization().showSelectionScreenBrandingImage = false;
        customization.getIdScanCustomization().selectionScreenBrandingImage = 0;
        customization.getIdScanCustomization().selectionScreenBackgroundColors = tp_background;
        customization.getIdScanCustomization().reviewScreenBackgroundColors = tp_background;
        customization.getIdScanCustomization().captureScreenForegroundColor = tp_black;
        customization.getIdScanCustomization().reviewScreenForegroundColor = tp_black;
        customization.getIdScanCustomization().selectionScreenForegroundColor = tp_black;
        // Like the button highlight fills, the focus-message color is the fixed #565656 and
        // ignores the theme.
        customization.getIdScanCustomization().captureScreenFocusMessageTextColor = Color.parseColor("#565656");
        customization.getIdScanCustomization().captureScreenFocusMessageFont = regular;
        customization.getIdScanCustomization().headerFont = bold;
        customization.getIdScanCustomization().subtextFont = regular;
        customization.getIdScanCustomization().buttonFont = bold;
        customization.getIdScanCustomization().buttonTextNormalColor = tp_background;
        customization.getIdScanCustomization().buttonBackgroundNormalColor = tp_black;
        customization.getIdScanCustomization().buttonTextHighlightColor = tp_background;
        customization.getIdScanCustomization().buttonBackgroundHighlightColor = Color.parseColor("#565656");
        customization.getIdScanCustomization().buttonTextDisabledColor = tp_background;
        customization.getIdScanCustomization().buttonBackgroundDisabledColor = tp_light_gray;
        customization.getIdScanCustomization().buttonBorderColor = Color.TRANSPARENT;
        customization.getIdScanCustomization().buttonBorderWidth = 0;
        customization.getIdScanCustomization().buttonCornerRadius = 30;
        customization.getIdScanCustomization().captureScreenTextBackgroundColor = tp_background;
        // Capture and review text boxes share one style: a tp_background fill, a border of width 2
        // in tp_black and a corner radius of 5. Changing one set without the other makes the two
        // screens differ.
        customization.getIdScanCustomization().captureScreenTextBackgroundBorderColor = tp_black;
        customization.getIdScanCustomization().captureScreenTextBackgroundBorderWidth = 2;
        customization.getIdScanCustomization().captureScreenTextBackgroundCornerRadius = 5;
        customization.getIdScanCustomization().reviewScreenTextBackgroundColor = tp_background;
        customization.getIdScanCustomization().reviewScreenTextBackgroundBorderColor = tp_black;
        customization.getIdScanCustomization().reviewScreenTextBackgroundBorderWidth = 2;
        customization.getIdScanCustomization().reviewScreenTextBackgroundCornerRadius = 5;
        customization.getIdScanCustomization().captureScreenBackgroundColor = tp_background;
        customization.getIdScanCustomization().captureFrameStrokeColor = tp_black;
        customization.getIdScanCustomization().captureFrameStrokeWidth = 2;
        // The capture frame uses the same stroke width of 2 as the text boxes, but a larger corner
        // radius of 12.
        customization.getIdScanCustomization().captureFrameCornerRadius = 12;
        // ID SCANNING - ACTIVE TORCH BUTTON CUSTOMIZATION
        customization.getIdScanCustomization().activeTorchButtonImage = R.drawable.torch_active_black;
        customization.getIdScanCustomization().inactiveTorchButtonImage = R.drawable.torch_inactive_black;
        // ID SCANNING - NFC CUSTOMIZATION
        customization.getIdScanCustomization().customNFCStartingAnimation = R.drawable.jalvolia_nfc_starting_animation_black;
        customization.getIdScanCustomization().customNFCScanningAnimation = R.drawable.jalvolia_nfc_scanning_animation;
        // The skip-or-error animation reuses pseudo_fullscreen_animated_unsuccess, and its static
        // form reuses the unsuccess vector drawable. The result screen below uses both of these
        // too, so editing either drawable changes both places.
        customization.getIdScanCustomization().customNFCSkipOrErrorAnimation = R.drawable.pseudo_fullscreen_animated_unsuccess;
        customization.getIdScanCustomization().customStaticNFCStartingAnimation = R.drawable.pseudo_fullscreen_static_nfc_starting;
        customization.getIdScanCustomization().customStaticNFCScanningAnimation = R.drawable.pseudo_fullscreen_static_nfc_scanning;
        customization.getIdScanCustomization().customStaticNFCSkipOrErrorAnimation = R.drawable.pseudo_fullscreen_static_unsuccess_vector_drawable;
        // OCR - CONFIRMATION SCREEN
        customization.getOcrConfirmationCustomization().backgroundColors = tp_background;
        // Only the OCR main header text and its divider take tp_green; section headers, field
        // labels, values and input text stay tp_black.
        customization.getOcrConfirmationCustomization().mainHeaderDividerLineColor = tp_green;
        customization.getOcrConfirmationCustomization().mainHeaderDividerLineWidth = 2;
        customization.getOcrConfirmationCustomization().mainHeaderFont = bold;
        customization.getOcrConfirmationCustomization().sectionHeaderFont = bold;
        customization.getOcrConfirmationCustomization().fieldLabelFont = regular;
        customization.getOcrConfirmationCustomization().fieldValueFont = regular;
        customization.getOcrConfirmationCustomization().inputFieldFont = regular;
        customization.getOcrConfirmationCustomization().inputFieldPlaceholderFont = regular;
        customization.getOcrConfirmationCustomization().mainHeaderTextColor = tp_green;
        customization.getOcrConfirmationCustomization().sectionHeaderTextColor = tp_black;
        customization.getOcrConfirmationCustomization().fieldLabelTextColor = tp_black;
        customization.getOcrConfirmationCustomization().fieldValueTextColor = tp_black;
        customization.getOcrConfirmationCustomization().inputFieldTextColor = tp_black;
        // #663BC371 is in #AARRGGBB form: alpha 0x66 (102 of 255, about 40 %) over the default
        // button RGB 3BC371. The placeholder tint therefore stays the same even when a theme
        // changes tp_green.
        customization.getOcrConfirmationCustomization().inputFieldPlaceholderTextColor = Color.parseColor("#663BC371");
        customization.getOcrConfirmationCustomization().inputFieldBackgroundColor = Color.TRANSPARENT;
        customization.getOcrConfirmationCustomization().inputFieldBorderColor = tp_green;
        customization.getOcrConfirmationCustomization().inputFieldBorderWidth = 2;
        customization.getOcrConfirmationCustomization().inputFieldCornerRadius = 0;
        customization.getOcrConfirmationCustomization().showInputFieldBottomBorderOnly = true;
        customization.getOcrConfirmationCustomization().buttonFont = bold;
        customization.getOcrConfirmationCustomization().buttonTextNormalColor = tp_background;
        customization.getOcrConfirmationCustomization().buttonBackgroundNormalColor = tp_black;
        customization.getOcrConfirmationCustomization().buttonTextHighlightColor = tp_background;
        customization.getOcrConfirmationCustomization().buttonBackgroundHighlightColor = Color.parseColor("#565656");
        customization.getOcrConfirmationCustomization().buttonTextDisabledColor = tp_background;
        customization.getOcrConfirmationCustomization().buttonBackgroundDisabledColor = tp_light_gray;
        customization.getOcrConfirmationCustomization().buttonBorderColor = Color.TRANSPARENT;
        customization.getOcrConfirmationCustomization().buttonBorderWidth = 0;
        customization.getOcrConfirmationCustomization().buttonCornerRadius = 30;
        // RESULT SCREEN
        customization.getResultScreenCustomization().backgroundColors = tp_background;
        customization.getResultScreenCustomization().foregroundColor = tp_black;
        customization.getResultScreenCustomization().messageFont = bold;
        customization.getResultScreenCustomization().activityIndicatorColor = tp_black;
        // 0 names no resource, so no custom indicator image is given. A drawable is supplied
        // through customActivityIndicatorAnimation two lines below, with 800 as its rotation
        // interval setting.
        customization.getResultScreenCustomization().customActivityIndicatorImage = 0;
        customization.getResultScreenCustomization().customActivityIndicatorRotationInterval = 800;
        customization.getResultScreenCustomization().customActivityIndicatorAnimation = R.drawable.pseudo_fullscreen_animated_activity_indicator;
        customization.getResultScreenCustomization().resultAnimationBackgroundColor = tp_green;
        customization.getResultScreenCustomization().resultAnimationForegroundColor = tp_background;
        // Both background-image ids are 0, so no resource is named. The success and unsuccess
        // drawables come from the custom animation fields that follow, each paired with a static
        // vector version.
        customization.getResultScreenCustomization().resultAnimationSuccessBackgroundImage = 0;
        customization.getResultScreenCustomization().resultAnimationUnsuccessBackgroundImage = 0;
        customization.getResultScreenCustomization().customResultAnimationSuccess = R.drawable.pseudo_fullscreen_animated_success;
        customization.getResultScreenCustomization().customResultAnimationUnsuccess = R.drawable.pseudo_fullscreen_animated_unsuccess;
        customization.getResultScreenCustomization().customStaticResultAnimationSuccess = R.drawable.pseudo_fullscreen_static_success_vector_drawable;
        customization.getResultScreenCustomization().customStaticResultAnimationUnsuccess = R.drawable.pseudo_fullscreen_static_unsuccess_vector_drawable;
        customization.getResultScreenCustomization().showUploadProgressBar = true;
        // #332B2B2B carries alpha 0x33 (51 of 255, exactly 20 %) over the default primary-text RGB
        // 2B2B2B. Like the other literal tints, it ignores the theme.
        customization.getResultScreenCustomization().uploadProgressTrackColor = Color.parseColor("#332B2B2B");
        customization.getResultScreenCustomization().uploadProgressFillColor = tp_green;
        customization.getResultScreenCustomization().animationRelativeScale = 1f;
        // FEEDBACK
        customization.getFeedbackCustomization().backgroundColors = tp_green;
        customization.getFeedbackCustomization().textColor = tp_background;
        customization.getFeedbackCustomization().textFont = bold;
        customization.getFeedbackCustomization().cornerRadius = 5;
        customization.getFeedbackCustomization().elevation = 10;
        // FRAME
        customization.getFrameCustomization().backgroundColor = tp_background;
        customization.getFrameCustomization().borderColor = tp_black;
        // The border color is tp_black, but the width is 0, so that color has no width to be drawn
        // at unless borderWidth is raised.
        customization.getFrameCustomization().borderWidth = 0;
        customization.getFrameCustomization().cornerRadius = 0;
        customization.getFrameCustomization().elevation = 0;
        // OVAL
        customization.getOvalCustomization().strokeColor = tp_black;
        // Both oval progress colors are the literal #BF3BC371: alpha 0xBF (191 of 255, about 75 %)
        // over RGB 3BC371, fixed whatever the theme.
        customization.getOvalCustomization().progressColor1 = Color.parseColor("#BF3BC371");
        customization.getOvalCustomization().progressColor2 = Color.parseColor("#BF3BC371");
        // CANCEL BUTTON
        customization.getCancelButtonCustomization().customImage = R.drawable.single_chevron_left_offblack;
        // The CUSTOM location mode pairs with the Rect set on the next line. Its arguments are
        // left, top, right and bottom, giving a 15 by 15 box from (10,10) to (25,25) in the SDK's
        // units.
        customization.getCancelButtonCustomization().setLocation(JalvoLiaCancelButtonCustomization.ButtonLocation.CUSTOM);
        customization.getCancelButtonCustomization().setCustomLocation(new Rect(10,10,25,25));

        // READY AND RETRY SCREENS
        customization.getGuidanceCustomization().readyScreenHeaderFont = bold;
        customization.getGuidanceCustomization().readyScreenHeaderTextColor = tp_black;
        customization.getGuidanceCustomization().readyScreenSubtextFont = regular;
        customization.getGuidanceCustomization().readyScreenSubtextTextColor = Color.parseColor("#565656");
        customization.getGuidanceCustomization().retryScreenHeaderFont = bold;
        customization.getGuidanceCustomization().retryScreenHeaderTextColor = tp_black;
        customization.getGuidanceCustomization().retryScreenSubtextFont = regular;
        customization.getGuidanceCustomization().retryScreenSubtextTextColor = Color.parseColor("#565656");

        // APPLY CUSTOMIZATION
        JalvoLiaSDK.setCustomization(customization);
        JalvoLiaSDK.setLowLightCustomization(customization);
        JalvoLiaSDK.setDynamicDimmingCustomization(customization);
    }

}
