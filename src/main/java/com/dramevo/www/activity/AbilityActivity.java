/*
 * Fetches the user's ability statistics from the course service and shows them as a radar chart
 * and a highlighted summary sentence. On a successful response, each item of the payload list
 * becomes one chart entry at its list index and, if it has a name, one axis label. The item itself
 * is stored as the entry's data. The summary first describes item 0; when the user taps a point,
 * the marker view's Click callback rebuilds the same sentence for the item it reports. Both paths
 * write the shared abilityText field and replace the top TextView's text.
 */
package com.dramevo.www.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.widget.MyMarkerView;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;

import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.AblityBean;
import zenvavik.bean.AblityChildBean;
import zenvavik.service.Services;

import retrofit.Retrofit;

import dorrenex.http.retrofit.AutoLoginCall;

public class AbilityActivity extends TitledActivity {
    @BindView(R.id.activity_ability_top)
    TextView mActivityAbilityTop;
    private RadarChart radarChart;
    /**
     * Last summary sentence built; the initial fill and every marker tap overwrite it.
     */
    private String abilityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability);
        ButterKnife.bind(this);
        setTitle("能力分析");
        radarChart = (RadarChart) findViewById(R.id.radar);
        // A blank no-data text keeps the chart empty, with no placeholder message, before the
        // response arrives and also if the request fails or returns no items.
        radarChart.setNoDataText("");

        radarChart.invalidate();

        // The call is asynchronous and all chart and text setup happens inside onResponse, so the
        // screen starts with an empty chart and unchanged top text.
        AutoLoginCall<Response<AblityBean>> myAbility = Services.courseServices.findMyAbility();
        myAbility.enqueue(new retrofit.Callback<Response<AblityBean>>() {
            @Override
            public void onResponse(retrofit.Response<Response<AblityBean>> response, Retrofit retrofit) {
                Response<AblityBean> body = response.body();
                // A null body, a null payload or an empty list each leave the chart and the text
                // untouched.
                if (body != null) {
                    ArrayList<String> strings = new ArrayList<>();
                    ArrayList<Entry> entries = new ArrayList<>();
                    AblityBean payload = body.getPayload();
                    if (payload != null) {
                        radarChart.setDescription("");
                        List<AblityChildBean> list = payload.getList();
                        if (list != null && list.size() > 0) {
                            // Each entry uses the list index i as its x position. Labels are
                            // appended only for non-null names, while every item gets an entry.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getName() != null) {
                                    strings.add(list.get(i).getName());
                                }
                                // Positive sums are rounded up to a whole number, for example 72.3
                                // becomes 73.0. Zero, negative and NaN sums fail the test and plot
                                // at 0.
                                if (list.get(i).getSum() > 0) {
                                    double ceil = Math.ceil(list.get(i).getSum());
                                    Entry entry = new Entry((float) ceil, i);
                                    // Keeps the whole item on the entry, so code that holds the
                                    // entry, such as a marker view, can read its fields.
                                    entry.setData(list.get(i));
                                    entries.add(entry);
                                } else {
                                    Entry entry = new Entry(0, i);
                                    entry.setData(list.get(i));
                                    entries.add(entry);
                                }
                            }
                            //构造你想要显示的MarkerView对象，这里替换成我的布局文件
                            MarkerView mv = new MyMarkerView(AbilityActivity.this, R.layout.my_markerview_layout);
                            //点击后会出现一个标志点，就是那个布局，范围，颜色等。
                            radarChart.setHighlightPerTapEnabled(true);
                            // Tapping a point highlights it and shows the marker layout. The
                            // marker is kept in mv so its Click callback can be set below, once
                            // the chart is filled.
                            radarChart.setMarkerView(mv);

                            // A single filled data set with its value text hidden. Highlight color
                            // 0 is a fully transparent ARGB value, so a tap shows the marker
                            // without visible highlight lines.
                            RadarDataSet set1 = new RadarDataSet(entries, "");
                            //标志点的颜色

                            set1.setHighLightColor(0);
                            set1.setFillColor(Color.parseColor("#A9FF85"));
                            set1.setDrawFilled(true);
                            set1.setDrawValues(false);

                            // Clears any earlier highlight, so no marker is shown until the user
                            // taps.
                            radarChart.highlightValues(null);


                            // The outer spokes and the inner web rings are both drawn white.
                            radarChart.setWebColor(Color.WHITE);
                            //设置网格的颜色
                            radarChart.setWebColorInner(Color.WHITE);

                            XAxis xAxis = radarChart.getXAxis();
                            xAxis.setTextSize(13);
                            xAxis.setAxisLineColor(Color.WHITE);
                            xAxis.setTextColor(Color.WHITE);

                            // Values are plotted against a fixed scale of 0 to 100 rather than one
                            // derived from the data. The scale labels are hidden, so the label
                            // count and text size do not show as text.
                            YAxis yAxis = radarChart.getYAxis();
                            //设置刻度的最小值
                            yAxis.setAxisMinValue(0);
                            yAxis.setAxisMaxValue(100);
                            // 大约要显示的标签计数 y轴多余的标签
                            yAxis.setLabelCount(5, false);
                            yAxis.setTextSize(20);
                            //y轴的标签是否绘制
                            yAxis.setDrawLabels(false);
                            //y轴的边线
                            yAxis.setAxisLineColor(Color.WHITE);

                            // The label list supplies the axis names, matched to entries by x
                            // index.
                            RadarData radarData = new RadarData(strings, set1);
                            radarData.setValueTextSize(8);
                            if (radarData != null) {
                                radarChart.setData(radarData);
                            }


                            // The opening summary always describes the first item; the list is
                            // known to be non-empty here.
                            String catagoryName = body.getPayload().getList().get(0).getCatagoryName();
                            int backAmount = body.getPayload().getList().get(0).getBackAmount();
                            int backCorrectNum = body.getPayload().getList().get(0).getBackCorrectNum();
                            int average = body.getPayload().getList().get(0).getAverage();
                            // The fixed text around the numbers sets the span offsets below. The
                            // prefix before catagoryName is 2 characters, the text between it and
                            // backAmount is 10, between backAmount and backCorrectNum it is 7, and
                            // between backCorrectNum and average it is 9. Any edit to the wording
                            // must change these counts.
                            abilityText = "你在" + catagoryName + "中正确率较高，共做过" + backAmount + "道试题，答对了" + backCorrectNum + "道试题，正确率高达" + average + "%";
                            SpannableString spanTopString = new SpannableString(abilityText);
                            ForegroundColorSpan spanColorTopOne = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                            AbsoluteSizeSpan spanSizeTopOne = new AbsoluteSizeSpan(100);
                            // Worked example: a catagoryName of 2 characters with backAmount 120,
                            // backCorrectNum 96 and average 80 gives spans [14,17) for 120,
                            // [24,26) for 96 and [35,37) for 80. Each number gets the main_blue
                            // color and a 100-pixel absolute size; the % sign is left unstyled.
                            spanTopString.setSpan(spanColorTopOne, catagoryName.length() + 2 + 10, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanTopString.setSpan(spanSizeTopOne, catagoryName.length() + 2 + 10, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan spanColorTopTwo = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                            AbsoluteSizeSpan spanSizeTopTwo = new AbsoluteSizeSpan(100);
                            spanTopString.setSpan(spanSizeTopTwo, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanTopString.setSpan(spanColorTopTwo, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan spanColorTopThree = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                            AbsoluteSizeSpan spanSizeTopThree = new AbsoluteSizeSpan(100);
                            spanTopString.setSpan(spanColorTopThree, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9 + String.valueOf(average).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanTopString.setSpan(spanSizeTopThree, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9 + String.valueOf(average).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            mActivityAbilityTop.setText(spanTopString);
                            ((MyMarkerView) mv).setClick(new MyMarkerView.Click() {
                                // Runs when the marker view reports an item. It rebuilds the
                                // sentence and spans exactly as above for that item, and a null
                                // item keeps the current text.
                                @Override
                                public void string(AblityChildBean s) {
                                    if (s != null) {
                                        String catagoryName = s.getCatagoryName();
                                        int backAmount = s.getBackAmount();
                                        int backCorrectNum = s.getBackCorrectNum();
                                        int average = s.getAverage();
                                        // Uses the same offsets as the opening summary, so a
                                        // wording change to one sentence needs the same change
                                        // here.
                                        abilityText = "你在" + catagoryName + "中正确率较高，共做过" + backAmount + "道试题，答对了" + backCorrectNum + "道试题，正确率高达" + average + "%";
                                        SpannableString spanTopString = new SpannableString(abilityText);
                                        ForegroundColorSpan spanColorTopOne = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                                        AbsoluteSizeSpan spanSizeTopOne = new AbsoluteSizeSpan(100);
                                        spanTopString.setSpan(spanColorTopOne, catagoryName.length() + 2 + 10, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spanTopString.setSpan(spanSizeTopOne, catagoryName.length() + 2 + 10, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ForegroundColorSpan spanColorTopTwo = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                                        AbsoluteSizeSpan spanSizeTopTwo = new AbsoluteSizeSpan(100);
                                        spanTopString.setSpan(spanSizeTopTwo, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spanTopString.setSpan(spanColorTopTwo, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ForegroundColorSpan spanColorTopThree = new ForegroundColorSpan(getResources().getColor(R.color.main_blue));
                                        AbsoluteSizeSpan spanSizeTopThree = new AbsoluteSizeSpan(100);
                                        spanTopString.setSpan(spanColorTopThree, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9 + String.valueOf(average).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spanTopString.setSpan(spanSizeTopThree, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9, catagoryName.length() + 2 + 10 + String.valueOf(backAmount).length() + 7 + String.valueOf(backCorrectNum).length() + 9 + String.valueOf(average).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        mActivityAbilityTop.setText(spanTopString);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // A failed request leaves the screen as it is, with an empty chart and no message.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
