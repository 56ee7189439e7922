/*
 * Lists time zones read from a string-array resource, filters them while the user types, and posts
 * the picked entry on the EventBus before closing. initView inflates and binds the views.
 * initVariables builds the full list and gives the adapter a second list holding the same entries.
 * initListener attaches search and click handling to that adapter, so it needs initVariables to
 * have run first. The screen also closes itself when admin rights are lost.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimezoneSelectedActivity extends BaseActionActivity {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_search)
    EditText mTvSearch;

    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Full unfiltered list; every search filters this list, never the one on screen.
     */
    List<TimeZoneBean> mTimeZoneBeans = new ArrayList<>();

    /**
     * Starts as a copy of the full list and is the adapter's first data set.
     */
    List<TimeZoneBean> mTimeZoneBeansSearched = new ArrayList<>();

    TimezoneAdapter mTimezoneAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_tz_select);
        ButterKnife.bind(this);
        initBlackStatusBar();
        registerEventBus();//注册eventbus
    }

    @Override
    protected void initVariables() {
        initTimeZoneModels();
        mTimezoneAdapter = new TimezoneAdapter(R.layout.item_timezone, mTimeZoneBeansSearched);
        mRv.setAdapter(mTimezoneAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        mTvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text puts the full list back; any other text replaces the adapter data
                // with a newly built filtered list.
                if (s.length() == 0) {
                    mTimezoneAdapter.setNewData(mTimeZoneBeans);
                } else {
                    mTimezoneAdapter.setNewData(filterModels(s.toString()));
                }
            }
        });

        mTimezoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position refers to the adapter's current data, so in a filtered view it
                // picks the filtered entry.
                TimeZoneBean timeZoneBean = (TimeZoneBean) adapter.getItem(position);
                // Posts the entry under event code 22028, then closes the screen.
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22028).append(timeZoneBean));
                finish();
            }
        });

    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    private void initTimeZoneModels() {
        try {
            // Each array item must hold four underscore-separated fields: index, GMT offset text,
            // first letter and city name.
            String[] zones = getResources().getStringArray(R.array.time_zone);
            for (int i = 0; i < zones.length; i++) {
                TimeZoneBean  mode = new TimeZoneBean();
                String[] s = zones[i].split("_");
                mode.setIndex(Integer.parseInt(s[0].trim()));
                mode.setGMTTimeZone(s[1].trim());
                mode.setFirstLetter(s[2].trim());
                mode.setCityName(s[3].trim());
                // The derived offsets are parsed from the GMT text, so setGMTTimeZone must come
                // before these three calls.
                mode.setTimeZoneMinute(mode.getTimeZoneToMinute());
                mode.setTimeHour(mode.getTimeZoneH());
                mode.setTimeMinute(mode.getTimeZoneM());
                mTimeZoneBeans.add(mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the screen shows every entry read before the bad item.
        mTimeZoneBeansSearched.addAll(mTimeZoneBeans);
    }

    /**
     * Matches the keyword as a case-insensitive substring of the city name or the offset text,
     * keeping resource order; "gmt+08" matches "GMT+08:00" but "+8" does not, and no match gives
     * an empty list.
     */
    public List<TimeZoneBean> filterModels(String keyword) {
        List<TimeZoneBean> matches = new ArrayList<>();

        for (int i = 0; i < mTimeZoneBeans.size(); i++) {
            if (mTimeZoneBeans.get(i).getCityName().toLowerCase().contains(keyword.toLowerCase()) || mTimeZoneBeans.get(i).getGMTTimeZone().toLowerCase().contains(keyword.toLowerCase())) {
                matches.add(mTimeZoneBeans.get(i));
            }
        }
        return matches;
    }

    @Override
    public void onAuthChanged(boolean admin) {
        super.onAuthChanged(admin);
        // Only a loss of admin rights closes the screen; gaining them leaves it open.
        if (!admin) {
            finish();
        }
    }

}
