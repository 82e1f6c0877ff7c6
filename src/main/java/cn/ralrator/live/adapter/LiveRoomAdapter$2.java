package cn.ralrator.live.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Turns each img source in the blog HTML into a drawable resource, looked up by name in this
 * package.
 */
class LiveRoomAdapter$2 implements Html.ImageGetter {

    final LiveRoomAdapter adapter;

    LiveRoomAdapter$2(LiveRoomAdapter liveRoomAdapter) {
        adapter = liveRoomAdapter;
    }

    @Override
    public Drawable getDrawable(String source) {

        // getIdentifier returns 0 when no resource matches; no drawable is returned then.
        int id = adapter.context.getResources().getIdentifier(source, "drawable",
                adapter.context.getPackageName());//这里把文件名设置为source这样可以通过source取到id
        if (id == 0) {
            return null;
        }
        Drawable drawable = adapter.context.getResources().getDrawable(id);
        // The bounds leave a 5 px inset on the left and add 4 px to the height, so the icon sits a
        // little apart from the text.
        drawable.setBounds(5, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight() + 4);
        return drawable;
    }
}
