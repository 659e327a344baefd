/*
 * Binds live-room chat messages to rows, one text view per message. Message types 1 to 4 are
 * rendered from escaped HTML with a fixed background each. Any other type becomes a span string:
 * the sender label is coloured, and an inline centred icon is added for admin senders. Every label
 * and message passes through toHalfWidth first. getDisplayName reads the shared LivePlayManager
 * video details to decide whether the real name is shown.
 */
package app.live.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.tordenex.mingo.R;
import com.tordenex.mingo.bean.live_bean.XMsgBean;
import com.tordenex.mingo.main.page_home.live.tools.LivePlayManager;

import java.util.List;

import baseadapter.BaseAdapter2;
import baseadapter.BaseViewHolder;

public class ChatMsgAdapter extends BaseAdapter2<XMsgBean, BaseViewHolder> {
    public ChatMsgAdapter(List<XMsgBean> data) {
        super(R.layout.re_live_new_msg, data);
    }


    public static String toHalfWidth(String str) {
        // Null or empty input returns "" rather than null, so callers can concatenate the result
        // directly.
        if (TextUtils.isEmpty(str))
            return "";

        char[] c = str.toCharArray();
        // Each char is mapped on its own; for example '！' (65281) becomes 65281 - 65248 = 33,
        // which is '!'. Chars outside both ranges are left as they are.
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                // '　'是全角空格（12288）的UNICODE字符，而不是' '空格
                c[i] = (char) 32;
                // The new space (32) is below the range checked next, so skipping that check
                // changes nothing.
                continue;
            }
            // 以'！'（全角）开头，以'～'（全角）结尾的字符，都该转为半角
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Image span that centres its drawable vertically in the line instead of resting it on the
     * baseline; the default branch of convert uses it for the admin icon.
     */
    class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable d = getDrawable();
            canvas.save();
            // Offset that centres the drawable in the line box; for example top 0, bottom 60 and
            // drawable height 48 give (60 - 0 - 48) / 2 + 0 = 6.
            int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            // fm is null when only the width is being measured, so the line metrics are adjusted
            // only when they are supplied.
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int centeredFontSize = fmPaint.bottom - fmPaint.top;
                int topBottomLen = (rect.bottom - rect.top) / 2;
                int len = centeredFontSize / 4;
                topBottomLen = topBottomLen - len;
                // Ascent works out to -h/2 - len and descent to h/2 - len, spanning the drawable
                // height h; for example h 48 and font height 40 give len 10, ascent -34 and
                // descent 14.
                fm.ascent = -topBottomLen - 2 * len;

                fm.top = fm.ascent;
                fm.bottom = topBottomLen;
                fm.descent = topBottomLen;
            }
            // The span's width is the drawable's right bound, which equals its width when the
            // bounds start at 0.
            return rect.right;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, XMsgBean bean) {

        String nick_name = getDisplayName(bean);
        // The name is escaped because it is spliced into font markup; the raw nick_name is kept
        // for the span path.
        String nameHtml = TextUtils.htmlEncode(nick_name);
        String html;
        switch (bean.type) {
            case 1:
                html = "<font color='#7BEEFF'>" + nameHtml + "</font> ";
                html += "<font color='#e41ea3'>把「" + TextUtils.htmlEncode(String.valueOf(bean.goods_name)) + "」加入购物车</font> ";
                // "恭喜" is prefixed last, so the shown order is 恭喜, then the name, then the action
                // text.
                html = "<font color='#e41ea3'>恭喜</font> " + html;
                helper.setBackgroundRes(R.id.re_msg, R.drawable.bg_chat_1);
                helper.setText(R.id.re_msg, Html.fromHtml(html));
                break;
            case 2:
                html = "<font color='#7BEEFF'>" + nameHtml + "</font> ";
                html += "<font color='#ff3b30'>抢到红包</font> ";
                html = "<font color='#ff3b30'>恭喜</font> " + html;
                helper.setBackgroundRes(R.id.re_msg, R.drawable.bg_chat_3);
                helper.setText(R.id.re_msg, Html.fromHtml(html));
                break;
            case 3:
                // The message is half-width converted before escaping, so any tags typed by users
                // show as literal text.
                html = "<font color='#7BEEFF'>" + nameHtml + "</font>  <font color='#ffffff'>" + TextUtils.htmlEncode(toHalfWidth(bean.msg)) + "</font>";
                helper.setBackgroundRes(R.id.re_msg, R.drawable.bg_live_msg_1);
                helper.setText(R.id.re_msg, Html.fromHtml(html));
                break;
            case 4:
                html = "<font color='#ECECEC'>" + nameHtml + "</font>  <font color='#ffffff'>" + TextUtils.htmlEncode(toHalfWidth(bean.msg)) + "</font>";
                helper.setBackgroundRes(R.id.re_msg, R.drawable.bg_live_msg_3);
                helper.setText(R.id.re_msg, Html.fromHtml(html));
                break;
            default:
                TextView msgText = helper.getView(R.id.re_msg);
                // Here the message is parsed as HTML and reduced to plain trimmed text, and
                // colours come from spans instead of markup.
                html = Html.fromHtml(toHalfWidth(bean.msg)).toString().trim();

                helper.setBackgroundRes(R.id.re_msg, R.drawable.bg_live_msg_1);
                if (bean.owner == 2) {
                    //管理员发送消息
                    html = "图 " + nick_name + html;
                    // The placeholder character at index 0 is replaced on screen by the admin icon
                    // span.
                    SpannableString spanStr = new SpannableString(html);
                    spanStr.setSpan(new CenteredImageSpan(msgText.getContext(), R.drawable.icon_zb_gly), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Because the label follows the two-char prefix, start is 2, and only the
                    // label gets the cyan colour while the rest stays white.
                    int start = html.indexOf(nick_name);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#7BEEFF")), start, start + nick_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgText.setText(spanStr);
                    msgText.setTextColor(Color.parseColor("#ffffff"));
                    msgText.setMovementMethod(LinkMovementMethod.getInstance());//这个方法是为了使设置Span的TextView具有点击效果
                } else {
                    html = nick_name + html;
                    SpannableString spanStr = new SpannableString(html);
                    int start = html.indexOf(nick_name);
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#7BEEFF")), start, start + nick_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msgText.setText(spanStr);
                    msgText.setTextColor(Color.parseColor("#ffffff"));
                    msgText.setMovementMethod(LinkMovementMethod.getInstance());
                }


                break;
        }


    }

    /**
     * Builds the sender label ending in ": ". real_name is added in parentheses only when the
     * video details exist and show_real_name is set; for example nick A and real B give "A(B): ",
     * otherwise "A: ".
     */
    public String getDisplayName(XMsgBean bean) {
        String nick_name = "";
        if (LivePlayManager.getInstance().getVideoDel() != null) {
            if (LivePlayManager.getInstance().getVideoDel().show_real_name) {
                nick_name = toHalfWidth(bean.nick_name + "(" + bean.real_name + "): ");
            } else {
                nick_name = toHalfWidth(bean.nick_name + ": ");
            }
        } else {
            nick_name = toHalfWidth(bean.nick_name + ": ");
        }
        return nick_name;
    }
}
