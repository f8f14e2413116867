package com.velviro.stubs.billing;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the UnionPay billing service (the UnionPay payment control and UnionPay's side of a
 * payment; not served by the registries and not reachable from here): a small working replacement
 * of what the app hands it. It takes the order the app got from its server (transaction number tn,
 * order id, transaction time, and the server's notify address when it gave one) and answers
 * whether the resident paid it: for a paid order it hands back the result data the app sends its
 * server to verify, for an unpaid one nothing. A payment stays unpaid unless a test's own call to
 * {@link #setNextPaymentPaid(boolean)} makes the next one paid (default: unpaid). On a paid order
 * with a notify address it sends the merchant's server its payment notice before answering.
 */
public final class UnionPay {

    private static boolean nextPaymentPaid = false;

    private UnionPay() {
    }

    /** For tests only: whether the next payment succeeds (one payment; afterwards unpaid again). */
    public static synchronized void setNextPaymentPaid(boolean paid) {
        nextPaymentPaid = paid;
    }

    /**
     * Pays an order. An order without a transaction number or order id cannot be paid.
     *
     * @param notifyUrl where the app's server takes the payment notice (null or blank: none)
     * @return for a paid order its result data, a JSON object
     *         {"data":"pay_result=success&tn=..&orderId=..&txnTime=..","sign":"<SHA-256 of data, hex>"};
     *         null when the order is not paid
     */
    public static synchronized String pay(String tn, String orderId, String txnTime, String notifyUrl) {
        boolean paid = nextPaymentPaid && !isBlank(tn) && !isBlank(orderId);
        nextPaymentPaid = false;
        if (!paid) {
            return null;
        }
        Notifier.notifyPaid(notifyUrl, orderId);
        String data = "pay_result=success&tn=" + tn + "&orderId=" + orderId + "&txnTime=" + txnTime;
        // The sign here is a bare SHA-256 hex digest of data, not the certificate signature
        // UnionPay puts on its result.
        return "{\"data\":\"" + data + "\",\"sign\":\"" + sha256Hex(data) + "\"}";
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static String sha256Hex(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
