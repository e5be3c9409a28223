package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Stand-in server: account: members, login, codes, passwords, open (issue 3). */
class AccountApi {
    /** Lit segments a-g (bits 0-6) of each digit 0-9, as a seven-segment display draws them. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static void register(Backend b) {
        // body {name, password}: the member with a new token; the password is checked, never sent
        b.route("/member/login", r -> {
            JSONObject member = b.members.get(r.param("name"));
            if (member == null || !member.getString("password").equals(r.param("password"))) {
                return Backend.refuse("手机号或密码错误");
            }
            String token = b.newId();
            b.tokens.put(token, member.getString("mobile"));
            JSONObject data = member.clone();
            data.remove("password");
            data.remove("otherInfo");
            JSONObject answer = Backend.ok(data);
            answer.put("token", token);
            answer.put("tokenMemberId", member.getString("id"));
            return answer;
        });
        // a new random code for the seq, answered as a PNG picture of it
        b.route("/member/getPicValidCode", r -> {
            String code = b.digits(4);
            b.picCodes.put(r.param("seq"), code);
            return new Backend.Reply(200, "image/png", picture(code));
        });
        // ?flag=0 register (unknown mobile), 1 forgotten password (known mobile), 2 bank card (logged in);
        // body {mobile, picCode, picValidCodeSeq}: the picture code of that seq is used up either way
        b.route("/member/sendSms", r -> {
            String flag = r.param("flag");
            String mobile = r.param("mobile");
            String seq = r.param("picValidCodeSeq");
            String picCode = seq == null ? null : b.picCodes.remove(seq);
            if (picCode == null || !picCode.equals(r.param("picCode"))) {
                return Backend.refuse("图形验证码错误");
            }
            if (mobile == null || flag == null || !flag.matches("[012]")) {
                return Backend.refuse("参数错误");
            }
            if ("0".equals(flag) && b.members.containsKey(mobile)) {
                return Backend.refuse("该手机号已注册");
            }
            if ("1".equals(flag) && !b.members.containsKey(mobile)) {
                return Backend.refuse("该手机号未注册");
            }
            if ("2".equals(flag) && r.member() == null) {
                return Backend.Reply.error(401, "登录已失效，请重新登录");
            }
            b.smsCodes.put(mobile, b.digits(6));
            JSONObject answer = Backend.ok(null);
            answer.put("msg", "验证码发送成功");
            return answer;
        });
        b.route("/member/register", r -> {
            String mobile = r.param("mobile");
            String password = r.param("password");
            if (mobile == null || b.members.containsKey(mobile)) {
                return Backend.refuse("该手机号已注册");
            }
            if (password == null || password.isEmpty()) {
                return Backend.refuse("请输入密码");
            }
            if (!b.smsCodes.remove(mobile, r.param("code"))) {
                return Backend.refuse("短信验证码错误");
            }
            long id = b.members.values().stream().mapToLong(m -> m.getLongValue("id")).max().orElse(1000) + 1;
            JSONObject member = new JSONObject(true);
            member.put("id", String.valueOf(id));
            member.put("mobile", mobile);
            member.put("password", password);
            member.put("realName", "");
            member.put("subs", new JSONArray());
            b.members.put(mobile, member);
            JSONObject answer = Backend.ok(null);
            answer.put("msg", "注册成功");
            return answer;
        });
        // {mobile, code}: a right code lets the next resetPassword without a code set that mobile's password
        b.route("/member/validation", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !b.smsCodes.remove(mobile, r.param("code"))) {
                return Backend.refuse("短信验证码错误");
            }
            b.validated.add(mobile);
            return Backend.ok(null);
        });
        // {mobile, newPassword} after validation, or {mobile, code, newPassword}
        b.route("/member/resetPassword", r -> {
            String mobile = r.param("mobile");
            String code = r.param("code");
            String password = r.param("newPassword");
            JSONObject member = mobile == null ? null : b.members.get(mobile);
            if (member == null) {
                return Backend.refuse("该手机号未注册");
            }
            if (password == null || password.isEmpty()) {
                return Backend.refuse("请输入新密码");
            }
            if (code == null ? !b.validated.remove(mobile) : !b.smsCodes.remove(mobile, code)) {
                return Backend.refuse(code == null ? "请先验证手机号" : "短信验证码错误");
            }
            member.put("password", password);
            return Backend.ok(null);
        });
        // the token's member, ?oldPassword=&newPassword= (or in the body)
        b.route("/member/changePwd", r -> {
            JSONObject member = r.member();
            String password = r.param("newPassword");
            if (member == null) {
                return Backend.Reply.error(401, "登录已失效，请重新登录");
            }
            if (!member.getString("password").equals(r.param("oldPassword"))) {
                return Backend.refuse("原密码错误");
            }
            if (password == null || password.isEmpty()) {
                return Backend.refuse("请输入新密码");
            }
            member.put("password", password);
            return Backend.ok(null);
        });
        // the member's other info (list "otherInfo" of {infoKey, infoValue, ...}) keyed by infoKey
        b.route("/member/getOtherInfo", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.Reply.error(401, "登录已失效，请重新登录");
            }
            JSONObject data = new JSONObject(true);
            JSONArray infos = member.getJSONArray("otherInfo");
            for (int i = 0; infos != null && i < infos.size(); i++) {
                data.put(infos.getJSONObject(i).getString("infoKey"), infos.getJSONObject(i));
            }
            return Backend.ok(data);
        });
        // the product "xed" joins the token's member's subs
        b.route("/member/open", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            JSONArray subs = member.getJSONArray("subs");
            if (subs == null) {
                subs = new JSONArray();
                member.put("subs", subs);
            }
            if (!subs.contains("xed")) {
                subs.add("xed");
            }
            return Backend.ok(null);
        });
    }

    /** A PNG of the code's digits, drawn as seven-segment digits (no fonts needed). */
    static byte[] picture(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1E88E5));
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + i * 22;
            int[][] segments = {{x, 6, 14, 3}, {x + 11, 6, 3, 14}, {x + 11, 20, 3, 14}, {x, 31, 14, 3},
                    {x, 20, 3, 14}, {x, 6, 3, 14}, {x, 19, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((SEGMENTS[code.charAt(i) - '0'] >> s & 1) != 0) {
                    g.fillRect(segments[s][0], segments[s][1], segments[s][2], segments[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
