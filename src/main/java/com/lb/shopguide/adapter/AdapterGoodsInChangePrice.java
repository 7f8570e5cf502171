/*
 * Binds order goods to rows where the price can be edited. Each row shows name, colour and size,
 * picture and price, and the edit box is pre-filled with the discount price. Edits reach an
 * optional listener along with the row's position. One TextWatcher per EditText is kept in the
 * view's tag, so a recycled row drops its old watcher before a new one is added. The quantity
 * selector, sum and checkbox are hidden, swiping is enabled, and a thick divider paint is
 * supplied.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.GoodsInOrderBean;
import com.lb.shopguide.ui.view.LbGoodsNumSelector;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterGoodsInChangePrice extends BaseQuickAdapter<GoodsInOrderBean, BaseViewHolder>
implements FlexibleDividerDecoration.PaintProvider {

    /**
     * Stays null until a setter call; while it is null, text edits are ignored.
     */
    private OnItemEditTextChangedListener mOnItemEditTextChangedListener;

    public AdapterGoodsInChangePrice(int layoutResId, List<GoodsInOrderBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInOrderBean item) {
        SwipeRevealLayout swipe_reveal_layout;
        TextView tvProductName;
        TextView tvSize;
        TextView tvPrice;
        TextView tvSum;
        TextView tvOriginPrice;
        EditText etMoney;
        ImageView ivProduct;
        RelativeLayout delete_layout;
        LbGoodsNumSelector selector_goods_num;
        RelativeLayout layout_discount;
        CheckBox checkbox;
        View view = helper.itemView;

        swipe_reveal_layout = (SwipeRevealLayout) view.findViewById(R.id.swipe_reveal_layout);
        tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        tvSize = (TextView) view.findViewById(R.id.tv_size);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvSum = (TextView) view.findViewById(R.id.tv_sum);
        tvOriginPrice = (TextView) view.findViewById(R.id.tv_price_origin);
        etMoney = (EditText) view.findViewById(R.id.et_money);
        ivProduct = (ImageView) view.findViewById(R.id.iv_product);
        delete_layout = (RelativeLayout) view.findViewById(R.id.delete_layout);
        selector_goods_num = (LbGoodsNumSelector) view.findViewById(R.id.selector_goods_num);
        layout_discount = (RelativeLayout) view.findViewById(R.id.layout_discount);
        checkbox = (CheckBox) view.findViewById(R.id.checkbox);

        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // These visibility and drag states are applied on every bind because recycled rows may
        // carry states set elsewhere.
        tvSum.setVisibility(View.GONE);
        selector_goods_num.setVisibility(View.GONE);
        layout_discount.setVisibility(View.VISIBLE);
        swipe_reveal_layout.setLockDrag(false);
        checkbox.setVisibility(View.GONE);

        // The watcher is stored under the key R.id.et_money; without removing it, a recycled row
        // would collect watchers and report each edit more than once.
        TextWatcher oldWatcher = (TextWatcher) etMoney.getTag(R.id.et_money);
        if (oldWatcher != null) {
            etMoney.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The listener field is read when the edit happens, so a listener set after
                // binding still receives events.
                if (mOnItemEditTextChangedListener != null){
                    // getLayoutPosition is evaluated at edit time, giving the row's current
                    // position rather than the one it had when bound.
                    mOnItemEditTextChangedListener.onEditTextAfterTextChanged(editable, helper.getLayoutPosition());
                }
            }
        };
        // The watcher is attached before setText below, so pre-filling the box already fires
        // afterTextChanged and reports the discount price for this position.
        etMoney.addTextChangedListener(watcher);
        etMoney.setTag(R.id.et_money, watcher);

        // A discounted item shows its discount price beside the struck-through original price.
        if (!TextUtils.equals(item.getDiscountPrice(), item.getPrice())) {
            // Example: price "100" and discount price "80" show "￥100" struck through, "￥80" as
            // the price, and "80" in the edit box; the strings are compared as text, so "80" and
            // "80.0" count as different.
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setText("￥" + item.getPrice());
            tvPrice.setText("￥" + item.getDiscountPrice());
            etMoney.setText(item.getDiscountPrice() + "");
        }else{
            // Equal prices, including both null, hide the original price; the edit box still takes
            // the discount price, which here equals the price.
            tvOriginPrice.setVisibility(View.GONE);
            tvPrice.setText("￥" + item.getPrice());
            etMoney.setText(item.getDiscountPrice() + "");
        }

        ImageLoaderUtils.getGlideManager().asBitmap()
                .load(item.getProductPicUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(8))
                .into(ivProduct);
        // The format string receives colour first, then size.
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),
                item.getColor(),
                item.getSize()));
        tvProductName.setText(item.getProductName());
        // The sum and selector are filled even though both were hidden above.
        tvSum.setText("x" + item.getProductSum());
        selector_goods_num.setInitNumber(item.getProductSum() + "");

    }

    /**
     * Replaces any earlier listener; passing null stops edit reports.
     */
    public void setOnItemEditTextChangedListener(OnItemEditTextChangedListener onItemEditTextChangedListener) {
        this.mOnItemEditTextChangedListener = onItemEditTextChangedListener;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg));
        // A new Paint is built on each call: a 10-pixel stroke in the common line colour for every
        // position.
        paint.setStrokeWidth(10);

        return paint;
    }

    /**
     * Receives the live Editable of the edited box together with the row's layout position at the
     * moment of the edit.
     */
    public interface OnItemEditTextChangedListener {
        void onEditTextAfterTextChanged(Editable s, int position);
    }
}
