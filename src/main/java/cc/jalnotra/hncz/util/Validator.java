package cc.jalnotra.hncz.util;

/**
 * 注册信息校验。
 */
public class Validator {

    /** 用户名：只能数字、字母、下划线 */
    public static boolean isname(String name) {
        return name.matches("[A-Za-z0-9_]+");
    }

    /** 身份证：15 位数字，或 17 位数字加一位数字或 X */
    public static boolean isIDCard(String idCard) {
        return idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }
}
