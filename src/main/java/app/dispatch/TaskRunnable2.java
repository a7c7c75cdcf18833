/*
 * Runs one of several deferred actions that each need two objects, selected by the id given at
 * construction. The actions are: delivering task results to callbacks, chaining continuations,
 * installing a connected consent service or sending it consent settings, handing a settings value
 * to a waiting thread, applying cast device status, and timing out an IPC request. Each branch
 * casts java and java2 to the types it needs. Most branches do their work while holding a lock on
 * one of those objects, so state read and written here stays consistent with other code that locks
 * the same object. The caller must supply targets whose types match the id, in the order the
 * chosen constructor expects.
 */
package app.dispatch;

import android.os.RemoteException;
import android.util.Log;

import cast.internal.CastConnection;
import cast.internal.CastLogger;
import cast.internal.Equality;

import castapi.CastApi;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.internal.cast.zzdl;
import com.google.android.gms.measurement.internal.zzq;

import common.Checks;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import measurement.ClientHolder;
import measurement.ConnectionState;
import measurement.ConsentService;
import measurement.ConsentSettings;
import measurement.Flags;
import measurement.MeasurementApp;
import measurement.MeasurementManager;
import measurement.ServiceConnector;
import measurement.ServiceHolder;

import app.service.RetrofitSetup;

import tasks.CallbackHolder;
import tasks.ContinuationException;
import tasks.ContinuationRunnable;
import tasks.OnCompleteListener;
import tasks.OnSuccessListener;
import tasks.TaskExecutors;
import tasks.TaskGetter;

import threading.TaskPool;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 8 takes the default branch.
     */
    public final int id;
    /**
     * First target; for ids 4, 5 and 6 it is the value passed to the second target, not the object
     * acted on.
     */
    public final Object java;
    /**
     * Second target; in most branches this is the holder, connector or runnable that receives the
     * result.
     */
    public final Object java2;

    public TaskRunnable2(Object object, Object object2, int n) {
        this.id = n;
        this.java = object;
        this.java2 = object2;
    }

    @Override
    public void run() {
        switch (this.id) {
            default: {
                TaskPool.Job job = (TaskPool.Job) this.java;
                BlockingQueue<Runnable> queue = TaskPool.queue;
                Objects.requireNonNull(job);
                // This action is not supported and always fails.
                throw null;
            }
            case 8: {
                // The callback is read and invoked while holding the holder's lock, so code that
                // replaces or clears it under the same lock cannot do so mid-call; a null callback
                // skips delivery.
                synchronized (((CallbackHolder) this.java2).lock) {
                    Object callback = ((CallbackHolder) this.java2).callback;
                    if (callback != null) {
                        ((OnSuccessListener) callback).onSuccess(((TaskGetter) this.java).getResult());
                    }
                }
                return;
            }
            case 7: {
                // Same pattern as the success branch, but the whole task is passed rather than its
                // result.
                synchronized (((CallbackHolder) this.java2).lock) {
                    Object callback = ((CallbackHolder) this.java2).callback;
                    if (callback != null) {
                        ((OnCompleteListener) callback).onComplete((TaskGetter) this.java);
                    }
                }
                return;
            }
            case 6: {
                TaskGetter task;
                try {
                    // Applies the continuation to the finished task; the returned task's outcome
                    // is forwarded later through the listeners registered below.
                    task = (TaskGetter) ((ContinuationRunnable) this.java2).continuation.then((TaskGetter) this.java);
                } catch (ContinuationException e) {
                    // A ContinuationException is unwrapped to its cause when that cause is an
                    // Exception; otherwise, for a null cause or an Error, the wrapper itself
                    // becomes the failure.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRunnable) this.java2).source.setException((Exception) e.getCause());
                    } else {
                        ((ContinuationRunnable) this.java2).source.setException(e);
                    }
                    return;
                } catch (Exception e) {
                    ((ContinuationRunnable) this.java2).source.setException(e);
                    return;
                }
                // A continuation that returns null fails the source with a NullPointerException
                // instead of leaving it unresolved.
                if (task == null) {
                    ((ContinuationRunnable) this.java2).source.setException(new NullPointerException("Continuation returned null"));
                } else {
                    // The same ContinuationRunnable listens for success, failure and completion of
                    // the returned task, all on the shared task executor.
                    task.addOnSuccessListener(TaskExecutors.executor, (ContinuationRunnable) this.java2);
                    task.addOnFailureListener(TaskExecutors.executor, (ContinuationRunnable) this.java2);
                    task.addOnCompleteListener(TaskExecutors.executor, (ContinuationRunnable) this.java2);
                }
                return;
            }
            case 5: {
                ConnectionState state = (ConnectionState) this.java2;
                synchronized (state) {
                    // The connecting flag is cleared even when a service is already installed, in
                    // which case the newly delivered service is dropped.
                    state.connecting = false;
                    if (!state.connector.isConnected()) {
                        ((MeasurementApp) state.connector.app).getLogger().infoLog.log("Connected to remote service");
                        ServiceConnector connector = state.connector;
                        ConsentService service = (ConsentService) this.java;
                        // The thread is checked before the service field is written; the
                        // connection is then marked active and queued work runs against the new
                        // service.
                        connector.checkThread();
                        Objects.requireNonNull(service, "null reference");
                        connector.service = service;
                        connector.recordActivity();
                        connector.runPendingTasks();
                    }
                }
                return;
            }
            case 4: {
                ServiceConnector connector = (ServiceConnector) this.java2;
                ConsentService service = connector.service;
                // With no connected service the settings are not sent and only an error is logged.
                if (service == null) {
                    ((MeasurementApp) connector.app).getLogger().errorLog.log("Failed to send consent settings to service");
                } else {
                    try {
                        Objects.requireNonNull((zzq) this.java, "null reference");
                        // recordActivity runs only after a successful send; a RemoteException
                        // skips it and is logged.
                        service.sendConsentSettings((zzq) this.java);
                        ((ServiceConnector) this.java2).recordActivity();
                    } catch (RemoteException e) {
                        ((MeasurementApp) ((ServiceConnector) this.java2).app).getLogger().errorLog.log("Failed to send consent settings to the service", e);
                    }
                }
                return;
            }
            case 3:
                // Holding the reference's monitor is required for notify(), which otherwise throws
                // IllegalMonitorStateException.
                synchronized ((AtomicReference) this.java) {
                    try {
                        // Looks up the settings flag for this app's id and publishes it through
                        // the reference.
                        ClientHolder holder = (ClientHolder) this.java2;
                        ((AtomicReference) this.java).set(((MeasurementApp) holder.app).config.getValue(((MeasurementApp) holder.app).getAppInfo().getAppId(), Flags.SETTINGS_FLAG));
                    } finally {
                        // Wake up the thread waiting for this value.
                        ((AtomicReference) this.java).notify();
                    }
                }
                // notify() sits in finally, so the waiting thread wakes even if the lookup throws,
                // and the reference then keeps its previous value.
                return;
            case 2: {
                ((ServiceHolder) this.java2).manager.prepare();
                MeasurementManager manager = ((ServiceHolder) this.java2).manager;
                zzq appInfo = (zzq) this.java;
                // Pending tasks are drained and initialization is verified before consent is
                // touched; the package name must not be empty.
                manager.getTaskRunner().drain();
                manager.checkInitialized();
                Checks.checkNotEmpty(appInfo.a);
                ConsentSettings consentSettings = ConsentSettings.parse(appInfo.v, 100);
                // The stored settings are read before the new ones overwrite them, so the upgrade
                // test below compares old against new.
                ConsentSettings storedSettings = manager.getConsentSettings(appInfo.a);
                manager.getLogger().verboseLog.log("Setting consent, package, consent", appInfo.a, consentSettings);
                manager.storeConsentSettings(appInfo.a, consentSettings);
                // App info is refreshed only when the new consent is an upgrade over what was
                // stored.
                if (consentSettings.isUpgradeFrom(storedSettings)) {
                    manager.refreshAppInfo(appInfo);
                }
                return;
            }
            case 1: {
                CastConnection connection = (CastConnection) this.java;
                zzdl status = (zzdl) this.java2;
                Objects.requireNonNull(connection);
                ApplicationMetadata metadata = status.d;
                // New metadata replaces the stored copy and is reported to the listener only when
                // it differs.
                if (!Equality.areEqual(metadata, connection.applicationMetadata)) {
                    connection.applicationMetadata = metadata;
                    connection.listener.onApplicationMetadataChanged(metadata);
                }
                double volume = status.a;
                boolean volumeChanged;
                // NaN volumes and changes of 1e-07 or less are ignored; for example a stored 0.5
                // and a reported 0.50000005 differ by 5e-08, so nothing changes.
                if (!Double.isNaN(volume) && Math.abs(volume - connection.volume) > 1e-07) {
                    connection.volume = volume;
                    volumeChanged = true;
                } else {
                    volumeChanged = false;
                }
                boolean muted = status.b;
                // A flip in the mute state also counts as a volume change.
                if (muted != connection.muted) {
                    connection.muted = muted;
                    volumeChanged = true;
                }
                CastLogger logger = CastConnection.LOGGER;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", volumeChanged, connection.firstDeviceStatusUpdate);
                CastApi.StatusListener listener = connection.listener;
                // On the first status update each of the three callbacks fires even if nothing
                // changed, so the listener starts from the device's actual state.
                if (listener != null && (volumeChanged || connection.firstDeviceStatusUpdate)) {
                    listener.onVolumeChanged();
                }
                int activeInput = status.c;
                boolean activeInputChanged;
                if (activeInput != connection.activeInputState) {
                    connection.activeInputState = activeInput;
                    activeInputChanged = true;
                } else {
                    activeInputChanged = false;
                }
                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", activeInputChanged, connection.firstDeviceStatusUpdate);
                CastApi.StatusListener inputListener = connection.listener;
                if (inputListener != null && (activeInputChanged || connection.firstDeviceStatusUpdate)) {
                    inputListener.onActiveInputStateChanged(connection.activeInputState);
                }
                int standby = status.e;
                boolean standbyChanged;
                if (standby != connection.standbyState) {
                    connection.standbyState = standby;
                    standbyChanged = true;
                } else {
                    standbyChanged = false;
                }
                logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", standbyChanged, connection.firstDeviceStatusUpdate);
                CastApi.StatusListener standbyListener = connection.listener;
                if (standbyListener != null && (standbyChanged || connection.firstDeviceStatusUpdate)) {
                    standbyListener.onStandbyStateChanged(connection.standbyState);
                }
                // The extra status is replaced only when it differs; no callback is made for it.
                if (!Equality.areEqual(connection.extraStatus, status.f)) {
                    connection.extraStatus = status.f;
                }
                // Cleared last so every check above still sees the first-update flag.
                connection.firstDeviceStatusUpdate = false;
                return;
            }
            case 0: {
                IpcConnection connection = (IpcConnection) this.java;
                int requestId = ((IpcRequest) this.java2).requestId;
                synchronized (connection) {
                    // The request is failed only if it is still pending; one already answered or
                    // removed is left alone.
                    IpcRequest request = connection.pendingRequests.get(requestId);
                    if (request != null) {
                        Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                        connection.pendingRequests.remove(requestId);
                        request.fail(new IpcException(3, "Timed out waiting for response"));
                        // After removal the connection may unbind if no requests remain.
                        connection.unbindIfIdle();
                    }
                }
                return;
            }
        }
    }

    // Same as the three-argument constructor, but takes the second target first.
    public TaskRunnable2(Object object, Object object2, int n, RetrofitSetup retrofitSetup) {
        this.id = n;
        this.java2 = object;
        this.java = object2;
    }
}
