/*
 * An EditText whose constructor sets numeric password input and a length cap, and which then
 * reports the whole text to one InputListener after every change.
 */
package com.example.laidianapp.tuya.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A numeric password field of a fixed length (7 digits, the lock's temporary password). The
 * listener hears the password on every change.
 */
public class TyPasswordInputView extends AppCompatEditText {
    public static final int PASSWORD_LENGTH = 7;
    private InputListener mInputListener;

    public TyPasswordInputView(Context context) {
        this(context, null);
    }

    public TyPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter stops typing past 7 characters and cuts longer pasted or programmatically
        // set text down to 7.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputListener != null) {
                    // Fires after every edit, deletions included, with the text at whatever length
                    // it has. A listener that wants the finished password must check for
                    // PASSWORD_LENGTH characters.
                    mInputListener.onInputCompleted(s.toString());
                }
            }
        });
    }

    /**
     * Only changes made after this call are heard, and passing null stops the callbacks.
     */
    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    public interface InputListener {
        void onInputCompleted(String inputContent);
    }
}
