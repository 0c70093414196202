package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.app.ui.adapter.CommonAdapter;
import com.app.ui.adapter.ViewHolder;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.Chat;

import java.util.List;

/** The room's public chat: each line as "sender: text", newest first. */
public class PublicMessageAdapter extends CommonAdapter<Chat> {
    private static final int NOTICE = 289;
    /** The system's red packet notice, whose tap opens the red packet page. */
    private static final int RED_PACKET_NOTICE = 295;
    private int fontSize;

    public PublicMessageAdapter(Context context, List<Chat> chats) {
        super(context, R.layout.item_recycle_message, chats);
    }

    /** Text size in sp; 0 keeps the layout's size. */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public void convert(ViewHolder vh, Chat chat, int pos) {
        TextView content = vh.getView(R.id.tv_message_content);
        String sender = chat.getFromUserName();
        String text = chat.getType() == RED_PACKET_NOTICE ? content.getContext().getString(R.string.chat_red_packet_notice)
                : chat.getContent() == null ? "" : chat.getContent();
        // A room notice (289) is HTML: its title and text on two lines.
        CharSequence body = chat.getType() == NOTICE ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text;
        content.setText(TextUtils.isEmpty(sender) ? body : TextUtils.concat(sender, ": ", body));
        if (fontSize > 0) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
    }
}
