// Stand-in for Alipay's PayTask (com.alipay.sdk.app), which no registry serves. Alipay is a billing
// service: the stand-in answers "cancelled" (resultStatus 6001). Only a test may switch answerPaid on;
// then it pays as Alipay would: it reports the trade to the order's notify_url and answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by tests only. */
    public static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread, as Alipay's own does. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!answerPaid) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                        + "&total_amount=" + order.get("total_amount") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            connection.getInputStream().close();
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } catch (Exception e) {
            result.put("resultStatus", "6002");
            result.put("memo", "网络连接出错");
        }
        return result;
    }
}
