/*
 * Draws its own six-slot PIN display on top of an EditText, with short dashes for empty slots and
 * filled circles for typed digits. The constructor loads paint and styled attributes, forces
 * numeric password input, hides the cursor and registers the view as its own TextWatcher. Each
 * edit stores the text length in afterTextChanged and invalidates. onDraw then recomputes the slot
 * width, draws dashes from the first empty slot onward and a circle per character. Once the text
 * holds exactly six characters, the registered listener receives it.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lb.shopguide.R;

public class PasswordEditText extends AppCompatEditText implements TextWatcher {

    private Paint mPaint;
    /**
     * Slot count used only for layout; the fill check in afterTextChanged compares against a
     * literal 6 instead of this field.
     */
    private int mPasswordNumber = 6;
    private int mPasswordItemWidth;
    //background
    private int mBgColor = Color.parseColor("#171717");
    private int mBgSize = 0;
    private int mBgCorner = 0;
    //division mDivisionLine
    private int mDivisionLineColor = mBgColor;
    private int mDivisionLineSize = 0;
    //password
    private int mPasswordColor = Color.parseColor("#171717");
    private int mPasswordRadius = 8;
    private int inputNumberSize = 0;

    private OnTextFillListener mOnTextFillListener;

    /**
     * initPaint runs before initAttributeSet, and the watcher is added last, so later edits always
     * find the paint and sizes ready.
     */
    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAttributeSet(context, attrs);
        //设置输入类型为纯数字
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        //隐藏光标
        setCursorVisible(false);
        //监听文字改变
        addTextChangedListener(this);
    }


    public PasswordEditText(Context context) {
        this(context, null);
    }


    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);

        // Attributes are read by fixed styleable index, and each default is the field's dp value
        // converted to px; the corner default is a raw 0.
        mDivisionLineSize = (int) a.getDimension(4, dip2px(mDivisionLineSize));
        mPasswordRadius = (int) a.getDimension(1, dip2px(mPasswordRadius));

        mBgSize = (int) a.getDimension(6, dip2px(mBgSize));
        mBgCorner = (int) a.getDimension(7, 0);

        mBgColor = a.getColor(5, mBgColor);
        mDivisionLineColor = a.getColor(3, mDivisionLineColor);
        mPasswordColor = a.getColor(2, mDivisionLineColor);

        // The TypedArray must be recycled once all values are read.
        a.recycle();
    }


    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true); //抗锯齿
        mPaint.setDither(true);  //防抖动
    }


    /**
     * Converts dp to px for the current display and truncates toward zero.
     */
    private int dip2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    /**
     * super.onDraw is not called, so the EditText's own text and hint never appear; only the
     * dashes and circles are drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Available width minus the gaps between slots, split evenly: width 600 with a 6 px gap
        // gives (600 - 30) / 6 = 95 px per slot.
        mPasswordItemWidth = (getWidth() - (mPasswordNumber - 1) * mDivisionLineSize) / mPasswordNumber;
        drawDivisionLine(canvas);
        drawHidePassword(canvas);
    }


    private void drawBg(Canvas canvas) {
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.STROKE);  //画线
        mPaint.setStrokeWidth(mBgSize);
        // Rectangle inset by the stroke width on every side, so the whole stroke falls inside the
        // view.
        RectF rect = new RectF(mBgSize, mBgSize, getWidth() - mBgSize, getHeight() - mBgSize);
        if (mBgCorner == 0) {
            canvas.drawRect(rect, mPaint);
        } else {
            canvas.drawRoundRect(rect, mBgCorner, mBgCorner, mPaint);
        }
    }


    /**
     * 绘制密文(黑色圆点)
     *
     * @param canvas
     */
    private void drawHidePassword(Canvas canvas) {
        int passwordLength = getText().length();
        mPaint.setColor(mPasswordColor);
        mPaint.setStyle(Paint.Style.FILL);//填充
        for (int i = 0; i < passwordLength; i++) {
            // Circle centre is the slot's left edge (width plus gap per earlier slot), plus half a
            // slot, plus mBgSize: slot 100, gap 0, i = 2 gives 250, vertically centred.
            canvas.drawCircle(mPasswordItemWidth * i + mDivisionLineSize * i + mPasswordItemWidth / 2 + mBgSize, getHeight() / 2, mPasswordRadius, mPaint);
        }
    }


    /**
     * 绘制分割线
     *
     * @param canvas 画笔
     */
    private void drawDivisionLine(Canvas canvas) {
        mPaint.setStrokeWidth(mDivisionLineSize);
        mPaint.setColor(mDivisionLineColor);
        // Starts at index inputNumberSize, so only empty slots get a dash: with 2 typed and 100 px
        // slots, dashes cover slots 2 to 5, the first spanning x 230 to 270 (slot centre ±20 px,
        // gaps not added).
        for (int i = 0; i < mPasswordNumber - inputNumberSize; i++) {
            canvas.drawLine(
                    mPasswordItemWidth * (i + inputNumberSize) + mPasswordItemWidth / 2 - 20,
                    getHeight() / 2,
                    mPasswordItemWidth * (inputNumberSize + i) + mPasswordItemWidth / 2 + 20,
                    getHeight() / 2,
                    mPaint
            );
        }
    }


    /**
     * 清空内容
     */
    public void clear() {
        // Setting empty text goes through afterTextChanged, which resets the count to zero and
        // redraws every slot as a dash.
        setText("");
    }


    // TextWatcher


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // The length is kept for drawDivisionLine, and invalidate schedules onDraw to reflect it.
        inputNumberSize = s.length();
        //文字改变时，重绘
        invalidate();

        // Fires on every change that leaves exactly six characters, such as deleting and retyping
        // the last digit; longer text does not fire.
        if (inputNumberSize == 6 && mOnTextFillListener != null) {
            mOnTextFillListener.onTextFill(s.toString());
        }
    }


    public void setOnTextFillListener(OnTextFillListener onTextFillListener) {
        mOnTextFillListener = onTextFillListener;
    }


    public interface OnTextFillListener {

        void onTextFill(String text);

    }

}
