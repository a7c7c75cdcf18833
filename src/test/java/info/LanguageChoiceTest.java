/*
 * Builds a bare Activity and reads LanguageHolder before and after storing 2 through SharedPrefs'
 * application prefs. A new holder is made after the store, so the second reading comes from the
 * stored value rather than from an instance made before it.
 */
package info;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.dordatro.mrt_app.customs.SharedPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The language that the settings store is the one the screens ask the backend for: 1 Thai (the default), else English. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @Test public void settingsChoiceReachesTheScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing stored the app runs in Thai, as the settings' language switch starts on.
        assertEquals("th", new LanguageHolder(activity).getLanguage());

        new SharedPrefs(activity).getApplicationPrefs().setLanguage(2);
        assertEquals("en", new LanguageHolder(activity).getLanguage());
    }
}
