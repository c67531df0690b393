/*
 * Fills each comment-list row on top of SimpleAdapter. The base class inflates or reuses the row.
 * The row's three text views are then set from the CommentData under the key commentdata. The
 * row's ad slot is emptied, and any view the item carries under bannerview is moved into it.
 */
package rentebex.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.CommentData;

/**
 * 评论列表的适配器：每行显示"commentdata"的评论，有"bannerview"的行显示该广告
 */
public class CommentViewApapter extends SimpleAdapter {
    /**用户名、评论内容、点赞数对应的控件id*/
    private final int[] mTo;

    /**
     * @param token 登录后的许可token，列表本身不需要
     */
    public CommentViewApapter(Context context, List<? extends Map<String, ?>> data, int resource,
                              String[] from, int[] to, String token) {
        super(context, data, resource, from, to);
        // The to array needs at least three ids, read by index as name, content and like count.
        // The token argument is not kept.
        mTo = to;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row may be a reused convertView, which is why the ad slot is cleared below before
        // anything is added.
        View view = super.getView(position, convertView, parent);
        Map<?, ?> item = (Map<?, ?>) getItem(position);
        // Every item must carry a CommentData under this key, or the getters below throw
        // NullPointerException.
        CommentData data = (CommentData) item.get("commentdata");
        ((TextView) view.findViewById(mTo[0])).setText(data.getNickname());
        ((TextView) view.findViewById(mTo[1])).setText(data.getContent());
        ((TextView) view.findViewById(mTo[2])).setText(String.valueOf(data.getZanNum()));
        FrameLayout adLayout = view.findViewById(R.id.comment_item_ad);
        adLayout.removeAllViews();
        View banner = (View) item.get("bannerview");
        if (banner != null) {
            // A View can have only one parent, and the same banner can come back for a new row. It
            // is detached first because addView would otherwise throw IllegalStateException.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
            adLayout.addView(banner);
        }
        return view;
    }
}
