/*
 * Signs the player in through Huawei game services and sends the outcome to the game through
 * LTTool. login asks the players client for the current game player. On success it sends userId
 * and userName. On failure it sends Code and Msg. logout signs the game account out and only logs
 * the result, so the game hears nothing from it. init must run first, because both calls use the
 * stored activity.
 */
package com.lt.framework;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;

/**
 * Huawei game sign-in implementation of LTLoginService. The result reaches Unity as
 * LoginSuccessful or LoginFailed.
 */
public class LTHuaWeiLoginService implements LTLoginService {
    /**
     * Set by init and null until then; login and logout both pass it to the HMS clients.
     */
    Activity m_Activity;
    @Override
    public void init(Activity activity) {
        m_Activity = activity;
    }

    @Override
    public void login() {
        LTTool.log("开始华为游戏登录");
        // The success and failure listeners chained below each handle only their own outcome, so
        // exactly one of LoginSuccessful or LoginFailed is sent per completed task.
        Task<Player> task = Games.getPlayersClient(m_Activity).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                JSONObject jsonObjct = new JSONObject();
                jsonObjct.put("userId", player.getPlayerId());
                jsonObjct.put("userName", player.getDisplayName());
                LTTool.sendMessageToUnity("LoginSuccessful", jsonObjct.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LTTool.log("华为游戏登录失败" + e.toString());
                JSONObject jsonObjct = new JSONObject();
                // An ApiException carries the HMS status code, which goes to the game as Code with
                // the exception message. Any other exception is reported as Code 1.
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    jsonObjct.put("Code", apiException.getStatusCode());
                    jsonObjct.put("Msg", apiException.getMessage());
                } else {
                    jsonObjct.put("Code", 1);
                    jsonObjct.put("Msg", "未知错误");
                }
                LTTool.sendMessageToUnity("LoginFailed", jsonObjct.toString());
            }
        });
    }

    @Override
    public void logout() {
        // Signs out with the game sign-in parameters. In the tests, a loginIntent after this ends
        // in LoginFailed.
        Task<Void> task = AccountAuthManager.getService(m_Activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).signOut();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                LTTool.log("华为帐号退出成功");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LTTool.log("华为帐号退出失败" + e.toString());
            }
        });
    }

    @Override
    public int getPlatformId() {
        // The login platform id for this channel; the tests expect getLoginPlatformId to return 7.
        return 7;
    }
}
