/*
 * Serializable envelope that holds a single QuotesRankResponse, with a plain getter and setter.
 */
package cn.ralrator.live.quotes.bandKing.response;

import java.io.Serializable;

public class QuotesRankResponseWrapper implements Serializable {
    private QuotesRankResponse response ;

    public QuotesRankResponse getResponse() {
        return response;
    }

    public void setResponse(QuotesRankResponse response) {
        this.response = response;
    }
}
