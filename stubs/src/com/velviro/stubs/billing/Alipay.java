package com.velviro.stubs.billing;

/**
 * Stand-in for the Alipay billing service (the Alipay client and Alipay's side of a payment; not
 * served by the registries and not reachable from here): a small working replacement of what the
 * app hands it. It takes the order the app got from its server (trade number, amount, subject,
 * the server's notify address) and answers whether the resident paid it. A payment stays unpaid
 * unless a test's own call to {@link #setNextPaymentPaid(boolean)} makes the next one paid
 * (default: unpaid). On a paid order it sends the merchant's server its payment notice, as Alipay
 * does, before answering.
 */
public final class Alipay {

    private static boolean nextPaymentPaid = false;

    private Alipay() {
    }

    /** For tests only: whether the next payment succeeds (one payment; afterwards unpaid again). */
    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /**
     * Pays an order. An order without a trade number cannot be paid.
     *
     * @param outTradeNo the trade number the app's server issued
     * @param totalYuan  the amount in yuan ("0.00")
     * @param subject    what is paid for
     * @param notifyUrl  where the app's server takes the payment notice
     * @return true when the order is paid
     */
    public static synchronized boolean pay(String outTradeNo, String totalYuan, String subject, String notifyUrl) {
        // The amount and subject are ignored here, unlike Alipay, which charges the amount the
        // order names.
        boolean paid = nextPaymentPaid && outTradeNo != null && outTradeNo.trim().length() > 0;
        nextPaymentPaid = false;
        if (paid) {
            Notifier.notifyPaid(notifyUrl, outTradeNo);
        }
        return paid;
    }
}
