/*
 * A suspend function builds a scroll-ads request with a fixed argument and returns the result of
 * execute() on it.
 */
package cn.ralrator.live.quotes.bandKing

import cn.ralrator.live.quotes.bandKing.helper.PostRequestInterface
import cn.ralrator.live.quotes.indexProductNotice.RequestScrollAds

class ResultAdRequest {
    suspend fun load()=  PostRequestInterface.getInstance("https://m.example/").indexScrollAds(RequestScrollAds("80006")).execute()
}
