/*
 * Static helpers for text handling, grouped around three jobs. The first lays out "||"-separated
 * rows as a fixed-width text table, sizing columns by GBK byte count. The second finds segments
 * wrapped in "<<<" and ">>>" and unwraps them, reports them, or masks them with asterisks. The
 * third covers server IPv4 lookup (cached in a static field after the first call), current-time
 * formatting, and small string conversions; none of the methods share state except getIp with
 * ipAddress.
 */
package com.welrarix.godu.util;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/***
 * 字符串操作的工具类
 */
public class StringUtil {

    /***
     * 将表格存放的list转成格式化文本输出
     * 思路：将文本用以 “||” 以分隔符存放
     * 然后分割两次，第一次对大列表分割，会得到每行的字符串放到临时的列表中
     * 然后对每行的字符串进行分割，得到一整行的格式化文本
     */
    public static StringBuffer getFormatExport(List<String> strList) {
        // The header row fixes the number of columns, so a later row with more "||" parts than the
        // header would index past maxWidths.
        String[] headerParts = strList.get(0).split("\\|\\|");
        int[] maxWidths = new int[headerParts.length];
        String tem;
        // First pass: each column's width becomes the largest GBK byte count of any cell in it,
        // header included.
        for (int i = 0; i < strList.size(); i++) {
            tem = strList.get(i).trim();
            String[] strs = tem.split("\\|\\|");
            if (i == 0) {
                for (int j = 0; j < strs.length; j++) {
                    maxWidths[j] = getStrByteNum(strs[j]);
                }
            } else {
                for (int j = 0; j < strs.length; j++) {
                    if (maxWidths[j] < getStrByteNum(strs[j])) {
                        /* 按gbk编码的字节数计算宽度 */
                        maxWidths[j] = getStrByteNum(strs[j]);
                    }
                }
            }
        }
        // Second pass: each cell is written as "| " plus padding and text totalling width+1
        // characters. So every column takes width+3, the same as the dashes per column in
        // getDashes, and the trailing "|" lines up with the extra "-".
        StringBuffer buf = new StringBuffer();
        String separator = getDashes(maxWidths);
        buf.append(separator).append("-\r\n");

        for (int i = 0; i < strList.size(); i++) {
            tem = strList.get(i).trim();

            String[] strs = tem.split("\\|\\|");
            for (int j = 0; j < strs.length; j++) {
                buf.append("| ");
                int spaces = (maxWidths[j] - getStrByteNum(strs[j]));
                // Odd padding gets one extra trailing space. For width 5 and cell "ab": spaces=3,
                // spaceSec=1, giving " ab " plus "  " (6 chars). For cell "abc": spaces=2, giving
                // " abc " plus " " (6 chars).
                int spaceSec = spaces % 2;
                if (spaceSec == 0) {
                    spaceSec = spaces / 2;
                    buf.append(getSpaces(spaceSec)).append(strs[j]).append(getSpaces(spaceSec)).append(" ");
                } else {
                    spaceSec = (spaces - 1) / 2;
                    buf.append(getSpaces(spaceSec)).append(strs[j]).append(getSpaces(spaceSec)).append("  ");
                }
            }
            buf.append("|\r\n");
            // A separator line goes under the header row only, and then again after the last row.
            if (i == 0)
                buf.append(separator).append("-\r\n");
        }
        buf.append(separator).append("-\r\n");

        return buf;
    }

    /**
     * In GBK an ASCII character takes one byte and a Chinese character takes two, so the byte
     * count roughly tracks display width in a monospaced console.
     */
    private static int getStrByteNum(String str) {
        int byteNum = str.getBytes(Charset.forName("gbk")).length;
        return byteNum;
    }

    private static String getSpaces(int number) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < number; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    private static String getDashes(int[] widths) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < widths.length; i++) {
            int width = widths[i] + 3;
            for (int j = 0; j < width; j++) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    /***
     * 针对协议字段的隐藏方案,默认的（<<< >>>）为隐藏标志
     *
     * 用隐藏标志将数据括起来即可，例如真实数据为“12345”，想隐藏他可以传“<<<12345>>>”，也合法
     *
     * @param str 有效数据为真实数据字段的左<<<右>>>中的数据，如"1234"
     */
    public static String getHideString(String str) {
        // Only the first "<<<" and the first ">>>" count, and at least one character must lie
        // between them. For "a<<<12>>>b", l=1 and r=6 with 6 > 4, so the result is "12"; "<<<>>>"
        // gives "".
        if (str == null || "".equals(str)) return "";
        int l = str.indexOf("<<<");
        int r = str.indexOf(">>>");
        if (l != -1 && r > l + "<<<".length()) {
            return str.substring(l + "<<<".length(), r);
        }
        return "";

    }

    /***
     * 检查传入的字段是否应该被隐藏
     * 即本字段是否是应该按照隐藏方案进行操作
     *
     * @param string 有效数据为真实数据字段的左<<<右>>>中的数据，如"1234"
     */
    public static boolean isShouldHide(Object string) {
        // Uses the same marker test as getHideString, so it is true exactly when getHideString
        // would return a non-empty string.
        String str = string == null ? null : String.valueOf(string);
        if (str == null || "".equals(str)) return false;
        int l = str.indexOf("<<<");
        int r = str.indexOf(">>>");
        if (l != -1 && r > l + "<<<".length()) {
            return true;
        }
        return false;
    }

    /***
     * 真实值提取
     * 思路：直接筛选出实际内容
     *
     * @param str 有效数据为真实数据字段的左<<<右>>>中的数据，如"1234"
     */
    public static String getActualString(String str) {
        if (str == null || "".equals(str)) return "";
        int l = str.indexOf("<<<");
        // Text with no marker at all comes back unchanged, while a marker pair with nothing
        // between them yields "".
        if (l == -1) return str;
        int r = str.indexOf(">>>");
        if (r == -1) return str;
        if (r > l + "<<<".length()) {
            String hideStr = str.substring(l + "<<<".length(), r);
            String rep = "<<<" + hideStr + ">>>";
            StringBuilder sb = new StringBuilder();
            // Only the token built from the first marked segment is unwrapped, at every place it
            // appears, and the rest after its last occurrence is appended once. For example,
            // "x<<<1>>>y<<<1>>>z" gives "x1y1z", while a differently valued "<<<2>>>" keeps its
            // brackets.
            while (str.contains(rep)) {
                sb.append(str.substring(0, str.indexOf(rep)));
                sb.append(hideStr);
                str = str.substring(str.indexOf(rep) + rep.length());
                if (str.contains(rep)) continue;
                sb.append(str);
            }
            return sb.toString();
        }
        return "";
    }

    /***
     * 日志打印期间对敏感信息全部屏蔽
     * 思路：查询到两边字符中间的数并将其替换成*
     *
     * @param string 有效数据为真实数据字段的左<<<右>>>中的数据，如"1234"
     */
    public static String getHideLogString(Object string) {
        String str = string == null ? null : String.valueOf(string);
        if (str == null || "".equals(str)) return "";
        int l = str.indexOf("<<<");
        if (l == -1) return str;
        int r = str.indexOf(">>>");
        if (r == -1) return str;
        if (r > l + "<<<".length()) {
            String hideStr = str.substring(l + "<<<".length(), r);
            hideStr = hideStr == null ? "" : hideStr;
            String rep = "<<<" + hideStr + ">>>";

            StringBuilder sb = new StringBuilder();
            // Same walk as getActualString, but each occurrence is replaced by as many asterisks
            // as it has characters. For example, "id=<<<1234>>>" gives "id=****".
            while (str.contains(rep)) {
                sb.append(str.substring(0, str.indexOf(rep)));
                sb.append(getAsterisk(hideStr));
                str = str.substring(str.indexOf(rep) + rep.length());
                if (str.contains(rep)) continue;
                sb.append(str);
            }
            return sb.toString();
        }
        return "";
    }

    private static String getAsterisk(String str) {
        if (str == null || "".equals(str)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /***
     * 将字符串的指定字符转为星号
     */
    public static String hideStr(String str, String rep) {
        // Both arguments must be non-null. Each occurrence of rep becomes asterisks of equal
        // length, and surrounding markers are left in place: main's sample prints
        // "abc---<<<*******>>>---...".
        if (!str.contains(rep)) return str;
        StringBuilder sb = new StringBuilder();
        while (str.contains(rep)) {
            sb.append(str.substring(0, str.indexOf(rep)));
            sb.append(getAsterisk(rep));
            str = str.substring(str.indexOf(rep) + rep.length());
            if (str.contains(rep)) continue;
            sb.append(str);
        }
        return sb.toString();
    }

    static String ipAddress = null;

    /***
     * 获取服务器IP
     */
    public static String getIp() {

        if (ipAddress != null && !ipAddress.equals(""))
            return ipAddress;

        // Loopback is the fallback when no other IPv4 address is found or the interface listing
        // fails.
        String ip = "127.0.0.1";
        try {
            Enumeration<?> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = null;
                try {
                    networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                } catch (Exception ex) {
                    continue;
                }

                Enumeration<?> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = null;
                    try {
                        address = (InetAddress) addresses.nextElement();
                    } catch (Exception ex) {
                        continue;
                    }
                    if (address instanceof Inet6Address) {
                        continue;
                    }
                    // IPv6 addresses are skipped, so ip ends up as the last IPv4 address of the
                    // interface. An interface with no IPv4 leaves the value from the previous one.
                    ip = address.getHostAddress();
                }
                // Scanning stops at the first interface whose last IPv4 address is not loopback.
                if (!ip.equals("127.0.0.1")) break;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        ipAddress = ip;
        return ip;
    }

    public static String getCurrentDateStr() {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    public static String getCurrentDateStr(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * Demonstrates the masking helpers on a marked string and on one without markers.
     */
    public static void main(String[] args) {
        String tst = "abc---<<<replace>>>---xyzkxy---<<<replace>>>---xyz";
        System.out.println(hideStr(tst, "replace"));
        tst = "abcxyz";
        System.out.println(isShouldHide(tst));
        System.out.println(getHideString(tst));
        System.out.println(getActualString(tst));
        System.out.println(getHideLogString(tst));
    }

    /***
     * 去除拆分后左右的空格
     */
    public static String deleteBlank(String str) {
        // Trims around every "=" and rejoins. For example, " a = b " gives "a=b". Because split
        // drops trailing empty parts, "a=" gives "a".
        String[] strs = str.trim().split("=");
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            if (i < strs.length - 1)
                buf.append(strs[i].trim()).append("=");
            else
                buf.append(strs[i].trim());
        }
        return buf.toString();
    }

    /***
     * 当前时间，格式同getCurrentDateStr()
     */
    public static String getCurrentTime() {
        return getCurrentDateStr();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /***
     * 十六进制字符串转为十进制字符串，如"1b"转为"27"
     */
    public static String hex2dec(String hex) {
        // Throws NumberFormatException for non-hex text or values beyond int range; for example,
        // "7fffffff" gives "2147483647".
        return String.valueOf(Integer.parseInt(hex, 16));
    }

}
