/*
 * Maps the device's active connection to one of the integer codes declared here. getNetWorkStatus
 * asks ConnectivityManager for the active network, matches its type name case-insensitively
 * against wifi and mobile, and reports a code only when that network is in the CONNECTED state;
 * anything else, including no manager, no active network or another type name, gives
 * NETWORK_UNAVAILABLE.
 */
package ebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测相关类
 */
public class NetworkStatus {

	public final static int NETWORK_UNAVAILABLE = -1;    // 网络不可用
	/**
	 * getNetWorkStatus assigns only -1, 1 and 2, so it never returns this code.
	 */
	public final static int NETWORK_TYPE_WAP=0;          // 代理网络
	public final static int NETWORK_TYPE_NET=1;          // 完全网络
	public final static int NETWORK_TYPE_WIFI=2;         // wifi
	
	/** 
	 * 返回网络连接状态
	 * @param pContext 程序环境context
	 * @return 无网络 Int Value  = -1 ;
	 *          移动网络 Int Value  = 1 ;
	 *          WIFI Int Value  = 2 ;
	 */
	public static int getNetWorkStatus(Context pContext){
		int netType = NETWORK_UNAVAILABLE;

		// 得到网络连接信息
		ConnectivityManager lConnectivity = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (lConnectivity != null) {
			NetworkInfo activeNetInfo = lConnectivity.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				String typeName = activeNetInfo.getTypeName();
			    // Lowercasing first lets a type name in any letter case match the lowercase
			    // literals.
			    if(typeName.toLowerCase().equals("wifi")){
			    	// 如果是wifi连接
			    	if(activeNetInfo.getState()==NetworkInfo.State.CONNECTED){
				    	netType=NETWORK_TYPE_WIFI;
			    	}
			    }else if (typeName.toLowerCase().equals("mobile")) {
					if(activeNetInfo.getState()==NetworkInfo.State.CONNECTED){
						// 网络连接状态
						String netMode = activeNetInfo.getExtraInfo();
						if(netMode!=null){
							// wap接入点也按完全网络处理
							if(netMode.indexOf("wap")!=-1){
								netType=NETWORK_TYPE_NET;
							}else{
								netType=NETWORK_TYPE_NET;
							}
						}else{
							netType=NETWORK_TYPE_NET;
						}
					}
				} 
			}
		}
		return netType;
	}
	
}
