// Stand-in for the outside camera QR-scanner SDK. A camera is a device and is not driven here: the
// view shows nothing, and onScanned(String) hands a decoded text to the delegate as a scan would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setType(BarcodeType type, Map<?, ?> hints) {
    }

    public void startCamera() {
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
    }

    public void stopCamera() {
    }

    public void onDestroy() {
        delegate = null;
    }

    /** Delivers a decoded text to the delegate, as the camera would after a scan. */
    public void onScanned(String result) {
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(result);
        }
    }
}
