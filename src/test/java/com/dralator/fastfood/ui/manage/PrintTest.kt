/*
 * Checks printing from OrderPenActivity to a Bluetooth printer built from Robolectric shadows: one
 * enabled adapter with one bonded device named Counter Printer. The first press of the print
 * button opens ConnectBluetoothActivity, where picking the device connects and finishes with
 * RESULT_OK; that result is handed back to the pending screen by hand. After BluetoothConnection's
 * socket is made to write into a pipe, a second press prints, and the captured bytes are searched
 * for bill lines and control sequences.
 */
package com.dralator.fastfood.ui.manage

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.os.ParcelUuid
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralator.fastfood.ManagerTest
import com.dralator.fastfood.R
import com.dralator.fastfood.Shop
import com.dralator.fastfood.async.ConnectBluetoothActivity
import com.dralator.fastfood.async.models.BluetoothConnection
import com.dralator.fastfood.utils.Constant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.util.UUID

class PrintTest : ManagerTest() {
    @Test
    fun printPicksThePairedPrinterConnectsAndPrintsTheBill() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(printer).setName("Counter Printer")
        shadowOf(printer).setUuids(arrayOf(ParcelUuid(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))))
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // Only this one device is bonded, so the connect screen lists a single row.
        shadowOf(adapter).setBondedDevices(setOf(printer))
        // Serial 7 and token 3 are what the bill prints below as Bill NO:7 and Token NO:0003.
        Shop.order(db, "O1", "u1", "${Constant.getCurrentDate()} 09:00:00", serial = 7, status = "Accepted") { copy(orderToken = 3, isPayment = true) }

        val screen = tile("Pending Order", OrderPenActivity::class.java)
        waitFor { screen.findViewById<RecyclerView>(R.id.recManageCategory).adapter != null }
        fun print() = rows(screen.findViewById(R.id.recManageCategory)).single().findViewById<View>(R.id.btnPrint).performClick()
        print()
        val connect = started(screen, ConnectBluetoothActivity::class.java)
        val device = rows(connect.findViewById(R.id.recyclerDevices)).single()
        assertEquals("Device Name: Counter Printer", device.findViewById<TextView>(R.id.name).text.toString())
        device.performClick()
        waitFor { connect.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(connect).resultCode)
        // Robolectric does not deliver the finished activity's result by itself, so it is passed
        // to the pending screen here.
        shadowOf(screen).receiveResult(connect.intent, shadowOf(connect).resultCode, null)

        // A 1 MiB buffer holds the whole print, because a PipedOutputStream writing on the
        // reader's own thread would block once the buffer filled.
        val paper = PipedInputStream(1 shl 20)
        shadowOf(BluetoothConnection.bluetoothSocket).setOutputStream(PipedOutputStream(paper))
        print()
        // available() is the byte count written so far, so this reads exactly the printed output
        // without blocking.
        val bytes = paper.readNBytes(paper.available())
        // ISO-8859-1 maps each byte to one char, so the control bytes survive for the contains
        // checks below.
        val text = String(bytes, Charsets.ISO_8859_1)
        assertTrue(text.contains("Bill NO:7         Token NO:0003"))
        assertTrue(text.contains("Veg Pizza"))
        assertTrue(text.contains("Grand Total:Rs.420.00"))
        assertTrue(text.contains("\u001Ba\u0001\u001B!\u0000THANK YOU!! VISIT AGAIN!!!"))
        assertTrue(text.contains("\u001Dv0\u0000\u0018\u0000\u0040\u0000"))
    }
}
