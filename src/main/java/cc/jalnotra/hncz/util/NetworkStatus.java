/*
 * Maps the active network reported by ConnectivityManager to one of the status codes: WIFI when
 * its type name is "wifi" and it is connected, NET for a connected "mobile" network, otherwise
 * NETWORK_UNAVAILABLE. The type name is lowercased before it is compared.
 */
package cc.jalnotra.hncz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
	// 当前手机无可用网络
	public static final int NETWORK_UNAVAILABLE = -1;
	// 当前为wap网络
	public static final int NETWORK_TYPE_WAP = 0;
	// 当前为net网络
	public static final int NETWORK_TYPE_NET = 1;
	// 当前为wifi。
	public static final int NETWORK_TYPE_WIFI = 2;

	/**
	 * 获得当前的网络状态
	 * 
	 * @param pContext
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getNetWorkStatus(Context pContext) {
		// Stays -1 when there is no manager or active network, when the network is not connected,
		// or when its type is neither wifi nor mobile.
		int lNetWorkState = NETWORK_UNAVAILABLE;
		// 获得一个连接管理器，来管理网络
		ConnectivityManager lConnectivity = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (lConnectivity != null) {
			// 获得一个网络信息
			NetworkInfo lNetWorkInfo = lConnectivity.getActiveNetworkInfo();
			if (lNetWorkInfo != null) {
				// 获得网络类型的名称
				String lTypeName = lNetWorkInfo.getTypeName().toLowerCase();
				// 如果当前连接的是 wifi 网络。
				if (lTypeName.equals("wifi")) {
					if (lNetWorkInfo.getState() == NetworkInfo.State.CONNECTED)
					{
						// 当前为WIFI联接。
						lNetWorkState = NETWORK_TYPE_WIFI;
					}
				}
				// 为 3g 或者 2g 的网络
				else if (lTypeName.equals("mobile")) {
					if (lNetWorkInfo.getState() == NetworkInfo.State.CONNECTED) {

						String lHostStr = lNetWorkInfo.getExtraInfo();
						if (lHostStr != null) {
							if (lHostStr.indexOf("wap") != -1) {
								lNetWorkState = NETWORK_TYPE_NET;
							} else {
								lNetWorkState = NETWORK_TYPE_NET;
							}
						} else {
							lNetWorkState = NETWORK_TYPE_NET;
						}
					}
				}
			}
		}
		return lNetWorkState;
	}
}
