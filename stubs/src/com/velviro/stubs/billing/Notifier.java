package com.velviro.stubs.billing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the billing stand-ins (Alipay, WeChat Pay, UnionPay: billing services, not served by the
 * registries): the server-to-server notice a billing service sends the merchant's server when an
 * order has been paid. It POSTs the paid order's number as a form to the notify address the
 * merchant's server put on the order.
 */
final class Notifier {

    private Notifier() {
    }

    /**
     * Tells the merchant's server that the order was paid.
     *
     * @param notifyUrl  the merchant server's notify address (blank: nobody to tell)
     * @param outTradeNo the paid order's number
     */
    static void notifyPaid(String notifyUrl, String outTradeNo) {
        if (notifyUrl == null || notifyUrl.trim().length() == 0) {
            return;
        }
        try {
            // This is an unsigned form with two fields, while Alipay, WeChat Pay and UnionPay send
            // signed notices.
            byte[] form = ("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&trade_status=paid")
                    .getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
            InputStream in = connection.getInputStream();
            while (in.read() != -1) {
                // the merchant's answer is not needed
            }
            in.close();
            connection.disconnect();
        } catch (IOException e) {
            // the payment stands; a real billing service would send the notice again later
            System.err.println("billing stand-in: notice to " + notifyUrl + " failed: " + e);
        }
    }
}
