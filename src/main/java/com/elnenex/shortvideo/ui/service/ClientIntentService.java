/*
 * Receives callbacks from the com.igexin push SDK. Transmitted message payloads go to
 * PushMessageDispatcher, and a non-empty client id is kept both in AppConfig.clientId and in
 * preferences under AppConstants.pushCid. Command results with action 10009 are logged as
 * tag-setting results, and the other callbacks only log or do nothing.
 */
package com.elnenex.shortvideo.ui.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.playback.SpUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

import app.config.AppConstants;
import app.config.AppConfig;

import push.PushMessageDispatcher;

public class ClientIntentService extends GTIntentService {
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e(TAG, "onReceiveMessageData -> " + "onReceiveMessageData = ");
        // All payload handling goes to the shared dispatcher singleton; this callback does no
        // parsing of its own.
        PushMessageDispatcher.getInstance().dispatch(context, gtTransmitMessage);
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid cid= " + clientId);
        // An empty or null id is ignored, so any id already held in memory and in preferences is
        // kept rather than overwritten.
        if (!TextUtils.isEmpty(clientId)) {
            AppConfig.clientId = clientId;
            SpUtils.putString(AppConstants.pushCid, clientId);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e(TAG, "onReceiveOnlineState -> " + "online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, "onReceiveCommandResult -> " + "cmdMessage = " + cmdMessage.getAction());
        int action = cmdMessage.getAction();

        // 设置标签结果
        if (action == 10009) {
            // Only this action code is cast to SetTagCmdMessage; any other command result reaches
            // only the log line above.
            setTagResult((SetTagCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.e(TAG, "onNotificationMessageArrived -> " + "GTNotificationMessage = " + msg.getMessageId());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.e(TAG, "onNotificationMessageClicked -> " + "GTNotificationMessage = " + msg.getMessageId());
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code);
    }
}
