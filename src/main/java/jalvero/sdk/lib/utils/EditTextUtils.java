/*
 * Links a password field to a show/hide CheckBox: the box is enabled only while the field has
 * text, and toggling it switches the field between visible and masked input. Nothing is bound when
 * the CheckBox is null; the field itself must not be null.
 */
package jalvero.sdk.lib.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import jalvero.sdk.lib.view.ClearEditText;

public class EditTextUtils {
    public static void bindPasswordVisibility(final ClearEditText editText, final CheckBox checkBox) {
        if (checkBox != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("EditTextUtils", "onTextChanged: " + s.length());
                    // Empty text disables the checkbox, so visibility can only be toggled once
                    // something is typed. The state changes only on text changes, so the box keeps
                    // its layout state until the first edit.
                    if (s.toString().length() > 0) {
                        checkBox.setEnabled(true);
                    } else {
                        checkBox.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Log.d("EditTextUtils", "onCheckedChanged: " + isChecked);
                    if (isChecked) {
                        // Showing the text sets a visible-password type and a key listener limited
                        // to the characters listed below. That listener still reports a password
                        // input type.
                        editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        editText.setKeyListener(new DigitsKeyListener() {
                            @Override
                            public int getInputType() {
                                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                            }

                            @Override
                            protected char[] getAcceptedChars() {
                                // While the password is visible, characters outside this list are
                                // not accepted by the key listener.
                                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`-=[]\\;,./~!@#$%^*()_+}{:?&<>\"'".toCharArray();
                            }
                        });
                    } else {
                        // Hiding sets plain text input with password masking.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            });
        }
    }
}
