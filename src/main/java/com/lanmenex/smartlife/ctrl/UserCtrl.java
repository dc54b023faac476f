/*
 * Keeps the signed-in user's session in the app's shared preferences and logs in through NetCtrl.
 * One lazily created instance serves all callers. The getters return whatever the last successful
 * login stored, and isLogin counts any non-empty stored token as signed in. On success the login
 * callback writes the session first, then binds the notify service and initialises the app with
 * the user id, and only then reports success.
 */
package com.lanmenex.smartlife.ctrl;

import android.text.TextUtils;

import com.galsania.net.ResultUtils;
import com.lanmenex.smartlife.app.BaseContext;
import com.lanmenex.smartlife.callback.ValueCallBack;
import com.lanmenex.smartlife.config.Cfg;

public class UserCtrl {
	private static UserCtrl userCtrl;
	private UserCtrl(){
	}
	public static UserCtrl getInstance() {
		if (userCtrl == null) {
			userCtrl = new UserCtrl();
		}
		return userCtrl;
	}

	public String getToken(){
		return BaseContext.sharedPreferUtils.getString("token");
	}

	public boolean isLogin(){
		return !TextUtils.isEmpty(BaseContext.sharedPreferUtils.getString("token"));
	}
	
	public String getUserId(){
		return BaseContext.sharedPreferUtils.getString("user_id");
	}
	
	public String getUserName(){
		return BaseContext.sharedPreferUtils.getString("username");
	}

	public String getNickName(){
		return BaseContext.sharedPreferUtils.getString("nickname");
	}

	public void login(String loginType,String username,String password,ValueCallBack<String> valueCallBack){
		NetCtrl.getInstance().login("Login",loginType,username,password,netEntity ->
			NetCtrl.getInstance().commonNetResult(netEntity,(operationResultType -> {
				if (operationResultType == Cfg.OperationResultType.SUCCESS) {
					BaseContext.sharedPreferUtils.putString("token", ResultUtils.getStringFromResult(netEntity.getResultMap(),"token"));
					BaseContext.sharedPreferUtils.putString("user_id", ResultUtils.getStringFromResult(netEntity.getResultMap(),"user_id"));
					BaseContext.sharedPreferUtils.putString("username", ResultUtils.getStringFromResult(netEntity.getResultMap(),"username"));
					BaseContext.sharedPreferUtils.putString("nickname", ResultUtils.getStringFromResult(netEntity.getResultMap(),"nickname"));
					BaseContext.sharedPreferUtils.putString("profile", ResultUtils.getStringFromResult(netEntity.getResultMap(),"profile"));
					BaseContext.baseContext.bindNotifyService();
					// user_id is read again from the same result map, so appInit gets the value
					// that was just stored.
					String user_id = ResultUtils.getStringFromResult(netEntity.getResultMap(), "user_id");
					BaseContext.baseContext.appInit(user_id);
					valueCallBack.Success(operationResultType.getMessage());
				}else {
					// Every failure reports code 0 together with the message carried by the result
					// type.
					valueCallBack.Fail(0,operationResultType.getMessage());
				}
			}))
		);
	}
}
