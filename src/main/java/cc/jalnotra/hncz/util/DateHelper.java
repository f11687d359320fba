/*
 * Converts date text between SimpleDateFormat patterns, parses text into a Date and formats a Date
 * as text, building a fresh formatter on every call. Parse and format failures are printed and
 * swallowed rather than thrown.
 */
package cc.jalnotra.hncz.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

	/**
	 * 日期的类型
	 */
	public static final String NEWYYYY_MM_DD = "yyyy-MM-dd";
	
	public static final String YYYY_MM_DD = "yyyy.MM.dd";
	
	public static final String YYYY_MM_DD_HH_MM_SS = "yyyy/MM/dd HH:mm:ss";
	
	public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	
	
	/**
	 * 根据旧的字符串的形式和新的字符串形式来获取新的日期文本
	 * @param oldDateText
	 * 			旧日期文本
	 * @param oldpattern
	 * 			原来的日期格式
	 * @param newpattern
	 * 			新的日期格式
	 * @return
	 */
	public static String getDateText(String oldDateText, String oldpattern,
			String newpattern) {
		// Stays empty if parsing or formatting fails, so callers get "" for bad text but null for
		// null text. Example: yyyy.MM.dd text converted to NEWYYYY_MM_DD keeps the same fields and
		// changes only the separators.
		String lReturnDate = "";
		if (oldDateText != null) // 为null直接返回null
		{
			try {
				// 根据原始日期的格式生成一个SimpleDateFormat对象
				SimpleDateFormat sdf = new SimpleDateFormat(oldpattern);
				Date lOldDate = sdf.parse(oldDateText);

				// 根据新的日期格式生成SimpleDateFormat对象
				sdf = new SimpleDateFormat(newpattern);

				// 格式化原始日期
				lReturnDate = sdf.format(lOldDate);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			return null;
		}
		return lReturnDate;
	}

	/**
	 * 根据日期文本和日期的类型来返回一个Date
	 * 
	 * @param pDateText
	 *            日期文本
	 * @param pPattern
	 *            日期的类型
	 * @return
	 */
	public static Date getDateByPattern(String pDateText, String pPattern) {
		// Null when the text is null or does not parse under the pattern.
		Date lDate = null;
		if (pDateText != null) {
			SimpleDateFormat lSdf = new SimpleDateFormat(pPattern);
			try {
				lDate = lSdf.parse(pDateText);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return lDate;
	}
	
	
	
	/**
	 * 根据Date和日期类型来返回日期文本
	 * @param pDate
	 * 			日期对象
	 * @param pPattern
	 *          日期类型
	 * @return
	 * 			日期文本
	 */
	public static String getTextByDate(Date pDate,String pPattern){
		// Null when pDate is null; an invalid pattern throws while the formatter is built, since
		// that happens outside the try.
		String lTextDateString = null;
		if(pDate != null){
			SimpleDateFormat lSdf = new SimpleDateFormat(pPattern);
			try{
				lTextDateString = lSdf.format(pDate);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return lTextDateString;
	}
}
