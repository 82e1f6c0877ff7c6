/*
 * Parses a string to Double, giving null for null, blank or the text null.
 */
package cn.ralrator.live.quotes.bandKing.helper

object DataFomate {

	@JvmStatic
	fun parseDouble(value:String?):Double?{
		if (value.isNullOrBlank() || value == "null") {
			return null
		}
		return value.toDouble()
	}
}
