/*
 * Changes the user's nickname through the personal-data protocol on a background thread and
 * reports to a Handler. The task is built with no arguments. setHandler and setNickName must both
 * be called before execute, because doInBackground reads the nickname and onPostExecute reads the
 * handler. The result arrives as a PERSONAL_NICK_NAME message.
 */
package cn.ralrator.live.asyncTask;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.ralrator.live.CowboyHandlerKey;
import cn.ralrator.live.protocol.impl.PersonalDataProtocolImpl;
import cn.ralrator.live.protocol.to.PersonalNickNameResponse;

import java.net.URLEncoder;

/**
 * <p>昵称修改</p>
 */
public class ModifyNickNameAsyncTask extends BasicAsyncTask<Void, Void, Bundle> {
    private Handler handler;
    private String nickName;

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ModifyNickNameAsyncTask() {
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        try {
            Bundle bundle = new Bundle();
            // The nickname is URL-encoded as UTF-8 before the call, so a space becomes "+". A null
            // nickName makes encode throw, and the catch below hands that to doException.
            PersonalNickNameResponse personalNickNameResponse = PersonalDataProtocolImpl.getInstance().modifyNickName(URLEncoder.encode(nickName, "UTF-8"));
            // The response is stored under "personalNickName", not "response", so the receiving
            // handler must read that key.
            bundle.putParcelable("personalNickName", personalNickNameResponse);
            if (personalNickNameResponse != null && personalNickNameResponse.getResponseStatus() != null) {
                bundle.putString("statusInfo", personalNickNameResponse.getResponseStatus().getStatusInfo());
                bundle.putString("status", personalNickNameResponse.getResponseStatus().getStatus());
            } else {
                bundle.putString("statusInfo", "网络异常，检查网络并重试");
            }
            return bundle;
        } catch (Exception e) {
            return this.doException(e);
        }
    }

    @Override
    protected void onPostExecute(Bundle bundle) {
        super.onPostExecute(bundle);
        // handler is read only here, at completion, so the handler set last before the task
        // finishes receives the message.
        if(!isCancelled()){
            Message message = handler.obtainMessage();
            message.what = CowboyHandlerKey.PERSONAL_NICK_NAME;
            message.setData(bundle);
            message.sendToTarget();
        }

    }
}
