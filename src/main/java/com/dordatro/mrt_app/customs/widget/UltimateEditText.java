/*
 * Compound input field. setup inflates the label, the input and the error line, reads the XML
 * attributes and adds a text watcher. After that, every child lookup goes through findCachedView.
 * getPureText normalises the entry by field type, and isValid checks that normalised text, showing
 * the first error or clearing it. Any edit clears the error again. Password masking is tracked
 * only as a flag here.
 */
package com.dordatro.mrt_app.customs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.dordatro.mrt_app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Labelled input field of the MRT Club forms: a label, the inner EditText (id editText) and an
 * error line under it. The fieldType attribute picks the keyboard and the check isValid() runs;
 * required (default true) makes an empty field fail. Written in Java so Kotlin callers can use
 * both pureText and getPureText().
 */
public class UltimateEditText extends LinearLayout {

    /** fieldType of a plain text field, the attribute's default. */
    public static final int DEFAULT_FLAG = 0;
    /**
     * fieldType values read from XML are compared with these constants; email and password change
     * the keyboard, and email also adds a format check.
     */
    public static final int TYPE_EMAIL = 1;
    public static final int TYPE_PASSWORD = 2;
    /** Thai national ID card number: 13 digits, dashes and spaces allowed while typing. */
    public static final int TYPE_ID_CARD = 3;
    /** Thai phone number: 9 (landline) or 10 (mobile) digits, dashes and spaces allowed. */
    public static final int TYPE_PHONE = 4;

    /** Implemented by the screens that host these fields; it declares nothing they must answer. */
    public interface Callback {
    }

    /**
     * Child views by id, so repeated text and error updates skip findViewById; only views that
     * were found are stored.
     */
    private final Map<Integer, View> viewCache = new HashMap<>();
    private int fieldType = DEFAULT_FLAG;
    /**
     * These defaults hold for views built in code, where no attributes are read.
     */
    private boolean required = true;
    private boolean passwordHidden = false;

    public UltimateEditText(Context context) {
        this(context, null);
    }

    public UltimateEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The other constructors chain to this one, so setup runs exactly once whichever
        // constructor is used.
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    private void setup(@Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The layout must be inflated before the lookups below.
        inflate(getContext(), R.layout.widget_ultimate_edit_text, this);
        String title = null;
        String hint = null;
        if (attrs != null) {
            // Attributes missing from XML keep the defaults of the fields above; the TypedArray is
            // recycled once read.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.UltimateEditText);
            title = attributes.getString(R.styleable.UltimateEditText_title);
            hint = attributes.getString(R.styleable.UltimateEditText_android_hint);
            fieldType = attributes.getInt(R.styleable.UltimateEditText_fieldType, DEFAULT_FLAG);
            required = attributes.getBoolean(R.styleable.UltimateEditText_required, true);
            attributes.recycle();
        }
        TextView label = (TextView) findCachedView(R.id.txtLabel);
        label.setText(title);
        // With no title, the label is removed from the layout rather than shown empty.
        label.setVisibility(title == null ? GONE : VISIBLE);

        EditText editText = getEditText();
        editText.setHint(hint);
        editText.setInputType(inputTypeOf(fieldType));
        if (fieldType == TYPE_PASSWORD) {
            // The flag and the transformation start out together; ActionClickListener2 flips both.
            passwordHidden = true;
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Any change of the text drops the error shown for the old text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher also fires for setText calls from code, so setting a value after an
                // error removes that error.
                clearError();
            }
        });
    }

    /**
     * Unknown fieldType values get a plain text keyboard.
     */
    private static int inputTypeOf(int fieldType) {
        switch (fieldType) {
            case TYPE_EMAIL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case TYPE_PASSWORD:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case TYPE_ID_CARD:
                return InputType.TYPE_CLASS_NUMBER;
            case TYPE_PHONE:
                return InputType.TYPE_CLASS_PHONE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    private EditText getEditText() {
        return (EditText) findCachedView(R.id.editText);
    }

    /**
     * A child of this field by id; found views are cached, a missing one is looked up again.
     */
    @Nullable
    public View findCachedView(@IdRes int id) {
        // Example: asking for txtError twice calls findViewById once, while an id that is not in
        // the layout returns null and is searched again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public void setText(String text) {
        getEditText().setText(text);
    }

    /**
     * Shows a value read from the server; null shows an empty field.
     */
    public void setInputText(@Nullable String text) {
        // An empty string still fires the watcher, so any error shown is cleared.
        setText(text == null ? "" : text);
    }

    /**
     * The text as entered: passwords untouched, ID card and phone without dashes and spaces, any
     * other field trimmed.
     */
    public String getPureText() {
        String text = getEditText().getText().toString();
        switch (fieldType) {
            case TYPE_PASSWORD:
                return text;
            case TYPE_ID_CARD:
            case TYPE_PHONE:
                // Whitespace and dashes are removed anywhere, so "012-345 6789" becomes
                // "0123456789".
                return text.replaceAll("[\\s-]", "");
            default:
                // Other types are trimmed only at both ends; inner spaces stay.
                return text.trim();
        }
    }

    /**
     * Checks the pure text against the field's rules and shows the first failure on the field.
     */
    public boolean isValid() {
        // Runs on the normalised text, so a phone number typed with dashes still passes.
        String text = getPureText();
        int error = 0;
        // Empty text on an optional field is valid whatever its type, since the format checks sit
        // in the else branches.
        if (text.isEmpty()) {
            if (required) {
                error = R.string.error_field_required;
            }
        } else if (fieldType == TYPE_EMAIL && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            error = R.string.error_invalid_email;
        } else if (fieldType == TYPE_ID_CARD && !text.matches("\\d{13}")) {
            error = R.string.error_invalid_id_card;
        } else if (fieldType == TYPE_PHONE && !text.matches("\\d{9,10}")) {
            error = R.string.error_invalid_phone;
        }
        // 0 means no message was picked, since Android resource ids are never 0.
        if (error != 0) {
            setEditTextError(getContext().getString(error));
            return false;
        }
        // A pass also removes an error shown earlier.
        clearError();
        return true;
    }

    /**
     * Marks the field with a message, both on the inner EditText and in the line under it.
     */
    public void setEditTextError(String message) {
        // setError adds the EditText's own error marker; the line under the field shows the same
        // text.
        getEditText().setError(message);
        TextView errorView = (TextView) findCachedView(R.id.txtError);
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    private void clearError() {
        getEditText().setError(null);
        // The error line is hidden, not emptied; its old text stays until the next
        // setEditTextError.
        findCachedView(R.id.txtError).setVisibility(GONE);
    }

    /** Whether the password is masked; the caller changes the transformation method with it. */
    public boolean getPasswordHidden() {
        return passwordHidden;
    }

    public void setPasswordHidden(boolean passwordHidden) {
        // Changes only the flag; the shown transformation is not touched here.
        this.passwordHidden = passwordHidden;
    }
}
