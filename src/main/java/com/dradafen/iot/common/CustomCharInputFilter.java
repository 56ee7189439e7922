package com.dradafen.iot.common;

import android.text.InputFilter;
import android.text.Spanned;

import com.dradafen.iot.R;

/**
 * Limits a field to maxLength characters (not bytes, unlike CustomInputFilter); input past the
 * limit is cut and a tip is shown.
 */
public class CustomCharInputFilter implements InputFilter {

    private final InputFilter.LengthFilter lengthFilter;

    public CustomCharInputFilter(int maxLength) {
        this.lengthFilter = new InputFilter.LengthFilter(maxLength);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = lengthFilter.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            ToastUtils.show(R.string.global_exceed_max_len_tips);
        }
        return result;
    }
}
