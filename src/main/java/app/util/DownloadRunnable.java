package app.util;

/**
 * Runs PayHelper.pay for one order on a worker thread and hands the result back.
 */
public class DownloadRunnable implements Runnable {
    public final PayHelper payHelper;
    public final String orderInfo;

    public DownloadRunnable(PayHelper payHelper, String orderInfo) {
        this.payHelper = payHelper;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        payHelper.onPayResult(payHelper.pay(orderInfo));
    }
}
