package errors

/**
 * Thrown by an adapter asked to create a row for a view type it does not know.
 */
class UnsupportedViewTypeException(viewType: Int) : RuntimeException("Unsupported view type: $viewType")
