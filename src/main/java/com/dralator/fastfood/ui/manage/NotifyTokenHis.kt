/*
 * Holds one notification token record; every field defaults to empty, so it can be built without
 * arguments.
 */
package com.dralator.fastfood.ui.manage

data class NotifyTokenHis (val notifyId: String = "",
                           val notifyDevice: String = "",
                           val notifyDate: String = "",
                           val notifyToken: String = "")
