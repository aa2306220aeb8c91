/*
 * Mutable bag of payment parameters and server data, read and written through public fields.
 * PayEngineHolder creates one and gives it to its engine.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付参数
 */
public final class PayParams {
    public String tn= null;
    
    public String mode = null;
    
    public boolean testMode = false;
    
    public JSONArray payChannels = null;
    
    public JSONObject payInfo = null;
    
    public String orderDesc = null;
    
    public List cardList= null;
    
    public String bankId = null;
    
    public String merchantName = null;
    
    public JSONArray bankList = null;
    
    public String sessionId = null;
    
    public JSONObject paymentParams = null;
    
    public JSONObject resultData = null;
    
    public JSONArray promotions = null;
    
    public JSONArray couponList = null;
    
    /**
     * Text fields default to either null or the empty string, so callers must know which one a
     * field uses before testing it.
     */
    public String amount = "";
    
    public String currency = "";
    
    public boolean hasCoupon = false;
    
    public JSONArray installmentPlans = null;
    
    public PayConfig2 config = null;
    
    public boolean autoSubmit = false;
    
    /**
     * Non-empty defaults: version is 0, and payType and bizType are 1, all as strings.
     */
    public String version = "0";
    
    public int retryCount = 0;
    
    public String reserved = "";
    
    public String signature = null;
    
    public String nonce = null;
    
    public String requestTime = "";
    
    public String responseCode = "";
    
    public JSONArray riskItems = null;
    
    public boolean needSms = false;
    
    public String smsToken = null;
    
    public String cardHolder = null;
    
    public JSONArray features = null;
    
    public JSONObject authInfo = null;
    
    public JSONObject bindInfo = null;
    
    public JSONObject extInfo = null;
    
    public List extraItems= null;
    
    public JSONArray tokens = null;
    
    public String language = "";
    
    public String region = "";
    
    public String payType = "1";
    
    public String bizType = "1";
    
    public int statusCode = 0;
    
    /**
     * Only config is built here, so a new instance has a non-null config while every JSON and List
     * field starts null.
     */
    public PayParams() {
        config= new PayConfig2();
    }
}
