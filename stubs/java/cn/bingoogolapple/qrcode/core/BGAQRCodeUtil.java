// Stand-in for the outside camera QR-scanner SDK: its debug switch.
package cn.bingoogolapple.qrcode.core;

public class BGAQRCodeUtil {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
