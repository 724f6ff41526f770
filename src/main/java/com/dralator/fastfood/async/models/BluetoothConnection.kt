/*
 * Connects to a Bluetooth device over RFCOMM on a background thread, keeps the socket in a shared
 * companion field, and reports the result to a listener on the main thread.
 */
package com.dralator.fastfood.async.models

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper

class BluetoothConnection {
  companion object {
    /**
     * Assigned before connect(), so after a failed connect it may hold an unconnected socket.
     */
    lateinit var bluetoothSocket: BluetoothSocket

    fun connectDevice(device: BluetoothDevice, connectionListener: ConnectionListener) {
      AsyncTask.execute {
        try {
          device.fetchUuidsWithSdp()
          // Missing UUIDs throw here and end in onConnectionError.
          val uuid = device.uuids[0].uuid

          bluetoothSocket = device.createRfcommSocketToServiceRecord(uuid)
          bluetoothSocket.connect()

          // Posting to the main looper lets listeners touch the UI.
          Handler(Looper.getMainLooper()).post {
            connectionListener.onConnected()
          }
        } catch (e: Exception) {
          e.printStackTrace()
          Handler(Looper.getMainLooper()).post {
            connectionListener.onConnectionError()
          }
        }
      }
    }
  }

  interface ConnectionListener {
    fun onConnected()
    fun onConnectionError()
  }
}
