/*
 * Models the four Firebase child-listener callbacks as one sealed type; each case keeps the
 * snapshot, and all but removal keep the previous sibling's key.
 */
package com.dralator.fastfood.ui.manage

import com.google.firebase.database.DataSnapshot

sealed class ChildEvent {
    data class Added(val snapshot: DataSnapshot, val previousChildName: String?) : ChildEvent()
    data class Changed(val snapshot: DataSnapshot, val previousChildName: String?) : ChildEvent()
    data class Moved(val snapshot: DataSnapshot, val previousChildName: String?) : ChildEvent()
    data class Removed(val snapshot: DataSnapshot) : ChildEvent()
}
