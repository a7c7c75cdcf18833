/*
 * A concrete holder that exposes the given view as containerView, with nothing added.
 */
package app.ui.holder

import android.view.View

class ItemViewHolder(override val containerView: View) : BaseViewHolder(containerView)
