/*
 * Holds one lot row that Gson fills from uppercase JSON keys and lets it travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.lanvevio.poxa.network.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoteDisponible(
   @SerializedName("INTITEM") val intItem: Int,
   @SerializedName("INTLOTE") val intLote: Int,
   @SerializedName("DOBKGS")  val kgs: Double,
   @SerializedName("CHRESPECIE") val especie: String,
   @SerializedName("chrnombre") val proveedor: String?,
   var seleccionado: Boolean = false
): Parcelable {
   /**
    * Reads the fields in exactly the order writeToParcel writes them. A null especie comes back as
    * an empty string, while proveedor stays nullable.
    */
   constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readInt(),
      parcel.readDouble(),
      parcel.readString() ?: "",
      parcel.readString(),
      parcel.readByte() != 0.toByte()
   )
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(intItem)
      parcel.writeInt(intLote)
      parcel.writeDouble(kgs)
      parcel.writeString(especie)
      parcel.writeString(proveedor)
      // The selection flag is stored as one byte, 1 for true and 0 for false, and decoded by
      // comparing it with zero.
      parcel.writeByte(if (seleccionado) 1 else 0)
   }
   override fun describeContents(): Int = 0
   companion object CREATOR : Parcelable.Creator<LoteDisponible> {
      override fun createFromParcel(parcel: Parcel): LoteDisponible = LoteDisponible(parcel)
      override fun newArray(size: Int): Array<LoteDisponible?> = arrayOfNulls(size)
   }
}
