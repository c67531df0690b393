/*
 * Holds one comment parsed from a backend JSON object, with read-only fields.
 */
package rentebex.data;

import org.json.JSONObject;

/**
 * 后台评论列表中的一条评论
 */
public class CommentData {
    private final String nickname;
    private final String content;
    private final int zanNum;

    public CommentData(JSONObject obj) {
        // optString and optInt do not throw on absent fields: name and content become empty
        // strings and zanNum becomes 0.
        nickname = obj.optString("nickname");
        content = obj.optString("content");
        zanNum = obj.optInt("zanNum");
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public int getZanNum() {
        return zanNum;
    }
}
