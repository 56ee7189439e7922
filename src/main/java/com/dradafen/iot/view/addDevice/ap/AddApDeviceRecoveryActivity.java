/*
 * Shows the factory-reset guide for compatibility (AP) mode setup, and on confirm forwards the
 * add-device parameters to ConnectDeviceAPActivity. initView puts a loading state over the
 * container. initVariables renders any cached product JSON at once and still requests fresh
 * product details. updateUi fills the guide text, the first guide image and the button label from
 * a ProductItemBean. onRetryBtnClick repeats the request.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.bean.ProductItemBean;

public class AddApDeviceRecoveryActivity extends BaseAddDeviceActivity {

    @BindView(R.id.item_1)
    ImageView mItem1;
    @BindView(R.id.bt_ok)
    Button mBtOk;
    @BindView(R.id.rl_vew_container)
    RelativeLayout mRlVewContainer;
    @BindView(R.id.tv_guide)
    TextView mTvGuide;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ap_recovery);
        ButterKnife.bind(this);
        initBlackStatusBar();
        //初始化Loadsir
        setLoadSir(mRlVewContainer);
        // Loading stays shown until initVariables finds cached product data; a null pid returns
        // early and leaves it in place.
        showLoading();
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.config_compatibility_mode));
        // Without a pid no cache key or request can be built, so only the title is set.
        if(mAddDeviceParams.getPid()==null){
            return;
        }
        String cacheKey = CacheKeys.getProductItemCacheKey(mAddDeviceParams.getPid(), LanguageUtils.getLanguage(App.getApp()));
        LogUtil.d(TAG, "getValue  key=" + cacheKey);
        // Cached JSON is read from the "question_mmkv_key" store under a key built from pid and
        // current language, so after a language change the cache misses; the empty-string default
        // means there is no entry.
        String productValue = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(productValue)) {
            ProductItemBean productItemBean = new Gson().fromJson(productValue, ProductItemBean.class);
            updateUi(productItemBean);
            showContent();
        }
        // Requested even after a cache hit, so the cached render only serves as an early view
        // until fresh details arrive.
        getProductDetails(mAddDeviceParams.getPid());
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.bt_ok)
    public void onViewClicked() {
        Intent intent = new Intent(this,ConnectDeviceAPActivity.class);
        // The params travel under the "AddDeviceParams" extra.
        intent.putExtra("AddDeviceParams",mAddDeviceParams);
        startActivity(intent);
    }

    @Override
    public void onRetryBtnClick() {
        // Issues the request again and returns the container to its loading state.
        getProductDetails(mAddDeviceParams.getPid());
        showLoading();
    }
    @Override
    protected void updateUi(ProductItemBean product) {
        // Any exception, such as one from a null product, is caught and printed, and the views
        // keep whatever they already showed.
        try {
            String factoryResetContent = product.getFactoryResetContent();
            mTvGuide.setText(trim(factoryResetContent));

            String urlStr = product.getApConfigureUrls();
            // A null url string yields no urls, so the image is hidden and nothing is loaded.
            String[] urls = urlStr == null ? new String[0] : urlStr.split(",");
            if(TextUtils.isEmpty(urlStr))mItem1.setVisibility(View.GONE);
            for (int i = 0; i < urls.length; i++) {
                // GIF detection is a case-insensitive substring test, so "a.GIF?x=1" counts as a
                // GIF.
                boolean gif = urls[i].toLowerCase().contains(".gif");
                // Only the first URL is loaded, into mItem1; later entries are ignored.
                if(i == 0) loadImage(gif,mItem1,urls[i]);
            }
            // A null or empty confirm text falls back to the generic next label.
            if (TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(product.getCompatibleConfirmContent());
            }
            setButtonGravity(mBtOk);
        }catch (Exception e){e.printStackTrace();}
    }
}
