package cc.jalnotra.hncz.util;

/**
 * 视频链接转换类
 * 
 */
public class ReplaceVideoUrl {

	/**
	 * 获取低清版本的视频路径，目前直接返回原始路径
	 * 
	 * @param vidowurl
	 *            原始路径URL
	 * @return 原始路径URL
	 */
	public static String getLowVidowUrl(String vidowurl) {
		
		// Returns the input unchanged, null included.
		return vidowurl;
	}
}
