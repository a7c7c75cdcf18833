/*
 * Runs one deferred task on the target given at construction, picking the branch by the integer
 * kind and casting the target to the type that branch expects, so each kind must be paired with a
 * matching target or the cast throws ClassCastException. Kind 0 drains a MessengerIpcClient's
 * pending queue into Message sends, kind 7 records the app going to the background, and kind 10
 * fills in a PerformanceInitializer's project and application metadata and its helpers. The other
 * kinds make one or two calls each. Any kind outside 0 to 11 falls to the default branch, which
 * treats the target as a SessionRegistry.
 */
package app.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import metrics.Batch;
import metrics.Container;
import metrics.Logger2;
import metrics.ProcessInfo;
import metrics.SafeHandlerBase;

import com.google.android.gms.cloudmessaging.zza;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.i0_2;
import com.google.firebase.perf.internal.FeatureControl;
import com.google.firebase.perf.internal.RemoteConfigManager;

import app.connect.ConnectionHandler;
import app.connect.ConnectionListener;
import app.connect.SignInConnectionHelper;

import scheduling.Scheduler;

import config.ConfigManager;

import perf.ConnectivityChecker;
import perf.PerfSettings;
import perf.PerformanceInitializer;

import wakelock.TimedWakeLock;

import sessions.SessionRegistry;

import tasks.TaskSource;

import measurement.AppMeasurement;
import measurement.BackgroundEvent;
import measurement.Flags;
import measurement.ServiceBinder;
import measurement.ServiceHolder;
import measurement.SessionManager;
import measurement.SessionState;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Both fields are final, so a runnable's branch and target are fixed once it is built.
 */
public final class MessageRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public MessageRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0:

                MessengerIpcClient mMessengerIpcClient = (MessengerIpcClient) this.target;
                // Sends one request per pass until the queue empties or the state is no longer 2;
                // the lock covers only taking the request, so the send itself runs outside the
                // client's monitor.
                while (true) {
                    IpcRequest request = null;
                    synchronized (mMessengerIpcClient) {
                        int i = mMessengerIpcClient.state;
                        if (i == 2) {
                            if (!mMessengerIpcClient.pendingRequests.isEmpty()) {
                                // The request goes into inFlight under its id, the same id later
                                // sent as arg1, and a TaskRunnable2 for it is scheduled 30 seconds
                                // out.
                                request = mMessengerIpcClient.pendingRequests.poll();
                                mMessengerIpcClient.inFlight.put(request.id, request);
                                ((ScheduledExecutorService) mMessengerIpcClient.dependencies.scheduler).schedule(new TaskRunnable2(mMessengerIpcClient, request, 0), 30, TimeUnit.SECONDS);
                            } else {
                                // An empty queue while in state 2 ends the loop through finish().
                                mMessengerIpcClient.finish();
                                return;
                            }
                        } else {
                            // Any other state returns without sending and leaves queued requests
                            // in place.
                            return;
                        }
                    }
                    // 3 is Log.DEBUG, so the request text is only built when debug logging is
                    // enabled for this tag.
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        String requestText = String.valueOf(request);
                        // Capacity is the request text plus the 8 characters of "Sending ".
                        StringBuilder sb = new StringBuilder(requestText.length() + 8);
                        sb.append("Sending ");
                        sb.append(requestText);
                        Log.d("MessengerIpcClient", sb.toString());
                    }
                    Context context = (Context) mMessengerIpcClient.dependencies.context;
                    Messenger messenger = mMessengerIpcClient.replyMessenger;
                    // what, arg1 and replyTo carry the request code, its id and the messenger that
                    // replies should go to.
                    Message message = Message.obtain();
                    message.what = request.what;
                    message.arg1 = request.id;
                    message.replyTo = messenger;
                    // The bundle carries the one-way flag, this app's package name and the request
                    // payload under fixed keys.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", request.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", request.data);
                    message.setData(bundle);
                    try {
                        // Prefer the plain messenger, else the wrapped one.
                        MessengerPair pair = mMessengerIpcClient.pair;
                        if ((Messenger) pair.primary != null) {
                            ((Messenger) pair.primary).send(message);
                        } else if ((zza) pair.messenger != null) {
                            ((zza) pair.messenger).a.send(message);
                        } else {
                            // This exception is not a RemoteException, so it escapes run() instead
                            // of reaching fail().
                            throw new IllegalStateException("Both messengers are null");
                        }
                    } catch (RemoteException e) {
                        // A failed send reports code 2 with the exception message, and the loop
                        // then checks the state again on its next pass.
                        mMessengerIpcClient.fail(2, e.getMessage());
                    }
                }
            // Case 0 leaves only through a return or an exception, so it never falls into this
            // case.
            case 1:

                TaskSource mTaskSource = (TaskSource) this.target;
                // The task is failed with an IOException whose message is TIMEOUT; the warning is
                // logged only when trySetException returns true, and both paths return.
                if (mTaskSource.trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:

                SignInConnectionHelper SignInConnectionHelper = (SignInConnectionHelper) this.target;
                ConnectionListener listener = SignInConnectionHelper.connectionHandler;
                // The listener must be a ConnectionHandler.Callbacks or the cast throws; it
                // receives a ConnectionResult built with code 4.
                ConnectionResult connectionResult = new ConnectionResult(4);
                ((ConnectionHandler.Callbacks) listener).onResult(connectionResult);
                return;
            case 3:

                Runnable runnable = (Runnable) this.target;
                // Priority 0 is Process.THREAD_PRIORITY_DEFAULT; it is set on the calling thread
                // before the wrapped runnable runs and is not restored afterwards.
                android.os.Process.setThreadPriority(0);
                runnable.run();
                return;
            case 4:

                Batch StackdriverSender = (Batch) this.target;
                // Appends whatever createItem() returns to the batch's item list.
                StackdriverSender.items.add(StackdriverSender.createItem());
                return;
            case 5:

                SessionState NtpClient = (SessionState) this.target;
                // Promotes the pending value to current and leaves pending as it was.
                NtpClient.current = NtpClient.pending;
                return;
            case 6:

                ServiceBinder serviceBinder = ((ServiceHolder) this.target).service;
                // The callback is cleared first, so release() runs with no callback set.
                serviceBinder.callback = null;
                serviceBinder.release();
                return;
            case 7:

                BackgroundEvent backgroundEvent = (BackgroundEvent) this.target;
                MessengerPair owner = backgroundEvent.owner;
                long startMillis = backgroundEvent.startMillis;
                long endMillis = backgroundEvent.endMillis;
                ((SessionManager) owner.messenger).ensureInit();
                ((AppMeasurement) ((SessionManager) owner.messenger).app).getLogger().info.log("Application going to the background");
                ((AppMeasurement) ((SessionManager) owner.messenger).app).getPreferences().backgroundFlag.set(true);
                SessionManager sessionManager = (SessionManager) owner.messenger;
                sessionManager.ensureInit();
                sessionManager.backgrounded = true;
                // Only a config that is not muted cancels the session timer and ends the session
                // at endMillis; a muted config skips both calls.
                if (!((AppMeasurement) ((SessionManager) owner.messenger).app).config.isMuted()) {
                    ((SessionManager) owner.messenger).sessionController.timer.cancel();
                    ((SessionManager) owner.messenger).sessionController.endSession(false, false, endMillis);
                }
                // The scheduler queue is flushed whether or not the session was ended.
                Scheduler.INSTANCE.getQueue().flush();
                // With BACKGROUND_TRACKING enabled, the start time is only logged as a warning;
                // otherwise an _ab event is logged with the string auto, startMillis and an empty
                // bundle.
                if (((AppMeasurement) ((SessionManager) owner.messenger).app).config.isEnabled(null, Flags.BACKGROUND_TRACKING)) {
                    ((AppMeasurement) ((SessionManager) owner.messenger).app).getLogger().warning.logValue("Application backgrounded at: timestamp_millis", startMillis);
                    return;
                } else {
                    ((AppMeasurement) ((SessionManager) owner.messenger).app).getEvents().logEvent("auto", "_ab", startMillis, new Bundle());
                    return;
                }
            case 8:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                // Under the lock, a held wake lock is force-released; if it is still held
                // afterwards, state becomes 1 and scheduleRelease(0) is called. A lock that is not
                // held is left alone.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        // String.valueOf prints a null tag as the text null instead of throwing.
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.forceRelease();
                        if (wakeLock.isHeld()) {
                            wakeLock.state = 1;
                            wakeLock.scheduleRelease(0);
                        }
                    }
                }
                return;
            case 9:

                i0_2.a_2 task = (i0_2.a_2) this.target;
                String action = task.a.getAction();
                // String concatenation prints a null action as null in the warning.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + action + " App may get closed.");
                task.a();
                return;

            case 10:
                PerformanceInitializer PerformanceInitializer = (PerformanceInitializer) target;

                // The cast above lets null through, so this throws NullPointerException before any
                // field is written.
                Objects.requireNonNull(PerformanceInitializer);
                // app and config are set first, then context and the project id are read from the
                // app, since every later step reads context.
                PerformanceInitializer.app = FirebaseApp.d();
                PerformanceInitializer.config = ConfigManager.get();

                FirebaseApp firebaseApp = PerformanceInitializer.app;
                firebaseApp.b();
                PerformanceInitializer.context = firebaseApp.a;
                FirebaseApp firebaseApp2 = PerformanceInitializer.app;
                firebaseApp2.b();
                String projectId = firebaseApp2.c.b;



                // ensureMutable() precedes each setter on both builders, and the application info
                // is attached only after package name, SDK version and app version are set.
                Container.Builder builder = PerformanceInitializer.builder;
                builder.ensureMutable();


                Logger2.setProjectId((Logger2) builder.message, projectId);


                SafeHandlerBase.Builder newBuilder = SafeHandlerBase.newBuilder();
                String packageName = PerformanceInitializer.context.getPackageName();
                newBuilder.ensureMutable();
                SafeHandlerBase.setPackageName(newBuilder.message, packageName);

                newBuilder.ensureMutable();
                SafeHandlerBase.setSdkVersion(newBuilder.message, "1.0.0.242580265");

                Context context = PerformanceInitializer.context;
                // If the package is not found, the version stays the empty string; a found package
                // with a null versionName passes null on.
                String str = "";
                try {
                    str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException unused) {
                }
                newBuilder.ensureMutable();
                SafeHandlerBase.setAppVersion(newBuilder.message, str);
                builder.ensureMutable();
                Logger2.setApplicationInfo((Logger2) builder.message, newBuilder);

                PerformanceInitializer.prepare();


                // The clearcut logger is created only when it is not already set; a
                // SecurityException is logged and leaves it null rather than stopping
                // initialization.
                if (PerformanceInitializer.clearcutLogger == null) {
                    try {
                        PerformanceInitializer.clearcutLogger = com.google.android.gms.clearcut.a_2.a(PerformanceInitializer.context, "FIREPERF");
                    } catch (SecurityException securityException) {
                        String errorMessage = String.valueOf(securityException.getMessage());
                        // String.valueOf turns a null message into the text null, so the
                        // prefix-only branch runs only for an empty message.
                        Log.w("FirebasePerformance", errorMessage.length() != 0 ? "Caught SecurityException while init ClearcutLogger: ".concat(errorMessage) : new String("Caught SecurityException while init ClearcutLogger: "));
                        PerformanceInitializer.clearcutLogger = null;
                    }
                }
                RemoteConfigManager.zzby().zzca();
                // The connectivity checker, settings and feature control each keep an existing
                // value and are only created when null, while processInfo is rebuilt on every run.
                ConnectivityChecker connectivityChecker = PerformanceInitializer.connectivityChecker;
                if (connectivityChecker == null) {
                    connectivityChecker = new ConnectivityChecker(PerformanceInitializer.context);
                }
                PerformanceInitializer.connectivityChecker = connectivityChecker;
                PerfSettings stubConfig = PerformanceInitializer.settings;
                if (stubConfig == null) {
                    stubConfig = PerfSettings.getInstance();
                }
                PerformanceInitializer.settings = stubConfig;
                FeatureControl featureControl = PerformanceInitializer.featureControl;
                if (featureControl == null) {
                    featureControl = FeatureControl.zzao();
                }
                PerformanceInitializer.featureControl = featureControl;
                PerformanceInitializer.processInfo = ProcessInfo.of(PerformanceInitializer.context);
                return;
            case 11:
                ((RemoteConfigManager) this.target).zzcj();
                return;
            default:

                // release() runs in the finally block, so it happens even when process() throws.
                SessionRegistry cancelTask = (SessionRegistry) this.target;
                HashMap<Integer, HashSet<Integer>> sessionMap = SessionRegistry.sessionMap;
                try {
                    cancelTask.process();
                } finally {
                    cancelTask.release();
                }
                return;
        }
    }
}
