/*
 * Reads a payment request handed over in an Android Bundle and fills the PayRequest's OrderInfo
 * and input state. parserBundler2 is the entry point and stores the request in the static
 * currentRequest. The XML and URI paths later set the verified flag through that field, so nothing
 * else here may run first. Depending on SwitcherTag and reqOriginalId, the data comes from plain
 * Bundle keys, from an XML document in paydata, or from a uppayuri string. In that string, paydata
 * is URL-decoded, Base64-decoded and split into comma-separated key=value pairs.
 */
package unnamed;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PayBundleParser
{
    /**
     * Shared by every call, it holds the request from the most recent parserBundler2 call.
     */
    private static PayRequest currentRequest = null;             // 支付请求环境

    // 大小写无关，获取键值
    private static String getKey(Bundle bundle, String origKey)
    {
        Logger2.debug("uppay", "getKey() +++ \n");

        // 想找的键值
        String key = null;

        // Returns the first Bundle key equal to origKey ignoring case, or origKey itself when none
        // matches. Example: with a key "PayData" present, getKey(bundle, "paydata") returns
        // "PayData".
        for (String temp : bundle.keySet())
            if (temp.equalsIgnoreCase(origKey))
            {
                // 保存
                key = temp;
                break;
            }

        if (key != null)
            origKey = key;

        Logger2.debug("uppay", "getKey() key is: " + origKey + "---");
        
        return origKey;
    }

    // 解码base64编码支付信息
    private static String decodePayInfo(String strInfo)
    {
        // A null input skips every step, and a null at any stage makes the result null.
        String urlDecodeResult = null;   
        Logger2.debug("uppay", "decodePayInfo +++ \n");
        try
        {
            if (strInfo != null)
                urlDecodeResult = URLDecoder.decode(strInfo, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            Logger2.error("uppay", "URLDecode error! \n");
        }
        Logger2.info("uppay", "url deocode result:" + urlDecodeResult + "\n");
        // 转码
        byte[] info = null;
        // The URL-decoded text is Base64-decoded, and the bytes are turned into a String using the
        // platform default charset.
        if (urlDecodeResult != null)
            info = Base64Util.decode(urlDecodeResult);
        // 字符转码
        String orderInfo = null;
        if(info != null)
            orderInfo = new String (info);
        Logger2.debug("uppay", "order info:" + orderInfo + "\n");
        Logger2.debug("uppay", "decodePayInfo --- \n");
        return orderInfo;
    }

    // 解析非UC支付XML支付数据
    private static boolean parseXMLPayData(OrderInfo PAAInfo, Bundle bundle)
    {
        Logger2.debug("uppay", "parserXMLpaa() +++ ");

        boolean ret = false;
        // The paydata key is matched ignoring case. A missing, empty or blank value leaves ret
        // false.
        String paydata = bundle.getString(getKey(bundle, "paydata"));
        Logger2.debug("uppay", " paydata :" + paydata);
        if (paydata != null && paydata.trim().length() > 0)
        {
            Logger2.debug("uppay", "charAt(0) = " + paydata.charAt(0));
            // Only the very first character decides, so leading whitespace also counts as non-XML.
            // Non-XML data just marks the shared request verified and copies nothing into PAAInfo.
            if (paydata.charAt(0) != '<')
            {
                // 非XML数据，标记后直接返回
                currentRequest.verified = true;
                return true;
            }
            else
            {
                // XML数据
                Logger2.debug("uppay", "paydata = " + paydata);

                ByteArrayInputStream baInputStream = new ByteArrayInputStream(paydata.getBytes());
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try
                {
                    // 禁止DOCTYPE声明，防止外部实体注入
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                }
                catch (ParserConfigurationException e)
                {
                    // 解析器不支持该特性时忽略
                }

                try
                {
                    // Only the first transaction and senderSignature elements are used. Parse
                    // errors and missing elements reach the catch below and return false; a
                    // missing element makes item(0) null, and its first use throws.
                    DocumentBuilder db = factory.newDocumentBuilder();
                    Document document = db.parse(baInputStream);
                    Element rooteElement = document.getDocumentElement();

                    Element order = (Element) rooteElement.getElementsByTagName("transaction").item(0);
                    Element signature = (Element) rooteElement.getElementsByTagName("senderSignature").item(0);
                    // 从XML中取出数据
                    String type = new String(order.getAttribute("type"));
                    PAAInfo.setPayerName(type.indexOf('.') < 0 ? type : type.substring(0, type.indexOf('.'))); // 取得第一个点字符
                                                                                // 以前的所有字符
                    // 保存XML中节点
                    NodeList nodeList = order.getChildNodes();

                    // 每个节点
                    Node node;

                    // 保存节点名和值
                    String nodeName;
                    String nodeValue;
                    Element element = null;
                    // Only direct element children of transaction are read. Each value is the
                    // first child node's value, or null for an empty element. Names match ignoring
                    // case, and a repeated element overwrites the earlier one.
                    for (int i = 0; i < nodeList.getLength(); i++)
                    {
                        node = nodeList.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE)
                        {
                            element = (Element) node;
                            nodeName = element.getNodeName();
                            nodeValue = null;
                            Node childNode = element.getChildNodes().item(0);
                            if (childNode != null)
                            {
                                nodeValue = childNode.getNodeValue();
                                Logger2.debug("uppay", "value = "+nodeValue);
                            }

                            // Element names map to setters with unrelated names. submitTime goes
                            // to setPayerPhone, order's id attribute to setPrice and its text to
                            // setCardNo, and transAmount's currency attribute to setQuantity with
                            // its text to setUnit.
                            if ("submitTime".equalsIgnoreCase(nodeName))
                            {
                                PAAInfo.setPayerPhone(nodeValue);
                            }
                            else if ("order".equalsIgnoreCase(nodeName))
                            {
                                PAAInfo.setPrice(element.getAttribute("id"));
                                PAAInfo.setCardNo(nodeValue);
                            }
                            else if ("transAmount".equalsIgnoreCase(nodeName))
                            {
                                PAAInfo.setQuantity(element.getAttribute("currency"));
                                PAAInfo.setUnit(nodeValue);
                            }
                            else if ("terminal".equalsIgnoreCase(nodeName))
                                PAAInfo.setDescription(element.getAttribute("id"));

                            else if ("merchant".equalsIgnoreCase(nodeName))
                            {
                                // merchant's country attribute is stored through setIconUrl, its
                                // id through setTitle and its name through setSubtitle.
                                PAAInfo.setIconUrl(element.getAttribute("country"));
                                PAAInfo.setTitle(element.getAttribute("id"));
                                PAAInfo.setSubtitle(element.getAttribute("name"));
                            }
                            else if ("ServiceInfo".equalsIgnoreCase(nodeName))
                                PAAInfo.setTotal(nodeValue);
                            else if ("accountNumber2".equalsIgnoreCase(nodeName))
                                PAAInfo.setBankName(nodeValue);
                            else if ("contentProvide".equalsIgnoreCase(nodeName))
                                PAAInfo.setBankCode(nodeValue);
                            else if ("cardholderIdInfo".equalsIgnoreCase(nodeName)) {
                                Logger2.debug("uppay", " YYY");
                                PAAInfo.setRemark(nodeValue);
                            }
                        }
                    }
                    // 取得签名
                    nodeValue = signature.getChildNodes().item(0).getNodeValue();
                    // The signature text is stored through setOrderNo.
                    PAAInfo.setOrderNo(nodeValue);

                    // 通过bundle取其他项

                    PAAInfo.setPayerId(bundle.getString(getKey(bundle, "SysProvide")));
                    // SysProvide and SpId are looked up ignoring case, while UseTestMode is read
                    // by exact key as a boolean that defaults to false.
                    PAAInfo.setDiscount(bundle.getString(getKey(bundle, "SpId")));
                    // On this path the tax value is always the fixed string "01".
                    String value = "01";
                    PAAInfo.setTax(value);
                    value = bundle.getBoolean("UseTestMode", false) ? "true" : "false";
                    PAAInfo.setEnabled(value.equalsIgnoreCase("true"));

                    baInputStream.close();
                    ret = true;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger2.error("uppay", " " + e.getMessage());

                    Logger2.error("uppay", " parserXMLpaa error happened! ");
                    ret = false;
                }
            }
        }

        Logger2.debug("uppay", "parserXMLpaa() --- ");

        return ret;
    }

    // 解析插件调用方调用支付
    public static boolean parserBundler2(PayRequest request, Bundle bundle)
    {
        boolean ret = false;
        Logger2.debug("uppay", "parserBundler() +++");

        Logger2.debug("uppay", " bundle :" + bundle);

        // 支付请求环境
        currentRequest = request;

        // SwitcherTag 1 selects the plain-key path and forces invokePluginMethod to 1. Any other
        // value, including a missing key read as 0, falls through to reqOriginalId.
        request.inputState.switcherTag = bundle.getInt("SwitcherTag", 0);     // 获取是否打开UC客户端参数
        // 打开UC
        if (request.inputState.switcherTag == 1)
        {
            request.inputState.invokePluginMethod = 1;
            Logger2.debug("uppay", "invokePluginMethod=" + request.inputState.invokePluginMethod);
            ret = parseBundleUC(request, bundle);
        }
        // 不打开UC
        else
        {
            // 存放支付信息
            OrderInfo orderInfo = request.info;
            Logger2.debug("uppay", "instantiatePAAInfoFromBundle4NoneUC() +++");
            // 取得调用方式标志
            request.inputState.invokePluginMethod = bundle.getInt("reqOriginalId", 0);
            // 第三方调用方式
            if (request.inputState.invokePluginMethod != 0 && request.inputState.invokePluginMethod < 2)
            {
                // Negative values also pass the test above but fail this one, so they return false
                // without parsing. 0 and values from 2 upward take the XML branch instead.
                if(request.inputState.invokePluginMethod == 1){//第三方调用方式
                    Logger2.debug("uppay", request.toString() + " invokePluginMethod = " + request.inputState.invokePluginMethod);
                    // resultIntentAction is found ignoring case, while uppayuri below is read by
                    // exact key.
                    request.inputState.resultIntentAction = bundle.getString(getKey(bundle, "resultIntentAction"));    // 保存返回插件调用方Action
                    Logger2.debug("uppay", "result Intent action:"+request.inputState.resultIntentAction);
                    Logger2.debug("uppay", "parserUPPayProtocol() +++ ");
                    String uppayProtocol=bundle.getString("uppayuri");
                    if(uppayProtocol!=null){
                        String[] protocolStrings = uppayProtocol.split("\\?");
                        if (protocolStrings.length < 2){
                            Logger2.error("uppay","uppay protocol params error!");
                        }else{
                            Logger2.debug("uppay",protocolStrings[0]);
                            Logger2.debug("uppay",protocolStrings[1]);
                            ret=parseUPPayURIParams2(request, protocolStrings[1]);
                        }
                    }
                    Logger2.debug("uppay", "parserUPPayProtocol() --- ");
                }
                Logger2.debug("uppay", "instantiatePAAInfoFromBundle4NoneUC() ---");
            }
            else
            {
                // 上送XML支付信息
                request.inputState.ucClientInvoke = request.inputState.invokePluginMethod < 2 ? false : true;
                // Method 3 first copies the session fields from the Bundle, and parses its XML
                // only when the session key read there is non-empty; otherwise ret stays false.
                if (request.inputState.invokePluginMethod == 3) {
                    request.sessionKey = bundle.getString("tencentWID");
                    request.mobile = bundle.getString("tencentUID");
                    request.pin = bundle.getString("bankInfo");
                    request.token = bundle.getString("cardType");
                    request.bizId = bundle.getString("cardNo");
                    // do session check
                    if (request.sessionKey != null && request.sessionKey.length() != 0) {
                        ret = parseXMLPayData(orderInfo, bundle);
                        Logger2.debug("uppay", "instantiatePAAInfoFromBundle4NoneUC() ---");
                    }

                } else {
                    // Method 0, method 2 and values above 3 go straight to the XML parser.
                    ret = parseXMLPayData(orderInfo, bundle);
                    Logger2.debug("uppay", "instantiatePAAInfoFromBundle4NoneUC() ---");
                }
            }
            Logger2.debug("uppay", "invokePluginMethod=" + request.inputState.invokePluginMethod);
        }
        Logger2.debug("uppay", "parserBundler() ---");
        return ret;
    }

    // 解析URI协议模式下的轻集成传来的支付参数
    private static boolean parseUPPayURIParams2(PayRequest request, String params)
    {
        boolean ret = false;
        String percentEncodePara;// 原始内容的url百分号编码
        String paraStyle;
        Logger2.debug("uppay", "parseUPPayURIParams() +++ ");
        // Pairs are split at '&' and '=', with keys compared ignoring case. A pair without '=' is
        // skipped, only the text between the first and second '=' becomes the value, and a
        // repeated key overwrites the earlier one.
        String[] keyValues = params.split("&");
        paraStyle = null;
        percentEncodePara = null;
        for (String keyValueString : keyValues)
        {
            String[] keyValueString2 = keyValueString.split("=");
            if (keyValueString2.length >= 2)
            {
                if (keyValueString2[0].equalsIgnoreCase("style"))
                    paraStyle = keyValueString2[1];
                else if (keyValueString2[0].equalsIgnoreCase("paydata"))
                    percentEncodePara = keyValueString2[1];
            }
        }

        // 解析失败
        if(paraStyle==null || percentEncodePara==null)
            ret=false;
        else
        {
            Logger2.debug("uppay", " style=" +  paraStyle + ",paydata=" + percentEncodePara);

            // Style "original" holds URL-encoded Base64 of comma-separated pairs. "token" only
            // marks the shared request verified. Any other style returns false.
            if (paraStyle.equalsIgnoreCase("original"))
                ret = parsePayInfo2(request, decodePayInfo(percentEncodePara));
            // 上送信息为token
            else if(paraStyle.equalsIgnoreCase("token"))
            {
                Logger2.error("uppay", " style = token, go2 PayActivityEx now.");
                currentRequest.verified = true;
                ret = true;
            }
        }

        Logger2.debug("uppay", "parseUPPayURIParams() --- ");
        return ret;
    }

    // 解析UC方式调用
    private static boolean parseBundleUC(PayRequest request, Bundle bundle)
    {
        // 存放支付信息
        OrderInfo PAAInfo = request.info;

        Logger2.debug("uppay", "instantiatePAAInfoFromBundle4UC() +++");

        boolean ret = false;

        // Keys are read by exact name, and missing keys store null. Each key goes to the same
        // setter the other parsers use, for example OrderId to setPrice and Signature to
        // setOrderNo.
        PAAInfo.setTitle(bundle.getString("MerchantId"));
        PAAInfo.setSubtitle(bundle.getString("MerchantName"));
        PAAInfo.setQuantity(bundle.getString("TransCurrency"));
        PAAInfo.setIconUrl(bundle.getString("MerchantCountry"));
        PAAInfo.setDescription(bundle.getString("TerminalId"));
        PAAInfo.setPrice(bundle.getString("OrderId"));
        PAAInfo.setUnit(bundle.getString("TransAmount"));
        PAAInfo.setTotal(bundle.getString("ServiceInfo"));
        PAAInfo.setDiscount(bundle.getString("SpId"));
        PAAInfo.setOrderNo(bundle.getString("Signature"));
        String strType = bundle.getString("Type");
        strType = strType == null || strType.indexOf('.') < 0 ? strType : strType.substring(0, strType.indexOf('.')); // Type以点分隔，取第一部分
        PAAInfo.setPayerName(strType);

        PAAInfo.setPayerPhone(bundle.getString("SubmitTime"));
        PAAInfo.setPayerId(bundle.getString("SysProvide"));
        PAAInfo.setCardNo(bundle.getString("OrderContent"));

        // UseTestMode is read as a boolean that defaults to false when absent.
        String value = bundle.getBoolean("UseTestMode", false) ? "true" : "false";
        PAAInfo.setEnabled(value.equalsIgnoreCase("true"));

        // generateTime and userProvide are read only on this path, stored through setCvv and
        // setChannel.
        PAAInfo.setCvv(bundle.getString("generateTime"));
        PAAInfo.setBankName(bundle.getString("accountNumber2"));
        PAAInfo.setBankCode(bundle.getString("contentProvide"));
        PAAInfo.setChannel(bundle.getString("userProvide"));

        // ResultURL 解码
        try
        {
            // 需要解码URL
            request.inputState.resultUrl = URLDecoder.decode(bundle.getString("ResultURL"), "UTF-8");
            // ret becomes true only when ResultURL decodes. A missing ResultURL makes decode
            // throw, and the catch returns false after every field above has already been set.
            ret = true;
        }
        catch (Exception e)
        {
            Logger2.error("uppay", "instantiatePAAInfoFromBundle4UC() resultURL decode error!");
            ret = false;
        }

        Logger2.debug("uppay", "instantiatePAAInfoFromBundle4UC() ---");

        return ret;
    }

    private static boolean parsePayInfo2(PayRequest request, String unparsedData)
    {
    	boolean ret=false;
        // 存放支付信息
        OrderInfo PAAInfo = request.info;

        Logger2.debug("uppay", "parsePayInfo() +++ ");
        // Any non-empty input returns true, even if no key matched. Null or empty input returns
        // false and leaves PAAInfo untouched.
        if (unparsedData != null && unparsedData.length() > 0)
        {
            // Pairs are split at commas, keys and values are trimmed, and keys are compared
            // ignoring case. Only the text between the first and second '=' is used. Example:
            // "OrderId = 42, Type=AB.C" sets price "42" and payer name "AB".
            String[] keyValueStrings = unparsedData.split(",");
            for (String keyValueString : keyValueStrings)
            {
                String[] keyValueString2 = keyValueString.trim().split("=");
                if (keyValueString2.length >= 2)
                {
                    String vString = keyValueString2[1].trim();
                    Logger2.debug("uppay", keyValueString2[0].trim() + " = " + vString);
                    if (keyValueString2[0].trim().equalsIgnoreCase("ResultURL"))
                    {
                        try
                        {
                            // 需要解码URL
                            request.inputState.resultUrl = URLDecoder.decode(vString, "UTF-8");
                        }
                        catch (Exception e)
                        {
                            // A ResultURL that fails to decode is only logged and does not change
                            // the return value.
                            Logger2.error("uppay", "parsePayInfo resultURL decode error!");
                        }
                    }
                    else if (keyValueString2[0].trim().equalsIgnoreCase("UseTestMode"))
                        PAAInfo.setEnabled(vString.equalsIgnoreCase("true"));
                    else if (keyValueString2[0].trim().equalsIgnoreCase("SpId"))
                        PAAInfo.setDiscount(vString);
                    else if (keyValueString2[0].trim().equalsIgnoreCase("SysProvide"))
                        PAAInfo.setPayerId(vString);

                    else if (keyValueString2[0].trim().equalsIgnoreCase("TransCurrency"))
                        PAAInfo.setQuantity(vString);
                    else if (keyValueString2[0].trim().equalsIgnoreCase("SubmitTime"))
                        PAAInfo.setPayerPhone(vString);
                    else if (keyValueString2[0].trim().equalsIgnoreCase("Type"))
                        PAAInfo.setPayerName(vString.indexOf('.') < 0 ? vString : vString.substring(0, vString.indexOf('.'))); // Type以点分隔，取第一部分
                    else if (keyValueString2[0].trim().equalsIgnoreCase("OrderId"))
                        PAAInfo.setPrice(vString);
                    else if (keyValueString2[0].trim().equalsIgnoreCase("MerchantName"))
                        PAAInfo.setSubtitle(vString);
                    else if (keyValueString2[0].trim().equalsIgnoreCase("Signature"))
                    {
                        PAAInfo.setOrderNo(vString);
                    }
                    else if (keyValueString2[0].trim().equalsIgnoreCase("ServiceInfo"))
                        PAAInfo.setTotal(vString);

                    else if (keyValueString2[0].trim().equalsIgnoreCase("TerminalId"))
                    {
                        PAAInfo.setDescription(vString);
                    }
                    else if (keyValueString2[0].trim().equalsIgnoreCase("TransAmount"))
                    {
                        PAAInfo.setUnit(vString);
                    }
                    else if (keyValueString2[0].trim().equalsIgnoreCase("MerchantId"))
                    {
                        PAAInfo.setTitle(vString);
                    }
                    else if (keyValueString2[0].trim().equalsIgnoreCase("MerchantCountry"))
                    {
                        PAAInfo.setIconUrl(vString);
                    }
                    else if (keyValueString2[0].trim().equalsIgnoreCase("OrderContent"))
                    {
                        PAAInfo.setCardNo(vString);
                    }
                    else if ("accountNumber2".equalsIgnoreCase(keyValueString2[0].trim()))
                    {
                        PAAInfo.setBankName(vString);
                    }
                    else if ("contentProvide".equalsIgnoreCase(keyValueString2[0].trim()))
                    {
                        PAAInfo.setBankCode(vString);
                    }
                }
            }
            // 解析成功返回true
            ret=true;
        }
        Logger2.debug("uppay", "parsePayInfo() --- ");
        return ret;
    }
}
