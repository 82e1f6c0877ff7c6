/*
 * Wrapper whose only field is the activity data payload.
 */
package cn.ralrator.live.investment.response

data class ActivityDataResponse(
    val response: ActivityData
)
