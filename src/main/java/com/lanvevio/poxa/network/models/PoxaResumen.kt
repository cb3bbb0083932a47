/*
 * Carries one auction summary and makes it Parcelable so it can be put in an Intent or Bundle.
 * writeToParcel writes the eleven properties in declaration order, the Parcel constructor reads
 * them back in that same order, and CREATOR lets the framework rebuild instances and arrays.
 */
package com.lanvevio.poxa.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One of today's auctions. tiempoRestante and puedePrevia are not sent by the server: the list
 * fills them in.
 */
data class PoxaResumen(
    val id: Int,
    val fecha: String,
    val horaInicio: String,
    val estado: Int,
    val especies: String,
    val kilos: Double,
    val precioSalida: Double,
    val descripcionTipo: String,
    val permitePrevia: Boolean,
    val tiempoRestante: Long = 0,
    val puedePrevia: Boolean = false
) : Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly. A null string is read back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Adding or reordering a property means changing this method and the Parcel constructor
     * together; one mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(fecha)
        parcel.writeString(horaInicio)
        parcel.writeInt(estado)
        parcel.writeString(especies)
        parcel.writeDouble(kilos)
        parcel.writeDouble(precioSalida)
        parcel.writeString(descripcionTipo)
        // Booleans travel as one byte, 1 or 0; on reading, any nonzero byte is true.
        parcel.writeByte(if (permitePrevia) 1 else 0)
        parcel.writeLong(tiempoRestante)
        parcel.writeByte(if (puedePrevia) 1 else 0)
    }

    /**
     * 0: no file descriptors among the contents.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR because Android looks the creator up under that exact static field name.
     */
    companion object CREATOR : Parcelable.Creator<PoxaResumen> {
        override fun createFromParcel(parcel: Parcel): PoxaResumen = PoxaResumen(parcel)
        override fun newArray(size: Int): Array<PoxaResumen?> = arrayOfNulls(size)
    }
}
