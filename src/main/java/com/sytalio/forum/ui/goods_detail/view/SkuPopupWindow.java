/*
 * Shows a bottom popup on the goods detail page where the user picks one SKU from a row of chip
 * buttons, sets a quantity, and then either adds the item to the cart or goes straight to
 * checkout. setGoodsData must be called before init, because init reads goodsData to build the SKU
 * list, the buttons and the default price. setGoodsDetailsFragmentFramment must be called before
 * any SKU is chosen, because choosing one calls back into that fragment. The selected SKU, its
 * index and the quantity field are shared by the click handlers and the text watcher. Each change
 * is published on EventBus as a SkuEvent, and is published once more when the popup is dismissed.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.cart.CartGoodsModel;
import com.sytalio.forum.entity.cart.MycartResp;
import com.sytalio.forum.entity.category.BrandstreetResp;
import com.sytalio.forum.entity.goods.GoodsDetailResp;
import com.sytalio.forum.entity.goods.SkuModel;
import com.sytalio.forum.event.SkuEvent;
import com.sytalio.forum.ui.goods_detail.GoodsDetailsFragment;
import com.sytalio.forum.ui.order.PayCenterActivity;
import com.sytalio.forum.utils.MoneyUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.FlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the close, minus and plus buttons, and as its own dismiss
 * listener, so one instance holds all selection state for the popup's lifetime.
 */
public class SkuPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context mContext;
    private View conentView;

    private FlowLayout fl_sku;

    /**
     * Filled once from goodsData.goods_sku in initData; a SKU's position here is also the view id
     * and the btnList index of its button.
     */
    private ArrayList<SkuModel> skuList = new ArrayList<SkuModel>();
    private EditText et_buy_count;
    private Button bt_dish_add_order;
    private Button bt_sub_order;
    private GoodsDetailResp goodsData;
    private TextView tv_stock;
    private SkuModel selectedSku;
    private TextView tv_price;
    private SimpleDraweeView iv_img;
    private AddCartView bt_add_cart;
    private ImageView iv_close;
    private RelativeLayout rl_dynamic_sku_properties;
    private ReSize reSize;
    private TextView bt_go_buy;
    /**
     * Kept parallel to skuList: button i shows skuList.get(i), so selectedSkuId can index both
     * lists.
     */
    private List<MyButton> btnList = new ArrayList<>();
    /**
     * This is a list index, not a SKU id; it is -1 until a button is chosen and is sent as-is
     * inside SkuEvent.SelectedSku.
     */
    int selectedSkuId = -1;
    OnSkuDismissListener mListener;
    private GoodsDetailsFragment goodsDetailsFragment;
    private TextView goods_groupon_limit_num;

    public interface OnSkuDismissListener {

        void skuDismiss();
    }

    private MyButton currSelectBtn;

    /**
     * Configures the popup window and then builds its content; goodsData must already be set, or
     * initData fails on goods_sku.
     */
    public void init(final Activity mContext, OnSkuDismissListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        reSize = ImageSizeUtil.getSquareReSize4(this.mContext);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.sku_popupwindow, null);
        setContentView(conentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With outside touch enabled, a non-null background lets taps outside the popup dismiss
        // it.
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setAnimationStyle(R.style.item_sku_animation);
        // Lets the quantity field raise the soft keyboard and resizes the popup instead of
        // covering it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Must run before initView, since drawSkuButton creates one button per entry of skuList.
        initData(goodsData);
        initView(conentView);
        setOnDismissListener(this);
    }

    /**
     * @param b
     * @Description 设置按钮是否可以点击
     */
    public void setIsAvailable(boolean b) {
        if (bt_add_cart != null) {
            bt_add_cart.setIsAvailable(b);
        }

    }

    /**
     * Copies every goods_sku entry into skuList; goods_sku must be non-null.
     */
    private void initData(GoodsDetailResp goodsDetail) {
        int size = goodsDetail.goods_sku.size();
        for (int i = 0; i < size; i++) {
            skuList.add(goodsDetail.goods_sku.get(i));
        }


    }

    private void initView(View conentView) {
        iv_img = (SimpleDraweeView) conentView.findViewById(R.id.iv_img);
        tv_price = (TextView) conentView.findViewById(R.id.tv_price);
        tv_stock = (TextView) conentView.findViewById(R.id.tv_stock);
        iv_close = (ImageView) conentView.findViewById(R.id.iv_close);
        bt_sub_order = (Button) conentView.findViewById(R.id.bt_sub_order);
        bt_dish_add_order = (Button) conentView.findViewById(R.id.bt_dish_add_order);
        et_buy_count = (EditText) conentView.findViewById(R.id.et_buy_count);
        bt_add_cart = (AddCartView) conentView.findViewById(R.id.bt_add_cart);
        rl_dynamic_sku_properties = (RelativeLayout) conentView.findViewById(R.id.rl_dynamic_sku_properties);
        fl_sku = (FlowLayout) conentView.findViewById(R.id.fl_sku);
        et_buy_count.addTextChangedListener(new MyTextWatcher());
        iv_close.setOnClickListener(this);
        bt_sub_order.setOnClickListener(this);
        bt_dish_add_order.setOnClickListener(this);
        bt_go_buy = (TextView) conentView.findViewById(R.id.bt_go_buy);
        goods_groupon_limit_num = (TextView) conentView.findViewById(R.id.goods_groupon_limit_num);
        // Buttons are drawn first, then the goods-level price, stock and image are shown until a
        // SKU is picked.
        drawSkuButton(fl_sku);
        setDeFaultData();
    }

    private void openKeyboard(Handler handler, final int second) {
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, second);
    }


    public void setGoodsDetailsFragmentFramment(GoodsDetailsFragment goodsDetailsFragmentFramment) {
        this.goodsDetailsFragment = goodsDetailsFragmentFramment;
    }

    /**
     * @Description 默认的繁杂数据
     */
    private void setDeFaultData() {
        // 促销价
        if (goodsData.is_activity == 1) {
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(goodsData.activity_price)));
        } else if (goodsData.is_group == 1 && goodsData.is_activity == 0) {
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(goodsData.groupon_price)));
        } else {
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, MoneyUtil.getFormatMoney(goodsData.price)));
        }
        // Clears any handler a previous SKU selection attached, so "buy" does nothing again until
        // a SKU is chosen.
        bt_go_buy.setOnClickListener(null);
        if (goodsData.free_buy != null) {
            bt_go_buy.setVisibility(View.VISIBLE);
            bt_add_cart.setVisibility(View.GONE);
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, goodsData.free_buy.getBasePrice()));
        } else {
            bt_go_buy.setVisibility(View.VISIBLE); //一直可见
            bt_add_cart.setVisibility(View.GONE);
            // Only the non-free_buy path initialises the add-to-cart view with the goods data; it
            // stays hidden either way.
            bt_add_cart.init(goodsData, false);
        }

        tv_stock.setText(GMStrUtil.getFormatStr(R.string.stock, goodsData.total_stock));
        // Uses the first SKU's image, so an empty goods_sku list would throw here.
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(goodsData.goods_sku.get(0).image).load(iv_img);
    }

    /**
     * Each button gets its list index as view id and a Boolean tag marking whether it is the
     * selected one; SKUs with stock of zero or less get disabled buttons.
     */
    private void drawSkuButton(FlowLayout fl_sku) {
        fl_sku.removeAllViews();
        for (int i = 0; i < skuList.size(); i++) {
            MyButton bt = new MyButton(mContext);
            bt.setTag(false);
            bt.setId(i);
            final SkuModel sku = skuList.get(i);
            bt.setText(sku.name);
            if (sku.getStock() <= 0) {
                bt.setEnabled(false);
            } else {
                bt.setEnabled(true);
            }
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyButton btn = (MyButton) v;
                    currSelectBtn = btn;
                    // Only enabled buttons are cleared, so the selected state of disabled,
                    // out-of-stock buttons is left untouched.
                    for (MyButton button : btnList) {
                        if (button.isEnabled()) {
                            button.setSelected(false);
                        }
                    }

                    // Clicking the currently selected button again cancels the selection. Example:
                    // tap button 2, giving selectedSkuId=2 and tag true, then tap 2 again to take
                    // this branch. Tapping 3 in between sets selectedSkuId=3, so a later tap on 2
                    // selects it again even though its tag is still true.
                    if ((boolean) btn.getTag() && selectedSkuId == v.getId()) {
                        btn.setSelected(false);
                        btn.setTag(false);
                        // Restores the goods-level price and stock before clearing selectedSku;
                        // listeners then get CancelSku and the cart view drops its SKU.
                        setDeFaultData();
                        selectedSku = null;
                        EventBus.getDefault().post(new SkuEvent.CancelSku());
                        bt_add_cart.cancelSelectedSku();
                    } else {
                        selectedSkuId = v.getId();
                        btn.setSelected(true);
                        btn.setTag(true);
                        setSkuData(sku);
                    }
                }
            });
            btnList.add(bt);
            fl_sku.addView(bt);
        }
    }


    /**
     * Records the SKU and posts it with the raw quantity text and list index. It then asks the
     * fragment for coupon data, and for group-buy data when the SKU has groupon_info. After that
     * it fills price, stock and image, and decides which buy button is visible.
     */
    private void setSkuData(final SkuModel sku) {
        LogUtil.d("[dev]---setskudata---1");
        selectedSku = sku;
        EventBus.getDefault().post(new SkuEvent().new SelectedSku(sku, et_buy_count.getText().toString(), selectedSkuId));
        // goodsDetailsFragment must have been set through setGoodsDetailsFragmentFramment, or this
        // call fails.
        goodsDetailsFragment.getCouponData(goodsData.shop_id, selectedSku.sku_id);
        //团购成员数据
        if (selectedSku.groupon_info != null) {
            goodsDetailsFragment.getGrouponPendingData(selectedSku);
        }
        // 促销价
        if (goodsData.is_activity == 1) {
            // Same precedence as the default view, but using the SKU's own price strings without
            // money formatting.
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, sku.activity_price));
        } else if (goodsData.is_group == 1 && goodsData.is_activity == 0) {
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, sku.groupon_price));
        } else {
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, sku.price));
        }
        //秒杀价格
        if (sku.isSpike()) {
            // A spike SKU's purchase price overrides whichever price was chosen above.
            tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, sku.purchase.getPrice()));
        }

        // 库存
        tv_stock.setText(GMStrUtil.getFormatStr(R.string.stock, sku.getStock()));
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(sku.image).load(iv_img);
        bt_add_cart.setVisibility(View.VISIBLE);
        // Shows add-to-cart by default and passes it the current quantity, which is 1 when the
        // field is empty.
        bt_add_cart.setSelectedSku(selectedSku, resetNum());
        bt_go_buy.setVisibility(View.GONE);
        LogUtil.d("[dev]---setskudata---2");
        // An active free_buy swaps add-to-cart for a direct buy button that creates a type 0 order
        // after a login check.
        if (goodsData.free_buy != null && goodsData.free_buy.activity_status == 1) {
            LogUtil.d("[dev]---setskudata---3");
            bt_add_cart.setVisibility(View.GONE);
            bt_go_buy.setVisibility(View.VISIBLE);
            tv_price.setText("¥" + goodsData.free_buy.getBasePrice());
            bt_go_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.checkLogin(mContext)) {
                        createAssembleOrder(0, goodsData, sku, resetNum());
                    }
                }
            });
        }
        // Checked last, so for an in-stock group-buy SKU the group price, the per-person limit
        // text and a type 1 order handler replace anything the free_buy branch set.
        if (sku.groupon_info != null && sku.stock > 0) {
            LogUtil.d("[dev]---setskudata---4");
            goods_groupon_limit_num.setVisibility(View.VISIBLE);
            goods_groupon_limit_num.setText("拼团每人限购" + sku.groupon_info.goods_limit_num + "件");
            bt_add_cart.setVisibility(View.GONE);
            bt_go_buy.setVisibility(View.VISIBLE);
            tv_price.setText("¥" + sku.groupon_info.groupon_price);
            bt_go_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginUtil.checkLogin(mContext)) {
                        createAssembleOrder(1, goodsData, sku, resetNum());
                    }
                }
            });
        }
    }

    /**
     * Wraps one SKU into a single-shop, single-item cart list and opens the pay center. Type 0
     * uses the SKU price; any other type uses the group price and passes the group activity id. A
     * price string that is not a number makes Float.parseFloat throw.
     */
    public void createAssembleOrder(int order_type, GoodsDetailResp goodsDetailResp, SkuModel skuModel, int mNum) {
        ArrayList<MycartResp> mList = new ArrayList<>();
        MycartResp mycartModel;
        mycartModel = new MycartResp();
        mycartModel.cp_id = goodsDetailResp.shop_id + "";
        BrandstreetResp brands = new BrandstreetResp();
        brands.name = goodsDetailResp.shop_name;

        ArrayList<CartGoodsModel> goods_info = new ArrayList<>();
        CartGoodsModel cartGoods = new CartGoodsModel();
        cartGoods.setQuantity(mNum);
        // The cart item stores the SKU's id field as the string sku_id and its sku_id field as
        // skuid.
        cartGoods.sku_id = skuModel.id + "";
        cartGoods.skuid = skuModel.sku_id;
        cartGoods.goods_id = FormatUtil.str2Int(goodsDetailResp.goods_id);
        cartGoods.goods_name = skuModel.sku_goods_name;
        cartGoods.image = skuModel.image;
        if (order_type == 0) {
            cartGoods.unit_price = Float.parseFloat(skuModel.price);
        } else {
            cartGoods.unit_price = Float.parseFloat(skuModel.groupon_info.groupon_price);
        }

        goods_info.add(cartGoods);
        mycartModel.goods_info = goods_info;
        mycartModel.brands = brands;
        mycartModel.coupon = 1;
        mycartModel.isHaveCoupon = true;
        mList.add(mycartModel);
        if (order_type == 0) {
            PayCenterActivity.launch(mContext, mList);  //单个商品
        } else {
            PayCenterActivity.launch(mContext, mList, skuModel.groupon_info.activity_id, 1, ""); //单个商品
        }
    }

    /**
     * Finds the given SKU's index by matching sku_id and marks its button as selected. If nothing
     * matches, selectedSkuId keeps its earlier value. setSkuData runs either way, and btnList must
     * already be filled by init.
     */
    public void setSelectedSkuDefault(SkuModel sku) {
        int size = skuList.size();

        for (int i = 0; i < size; i++) {
            SkuModel skuModel = skuList.get(i);
            if (sku.sku_id == skuModel.sku_id) {
                selectedSkuId = i;
                break;
            }
        }

        if (selectedSkuId >= 0) {
            btnList.get(selectedSkuId).setSelected(true);
            btnList.get(selectedSkuId).setTag(true);
        }
        setSkuData(sku);
    }


    /**
     * Must be called before init, which reads this response.
     */
    public void setGoodsData(GoodsDetailResp respone) {
        goodsData = respone;
    }

    /**
     * @param parent
     * @Description 弹出popu
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    private void setTotalMoney(int currNum) {
        String str;
        if (selectedSku != null) {
            str = String.format("%.2f", FormatUtil.str2Float(selectedSku.price) * currNum);
            EventBus.getDefault().post(new SkuEvent().new SelectedSku(selectedSku, String.valueOf(currNum), selectedSkuId));
        } else {
            str = String.format("%.2f", FormatUtil.str2Float(goodsData.price) * currNum);
        }
        tv_price.setText(GMStrUtil.getFormatStr(R.string.sale_price, str));
    }

    /**
     * A TextView styled as a selectable chip; the background selector and colour list change the
     * look for the selected and enabled states.
     */
    class MyButton extends TextView {
        public MyButton(Context context) {
            super(context);
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setBackgroundResource(R.drawable.selector_goods_page_btn);
            try {
                ColorStateList sl = getResources().getColorStateList(R.color.text_color_common_deep_to_white);
                if (sl != null) {
                    setTextColor(sl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = et_buy_count.getText().toString().trim();
            int mNum = FormatUtil.str2Int(str);
            if (mNum == 0) {
                GMToastUtil.showToast("请输入有效的数量");
            } else {
                if (selectedSku != null) {
                    if (selectedSku.getStock() < mNum) {
                        et_buy_count.setText(String.valueOf(selectedSku.getStock()));
                    }
                } else {
                    if (goodsData.total_stock < mNum) {
                        et_buy_count.setText(String.valueOf(goodsData.total_stock));
                    }
                }
            }
            // Read again because the clamp above may have replaced the text.
            str = et_buy_count.getText().toString().trim();
            mNum = FormatUtil.str2Int(str);
            setSubButton(mNum);
        }
    }

    /**
     * The minus button stays enabled at 1, since onClick itself refuses to go below 1; only values
     * under 1 disable it. Each call also pushes the current quantity to the add-to-cart view.
     */
    private void setSubButton(int mNum) {
        if (mNum >= 1) {
            bt_sub_order.setEnabled(true);
            bt_sub_order.setBackgroundResource(R.drawable.confirm_order_sub_bg);
        } else {
            bt_sub_order.setEnabled(false);
            bt_sub_order.setBackgroundResource(R.drawable.confirm_order_sub_bg_n);
        }
        // Uses the field's text through resetNum rather than mNum, so an empty field is passed on
        // as 1.
        bt_add_cart.setSelectedSku(selectedSku, resetNum());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Decrements only while above 1, so the quantity never drops below 1 through this
            // button.
            case R.id.bt_sub_order: {
                int currNum = resetNum();
                if (currNum > 1) {
                    currNum--;
                    et_buy_count.setText(String.valueOf(currNum));
                }
                setSubButton(currNum);
                break;
            }
            case R.id.bt_dish_add_order: {
                int currNum = resetNum();
                if (selectedSku != null) {
                    // Increments only while stock exceeds the current count. Example: stock 3 and
                    // count 3 shows the stock error toast instead.
                    if (selectedSku.getStock() > FormatUtil.str2Int(et_buy_count.getText().toString())) {
                        currNum++;
                        et_buy_count.setText(String.valueOf(currNum));
                    } else {
                        GMToastUtil.showToast(ResUtil.getString(R.string.stock_error));
                    }
                } else {
                    if (goodsData.total_stock > FormatUtil.str2Int(et_buy_count.getText().toString())) {
                        currNum++;
                        et_buy_count.setText(String.valueOf(currNum));
                    } else {
                        GMToastUtil.showToast(ResUtil.getString(R.string.stock_error));
                    }
                }
                setSubButton(currNum);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Treats an empty field as 1; any other text is parsed, so the result can still be 0.
     */
    private int resetNum() {
        String str = et_buy_count.getText().toString();
        if (StringUtils.isEmpty(str)) {
            return 1;
        }
        return FormatUtil.str2Int(str);

    }

    /**
     * Notifies the owner first, then re-posts the selected SKU with the final quantity so
     * subscribers see the last value when the popup closes.
     */
    @Override
    public void onDismiss() {
        if (mListener != null) {
            mListener.skuDismiss();
        }
        if (selectedSku != null) {
            EventBus.getDefault().post(new SkuEvent().new SelectedSku(selectedSku, String.valueOf(resetNum()), selectedSkuId));
        }
    }
}
