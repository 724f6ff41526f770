package com.dralator.fastfood.async.models

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream

/**
 * Writes a receipt to the connected Bluetooth printer as ESC/POS commands, one chained call per
 * line part.
 */
class ThermalPrinter private constructor() {

    fun write(text: String): ThermalPrinter = send(text.toByteArray(Charsets.UTF_8))

    fun write(text: String, alignment: PrintAlignment, font: PrintFont): ThermalPrinter {
        val align = when (alignment) {
            PrintAlignment.LEFT -> 0
            PrintAlignment.CENTER -> 1
            PrintAlignment.RIGHT -> 2
        }
        // ESC ! mode bits: 0x01 the small font B, 0x08 bold, 0x10 double height, 0x20 double width.
        val mode = when (font) {
            PrintFont.LARGE -> 0x30
            PrintFont.NORMAL -> 0x08
            PrintFont.SMALL -> 0x00
            PrintFont.EXTRASMALL -> 0x01
        }
        send(byteArrayOf(ESC, 'a'.code.toByte(), align.toByte(), ESC, '!'.code.toByte(), mode.toByte()))
        return write(text)
    }

    fun newLine(): ThermalPrinter = send(byteArrayOf(LF))

    /**
     * Prints the bitmap as a raster image (GS v 0): one bit a pixel, dark pixels black.
     */
    fun writeImage(bitmap: Bitmap): ThermalPrinter {
        val widthBytes = (bitmap.width + 7) / 8
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(GS, 'v'.code.toByte(), '0'.code.toByte(), 0,
            (widthBytes and 0xFF).toByte(), (widthBytes shr 8).toByte(),
            (bitmap.height and 0xFF).toByte(), (bitmap.height shr 8).toByte()))
        for (y in 0 until bitmap.height) {
            for (xByte in 0 until widthBytes) {
                var bits = 0
                for (bit in 0 until 8) {
                    val x = xByte * 8 + bit
                    if (x < bitmap.width && isDark(bitmap.getPixel(x, y))) bits = bits or (0x80 shr bit)
                }
                out.write(bits)
            }
        }
        return send(out.toByteArray())
    }

    private fun isDark(pixel: Int): Boolean =
        Color.alpha(pixel) > 127 && (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3 < 128

    private fun send(bytes: ByteArray): ThermalPrinter {
        val stream = BluetoothConnection.bluetoothSocket.outputStream
        stream.write(bytes)
        stream.flush()
        return this
    }

    companion object {
        private const val ESC: Byte = 0x1B
        private const val GS: Byte = 0x1D
        private const val LF: Byte = 0x0A

        @get:JvmName("instanceOf")
        val instance = ThermalPrinter()

        fun getInstance() = instance
    }
}
