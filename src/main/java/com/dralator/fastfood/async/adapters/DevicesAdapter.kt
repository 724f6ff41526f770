/*
 * Lists Bluetooth devices in a RecyclerView and connects to one when its row is tapped. The
 * adapter inflates one holder per row and passes it the device at that position. The holder fills
 * in the name and address, then sets a click listener that calls
 * BluetoothConnection.connectDevice. On success the hosting activity gets RESULT_OK and finishes,
 * so the row's view context must be an AppCompatActivity.
 */
package com.dralator.fastfood.async.adapters

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView

import com.dralator.fastfood.R
import com.dralator.fastfood.async.models.BluetoothConnection
import com.dralator.fastfood.async.utils.toast

class DevicesAdapter(val context: Context, val devices : List<BluetoothDevice>) : RecyclerView.Adapter<DevicesAdapter.BDeviceHolder>(){
    class BDeviceHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.item_bluetooth_device, parent, false)
    ){
        fun bind(context: Context, device: BluetoothDevice) {
            val name = itemView.findViewById<TextView>(R.id.name)
            val address = itemView.findViewById<TextView>(R.id.address)
            // Without BLUETOOTH_CONNECT the holder returns before setting text or a click
            // listener, so a recycled row keeps whatever the previous device left in it. The
            // permission exists from Android 12 on; older devices need none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // A null name, the literal text "null" and an empty name all show a dash, so a device
            // named "" displays "Device Name: -".
            if (device.name == null || device.name == "null" || device.name.length == 0)
                name.text = "Device Name: -"
            else
                name.text = "Device Name: "+device.name
            address.text = device.address
            // Each bind replaces the listener, so a recycled row always connects to the device
            // bound last; repeated taps start repeated connect calls.
            itemView.setOnClickListener { view ->
                toast(view, "Connecting...")
                // connecting device
                BluetoothConnection.connectDevice(device, object : BluetoothConnection.ConnectionListener{
                    override fun onConnected() {
                        toast(view, "Connected")
                        (view.context as AppCompatActivity).setResult(AppCompatActivity.RESULT_OK)
                        (view.context as AppCompatActivity).finish()
                    }

                    // On failure the activity stays open, so the user can tap another row.
                    override fun onConnectionError() {
                        toast(view, "Connection error")
                    }

                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BDeviceHolder {
        val inflater = LayoutInflater.from(context)
        return BDeviceHolder(inflater,parent)
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: BDeviceHolder, position: Int) {
        // The position indexes the list directly, so the list must not shrink unless the adapter
        // is told.
        holder.bind(context, devices[position])
    }
}
