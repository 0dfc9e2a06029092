/*
 * Screen for building a mixed test: the user picks question categories from a server-loaded grid
 * and one or more of four difficulty levels, then starts either a generated paper or a one-click
 * default paper. onCreate binds views, registers with EventBus, wires click handlers and starts
 * two Retrofit requests, one for the count of tests already taken and one for the category list
 * that creates the adapter. Every difficulty toggle and every grid item click calls
 * searchIsButtonSelect, which enables the start button only while at least one category and one
 * difficulty are chosen. A successful paper request returns record and paper ids that open
 * EvaluationDetailsActivity, and onRestart clears all choices via init.
 */
package com.dramevo.www.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.AbilityActivity;
import com.dramevo.www.activity.AlreadyExamActivity;
import com.dramevo.www.activity.EvaluationDetailsActivity;
import com.dramevo.www.activity.TitledActivity;
import com.dramevo.www.adapter.ZongheAdapter;
import com.dramevo.www.utils.ToastUtils;

import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.AlreadyExamNum;
import zenvavik.bean.YiJianAndBeginExamBean;
import zenvavik.bean.ZongheBean;
import zenvavik.service.Services;

import retrofit.Callback;
import retrofit.Retrofit;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * 综合测试考试
 */
public class ZongheExamActivity extends TitledActivity {
    @BindView(R.id.zong_he_exam_recylerview)
    RecyclerView mZongHeExamRecylerview;
    @BindView(R.id.zonghe_exam_num)
    TextView mZongheExamNum;
    @BindView(R.id.zonghe_exam_ability_ly)
    LinearLayout mZongheExamAbilityLy;
    @BindView(R.id.zonghe_begin_yijian_ly)
    LinearLayout mZongheBeginYijianLy;
    @BindView(R.id.zong_he_nanyi_a_img)
    ImageView mZongHeNanyiAImage;
    @BindView(R.id.zonghe_begin_exam_button)
    Button mZongheBeginExamButton;
    @BindView(R.id.zong_he_nanyi_b_img)
    ImageView mZongHeNanyiBImg;
    @BindView(R.id.zong_he_nanyi_c_img)
    ImageView mZongHeNanyiCImg;
    @BindView(R.id.zong_he_nanyi_d_img)
    ImageView mZongHeNanyiDImg;
    @BindView(R.id.zonghe_exam_num_ly)
    LinearLayout mZongheExamNumLy;
    /**
     * Difficulty toggles A to D. Each click flips one and swaps its image, and the start handler
     * turns the ones that are set into codes 1 to 4.
     */
    private boolean aSelected; //A点击没
    private boolean bSelected; //B点击没
    private boolean cSelected; //C点击没
    private boolean dSelected; //D点击没
    /**
     * Null until the category list arrives with at least one item. init and searchIsButtonSelect
     * both check for null, and searchIsButtonSelect enables the start button only when the adapter
     * is non-null and has a checked item.
     */
    private ZongheAdapter zongheAdapter;
    /**
     * Kept as a field, not a local, because it is reassigned while it is built and the anonymous
     * paper callback reads it afterwards to title the evaluation screen; it is cleared at the
     * start of each start click.
     */
    String examNameTwo = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zonghe_exam);
        ButterKnife.bind(this);
        // Registration lets findAlreadyExamNum receive AlreadyExamNum events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setTitle(getResources().getString(R.string.new_observer_fragment_middle_zhcp));

        //A，B，C，D 题目难易监听
        mZongHeNanyiAImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aSelected = !aSelected;
                if (aSelected) {
                    mZongHeNanyiAImage.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_a_xxh_yes));
                } else {
                    mZongHeNanyiAImage.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_a_xxh_no));
                }
                // Checks again whether the start button may be enabled with the new difficulty
                // state.
                searchIsButtonSelect();
            }
        });
        mZongHeNanyiBImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bSelected = !bSelected;
                if (bSelected) {
                    mZongHeNanyiBImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_b_xxh_yes));
                } else {
                    mZongHeNanyiBImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_b_xxh_no));
                }
                searchIsButtonSelect();
            }
        });
        mZongHeNanyiCImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cSelected = !cSelected;
                if (cSelected) {
                    mZongHeNanyiCImg.setImageDrawable(null);
                    mZongHeNanyiCImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_c_xxh_yes));
                } else {
                    mZongHeNanyiCImg.setImageDrawable(null);
                    mZongHeNanyiCImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_c_xxh_no));
                }
                searchIsButtonSelect();
            }
        });
        mZongHeNanyiDImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dSelected = !dSelected;
                if (dSelected) {
                    mZongHeNanyiDImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_d_xxh_yes));
                } else {
                    mZongHeNanyiDImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_d_xxh_no));
                }
                searchIsButtonSelect();
            }
        });

        //查看已参与测试的列表页
        mZongheExamNumLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list of tests already taken.
                startActivity(new Intent(ZongheExamActivity.this,AlreadyExamActivity.class));
            }
        });
        //已参与测试的数量
        AutoLoginCall<Response<Integer>> alreadyExamNum = Services.courseServices.getAlreadyExamNum();
        // Fills the count label. Each level of the response is null-checked because unboxing a
        // null payload into int would throw, and a failure leaves the label unchanged.
        alreadyExamNum.enqueue(new Callback<Response<Integer>>() {
            @Override
            public void onResponse(retrofit.Response<Response<Integer>> response, Retrofit retrofit) {
                if (response!=null) {
                    if (response.body()!=null) {
                        if (response.body().getPayload()!=null) {
                            int num = response.body().getPayload();
                            mZongheExamNum.setText(num+"");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        //综合测试类型
        AutoLoginCall<Response<List<ZongheBean>>> zongheTypeList = Services.courseServices.getZongheTypeList();
        zongheTypeList.enqueue(new Callback<Response<List<ZongheBean>>>() {
            @Override
            public void onResponse(retrofit.Response<Response<List<ZongheBean>>> response, Retrofit retrofit) {
                Response<List<ZongheBean>> body = response.body();
                if (body!=null) {
                    List<ZongheBean> payload = body.getPayload();
                    if (payload!=null) {
                        // An empty or missing list leaves zongheAdapter null, so the grid stays
                        // empty and the start button cannot be enabled.
                        if (payload.size()>0) {
                            zongheAdapter = new ZongheAdapter(payload, ZongheExamActivity.this);
                            // Categories are shown three per row.
                            mZongHeExamRecylerview.setLayoutManager(new GridLayoutManager(ZongheExamActivity.this, 3));
                            mZongHeExamRecylerview.setAdapter(zongheAdapter);
                            //按钮样式改变
                            zongheAdapter.setItemClick(new ZongheAdapter.ItemClick() {
                                @Override
                                public void onItemClick() {
                                    // Any change in a category's checked state runs the enable
                                    // check again, just as the difficulty toggles do.
                                    searchIsButtonSelect();
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
        //能力页面
        mZongheExamAbilityLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ZongheExamActivity.this,AbilityActivity.class));
            }
        });

        //易间考试
        mZongheBeginYijianLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-click paper: it has a fixed title and is requested with fixed path values
                // instead of the user's category and difficulty choices.
                YiJianAndBeginExamBean yiJianAndBeginExamBean = new YiJianAndBeginExamBean();
                yiJianAndBeginExamBean.setTitle("综合测试");
                AutoLoginCall<Response<Object>> responseAutoLoginCall
                        = Services.courseServices.yijianAndBeginExamIds("https://portal.exam-host.example/rest/examPaper/addPaper/0/0/10", yiJianAndBeginExamBean);
                responseAutoLoginCall.enqueue(new Callback<Response<Object>>() {
                    @Override
                    public void onResponse(retrofit.Response<Response<Object>> response, Retrofit retrofit) {
                        Object payload;
                        if (response.body()!=null) {
                            payload = response.body().getPayload();
                            if (payload!=null) {
                                // The payload is a string of the form recordId_paperId; for
                                // example 12_34 gives record 12 and paper 34. The fixed 10 and 2
                                // are passed on unchanged.
                                String s = (String) payload;
                                String[] split = s.split("_");
                                long paperId = Long.parseLong(split[1]);
                                long recordId = Long.parseLong(split[0]);
                                EvaluationDetailsActivity.launcher(ZongheExamActivity.this,
                                        recordId, "综合试卷",
                                        10, 2,
                                        paperId);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });

            }
        });
        //开始考试
        mZongheBeginExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every value is rebuilt from the current selections on each click, so nothing
                // from an earlier attempt carries into the title or the request.
                examNameTwo="";
                String nanyi = "";    //难易
                String typeIds = "";    //类型ids
                String examName = "";
                int checkedCount=0;
                final List<ZongheBean> list = zongheAdapter.getList();
                //题目类型
                for (int i = 0; i < list.size(); i++) {
                    boolean checked = list.get(i).isChecked();
                    if (checked) {
                        long id = list.get(i).getId();
                        // Each checked category's id is appended with a trailing underscore. Names
                        // are joined with 、 after the first and 和 after the second and third; from
                        // the fourth on, the id is still added but the name is not.
                        typeIds = typeIds + id + "_";
                        checkedCount++;
                        if (checkedCount < 2) {
                            examName = examName + list.get(i).getSimpleName()+"、";
                        }
                        if (checkedCount >= 2&&checkedCount<4) {
                            examName = examName + list.get(i).getSimpleName()+"和";
                        }
                    }
                }
                // With one or two categories, the name is rebuilt with 和 after every checked name.
                // Example: ids 5 and 8 named X and Y give typeIds 5_8_ and examName X和Y和, which
                // are trimmed below to 5_8 and X和Y.
                if (checkedCount < 3) {
                    examName = "";
                    typeIds = "";
                    for (int i = 0; i < list.size(); i++) {
                        boolean checked = list.get(i).isChecked();
                        if (checked) {
                            checkedCount = 0;
                            long id = list.get(i).getId();
                            typeIds = typeIds + id + "_";
                            checkedCount++;
                            if (checkedCount < 3) {
                                examName = examName + list.get(i).getSimpleName()+"和";
                            }
                        }
                    }
                }
                //难易类型
                if (aSelected) {
                    // Difficulty codes follow the toggles: A is 1, B is 2, C is 3 and D is 4. With
                    // A and C checked the result is 1_3 after trimming.
                    nanyi = nanyi + 1 + "_";
                }
                if (bSelected) {
                    nanyi = nanyi + 2 + "_";
                }
                if (cSelected) {
                    nanyi = nanyi + 3 + "_";
                }
                if (dSelected) {
                    nanyi = nanyi + 4 + "_";
                }
                //去掉末尾的下划线
                if (!typeIds.equals("")) {
                    // The emptiness check keeps substring from being called with -1 on an empty
                    // string, which would throw.
                    typeIds = typeIds.substring(0, typeIds.length() - 1);
                }
                if (!nanyi.equals("")) {
                    nanyi = nanyi.substring(0, nanyi.length() - 1);
                }
                //试卷名称
                if (!examName.equals("")) {
                    // Up to three categories end in 的综合答题. With four or more, checkedCount is at
                    // least 4 and the title names the first three plus the count. Example: P, Q, R
                    // and S checked give P、Q和R等4种分类的综合答题.
                    if (checkedCount<=3) {
                        examNameTwo = examName.substring(0, examName.length() - 1);
                        examNameTwo=examNameTwo+"的综合答题";
                    }else{
                        examNameTwo = examName.substring(0, examName.length() - 1);
                        examNameTwo=examNameTwo+"等"+checkedCount+"种分类的综合答题";
                    }
                    // A category choice without a difficulty is refused with a toast, and no
                    // request is sent.
                    if (nanyi.equals("")) {
                        ToastUtils.showLongToast("请你选择题目难易程度");
                    }else {
                        YiJianAndBeginExamBean yiJianAndBeginExamBean = new YiJianAndBeginExamBean();
                        yiJianAndBeginExamBean.setTitle(examNameTwo);
                        // Extra guard before the request is built: title, difficulty codes and
                        // type ids must all be non-empty.
                        if (!examNameTwo.equals("") && !nanyi.equals("")&&!typeIds.equals("")) {
                            // The request path carries the joined type ids, the joined difficulty
                            // codes and a fixed 10.
                            String uri_new = "https://portal.exam-host.example/rest/examPaper/addPaper/"+ typeIds + "/" + nanyi + "/10";
                            AutoLoginCall<Response<Object>> responseAutoLoginCall = Services.courseServices.yijianAndBeginExamIds(uri_new, yiJianAndBeginExamBean);
                            responseAutoLoginCall.enqueue(new Callback<Response<Object>>() {
                                @Override
                                public void onResponse(retrofit.Response<Response<Object>> response, Retrofit retrofit) {
                                    Object payload;
                                    if (response.body() != null) {
                                        payload = response.body().getPayload();
                                        if (payload!=null) {
                                            // A null or empty payload, a missing body and a
                                            // network failure all end in the same no-questions
                                            // toast instead of opening the evaluation.
                                            if (payload!=null&&!payload.equals("")) {
                                                String s = (String) payload;
                                                String[] split = s.split("_");
                                                // Same recordId_paperId parsing as the one-click
                                                // paper. The title passed on is examNameTwo as it
                                                // stands when the response arrives.
                                                long paperId = Long.parseLong(split[1]);
                                                long recordId = Long.parseLong(split[0]);
                                                EvaluationDetailsActivity.launcher(ZongheExamActivity.this,
                                                        recordId, examNameTwo,
                                                        10, 2,
                                                        paperId);
                                            }else{
                                                ToastUtils.showLongToast("对不起,题库中暂时没有你想要的题");
                                            }
                                        }else{
                                            ToastUtils.showLongToast("对不起,题库中暂时没有你想要的题");
                                        }
                                    }else{
                                        ToastUtils.showLongToast("对不起,题库中暂时没有你想要的题");
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    ToastUtils.showLongToast("对不起,题库中暂时没有你想要的题");
                                }
                            });
                        }
                    }
                }else{
                    // When no category is checked, examName stays empty, so the user is asked to
                    // pick a type.
                    ToastUtils.showLongToast("请你选择题目类型");
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each time the activity restarts after being stopped, it starts with all selections
        // cleared and the button disabled.
        init();
    }
    /**
     * 更新数据
     *
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void findAlreadyExamNum(AlreadyExamNum name) {
        // Runs on the main thread for each posted AlreadyExamNum event. The event's content is
        // ignored and the count is fetched again, with a single combined null check before
        // unboxing.
        AutoLoginCall<Response<Integer>> alreadyExamNum = Services.courseServices.getAlreadyExamNum();
        alreadyExamNum.enqueue(new Callback<Response<Integer>>() {
            @Override
            public void onResponse(retrofit.Response<Response<Integer>> response, Retrofit retrofit) {
                if (response != null && response.body() != null && response.body().getPayload() != null) {
                    int num=response.body().getPayload();
                    mZongheExamNum.setText(num+"");
                }
            }
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    public void init() {
        // The adapter may be absent if the category list never loaded; the difficulty state is
        // reset either way.
        if (zongheAdapter != null) {
            for (int i = 0; i < zongheAdapter.getList().size(); i++) {
                ZongheBean zongheBean = zongheAdapter.getList().get(i);
                zongheBean.setChecked(false);

            }
            // Refreshes the grid so the cleared check marks show.
            zongheAdapter.notifyDataSetChanged();
        }
        aSelected = false;
        bSelected = false;
        cSelected = false;
        dSelected = false;
        mZongHeNanyiAImage.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_a_xxh_no));
        mZongHeNanyiBImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_b_xxh_no));
        mZongHeNanyiCImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_c_xxh_no));
        mZongHeNanyiDImg.setImageDrawable(getResources().getDrawable(R.drawable.nanyi_d_xxh_no));
        // Disabled directly because all four toggles are now off, which is what
        // searchIsButtonSelect would also conclude.
        mZongheBeginExamButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Enables the start button only when at least one difficulty toggle is on and at least one
     * category item is checked; a missing, null or empty adapter list counts as no category.
     * Example: with A on but no category checked, the button stays disabled.
     */
    public void searchIsButtonSelect() {
        boolean isBottonSelect=false;
        if (zongheAdapter!=null){
            if (zongheAdapter.getList()!=null){
                if (zongheAdapter.getList().size()>0){
                    for (int i=0;i<zongheAdapter.getList().size();i++){
                        if (zongheAdapter.getList().get(i).isChecked()==true){
                            isBottonSelect=true;
                            continue;
                        }else{
                            continue;
                        }
                    }
                }
            }
        }
        if (aSelected || bSelected || cSelected || dSelected) {
            if (isBottonSelect){
                mZongheBeginExamButton.setEnabled(true);
            }else{
                mZongheBeginExamButton.setEnabled(false);
            }
        } else {
            mZongheBeginExamButton.setEnabled(false);
        }
    }
}
