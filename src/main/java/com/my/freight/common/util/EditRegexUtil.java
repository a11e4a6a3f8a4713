/*
 * Restricts what users can type into an EditText. Each REG constant is a negated character class
 * that matches runs of characters outside an allowed set, and stringFilter deletes those runs.
 * checkEditContentReg attaches a watcher that compares the text with its filtered form and rolls
 * back any edit that would change it. isOk instead tests a whole string against a pattern.
 */
package com.my.freight.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class EditRegexUtil {
	/**
	 * Shared by every watcher, so a new error message cancels the one still on screen instead of
	 * queuing behind it.
	 */
	public static Toast toast;
	// 只能输入字母、数字以及，；,;.-/"
	public static final String REG1 = "[^a-zA-Z0-9\uFF0C\uFF1B,;\\.\\-/\\x22]+";
	// 只能输入数字和字母，不允许输入I、O、Q（大小写）
	public static final String REG2 = "[^a-hj-npr-zA-HJ-NPR-Z0-9]+";
	// 只能输入字母、汉字和.
	public static final String REG3 = "[^a-zA-Z\u4E00-\u9fa5\\.]+";
	// 只能输入汉字和数字字母
	public static final String REG4 = "[^0-9a-zA-Z\u4E00-\u9fa5]+";

	// 只能输入数字、字母、汉字以及，；,;.-/"
	public static final String REG5 = "[^a-zA-Z0-9\u4E00-\u9fa5\uFF0C\uFF1B,;\\.\\-/\\x22]+";
	// 大写字母开头，中间一个非标点字符，以大写字母或数字结尾
	public static final String REG6 = "^[A-Z][^\uFF0C\uFF1B,;\\.\\-/\\x22][A-Z0-9]$+";
	// 只能输入大写字母、数字以及，；,;.-/"
	public static final String REG7 = "[^A-Z0-9\uFF0C\uFF1B,;\\.\\-/\\x22]+";

	// 只能输入大写字母和数字
	public static final String REG8 = "[^A-Z0-9]+";

	// 只能输入数字
	public static final String REG9 = "[^0-9]+";
	// 只能输入字母、数字、汉字和中英文括号
	public static final String REG10 = "[^a-zA-Z0-9\u4E00-\u9fa5\\（\\）\\(\\)]+";
	// 只能输入字母、数字、汉字、中英文逗号和中英文括号
	public static final String REG11 = "[^a-zA-Z，,0-9\u4E00-\u9fa5\\（\\）\\(\\)]+";

	/**
	 * 用正则，校验输入框里面的文本格式
	 */
	public static void checkEditContentReg(final EditText et, final String reg) {

		if (null != et) {
			et.addTextChangedListener(new TextWatcher() {
				
				// Full text captured just before each change; a rejected edit is rolled back to
				// this.
				public String before = "";

				public boolean restoring = false;

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text and the literal text null, in any case, are never checked.
					if (!restoring && s.length() > 0 && !"null".equalsIgnoreCase(s.toString())) {
						
						// Example with REG8: typing # into AB1 gives AB1#, which filters to AB1,
						// so the two strings differ and the edit is undone.
						if (!s.toString().equals(EditRegexUtil.stringFilter(s.toString(),reg))) {
							// This setText runs the watcher again. The restoring flag makes that
							// second pass stop without another rollback.
							restoring = true;
							et.setText(before);
							restoring = false;
							// setText moves the caret, so it is put back at the end of the
							// restored text.
							et.setSelection(et.getText().toString().length());
							if (toast == null) {
								toast = Toast.makeText(et.getContext().getApplicationContext(), "输入格式错误", Toast.LENGTH_SHORT);
							}else {
								toast.cancel();
								toast = Toast.makeText(et.getContext().getApplicationContext(), "输入格式错误", Toast.LENGTH_SHORT);
							}
							toast.show();
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					before = s.toString();//获取原本的值
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
			});
		}
	}

	public static boolean isOk(String reg, String str){
		
		// Pattern.matches succeeds only when reg matches the entire string, not just part of it.
		return Pattern.matches(reg, str);
		
	}
	
	//过滤非法字符串
	public static String stringFilter(String str, String reg) throws PatternSyntaxException {

		// The pattern is compiled on every call, and an invalid reg throws PatternSyntaxException.
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();

	}
}
