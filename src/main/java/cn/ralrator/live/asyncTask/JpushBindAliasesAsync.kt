/*
 * Binds a push registration ID as an alias through the user-center protocol in the background,
 * using CowboySetting.JPUSH_SET_ALIAS_CODE. No Handler is involved, and onPostExecute only calls
 * super, so this class sends the resulting Bundle nowhere.
 */
package cn.ralrator.live.asyncTask

import android.os.Bundle

import cn.ralrator.live.CowboySetting
import cn.ralrator.live.protocol.UserCenterProtocol

class JpushBindAliasesAsync(val registrationID: String) : BasicAsyncTask<Void, Void, Bundle>() {
    override fun onPostExecute(bundle: Bundle?) {
        super.onPostExecute(bundle)
    }

    protected override fun doInBackground(vararg params: Void): Bundle {
        var bundle: Bundle
        try {
            val bindJpushAliasesResponse = UserCenterProtocol.getInstance().bindAliases(registrationID, CowboySetting.JPUSH_SET_ALIAS_CODE)
            bundle = Bundle()
            if (bindJpushAliasesResponse != null) {
                setBundleStatusInfo(bundle, bindJpushAliasesResponse.responseStatus).putParcelable("response", bindJpushAliasesResponse)
            } else {
                // This branch runs only when bindAliases returns null. A thrown exception goes to
                // doException instead.
                setBundleNetError(bundle)
            }
        } catch (e: Exception) {
            bundle = doException(e)
        }
        return bundle
    }
}
