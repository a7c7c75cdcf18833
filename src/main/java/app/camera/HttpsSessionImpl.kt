/*
 * Implements the native HTTPS session on top of an HttpsClient. The constructor installs a
 * connectivity gate that follows the configuration's cellular-access flag, plus a status listener
 * bound to this session. startRequest wraps each native request in an HttpsRequestTask with a new
 * id and hands it to the client for dispatch. The delegate sits behind a read-write lock, so it
 * can be read and replaced from different threads.
 */
package app.camera

import com.scandit.datacapture.core.internal.module.https.NativeHttpsRequest
import com.scandit.datacapture.core.internal.module.https.NativeHttpsSession
import com.scandit.datacapture.core.internal.module.https.NativeHttpsSessionConfiguration
import com.scandit.datacapture.core.internal.module.https.NativeHttpsSessionDelegate
import com.scandit.datacapture.core.internal.module.https.NativeHttpsTask
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class HttpsSessionImpl(
    private val config: NativeHttpsSessionConfiguration,
) : NativeHttpsSession() {
    private val client = HttpsClient(config = config)
    private var currentDelegate: NativeHttpsSessionDelegate? = null

    /**
     * Fair mode grants the lock in arrival order, so a waiting setDelegate is not starved by a
     * steady stream of getDelegate reads.
     */
    private val lock = ReentrantReadWriteLock(/* fair = */ true)

    init {
        val cellularAccessGate = HttpsConnectivityGate(
            enableCellularAccess = config.allowsCellularAccess
        )
        client.gates.add(cellularAccessGate)
        client.listeners.add(HttpsConnectivityStatusListener(this))
    }

    override fun shouldAllowExpiredCertificates(allow: Boolean) {
        // Changes the trust strategy on the client's executor, which every task from this session
        // is given.
        client.executor.trustStrategy.setAllowsExpiredCertificates(allow)
    }

    /**
     * The id is the client's counter value from before the increment, so consecutive requests get
     * consecutive ids.
     */
    override fun startRequest(request: NativeHttpsRequest): NativeHttpsTask =
        HttpsRequestTask(
            id = client.idGenerator.counter.getAndIncrement(),
            request = request,
            executor = client.executor,
            factory = client.taskFactory,
        ).also(client::dispatch)

    override fun getConfiguration(): NativeHttpsSessionConfiguration = config

    override fun getDelegate(): NativeHttpsSessionDelegate? =
        lock.read { currentDelegate }

    override fun setDelegate(delegate: NativeHttpsSessionDelegate?) =
        lock.write { currentDelegate = delegate }

}
