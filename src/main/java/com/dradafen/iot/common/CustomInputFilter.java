/*
 * Android input filter that rejects any typed or pasted chunk containing emoji-range characters,
 * showing a toast. Otherwise it trims the incoming chunk from its end until the whole edited text
 * fits a UTF-8 byte budget. filter rebuilds the text as it would look after the edit and measures
 * its bytes. It then shortens the insert by one character, or one surrogate pair, per pass, with a
 * warning toast throttled by per-instance state.
 */
package com.dradafen.iot.common;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.Toast;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomInputFilter implements InputFilter {
    /**
     * The budget is in UTF-8 bytes, not characters: a three-byte character such as a Chinese
     * ideograph means 15 of them fill the default 45.
     */
    private int maxByteLength = 45;
    /**
     * Time of the last length warning, so each filter instance shows it at most once every 4000
     * ms.
     */
    private long lastToastTime;

    public static Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDC00-\uD83E\uDFFF]|[\u2600-\u27FF]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public CustomInputFilter() {

    }

    public CustomInputFilter(int maxByteLength) {
        this.maxByteLength = maxByteLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        CharSequence sourceFilter = source;
        Matcher emojiMatcher = emoji.matcher(sourceFilter);
        // The matcher scans all of source rather than only start to end, and returning an empty
        // string drops the whole insert, not just the emoji.
        if (emojiMatcher.find()) {
            Toast.makeText(App.getApp(), R.string.x0288, Toast.LENGTH_SHORT).show();
            return "";
        }
        // An empty source is a deletion, which never grows the text, so it passes through
        // unchanged.
        if (source.length() == 0) {
            return source;
        }
        boolean gg = false;
        // 按 UTF-8 字节数截断输入，直到不超过最大长度
        do {
            try {
                SpannableStringBuilder stringBuffer = new SpannableStringBuilder(dest);
                // Measures the text as it would be after the edit, including the existing content
                // outside dstart to dend.
                stringBuffer.replace(dstart, dend, sourceFilter.subSequence(start, end));
                int size = stringBuffer.toString().getBytes(StandardCharsets.UTF_8).length;
                if (size > maxByteLength) {
                    end--;
                    // Keeps a surrogate pair together so no lone half is left behind.
                    if (end > start && Character.isSurrogatePair(source.charAt(end - 1), source.charAt(end))) {
                        end--;
                    }
                    sourceFilter = sourceFilter.subSequence(start, end);
                    gg = true;
                    if (System.currentTimeMillis() - lastToastTime > 4000) {
                        ToastUtils.show(R.string.global_exceed_max_len_tips);
                        lastToastTime = System.currentTimeMillis();
                    }
                } else {
                    gg = false;
                }
            } catch (Exception e) {
                gg = false;
                e.printStackTrace();
                break;
            }
        } while (gg);

        return sourceFilter;
    }

}
