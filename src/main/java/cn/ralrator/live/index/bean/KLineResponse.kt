/*
 * Wraps a single non-null Response, and compares equal to another wrapper by that value alone.
 */
package cn.ralrator.live.index.bean

data class KLineResponse(val response: Response)
