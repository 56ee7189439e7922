/*
 * Shows the wallpaper choices for a home in a three-column grid. It works in two modes, chosen by
 * the "isAddHome" extra. In add-home mode, a tap returns the chosen 1-based index to the caller as
 * the result. Otherwise the tap saves the choice through the SDK, updates the cached home model,
 * and posts an EventHome when the edited home is the current one. Wallpapers are stored as 1-based
 * numbers in string form.
 */
package com.dradafen.iot.view.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradafen.iot.R;
import com.dradafen.iot.common.SpacesItemDecoration2;
import com.dradafen.iot.event.EventHome;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.home.adapter.HomeWallPagerAdapter;
import com.dradafen.iot.view.home.adapter.ImageBean;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * Description:家庭壁纸选择页面
 * </p>
 */
public class HomeWallPagerActivity extends BaseActionActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;

    private GridLayoutManager layoutManager;
    private SpacesItemDecoration2 itemDecoration;
    HomeWallPagerAdapter mAdapter;
    /**
     * Defaults to 1 when the intent omits it. It is only used as the starting index in add-home
     * mode.
     */
    private int wallPagerIndex;

    int hid;

    /**
     * true when the screen is used while creating a home, so there is no cached home to edit yet.
     */
    private boolean isAddHome;
    HomeModel curHomeModel;
    private List<ImageBean> curCardList = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_wall_pager);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0234));
        initBlackStatusBar();
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        hid = getIntent().getIntExtra("homeId", 0);
        isAddHome = getIntent().getBooleanExtra("isAddHome", false);
        wallPagerIndex = getIntent().getIntExtra("wallPagerIndex", 1);
        // In add-home mode the index comes from the intent. Otherwise the saved wallpaper string
        // of the home is used.
        int index = wallPagerIndex;
        if (!isAddHome) {
            curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
            // Edit mode needs both an id and a cached home, or the screen closes.
            if (hid == 0 || curHomeModel == null) {
                finish();
                return;
            }
            try {
                // Parses the stored string, so "3" gives 3. A non-numeric value such as "abc" is
                // caught and falls back to 1.
                index = Integer.parseInt(curHomeModel.getHomeWallpaper());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                index = 1;
            }
        }
        // The card list is built from the resolved index.
        curCardList = ImageBean.getHomeWallPagerBeans(index);
        layoutManager = new CustomGridLayoutManager(mContext, 3);
        // Three columns with a spacing value of 20, matching the three-column layout manager.
        itemDecoration = new SpacesItemDecoration2(3, 20, false);
        mAdapter = new HomeWallPagerAdapter(curCardList);
        mAdapter.setHasStableIds(true);
        mAdapter.openLoadAnimation();
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(itemDecoration);
        // The next line turns off change animations, so re-checking an item redraws it without the
        // default cross-fade.
        mRv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isAddHome) {
                Intent intent = getIntent();
                // Positions start at 0 and wallpaper numbers at 1, so the first card returns index
                // 1.
                intent.putExtra("index", position + 1);
                // Returns the launching intent with "index" added, so the caller gets its own
                // extras back as well.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showProgress(R.string.global_tip_modify_ing);
                // The wallpaper is sent as a string, using the same 1-based numbering.
                SYSdk.getHomeInstance().setHomeWallPaper(hid, String.valueOf(position + 1), new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        // The check mark moves only after the server accepts the change, so a
                        // failed request leaves the old selection shown.
                        mAdapter.setChecked(position);
                        curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
                        if (curHomeModel != null) {
                            // The cached model is updated in place, so later reads of this home
                            // see the new wallpaper without a reload.
                            curHomeModel.setHomeWallpaper(String.valueOf(position + 1));
                        }
                        // Only the current home's change is broadcast, carrying the new 1-based
                        // number.
                        if (hid == SYSdk.getCacheInstance().getCurrentHomeId()) {
                            EventBus.getDefault().post(new EventHome(EventHome.DATA_CHANGE_WALL_PAGER)
                                    .append(position + 1));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        dismissProgress();
                        AppHelper.processNetworkError(errorCode, error);
                    }
                });
            }
        });
    }


}
