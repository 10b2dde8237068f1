/*
 * Checks that a request parameter string holds only the digits 0-9, either throwing with the
 * caller's message or returning a boolean.
 */
package com.n3.ecs.utils.paramcheck;

import com.google.common.base.Preconditions;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * @ClassName: ParamCheckUtil
 * @Description: 请求参数校验的工具类
 */
public class ParamCheckUtil {

	/**
	 * 	number format（\d*）
	 * @param num
	 * @param message
	 */
	public static void checkNum(String num, String message){
		
		Preconditions.checkNotNull(num, message);
		String numFormat = "^\\d*$";//包含（空+多位数字）
		// An empty string matches ^\d*$ and passes; null has already thrown NullPointerException
		// above, and a failed match throws IllegalArgumentException.
		Preconditions.checkArgument(Pattern.compile(numFormat).matcher(num).matches(), message);
		
	}
	
	public static boolean checkNum(String num) {
		
		// Unlike the throwing overload, null or empty input returns false here, so only non-empty
		// digit strings return true.
		if(StringUtils.isEmpty(num)){
			return false;
		}
		String numFormat = "^\\d*$";//包含（空+多位数字）
		return Pattern.compile(numFormat).matcher(num).matches();
		
	}
	
}
