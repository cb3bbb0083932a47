/*
 * Carries one lot with its species, supplier, kilos, an editable price and a previa flag, and
 * passes it between Android components as a Parcelable.
 */
package com.lanvevio.poxa.network.models

import android.os.Parcel
import android.os.Parcelable

data class LotePrevia(
   val intItem: Int,
   val intLote: Int,
   val especie: String,
   val proveedor: String,
   val kgs: Double,
   var precio: Double = 0.0,
   var tienePrevia: Boolean = false
): Parcelable {
   /**
    * Order must mirror writeToParcel: two ints, two strings, two doubles, then the flag byte. A
    * null string is read back as empty.
    */
   constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readByte() != 0.toByte()
   )
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(intItem)
      parcel.writeInt(intLote)
      parcel.writeString(especie)
      parcel.writeString(proveedor)
      parcel.writeDouble(kgs)
      parcel.writeDouble(precio)
      parcel.writeByte(if (tienePrevia) 1 else 0)
   }
   override fun describeContents(): Int = 0
   companion object CREATOR : Parcelable.Creator<LotePrevia> {
      override fun createFromParcel(parcel: Parcel): LotePrevia = LotePrevia(parcel)
      override fun newArray(size: Int): Array<LotePrevia?> = arrayOfNulls(size)
   }
}
