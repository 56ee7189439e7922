/*
 * Creates a new home from a name, an optional location text, a wallpaper index and a grid of room
 * presets, then submits them through the SDK's home instance. The location row's hint is the
 * shared state: it is filled by location results arriving over EventBus or by manual edits in a
 * dialog, and `save` later reads it back as the address. The wallpaper index comes back from
 * `HomeWallPagerActivity` through `onActivityResult`. After a successful add, a dialog either
 * opens the new home's details or posts event 10006, and both choices close this screen.
 */
package com.dradafen.iot.view.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RoomNameBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.location.LocationManager;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.RoomSelectAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeAddActivity extends BaseActionActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.si_home_wall_pager)
    SettingItem mSiHomeWallPager;
    @BindView(R.id.si_home_location)
    SettingItem mSiHomeLocation;
    @BindView(R.id.et_home_name)
    EditText mEtHomeName;
    @BindView(R.id.item_checkLocation)
    ImageView mItemCheckLocation;

    RoomSelectAdapter mRoomSelectAdapter;

    /**
     * Starts at 1, is sent to the wallpaper picker as the current choice, and is passed to
     * `addHome` as a string; only an `OK` result from the picker changes it.
     */
    private int wallPagerIndex = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_add);
        ButterKnife.bind(this);

        // The menu button labelled save is `tb_menu`, which `onViewClicked` routes to `save`.
        setTitleAndMenu(getString(R.string.home_page_add_home), getString(R.string.common_btn_save));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        mSiHomeWallPager.setItemNextMargin(15);
        mSiHomeLocation.setItemNextIcon(R.mipmap.ic_check_location);
        mSiHomeLocation.setItemNextVisible(false);
        // Rows come from `RoomNameBean.getItemBeans()`; their selected flags are the only record
        // of which rooms the user picked.
        mRoomSelectAdapter = new RoomSelectAdapter(R.layout.item_home_room, RoomNameBean.getItemBeans());
        // Lays the room presets out three per row.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(mRoomSelectAdapter);

        mEtHomeName.setFilters(new InputFilter[]{new CustomInputFilter()});

        // Requests a location as soon as the screen is set up; the answer arrives later in
        // `onEventMainThread`, not as a return value.
        startGetLocation();

        // The wallpaper row is hidden in this case, so `wallPagerIndex` keeps its default of 1
        // unless set elsewhere.
        if (AppHelper.isLsOrDongdongMupai()){
            mSiHomeWallPager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mRoomSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    RoomNameBean roomNameBean = (RoomNameBean) adapter.getItem(position);
                    if (roomNameBean != null) {
                        // Flips the flag in place and redraws only that cell; `getSelectedRoom`
                        // reads these flags at save time.
                        roomNameBean.setSelected(!roomNameBean.isSelected());
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        // Only events whose `what` is 22008 are handled here; any other event is ignored.
        if (event.what == 22008) {
            boolean isLocationSuc = event.is;
            if (isLocationSuc) {
                // On success the payload is cast to a `String` and shown as the location hint,
                // which is what `save` sends as the address.
                String address = (String) event.object;
                try {
                    mSiHomeLocation.setItemHint(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The failure text is placed in the hint, and `save` later recognises this exact
                // string and replaces it with an empty address.
                mSiHomeLocation.setItemHint(getString(R.string.location_failure));
            }
        }
    }

    @OnClick({R.id.item_checkLocation, R.id.tb_back, R.id.tb_menu, R.id.si_home_wall_pager, R.id.si_home_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_checkLocation:
                // Lets the user retry location, with the result again delivered through
                // `onEventMainThread`.
                startGetLocation();
                break;
            case R.id.si_home_location:
                showLocationDialog();
                break;

            case R.id.si_home_wall_pager:
                startWallPager();
                break;

            case R.id.tb_back:
                finish();
                break;

            case R.id.tb_menu:
                save();
                break;
        }
    }

    private void startWallPager() {
        Intent intent = new Intent(HomeAddActivity.this, HomeWallPagerActivity.class);
        intent.putExtra("isAddHome", true);
        intent.putExtra("wallPagerIndex", wallPagerIndex);
        // The result is handled in `onActivityResult`, which reads the `index` extra.
        startActivityForResult(intent, 1000);
    }

    private List<RoomModel> getSelectedRoom() {
        ArrayList<RoomModel> addBeans = new ArrayList<>();
        List<RoomNameBean> roomNameBeans = mRoomSelectAdapter.getData();
        for (RoomNameBean bean : roomNameBeans) {
            if (bean.isSelected()) {
                addBeans.add(bean.toRoomModel());
            }
        }
        return addBeans;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // If the `index` extra is missing, this falls back to 1, not to the previous choice.
            wallPagerIndex = data.getIntExtra("index", 1);
        }
    }

    private void save() {
        String homeName = mEtHomeName.getText().toString();
        // Rejects names that are empty or only whitespace, so "   " shows the enter-name prompt.
        if (TextUtils.isEmpty(homeName) || TextUtils.isEmpty(homeName.trim())) {
            ToastUtils.show(R.string.add_family_page_input_name);
            return;
        }

        // Length is counted on the untrimmed text, so "  abc" counts as 5 characters; a
        // 31-character name shows the range tip.
        if (TextUtils.isEmpty(homeName) || homeName.length() > 30) {
            ToastUtils.show(R.string.global_tip_text_range);
            return;
        }
        String address = mSiHomeLocation.getItemHint();
        // A hint of "(null)" in any letter case, or the location-failure message, is sent as an
        // empty address rather than as literal text.
        if ("(null)".equalsIgnoreCase(address) || getString(R.string.location_failure).equals(address)){
            address = "";
        }

        // The progress indicator is dismissed in both `onSuccess` and `onError`.
        showProgress(R.string.share_device_page_adding);
        // Sends the name, the address, the timezone ID from `LanguageUtils`, the wallpaper index
        // as text, and a `RoomModel` for each selected room preset.
        SYSdk.getHomeInstance().addHome(homeName, address,
                LanguageUtils.getTimezoneID(),
                String.valueOf(wallPagerIndex),
                getSelectedRoom(), new ResultCallBack<Integer>() {
                    @Override
                    public void onSuccess(Integer homeId) {
                        dismissProgress();
                        // The title fills the format string with the home name using English
                        // locale rules; the first action listed opens the details screen and the
                        // second returns with event 10006.
                        new AlertMsgDialog(HomeAddActivity.this,
                                AppHelper.format(Locale.ENGLISH, getString(R.string.add_family_page_success_title),homeName),
                                R.string.add_family_page_success_title1,
                                R.string.add_family_page_success_title2,
                                R.string.add_family_page_success_title3,
                                v -> {
                                    // Passes the id returned by the SDK so the details screen
                                    // opens the home just created.
                                    Intent intent = new Intent(HomeAddActivity.this, HomeDetailsActivity.class);
                                    intent.putExtra("homeId", homeId.intValue());
                                    startActivity(intent);
                                    finish();
                                },
                                v -> {
                                    // Posts event 10006 on the default bus before closing.
                                    EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10006));
                                    finish();
                                }
                        ).show();
                    }

                    @Override
                    public void onError(String code, String error) {
                        dismissProgress();
                        // Error handling for the failed add is left to
                        // `AppHelper.processNetworkError`, and the screen stays open so the user
                        // can try again.
                        AppHelper.processNetworkError(code, error);
                    }
                });

    }


    /**
     * 开始定位
     */
    private void startGetLocation() {
        LocationManager.getInstance().startLocation();
    }

    /**
     * 显示编辑提示框
     */
    private void showLocationDialog() {
        // The dialog is pre-filled with the current location hint, which may be the failure
        // message or a fetched address.
        AlertEditDialog alertEditDialog = new AlertEditDialog(mContext,
                getString(R.string.activity_home_change_location), mSiHomeLocation.getItemHint());
        alertEditDialog.setClickOkCancel(false);
        EditText et = new EditText(mContext);
        alertEditDialog.setEditListener(text -> {
            // Text that is empty or longer than 30 characters only shows a tip and keeps the
            // dialog open, because `dismiss` is skipped.
            if (TextUtils.isEmpty(text) || text.length() > 30) {
                ToastUtils.show(R.string.global_tip_text_range);
                return;
            }
            alertEditDialog.dismiss();
            // A manual edit replaces the hint, so it is what `save` sends unless a later location
            // event overwrites it.
            mSiHomeLocation.setItemHint(text);
        });
        alertEditDialog.setView(et);
        alertEditDialog.show();
    }
}
