/*
 * Binds a list of FeedbackMessage objects to chat-style rows of three types: messages the user
 * sent (0), replies (1) and automatic replies carrying suggested questions (2). getView asks
 * getItemViewType for the row type. The first time a row is built it inflates that type's layout
 * and caches a ViewHolder as the row's tag, and it then fills the row from the message. Reply text
 * gets clickable links in one of three ways: UrlSpan for <a href> anchors, the platform autolink
 * mask, or AutoLinkSpan for Patterns.WEB_URL matches. User actions leave through
 * MessageActionListener, and reply images load asynchronously through Glide targets kept in
 * pendingTargets until they finish.
 */
package plugin.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.ntesfeedback.R;
import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.document.AutoReply;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.framework.ServiceHub;
import com.common.ntesfeedback.sendpicture.PictureCompressor;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.pluginbasiclib.common.util.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息适配器
 */
public class FeedbackAdapter extends BaseAdapter implements OnClickListener {
    /**
     * Caches a row's child views so a recycled row is not searched again. Only the fields its
     * layout provides are set and the rest stay null, which is why getView tests picContent for
     * null. position is assigned only for sent rows.
     */
    public static class ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;

        TextView content;
        ImageView picContent;
        TextView time;
        ImageView statusIcon;
        LinearLayout contentLayout;
        TextView onlineText;

        ImageView headImage;

        int position;
    }

    /**
     * 系统消息Spanable
     */
    private class AutoLinkSpan extends ClickableSpan {
        static LedeIncementalChange $ledeIncementalChange;

        /**
         * Raw text of a Patterns.WEB_URL match, which may have no scheme.
         */
        String url;

        public AutoLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{widget})) {
                $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{widget});
                return;
            }

            UIBusService service = ServiceHub.getInstance().getUiBusService();
            if (service != null) {
                String prefixedUrl = this.url;
                prefixedUrl = ensureHttpPrefix(prefixedUrl);
                String reUrl = findUrl(prefixedUrl);

                service.openUri(reUrl, null);
            }
        }
    }

    /**
     * Span for links taken from <a href> anchors: the href value is opened as given, without the
     * prefixing or extraction AutoLinkSpan performs.
     */
    class UrlSpan extends ClickableSpan {
        static LedeIncementalChange $ledeIncementalChange;

        String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{widget})) {
                $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{widget});
                return;
            }

            UIBusService service = ServiceHub.getInstance().getUiBusService();
            if (service != null) {
                service.openUri(url, null);
            }
        }

        /**
         * Replaces the default link look with the mm_link colour and no underline. It reads the
         * enclosing adapter's context, so it can only be created inside an adapter instance.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1038128277, new Object[]{ds})) {
                $ledeIncementalChange.accessDispatch(this, -1038128277, new Object[]{ds});
                return;
            }

            ds.setColor(context.getResources().getColor(R.color.mm_link));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Used for inflating rows, reading colours and making toasts.
     */
    private Context context;

    /**
     * Held by reference, not copied, so the adapter always shows the caller's current list
     * contents.
     */
    private ArrayList<FeedbackMessage> messages;
    /**
     * Receives resend, reply and item-click events; the reply, item-click and text-tap handlers
     * check it for null before use.
     */
    private MessageActionListener listener;
    /**
     * Patch hook shared by the adapter's methods. Each method first calls isNeedPatch with its own
     * key and, when that answers yes, returns accessDispatch's result instead of running its body.
     * Every nested class repeats this pattern with its own static field.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Also creates pendingTargets and stores self, which the anonymous Glide target needs because
     * this inside it refers to the target.
     */
    public FeedbackAdapter(ArrayList<FeedbackMessage> messages, Context context, MessageActionListener listener) {
        this.messages = messages;
        this.context = context;
        this.listener = listener;
        pendingTargets = new ArrayList<SimpleTarget<Bitmap>>();
        self = this;
    }

    /**
     * Characters a kept URL may end with: lowercase letters, digits and & . : / ? only. For
     * example, a trailing ')' or '=' is trimmed back to the last allowed character.
     */
    private String urlChars = "&.:/?0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * Tries each head in order and returns the first URL extractUrlFrom finds, or null if there is
     * none. Because http is tried before https, an https link is caught by the http head and still
     * returned whole. Mixed-case heads such as Http match none of these.
     */
    private String findUrl(String text) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -619557995, new Object[]{text})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -619557995, new Object[]{text});
        }
        String url = null;

        // 先检查ntesfa，然后检查http
        url = extractUrlFrom(text, "ntesfa");
        if (url == null)
            url = extractUrlFrom(text, "NTESFA");
        if (url == null)
            url = extractUrlFrom(text, "http");
        if (url == null)
            url = extractUrlFrom(text, "HTTP");
        if (url == null)
            url = extractUrlFrom(text, "https");
        if (url == null)
            url = extractUrlFrom(text, "HTTPS");
        return url;
    }

    /**
     * Returns the text from the first occurrence of urlHead up to the first white space after it,
     * minus trailing characters outside urlChars, or null when urlHead does not occur. Example: in
     * "ab http1, c" the head is at 3 and the space after it at 9. lastIndex becomes 8, the ','
     * there is dropped, and substring(3, 8) gives "http1".
     */
    private String extractUrlFrom(String text, String urlHead) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 741096396, new Object[]{text, urlHead})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 741096396, new Object[]{text, urlHead});
        }

        if (!text.contains(urlHead)) {
            return null;
        }
        // The URL stops before the first white space after its head; trailing characters outside
        // urlChars are then trimmed.
        Matcher stop = Pattern.compile("\\s").matcher(text);
        // find(start) resets the matcher and searches from the head, so white space before the
        // head is ignored. With no white space after it, the URL runs to the end of the text.
        int lastIndex = (stop.find(text.indexOf(urlHead)) ? stop.start() : text.length()) - 1;

        char chr = text.charAt(lastIndex);
        // Walks back over punctuation such as a comma or closing bracket that sits right after the
        // URL.
        while (urlChars.indexOf(chr) == -1) {
            lastIndex--;
            chr = text.charAt(lastIndex);
        }

        int urlBegin = text.indexOf(urlHead);
        // Exclusive end, one past the last kept character.
        int urlEnd = lastIndex + 1;
        String url = text.substring(urlBegin, urlEnd);
        return url;
    }

    private String ensureHttpPrefix(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2097352378, new Object[]{url})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2097352378, new Object[]{url});
        }
        if (!url.startsWith("http://") && !url.startsWith("HTTP://") && !url.startsWith("https://") && !url.startsWith("HTTPS://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * Set in the constructor so the anonymous Glide target can attach the adapter as the status
     * icon's click listener.
     */
    private FeedbackAdapter self;

    /**
     * Shows the message's image, decoded from its local path by PictureCompressor, in a
     * full-screen popup placed at the bottom of the anchor's window. It does nothing when the
     * message has no image path. Focusable and outside-touchable are set before the popup is first
     * shown.
     */
    public void showImagePopup(final FeedbackMessage message, View anchor) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1571668738, new Object[]{message, anchor})) {
            $ledeIncementalChange.accessDispatch(this, -1571668738, new Object[]{message, anchor});
            return;
        }
        if (message.getImageUrl() == null)
            return;

        View popupLayout = LayoutInflater.from(context).inflate(R.layout.activity_show_image_popup, null);
        final PopupWindow popup = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ImageView content = (ImageView) popupLayout.findViewById(R.id.listview_popup_show_iv);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        Bitmap bm = PictureCompressor.loadSampledBitmap(message.getImageUrl());
        content.setImageBitmap(bm);
        content.setOnClickListener(new OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // Every exit of this handler calls Monitor.onViewClickEnd, including the early
                // return when Monitor.onViewClick reports the click as taken. The same bracket
                // wraps each click handler in this file.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    Monitor.onViewClickEnd(null);
                    return;
                }

                // Tapping the image toggles the popup: a showing popup is dismissed, otherwise it
                // is shown as a drop-down from the image.
                if (popup.isShowing()) {
                    Monitor.dismissPopupWindow(
                            popup);
                } else {
                    Monitor.showAsDropDown(
                            popup, v);
                }
                Monitor.onViewClickEnd(null);
            }
        });
        Monitor.showAtLocation(
                popup, anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }
        // Read live from the shared list on each call.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{position})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Object[]{position});
        }
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Object[]{position})).longValue();
        }
        // Every row reports id 0, so ids carry no meaning here.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{position})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{position})).intValue();
        }
        // BaseAdapter returns 0 here, so a position that makes messages.get throw is treated as a
        // sent row.
        int type = super.getItemViewType(position);

        try {
            FeedbackMessage item = messages.get(position);
            // A user message is type 0 even if isAutoResponse is set; 2 is only for non-user auto
            // replies, and 1 for other replies. Values must stay below getViewTypeCount's 3.
            type = item.getIsUser() ? 0 : (item.isAutoResponse ? 2 : 1);
        } catch (Exception e) {
            // position非法
        }
        return type;
    }

    /**
     * Glide targets whose bitmap load has not finished. Each target is added before its load
     * starts and removes itself on success or failure, and the list holds a reference to it
     * meanwhile.
     */
    private List<SimpleTarget<Bitmap>> pendingTargets;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{position, convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Object[]{position, convertView, parent});
        }
        final FeedbackMessage message = messages.get(position);
        int type = getItemViewType(position);

        if (convertView == null) {
            switch (type) {
                case 0: {
                    // Inflated without a parent, so the layout's root layout parameters are not
                    // applied; the reply layout below is inflated against parent instead.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_service_send, null);
                    ViewHolder holder = new ViewHolder();
                    holder.position = position;
                    holder.content = (TextView) convertView.findViewById(R.id.text_content);
                    holder.picContent = (ImageView) convertView.findViewById(R.id.pic_content);
                    holder.time = (TextView) convertView.findViewById(R.id.text_time);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);

                    holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
                    convertView.setTag(holder);
                    break;
                }
                case 1: {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_service_receive, parent, false);
                    ViewHolder holder = new ViewHolder();
                    holder.content = (TextView) convertView.findViewById(R.id.text_content);
                    holder.time = (TextView) convertView.findViewById(R.id.text_time);
                    holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
                    convertView.setTag(holder);
                    break;
                }
                case 2: { // 自动回复样式
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_service_auto, null);
                    ViewHolder holder = new ViewHolder();

                    holder.time = (TextView) convertView.findViewById(R.id.text_time);
                    holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
                    holder.onlineText = (TextView) convertView.findViewById(R.id.online_text);
                    convertView.setTag(holder);
                    break;
                }
            }
        }
        // Holder created above or by an earlier bind of a row of the same type.
        final ViewHolder tag = (ViewHolder) convertView.getTag();

        // Only sent rows have picContent, so only they get this listener, and it is replaced on
        // every bind to capture the current message.
        if (tag.picContent != null) {
            tag.picContent.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                        return;
                    }

                    // A picture message whose local file is gone only shows a toast. Otherwise, a
                    // failed send is passed to resend and any other status opens the image popup.
                    if ((message.isSendPic() && !fileExists(message.getImageUrl()))) {
                        Monitor.showToast(
                                Toast.makeText(context, "未找到图片", Toast.LENGTH_SHORT));
                    } else {
                        // 1: 发送失败
                        if (message.getSendStatus() == FeedbackMessage.SEND_FAILED) {
                            listener.resend(message);
                        } else {
                            // 显示图片弹出框
                            showImagePopup(message, v);
                        }
                    }
                    Monitor.onViewClickEnd(null);
                }
            });
        }
        switch (type) {
            case 0: // 用户
                // Picture messages show the decoded local file, or the loading icon while the file
                // is absent, and hide the text view; text messages do the reverse.
                if (message.isSendPic()) {

                    tag.picContent.setVisibility(View.VISIBLE);
                    if (!fileExists(message.getImageUrl())) {
                        tag.picContent.setImageResource(R.drawable.image_loading_icon);
                    } else {
                        Bitmap bm = PictureCompressor.loadSampledBitmap(message.getImageUrl());
                        tag.picContent.setImageBitmap(bm);
                    }
                    tag.content.setVisibility(View.GONE);
                } else {
                    String content = Tools.filterChineseDot(message.getMessage());
                    tag.content.setText(content);
                    // Tapping the text resends only when the send status is SEND_FAILED and a
                    // listener is set.
                    tag.content.setOnClickListener(new OnClickListener() {
                        static LedeIncementalChange $ledeIncementalChange;

                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                                return;
                            }
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                                $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            if (message.getSendStatus() == FeedbackMessage.SEND_FAILED && listener != null) {
                                listener.resend(message);
                            }
                            Monitor.onViewClickEnd(null);
                        }
                    });
                    tag.content.setVisibility(View.VISIBLE);
                    tag.picContent.setVisibility(View.GONE);

                }
                // The time line doubles as status text. A status outside these three cases leaves
                // whatever text the recycled row showed last.
                switch (message.getSendStatus()) {
                    case FeedbackMessage.SENDING: // 发送中
                        tag.time.setText("正在发送");
                        break;

                    case FeedbackMessage.SEND_FAILED: // 发送失败
                        tag.time.setText("发送失败" + "，" + "点击重试");
                        break;

                    case FeedbackMessage.SEND_SUCCESS: // 发送成功
                        tag.time.setText(message.getCreateTime());
                        break;
                }
                // Runs after the status switch so a missing picture file overrides any status
                // text.
                if ((message.isSendPic() && !fileExists(message.getImageUrl()))) {
                    tag.time.setText("未找到图片");
                }
                // The status icon on sent rows marks failed sends only.
                tag.statusIcon.setVisibility(message.getSendStatus() == FeedbackMessage.SEND_FAILED ? View.VISIBLE : View.GONE);

                // The head image is set only when the FeedbackManager in the activities package
                // reports a user id, while its URL comes from the FeedbackManager in this package.
                // Glide loads it circle-cropped with the bundle's application context and shows
                // the default icon until it arrives; an empty URL shows the default icon directly.
                if (FeedbackManager.getInstance().getUserId() != null) {
                    String url = plugin.feedback.FeedbackManager.getInstance().getUserInfo().getHeadUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(ServiceHub.getInstance().getBundleContext().getAPKContext().getApplicationContext()).load(url).transform(new CircleCropTransformation(ServiceHub.getInstance().getBundleContext().getAPKContext().getApplicationContext())).placeholder(R.drawable.icon_head_default).into(tag.headImage);
                    } else {
                        tag.headImage.setImageResource(R.drawable.icon_head_default);
                    }
                }
                break;
            case 1: {
                // Reply text is linked by anchors first. If there are none, API levels below
                // KITKAT_WATCH use the autolink mask, and later levels wrap each Patterns.WEB_URL
                // match in an AutoLinkSpan.
                String content = Tools.filterChineseDot(message.getMessage());
                // Lowercased with a fixed locale to match findUrl's lowercase heads and urlChars;
                // only the autolink path uses it.
                String lowerContent = content.toLowerCase(Locale.US);
                // Makes ClickableSpans in the text respond to taps.
                tag.content.setMovementMethod(LinkMovementMethod.getInstance());
                // <br> becomes a line break on the anchor and autolink paths only; the WEB_URL
                // path works on content.
                String text_changed = content.replaceAll("<br>", "\n");
                // The whole-string match, with (?s) on both ends, tests whether an anchor occurs
                // anywhere, across line breaks, before the pattern is compiled for finding each
                // one.
                if (text_changed.matches("(?s).*" + "<a\\s.*?href=\"([^\"]+)\"[^>]*>(.*?)</a>" + "(?s).*")) {
                    // Group 1 is the href value and group 2 the link text; DOTALL lets the link
                    // text span lines.
                    Pattern anchorPattern = Pattern.compile("<a\\s.*?href=\"([^\"]+)\"[^>]*>(.*?)</a>", Pattern.DOTALL);
                    Matcher matcher = anchorPattern.matcher(text_changed);
                    SpannableStringBuilder spannedContent = new SpannableStringBuilder();
                    int matcherEndOfLastMatch = 0;
                    while (matcher.find()) {
                        String url = matcher.group(1);
                        String linkName = matcher.group(2);
                        // Copies the plain text between the previous anchor and this one, then
                        // appends only the link text in place of the whole tag, so the built text
                        // is shorter than text_changed.
                        spannedContent.append(text_changed, matcherEndOfLastMatch, matcher.start());
                        int begin;
                        // Before the first anchor all text was copied unchanged, so its start is
                        // the same in both strings. Example: for ab<a href="x">cd</a>ef the span
                        // covers 2 to 4 and the result is abcdef.
                        if (matcherEndOfLastMatch == 0)
                            begin = matcher.start();
                        else
                            begin = spannedContent.toString().length();
                        spannedContent.append(linkName);
                        int end = begin + linkName.length();
                        UrlSpan urlSpan = new UrlSpan(url);
                        spannedContent.setSpan(urlSpan, begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                        matcherEndOfLastMatch = matcher.end();
                    }
                    // Appends whatever text follows the last anchor.
                    if (matcherEndOfLastMatch != text_changed.length()) {
                        spannedContent.append(text_changed, matcherEndOfLastMatch, text_changed.length());
                    }
                    tag.content.setText(spannedContent);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                    tag.content.setAutoLinkMask(Linkify.WEB_URLS);
                    tag.content.setText(text_changed);
                    String autoUrl = findUrl(lowerContent);
                    if (TextUtils.isEmpty(message.getUrl()) && autoUrl != null) {
                        message.setUrl(autoUrl);
                    }
                    tag.content.setOnClickListener(this);
                } else {
                    //============分块解析超链接==============
                    SpannableString spannableString = new SpannableString(content);
                    // A match may lack a scheme; AutoLinkSpan adds one when tapped.
                    Pattern p = Patterns.WEB_URL;
                    Matcher m = p.matcher(content);
                    while (m.find()) {
                        String url = m.group();
                        int start = m.start();
                        int end = m.end();
                        // Spans are only set over non-empty ranges.
                        if (start < end && end != -1) {
                            spannableString.setSpan(new AutoLinkSpan(url), start, end, 0);
                            //如果要更改连接里面的字体大小,颜色或是否有下划线等效果就在这里进行设置
                        }
                    }
                    tag.content.setText(spannableString);
                }
                tag.time.setText(message.getCreateTime());
                // On reply rows the status icon holds the image thumbnail. It becomes visible as
                // soon as the message has an image URL, before the load completes.
                tag.statusIcon.setVisibility(Tools.isNotEmpty(message.getImageUrl()) ? View.VISIBLE : View.GONE);
                // Marks which position this recycled row currently shows; the Glide callback
                // compares against it.
                tag.content.setTag(position);
                if (Tools.isNotEmpty(message.getImageUrl())) {
                    // A new target is created on every bind and loads the URL as a bitmap with no
                    // placeholder.
                    SimpleTarget<Bitmap> pendingTarget = new SimpleTarget<Bitmap>() {
                        static LedeIncementalChange $ledeIncementalChange;

                        // Called from onResourceReady. It removes the target from pendingTargets
                        // before the position check, so a stale target is still cleared.
                        public void showImage(Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 927224423, new Object[]{bm, glideAnimation})) {
                                $ledeIncementalChange.accessDispatch(this, 927224423, new Object[]{bm, glideAnimation});
                                return;
                            }

                            if (pendingTargets != null) {
                                pendingTargets.remove(this);
                            }
                            // A row recycled for another position meanwhile is left to that
                            // position's own load.
                            if (!Integer.valueOf(position).equals(tag.content.getTag())) {
                                return;
                            }
                            // The icon shows a compressed copy while the message keeps the full
                            // bitmap. The icon's position tag lets onHandleItemClick tell which
                            // row was tapped.
                            tag.statusIcon.setImageBitmap(PictureCompressor.compressBitmap(bm));
                            message.setImage(bm);
                            tag.statusIcon.setOnClickListener(self);
                            tag.statusIcon.setTag(position);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1767699265, new Object[]{e, errorDrawable})) {
                                $ledeIncementalChange.accessDispatch(this, 1767699265, new Object[]{e, errorDrawable});
                                return;
                            }

                            super.onLoadFailed(e, errorDrawable);
                            if (pendingTargets != null) {
                                pendingTargets.remove(this);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1837150559, new Object[]{resource, glideAnimation})) {
                                $ledeIncementalChange.accessDispatch(this, 1837150559, new Object[]{resource, glideAnimation});
                                return;
                            }
                            showImage(resource, glideAnimation);
                        }
                    };
                    pendingTargets.add(pendingTarget);//添加到pendingTargets中

                    // Uses the bundle's application context, so the request follows the
                    // application's lifecycle rather than the hosting screen's.
                    Glide.with(ServiceHub.getInstance().getBundleContext().getAPKContext().getApplicationContext())
                            .load(message.getImageUrl())
                            .asBitmap()
                            .placeholder(null)
                            .into(pendingTarget);
                }
            }
            break;
            case 2:
                tag.time.setText(message.getCreateTime());
                // Auto-reply rows rebuild their children on every bind, so the container is
                // emptied first to drop the previous message's views.
                tag.contentLayout.removeAllViews();
                if (Tools.isNotEmpty(message.getMessage())) {
                    TextView tv = new TextView(context);
                    tv.setTextColor(context.getResources().getColor(R.color.mm_color_v2_text_black));
                    // Size is in scaled pixels, setTextSize's default unit.
                    tv.setTextSize(16);
                    String content = Tools.filterChineseDot(message.getMessage());
                    String text_changed = content.replaceAll("<br>", "\n");
                    // Same three linking paths as reply rows. Here the autolink path sets content
                    // rather than text_changed and adds no click handling.
                    if (text_changed.matches("(?s).*" + "<a\\s.*?href=\"([^\"]+)\"[^>]*>(.*?)</a>" + "(?s).*")) {
                        Pattern anchorPattern = Pattern.compile("<a\\s.*?href=\"([^\"]+)\"[^>]*>(.*?)</a>", Pattern.DOTALL);
                        Matcher matcher = anchorPattern.matcher(text_changed);
                        SpannableStringBuilder spannedContent = new SpannableStringBuilder();
                        int matcherEndOfLastMatch = 0;
                        while (matcher.find()) {
                            String url = matcher.group(1);
                            String linkName = matcher.group(2);
                            spannedContent.append(text_changed, matcherEndOfLastMatch, matcher.start());
                            int begin;
                            if (matcherEndOfLastMatch == 0)
                                begin = matcher.start();
                            else
                                begin = spannedContent.toString().length();
                            spannedContent.append(linkName);
                            int end = begin + linkName.length();
                            UrlSpan urlSpan = new UrlSpan(url);
                            spannedContent.setSpan(urlSpan, begin, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                            matcherEndOfLastMatch = matcher.end();
                        }
                        if (matcherEndOfLastMatch != text_changed.length()) {
                            spannedContent.append(text_changed, matcherEndOfLastMatch, text_changed.length());
                        }

                        tv.setText(spannedContent);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
                        tv.setAutoLinkMask(Linkify.WEB_URLS);
                        tv.setText(content);
                    } else {
                        //============分块解析超链接==============
                        SpannableString spannableString = new SpannableString(content);
                        Pattern p = Patterns.WEB_URL;
                        Matcher m = p.matcher(content);
                        while (m.find()) {
                            String url = m.group();
                            int start = m.start();
                            int end = m.end();
                            if (start < end && end != -1) {
                                spannableString.setSpan(new AutoLinkSpan(url), start, end, 0);
                                //如果要更改连接里面的字体大小,颜色或是否有下划线等效果就在这里进行设置
                            }
                        }
                        tv.setText(spannableString);
                    }
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tag.contentLayout.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // The online label stays hidden unless the message carries suggested questions.
                tag.onlineText.setVisibility(View.GONE);
                AutoReply[] items = message.getAutoResponseQuestions();
                if (items != null) {
                    tag.onlineText.setVisibility(View.VISIBLE);
                    // Each question becomes a title row followed by a divider inflated straight
                    // into the container.
                    for (final AutoReply reply : items) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_service_auto_title, null);
                        tv.setText(reply.getQuestion());
                        tv.setOnClickListener(new OnClickListener() {
                            static LedeIncementalChange $ledeIncementalChange;

                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                    return;
                                }
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                                    Monitor.onViewClickEnd(null);
                                    return;
                                }

                                FeedbackLog.d("tv", "reply.getId():" + reply.getIndex());
                                if (listener != null) {
                                    // The reply index is parsed as an int, so a non-numeric index
                                    // throws NumberFormatException inside the click.
                                    listener.onReplyClick(Integer.parseInt(reply.getIndex()));
                                }
                                Monitor.onViewClickEnd(null);
                            }
                        });
                        tag.contentLayout.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        // 添加分割线
                        LayoutInflater.from(context).inflate(R.layout.text_split, tag.contentLayout, true);
                    }
                    // 添加 "更多" 这个TextView
                    if (FeedbackManager.getInstance().isNeedHelp()) {
                        // Added only when questions exist and FeedbackManager reports help is
                        // needed; it opens a fixed help page through the UI bus service.
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_service_auto_title, null);
                        tv.setText("更多");
                        tv.setOnClickListener(new OnClickListener() {
                            static LedeIncementalChange $ledeIncementalChange;

                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                    return;
                                }
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                                    Monitor.onViewClickEnd(null);
                                    return;
                                }

                                UIBusService service = ServiceHub.getInstance().getUiBusService();
                                if (service != null) {
                                    service.openUri("http://feedback.example/t/help/centerviewforh5", null);
                                }
                                Monitor.onViewClickEnd(null);
                            }
                        });
                        tag.contentLayout.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                break;
        }

        return convertView;
    }

    /**
     * 图片是否存在
     */
    private boolean fileExists(String path) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1818111142, new Object[]{path})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1818111142, new Object[]{path});
        }
        // Null or empty paths count as missing without touching the file system; getView calls
        // this on every bind of a picture message.
        if (path == null || path.equals(""))
            return false;
        else
            return new File(path).exists();
    }

    @Override
    public int getViewTypeCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1427277676, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1427277676, new Object[0])).intValue();
        }
        // One recycle pool per row type, matching the 0, 1 and 2 from getItemViewType.
        return 3;
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }

        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            Monitor.onViewClickEnd(null);
            return;
        }

        if (listener != null) {
            listener.onHandleItemClick(v);
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Callbacks for the hosting screen: resend for failed sends, onReplyClick with a suggested
     * question's index, and onHandleItemClick through the adapter's own onClick.
     */
    public interface MessageActionListener {
        /**
         * 回复某一问题
         */
        void onReplyClick(int id);

        /**
         * Receives the tapped text view or thumbnail; both carry the row position as their tag.
         */
        void onHandleItemClick(View view);

        /**
         * Called from taps on a failed message's text or picture; the picture path does not check
         * the listener for null.
         */
        void resend(FeedbackMessage message);

    }
}
