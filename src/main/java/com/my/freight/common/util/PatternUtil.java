/*
 * Checks passwords against a regex that uses three lookaheads, one each for a lowercase letter, an
 * uppercase letter and a digit; for example, Abcdef12 matches while abcdef12 and Abcdef1! fail.
 */
package com.my.freight.common.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class PatternUtil {
    /**
     * 密码：同时含大写字母、小写字母和数字，只由字母数字组成，长度 8-20 位
     */
    public static final Pattern PASSWORD = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z\\d]{8,20}$");

    public static boolean isPassWordRule(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
