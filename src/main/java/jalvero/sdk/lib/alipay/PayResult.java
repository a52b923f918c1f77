/*
 * The result map of Alipay's PayTask.payV2: resultStatus ("9000" paid, "8000" pending, "6001"
 * cancelled), result and memo. Serializable so it can travel between threads.
 */
package jalvero.sdk.lib.alipay;

import java.io.Serializable;
import java.util.Map;

public class PayResult implements Serializable {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
