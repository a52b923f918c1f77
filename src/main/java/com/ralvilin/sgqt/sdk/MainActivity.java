/*
 * Bridges a Unity game and the GYSDK. Static entry points, each taking one string, hop onto the UI
 * thread through the activity kept in s_MainActivity and call the SDK there. Results come back
 * through SDK callbacks and are sent to Unity with UnitySendMessage. Each message goes to object
 * "SDK", method "OnSDK", as a JSON string whose "key" names the event and whose "code" is 0 on
 * success. All static methods need onCreate to have run first.
 */
package com.ralvilin.sgqt.sdk;

import android.os.Bundle;

import com.ralvilin.common.GameActivity;
import com.ralvilin.common.Utils;
import com.unity3d.player.UnityPlayer;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.GYSdkReceiver;
import jalvero.sdk.lib.callback.LoginCallBack;
import jalvero.sdk.lib.callback.PushLevelListener;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.notify.GYExitCallBack;
import jalvero.sdk.lib.notify.GYPayCallBack;
import jalvero.sdk.lib.notify.GYRealNameCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GameActivity implements LoginCallBack
{
	/**
	 * Set in onCreate and read by every static entry point, which throw NullPointerException if
	 * called before that; a newer instance overwrites it.
	 */
	private static MainActivity s_MainActivity;
	private GYSdkReceiver mGYSdkReceiver;
	/**
	 * uId and userToken are written only by loginOnSuccess and stay for the life of the process.
	 */
	private static String uId;
	private static String userToken;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		s_MainActivity = this;
		// The activity is handed in twice; it implements LoginCallBack, whose loginOnSuccess and
		// onFail below forward the login outcome to Unity.
		mGYSdkReceiver = new GYSdkReceiver(this, this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The float ball is shown in onResume and hidden in onPause, so it is visible only while
		// the activity is in the foreground.
		GYSDK.showFloatBall(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		GYSDK.hideFloatBall(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// The null check covers an onDestroy that runs without the receiver ever having been set.
		if (mGYSdkReceiver != null)
		{
			mGYSdkReceiver.clear(this);
		}
	}

	@Override
	public void loginOnSuccess(UserInfo.GameInfo info) {
		// The uid and signature are stored in the static fields before the JSON is built, so they
		// are kept even if building the JSON throws.
		uId = info.getUser_id();
		userToken = info.getSignature();
		try {
			JSONObject json = new JSONObject();
			json.put("key", "OnLogin");
			json.put("code", 0);
			json.put("result", "login succ");
			json.put("uid", uId);
			json.put("token", userToken);
			json.put("type", info.getUser_type());
			json.put("age", info.getAge());
			json.put("is_adult", info.getIs_adult());
			json.put("is_bind_mobile", info.getIs_bind_mobile());
			json.put("timestamp", info.getTimestamp());
			json.put("ext_param", info.getExt_param());
			UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(String message) {
		try {
			JSONObject json = new JSONObject();
			json.put("key", "OnLogin");
			// Code 1 marks failure. Unlike the success message, it carries no uid or token, only
			// the SDK's message as "result".
			json.put("code", 1);
			json.put("result", message);
			UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void loginOut(){
		try {
			JSONObject json = new JSONObject();
			json.put("key", "OnLoginOut");
			json.put("code", 0);
			json.put("result", "login out");
			UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void payResult(int status){
		try {
			JSONObject json = new JSONObject();
			json.put("key", "OnPay");
			// The SDK's pay result is passed through unchanged as "code". The "result" text is the
			// same for every outcome.
			json.put("code", status);
			json.put("result", "pay finished");
			UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The param is ignored and no SDK call is made. Success is always reported, because GYSDK.init
	 * runs in MainApplication.
	 */
	public static void  Initialize(String param)
	{
		s_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject();
					json.put("key", "OnInitialize");
					json.put("code", 0);
					json.put("result", "init succ");
					UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void Login(String param)
	{
		s_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing is returned here; the outcome arrives later through loginOnSuccess or
				// onFail.
				GYSDK.autoLogin(s_MainActivity);
			}
		});
	}

	/**
	 * The param is ignored. The SDK's account switch stands in for logout, and this method sends
	 * no OnLoginOut message itself.
	 */
	public static void LoginOut(String param) {
		s_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//退出登录
				GYSDK.switchAccount(s_MainActivity);
			}
		});
	}

	public static void UploadRoleInfo(String roleJson)
	{
		s_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject roleinfo = null;
				try {
					// Every field is read with getString, which throws JSONException when a key is
					// missing. So all eight keys, including the otherwise unused uid, must be
					// present even for selectRole.
					roleinfo = new JSONObject(roleJson);
					String key = roleinfo.getString("key");
					roleinfo.getString("uid");
					String playerRoleID = roleinfo.getString("roleID");
					String playerRoleName = roleinfo.getString("roleName");
					String playerRoleLevel = roleinfo.getString("roleLevel");
					String playerServerID = roleinfo.getString("serverID");
					String playerServerName = roleinfo.getString("serverName");
					String playerRolePower = roleinfo.getString("rolePower");

					// serverID must be a decimal string. Integer.parseInt throws
					// NumberFormatException, which the JSONException handler below does not catch.
					Integer serverID = Integer.parseInt(playerServerID);
					// For example, key "levelUp" with serverID "3" and roleLevel "12" calls
					// pushLevel with server 3 and level 12. Key "createRole" ignores the level and
					// the power.
					if(key.equals("createRole")) {
						GYSDK.createRole(s_MainActivity, serverID, playerServerName, playerRoleID, playerRoleName, new PushLevelListener() {
							@Override
							public void fail(String s) {

							}

							@Override
							public void success(String s) {

							}
						});
					}
					else if(key.equals("selectRole")) {
						// nothing is reported to the SDK when a role is selected
					}
					else if(key.equals("levelUp")) {
						// roleLevel is parsed only on this branch, so a non-numeric level fails
						// only for levelUp.
						Integer lv = Integer.parseInt(playerRoleLevel);
						GYSDK.pushLevel(s_MainActivity, serverID, playerServerName, playerRoleID, playerRoleName, lv, playerRolePower, new PushLevelListener() {
							@Override
							public void fail(String s) {

							}

							@Override
							public void success(String s) {

							}
						});
					}
					else {
						// Unknown keys are logged and not reported to the SDK.
						Utils.Log("UploadRoleInfo for other key: " + key);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void Pay(String payJson)
	{
		s_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject payinfo = null;
				try {
					payinfo = new JSONObject(payJson);
					// moneyFen must be a JSON number, read with getInt; the other fields are
					// strings.
					int moneyFen = payinfo.getInt("moneyFen");
					String itemID = payinfo.getString("itemID");
					String serverID = payinfo.getString("serverID");
					String serverName = payinfo.getString("serverName");
					String roleID = payinfo.getString("roleID");
					String roleName = payinfo.getString("roleName");
					String roleLevel = payinfo.getString("roleLevel");
					String callBackParam = payinfo.getString("callbackParam");

					// The amount is converted from fen to yuan as a float: 648 becomes about 6.48F
					// and 600 becomes 6.0F.
					GYSDK.pay(s_MainActivity, moneyFen * 0.01F, itemID, serverID, serverName, roleID, roleName, roleLevel, callBackParam, new GYPayCallBack() {
						@Override
						public void payResult(int payresult) {
							s_MainActivity.payResult(payresult);
						}
					}, new GYRealNameCallBack(){

						@Override
						public void realNameOnSuccess(UserInfo.GameInfo gameInfo) {
							// A real-name success during payment is reported the same way as one
							// from OpenModule, by sending gameInfo.toString().
							s_MainActivity.RealnameSuccess(gameInfo.toString());
						}

						@Override
						public void onFail(String s) {

						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void Quit(String param)
	{
		s_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// OnQuit is sent only when the SDK calls onExit; this method sends nothing
				// otherwise.
				GYSDK.exitSDK(s_MainActivity, new GYExitCallBack() {
					@Override
					public void onExit() {
						try {
							JSONObject json = new JSONObject();
							json.put("key", "OnQuit");
							json.put("code", 0);
							json.put("result", "exit succ");
							UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	public static void OpenMap(String param)
	{
		// Only logs; no SDK call is made.
		Utils.Log("----------------OpenMap------------------");
	}

	public void RealnameSuccess(String param) {
		try {
			JSONObject json = new JSONObject();
			// This message has no "code" field; "params" holds the string built from the SDK's
			// GameInfo.
			json.put("key", "OnEnableRealName");
			json.put("params", param);
			UnityPlayer.UnitySendMessage("SDK", "OnSDK", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other entry points, this runs on the caller's thread without runOnUiThread, and
	 * it also needs s_MainActivity set.
	 */
	public static void OpenModule(String optionJson) {
		Utils.Log("----------------OpenModule------------------");
		try {
			JSONObject option = new JSONObject(optionJson);
			String key = option.getString("key");
			// "userCenter" and "social" both open goSociety.
			if(key.equals("userCenter"))
			{
				// 个人中心
				GYSDK.goSociety(s_MainActivity);
			}
			else if(key.equals("social"))
			{
				GYSDK.goSociety(s_MainActivity);
			}
			else if(key.equals("realName"))
			{
				GYSDK.realName(s_MainActivity, new GYRealNameCallBack()
				{
					@Override
					public void realNameOnSuccess(UserInfo.GameInfo gameInfo)
					{
						s_MainActivity.RealnameSuccess(gameInfo.toString());
					}

					@Override
					public void onFail(String s)
					{
					}
				});

			}
			else
			{
				Utils.Log("OpenModule for other key: %s" + key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 返回渠道id,一定要返回，没有就用空字符串代替
	 */
	public static String GetChannelID()
	{
		// Always returns an empty string.
		return "";
	}

	/**
	 * 返回平台名字,一定要返回，没有就用空字符串代替
	 */
	public static String GetPlatformName()
	{
		// Always returns the same fixed name.
		return  "Android_2144szsg";
	}

}
