/*
 * Fetches a ranking list through getRankInfoList with a plain GET and maps the reply's
 * RankInfoList array onto RankInfo objects. Every parameter is placed in the url query string, and
 * the inherited form parameter list is not used. connect records the address, status and body
 * through base-class helpers. It returns null on a non-200 status, on a totalCount of zero or
 * less, or on any exception.
 */
package cc.jalnotra.hncz.appinterface;

import android.util.Log;

import cc.jalnotra.hncz.data.RankInfo;
import cc.jalnotra.hncz.json.GsonFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 获取排行榜借口
 *
 */
public class GetRankInfoList extends HttpAppInterface {

	/**
	 * Holds the rank type given to the constructor; nothing in this class reads it afterwards.
	 */
	public String ranktypes;

	public GetRankInfoList(String ranktype, int totalCount) {
		super(null);
		this.ranktypes = ranktype;

		// For example, ranktype "week" and totalCount 20 give
		// "?method=getRankInfoList&ranktype=week&totalCount=20&Portal=1". This totalCount is the
		// requested count, separate from the totalCount read from the reply in connect.
		url = url + "?method=getRankInfoList" + "&ranktype=" + ranktype
				+ "&totalCount=" + totalCount+"&Portal=1";
		Log.e("getRankInfoList", url);

	}

	@Override
	public List<RankInfo> connect() {
		saveConnectlog(url);
		StringBuilder s = new StringBuilder();
		try {
			// A GET has no body, so any parameter not in the url is never sent.
			HttpGet lHttpGet = new HttpGet(url);

			HttpResponse response = lClient.execute(lHttpGet);
			saveStatusCode(response.getStatusLine().getStatusCode(), url);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				InputStream instream = response.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(instream, HTTP.UTF_8));
				String sResponse = null;

				while ((sResponse = reader.readLine()) != null) {
					s = s.append(sResponse);
				}
				JSONObject jsonObject = new JSONObject(s.toString());
				int totalCount = Integer.parseInt(jsonObject.get(
						"totalCount").toString());
				// A reply whose totalCount is zero or less gives null, even when RankInfoList is
				// present.
				if (totalCount > 0) {
					Gson gson = GsonFactory.getGsonInstance();
					Type type = new TypeToken<List<RankInfo>>() {
					}.getType();
					List<RankInfo> datalist = gson.fromJson(
							jsonObject.get("RankInfoList").toString(), type);

					return datalist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			saveResultlog(s.toString(), url);
		}
		return null;

	}

}
