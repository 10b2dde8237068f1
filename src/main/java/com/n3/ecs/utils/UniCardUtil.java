/*
 * Builds an identifier by joining a fixed prefix, a random two-digit flag, a yyMMddHHmmss
 * timestamp, the three-digit IP tail, and either a four-digit sequence or "8888" when
 * nativeSeqMock is false (it defaults to true).
 */
package com.n3.ecs.utils;

import org.n3r.diamond.client.Miner;

public class UniCardUtil {
    public static String getThirtyIDO() {
        boolean useNativeSeq = new Miner().getMiner("whitelist").getBool("nativeSeqMock", true);
        // 从配置中心读取是否使用本地流水号，否则末尾固定为8888
        return "101201101".concat(catalogFlag()).concat(CommonUtil.getFormatDateStr("yyMMddHHmmss")).concat(CommonUtil.get3LengthLocaleIp()).concat(useNativeSeq?CommonUtil.getSequenceFixed(4,'0'):"8888");
    }

    private static String catalogFlag() {
        String[] catalog = {"00","01","02","03","04","05","06","07"};
        // Math.random() is in [0,1), so j runs from 0 to 7.
        int j = (int) (Math.random()*catalog.length);
        return catalog[j];
    }

}
