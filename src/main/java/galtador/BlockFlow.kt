package galtador

/**
 * The flow that runs its block against the collector that AbstractFlowBase hands it.
 */
internal class BlockFlow<T>(val block: suspend kotlinx.coroutines.flow.FlowCollector<T>.() -> Unit) : AbstractFlowBase<T>()
