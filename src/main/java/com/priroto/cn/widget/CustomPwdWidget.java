/*
 * An edit field that hands its whole text to a listener after every change.
 */
package com.priroto.cn.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/** The code / password input: an edit field that reports each change of its text. */
public class CustomPwdWidget extends AppCompatEditText {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public CustomPwdWidget(Context context) {
        super(context);
    }

    public CustomPwdWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPwdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call adds one more watcher without removing earlier ones, so setting a second listener
     * makes both fire on every change.
     */
    public void setOnTextChangeListener(final OnTextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the edit is applied, including changes made through setText, and
                // passes the whole current text rather than the changed part.
                listener.onTextChange(s.toString());
            }
        });
    }
}
