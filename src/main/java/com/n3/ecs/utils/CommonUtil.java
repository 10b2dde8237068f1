/*
 * Builds parts of identifiers: a shared counter that cycles through [0,99999] feeds two padded
 * sequence formats, the local site-local address becomes a three-digit suffix, and the current
 * time is formatted with any SimpleDateFormat pattern. Both sequence methods draw from the one
 * static AtomicInteger, so their values interleave.
 */
package com.n3.ecs.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;

public class CommonUtil {

    private static final int minvaluefive=0;
    private static final int maxvaluefive=99999;

    private static final AtomicInteger seq = new AtomicInteger();

    /**
     *  getSequence可以返回指定长度从0开始循环的流水号，不足补占位符
     * @param length
     * @param placeHolder 占位符
     * @return
     */
    public static String getSequence(int length,char placeHolder) {
        // Longer numbers are not cut, because leftPad only pads: with length 4 the value 123 gives
        // "0123", while 12345 stays "12345".
        return StringUtils.leftPad(String.valueOf(CommonUtil.getSeqFive()),length,placeHolder);
    }

    /**
     *   getSequenceFixed可以返回指定长度从0开始循环的流水号,超出长度取末位固定长度
     * @param length
     * @param placeHolder 占位符
     * @return
     */
    public static String getSequenceFixed(int length,char placeHolder) {
        String seq = String.valueOf(CommonUtil.getSeqFive());
        // Keeps only the last length digits, so with length 4 the value 12345 gives "2345" and 7
        // gives "0007".
        return StringUtils.leftPad((seq.length()>length?seq.substring(seq.length()-length,seq.length()):seq),length,placeHolder);
    }

    // 从0起，循环区间[0,99999]
    private static int getSeqFive() {
        // Returns the value before advancing it, and 99999 is followed by 0. If another thread
        // changes seq between get and compareAndSet, the loop retries with the fresh value.
        for (;;) {
            int current = seq.get();
            int newValue = current >= maxvaluefive ? minvaluefive : current + 1;
            if (seq.compareAndSet(current, newValue)) {
                return current;
            }
        }
    }

    /**
     * 仅返回本地ip最后一位，三位长度，用0补位
     * @return
     */
    public static String get3LengthLocaleIp() {
        String localIp = getLocaleIp();
        localIp =  StringUtils.isBlank(localIp)?"000":localIp.substring(localIp.lastIndexOf(".")+1);
        return StringUtils.leftPad(localIp,3,'0');
    }

     /**
     * 格式化当前时间
     * @param type
     * @return
     */
    public static String getFormatDateStr(String type) {
        return new SimpleDateFormat(type).format(new Date());

    }

    private static String getLocaleIp() {
        String ipStr = "";
        try {
            for (Enumeration<NetworkInterface> netInterfaces = NetworkInterface
                    .getNetworkInterfaces(); netInterfaces.hasMoreElements();) {
                NetworkInterface ni = netInterfaces.nextElement();
                for (Enumeration<InetAddress> ips = ni.getInetAddresses(); ips
                        .hasMoreElements();) {
                    InetAddress ip = ips.nextElement();
                    // Each matching address overwrites the previous one, so the last site-local,
                    // non-loopback address found wins. If none matches, the result is the empty
                    // string.
                    if (ip.isSiteLocalAddress() && !ip.isLoopbackAddress()) {
                        ipStr = ip.getHostAddress();
                    }

                }
            }
        } catch (Exception e) {
            ipStr = "";
            e.printStackTrace();
        }
        return ipStr;
    }

}
