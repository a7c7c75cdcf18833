/*
 * Packs many small single-purpose callbacks into one class. They cover task failure forwarding, a
 * location service call with a list of ids, leveled logging to sinks, bitmap delivery, URL
 * opening, session registry hand-off, counter adding, emoji and dial-character checks, messaging
 * registration replies and Reed-Solomon correction of interleaved bytes. Every method casts target
 * to the type it needs, so only the methods matching the object given to the constructor can run
 * without a ClassCastException. The type field decides what the one-argument constructor creates
 * and how toString behaves.
 */
package cast.internal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.ChecksumException;

import service.ServiceMarker;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import tasks.BitmapCallback;
import tasks.TaskConsumer;
import tasks.TaskGetter;
import tasks.TaskSource;

import app.connect.ResultConsumer;
import app.location.RemoveUpdatesAdapter;

import units.UnitResult;

import client.Assertions;
import client.PendingClient;

import location.internal.GeofenceStatusCallback;
import location.internal.LocationClientImpl;
import location.internal.LocationManagerService;

import decoding.DecodeFailure;
import decoding.DecoderSettings;

import correction.ReedSolomonDecoder;

import registry.RegistryUtils;
import registry.SessionRegistry;
import registry.ListenerRegistry.ListenerCallback;

import measurement.LoggingSession;
import measurement.Sender;
import measurement.SessionHolder;
import measurement.SinkGroup;

import counters.CounterSink;

public class Dispatcher implements ResultFunction, ResultConsumer, CounterSink, BitmapCallback, ListenerCallback, ServiceMarker {
    public final int type;
    public final Object target;

    /**
     * Fails the task source's completion with the throwable. Throwables that are not Exceptions,
     * such as Errors, are wrapped in a RuntimeException because setException takes an Exception.
     * It always returns UnitResult.INSTANCE.
     */
    @Override
    public Object apply(Object o) {
        TaskSource taskSource = (TaskSource) this.target;
        Throwable th = (Throwable) o;
        if (th instanceof Exception) {
            taskSource.completion.setException((Exception) th);
        } else {
            taskSource.completion.setException(new RuntimeException(th));
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public void accept(Object client, Object source) {
        List<String> list = (List) this.target;
        PendingClient pendingClient = (LocationClientImpl) client;
        TaskSource taskSource = (TaskSource) source;
        RemoveUpdatesAdapter removeUpdatesAdapter = new RemoveUpdatesAdapter(taskSource);
        // checkConnected runs before the id check, so a disconnected client fails first even when
        // the list is empty.
        pendingClient.checkConnected();
        // A null or empty target list fails here, before any service call is made.
        Assertions.checkArgument(list != null && list.size() > 0, "geofenceRequestIds can't be null nor empty.");
        String[] ids = (String[]) list.toArray(new String[0]);
        GeofenceStatusCallback statusCallback = new GeofenceStatusCallback(removeUpdatesAdapter);
        ((LocationManagerService) pendingClient.getService()).requestLocationUpdatesWithIds(ids, statusCallback, pendingClient.context.getPackageName());
    }

    /**
     * Maps the level to a slot, picks a sink from the session's SinkGroup, then sends the message
     * with up to three arguments. Levels 1, 2, 4 and 5 map to slots 0 to 3. Any other level gets
     * 65535, the char value used here for no match, and goes to defaultSink.
     */
    public void logEvent(int level, String message, List args, boolean usePrimary, boolean useFallback) {
        char c;
        Sender sender;
        LoggingSession loggingSession = (LoggingSession) ((SessionHolder) this.target).session;
        if (level == 1) {
            c = 0;
        } else if (level == 2) {
            c = 1;
        } else if (level == 4) {
            c = 2;
        } else if (level == 5) {
            c = 3;
        } else {
            c = 65535;
        }
        SinkGroup sinks = loggingSession.getSinks();
        if (c == 0) {
            sender = sinks.startSink;
        } else if (c != 1) {
            if (c != 2) {
                if (c != 3) {
                    sender = sinks.defaultSink;
                } else {
                    // Slot 3 makes the same choice as slot 1, but among the retry sinks. Example:
                    // level 5 with usePrimary false and useFallback true goes to
                    // fallbackRetrySink.
                    if (usePrimary) {
                        sender = sinks.primaryRetrySink;
                    } else if (!useFallback) {
                        sender = sinks.secondaryRetrySink;
                    } else {
                        sender = sinks.fallbackRetrySink;
                    }
                }
            } else {
                sender = sinks.endSink;
            }
        } else {
            // usePrimary wins over useFallback. Level 2 with both flags true uses primarySink,
            // with only useFallback true uses fallbackSink, and with neither uses secondarySink.
            if (usePrimary) {
                sender = sinks.primarySink;
            } else if (!useFallback) {
                sender = sinks.secondarySink;
            } else {
                sender = sinks.fallbackSink;
            }
        }
        // Lists of one to three elements are spread into send. An empty list, or one with four or
        // more elements, sends the message alone and drops the arguments.
        int size = args.size();
        if (size == 1) {
            sender.send(message, args.get(0));
        } else if (size != 2) {
            if (size != 3) {
                sender.send(message);
            } else {
                sender.send(message, args.get(0), args.get(1), args.get(2));
            }
        } else {
            sender.send(message, args.get(0), args.get(1));
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        ((CastController) this.target).setImage(bitmap, 3);
    }

    public URLConnection openConnection() throws IOException {
        return ((URL) this.target).openConnection();
    }

    @Override
    public void bindSession(Object consumer, Object value) {
        SessionRegistry sessionRegistry = (SessionRegistry) this.target;
        TaskConsumer taskConsumer = (TaskConsumer) consumer;
        SessionRegistry.Entry entry = (SessionRegistry.Entry) value;
        HashMap<Integer, HashSet<Integer>> routes = SessionRegistry.routes;
        // The registry is unregistered before the entry's value reaches the consumer, so the
        // consumer always runs after removal.
        RegistryUtils.INSTANCE.unregister(sessionRegistry);
        taskConsumer.accept(entry.get());
    }

    /**
     * Counter sink for the AtomicLong that the one-argument constructor creates for type 11;
     * getAndAdd keeps concurrent additions from being lost.
     */
    @Override
    public void add(long delta) {
        ((AtomicLong) this.target).getAndAdd(delta);
    }

    public boolean isEmoji(int codePoint) {
        return ((FlutterJNI) this.target).isCodePointEmoji(codePoint);
    }

    public boolean isEmojiModifier(int codePoint) {
        return ((FlutterJNI) this.target).isCodePointEmojiModifier(codePoint);
    }

    /**
     * 48 to 57 are the ASCII digits 0 to 9, 35 is '#' and 42 is '*'. Unlike the neighbouring
     * checks, this one does not use target.
     */
    public boolean isDialChar(int codePoint) {
        return (48 <= codePoint && codePoint <= 57) || codePoint == 35 || codePoint == 42;
    }

    public boolean isRegionalIndicator(int codePoint) {
        return ((FlutterJNI) this.target).isCodePointRegionalIndicator(codePoint);
    }

    public boolean isVariationSelector(int codePoint) {
        return ((FlutterJNI) this.target).isCodePointVariantSelector(codePoint);
    }

    /**
     * Turns the reply bundle into a result. registration_id is returned when present, otherwise
     * the unregistered value is returned. An error of RST becomes INSTANCE_ID_RESET and any other
     * error becomes an IOException with that text. A null bundle, or one with none of these keys,
     * becomes SERVICE_NOT_AVAILABLE.
     */
    @Override
    public Object awaitRegistrationId(TaskGetter taskGetter) {
        try {
            Objects.requireNonNull((com.google.firebase.messaging.o_2) this.target);
            Bundle bundle = (Bundle) taskGetter.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            if (string == null) {
                String unregistered = bundle.getString("unregistered");
                if (unregistered != null) {
                    return unregistered;
                }
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else if (error != null) {
                    throw new IOException(error);
                } else {
                    String response = String.valueOf(bundle);
                    // The builder is sized to the 21-character prefix plus the response text, and
                    // the whole bundle is logged with a new Throwable so the warning carries a
                    // stack trace.
                    Log.w("FirebaseMessaging",
                            androidx.appcompat.widget.m0_2.e(new StringBuilder(response.length() + 21), "Unexpected response: ", response),
                            new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable thrown) {
            // Every failure, including the checked IOExceptions above, is rethrown unchanged even
            // though the method declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * When the caller supplies the target, type only affects toString.
     */
    public Dispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Creates its own target from type. 9 gives a ReedSolomonDecoder over
     * DecoderSettings.DEFAULT_FIELD with 13, 11 gives an AtomicLong starting at 0, and any other
     * value gives a Handler on the main looper.
     */
    public Dispatcher(int type) {
        this.type = type;
        if (type == 9) {
            this.target = new ReedSolomonDecoder(DecoderSettings.DEFAULT_FIELD, 13);
        } else if (type == 11) {
            this.target = new AtomicLong();
        } else {
            this.target = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Copies codewords starting at offset into an int array, corrects them in place, then writes
     * only the data part back. With interleave 0, all dataCount + ecCount bytes form one block.
     * With 1 or 2, only even or odd positions are taken, which halves both the block and the error
     * count. Example: dataCount 10, ecCount 6, interleave 2 takes positions 1, 3, ..., 15 into 8
     * codewords, decodes with 3 error codewords, and writes back positions 1, 3, 5, 7 and 9.
     */
    public void correctErrors(byte[] bytes, int offset, int dataCount, int ecCount, int interleave) throws ChecksumException {
        int step;
        int[] combined = new int[(dataCount + ecCount)];
        if (interleave == 0) {
            step = 1;
        } else {
            step = 2;
        }
        int[] codewords = new int[(combined.length / step)];
        for (int index = 0; index < combined.length; index++) {
            if (interleave == 0 || index % 2 == interleave - 1) {
                // & 255 reads each signed byte as its unsigned value from 0 to 255; the cast back
                // to byte on write restores the byte.
                codewords[index / step] = bytes[index + offset] & 255;
            }
        }
        try {
            ((ReedSolomonDecoder) this.target).decode(codewords, ecCount / step);
            for (int index = 0; index < dataCount; index++) {
                if (interleave == 0 || index % 2 == interleave - 1) {
                    bytes[index + offset] = (byte) codewords[index / step];
                }
            }
        } catch (DecodeFailure unused) {
            // A failed decode skips the write-back loop, so bytes stay unchanged and the failure
            // surfaces as ChecksumException.
            throw ChecksumException.getChecksumInstance();
        }
    }

    @Override
    public String toString() {
        // Only type 1 prints the URL target; every other type uses Object.toString.
        switch (this.type) {
            case 1:
                return ((URL) this.target).toString();
            default:
                return super.toString();
        }
    }

    // Lets a checked exception pass through a method that declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
