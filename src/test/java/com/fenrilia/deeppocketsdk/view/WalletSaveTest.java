/*
 * Calls the wallet activity's JavaScript bridge the way its web page would, then reads MediaStore
 * back. The bridge is fetched from the WebView shadow by its registered name, and postMessage is
 * invoked by reflection because there is no page to run script. The message is JSON with method
 * onCapture and the image as unwrapped Base64.
 */
package com.fenrilia.deeppocketsdk.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;
import com.dordatro.mrt_app.R;
import java.io.InputStream;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet page's bridge saves the image the page sends among the device's pictures. */
@RunWith(RobolectricTestRunner.class)
public class WalletSaveTest {

    @Test public void captureSavesTheImage() throws Exception {
        Intent start = new Intent().putExtra("url", "https://wallet.atdeeppocket.com/?sdk-version=1.1.6");
        DeepPocketSDKActivity wallet = Robolectric.buildActivity(DeepPocketSDKActivity.class, start).setup().get();
        // The check is that the stored file holds exactly these bytes, in order.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        Object bridge = shadowOf((WebView) wallet.findViewById(R.id.webview)).getJavascriptInterface("deeppocketObserver");
        Method post = bridge.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(bridge, "{\"method\":\"onCapture\",\"image\":\"" + Base64.encodeToString(image, Base64.NO_WRAP) + "\"}");

        // The image is expected at id 1 of the external images collection, the first insert in
        // this fresh environment.
        try (InputStream saved = wallet.getContentResolver().openInputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))) {
            assertArrayEquals(image, saved.readAllBytes());
        }
        try (Cursor pictures = wallet.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.IS_PENDING}, null, null, null)) {
            assertTrue(pictures.moveToFirst());
            assertEquals("image/jpeg", pictures.getString(0));
            // IS_PENDING 0 means the insert was completed, so the picture is visible to other apps
            // rather than left pending.
            assertEquals(0, pictures.getInt(1));
        }
    }
}
