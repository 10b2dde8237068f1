/*
 * Queries a remote service for a phone number's real-name check result and maps the returned
 * fields into a RealCheckRsp. realCheck builds the business parameters. call configures an
 * EopClient for signing and encryption from the packet configuration group, attaches fixed public
 * parameters and a generated transaction id, then executes the request. The network type is worked
 * out locally from the returned brand rather than copied from the response.
 */
package com.n3.ecs.utils.eop;

import com.ailk.ecs.ssp.eop.api.EopClient;
import com.ailk.ecs.ssp.eop.api.EopReq;
import com.ailk.ecs.ssp.eop.api.EopRsp;
import com.n3.ecs.auth.component.AuthInterface;
import com.n3.ecs.common.ServiceConstants;
import com.n3.ecs.utils.CommonUtil;
import com.n3.ecs.utils.eop.bean.RealCheckRsp;
import com.n3.ecs.utils.id.LoopIntegerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.n3r.diamond.client.Miner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSPRealCheckUtil {
    private static Logger logger = LoggerFactory.getLogger(SSPRealCheckUtil.class);

    /**
     * The 4G map is checked first, then the 3G map. Any brand found in neither map falls through
     * to "01".
     */
    private static String netTypeCheck(String brand){
        // 根据品牌判断网络类型
        if (AuthInterface.G4BrandMap.containsKey(brand)) {
            // 说明是4G
            return ServiceConstants.NETCODE_4G;
        }else if (AuthInterface.G3BrandMap.containsKey(brand)){
            // 说明是3G
            return  "02";
        }else {
            // 说明是2G
            return  "01";
        }

    }

    private static Map<String,Object> call(String reqBusiCode,Map<String,String> bizMap){
        // The endpoint and key material come from the packet configuration group and are looked up
        // each time call runs.
        String apiUrl = new Miner().getMiner("packet").getString("packet.api_url");
        String aesKey = new Miner().getMiner("packet").getString("packet.api_aes");
        String hmacKey = new Miner().getMiner("packet").getString("packet.api_hmac");
        String rsaKey = new Miner().getMiner("packet").getString("packet.api_rsa");
        String reqChannelCode = "139000001";
        String busiCode = "11021000134";
        // The sign algorithm, parameter key, private key and access map are all set on the client
        // before execute is reached.
        EopClient client = new EopClient(apiUrl, reqChannelCode, hmacKey);

        client.setSignAlgorithm("hmac");
        // aes密钥
        client.setParamKey(aesKey);
        //rsa密钥
        client.setPriKey(rsaKey);
        Map<String, String> accessMap = new HashMap<String, String>();
        accessMap.put("AES", "0.0.1");//aes的版本
        accessMap.put("HMAC", "0.0.1");//hmac的版本
        accessMap.put("RSA", "0.0.1");//rsa的版本
        client.setAccessMap(accessMap);

        EopReq eopReq = new EopReq(busiCode);
        eopReq.put("reqchannelcode", reqChannelCode);
        eopReq.put("reqbusicode",reqBusiCode);
        eopReq.put("reqts", new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()));

        // 入参中包含号码等敏感字段，加密传输
        eopReq.putSecuret4KeyValue("biz_params",bizMap);

        Map<String, String> pubMap = new HashMap<String, String>();
        // The transaction id is generated for each request and written into every log line, which
        // ties the request to its response.
        pubMap.put("transid",generateSSPSerialNo(reqChannelCode,busiCode));
        pubMap.put("customid","1111111111111111");
        pubMap.put("channelcode", reqChannelCode);
        pubMap.put("businesscode", busiCode);
        pubMap.put("provincecode", "011" );//省份编码
        pubMap.put("citycode", "110" );//城市编码
        pubMap.put("nettype", "02" );//网络类型（02为3G，01为2G）
        pubMap.put("paytype", "1" );//付费类型,1：预付费；2：后付费
        eopReq.put("pub_params", pubMap);
        logger.info("transid:"+pubMap.get("transid")+"   number:"+bizMap.get("usernumber"));

        try {
            // Any exception from execute is logged with the transaction id and swallowed, and the
            // method then returns null, so callers must handle a null result.
            EopRsp eopRsp = client.execute(eopReq);
            Map<String, Object> result = eopRsp.getResult();
            logger.info("调用自助服务获取netCode结果："+"transid:"+pubMap.get("transid")+"   number:"+bizMap.get("usernumber") + result.get("rspcode")+result.get("rspdesc"));
            return result;
        } catch (Exception e) {
            logger.error("transid:"+pubMap.get("transid")+"   number:"+bizMap.get("usernumber")+" call ssp failed" ,e);
        }

        return null;

    }

   private static String generateSSPSerialNo(String channelCode,String busiCode){
        // The serial number is laid out as channel code, business code, a 14-digit yyyyMMddHHmmss
        // timestamp, the 3-digit IP tail, then the LoopIntegerFactory counter left-padded to six
        // digits, so 42 becomes "000042".
        String localIp = CommonUtil.get3LengthLocaleIp();
        String counterString = StringUtils.leftPad(String.valueOf(LoopIntegerFactory.getInstance1000000().next()),6,'0');
       String dateString = CommonUtil.getFormatDateStr("yyyyMMddHHmmss");
        return channelCode.concat(busiCode).concat(dateString).concat(localIp).concat(counterString);
    }

    public static RealCheckRsp realCheck(String userNumber) {
        RealCheckRsp realCheckRsp = new RealCheckRsp();
        Map<String,String> bizMap = new HashMap<>();
        bizMap.put("usernumber",userNumber);
        Map<String,Object> rspMap = call("cu.query.realnamecheckqry",bizMap);
        // A failed call (null) and an empty response are treated alike and give null instead of a
        // partly filled RealCheckRsp.
        if (null == rspMap || rspMap.isEmpty()) {
            return null;
        }
        realCheckRsp.setProvinceCode((String) rspMap.get("provincecode"));
        realCheckRsp.setCityCode((String) rspMap.get("citycode"));
        // The network type is computed from the brand through netTypeCheck instead of being read
        // from the response.
        realCheckRsp.setNetType(netTypeCheck((String) rspMap.get("brand")));
        realCheckRsp.setPayType((String) rspMap.get("paytype"));
        realCheckRsp.setBrand((String) rspMap.get("brand"));
        realCheckRsp.setBusiOrder((String) rspMap.get("busiorder"));

        return realCheckRsp;
    }
}
