/*
 * Purchase line decoded by Gson from JSON and made Parcelable by hand so it can travel in Intents
 * or Bundles.
 */
package com.lanvevio.poxa.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Compra(
    @SerializedName("fecha")
    val fecha: String,

    @SerializedName("lote")
    val lote: Int,

    @SerializedName("especie")
    val especie: String,

    @SerializedName("precio")
    val precio: Double,

    @SerializedName("kgs")
    val kgs: Double,

    @SerializedName("total")
    val total: Double
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing either side alone
     * misaligns every later value. Null strings become empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fecha)
        parcel.writeInt(lote)
        parcel.writeString(especie)
        parcel.writeDouble(precio)
        parcel.writeDouble(kgs)
        parcel.writeDouble(total)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Kotlin emits the static CREATOR field Android looks up to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<Compra> {
        override fun createFromParcel(parcel: Parcel): Compra = Compra(parcel)
        override fun newArray(size: Int): Array<Compra?> = arrayOfNulls(size)
    }
}
