/*
 * Binds each GoodsDetailBean of a checkout list to a swipeable row whose controls depend on mode:
 * 0 allows swipe-to-delete, 1 shows a quantity selector and discount field, and 2 is read-only.
 * convert takes the price, picture, colour and size from the bean's current SKU. It also wires
 * per-row callbacks that pass checkbox taps, delete taps and discount edits to listeners the host
 * registers. setMode and toggleCheck change shared state and then rebind every row, while quantity
 * changes go straight into the bean.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.goods.GoodsDetailBean;
import com.lb.shopguide.entity.goods.SkuBean;
import com.lb.shopguide.ui.view.LbGoodsNumSelector;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterGoodsInCheckout extends BaseQuickAdapter<GoodsDetailBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {

    //商品的显示模式: 0:可滑动删除  1:可修改数量和折扣 2:查看
    private int mode = 0;
    /**
     * Each listener is optional; every callback tests for null first, so an unset listener simply
     * drops the event.
     */
    private OnItemCheckedListener mOnItemCheckedListener;
    private OnDeleteClickListener mOnDeleteClickListener;
    private OnItemEditTextChangedListener mOnItemEditTextChangedListener;

    public AdapterGoodsInCheckout(int layoutResId, List<GoodsDetailBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsDetailBean item) {
        final View view = helper.itemView;
        SwipeRevealLayout layout =  (SwipeRevealLayout)view.findViewById(R.id.swipe_reveal_layout);
        TextView tvProductName = (TextView)view.findViewById(R.id.tv_product_name);
        TextView tvSize = (TextView)view.findViewById(R.id.tv_size);
        TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
        TextView tvSum = (TextView)view.findViewById(R.id.tv_sum);
        TextView tvPriceOrigin = (TextView)view.findViewById(R.id.tv_price_origin);

        EditText etMoney = (EditText) view.findViewById(R.id.et_money);

        ImageView ivProduct = (ImageView)view.findViewById(R.id.iv_product);
        RelativeLayout layoutDelete = (RelativeLayout)view.findViewById(R.id.delete_layout);

        LbGoodsNumSelector numSelector = (LbGoodsNumSelector)view.findViewById(R.id.selector_goods_num);
        RelativeLayout layoutDiscount = (RelativeLayout)view.findViewById(R.id.layout_discount);
        final CheckBox checkBox = (CheckBox)view.findViewById(R.id.checkbox);


        // setFlags replaces the paint's flags, so strike-through and anti-aliasing are set
        // together here.
        tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // A recycled row may still have its delete panel open from an earlier item, so it is
        // closed before the row is rebound.
        layout.close(true);

        //可以修改商品数量和折扣, 不可滑动删除
        if (mode == 1) {
            // Every branch sets each toggled view, because a recycled row keeps its last item's
            // state; a mode outside 0 to 2 leaves those views unchanged.
            tvSum.setVisibility(View.GONE);
            numSelector.setVisibility(View.VISIBLE);

            layoutDiscount.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            // The drag lock keeps the delete panel hidden; only mode 0 releases it.
            layout.setLockDrag(true);
        }
        // 可以滑动删除
        else if (mode == 0) {
            tvSum.setVisibility(View.VISIBLE);
            numSelector.setVisibility(View.GONE);
            layoutDiscount.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            layout.setLockDrag(false);
        }
        // 浏览模式: 不可编辑
        else if (mode == 2) {
            tvSum.setVisibility(View.VISIBLE);
            numSelector.setVisibility(View.GONE);
            layoutDiscount.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            layout.setLockDrag(true);;
        }
        // Watchers are stored as a tag keyed by R.id.et_money; removing the old one stops a
        // recycled EditText from firing several watchers for a single edit.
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
            public void afterTextChanged(Editable s) {
                if (mOnItemEditTextChangedListener != null) {
                    // The position is read when the text changes, not at bind time.
                    mOnItemEditTextChangedListener.onEditTextAfterTextChanged(s, helper.getLayoutPosition());
                }
            }
        };
        // This watcher is attached before the price is written into etMoney below, so it also
        // fires once during the bind itself.
        etMoney.addTextChangedListener(watcher);
        etMoney.setTag(R.id.et_money, watcher);


        SkuBean skuBean = item.getCurSkuBean();

        //商品有折扣
        if (skuBean.getDiscountPrice() != skuBean.getPrice()) {
            // For example, price 199 with discount price 159 shows ￥199 struck through beside
            // ￥159; etMoney gets the discount price in both branches.
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥" + skuBean.getPrice());
            tvPrice.setText("￥" + skuBean.getDiscountPrice());
            etMoney.setText("" + skuBean.getDiscountPrice());
        } else {
            tvPriceOrigin.setVisibility(View.GONE);
            tvPrice.setText("￥" + skuBean.getPrice());
            etMoney.setText("" + skuBean.getDiscountPrice());
        }

        // setChecked does not fire the click listener below, so restoring the saved state reports
        // nothing to the host.
        checkBox.setChecked(item.isChecked());

        if (skuBean != null) {
            Glide.with(mContext).asBitmap().load(item.getCurSkuBean().getColorPicUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(ivProduct);
        } else {
            Glide.with(mContext).asBitmap().load(item.getProductPicUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(ivProduct);
        }

        // format_string_size receives the colour first, then the size.
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), skuBean.getColor(), skuBean.getSize()));
        tvProductName.setText(item.getProductName());
        tvSum.setText("x" + item.getSum());
        numSelector.setInitNumber("" + item.getSum());
        // 监听商品数量修改
        numSelector.setOnNumberChangeListener(new LbGoodsNumSelector.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int totalNumber) {
                // Only the bean changes and nothing is notified, so tvSum keeps its text until the
                // next bind.
                item.setSum(totalNumber);
            }
        });

        // A click listener fires only on taps, not on setChecked. The bean is not updated here, so
        // the host must store the new state or the box reverts on the next rebind.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCheckedListener != null) {
                    mOnItemCheckedListener.onItemCheck(item, checkBox.isChecked());
                }
            }
        });

        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(item);
                }
            }
        });
    }

    /**
     * 设定模式
     * @param  mode  模式 0:可滑动删除  1:可修改数量和折扣 2：查看
     */
    public void setMode(int mode) {
        // Rebinding every row applies the new visibility and drag lock.
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * 设定当前所有条目的选择状态
     */
    public void toggleCheck(boolean isChecked) {
        // The checkboxes update through the rebind, and OnItemCheckedListener is not called for
        // these changes.
        for (GoodsDetailBean bean : mData) {
            bean.setChecked(isChecked);
        }
        notifyDataSetChanged();
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onCheckedListener) {
        mOnItemCheckedListener = onCheckedListener;
    }
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }
    public void setOnItemEditTextChangedListener(OnItemEditTextChangedListener onItemEditTextChangedListener) {
        mOnItemEditTextChangedListener = onItemEditTextChangedListener;
    }


    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on each call; the decoration draws with it, so the 10 px stroke
        // width sets the divider thickness.
        Paint p = new Paint();
        p.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg));
        p.setStrokeWidth(10);
        return p;
    }

    /**
     * 点击复选框回调
     */
    public interface OnItemCheckedListener {
        void onItemCheck(GoodsDetailBean goodsDetailBean, boolean isChecked);
    }
    /**
     * 点击删除按钮回调
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(GoodsDetailBean goodsDetailBean);
    }
    /**
     * 编辑栏文本变化回调
     */

    public interface OnItemEditTextChangedListener {
        /**
         * position is the row's layout position at the moment of the edit.
         */
        void onEditTextAfterTextChanged(Editable s, int position);
    };
}
