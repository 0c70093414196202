package com.zalveren.kid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The guardian-password input: an EditText for 4 digits drawn as 4 separate boxes, a dot in each
 * box that holds a digit. Its listener hears textCompleted once every box is filled and textChanged
 * on any other change.
 */
public class SeparatedEditText extends AppCompatEditText {
    private static final int LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextChangedListener textChangedListener;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.GRAY);
        dotPaint.setColor(Color.BLACK);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public void clearText() {
        setText("");
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from the EditText constructor, before the listener can be set.
        if (textChangedListener == null) {
            return;
        }
        if (text.length() == LENGTH) {
            textChangedListener.textCompleted(text);
        } else {
            textChangedListener.textChanged(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The boxes and dots replace the EditText's own text and cursor.
        float gap = 12 * getResources().getDisplayMetrics().density;
        float half = boxPaint.getStrokeWidth() / 2;
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight());
        float left = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            canvas.drawRect(x + half, top + half, x + size - half, top + size - half, boxPaint);
            if (i < typed) {
                canvas.drawCircle(x + size / 2, top + size / 2, size / 8, dotPaint);
            }
        }
    }

    /** Told of each change of the input. */
    public interface TextChangedListener {
        /** Every box is filled. */
        void textCompleted(CharSequence sequence);

        /** The input changed and is not complete. */
        void textChanged(CharSequence sequence);
    }
}
