/*
 * Reads orders from the Firebase Realtime Database "Orders" node, limited to its last 20 children,
 * either as a live Flow or through one-shot suspend fetches wrapped in Result. Both paths pass
 * snapshots through processSnapshot. The query is kept synced in the local cache from
 * construction. The listener is stored so cleanup can remove it when the flow is still open.
 */
package com.dralator.fastfood.ui.manage

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.dralator.fastfood.dataModel.OrderProModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class OrderRepository {
    private val database = Firebase.database.reference
    private val baseOrdersRef = database.child("Orders")
    /**
     * Holds only the latest collector's listener; a second collection replaces it.
     */
    private var currentListener: ValueEventListener? = null

    // Query for real-time updates (last 20 orders)
    private val activeOrdersQuery by lazy {
        baseOrdersRef.limitToLast(20)
    }

    init {
        // Keep the query's data synced in the local cache
        activeOrdersQuery.keepSynced(true)
    }

    fun observeActiveOrders(): Flow<List<OrderProModel>> = callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Each change emits the whole filtered list rather than a diff.
                trySend(processSnapshot(snapshot))
            }
            override fun onCancelled(error: DatabaseError) {
                // Closing with the exception makes the collector see it as a thrown error.
                close(error.toException())
            }
        }.also { currentListener = it }
            .also { activeOrdersQuery.addValueEventListener(it) }

        // Suspends until collection is cancelled, then detaches the listener.
        awaitClose {
            activeOrdersQuery.removeEventListener(listener)
            currentListener = null
        }
    }
    /**
     * Pre-fetches the latest orders into the local cache
     */
    suspend fun fetchInitialOrders(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // This will pre-fetch the query results to cache
            activeOrdersQuery.get().await()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    /**
     * Fetches the latest orders once and returns the active ones, newest first
     */
    suspend fun fetchActiveOrders(): Result<List<OrderProModel>> = withContext(Dispatchers.IO) {
        try {
            val snapshot = activeOrdersQuery.get().await()
            Result.success(processSnapshot(snapshot))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Children that fail to map become null and are dropped; for example, serials 5, 9 and 7 with
     * 9 "Delivered" yield 7 then 5.
     */
    private  fun processSnapshot(snapshot: DataSnapshot): List<OrderProModel> {
        return snapshot.children
            .mapNotNull { it.getValue(OrderProModel::class.java) }
            .filterNot { it.orderStatus in listOf("Delivered", "Canceled") }
            .sortedByDescending { it.orderSerial }
    }

    fun cleanup() {
        currentListener?.let {
            activeOrdersQuery.removeEventListener(it)
            currentListener = null
        }
    }
}
