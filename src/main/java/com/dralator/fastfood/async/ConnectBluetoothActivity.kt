/*
 * Lists the phone's paired Bluetooth devices, but only once BLUETOOTH_CONNECT is granted. onCreate
 * sets up the toolbar and list, then either lists the devices at once or asks for the permission
 * and stops. onRequestPermissionsResult lists them after a grant. showPairedDevices is the single
 * place the list is filled, and it needs Bluetooth to be present and switched on.
 */
package com.dralator.fastfood.async

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.dralator.fastfood.async.adapters.DevicesAdapter
import com.dralator.fastfood.databinding.ActivityConnectPrinterBinding
import com.dralator.fastfood.utils.Constant

/**
 * Lists the paired Bluetooth devices; DevicesAdapter connects the one tapped and finishes this
 * screen with RESULT_OK.
 */
class ConnectBluetoothActivity : AppCompatActivity() {
    private lateinit var binding: ActivityConnectPrinterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConnectPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backtoHome.text = "Connect Printer"
        binding.imvBackArrow.setOnClickListener { finish() }
        binding.recyclerDevices.layoutManager = LinearLayoutManager(this)
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // Returning here leaves the list empty until the permission answer arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1)
            return
        }
        showPairedDevices()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since one permission was asked for. A denial, or a
        // cancelled request with an empty array, leaves the list empty and shows no message.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPairedDevices()
        }
    }

    private fun showPairedDevices() {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The adapter is null on hardware without Bluetooth. That case and a switched-off radio
        // both end with a toast and no list.
        if (adapter == null || !adapter.isEnabled) {
            Constant.toast(this, "Please turn on Bluetooth")
            return
        }
        // bondedDevices is a set; toList gives the adapter an indexable list of the same devices.
        binding.recyclerDevices.adapter = DevicesAdapter(this, adapter.bondedDevices.toList())
    }

    companion object {
        const val CONNECT_BLUETOOTH = 1001
    }
}
