/*
 * Part of the backend stand-in (see StandInServer): the table of paths the app sends to (built in
 * api.NTFApi and used by api.RequestApi, api.RequestOnlyUpdate and bean.Card.CardRequestApi) and
 * what each answers, computed from the request and the server's state.
 */
package com.quatarel.newthefair.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.server.StandInServer.ApiError;
import com.quatarel.newthefair.server.StandInServer.Order;
import com.quatarel.newthefair.server.StandInServer.Req;
import com.quatarel.newthefair.server.StandInServer.Session;
import com.quatarel.newthefair.server.StandInServer.User;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static com.quatarel.newthefair.server.StandInServer.NOT_AVAILABLE;
import static com.quatarel.newthefair.server.StandInServer.count;
import static com.quatarel.newthefair.server.StandInServer.fail;
import static com.quatarel.newthefair.server.StandInServer.money;
import static com.quatarel.newthefair.server.StandInServer.now;
import static com.quatarel.newthefair.server.StandInServer.obj;
import static com.quatarel.newthefair.server.StandInServer.page;

/**
 * Inside register, each path under V, plus the staff paths under /intra, gets a handler lambda
 * that takes the request r and returns a JSON answer or null. A refusal is thrown, as
 * fail(message) or as an ApiError with a 403 code and often a redirect_url, and success text goes
 * on r.toast. Handlers change the state held by s in place (u.balance, u.progress, notes,
 * comments, orders), so one route's change is what the next route reads. Lists go through page
 * with an id function, a shaping function and a page size. The static helpers below hold the
 * shared lookups and accounting.
 */
class Routes {

    /**
     * Version prefix joined onto every public path; the staff login and the staff calendar paths
     * are registered without it.
     */
    static final String V = "/v1";
    /**
     * Group titles for the search answer, keyed by item_type; a type missing here is titled 内容
     * through getOrDefault. Map.of makes the table unmodifiable.
     */
    static final java.util.Map<String, String> TYPE_NAMES = java.util.Map.of("audio_item", "音频", "article_item", "图文", "epub_item", "电子书",
            "excellent_item", "课程", "package_item", "礼包", "mil_book_item", "有声书", "meditation_item", "冥想");

    /** The init answer; with the newer-version switch on, upgrade_info announces the next release. */
    static JSONObject init(StandInServer s) {
        JSONObject init = s.cat().getJSONObject("init");
        if (!s.newerVersion()) return init;
        // The inner upgrade_info is cloned separately and put into the copy, because fastjson's
        // clone copies only the top-level map. The copied init would otherwise still point at the
        // catalogue's upgrade_info, and editing it would change every later init answer, including
        // those sent with the switch off.
        JSONObject upgrade = (JSONObject) init.getJSONObject("upgrade_info").clone(), newer = (JSONObject) init.clone();
        // BigDecimal keeps the decimal text exact: "3.5" becomes "3.6", and the larger scale wins,
        // so "3.50" becomes "3.60". toPlainString avoids exponent form. A least_version that is
        // not a decimal makes the constructor throw NumberFormatException.
        upgrade.put("least_version", new BigDecimal(upgrade.getString("least_version")).add(new BigDecimal("0.1")).toPlainString());
        newer.put("upgrade_info", upgrade);
        return newer;
    }

    /**
     * Runs once per server. f, b and signInPoster are built here and captured by the lambdas, so
     * links built from b keep the base URL that was current at registration.
     */
    static void register(StandInServer s) {
        Shapes f = new Shapes(s);
        String b = s.base();
        // share_confirm reads need_sign_in=1 from this api_url to offer the sign-in button. Both
        // check_excellent_signable and the finished-lesson progress answer hand out this link.
        String signInPoster = "ntfchicken://page/poster_common_share?api_url=" + b + V + "/share/share_confirm&need_sign_in=1";   // the lesson sign-in's poster page

        // ------------------------------------------------------------ common
        s.route(V + "/common/init", r -> init(s));
        // An anonymous caller gets user null. A signed-in caller is passed to f.user as both
        // subject and viewer. resource and global_fixed_entrance go out as the catalogue holds
        // them.
        s.route(V + "/common/dynamic", r -> obj("user", r.userOrNull() == null ? null : f.user(r.userOrNull(), r.userOrNull()),
                "redirect_url", "", "resource", s.cat().getJSONObject("init").getJSONObject("resource"), "global_fixed_entrance", s.cat().getJSONObject("entrance")));
        // When s.opening() is false, the answer frames a maintenance window from now()-3600 to
        // now()+3600 and carries the maintenance text. When it is true, both points are 0 and the
        // text is empty. The launch screen is switched off in every answer.
        s.route(V + "/common/check_server_status", r -> obj("link", "", "server_timestamp", now(), "opening_status", s.opening(),
                "last_time_point", s.opening() ? 0 : now() - 3600, "next_time_point", s.opening() ? 0 : now() + 3600,
                "show_text", s.opening() ? "" : "服务维护中，请稍后再来", "launchscreen", obj("show_launch_screen", false, "duration", 3, "link", "")));
        s.route(V + "/common/get_ad_list", r -> {
            // One ad object is built, its image keyed by page_label (page_label splash gives
            // ad_splash), and the same object fills every slot below.
            JSONObject ad = obj("type", "image", "image", f.img("ad_" + r.p("page_label"), 750, 200), "link", "ntfchicken://page/pass_member_renew",
                    "time_count", 0, "ad_list", new JSONArray());
            // page_label splash gets only the splash key; any other label, empty included, gets
            // all five slot keys sharing that one object.
            return "splash".equals(r.p("page_label")) ? obj("splash", ad)
                    : obj("invite_btn", ad, "coupon_list_ad", ad, "item_detail_ad", ad, "mini_audio_list", ad, "scholarship_ad", ad);
        });
        s.route(V + "/about/complaint", r -> {
            if (r.p("content").isEmpty()) throw fail("内容不能为空");
            // An anonymous complaint is kept with an empty uid. Empty content has already been
            // refused above, so nothing is stored for it.
            s.complaints().add(obj("uid", r.userOrNull() == null ? "" : r.userOrNull().uid, "content", r.p("content")));
            r.toast = "举报成功";
            return null;
        });

        // ------------------------------------------------------------ token, SMS, login
        s.route(V + "/auth/token", r -> {
            if (r.p("grant_type").isEmpty()) throw fail("grant_type缺失");
            // Only grant_type refresh_token looks up a previous session through refreshSession.
            // Any other non-empty grant_type issues a token with no previous session.
            Session old = "refresh_token".equals(r.p("grant_type")) ? s.refreshSession(r.p("refresh_token")) : null;
            return s.issueToken(old, r.p("device_id"));
        });
        s.route(V + "/verify/get_sms", r -> {
            // The value passes through StandInServer.plain before the check, and the null test
            // below covers plain returning null.
            String mobile = StandInServer.plain(r.p("mobile"));
            // The pattern must match the whole value: 1 followed by ten digits, eleven in all.
            // "12345678901" passes; "2345678901" and "123456789012" fail.
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号格式错误");
            s.issueSms(mobile);
            r.toast = "验证码已发送";
            return obj("code_expire", 60);
        });
        s.route(V + "/user/get_sms_code_by_mobile", r -> {
            // Here the mobile is checked as sent, without plain, unlike get_sms and login.
            if (!r.p("mobile").matches("1\\d{10}")) throw fail("手机号格式错误");
            // Only when verify_type contains "mobile" is a number already held by some user
            // refused. For other verify types a code is still sent to a bound number.
            if (r.p("verify_type").contains("mobile") && s.userByMobile(r.p("mobile")) != null) throw fail("该手机号已被绑定");
            s.issueSms(r.p("mobile"));
            return obj("code_expire", 60, "key", "");
        });
        // The code goes to the signed-in user's stored mobile; a user with no mobile or an empty
        // one is refused before issueSms runs.
        s.route(V + "/user/get_sms_code", r -> {
            User u = r.user();
            if (u.mobile == null || u.mobile.isEmpty()) throw fail("未绑定手机号");
            s.issueSms(u.mobile);
            return obj("code_expire", 60);
        });
        s.route(V + "/user/verify_sms_code", r -> {
            User u = r.user();
            if (!s.checkSms(u.mobile, r.p("code"))) throw fail("验证码错误");
            // The key from smsKey(uid) is what save_mobile with type change_mobile demands before
            // an account may move to a new number.
            return obj("key", s.smsKey(u.uid), "code_expire", 60);
        });
        s.route(V + "/user/save_mobile", r -> {
            User u = r.user();
            // The checks run in this order: the old-number key (change_mobile only), then
            // ownership of the new number, then the code sent to the new number. u.mobile changes
            // only after all three pass.
            if ("change_mobile".equals(r.p("type")) && !s.checkSmsKey(u.uid, r.p("key"))) throw fail("请先验证原手机号");
            User other = s.userByMobile(r.p("mobile"));
            // other != u lets a user bind again the number it already holds.
            if (other != null && other != u) throw fail("该手机号已被绑定");
            if (!s.checkSms(r.p("mobile"), r.p("code"))) throw fail("验证码错误");
            u.mobile = r.p("mobile");
            r.toast = "绑定成功";
            return obj("mobile", u.mobile);
        });
        s.route(V + "/user/login", r -> {
            String mobile = StandInServer.plain(r.p("mobile"));
            User u = s.userByMobile(mobile);
            // Password login needs an existing user with a stored password equal to the plain form
            // of the one sent. An unknown mobile and a wrong password give the same message.
            if ("password".equals(r.p("login_method"))) {
                if (u == null || u.password == null || !u.password.equals(StandInServer.plain(r.p("password")))) throw fail("手机号或密码错误");
            } else {
                if (!s.checkSms(mobile, r.p("sms_code"))) throw fail("验证码错误");
                // SMS login creates the account on first use, nicknamed from the last four digits:
                // mobile 12345678901 gives 用户8901.
                if (u == null) u = s.newUser(mobile, "用户" + mobile.substring(mobile.length() - 4));
            }
            // Signing in stores u.uid on r.s; logout and the staff login change the same fields.
            r.s.uid = u.uid;
            r.toast = "登录成功";
            return obj("user", f.user(u, u), "redirect_url", "");
        });
        s.route("/intra/user/login", r -> {
            User u = s.userByMobile(StandInServer.plain(r.p("username")));
            // Staff login also requires the uid to be listed in the catalogue's staff array and a
            // password to be set. Unlike the public login, it offers no SMS path.
            if (u == null || !s.cat().getJSONArray("staff").contains(u.uid) || u.password == null || !u.password.equals(StandInServer.plain(r.p("password")))) throw fail("账号或密码错误");
            r.s.uid = u.uid;
            // intra(r) checks this flag before any calendar route runs.
            r.s.intra = true;
            return obj("user", f.user(u, u), "redirect_url", "");
        });
        s.route(V + "/user/union_login", r -> {
            // An empty ext_info is parsed as {}, which has no openid, and is refused below as
            // 授权失败.
            JSONObject ext = JSON.parseObject(r.p("ext_info").isEmpty() ? "{}" : r.p("ext_info"));
            // The account key is platform, a colon, then openid: platform p and openid abc give
            // p:abc. The key is built before the null check below, but that check throws before
            // the key is used.
            String key = r.p("platform") + ":" + ext.getString("openid");
            if (ext.getString("openid") == null) throw fail("授权失败");
            User u = null;
            // Every user is scanned, and the last one whose sns equals the key is kept.
            for (User x : s.users().values()) if (key.equals(x.sns)) u = x;
            boolean fresh = u == null;
            if (fresh) {
                // A first-time key creates a user with an empty mobile, named from the username in
                // ext_info or 微信用户.
                u = s.newUser("", ext.getString("username") == null ? "微信用户" : ext.getString("username"));
                u.sns = key;
            }
            r.s.uid = u.uid;
            // Only a new account is redirected to the login info page; a returning one gets
            // redirect_url null.
            return obj("user", f.user(u, u), "redirect_url", fresh ? "ntfchicken://page/login/info" : null);
        });
        s.route(V + "/user/logout", r -> {
            // The result is dropped; the call is made for its own handling of the caller. Then
            // both the uid and the staff flag are cleared.
            r.user();
            r.s.uid = null;
            r.s.intra = false;
            r.toast = "已退出登录";
            return null;
        });
        s.route(V + "/user/regist_user_info", r -> {
            User u = r.user();
            // The two passwords are compared before anything changes. Two empty values are equal
            // and pass, and the empty password then leaves the stored one untouched.
            if (!r.p("password").equals(r.p("confirm_password"))) throw fail("两次输入的密码不一致");
            // Each field is overwritten only when its value is non-empty.
            if (!r.p("nick").isEmpty()) u.nick = r.p("nick");
            if (!r.p("avatar").isEmpty()) u.avatar = r.p("avatar");
            if (!r.p("sex").isEmpty()) u.sex = r.p("sex");
            if (!r.p("password").isEmpty()) u.password = StandInServer.plain(r.p("password"));
            r.toast = "保存成功";
            return obj("user", f.user(u, u));
        });
        s.route(V + "/user/save_user_info", r -> {
            User u = r.user();
            // The loop walks the keys that were sent, so only fields present change and unknown
            // keys are skipped. A bad nick, address or career throws midway, and fields handled
            // earlier in the loop are already changed.
            for (String k : r.p.keySet()) {
                String v = r.p(k);
                switch (k) {
                    // The nick is stored trimmed, and a nick of only spaces is refused.
                    case "nick": if (v.trim().isEmpty()) throw fail("昵称不能为空"); u.nick = v.trim(); break;
                    case "desc": u.desc = v; break;
                    case "self_desc": u.selfDesc = v; break;
                    case "sex": u.sex = v; break;
                    case "birthday": u.birthday = v; break;
                    case "avatar": u.avatar = v; break;
                    // address must resolve through f.place against the provinces and cities lists,
                    // and career through f.job; a null lookup refuses the value.
                    case "address": if (f.place(v, "address", "provinces", "cities") == null) throw fail("地址无效"); u.address = v; break;
                    case "career": if (f.job(v) == null) throw fail("职业无效"); u.career = v; break;
                    default: break;
                }
            }
            r.toast = "保存成功";
            return obj("user", f.user(u, u));
        });
        // The IM token is just "im-" followed by the uid, so it is the same on every call for that
        // user.
        s.route(V + "/user/get_im_token", r -> obj("im_token", "im-" + r.user().uid));
        s.route(V + "/user/bind_im_uid", r -> obj("im_uid", r.p("im_uid"), "uid", r.user().uid));
        s.route(V + "/user/save_device_token", r -> {
            User u = r.userOrNull();
            // An anonymous call succeeds without storing anything. A signed-in user's token is
            // stored as push_platform, a colon, then client_id: platform p and client 42 give
            // p:42.
            if (u != null) u.deviceToken = r.p("push_platform") + ":" + r.p("client_id");
            return null;
        });
        s.route(V + "/user/set_device_push_service", r -> {
            // matches tests the whole value, so only activated or unactivated pass. The value is
            // checked even for an anonymous caller, whose call then stores nothing.
            if (!r.p("action").matches("activated|unactivated")) throw fail("action无效");
            User u = r.userOrNull();
            if (u != null) u.push = r.p("action");
            return null;
        });
        // One handler serves both upload paths.
        Handler upload = r -> {
            r.user();
            String image = r.p("image");
            if (image.isEmpty()) throw fail("图片不能为空");
            String id = s.nextId("img") + ".png";
            byte[] bytes;
            // A data URL prefix up to the first comma (for example data:image/png;base64,) is
            // removed first. The MIME decoder skips characters outside the Base64 alphabet, such
            // as line breaks, and any exception while decoding becomes the format error.
            try { bytes = Base64.getMimeDecoder().decode(image.replaceFirst("^data:[^,]*,", "")); } catch (Exception e) { throw fail("图片格式错误"); }
            s.uploads().put(id, bytes);
            // The stored name ends in .png whatever the bytes are, and the URL is b/upload/
            // followed by that name.
            return obj("url", b + "/upload/" + id, "img_id", id);
        };
        s.route(V + "/upload/avatar", upload);
        s.route(V + "/upload/image", upload);

        // ------------------------------------------------------------ users, follows
        s.route(V + "/user/get_user_info", r -> userInfo(s, f, r));
        s.route(V + "/user/chicken_user_info", r -> userInfo(s, f, r));
        s.route(V + "/user/get_analyser_info", r -> obj("user_info", f.user(someone(s, r.p("uid")), r.userOrNull())));
        // An empty uid means the caller's own stats. Otherwise someone throws for a uid that is
        // not known.
        s.route(V + "/user/get_chicken_user_stats", r -> stats(someone(s, r.p("uid").isEmpty() ? r.user().uid : r.p("uid"))));
        s.route(V + "/user/add_follow", r -> {
            User u = r.user();
            User other = someone(s, r.p("follow_uid"));
            // The self-check compares User objects by identity; someone has already refused an
            // unknown follow_uid.
            if (other == u) throw fail("不能关注自己");
            u.follows.add(other.uid);
            r.toast = "关注成功";
            return null;
        });
        s.route(V + "/user/del_follow", r -> {
            // The removal has no existence check, so unfollowing someone not followed still
            // answers with the success toast.
            r.user().follows.remove(r.p("follow_uid"));
            r.toast = "已取消关注";
            return null;
        });
        // A copy of the follows collection is paged, with the uid itself as page id, 20 per page,
        // each shaped by follower.
        s.route(V + "/user/get_follow_user_list", r -> page(new ArrayList<>(someone(s, r.p("uid")).follows), r, id -> id, id -> follower(s, f, id), 20));
        s.route(V + "/user/get_fans_user_list", r -> page(f.fans(someone(s, r.p("uid")).uid), r, id -> id, id -> follower(s, f, id), 20));

        // ------------------------------------------------------------ cards
        s.route(V + "/card/get_page", r -> {
            // An unknown page_label still gets an answer, titled by the label itself and with an
            // empty card_list.
            String label = r.p("page_label");
            JSONObject pg = s.cat().getJSONObject("pages").getJSONObject(label);
            JSONArray cards = new JSONArray();
            // a card marked "login" (the one-time popup) goes to signed-in readers only
            if (pg != null) for (Object c : pg.getJSONArray("cards")) if (!((JSONObject) c).getBooleanValue("login") || r.userOrNull() != null) cards.add(card(s, f, r.userOrNull(), (JSONObject) c));
            return obj("page_info", obj("title", pg == null ? label : pg.getString("title"), "page_label", label), "card_list", cards);
        });
        s.route(V + "/card/batch_get_cards", r -> {
            JSONObject pg = s.cat().getJSONObject("pages").getJSONObject(r.p("page_label"));
            JSONObject cards = new JSONObject(true);   // keyed by card id, as CardFragment.loadMeditationCard reads it
            // Brackets, quotes and whitespace are removed before splitting on commas, so ["c1",
            // "c2"] and c1,c2 both give c1 and c2. Cards come back in the page's order, not the
            // order asked, the login flag is not applied, and JSONObject(true) keeps that
            // insertion order.
            List<String> ids = List.of(r.p("card_ids").replaceAll("[\\[\\]\"\\s]", "").split(","));
            if (pg != null) for (Object c : pg.getJSONArray("cards")) if (ids.contains(((JSONObject) c).getString("card_id"))) cards.put(((JSONObject) c).getString("card_id"), card(s, f, r.userOrNull(), (JSONObject) c));
            return obj("card_list", cards);
        });

        // ------------------------------------------------------------ items and lists
        s.route(V + "/item/get_item_detail", r -> f.item(r.userOrNull(), s.item(r.p("item_id")), true));
        // Top-level items only (no parent), of the given item_type or of any type when it is
        // empty, with items marked upcoming left out.
        s.route(V + "/item/get_onsell_item_list", r -> items(s, f, r, c -> c.getString("parent") == null
                && (r.p("item_type").isEmpty() || r.p("item_type").equals(c.getString("item_type"))) && !c.getBooleanValue("upcoming")));
        // Top-level items that s.free accepts and that are not marked open.
        s.route(V + "/item/get_free_item_list", r -> items(s, f, r, c -> c.getString("parent") == null && s.free(c) && !c.getBooleanValue("open")));
        s.route(V + "/item/get_recommend_excellent_item_list", r -> items(s, f, r, c -> "excellent_item".equals(c.getString("item_type"))));
        // Top-level items other than the one named by item_id, leaving out audiobooks
        // (mil_book_item) and meditations.
        s.route(V + "/item/get_recommend_item_list", r -> items(s, f, r, c -> c.getString("parent") == null && !c.getString("item_id").equals(r.p("item_id"))
                && !"mil_book_item".equals(c.getString("item_type")) && !"meditation_item".equals(c.getString("item_type"))));
        s.route(V + "/item/get_relate_packet_item_list", r -> items(s, f, r, c -> f.children(c).stream().anyMatch(k -> k.getString("item_id").equals(r.p("item_id")))));
        // Every package when item_id is empty; otherwise only the packages that list that item
        // among their children.
        s.route(V + "/item/get_all_relate_packet_item_list", r -> items(s, f, r, c -> "package_item".equals(c.getString("item_type"))
                && (r.p("item_id").isEmpty() || f.children(c).stream().anyMatch(k -> k.getString("item_id").equals(r.p("item_id"))))));
        s.route(V + "/item/get_analyser_item_list", r -> items(s, f, r, c -> r.p("uid").equals(c.getString("analyser"))));
        // Each tag's item_count counts every item carrying it, child items included, because
        // tagged does not filter by parent. The count goes out as a string.
        s.route(V + "/item/get_item_tag_list", r -> {
            JSONArray tags = new JSONArray();
            for (Object o : s.cat().getJSONArray("tags")) {
                String id = ((JSONObject) o).getString("tag_id");
                tags.add(obj("tag_id", id, "title", ((JSONObject) o).getString("title"), "item_count", String.valueOf(tagged(s, id).size())));
            }
            return obj("item_list", tags);
        });
        // Membership is read through f.tags(c), not the raw tags array that tagged and the tag
        // list use. An empty tag_id lists every top-level item.
        s.route(V + "/item/get_tag_item_list", r -> items(s, f, r, c -> c.getString("parent") == null && (r.p("tag_id").isEmpty() || f.tags(c).contains(r.p("tag_id")))));
        // With item_id, that item's children are paged 20 at a time. Without it, every item marked
        // open with a positive duration is listed, 10 per page through items.
        s.route(V + "/item/get_audio_list", r -> {
            if (!r.p("item_id").isEmpty()) return page(f.children(s.item(r.p("item_id"))), r, c -> c.getString("item_id"), c -> f.item(r.userOrNull(), c, false), 20);
            return items(s, f, r, c -> c.getBooleanValue("open") && c.getIntValue("duration") > 0);
        });
        s.route(V + "/item/get_package_group_item_list", r -> {
            // Each audiobook becomes one group titled by its item_name and holding its chapters,
            // five groups per page.
            List<JSONObject> books = s.items().values().stream().filter(c -> "mil_book_item".equals(c.getString("item_type"))).collect(Collectors.toList());
            // a chapter's action opens it in the player (FreeBookListActivity routes action.url)
            JSONObject p = page(books, r, c -> c.getString("item_id"), c -> obj("title", c.getString("item_name"), "item_list",
                    f.children(c).stream().map(k -> f.item(r.userOrNull(), k, false).fluentPut("action", obj("url", "ntfchicken://page/item_audio_detail?item_id="
                            + k.getString("item_id") + "&package_id=" + c.getString("item_id")))).collect(Collectors.toCollection(JSONArray::new))), 5);
            // this list pages by last_group_id
            return obj("group_list", p.get("item_list"), "last_group_id", p.get("last_item_id"));
        });
        s.route(V + "/item/get_user_available_item_list", r -> {
            User u = r.user();
            List<JSONObject> shelf = new ArrayList<>();
            for (String id : u.shelf.keySet()) {
                JSONObject c = s.item(id);
                // An empty activated_type or "all" keeps every shelf entry. Any other value must
                // equal the value stored in u.shelf for that item.
                if (!r.p("activated_type").isEmpty() && !r.p("activated_type").equals("all") && !r.p("activated_type").equals(u.shelf.get(id))) continue;
                // item_type book_item passes this test for every type. The next line then narrows
                // it by dropping courses and e-books (excellent_item, epub_item).
                if (!r.p("item_type").isEmpty() && !r.p("item_type").equals("book_item") && !r.p("item_type").equals(c.getString("item_type"))) continue;
                if ("book_item".equals(r.p("item_type")) && ("excellent_item".equals(c.getString("item_type")) || "epub_item".equals(c.getString("item_type")))) continue;
                // unfinished hides only items with a positive duration whose stored progress has
                // reached it: with duration 600, a progress of 600 is hidden and 599 is kept.
                // Items with duration 0 stay.
                if ("unfinished".equals(r.p("progress_filter")) && c.getIntValue("duration") > 0 && u.progress.getOrDefault(id, 0L) >= c.getIntValue("duration")) continue;
                shelf.add(c);
            }
            // listen_time sorts by stored progress, largest first, with an item never played
            // counting 0. Any other sort_field puts the most recent shelfTime first.
            if ("listen_time".equals(r.p("sort_field"))) shelf.sort((x, y) -> Long.compare(u.progress.getOrDefault(y.getString("item_id"), 0L), u.progress.getOrDefault(x.getString("item_id"), 0L)));
            else shelf.sort((x, y) -> Long.compare(u.shelfTime.get(y.getString("item_id")), u.shelfTime.get(x.getString("item_id"))));
            JSONObject shelfPage = page(shelf, r, c -> c.getString("item_id"), c -> f.item(u, c, false), 10);
            shelfPage.put("ext_info", obj("feed_list_style", "grid_3"));   // BookshelfListActivity: column count = its last digit
            return shelfPage;
        });
        s.route(V + "/item/add_wish", r -> {
            User u = r.user();
            JSONObject c = s.item(r.p("item_id"));
            if (!c.getBooleanValue("upcoming")) throw fail("该商品无需预约");
            // mobile is optional; when sent it must be eleven digits starting with 1, but it is
            // only checked, not stored.
            if (!r.p("mobile").isEmpty() && !r.p("mobile").matches("1\\d{10}")) throw fail("手机号格式错误");
            u.wishes.add(c.getString("item_id"));
            r.toast = "预约成功";
            return obj("status", s.status(u, c));
        });
        // Unlike get_audio_detail, this answer can carry a package_id.
        s.route(V + "/item/get_available_item_info", r -> {
            JSONObject c = s.item(r.p("item_id"));
            User u = r.userOrNull();
            // An anonymous caller is sent to the login page. A signed-in caller without access is
            // sent to the link of the item to buy, which for a child item is its parent.
            if (!s.accessible(u, c)) {
                String go = u == null ? "ntfchicken://page/login" : f.link(c.getString("parent") == null ? c : s.item(c.getString("parent")));
                throw new ApiError(403, NOT_AVAILABLE, u == null ? "请先登录" : "请先购买", obj("redirect_url", go));
            }
            // an article is read in the reader: BookItemArticleDetailActivity follows this answer's redirect_url
            if ("article_item".equals(c.getString("item_type"))) throw new ApiError(403, NOT_AVAILABLE, "请在阅读页查看",
                    obj("redirect_url", "ntfchicken://page/article_book_reading?url=" + URLEncoder.encode(b + "/h5/analyser/" + c.getString("item_id"), StandardCharsets.UTF_8)));
            // Access is checked before the article test, so an article is refused with the reader
            // link even when the caller may read it.
            return playInfo(s, f, u, c, r.p("package_id"));
        });
        s.route(V + "/item/get_audio_detail", r -> {
            JSONObject c = s.item(r.p("item_id"));
            // The redirect here always uses the item's own link, even for a child item, unlike
            // get_available_item_info.
            if (!s.accessible(r.userOrNull(), c)) throw new ApiError(403, NOT_AVAILABLE, "暂无权限", obj("redirect_url", f.link(c)));
            return playInfo(s, f, r.userOrNull(), c, "");
        });
        s.route(V + "/item/update_item_last_progress", r -> {
            User u = r.user();
            JSONObject c = s.item(r.p("item_id"));
            long progress;
            // A decimal progress is truncated by the cast: "12.7" becomes 12. A negative value
            // becomes 0, and so does a value that does not parse.
            try { progress = Math.max(0, (long) Double.parseDouble(r.p("progress"))); } catch (NumberFormatException e) { progress = 0; }
            // is_finish "1" makes listen store the full duration whatever progress was sent. The
            // book route's flag is "true" instead.
            listen(u, c.getString("item_id"), progress, c.getIntValue("duration"), "1".equals(r.p("is_finish")));
            // For a child item, the parent's ":last" entry stores the hashCode of the child's id,
            // not a progress value. This extra key also makes u.progress non-empty, which
            // check_excellent_signable reads.
            if (c.getString("parent") != null) u.progress.put(c.getString("parent") + ":last", Long.valueOf(c.getString("item_id").hashCode()));
            JSONObject answer = today(obj("item_id", c.getString("item_id"), "progress", u.progress.get(c.getString("item_id"))), u);
            // a course lesson heard to its end offers the day's sign-in card (NTFBaseActivity), until the user has signed in
            if (c.getString("parent") != null && "excellent_item".equals(s.item(c.getString("parent")).getString("item_type")) && "1".equals(r.p("is_finish"))) {
                answer.fluentPut("signable", !u.signedIn).fluentPut("title", "课程签到").fluentPut("content", "听完了《" + c.getString("item_name") + "》，签到记录今天的学习")
                        .fluentPut("btn_group", new JSONArray(List.of(obj("text", "去签到", "action", obj("link", signInPoster)))));
            }
            return answer;
        });
        // The lookup throws for an unknown id before rate runs, and the key uses the stored id:
        // item:<id> here and content:<id> for content, which is what is_rating checks.
        s.route(V + "/item/item_rating", r -> rate(r, "item:" + s.item(r.p("item_id")).getString("item_id")));
        s.route(V + "/training/content_rating", r -> rate(r, "content:" + content(s, r.p("content_id")).getString("content_id")));
        s.route(V + "/item/get_sign_in_card_info", r -> {
            User u = r.user();
            long heard = 0;
            // Stored progress is summed over every child of parent_id; children never played add
            // 0.
            for (JSONObject k : f.children(s.item(r.p("parent_id")))) heard += u.progress.getOrDefault(k.getString("item_id"), 0L);
            // The minutes are whole, by integer division: 150 gives 2分钟. This sign_in_schema has
            // no need_sign_in=1, so the share_confirm it opens never offers the sign-in button.
            return obj("listen_value_text", (heard / 60) + "分钟", "listen_desc", "累计收听", "sign_in_value_text", u.signedIn ? "已签到" : "未签到",
                    "sign_in_icon", f.img("sign_in", 64, 64).getString("url"), "sign_in_schema", "ntfchicken://page/poster_common_share?api_url=" + b + V + "/share/share_confirm");
        });
        s.route(V + "/item/excellentcourse_invite_poster", r -> {
            // return_money is set only when the item has a commission value.
            JSONObject c = s.item(r.p("item_id")), o = f.poster(c.getString("item_name"), b + "/h5/invite/" + r.p("item_id"));
            if (c.getString("commission") != null) o.put("return_money", c.getString("commission"));
            return o;
        });
        // The count is the item's gift_cards when the caller owns the item, and 0 otherwise; for
        // an anonymous caller owned is given null.
        s.route(V + "/item/get_gift_card_share_data", r -> f.poster("送你一门课：" + s.item(r.p("item_id")).getString("item_name"), b + "/h5/gift/" + r.p("item_id"))
                .fluentPut("gift_card_left_num", s.owned(r.userOrNull(), r.p("item_id")) ? s.item(r.p("item_id")).getIntValue("gift_cards") : 0));
        s.route(V + "/user/poster_share_info", r -> {
            User u = r.user();
            // A user with no pass card is shown the share reward of the first pass in the
            // catalogue.
            String card = u.passCard.isEmpty() ? s.cat().getJSONArray("passes").getJSONObject(0).getString("card_id") : u.passCard;
            return f.poster(u.nick + "邀请你一起听书", b + "/h5/invite/" + u.uid).fluentPut("pass_record", obj("display_amount", s.pass(card).getString("share_reward")));
        });
        s.route(V + "/verify/get_secret_code", r -> {
            User u = r.user();
            // A key is returned as soon as the shelf holds any e-book, not necessarily the one
            // being read. The key is the hex hashCode of uid joined with token, so the same pair
            // always gives the same key. A hashCode of 255 gives "ff", and a negative one gives
            // eight hex digits.
            for (String id : u.shelf.keySet()) if ("epub_item".equals(s.item(id).getString("item_type"))) return obj("secret_key", Integer.toHexString((u.uid + r.p("token")).hashCode()));
            throw new ApiError(403, NOT_AVAILABLE, "请先购买", null);
        });

        // ------------------------------------------------------------ training / meditation content
        s.route(V + "/training/get_available_content_info", r -> {
            // Without content_id, the first entry of the item's contents array is used.
            JSONObject c = content(s, r.p("content_id").isEmpty() ? s.item(r.p("item_id")).getJSONArray("contents").getString(0) : r.p("content_id"));
            JSONObject it = s.item(c.getString("item_id"));
            User u = r.userOrNull();
            // Access is judged on the item that owns the content, not on the content itself.
            if (!s.accessible(u, it)) throw new ApiError(403, NOT_AVAILABLE, "暂无权限", obj("redirect_url", f.link(it)));
            String id = c.getString("content_id");
            return obj("content_id", id, "title", c.getString("title"), "subtitle", c.getString("subtitle"), "item_title", it.getString("item_name"),
                    "analyser_content", f.raml(u, id, c.getJSONArray("paragraphs")).toJSONString(),
                    "attachment", obj("url", b + "/media/" + id + ".mp3", "duration", c.getIntValue("duration"), "last_progress", u == null ? 0 : u.progress.getOrDefault(id, 0L)),
                    "share_info", f.share(c.getString("title"), it.getString("item_name"), b + "/h5/content/" + id), "share_qr_img_url", f.img("qr_" + id, 200, 200),
                    "submit_comment", u != null, // 是否可以评论: a signed-in reader may comment
                    "is_rating", u != null && u.ratings.containsKey("content:" + id));
        });
        s.route(V + "/training/update_content_progress", r -> {
            User u = r.user();
            JSONObject c = content(s, r.p("content_id"));
            // No finished flag is ever passed here, so the stored value is the sent progress
            // capped at the content's duration.
            listen(u, c.getString("content_id"), r.i("progress", 0), c.getIntValue("duration"), false);
            return obj("content_id", c.getString("content_id"), "progress", u.progress.get(c.getString("content_id")));
        });

        // ------------------------------------------------------------ comments
        s.route(V + "/item/add_comment", r -> addComment(s, r, "item:" + s.item(r.p("item_id")).getString("item_id"), ""));
        s.route(V + "/item/add_content_comment", r -> addComment(s, r, "content:" + content(s, r.p("content_id")).getString("content_id"), ""));
        // Only note comments carry a parent_id (for replies); item and content comments store an
        // empty one.
        s.route(V + "/comment/add_comment", r -> addComment(s, r, "note:" + note(s, r.p("note_id")).getString("note_id"), r.p("parent_id")));
        // Listing uses the id as sent, with no existence check, whereas adding looks the target up
        // first.
        s.route(V + "/item/get_comment_list", r -> comments(s, f, r, "item:" + r.p("item_id"), false));
        s.route(V + "/item/get_user_comment_list", r -> comments(s, f, r, "item:" + r.p("item_id"), true));
        s.route(V + "/item/get_content_comment_list", r -> comments(s, f, r, "content:" + r.p("content_id"), false));
        s.route(V + "/item/get_user_content_comment_list", r -> comments(s, f, r, "content:" + r.p("content_id"), true));
        s.route(V + "/comment/get_comment_list", r -> comments(s, f, r, "note:" + r.p("note_id"), false));
        s.route(V + "/comment/del_comment", r -> {
            User u = r.user();
            // Only note comments can be deleted, and only by their author. A wrong id and someone
            // else's comment both give 评论不存在.
            boolean gone = s.comments("note:" + r.p("note_id")).removeIf(c -> c.getString("comment_id").equals(r.p("comment_id")) && u.uid.equals(c.getString("uid")));
            if (!gone) throw fail("评论不存在");
            r.toast = "删除成功";
            return null;
        });
        // Neither favorite route checks that the comment exists; the answer is the set's size
        // after the change.
        s.route(V + "/comment/add_favorite", r -> toggle(r, s.commentFavs(r.p("comment_id")), true, "点赞成功"));
        s.route(V + "/comment/del_favorite", r -> toggle(r, s.commentFavs(r.p("comment_id")), false, "已取消"));

        // ------------------------------------------------------------ community notes and feed
        s.route(V + "/note/create", r -> {
            User u = r.user();
            if (r.p("content").trim().isEmpty()) throw fail("内容不能为空");
            // images and collection_id are stored as the strings sent, without parsing.
            JSONObject n = obj("note_id", s.nextId("n"), "uid", u.uid, "content", r.p("content"), "images", r.p("images"), "content_type", r.p("content_type"),
                    "collection_id", r.p("collection_id"), "time", stamp());
            // New notes go to the front, and that order is the order the feeds page.
            s.notes().add(0, n);
            r.toast = "发布成功";
            return obj("note_id", n.getString("note_id"));
        });
        s.route(V + "/note/save", r -> {
            JSONObject n = mine(note(s, r.p("note_id")), r.user());
            // content and images are replaced even when empty; collection_id changes only when a
            // value is sent.
            n.put("content", r.p("content"));
            n.put("images", r.p("images"));
            if (!r.p("collection_id").isEmpty()) n.put("collection_id", r.p("collection_id"));
            r.toast = "保存成功";
            return obj("note_id", n.getString("note_id"));
        });
        s.route(V + "/note/del_note_info", r -> {
            s.notes().remove(mine(note(s, r.p("note_id")), r.user()));
            r.toast = "删除成功";
            return null;
        });
        // Adding checks that the note exists. Removing below uses the id as sent, so it also
        // succeeds for an unknown note.
        s.route(V + "/note/add_favorite", r -> toggle(r, s.noteFavs(note(s, r.p("note_id")).getString("note_id")), true, "点赞成功"));
        s.route(V + "/note/del_favorite", r -> toggle(r, s.noteFavs(r.p("note_id")), false, "已取消"));
        s.route(V + "/note/add_collect", r -> toggle(r, s.noteCollects(note(s, r.p("note_id")).getString("note_id")), true, "收藏成功"));
        s.route(V + "/note/del_collect", r -> toggle(r, s.noteCollects(r.p("note_id")), false, "已取消收藏"));
        // Every note is paged in stored order, newest first, 10 per page.
        s.route(V + "/feed/get_recommend_feed_list", r -> page(s.notes(), r, n -> n.getString("note_id"), n -> f.feed(n, r.userOrNull()), 10));
        s.route(V + "/feed/get_feed_list", r -> {   // MineCollectionFragment: the notes the user collected, as its SelectionAdapter reads them
            User u = r.user();
            List<JSONObject> mine = s.notes().stream().filter(n -> s.noteCollects(n.getString("note_id")).contains(u.uid)).collect(Collectors.toList());
            return page(mine, r, n -> n.getString("note_id"), n -> f.feed(n, u), 10);
        });

        // ------------------------------------------------------------ markups (highlights and notes on manuscripts)
        s.route(V + "/note/create_markup_note", r -> {
            User u = r.user();
            JSONArray marks;
            // Text that does not parse as a JSON array is treated like an empty one, so both give
            // 请选择文字.
            try { marks = JSON.parseArray(r.p("marks")); } catch (Exception e) { marks = null; }
            if (marks == null || marks.isEmpty()) throw fail("请选择文字");
            if (!r.p("tag_type").matches("highlight|underline")) throw fail("tag_type无效");
            // An underline needs note text; a highlight may have none.
            if ("underline".equals(r.p("tag_type")) && r.p("content").trim().isEmpty()) throw fail("笔记内容不能为空");
            // With no resource_id, the item itself is the resource marked.
            String resource = r.p("resource_id").isEmpty() ? r.p("item_id") : r.p("resource_id");
            // paragraphs looks in contents first and then in items; null means neither holds the
            // id.
            JSONArray text = paragraphs(s, resource);
            if (text == null) throw fail("内容不存在");
            // New markups go to the front. The answer's raml is built after the insert, so it
            // already shows the new mark.
            s.markups().add(0, obj("tag_id", s.nextId("tag"), "uid", u.uid, "tag_type", r.p("tag_type"), "item_id", r.p("item_id"), "resource_id", resource,
                    "marks", marks, "content", r.p("content"), "ctime", stamp()));
            return obj("raml", f.raml(u, resource, text).toJSONString());
        });
        s.route(V + "/note/delete_markup_note", r -> {
            User u = r.user();
            JSONObject m = markup(s, r.p("tag_id"), u);
            s.markups().remove(m);
            r.toast = "删除成功";
            // The raml is rebuilt after the removal, so the answer no longer shows the deleted
            // mark.
            return obj("raml", f.raml(u, m.getString("resource_id"), paragraphs(s, m.getString("resource_id"))).toJSONString());
        });
        s.route(V + "/note/get_note_content", r -> {
            // The note_id value is looked up as a markup's tag_id, and only among the caller's own
            // markups.
            JSONObject m = markup(s, r.p("note_id"), r.user());
            return obj("tag_id", m.getString("tag_id"), "content", m.getString("content"), "ctime", m.getString("ctime"));
        });
        s.route(V + "/note/get_all_markup_list", r -> {
            User u = r.user();
            List<JSONObject> mine = s.markups().stream().filter(m -> u.uid.equals(m.getString("uid"))).collect(Collectors.toList());
            return page(mine, r, m -> m.getString("tag_id"), m -> {
                String res = m.getString("resource_id");
                // A resource that is a content maps to its item; otherwise the resource id is
                // already an item id.
                JSONObject content = s.contents().get(res);
                String itemId = content != null ? content.getString("item_id") : res;
                // The marked texts are joined with no separator: marks with texts "ab" and "cd"
                // give "abcd".
                String quote = m.getJSONArray("marks").stream().map(x -> ((JSONObject) x).getString("text")).collect(Collectors.joining());
                return obj("tag_id", m.getString("tag_id"), "tag_type", m.getString("tag_type"), "content", m.getString("content"), "text", quote,
                        "course_name", s.item(itemId).getString("item_name"), "ctime", m.getString("ctime"), "share_qr_img_url", f.img("qr_" + res, 200, 200),
                        "scheme", "ntfchicken://page/meditation_manuscripts?item_id=" + itemId + "&content_id=" + res + "&item_type=" + s.item(itemId).getString("item_type"));
            }, 10);
        });

        // ------------------------------------------------------------ orders and payment
        s.route(V + "/cart/order_confirmation", r -> {
            User u = r.user();
            JSONObject c = s.item(r.p("item_id"));
            // Only the direct_pay status needs payment; for every other status the answer is
            // need_pay false with no confirmation.
            boolean needPay = "direct_pay".equals(s.status(u, c));
            JSONObject o = obj("need_pay", needPay, "item_detail", f.item(u, c, false));
            if (needPay) {
                // With no coupon applied, cut is zero.
                BigDecimal price = new BigDecimal(c.getString("price")), cut = coupon(u, r) == null ? BigDecimal.ZERO : new BigDecimal(coupon(u, r).getString("reduce"));
                JSONArray topUps = new JSONArray();
                for (Object t : s.cat().getJSONArray("top_ups")) {
                    JSONObject x = (JSONObject) t;
                    // A top-up is usable when balance plus the top-up covers the price after the
                    // coupon. With balance 5, price 30 and cut 10, a top-up of 15 gives 20, which
                    // is at least 20, so it is on.
                    topUps.add(obj("top_up_id", x.getString("top_up_id"), "price_text", x.getString("price_text"), "is_default", x.getBooleanValue("is_default"),
                            "usable_status", u.balance.add(x.getBigDecimal("price")).compareTo(price.subtract(cut)) >= 0 ? "on" : "off"));
                }
                // pay_amount is floored at zero, total_amount stays the full price, and the
                // reduced text appears only for a positive cut. use_coupons shows true unless the
                // value is "false", but coupon applies one only for "true", so an empty value
                // shows true with nothing applied.
                o.put("confirmation", obj("total_amount", money(price), "pay_amount", money(price.subtract(cut).max(BigDecimal.ZERO)),
                        "reduced_amount_txt", cut.signum() > 0 ? "-" + money(cut) : "",
                        "coupons", obj("use_coupons", !"false".equals(r.p("use_coupons")), "used_coupon_no_list", coupon(u, r) == null ? "" : coupon(u, r).getString("coupon_no"), "coupon_list", new JSONArray(new ArrayList<Object>(u.coupons)))));
                // the default is the user's own choice of platform
                o.put("pay_platform_list", new JSONArray(List.of(obj("pay_platform", "quatarel", "is_default", "quatarel".equals(u.payPlatform), "name", "余额支付"),
                        obj("pay_platform", "wechat", "is_default", "wechat".equals(u.payPlatform), "name", "微信支付"))));
                // top-up choices only when paying from a balance that does not cover the price; else the app buys at once
                if ("quatarel".equals(u.payPlatform) && u.balance.compareTo(price.subtract(cut)) < 0) o.put("top_up", obj("balance", money(u.balance), "item_list", topUps));
            }
            return o;
        });
        s.route(V + "/cart/direct_pay", r -> {
            User u = r.user();
            JSONObject c = s.item(r.p("item_id"));
            String status = s.status(u, c), id = c.getString("item_id");
            // Free and pass items are granted at once, with that status recorded through grant and
            // nothing charged.
            if (status.equals("free") || status.equals("pass")) {
                s.grant(u, id, status);
                r.toast = "领取成功";
                return obj("need_pay", false, "item_detail", f.item(u, c, true));
            }
            // Any other status, such as upcoming, gives the item detail if the user already owns
            // the item, and is refused otherwise.
            if (!status.equals("direct_pay")) {
                if (s.owned(u, id)) return obj("need_pay", false, "item_detail", f.item(u, c, true));
                throw fail("该商品暂不可购买");
            }
            JSONObject cp = coupon(u, r);
            // The price minus the coupon is floored at zero: price 30 with a coupon of 50 pays 0.
            BigDecimal pay = new BigDecimal(c.getString("price")).subtract(cp == null ? BigDecimal.ZERO : new BigDecimal(cp.getString("reduce"))).max(BigDecimal.ZERO);
            // A platform containing "wechat" in any case, or "wx" as typed, gets an unpaid order
            // and its signature. Neither the balance nor the coupon is touched on this path.
            if (r.p("payment_platform").toLowerCase(Locale.ROOT).contains("wechat") || r.p("payment_platform").contains("wx")) {
                Order o = s.newOrder("item", u, id, pay);
                return obj("need_pay", true, "order_id", o.orderId, "out_trade_no", o.outTradeNo, "sign", s.sign(o));
            }
            // A balance that is too low is answered without creating an order or using the coupon.
            if (u.balance.compareTo(pay) < 0) return obj("need_pay", true, "balance", money(u.balance), "pay_amount", money(pay));
            u.balance = u.balance.subtract(pay);
            // The coupon leaves the active list and joins usedCoupons marked used, so it cannot be
            // chosen again.
            if (cp != null) { u.coupons.remove(cp); cp.put("status", "used"); u.usedCoupons.add(cp); }
            Order o = s.newOrder("item", u, id, pay);
            o.paid = true;
            s.grant(u, id, "buy");
            r.toast = "购买成功";
            return obj("need_pay", false, "order_id", o.orderId, "out_trade_no", o.outTradeNo, "item_detail", f.item(u, c, true));
        });
        s.route(V + "/cart/check_order_payment_status", r -> {
            User u = r.user();
            // order_id is preferred, and out_trade_no is used only when order_id is empty. The
            // order must belong to the caller and be of kind item.
            Order o = s.order(r.p("order_id").isEmpty() ? r.p("out_trade_no") : r.p("order_id"));
            if (o == null || !o.uid.equals(u.uid) || !"item".equals(o.kind)) throw fail("订单不存在");
            return obj("order_id", o.orderId, "out_trade_no", o.outTradeNo, "order_status", o.paid ? "success" : "pending",
                    "item_detail", f.item(u, s.item(o.ref), true));
        });
        // Each coupon goes out as a copy with the given status set; paging is by coupon_no, 20 per
        // page.
        s.route(V + "/cart/get_user_activated_coupon_list", r -> page(r.user().coupons, r, c -> c.getString("coupon_no"), c -> coupon(c, "activated"), 20));
        s.route(V + "/cart/get_user_history_coupon_list", r -> page(r.user().usedCoupons, r, c -> c.getString("coupon_no"), c -> coupon(c, "used"), 20));
        s.route(V + "/cart/get_coupon_list_for_cart", r -> {
            User u = r.user();
            JSONArray usable = new JSONArray();
            // Every active coupon is listed as usable and none as unavailable, whatever the cart
            // holds.
            for (JSONObject c : u.coupons) usable.add(coupon(c, "activated"));
            return obj("item_list", usable, "available_coupons", usable, "unavailable_coupons", new JSONArray(), "item_count", String.valueOf(usable.size()), "last_item_id", "");
        });
        s.route(V + "/pay/list_top_up_balance", r -> {
            JSONArray list = new JSONArray();
            for (Object t : s.cat().getJSONArray("top_ups")) list.add(t);
            return obj("item_list", list, "desc_info", obj("balance_explain", obj("title", "余额说明", "content", "余额可用于购买课程和通行证"),
                    "clause_explain", obj("title", "充值协议", "content", "充值后不可退款")));
        });
        s.route(V + "/pay/create_balance", r -> {
            User u = r.user();
            JSONObject t = null;
            // If several top-ups share an id, the last match wins.
            for (Object x : s.cat().getJSONArray("top_ups")) if (((JSONObject) x).getString("top_up_id").equals(r.p("top_up_id"))) t = (JSONObject) x;
            if (t == null) throw fail("充值项不存在");
            // The order is created unpaid for the top-up's price, and nothing here changes the
            // balance.
            Order o = s.newOrder("top_up", u, t.getString("top_up_id"), t.getBigDecimal("price"));
            return obj("balance_no", o.orderId, "out_trade_no", o.outTradeNo, "sign", s.sign(o));
        });
        s.route(V + "/pay/get_balance_log_info", r -> {
            User u = r.user();
            Order o = s.order(r.p("balance_no"));
            if (o == null || !o.uid.equals(u.uid) || !"top_up".equals(o.kind)) throw fail("充值记录不存在");
            return obj("balance_no", o.orderId, "amount", money(o.amount), "status", o.paid ? "success" : "pending", "balance", money(u.balance));
        });
        s.route(V + "/pay/pass_pay", r -> {
            User u = r.user();
            JSONObject card = s.pass(r.p("card_id"));
            BigDecimal price = card.getBigDecimal("price");
            // The order is created before the balance check, so a short balance still leaves an
            // unpaid order, returned with its signature. payment_platform is not read: the balance
            // is used whenever it covers the price.
            Order o = s.newOrder("pass", u, card.getString("card_id"), price);
            if (u.balance.compareTo(price) < 0) return obj("need_pay", true, "out_trade_no", o.outTradeNo, "payment_method", card.getString("payment_method"), "sign", s.sign(o));
            u.balance = u.balance.subtract(price);
            o.paid = true;
            s.extendPass(u, card.getString("card_id"));
            return obj("need_pay", false, "out_trade_no", o.outTradeNo, "payment_method", card.getString("payment_method"));
        });
        s.route(V + "/pay/check_pass_payment_status", r -> {
            User u = r.user();
            Order o = s.order(r.p("out_trade_no"));
            if (o == null || !o.uid.equals(u.uid) || !"pass".equals(o.kind)) throw fail("订单不存在");
            // passExpire is multiplied by 1000 to give milliseconds for Date.
            return obj("state", o.paid, "pass_info", obj("expire_time", // a date, as SubscribeSuccessActivity and PassBuySuccessActivity parse it
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(u.passExpire * 1000))), "card_info", s.pass(o.ref));
        });
        s.route(V + "/user/pass_center", r -> {
            JSONArray list = new JSONArray();
            for (Object p : s.cat().getJSONArray("passes")) {
                // Each pass is cloned, so setting discount and tags does not alter the catalogue.
                JSONObject x = (JSONObject) ((JSONObject) p).clone();
                x.put("discount", obj("discount_text", ""));
                x.put("tags", new JSONArray());
                list.add(x);
            }
            // The first pass listed is the default card.
            return obj("pass_list", list, "default_card_id", list.getJSONObject(0).getString("card_id"),
                    "server_explain", obj("title", "服务说明", "text_list", new JSONArray(List.of("开通后立即生效"))), "display_prerogatives", f.prerogatives());
        });
        s.route(V + "/user/pass_center_page_conf_info", r -> {
            // member is false for an anonymous caller in this answer's use, since passExpire below
            // is read only when member is true.
            boolean member = s.passActive(r.userOrNull());
            String renew = "ntfchicken://page/pass_member_renew";
            // The expiry text keeps only what comes before the first space in Shapes.date, that
            // is, the date without the time.
            return obj("header_bg", f.img("pass_bg", 750, 300),
                    "invite_btn", obj("text", "邀请好友", "link", "ntfchicken://page/pass_poster", "show", true),
                    "member_info", obj("renew_btn", obj("text", member ? "续费" : "开通", "link", renew, "show", true),
                            "expire_btn", obj("text", member ? Shapes.date(r.userOrNull().passExpire).split(" ")[0] + "到期" : "未开通", "link", renew),
                            "auto_pay_btn", obj("text", "自动续费", "link", b + "/h5/auto_pay")),
                    "server_explain", obj("title", "服务说明", "text_list", new JSONArray(List.of("开通后立即生效"))));
        });

        // ------------------------------------------------------------ scholarship, withdraw, gold
        s.route(V + "/pay/get_scholarship_list", r -> {
            User u = r.user();
            // Log entries are sent as stored, 10 per page, keyed by their id.
            JSONObject p = page(u.scholarshipLog, r, x -> x.getString("id"), x -> x, 10);
            p.put("balance_info", obj("scholarship", money(u.scholarship)));
            p.put("balance_withdraw_btn", obj("text", "提现", "link", "ntfchicken://page/withdraw"));
            p.put("help_message", "奖学金可提现到微信零钱");
            return p;
        });
        // min_amount 10 is the same floor that submit_withdraw enforces with BigDecimal.TEN.
        s.route(V + "/pay/user_withdraw_center", r -> obj("scholarship", money(r.user().scholarship), "min_amount", 10,
                "title", obj("text", "可提现奖学金"), "withdraw_btn", obj("text", "提现"), "help_message", "最低提现10元"));
        s.route(V + "/pay/submit_withdraw", r -> {
            User u = r.user();
            BigDecimal amount;
            // An empty amount withdraws the whole scholarship; text that is not a number is
            // refused.
            try { amount = r.p("amount").isEmpty() ? u.scholarship : new BigDecimal(r.p("amount")); } catch (Exception e) { throw fail("金额无效"); }
            // The amount must be between 10 and the scholarship, inclusive. With 25 held, "30" and
            // "9" are refused and "10" leaves 15.
            if (amount.compareTo(BigDecimal.TEN) < 0 || amount.compareTo(u.scholarship) > 0) throw fail("提现失败：金额不可用");
            u.scholarship = u.scholarship.subtract(amount);
            JSONObject w = obj("id", s.nextId("w"), "text", "提现到微信零钱 ￥" + money(amount), "status_text", "处理中", "date", stamp(), "amount_text", "-" + money(amount));
            // The same entry object goes to the front of both withdrawals and scholarshipLog.
            u.withdrawals.add(0, w);
            u.scholarshipLog.add(0, w);
            r.toast = "提现申请已提交";
            return obj("scholarship", money(u.scholarship));
        });
        s.route(V + "/pay/get_draw_list", r -> page(r.user().withdrawals, r, x -> x.getString("id"), x -> x, 10));
        s.route(V + "/pay/get_gold_list", r -> {
            User u = r.user();
            JSONObject p = page(u.goldLog, r, x -> x.getString("id"), x -> x, 10);
            p.put("balance_info", obj("gold", u.gold, "text", String.valueOf(u.gold)));
            return p;
        });
        // BigDecimal.valueOf(gold, 3) moves the decimal point three places, matching 1000 gold to
        // 1 yuan: 2500 gold gives 2.500 before money formats it.
        s.route(V + "/pay/get_gold_exchange_rule", r -> obj("exchange", obj("money", obj("title", "可兑换金额", "num", obj("text", money(BigDecimal.valueOf(r.user().gold, 3)))),
                "gold", obj("title", "我的金币", "num", obj("text", String.valueOf(r.user().gold)))),
                "rule", obj("title", "兑换规则", "desc", new JSONArray(List.of("1000金币可兑换1元"))), "exchange_rate", obj("gold", 1000, "money", 1)));

        // ------------------------------------------------------------ notices
        s.route(V + "/notification/get_latest_notice", r -> {
            // The catalogue notice is cloned, so the per-user status is not written into it.
            JSONObject n = (JSONObject) s.cat().getJSONObject("notice").clone();
            n.put("status", r.userOrNull() != null && r.userOrNull().readNotices.contains(n.getString("notification_id")) ? "read" : "unread");
            return obj("notice", n);
        });
        s.route(V + "/notification/read_notification", r -> {
            User u = r.user();
            // Only the current catalogue notice can be marked read.
            if (!s.cat().getJSONObject("notice").getString("notification_id").equals(r.p("notification_id"))) throw fail("通知不存在");
            u.readNotices.add(r.p("notification_id"));
            return null;
        });

        // ------------------------------------------------------------ search
        s.route(V + "/search/content", r -> {
            // The keyword is trimmed and lower-cased, and the concatenated text is lower-cased
            // below, so matching ignores case.
            String kw = r.p("keyword").trim().toLowerCase(Locale.ROOT);
            // An empty keyword gives no hits. Only top-level items are searched, over item_name,
            // item_sub_name and desc joined together.
            List<JSONObject> hits = s.items().values().stream().filter(c -> c.getString("parent") == null && !kw.isEmpty()
                    && (c.getString("item_name") + c.getString("item_sub_name") + c.getString("desc")).toLowerCase(Locale.ROOT).contains(kw)).collect(Collectors.toList());
            if (!r.p("item_type").isEmpty()) {        // the "more" page of one type (SearchData)
                List<JSONObject> typed = hits.stream().filter(c -> c.getString("item_type").equals(r.p("item_type"))).collect(Collectors.toList());
                JSONObject p = page(typed, r, c -> c.getString("item_id"), c -> f.item(r.userOrNull(), c, false), 10);
                p.put("search_hint_text", "搜索书名、课程");
                p.put("search_content_message", typed.isEmpty() ? "没有找到相关内容" : "");
                return p;
            }
            JSONArray groups = new JSONArray();
            // Groups follow the order in which each type first appears among the hits, three items
            // per group.
            for (String type : hits.stream().map(c -> c.getString("item_type")).distinct().collect(Collectors.toList())) {
                List<JSONObject> typed = hits.stream().filter(c -> c.getString("item_type").equals(type)).collect(Collectors.toList());
                JSONObject g = page(typed, r, c -> c.getString("item_id"), c -> f.item(r.userOrNull(), c, false), 3);
                g.put("title", TYPE_NAMES.getOrDefault(type, "内容"));
                g.put("item_type", type);
                // The more button appears only when a type has more than three hits; it leads back
                // to this route with item_type set, which takes the branch above.
                if (typed.size() > 3) g.put("more_btn", obj("text", "查看更多", "link", "ntfchicken://page/book_search?api_url=" + b + V + "/search/content&item_type=" + type + "&keyword=" + r.p("keyword")));
                groups.add(g);
            }
            // The recommendations are up to four top-level items the viewer would have to pay for,
            // in the order items are stored.
            JSONObject rec = page(s.items().values().stream().filter(c -> c.getString("parent") == null && "direct_pay".equals(s.status(r.userOrNull(), c))).collect(Collectors.toList()),
                    r, c -> c.getString("item_id"), c -> f.item(r.userOrNull(), c, false), 4);
            rec.put("title", "为你推荐");
            // page_count and item_per_page are fixed values, not computed from the hits.
            return obj("search_data_list", groups, "recommend_list", rec, "search_content_message", hits.isEmpty() ? "没有找到相关内容" : "",
                    "item_count", hits.size(), "item_per_page", 10, "page_count", 1, "last_item_id", "");
        });

        // ------------------------------------------------------------ task host: audio books, tasks
        s.route(V + "/book/get_audio_list", r -> page(f.children(s.item(r.p("book_id"))), r, c -> c.getString("item_id"), c -> f.audio(r.userOrNull(), c), 20));
        s.route(V + "/book/get_audio_detail", r -> {
            JSONObject c = s.item(r.p("audio_id"));
            // Only child items count as audio here; a top-level item is refused.
            if (c.getString("parent") == null) throw fail("音频不存在");
            return obj("item_info", f.audio(r.userOrNull(), c), "play_list", f.children(s.item(c.getString("parent"))).stream()
                    .map(k -> f.audio(r.userOrNull(), k)).collect(Collectors.toCollection(JSONArray::new)), "ext", new JSONObject());
        });
        s.route(V + "/book/update_progress", r -> {
            User u = r.user();
            JSONObject c = s.item(r.p("audio_id"));
            // The finished flag here is the string "true", not "1" as on the item route.
            listen(u, c.getString("item_id"), r.i("progress", 0), c.getIntValue("duration"), "true".equals(r.p("is_finish")));
            return today(obj("audio_id", c.getString("item_id"), "progress", u.progress.get(c.getString("item_id"))), u);
        });
        s.route(V + "/book/get_user_history_book_list", r -> {
            User u = r.user();
            // An audiobook counts as history once any of its chapters has a progress entry, even a
            // zero one.
            List<JSONObject> books = s.items().values().stream().filter(c -> "mil_book_item".equals(c.getString("item_type"))
                    && f.children(c).stream().anyMatch(k -> u.progress.containsKey(k.getString("item_id")))).collect(Collectors.toList());
            JSONObject bookPage = page(books, r, c -> c.getString("item_id"), c -> f.book(u, c), 10);
            bookPage.put("ext_info", obj("feed_list_style", "grid_3"));
            return bookPage;
        });
        s.route(V + "/task/get_task_info", r -> {
            User u = r.user();
            // Days are indexed as now()/86400, the same key listen uses in u.daily.
            long total = u.daily.getOrDefault(now() / 86400, 0L);   // the task counts today's listening
            JSONArray rule = new JSONArray();
            for (Object o : s.cat().getJSONArray("listen_task")) {
                JSONObject m = (JSONObject) o;
                rule.add(obj("time", obj("value", m.getIntValue("minutes") * 60, "text", m.getIntValue("minutes") + "分钟"), "position", m.getString("position"),
                        "prize", obj("text", m.getString("prize"))));
            }
            // The target is 1800 seconds. progress is a percentage capped at 100: 900 gives 50,
            // and 2400 gives 133, cut to 100.
            return obj("task_label", r.p("task_label").isEmpty() ? "listen" : r.p("task_label"), "listen_time", total, "target_time", 1800,
                    "progress", Math.min(100, total * 100 / 1800), "finished", total >= 1800,
                    "date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "rule", obj("info", rule));
        });
        s.route(V + "/task/get_task_list", r -> {
            User u = r.user();
            // snake_case keys, as api.bean.part.TaskList / TaskListItem / TaskUserList read them
            JSONObject sign = obj("task_title", "每日打卡", "task_label", "sign_in", "status", u.tasksDone.contains("sign_in") ? "finished" : "unfinished",
                    "is_finished", u.tasksDone.contains("sign_in"), "prize", "100", "prize_type", "gold", "task_desc", "每天打卡领金币",
                    "share_info", f.share("我在坚持听书", "一起来打卡", b + "/h5/sign_in/" + u.uid));
            // end_time is the start of the next 86400-second day. total_user counts every user,
            // while user_list is always empty.
            return obj("task_list", obj("title", "每日任务", "total_gold", String.valueOf(u.gold), "item_list", new JSONArray(List.of(sign))),
                    "user_list", obj("total_user", String.valueOf(s.users().size()), "item_list", new JSONArray()), "user_info", f.person(u),
                    "timestamp", (int) now(), "end_time", (int) (now() - now() % 86400 + 86400), "show", true);
        });
        // The day count is the number of days with any listening in u.daily, not a run of
        // consecutive days.
        s.route(V + "/task/sign_in_msg", r -> obj("title", "今日打卡", "content", "坚持听书第" + (r.user().daily.size()) + "天",
                "share_info", f.share("我在坚持听书", "一起来打卡", b + "/h5/sign_in/" + r.user().uid)));
        s.route(V + "/task/save_task", r -> {
            User u = r.user();
            if (!"sign_in".equals(r.p("task_label"))) throw fail("任务不存在");
            // A second call, where add reports no change, is refused, so the 100 gold is paid once
            // for as long as sign_in stays in tasksDone.
            if (!u.tasksDone.add("sign_in")) throw fail("今天已打卡");
            u.gold += 100;
            u.goldLog.add(0, obj("id", s.nextId("g"), "text", "每日打卡", "amount_text", "+100", "date", stamp()));
            return obj("prize", obj("text", "100金币"));
        });
        s.route(V + "/task/get_invite_poster", r -> f.poster(r.user().nick + "邀你挑战听书任务", b + "/h5/task/" + r.user().uid));

        // ------------------------------------------------------------ course sign-in, share confirm
        s.route(V + "/user/check_excellent_signable", r -> {
            User u = r.user();
            // Any progress entry counts, including content progress and the ":last" entries
            // written for child items.
            boolean signable = !u.signedIn && !u.progress.isEmpty();
            // refused with its message: the app's callers toast it from onFailure
            if (!signable) throw fail(u.signedIn ? "今天已签到" : "请先收听课程");
            // Past the throw, signable is true, so scheme is always signInPoster.
            return obj("signable", signable, "scheme", signable ? signInPoster : "");
        });
        s.route(V + "/user/excellent_sign_in", r -> {
            // Nothing is checked beyond the caller; the item_id that share_confirm's button sends
            // is not read.
            r.user().signedIn = true;
            r.toast = "签到成功";
            return null;
        });
        s.route(V + "/share/share_confirm", r -> {
            User u = r.user();
            // the app asks this route twice (poster, then confirm): the sign-in is the confirm button's request
            boolean confirm = "1".equals(r.p("need_sign_in")) && !u.signedIn;
            JSONObject o = f.poster("我的学习海报", b + "/h5/poster/" + u.uid);
            o.put("need_confirm", confirm);
            o.put("content", confirm ? "分享成功，确认签到？" : "");
            JSONArray btns = new JSONArray();
            // The button asks the app to request excellent_sign_in directly, passing on item_id.
            if (confirm) btns.add(obj("text", "签到", "action", obj("type", "request", "url", b + V + "/user/excellent_sign_in", "params", obj("item_id", r.p("item_id")))));
            o.put("btn_group", btns);
            return o;
        });

        // ------------------------------------------------------------ staff calendar (intra)
        s.route("/intra/calendar/get_calendar_data_list", r -> {
            // intra runs first, so a caller that is not a staff user is refused before any lookup.
            intra(r);
            // A one-digit month gets a leading zero: month "3" gives year-03, which is then
            // matched as a prefix of each stored date.
            String ym = r.p("year") + "-" + (r.p("month").length() == 1 ? "0" + r.p("month") : r.p("month"));
            JSONArray list = new JSONArray();
            for (JSONObject e : s.calendar()) if (e.getString("uid").equals(r.user().uid) && e.getString("date").startsWith(ym)) list.add(calendarFeed(e));
            return obj("item_list", list);
        });
        s.route("/intra/calendar/add_calendar_data", r -> {
            intra(r);
            // The date is normalised through calendarDate; an unparsable date or blank content
            // refuses the entry.
            String date = calendarDate(r.p("date"));
            if (date == null || r.p("content").trim().isEmpty()) throw fail("日期或内容无效");
            JSONObject e = obj("data_id", s.nextId("cal"), "uid", r.user().uid, "date", date, "content", r.p("content"));
            s.calendar().add(e);
            return calendarFeed(e);
        });
        s.route("/intra/calendar/update_calendar_data", r -> {
            intra(r);
            JSONObject e = calendarEvent(s, r);
            // Only a valid date and non-blank content overwrite; anything else keeps the stored
            // value.
            if (calendarDate(r.p("date")) != null) e.put("date", calendarDate(r.p("date")));
            if (!r.p("content").trim().isEmpty()) e.put("content", r.p("content"));
            return calendarFeed(e);
        });
        s.route("/intra/calendar/delete_calendar_data", r -> {
            intra(r);
            // calendarEvent throws for an unknown id or someone else's event, so nothing is
            // removed silently.
            s.calendar().remove(calendarEvent(s, r));
            return null;
        });
    }

    /**
     * Local alias of StandInServer.Handler, so the shared upload handler can be held in a variable
     * with a short type.
     */
    interface Handler extends StandInServer.Handler { }

    // ---------------------------------------------------------------- helpers

    static String stamp() { return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()); }

    /**
     * Throws 用户不存在 for an unknown uid, so callers never see null.
     */
    static User someone(StandInServer s, String uid) {
        User u = s.users().get(uid);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    /**
     * An empty uid means the caller itself, which must be signed in; any other uid goes through
     * someone.
     */
    static JSONObject userInfo(StandInServer s, Shapes f, Req r) {
        User viewer = r.userOrNull();
        User u = r.p("uid").isEmpty() ? r.user() : someone(s, r.p("uid"));
        // my_fund is filled only when the viewed user is the viewer's own User object; otherwise
        // it is null.
        return obj("user_info", f.user(u, viewer), "stats_info", stats(u), "user_center_navs", new JSONArray(), "content_tab_info", new JSONArray(),
                "my_fund", u == viewer ? obj("account", obj("balance", money(u.balance), "scholarship", money(u.scholarship), "gold", u.gold)) : null);
    }

    /**
     * u.daily maps a day index (now()/86400) to seconds heard. Minutes come from whole seconds,
     * and the total is summed before dividing, so two days of 90 seconds give 3, not 2.
     */
    static JSONObject stats(User u) {
        long total = 0, day = now() / 86400;
        JSONArray daily = new JSONArray();
        // Each date goes out as the day index times 86400, and each time as whole minutes: key 1
        // with 150 seconds gives date "86400" and time "2".
        for (java.util.Map.Entry<Long, Long> e : u.daily.entrySet()) {
            total += e.getValue();
            daily.add(obj("date", String.valueOf(e.getKey() * 86400), "time", String.valueOf(e.getValue() / 60)));
        }
        // Today's minutes come from today's day index, or 0 when nothing was heard today.
        return obj("total_progress", (int) (total / 60), "today_progress", obj("time", String.valueOf(u.daily.getOrDefault(day, 0L) / 60)), "daily_progress", daily);
    }

    /**
     * The uid comes from a follows or fans list and is looked up without the someone check.
     */
    static JSONObject follower(StandInServer s, Shapes f, String uid) {
        User u = s.users().get(uid);
        return obj("uid", u.uid, "nick", u.nick, "avatar", f.avatar(u), "desc", u.desc);
    }

    /**
     * Filters every item with the given predicate, shapes each without detail, and pages 10 at a
     * time by item_id.
     */
    static JSONObject items(StandInServer s, Shapes f, Req r, java.util.function.Predicate<JSONObject> which) {
        List<JSONObject> l = s.items().values().stream().filter(which).collect(Collectors.toList());
        return page(l, r, c -> c.getString("item_id"), c -> f.item(r.userOrNull(), c, false), 10);
    }

    /**
     * Items without a tags array are skipped; child items are included.
     */
    static List<JSONObject> tagged(StandInServer s, String tagId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : s.items().values()) if (c.getJSONArray("tags") != null && c.getJSONArray("tags").contains(tagId)) l.add(c);
        return l;
    }

    /** A catalogue card with its material filled from the catalogue for the viewer u. */
    static JSONObject card(StandInServer s, Shapes f, User u, JSONObject spec) {
        // A spec without ext_info gets the h_scroll layout with the normal item style.
        JSONObject c = obj("card_id", spec.getString("card_id"), "type", spec.getString("type"), "title", spec.getString("title"), "more", "", "icon", "",
                "ext_info", spec.containsKey("ext_info") ? spec.get("ext_info") : obj("feed_list_style", "h_scroll", "item_style", "normal"));
        JSONArray material = new JSONArray();
        // a listed material goes out as {"item_list": [...]}, the object the app's card model reads its extra params from
        if (spec.containsKey("material")) c.put("material", spec.get("material") instanceof JSONArray ? obj("item_list", spec.get("material")) : spec.get("material"));
        // items, meditations and tag_cards all append to one material list, in that order.
        if (spec.containsKey("items")) for (Object id : spec.getJSONArray("items")) material.add(f.item(u, s.item((String) id), false));
        if (spec.containsKey("meditations")) for (Object id : spec.getJSONArray("meditations")) material.add(f.meditation(s.contents().get(id)));
        // Each tag card carries only the top-level items with that tag.
        if (spec.containsKey("tag_cards")) for (Object id : spec.getJSONArray("tag_cards")) {
            material.add(obj("tag_id", id, "title", f.tagTitle((String) id), "tag_type", "item", "item_list",
                    tagged(s, (String) id).stream().filter(x -> x.getString("parent") == null).map(x -> f.item(u, x, false)).collect(Collectors.toCollection(JSONArray::new))));
        }
        // An anonymous viewer gets the placeholder avatar and the login prompt; the VIP text shows
        // passExpire as the raw stored number.
        if (spec.getBooleanValue("user_card")) {
            material.add(obj("is_vip", s.passActive(u), "image", u == null ? f.img("avatar", 100, 100).getString("url") : f.avatar(u),
                    "title", u == null ? "登录后开通VIP" : u.nick, "desc", s.passActive(u) ? "VIP有效期至 " + u.passExpire : "开通VIP，免费听精选好书",
                    "btn", obj("text", s.passActive(u) ? "续费" : "开通", "link", "ntfchicken://page/pass_member_renew"), "icon", f.img("vip", 40, 40)));
        }
        // A call spec replaces any material with a request URL on s.base() and a copy of its
        // params, and marks the card is_call.
        if (spec.containsKey("call")) {
            JSONObject call = spec.getJSONObject("call");
            c.put("material", obj("url", s.base() + call.getString("url"), "params", call.getJSONObject("params").clone()));
            c.put("is_call", true);
        } else if (!material.isEmpty() || !spec.containsKey("material")) {
            c.put("material", material);
        }
        return c;
    }

    static JSONObject playInfo(StandInServer s, Shapes f, User u, JSONObject c, String packageId) {
        // An explicit package_id wins; otherwise the item's own parent is used; a top-level item
        // with no package has none.
        JSONObject parent = !packageId.isEmpty() ? s.item(packageId) : c.getString("parent") != null ? s.item(c.getString("parent")) : null;
        JSONArray list = new JSONArray();
        // Only entries with a positive duration are playable, so a top-level item with duration 0
        // gets an empty play_list.
        for (JSONObject k : parent == null ? List.of(c) : f.children(parent)) if (k.getIntValue("duration") > 0) list.add(f.item(u, k, false));
        return obj("item_info", f.item(u, c, true), "play_list", list, "ext", obj("package_id", parent == null ? "" : parent.getString("item_id")));
    }

    static void listen(User u, String id, long progress, int duration, boolean finished) {
        long before = u.progress.getOrDefault(id, 0L);
        // finished with a known duration stores the duration; a known duration caps the progress;
        // with duration 0 the progress is stored as sent. The local now is the stored value, and
        // now() below is still the static call.
        long now = finished && duration > 0 ? duration : duration > 0 ? Math.min(progress, duration) : progress;
        u.progress.put(id, now);
        // Only forward movement adds to today's total: going from 100 to 160 adds 60. Going back
        // to 50 adds nothing, and playing again to 160 adds another 110.
        if (now > before) u.daily.merge(now() / 86400, now - before, Long::sum);
    }

    /** A progress answer with today's listening, by which MediaPlayerService sets the task progress and the score prompt. */
    static JSONObject today(JSONObject o, User u) {
        // listen is today's seconds from u.daily, and timestamp is sent as a string.
        return o.fluentPut("listen", u.daily.getOrDefault(now() / 86400, 0L)).fluentPut("timestamp", String.valueOf(now()));
    }

    static Object rate(Req r, String key) {
        User u = r.user();
        int score = r.i("score", 0);
        // Only 1 to 5 are accepted; a later rating for the same key replaces the earlier one.
        if (score < 1 || score > 5) throw fail("评分无效");
        u.ratings.put(key, score);
        r.toast = "评价成功";
        return obj("score", score);
    }

    static JSONObject content(StandInServer s, String id) {
        JSONObject c = s.contents().get(id);
        if (c == null) throw fail("内容不存在");
        return c;
    }

    static JSONArray paragraphs(StandInServer s, String resource) {
        // contents are checked before items, so an id present in both resolves to the content's
        // paragraphs.
        if (s.contents().containsKey(resource)) return s.contents().get(resource).getJSONArray("paragraphs");
        return s.items().containsKey(resource) ? s.items().get(resource).getJSONArray("paragraphs") : null;
    }

    static JSONObject markup(StandInServer s, String tagId, User u) {
        // Someone else's markup gives the same message as a missing one.
        for (JSONObject m : s.markups()) if (m.getString("tag_id").equals(tagId) && u.uid.equals(m.getString("uid"))) return m;
        throw fail("笔记不存在");
    }

    static JSONObject note(StandInServer s, String id) {
        for (JSONObject n : s.notes()) if (n.getString("note_id").equals(id)) return n;
        throw fail("笔记不存在");
    }

    static JSONObject mine(JSONObject n, User u) {
        // Guards note edits and deletes: only the author's uid passes.
        if (!u.uid.equals(n.getString("uid"))) throw fail("只能操作自己的笔记");
        return n;
    }

    static Object addComment(StandInServer s, Req r, String key, String parentId) {
        User u = r.user();
        if (r.p("content").trim().isEmpty()) throw fail("请输入内容");
        // New comments go to the front, so lists show the newest first.
        JSONObject c = obj("comment_id", s.nextId("cm"), "uid", u.uid, "content", r.p("content"), "time", stamp(), "parent_id", parentId);
        s.comments(key).add(0, c);
        r.toast = "评论成功";
        return obj("comment_id", c.getString("comment_id"));
    }

    static JSONObject comments(StandInServer s, Shapes f, Req r, String key, boolean mineOnly) {
        // mineOnly requires a signed-in caller through r.user(); otherwise the viewer may be null.
        User viewer = mineOnly ? r.user() : r.userOrNull();
        List<JSONObject> l = s.comments(key).stream().filter(c -> !mineOnly || viewer.uid.equals(c.getString("uid"))).collect(Collectors.toList());
        return page(l, r, c -> c.getString("comment_id"), c -> f.comment(c, viewer), 10);
    }

    static Object toggle(Req r, java.util.Set<String> set, boolean on, String toast) {
        User u = r.user();
        // Adding an existing uid or removing an absent one changes nothing, so repeated calls are
        // harmless; count is the size after the change.
        if (on) set.add(u.uid); else set.remove(u.uid);
        r.toast = toast;
        return obj("count", set.size());
    }

    /** The user's coupon named in used_coupon_no_list when use_coupons is true. */
    static JSONObject coupon(User u, Req r) {
        if (!"true".equals(r.p("use_coupons"))) return null;
        // The list is split on commas, and the first of the user's coupons whose number is listed
        // wins, so only one coupon ever applies.
        for (JSONObject c : u.coupons) if (List.of(r.p("used_coupon_no_list").split(",")).contains(c.getString("coupon_no"))) return c;
        return null;
    }

    static JSONObject coupon(JSONObject c, String status) {
        // The clone keeps the status off the stored coupon.
        JSONObject o = (JSONObject) c.clone();
        o.put("status", status);
        return o;
    }

    static void intra(Req r) {
        // Both a signed-in user and the staff flag set by /intra/user/login are required.
        if (r.userOrNull() == null || !r.s.intra) throw new ApiError(403, StandInServer.LOGIN_REQUIRED, "请使用内部账号登录", null);
    }

    static JSONObject calendarEvent(StandInServer s, Req r) {
        // Only the caller's own events are found; any other id throws 日程不存在.
        for (JSONObject e : s.calendar()) if (e.getString("data_id").equals(r.p("data_id")) && e.getString("uid").equals(r.user().uid)) return e;
        throw fail("日程不存在");
    }

    /** A date as the app sends it (its pickers write "2020-3-5 9:7:00") in the stored form "yyyy-MM-dd HH:mm:ss"; null if none. */
    static String calendarDate(String d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // SimpleDateFormat is lenient by default and ignores trailing text, so one-digit fields
        // parse and are padded on output (month 3 and minute 7 become 03 and 07). A missing time
        // part or a null value throws and gives null.
        try { return f.format(f.parse(d)); } catch (Exception e) { return null; }
    }

    static JSONObject calendarFeed(JSONObject e) {
        // day is characters 8 and 9 of the stored date with any leading zero dropped ("05" gives
        // "5"), which relies on the padded form calendarDate stores.
        String date = e.getString("date");
        // day: the day of the month as CalenderActivity compares it; time: the full date it edits
        return obj("data_id", e.getString("data_id"), "day", String.valueOf(Integer.parseInt(date.substring(8, 10))), "time", date,
                "date", date, "content", obj("text", e.getString("content")));
    }
}
