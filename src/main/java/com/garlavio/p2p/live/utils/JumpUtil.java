package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.content.Intent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class JumpUtil{
	private static Map<String,String> mAct=new HashMap<String,String>();
	static{
		mAct.put("h5", "com.garlavio.p2p.live.LunboActivity");
	}
	/**
	 * 页面跳转工具，根据链接中的页面参数跳转
	 * @param context 上下文
	 * @param url 跳转链接
	 * @param flags 跳转打开Activity的方式
	 */
	static void startActivity(Context context, String url, int flags){
		if(url != null){
			try {
				String[] urlParts = url.trim().split("\\W+");
				if(urlParts.length >= 2){
					// An unknown key makes mAct.get return null. Class.forName then throws, and
					// the catch below swallows it, so nothing is launched.
					Intent intent = new Intent(context, Class.forName(mAct.get(urlParts[1])));
					String paramData = getDataFromLink(url);
					if(paramData != null){
						intent.putExtra("params", paramData);
					}
					intent.addFlags(flags);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 页面跳转工具，根据链接中的页面参数跳转
	 * @param context 上下文
	 * @param url 跳转链接
	 */
	public static void startActivity(Context context, String url){
		if(url != null){
			try {
				String[] urlParts = url.trim().split("\\W+");
				if(urlParts.length >= 2){
					// Unlike the overload above, no flags are added here. A non-Activity context
					// therefore needs the caller to arrange FLAG_ACTIVITY_NEW_TASK.
					Intent intent = new Intent(context, Class.forName(mAct.get(urlParts[1])));
					String paramData = getDataFromLink(url);
					if(paramData != null){
						intent.putExtra("params", paramData);
					}
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 从链接中获取参数部分json字符串
	 * @param link 链接地址
	 * @return
	 */
	public static String getDataFromLink(String link) {
		String params;
		// Without "?" this returns null. With "?" the URL is decoded first so that an encoded "{"
		// can be found.
		if(link.contains("?")){
			try {
				link =  URLDecoder.decode(link,"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Everything from the first "{" to the end is taken as the JSON payload; a link with
			// "?" but no "{" has none.
			params = link.indexOf("{") < 0 ? null : link.substring(link.indexOf("{"));
		}else{
			params = null;
		}
		return params;
	}
	/**
	 * 获取context.getResources().getColor
	 * @param context
	 * @param color
	 * @return
     */
	public static int getColor(Context context,int color){
		return context.getResources().getColor(color);
	}
}
