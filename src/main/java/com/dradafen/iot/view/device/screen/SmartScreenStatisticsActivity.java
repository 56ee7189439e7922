/*
 * Shows a device's recorded temperature, humidity and luminance history as three line charts, each
 * with a tab that picks the day, week or month series. initView binds the views, links each tab to
 * its chart, styles the charts, starts the history request and redraws from any cached copy. A
 * successful response is cached per device and redrawn through updateUi. setData turns one
 * period's records into entries keyed by seconds since the epoch, fits the left axis to the values
 * or to a fixed per-chart range, and styles the filled curve; onTabChanged redraws only the chart
 * whose tab changed, from the history held in mSmartScreenHistory.
 */
package com.dradafen.iot.view.device.screen;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.CacheHelper;
import com.dradafen.iot.helper.SafeUtils;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.ui.TabStatisticsView;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SmartScreenHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SmartScreenStatisticsActivity extends BaseControlActivity implements OnChartValueSelectedListener, TabStatisticsView.OnTabChangedListener {

    /**
     * The three charts are told apart by reference in getFloatData, getFloatMax and getFloatMin,
     * and by view id in initLineChart, so each must stay bound to its own layout id.
     */
    @BindView(R.id.lineChartTemperature)
    LineChart mLineChartTemperature;
    @BindView(R.id.lineChartHumidity)
    LineChart mLineChartHumidity;
    @BindView(R.id.lineChartLuminance)
    LineChart mLineChartLuminance;

    /**
     * Holds the luminance chart and its tab; initView hides it when the device manifest is a
     * HumiditySensorManifest.
     */
    @BindView(R.id.rl_luminance)
    RelativeLayout mRlLuminance;
    @BindView(R.id.tab_temperature)
    TabStatisticsView mTabTemperature;
    @BindView(R.id.tab_humidity)
    TabStatisticsView mTabHumidity;
    @BindView(R.id.tab_luminance)
    TabStatisticsView mTabLuminance;

    /**
     * Assigned from getStartType in both initVariables and initView; it picks the device for the
     * history request and forms part of the cache key.
     */
    int curDeviceId;

    /**
     * Parses each record's time string in "yyyy-MM-dd HH:mm" form into the x value of its entry.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Given to the x-axis formatter for the day tab, which shows hours and minutes.
     */
    private SimpleDateFormat simpleDateFormatShort;
    /**
     * Given to the x-axis formatter for the week and month tabs, which show month and day.
     */
    private SimpleDateFormat simpleDateFormatDate;

    /**
     * Last history received, from the cache or the network; both redraw paths skip work while it
     * is null.
     */
    SmartScreenHistory mSmartScreenHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the flag is already set when the superclass's creation
        // code runs.
        isNeedToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_statistics);
        ButterKnife.bind(this);

        setTitleBar(getString(R.string.x0069));
        initBlackStatusBar();

        showOfflineDialog = false;

        // Must run before initData and getCacheKey, which both read curDeviceId.
        curDeviceId = getStartType();

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        simpleDateFormatShort = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        simpleDateFormatDate = new SimpleDateFormat("MM-dd", Locale.ENGLISH);

        // Links each tab to its chart so onTabChanged can get the chart back through
        // view.getLineChart().
        mTabTemperature.attachToLineChart(mLineChartTemperature);
        mTabHumidity.attachToLineChart(mLineChartHumidity);
        mTabLuminance.attachToLineChart(mLineChartLuminance);

        initLineChart(mLineChartTemperature);
        initLineChart(mLineChartHumidity);
        initLineChart(mLineChartLuminance);

        initTabViews();

        // Starts the request before the cached copy is read; whichever copy reaches updateUi later
        // is the one left on screen.
        initData();

        if (mIControlModel.getDeviceManifest() != null) {
            if (mIControlModel.getDeviceManifest() instanceof HumiditySensorManifest) {
                mRlLuminance.setVisibility(View.GONE);
            }
        }

        // Draws the copy saved under this device's key by an earlier onSuccess; any exception from
        // the read is printed and ignored so the screen still opens.
        try {
            mSmartScreenHistory = CacheHelper.get(getCacheKey(), SmartScreenHistory.class);
            if (mSmartScreenHistory != null) {
                updateUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes one cache entry per device, for example device 42 gives "SmartScreenHistory42".
     */
    private String getCacheKey() {
        return SmartScreenHistory.class.getSimpleName() + curDeviceId;
    }

    private void initData() {
        // The 0 passed with the device id is forwarded unchanged to the SDK call.
        SYSdk.getAuthDeviceInstance().getSmartScreenHistory(curDeviceId, 0, new ResultCallBack<SmartScreenHistory>() {

            @Override
            public void onSuccess(SmartScreenHistory smartScreenHistory) {
                mSmartScreenHistory = smartScreenHistory;
                // Caching before updateUi lets the next visit draw this response at once through
                // initView.
                CacheHelper.put(getCacheKey(), smartScreenHistory);
                updateUi();
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    /**
     * Each chart redraws the period its own tab currently shows, so the three charts may show
     * different periods.
     */
    private void updateUi() {
        if (mSmartScreenHistory != null) {
            setData(mLineChartTemperature, mSmartScreenHistory.getData(), mTabTemperature.getIndex());
            setData(mLineChartHumidity, mSmartScreenHistory.getData(), mTabHumidity.getIndex());
            setData(mLineChartLuminance, mSmartScreenHistory.getData(), mTabLuminance.getIndex());
        }
    }

    private void initTabViews() {
        mTabTemperature.setOnTabChangedListener(this);
        mTabHumidity.setOnTabChangedListener(this);
        mTabLuminance.setOnTabChangedListener(this);
    }

    /**
     * The marker, axis settings and per-chart ranges set here stay in place; setData later
     * replaces the data and the left-axis bounds.
     */
    private void initLineChart(final LineChart chart) {
        // background color
        chart.setBackgroundColor(Color.WHITE);
        // disable description text
        chart.getDescription().setEnabled(false);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // set listeners
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);
        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        // force pinch zoom along both axis
        chart.setDrawBorders(false);
        chart.setPinchZoom(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);

        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(8, true);

        YAxis yAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Generic bounds that the per-chart branch at the end of this method replaces.
        yAxis.setAxisMaximum(200f);
        yAxis.setAxisMinimum(-50f);
        yAxis.setLabelCount(6);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setGridColor(getResources().getColor(R.color.divide_line));

        // These limit lines are configured here but not attached to any axis in this method.
        LimitLine llXAxis = new LimitLine(9f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        LimitLine ll1 = new LimitLine(150f, "Upper Limit");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setTextSize(10f);

        LimitLine ll2 = new LimitLine(-30f, "Lower Limit");
        ll2.setLineWidth(4f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(10f);

        chart.animateX(1500);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

        l.setEnabled(false);

        // Same default ranges as getFloatMax and getFloatMin: temperature from -10 to 55, humidity
        // from 0 to 100, luminance from 0 to 20000.
        if (chart.getId() == R.id.lineChartTemperature) {
            chart.getAxisLeft().setAxisMaximum(55f);
            chart.getAxisLeft().setAxisMinimum(-10f);
        } else if (chart.getId() == R.id.lineChartHumidity) {
            chart.getAxisLeft().setAxisMaximum(100f);
            chart.getAxisLeft().setAxisMinimum(0f);
        } else {
            chart.getAxisLeft().setAxisMaximum(20000f);
            chart.getAxisLeft().setAxisMinimum(0f);
        }
        // Runs after the earlier setScaleEnabled(true), so scaling ends up disabled while dragging
        // and pinch zoom stay enabled.
        chart.setScaleEnabled(false);
        chart.setNoDataText(getString(R.string.x0345));
        chart.setNoDataTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Any chart that is neither the temperature nor the humidity chart reads luminance.
     */
    private String getFloatData(SmartScreenHistory.History history, LineChart chart) {
        if (chart == mLineChartTemperature) {
            return history.getTemperature();
        } else if (chart == mLineChartHumidity) {
            return history.getHumidity();
        } else {
            return history.getLuminance();
        }
    }

    /**
     * Fallback upper bound used by setData when there is no usable data.
     */
    private float getFloatMax(LineChart chart) {
        if (chart == mLineChartTemperature) {
            return 55f;
        } else if (chart == mLineChartHumidity) {
            return 100f;
        } else {
            return 20000f;
        }
    }

    /**
     * Fallback lower bound used by setData when there is no usable data.
     */
    private float getFloatMin(LineChart chart) {
        if (chart == mLineChartTemperature) {
            return -10f;
        } else if (chart == mLineChartHumidity) {
            return 0f;
        } else {
            return 0f;
        }
    }

    /**
     * Index 0 is the day series, 1 the week series and 2 the month series; any other index adds no
     * entries and so uses the default range.
     */
    private void setData(LineChart chart, SmartScreenHistory.DataBean json, int index) {

        ArrayList<Entry> values = new ArrayList<>();
        // Starting max at 0 and min at 25 keeps the axis spanning at least 0 to 25. Temperatures
        // 18.5, 22 and 30 give 18.5 to 30, while 28 and 31 give 25 to 31, and -5 and 10 give -5 to
        // 25.
        float max = 0, min = 25;
        float maxValue = getFloatMax(chart), minValue = getFloatMin(chart);
        if (index == 0) {
            List<SmartScreenHistory.History> dataForDay = json.getDataForDay();
            // A missing list returns before anything is touched, so the chart keeps whatever data
            // it already showed.
            if (dataForDay == null) {
                return;
            }
            for (int i = 0; i < dataForDay.size(); i++) {
                // The x value is the record's time in whole seconds, not its position in the list.
                int key = getKey(dataForDay, i);
                float value = SafeUtils.parseFloat(getFloatData(dataForDay.get(i), chart));
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
                values.add(new Entry(key, value));
            }
        } else if (index == 1) {
            List<SmartScreenHistory.History> dataForWeek = json.getDataForWeek();
            if (dataForWeek == null) {
                return;
            }

            for (int i = 0; i < dataForWeek.size(); i++) {
                int key = getKey(dataForWeek, i);
                float value = SafeUtils.parseFloat(getFloatData(dataForWeek.get(i), chart));
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
                values.add(new Entry(key, value));
            }
        } else if (index == 2) {
            List<SmartScreenHistory.History> dataForMonth = json.getDataForMonth();
            if (dataForMonth == null) {
                return;
            }
            for (int i = 0; i < dataForMonth.size(); i++) {
                int key = getKey(dataForMonth, i);
                float value = SafeUtils.parseFloat(getFloatData(dataForMonth.get(i), chart));
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
                values.add(new Entry(key, value));
            }
        } else {
            List<SmartScreenHistory.History> dataForYear = new ArrayList<>();
        }
        // Replaced on every call so the labels follow the selected period.
        chart.getXAxis().setValueFormatter(new GraphXAxisValueFormatter(
                index == 0 ? simpleDateFormatShort : simpleDateFormatDate));

        // no data: fall back to the chart's default range
        if (values.isEmpty() || (max == 0 && min == 0)) {
            max = maxValue;
            min = minValue;
        }

        chart.getAxisLeft().setAxisMaximum(max);
        chart.getAxisLeft().setAxisMinimum(min);

        LogUtil.d(TAG, "setData() called with: chart = [" + chart + "], max = [" + max + "], min = [" + min + "]");

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        // The empty label goes with the disabled legend set in initLineChart.
        set1.setLabel("");

        set1.setDrawIcons(false);

        // line and point colors
        set1.setColor(getResources().getColor(R.color.colorAccent));
        set1.setCircleColor(Color.BLACK);

        // line thickness and point size
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        // draw points as solid circles
        set1.setDrawCircleHole(false);

        // customize legend entry
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);

        // text size of values
        set1.setValueTextSize(9f);

        // With HORIZONTAL_BEZIER mode set below, the curve is smoothed between points.
        set1.setCubicIntensity(1f);

        // Values, circles and circle holes are all turned off, so only the smoothed line and its
        // fill are drawn.
        set1.setDrawValues(false);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);

        set1.setHighLightColor(App.getApp().getResources().getColor(R.color.colorAccent));
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawFilled(true);
        // The fill reaches down to the axis minimum read at draw time, so it follows the bound set
        // just above in this method.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return chart.getAxisLeft().getAxisMinimum();
            }
        });
        // Gradient drawables need API 18 or later; older devices get a flat black fill.
        if (Utils.getSDKInt() >= 18) {
            // drawables only supported on api level 18 and above
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
            set1.setFillDrawable(drawable);
        } else {
            set1.setFillColor(Color.BLACK);
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the data sets

        // create a data object with the data sets
        LineData data = new LineData(dataSets);

        // Each level, from data set through LineData to the chart, is told of the change so the
        // chart recomputes its bounds before it is drawn.
        set1.notifyDataSetChanged();
        // set data
        chart.setData(data);

        chart.getData().notifyDataChanged();

        chart.notifyDataSetChanged();

        // Clears the no-data text set in initLineChart once real data is present.
        chart.setNoDataText("");
        // postInvalidate asks for a redraw from any thread, so the network callback path can use
        // it too.
        chart.postInvalidate();
    }

    /**
     * Returns seconds since the epoch as an int; if the time string fails to parse, the exception
     * is printed and the current time is used, so the entry is still plotted.
     */
    private int getKey(List<SmartScreenHistory.History> dataForDay, int i) {
        // Default used only when parsing throws below.
        int key = (int) (System.currentTimeMillis() / 1000);
        try {
            key = (int) (simpleDateFormat.parse(dataForDay.get(i).getTime()).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return key;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Sets the same field initView sets, so the device id is also in place for any use before
     * initView.
     */
    @Override
    protected void initVariables() {
        curDeviceId = getStartType();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void notifyDeviceState() {

    }

    @Override
    protected void notifyDeviceInfo() {

    }

    @Override
    protected void notifyDeviceOnline() {

    }

    @Override
    protected void notifyDeviceOffline() {

    }

    /**
     * Selecting a point only logs it; the marker set in initLineChart shows the value on the
     * chart.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.i("Entry selected", e.toString());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    /**
     * Fired by any of the three tabs; only the chart attached to that tab is redrawn, using the
     * history already held.
     */
    @Override
    public void onTabChanged(TabStatisticsView view, int index) {
        LogUtil.d(TAG, "onTabChanged() called with: view = [" + view + "], index = [" + index + "]");
        if (mSmartScreenHistory != null) {
            // Any exception while rebuilding the chart is printed and swallowed, so changing tabs
            // never closes the screen.
            try {
                setData(view.getLineChart(), mSmartScreenHistory.getData(), index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
