/*
 * Bundles several unrelated deferred jobs into one Runnable: the constructor stores a kind and two
 * untyped objects, and run casts them to whatever that kind expects. The jobs are an
 * application-status notification, posting or running a scheduled navigator, two measurement
 * service calls, completing a PendingTask from a Callable, setting or clearing a conditional
 * property, and finishing a token fetch by opening a websocket connection. A task built with the
 * wrong object types for its kind fails with ClassCastException when run.
 */
package cast.internal;

import android.os.RemoteException;

import api.CastApi;

import com.google.android.gms.internal.cast.zzct;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

import connection.ConnectTimeoutTask;
import connection.Connection;
import connection.ConnectionManager;
import connection.ConnectionManager$TokenFetch$Callback;
import connection.WebSocketConnection;

import data.AroundRepository;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import markers.SwappedArgs;

import measurement.HomeNavigator;
import measurement.MeasurementBinder;
import measurement.MeasurementEngine;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.ScheduledOwner;
import measurement.ServiceCallTask;
import measurement.ServiceClient;

import remote.ResultCallback;

import tasks.PendingTask;

import threads.ThreadChecks;

import util.Assertions;

import websocket.WebSocket;
import websocket.WebSocketException;

/** Runs one of several small tasks; {@code kind} picks which one. */
public final class DispatchTask implements Runnable {
    /**
     * Values 0 to 5 each have their own case in run, and any other value takes the default branch,
     * which treats target as a token-fetch callback and payload as the token String.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Only kind 1 reads this; it becomes false when the navigator had nothing scheduled.
        boolean wasScheduled = true;
        switch (this.kind) {
            case 0: {
                CastSessionOwner owner = (CastSessionOwner) this.target;
                zzct status = (zzct) this.payload;
                Logger2 logger = CastSessionOwner.LOG;
                boolean hasChanged = !Preconditions.areEqual(status.a, owner.applicationStatus);
                if (hasChanged) {
                    owner.applicationStatus = status.a;
                }
                CastSessionOwner.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b",
                        hasChanged, owner.firstApplicationStatusUpdate);
                CastApi.Listener callback = owner.listener;
                // Listeners hear every real change, plus the very first update even when it is
                // unchanged: a first update equal to the stored status still notifies, while a
                // second identical one does not.
                if (callback != null && (hasChanged || owner.firstApplicationStatusUpdate)) {
                    callback.onApplicationStatusChanged();
                }
                // Cleared after every update, whether or not a listener exists, so the
                // first-update exemption applies at most once per owner.
                owner.firstApplicationStatusUpdate = false;
            } break;
            case 1: {
                ((ScheduledOwner) this.target).prepare();
                // On the main thread the task reposts itself to the owner's scheduler instead of
                // running the navigator; off the main thread it consumes the pending schedule.
                if (ThreadChecks.isMainThread()) {
                    ((ScheduledOwner) this.target).getScheduler().post(this);
                } else {
                    // A scheduledTime of 0 means nothing is pending, and resetting it to 0 before
                    // execute keeps a repeated run from executing again unless something schedules
                    // it anew.
                    if (((HomeNavigator) this.payload).scheduledTime == 0) {
                        wasScheduled = false;
                    }
                    ((HomeNavigator) this.payload).scheduledTime = 0;
                    if (wasScheduled) {
                        ((HomeNavigator) this.payload).execute();
                    }
                }
            } break;
            case 3: {
                // Both the service client and the metadata come from the payload's d, and the
                // worker and initialization checks run before the call is queued through
                // runWithService.
                ServiceClient component = ((AppMeasurementDynamiteService) this.payload).d.getServiceClient();
                ResultCallback callback = (ResultCallback) this.target;
                component.checkOnWorker();
                component.checkInitialized();
                component.runWithService(new ServiceCallTask(component, component.createAppMetadata(false), callback));
            } break;
            case 4: {
                ServiceClient service = (ServiceClient) this.payload;
                MeasurementService target = service.boundService;
                // With no bound service the launch is logged as discarded and run returns without
                // retrying.
                if (target == null) {
                    ((MeasurementHost) service.host).getLog().error.log("Discarding data. Failed to send app launch");
                    return;
                }
                try {
                    // Inside the try the steps run in order: send the launch, reset the local
                    // store, send pending data with the same zzq, then mark active. A
                    // RemoteException at any step skips the rest and is only logged, while a null
                    // target throws a NullPointerException that this catch does not handle.
                    Objects.requireNonNull((zzq) this.target, "null reference");
                    target.sendAppLaunch((zzq) this.target);
                    ((MeasurementHost) ((ServiceClient) this.payload).host).getLocalStore().resetData();
                    ((ServiceClient) this.payload).sendPending(target, null, (zzq) this.target);
                    ((ServiceClient) this.payload).markActive();
                } catch (RemoteException exception) {
                    ((MeasurementHost) ((ServiceClient) this.payload).host).getLog().error.log("Failed to send app launch to the service", exception);
                }
            } break;
            case 5: {
                // Checked exceptions from call are stored unchanged, and Errors or other
                // non-Exception throwables are wrapped in RuntimeException, so the throwable is
                // handed to the PendingTask instead of escaping run.
                try {
                    ((PendingTask) this.target).setResult(((Callable) this.payload).call());
                } catch (Exception exception) {
                    ((PendingTask) this.target).setException(exception);
                } catch (Throwable throwable) {
                    ((PendingTask) this.target).setException(new RuntimeException(throwable));
                }
            } break;
            case 2: {
                ((MeasurementBinder) this.payload).engine.ensureReady();
                // A null c.B1() on the zzac selects clearing the conditional property, and
                // anything else selects setting it. Both paths throw if target.a is null and make
                // no call when buildAppMetadata returns null.
                if (((zzac) this.target).c.B1() == null) {
                    MeasurementEngine engine = ((MeasurementBinder) this.payload).engine;
                    zzac target = (zzac) this.target;
                    Objects.requireNonNull(engine);
                    String str = target.a;
                    Objects.requireNonNull(str, "null reference");
                    zzq metadata = engine.buildAppMetadata(str);
                    if (metadata != null) {
                        engine.clearConditionalProperty(target, metadata);
                    }
                } else {
                    MeasurementEngine engine = ((MeasurementBinder) this.payload).engine;
                    zzac target = (zzac) this.target;
                    Objects.requireNonNull(engine);
                    String str = target.a;
                    Objects.requireNonNull(str, "null reference");
                    zzq metadata = engine.buildAppMetadata(str);
                    if (metadata != null) {
                        engine.setConditionalProperty(target, metadata);
                    }
                }
            } break;
            default: {
                ConnectionManager.ConnectionState state;
                final ConnectionManager$TokenFetch$Callback tokenCallback = (ConnectionManager$TokenFetch$Callback) this.target;
                String token = (String) this.payload;
                // val$a is the attempt id captured for this fetch; a result from any attempt older
                // than tokenAttemptId is dropped, so only the latest token can open a connection.
                long attemptId = tokenCallback.val$a;
                ConnectionManager outer2 = tokenCallback.this$1.this$0;
                if (attemptId == outer2.tokenAttemptId) {
                    state = outer2.connectionState;
                    ConnectionManager.ConnectionState getting = ConnectionManager.ConnectionState.GettingToken;
                    // The state can move away from GettingToken while the fetch is pending, and
                    // the only other state the code accepts is Disconnected, which the assertion
                    // in the else branch checks.
                    if (state == getting) {
                        outer2.logger.debug("Successfully fetched token, opening connection", null);
                        ConnectionManager outer3 = tokenCallback.this$1.this$0;
                        state = outer3.connectionState;
                        Assertions.check(state == getting, "Trying to open network connection while in the wrong state: %s", state);
                        // A null token reports a false auth status to the delegate, but the method
                        // still continues and opens a connection with a null authToken.
                        if (token == null) {
                            ((AroundRepository) outer3.delegate).onAuthStatus(false);
                        }
                        outer3.authToken = token;
                        // The state becomes Connecting before the Connection is built, and the new
                        // Connection replaces realtime.
                        outer3.connectionState = ConnectionManager.ConnectionState.Connecting;
                        Connection connection = new Connection(outer3.connectionContext, outer3.hostInfo, outer3.cachedHost, outer3, outer3.lastSessionId);
                        outer3.realtime = connection;
                        if (connection.logger.logsDebug()) {
                            connection.logger.debug("Opening a connection", null);
                        }
                        WebSocketConnection transport = connection.transport;
                        WebSocketConnection.SocketHandle handle = (WebSocketConnection.SocketHandle) transport.socketHandle;
                        try {
                            handle.socket.connect();
                        } catch (WebSocketException exception) {
                            if (handle.this$0.logger.logsDebug()) {
                                handle.this$0.logger.debug("Error connecting", exception);
                            }
                            handle.socket.close();
                            try {
                                WebSocket socket = handle.socket;
                                // The writer thread is only joined once it has been started.
                                if (socket.writer.thread.getState() != Thread.State.NEW) {
                                    socket.writer.thread.join();
                                }
                                socket.readerThread.join();
                            } catch (InterruptedException interrupted) {
                                handle.this$0.logger.error("Interrupted while shutting down websocket threads", interrupted);
                            }
                        }
                        // The 30000 ms (30 second) connect timeout is scheduled on both the
                        // success and the failure path, and its future is kept in connectTimeout.
                        transport.connectTimeout = transport.executor.schedule(new ConnectTimeoutTask(transport), 30000L, TimeUnit.MILLISECONDS);
                    } else {
                        Assertions.check(state == ConnectionManager.ConnectionState.Disconnected, "Expected connection state disconnected, but was %s", state);
                        tokenCallback.this$1.this$0.logger.debug("Not opening connection after token refresh, because connection was set to disconnected", null);
                    }
                } else {
                    outer2.logger.debug("Ignoring getToken result, because this was not the latest attempt.", null);
                }
            }
        }
    }

    // Same as the other constructor, but takes the payload before the target.
    public DispatchTask(Object payload, Object target, int kind, SwappedArgs marker) {
        // The marker argument is never stored; it only gives this constructor a signature distinct
        // from the main one.
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
