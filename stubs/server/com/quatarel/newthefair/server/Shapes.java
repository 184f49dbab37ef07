/*
 * Part of the backend stand-in (see StandInServer): builds the JSON objects the app's beans read
 * (api.bean.part.TFBookItem, UserInfoDetail, Comment, the card materials of bean.Card ...) from
 * the catalogue and the server's state, with the keys named as the beans' fields are.
 */
package com.quatarel.newthefair.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.server.StandInServer.User;

import java.util.ArrayList;
import java.util.List;

import static com.quatarel.newthefair.server.StandInServer.count;
import static com.quatarel.newthefair.server.StandInServer.money;
import static com.quatarel.newthefair.server.StandInServer.obj;

class Shapes {

    final StandInServer s;

    Shapes(StandInServer s) { this.s = s; }

    JSONObject img(String name, int w, int h) {
        return obj("url", s.base() + "/img/" + name + ".png", "type", "image", "img_info", obj("width", w, "height", h, "scale", (float) w / h));
    }

    static JSONObject duration(int sec) { return obj("value", sec, "text", String.format("%02d:%02d", sec / 60, sec % 60)); }

    JSONObject share(String title, String text, String link) {
        JSONObject one = obj("title", title, "text", text, "link", link, "image", img("share", 300, 300));
        return obj("wechat_session", one, "wechat_timeline", one, "copy_link", one, "save_image", one);
    }

    String link(JSONObject c) {
        String id = c.getString("item_id"), t = c.getString("item_type");
        switch (t) {
            case "article_item": return "ntfchicken://page/article_item_detail?item_id=" + id;
            case "epub_item": return "ntfchicken://page/epub_item_detail?item_id=" + id;
            case "excellent_item": return "ntfchicken://page/excellent_item_detail?item_id=" + id;
            case "package_item": return "ntfchicken://page/package_item_detail?item_id=" + id;
            case "mil_book_item": return "ntfchicken://page/audioBook_detail?bookID=" + id;
            default: return "ntfchicken://page/item_detail?item_id=" + id;
        }
    }

    JSONObject person(User u) {
        return u == null ? null : obj("uid", u.uid, "nick", u.nick, "avatar", avatar(u), "nick_html", u.nick, "self_desc", u.selfDesc);
    }

    String avatar(User u) { return u.avatar.isEmpty() ? s.base() + "/img/avatar_" + u.uid + ".png" : u.avatar; }

    List<JSONObject> children(JSONObject c) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray ch = c.getJSONArray("children");
        if (ch != null) for (Object id : ch) l.add(s.item((String) id));
        return l;
    }

    /** An api.bean.part.TFBookItem as the viewer u sees it; detail adds detail_data. */
    JSONObject item(User u, JSONObject c, boolean detail) {
        String id = c.getString("item_id");
        boolean access = s.accessible(u, c);
        long heard = u == null ? 0 : u.progress.getOrDefault(id, 0L);
        int dur = c.getIntValue("duration");
        JSONObject o = obj("item_id", id, "item_type", c.getString("item_type"), "status", s.status(u, c),
                "item_name", c.getString("item_name"), "item_name_html", c.getString("item_name"), "item_sub_name", c.getString("item_sub_name"),
                "desc", c.getString("desc"), "desc_html", c.getString("desc"), "price", c.getString("price"), "original_price", c.getString("original_price"),
                "cover_img", img(id, 300, 300), "document_cover_img", img(id + "_doc", 300, 400), "category_id", tags(c).isEmpty() ? "" : tags(c).get(0),
                "action", obj("url", s.base() + "/v1/cart/direct_pay?item_id=" + id, "params", obj("item_id", id)),
                "pass_status", s.passActive(u) ? "activated" : "unactivated", "activated_type", u == null ? "" : u.shelf.getOrDefault(id, ""),
                "item_count", children(c).size(), "last_update_time", String.valueOf(s.now()),
                "share_info", share(c.getString("item_name"), c.getString("desc"), s.base() + "/h5/item/" + id),
                "favorite_info", obj("note_id", "", "count", s.comments("item:" + id).size(), "be_favorite", false),
                "count_summary", obj("clicks", count(100 + Math.floorMod(id.hashCode(), 50)), "buyer_number", count(ownerCount(id)), "comment", count(s.comments("item:" + id).size())),
                "tag_list", tagList(c), "ext_params", "");
        if (c.getString("parent") != null) o.put("parent_item_id", c.getString("parent"));
        // a course's lesson carries the reader's sign-in (DialogHelper's more dialog, the player, MediaPlayerService at its end)
        if (u != null && access && c.getString("parent") != null && "excellent_item".equals(s.item(c.getString("parent")).getString("item_type"))) {
            o.put("ext_info", obj("sign_info", obj("show_sign_button", true, "show_sign_float_button", true, "show_sign_dialog", !u.signedIn, "signed", u.signedIn,
                    "can_sign", !u.signedIn && !u.progress.isEmpty(), "sign_text", u.signedIn ? "已签到" : "签到", "sub_sign_text", "听完一课即可签到",
                    "check_sign_params", obj("item_id", id).toJSONString())));
        }
        if (dur > 0) {
            o.put("attachment", obj("duration", duration(dur), "last_progress", heard, "current_progress", heard, "progress_rate", dur == 0 ? 0 : (int) (100 * heard / dur),
                    "submit_progress_interval", 10, "url", access ? s.base() + "/media/" + id + ".mp3" : null, "download_url", access ? s.base() + "/media/" + id + ".mp3" : null));
        }
        if (s.free(c) && !c.getBooleanValue("upcoming")) o.put("free_url", s.base() + "/media/" + id + ".mp3");
        User analyst = c.getString("analyser") == null ? null : s.users().get(c.getString("analyser"));
        if (analyst != null) o.put("analyser_info", obj("uid", analyst.uid, "nick", analyst.nick, "nick_html", analyst.nick, "avatar", avatar(analyst), "self_desc", analyst.selfDesc));
        if (detail) {
            JSONObject d = obj("summary", c.getString("summary"), "title", c.getString("item_name"), "reader_content", text(c), "analyser_content", "",
                    "content_block_list", obj("introduce_desc", blocks(c), "buy_desc", new JSONArray()));
            if (analyst != null) d.put("analyser_info", person(analyst));
            if (access) d.put("analyser_content_url", s.base() + "/h5/analyser/" + id);
            if (c.getJSONArray("paragraphs") != null) d.put("analyser_content", raml(u, id, c.getJSONArray("paragraphs")).toJSONString());
            List<JSONObject> ch = children(c);
            if (!ch.isEmpty()) {
                JSONArray list = new JSONArray();
                for (JSONObject k : ch) { // a member the reader has opens its manuscript, as a single item does
                    JSONObject m = item(u, k, false);
                    if (s.accessible(u, k)) m.put("detail_data", obj("analyser_content_url", s.base() + "/h5/analyser/" + k.getString("item_id")));
                    list.add(m);
                }
                d.put("package_group_list", obj("item_count", String.valueOf(ch.size()), "item_ids", c.getJSONArray("children"),
                        "group_list", new JSONArray(List.of(obj("title", c.getString("group_title"), "item_list", list)))));
                d.put("item_list", list);
                d.put("item_count", String.valueOf(ch.size()));
            }
            o.put("detail_data", d);
            if (u != null && u.progress.containsKey(id + ":last")) o.put("last_play_item_id", String.valueOf(u.progress.get(id + ":last")));
            // courses too: ExcellentClassItemDetailActivity reads ext_info.progress, the distribution (its share reward), the gift card
            // and the comment settings (obj leaves out what a book has none of)
            String commission = c.getString("commission");
            boolean course = "excellent_item".equals(c.getString("item_type")), gift = c.containsKey("gift_cards");
            if ("mil_book_item".equals(c.getString("item_type")) || course) o.put("ext_info", obj("episode_num", String.valueOf(ch.size()), "progress", obj("last_play_item_id", o.getString("last_play_item_id") == null ? "" : o.getString("last_play_item_id")),
                    "is_distribution", commission != null, "distribution_commission", commission,
                    "share_tip", commission == null ? null : obj("text", "分享给好友，好友购买你得" + commission + "元"),
                    "gift_card_item_id", gift ? id : null,
                    "give_gift_info", gift ? obj("title", "赠送《" + c.getString("item_name") + "》给好友", "qrcode", img("gift_" + id, 300, 300).getString("url")) : null,
                    "comment_sys", course ? obj("show_comment_list", true, "submit_comment", u != null, "comment_placeholder", "写下你的学习心得") : null));
        }
        return o;
    }

    List<String> tags(JSONObject c) {
        List<String> l = new ArrayList<>();
        if (c.getJSONArray("tags") != null) for (Object t : c.getJSONArray("tags")) l.add((String) t);
        return l;
    }

    JSONArray tagList(JSONObject c) {
        JSONArray a = new JSONArray();
        for (String t : tags(c)) a.add(obj("tag_id", t, "name", tagTitle(t), "text", tagTitle(t), "link", "ntfchicken://page/category_list?tag_id=" + t,
                "style", obj("bg_color", "#F5F5F5", "font_color", "#666666")));
        return a;
    }

    String tagTitle(String tagId) {
        for (Object o : s.cat().getJSONArray("tags")) if (((JSONObject) o).getString("tag_id").equals(tagId)) return ((JSONObject) o).getString("title");
        return tagId;
    }

    int ownerCount(String id) {
        int n = 0;
        for (User u : s.users().values()) if (u.shelf.containsKey(id)) n++;
        return n;
    }

    static String text(JSONObject c) {
        JSONArray p = c.getJSONArray("paragraphs");
        return p == null ? "" : String.join("\n", p.toJavaList(String.class));
    }

    static JSONArray blocks(JSONObject c) {
        JSONArray a = new JSONArray();
        JSONArray intro = c.getJSONArray("intro") != null ? c.getJSONArray("intro") : c.getJSONArray("paragraphs");
        if (intro != null) for (Object p : intro) a.add(obj("type", "text", "title", c.getString("item_name"), "content", p));
        return a;
    }

    /**
     * A manuscript in RAML (raml.article.model.HElement list): one text element (type 0) per
     * paragraph, carrying the viewer's highlights ("bgcolor") and notes ("a") on it; a paragraph
     * given as an object is an element of its own (an image, or text with its own markups).
     */
    JSONArray raml(User u, String resourceId, JSONArray paragraphs) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < paragraphs.size(); i++) {
            String elementId = resourceId + "-" + i;
            JSONArray marks = new JSONArray();
            for (JSONObject m : s.markups()) {
                if (u == null || !u.uid.equals(m.getString("uid")) || !resourceId.equals(m.getString("resource_id"))) continue;
                for (Object o : m.getJSONArray("marks")) {
                    JSONObject k = (JSONObject) o;
                    if (elementId.equals(k.getString("id"))) {
                        marks.add(obj("start", k.getIntValue("start"), "end", k.getIntValue("end"), "text", k.getString("text"),
                                "tag", "highlight".equals(m.getString("tag_type")) ? "bgcolor" : "a", "tag_id", m.getString("tag_id")));
                    }
                }
            }
            Object p = paragraphs.get(i);
            if (p instanceof JSONObject) { // an element given whole: an image, or text with the document's own markups
                JSONObject e = com.alibaba.fastjson.JSON.parseObject(((JSONObject) p).toJSONString());
                e.put("id", elementId);
                if (e.getJSONObject("text") != null) e.getJSONObject("text").getJSONArray("markups").addAll(marks);
                a.add(e);
            } else {
                a.add(obj("id", elementId, "type", 0, "text", obj("text", paragraphs.getString(i), "markups", marks)));
            }
        }
        return a;
    }

    /** api.bean.part.UserInfoDetail; private fields only for the user themself. */
    JSONObject user(User u, User viewer) {
        boolean mine = viewer != null && viewer.uid.equals(u.uid);
        JSONObject pass = obj("expire_time", s.passActive(u) ? date(u.passExpire) : "", "show_distribution_system", false,
                "card_info", u.passCard.isEmpty() ? null : s.pass(u.passCard), "prerogatives", prerogatives());
        JSONObject o = obj("uid", u.uid, "nick", u.nick, "avatar", avatar(u), "sex", u.sex, "desc", u.desc, "self_desc", u.selfDesc,
                "geek_desc", "", "birthday", u.birthday, "link", "", "im_link", "", "profile_bg", "", "is_mine", mine,
                "following", viewer != null && viewer.follows.contains(u.uid),
                "address", place(u.address, "address", "provinces", "cities"), "career", job(u.career),
                "control", obj("hide_self_desc", false, "hide_desc", false),
                "count_summary", obj("fans", count(fans(u.uid).size()), "follow", count(u.follows.size()), "notes", count(notesOf(u.uid))));
        if (mine) {
            o.put("status", "online");
            o.put("mobile", u.mobile == null ? "" : u.mobile);
            o.put("balance", money(u.balance));
            o.put("meiqia_user_info", obj("uid", u.uid));
            o.put("chicken_user_info", obj("uid", u.uid, "balance", money(u.balance), "scholarship", money(u.scholarship),
                    "pass_status", s.passActive(u) ? "activated" : "unactivated", "pass_info", pass, "source_label", "app", "openid", "",
                    "last_login_time", String.valueOf(s.now()), "count_summary", obj("courses", count(u.shelf.size()))));
        }
        return o;
    }

    /** A time as the app's screens show and parse it (MineCellUserInfoHolder keeps the part before the space). */
    static String date(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(seconds * 1000));
    }

    JSONArray prerogatives() {
        return new JSONArray(List.of(obj("name", "会员免费听", "desc", "VIP专享内容免费听", "icon", img("prerogative", 64, 64), "prerogative_label", "free_listen")));
    }

    List<String> fans(String uid) {
        List<String> l = new ArrayList<>();
        for (User u : s.users().values()) if (u.follows.contains(uid)) l.add(u.uid);
        return l;
    }

    int notesOf(String uid) {
        int n = 0;
        for (JSONObject note : s.notes()) if (uid.equals(note.getString("uid"))) n++;
        return n;
    }

    /** Address "P_C" or career "I_J" resolved against the resource files. */
    JSONObject place(String code, String file, String outer, String inner) {
        if (code == null || !code.contains("_")) return null;
        String[] pc = code.split("_", 2);
        JSONObject f = s.cat().getJSONObject("files").getJSONObject(file);
        String a = name(f.getJSONArray(outer), pc[0]), b = name(f.getJSONObject(inner).getJSONArray(pc[0]), pc[1]);
        return obj("province_id", pc[0], "city_id", pc[1], "text", a + " " + b);
    }

    JSONObject job(String code) {
        JSONObject p = place(code, "career", "industries", "jobs");
        return p == null ? null : obj("industry_id", p.getString("province_id"), "job_id", p.getString("city_id"), "text", p.getString("text"));
    }

    static String name(JSONArray list, String code) {
        if (list != null) for (Object o : list) if (((JSONObject) o).getString("code").equals(code)) return ((JSONObject) o).getString("name");
        return "";
    }

    /** api.bean.part.Comment. */
    JSONObject comment(JSONObject c, User viewer) {
        User author = s.users().get(c.getString("uid"));
        String id = c.getString("comment_id");
        return obj("comment_id", id, "user", person(author), "comment_content", c.getString("content"), "comment_time", c.getString("time"),
                "can_delete", viewer != null && viewer.uid.equals(author.uid), "reply_list", new JSONArray(),
                "count_summary", obj("favorite", count(s.commentFavs(id).size())), "be_favorite", viewer != null && s.commentFavs(id).contains(viewer.uid),
                "parent_id", c.getString("parent_id"));
    }

    /** A community note as a feed entry (api.bean.part.HomeCardDetailMaterialFeed, its feed_content as SelectionAdapter reads it). */
    JSONObject feed(JSONObject n, User viewer) {
        String id = n.getString("note_id");
        JSONArray images = new JSONArray();
        // the note's images: the JSON list of uploaded images that PublishActivity sends
        for (Object o : com.alibaba.fastjson.JSON.parseArray(n.getString("images").isEmpty() ? "[]" : n.getString("images"))) {
            String img = ((JSONObject) o).getString("img_id");
            images.add(obj("url", s.base() + "/upload/" + img, "url_thumbnail", s.base() + "/upload/" + img, "img_id", img));
        }
        // the note's comments (HomeCardDetailMaterialCommentDetail), a reply naming the writer it answers
        JSONArray comments = new JSONArray();
        for (JSONObject c : s.comments("note:" + id)) {
            JSONObject parent = s.comments("note:" + id).stream().filter(p -> p.getString("comment_id").equals(c.getString("parent_id"))).findFirst().orElse(null);
            comments.add(obj("comment_id", c.getString("comment_id"), "comment_content", c.getString("content"), "user", person(s.users().get(c.getString("uid"))),
                    "at_user", parent == null ? null : person(s.users().get(parent.getString("uid")))));
        }
        return obj("feed_id", id, "note_id", id, "feed_content", obj("content", n.getString("content"), "image_list", images, "content_type", n.getString("content_type"),
                "user", person(s.users().get(n.getString("uid"))), "can_delete", viewer != null && viewer.uid.equals(n.getString("uid")),
                "comment_info", obj("item_list", comments)),
                "feed_link", "ntfchicken://page/comment_list?note_id=" + id, "feed_time", obj("txt", n.getString("time")), "time", n.getString("time"),
                "user", person(s.users().get(n.getString("uid"))), "be_favorite", viewer != null && s.noteFavs(id).contains(viewer.uid),
                "be_collect", viewer != null && s.noteCollects(id).contains(viewer.uid), "collection_id", n.getString("collection_id"),
                "count_summary", obj("favorite", count(s.noteFavs(id).size()), "comment", count(s.comments("note:" + id).size())));
    }

    /** bean.Card: a mil_book_item as a book_list material (CardMaterialModelBookList). */
    JSONObject book(User u, JSONObject c) {
        List<JSONObject> ch = children(c);
        return obj("book_id", c.getString("item_id"), "name", c.getString("item_name"), "episode_num", String.valueOf(ch.size()),
                "foreword", c.getString("foreword"), "content", c.getString("desc"), "cover_img", img(c.getString("item_id"), 300, 300),
                "last_audio_id", ch.isEmpty() ? "" : lastAudio(u, c), "tag_list", tagList(c),
                "count_summary", obj("clicks", count(1000 + ch.size())), "share_info", share(c.getString("item_name"), c.getString("desc"), s.base() + "/h5/book/" + c.getString("item_id")));
    }

    String lastAudio(User u, JSONObject book) {
        List<JSONObject> ch = children(book);
        String last = ch.get(0).getString("item_id");
        if (u != null) for (JSONObject k : ch) if (u.progress.containsKey(k.getString("item_id"))) last = k.getString("item_id");
        return last;
    }

    /** api.bean.part.TFMillionaireAudioItem for a chapter of a mil_book_item. */
    JSONObject audio(User u, JSONObject c) {
        JSONObject book = s.item(c.getString("parent"));
        long heard = u == null ? 0 : u.progress.getOrDefault(c.getString("item_id"), 0L);
        int dur = c.getIntValue("duration");
        return obj("audio_id", c.getString("item_id"), "name", c.getString("item_name"), "book_id", book.getString("item_id"), "book_name", book.getString("item_name"),
                "duration", duration(dur), "last_progress", heard, "progress_rate", dur == 0 ? 0 : (int) (100 * heard / dur),
                "url", s.base() + "/media/" + c.getString("item_id") + ".mp3", "cover_img", img(book.getString("item_id"), 300, 300),
                "share_info", share(c.getString("item_name"), book.getString("item_name"), s.base() + "/h5/audio/" + c.getString("item_id")));
    }

    /** A meditation content as a training_course_list material (CardMaterialModelMeditation). */
    JSONObject meditation(JSONObject content) {
        String link = "ntfchicken://page/meditation_play?item_id=" + content.getString("item_id") + "&content_id=" + content.getString("content_id") + "&item_type=meditation_item";
        return obj("title", content.getString("title"), "text_1", content.getString("subtitle"), "text_2", duration(content.getIntValue("duration")).getString("text"),
                "link", link, "bg_img", img(content.getString("content_id"), 750, 400),
                // a button's action is its link, as CardFragment routes the first one
                "buttons", new JSONArray(List.of(obj("text", "开始", "action", link),
                        obj("text", "手稿", "action", link.replace("meditation_play", "meditation_manuscripts")))));
    }

    /** A server poster: what the poster and share screens read, with the poster itself to send to WeChat. */
    JSONObject poster(String title, String link) {
        JSONObject image = img("poster", 750, 1334), share = share(title, title, link), picture = obj("title", title, "text", title, "link", link, "image", image);
        share.put("wechat_session_image", picture);
        share.put("wechat_timeline_image", picture);
        return obj("title", title, "text", title, "poster_url", image.getString("url"), "poster_img", image, "image", image,
                "return_money", "0.00", "share_info", share);
    }
}
