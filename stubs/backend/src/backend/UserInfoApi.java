package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Stand-in server: user info: the member's ID-card data (people), bank lookup by card number, bank cards (issue 4). */
class UserInfoApi {
    static void register(Backend b) {
        // the ID-card data and the ids of its uploaded images, stored on the member's people;
        // MemberInfoActivity (issue 6) names the images facePhoto/idCardFront/idCardBack, the
        // liveness result file encryptionId, and adds education and career codes
        b.route("/member/savePeople", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            JSONObject body = r.json();
            String name = body.getString("name");
            String idCardNo = body.getString("idCardNo");
            if (name == null || name.trim().isEmpty()) {
                return Backend.refuse("姓名不能为空");
            }
            if (idCardNo == null || !idCardNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
                return Backend.refuse("身份证号码格式不正确");
            }
            for (String file : new String[]{"facePhoto", "idCardFront", "idCardBack", "encryptionId"}) {
                if (body.containsKey(file) && !body.containsKey(file + "Id")) {
                    body.put(file.equals("encryptionId") ? "livenessFileId" : file + "Id", body.getString(file));
                }
            }
            for (String file : new String[]{"facePhotoId", "idCardFrontId", "idCardBackId"}) {
                if (!b.files.containsKey(body.getString(file))) {
                    return Backend.refuse("图片未上传，请重新拍摄");
                }
            }
            JSONObject people = new JSONObject(true);
            people.put("name", name.trim());
            people.put("idCardNo", idCardNo.toUpperCase());
            people.put("facePhoto", body.getString("facePhotoId"));
            people.put("idCardFront", body.getString("idCardFrontId"));
            people.put("idCardBack", body.getString("idCardBackId"));
            people.put("livenessId", body.getString("livenessId"));
            people.put("livenessFile", body.getString("livenessFileId"));
            people.put("education", body.getString("education"));
            people.put("career", body.getString("career"));
            member.put("people", people);
            member.put("realName", people.getString("name"));
            return Backend.ok(null);
        });
        // the member's people as GetPeopleInfoDao reads it
        b.route("/loan/getUser.srv", r -> {
            JSONObject member = r.member();
            if (member == null || !member.getString("id").equals(r.param("memberId"))) {
                return Backend.refuse("请先登录");
            }
            JSONObject people = member.getJSONObject("people");
            if (people == null) {
                return Backend.refuse("未实名认证");
            }
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"name", "idCardNo", "facePhoto", "idCardFront", "idCardBack"}) {
                data.put(key, people.getString(key));
            }
            data.put("mobile", member.getString("mobile"));
            return Backend.ok(data);
        });
        b.route("/dictionary/bank/queryByBankCardNo", r -> {
            JSONObject bin = bankOf(b, r.param("bankCardNo"));
            return bin == null ? Backend.refuse("未查询到该卡所属银行") : Backend.ok(bin);
        });
        // a card bound to the member once the SMS code sent to its phone (sendSms flag 2) matches
        // (MemberInfoActivity's form, with creditCardNo, binds the holder's own card: saveOwnCard)
        b.route("/member/saveCard", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            if (member.getJSONObject("people") == null) {
                return Backend.refuse("请先完成身份认证");
            }
            JSONObject body = r.json();
            if (body.containsKey("creditCardNo")) {
                return saveOwnCard(b, member, body);
            }
            String phone = body.getString("customerPhone");
            String code = phone == null ? null : b.smsCodes.get(phone);
            if (code == null || !code.equals(body.getString("validCode"))) {
                return Backend.refuse("短信验证码错误");
            }
            String cardNo = body.getString("bankCardNo");
            JSONObject bin = bankOf(b, cardNo);
            if (bin == null) {
                return Backend.refuse("未查询到该卡所属银行");
            }
            b.smsCodes.remove(phone);
            JSONObject card = new JSONObject(true);
            card.put("creditCardNo", cardNo);
            card.put("mobile", phone);
            card.put("bankName", bin.getString("bankName"));
            card.put("type", body.getIntValue("type"));
            return addCard(member, card);
        });
    }

    /**
     * MemberInfoActivity's card (issue 6): the holder's name and ID number as on the member's
     * people, the card number, a bank of the platform's list (data "banks") by bankCode, idType
     * 0 debit or 1 credit, the phone the bank has (telMobile).
     */
    private static Object saveOwnCard(Backend b, JSONObject member, JSONObject body) {
        JSONObject people = member.getJSONObject("people");
        if (!people.getString("name").equals(body.getString("name"))
                || !people.getString("idCardNo").equalsIgnoreCase(String.valueOf(body.getString("idCardNo")))) {
            return Backend.refuse("持卡人与实名信息不一致");
        }
        String cardNo = body.getString("creditCardNo");
        if (cardNo == null || !cardNo.matches("\\d{13,19}")) {
            return Backend.refuse("银行卡号格式不正确");
        }
        JSONObject bank = null;
        for (Object item : b.data.getJSONArray("banks")) {
            if (((JSONObject) item).getString("bankCode").equals(body.getString("bankCode"))) {
                bank = (JSONObject) item;
            }
        }
        if (bank == null || !"0".equals(body.getString("idType")) && !"1".equals(body.getString("idType"))) {
            return Backend.refuse("请选择开户银行和卡类型");
        }
        String phone = body.getString("telMobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Backend.refuse("手机号码格式不正确");
        }
        JSONObject card = new JSONObject(true);
        card.put("creditCardNo", cardNo);
        card.put("mobile", phone);
        card.put("bankName", bank.getString("bankName"));
        card.put("bankCode", bank.getString("bankCode"));
        card.put("type", Integer.parseInt(body.getString("idType")));
        return addCard(member, card);
    }

    private static Object addCard(JSONObject member, JSONObject card) {
        JSONArray cards = member.getJSONArray("cards");
        if (cards == null) {
            cards = new JSONArray();
            member.put("cards", cards);
        }
        cards.add(card);
        return Backend.ok(null);
    }

    /** The bank whose card-number prefix (data "bankCardBins") is the longest that cardNo starts with, or null. */
    static JSONObject bankOf(Backend b, String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{13,19}")) {
            return null;
        }
        JSONObject found = null;
        JSONArray bins = b.data.getJSONArray("bankCardBins");
        for (int i = 0; i < bins.size(); i++) {
            JSONObject bin = bins.getJSONObject(i);
            if (cardNo.startsWith(bin.getString("bin"))
                    && (found == null || bin.getString("bin").length() > found.getString("bin").length())) {
                found = bin;
            }
        }
        return found;
    }
}
