/*
 * Packs several small callbacks into one class chosen by kind. As a mapper it turns a cursor into
 * a single long or one concatenated byte array, or wraps a failure in a LockException. As an
 * observer it hands strings on, as an extractor it reports the app's minimum SDK version, and as a
 * task it returns a registrar's components. Shared instances are kept as constants, and apply and
 * onChanged each branch on kind on their own.
 */
package brivolio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import androidx.lifecycle.Observer;

import app.consent.PrivacyFragment;

import app.task.TaskFunction;

import logging.EventLogger;

import com.dordatro.mrt_app.ui.brivolio.register.RegisterBrivoLioActivity;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import eventstore.EventStore;

import locking.LockException;

import util.TimeCalculationKt;

import versions.VersionComponent;

public final class BlobMapper implements Observer, EventStore.Mapper, VersionComponent.Extractor, TaskFunction {
    public static final BlobMapper zeroMapper = new BlobMapper(0);
    public static final BlobMapper oneMapper = new BlobMapper(1);
    public static final BlobMapper twoMapper = new BlobMapper(2);
    /**
     * The kinds skip 3, so threeMapper through sixMapper hold kinds 4 through 7.
     */
    public static final BlobMapper threeMapper = new BlobMapper(4);
    public static final BlobMapper fourMapper = new BlobMapper(5);
    public static final BlobMapper fiveMapper = new BlobMapper(6);
    public static final BlobMapper sixMapper = new BlobMapper(7);

    public final int kind;

    public BlobMapper(int kind){
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {

        switch (kind) {
            case 3:{
                // Kind 3 expects a Throwable and always throws, keeping it as the cause.
                Throwable cause = (Throwable) input;
                EventLogger logger = EventStore.LOGGER;
                throw new LockException("Timed out while trying to acquire the lock.", cause);
            }
            case 4:{
                Cursor cursor = (Cursor) input;
                EventLogger logger = EventStore.LOGGER;
                // Kind 4 reads column 0 of the first row as a long, or returns null when the
                // cursor has no rows.
                if (!cursor.moveToNext()) {
                    return null;
                } else {
                    return cursor.getLong(0);
                }
            }
            default:{
                Cursor cursor = (Cursor) input;
                EventLogger logger = EventStore.LOGGER;

                // Concatenates the blobs of all rows
                ArrayList blobs = new ArrayList();
                // Two passes are needed because the total size is only known after all rows are
                // read.
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] bytes = cursor.getBlob(0);
                    blobs.add(bytes);
                    totalLength += bytes.length;
                }
                byte[] allBytes = new byte[totalLength];
                int offset = 0;
                for (int i = 0; i < blobs.size(); i++) {
                    byte[] bytes = (byte[]) blobs.get(i);
                    // For example, blobs of 3 and 2 bytes give a 5-byte array with the second
                    // copied at offset 3, and no rows give an empty array.
                    System.arraycopy(bytes, 0, allBytes, offset, bytes.length);
                    offset += bytes.length;
                }
                return allBytes;
            }
        }
    }

    @Override
    public String extract(Object context) {
        String s;
        // Gives the minimum SDK level as text, or an empty string when the context has no
        // ApplicationInfo.
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        if (applicationInfo != null) {
            s = String.valueOf(applicationInfo.minSdkVersion);
        }  else {
            s = "";
        }
        return s;
    }

    @Override
    public void onChanged(Object value) {

        switch (kind){
            // Kind 0 returns without passing the string on, and every other kind hands it to
            // TimeCalculationKt.handle.
            case 0: {
                String s = (String) value;
                int requestCode = BrivoLioFragment2.REQUEST_CODE;
                return;
            }
            case 1: {
                String s = (String) value;
                int defaultValue = RegisterBrivoLioActivity.DEFAULT_VALUE;
                TimeCalculationKt.handle(s);
                return;
            }
            default: {
                String s = (String) value;
                int defaultFlag = PrivacyFragment.DEFAULT_FLAG;
                TimeCalculationKt.handle(s);
                return;
            }
        }
    }

    @Override
    public List components(ComponentRegistrar componentRegistrar) {
        List list = componentRegistrar.getComponents();
        return list;
    }
}
