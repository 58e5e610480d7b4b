// Stand-in for the outside camera QR-scanner SDK: kinds of code the scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ONLY_QR_CODE
}
