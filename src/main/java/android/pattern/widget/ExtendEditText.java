/*
 * Subclasses AppCompatEditText with only the code and XML constructors. Both pass straight to the
 * parent, so the field behaves just as the parent does.
 */
package android.pattern.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The base library's text field.
 */
public class ExtendEditText extends AppCompatEditText {

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
