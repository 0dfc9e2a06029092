/*
 * Shows finished exams as RecyclerView rows, one per AlreadyExamBean in the list. Each row shows a
 * score of correct over total questions with its leading digits enlarged, the question category,
 * up to four difficulty icons picked from a difficulty string, and the end date. Tapping a row
 * opens EvaluationDetailsActivity through launcherAlready, using fields of a bean read from this
 * adapter's list at click time. The list is stored by reference, so outside changes to it need a
 * notify call before they show.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.EvaluationDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zenvavik.bean.AlreadyExamBean;

public class AlreadyExamAdapter extends RecyclerView.Adapter<AlreadyExamAdapter.AlreadyExamViewHolder> {

    /**
     * Stored by reference and read both when binding and by the holders' click listener.
     */
    private List<AlreadyExamBean> list;
    private Context context;

    public AlreadyExamAdapter(List<AlreadyExamBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public AlreadyExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent for layout params but attachToRoot false, because RecyclerView adds
        // the row view itself.
        AlreadyExamViewHolder holder = new AlreadyExamViewHolder(LayoutInflater.from(context).inflate(R.layout.item_already_exam_layou, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(AlreadyExamViewHolder holder, int position) {
        AlreadyExamBean alreadyExamBean = list.get(position);
        // A null bean leaves the recycled row showing whatever it last displayed.
        if (alreadyExamBean != null) {
            int number = alreadyExamBean.getNumber();
            int mistakes = alreadyExamBean.getMistakes();
            // Builds "correct/total". For example, number 10 and mistakes 3 give "7/10".
            SpannableString spannableString = new SpannableString((number - mistakes) + "/" + number);
            // The one-argument AbsoluteSizeSpan takes the size in pixels, so this is 90 px on
            // every screen density.
            AbsoluteSizeSpan spans = new AbsoluteSizeSpan(90);
            // Only a correct count of exactly 10 enlarges two characters, as in "10/10". Any other
            // count enlarges just the first character, such as the "7" of "7/10".
            if (number - mistakes == 10) {
                spannableString.setSpan(spans, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(spans, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.num.setText(spannableString);
            String questionCategory = alreadyExamBean.getQuestionCategory();
            holder.title.setText(questionCategory);
            String difficultyLevel = alreadyExamBean.getDifficultyLevel();
            if (difficultyLevel != null) {
                // indexOf returns -1 when there is no underscore, so a plain "2" also takes this
                // branch and splits to {"2"}. Only strings that begin with "_" reach the else
                // branch.
                if (difficultyLevel.indexOf("_") != 0) {
                    String[] split = difficultyLevel.split("_");
                    // All four icons are hidden first because the holder may be recycled from a
                    // row that showed others. Each listed level then reveals its icon: "1_3" shows
                    // A and C, and pieces other than 1 to 4 are ignored.
                    holder.imageViewA.setVisibility(View.GONE);
                    holder.imageViewB.setVisibility(View.GONE);
                    holder.imageViewC.setVisibility(View.GONE);
                    holder.imageViewD.setVisibility(View.GONE);
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        switch (s) {
                            case "1":
                                holder.imageViewA.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                holder.imageViewB.setVisibility(View.VISIBLE);
                                break;
                            case "3":
                                holder.imageViewC.setVisibility(View.VISIBLE);
                                break;
                            case "4":
                                holder.imageViewD.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    switch (difficultyLevel) {
                        case "1":
                            holder.imageViewA.setVisibility(View.VISIBLE);
                            holder.imageViewB.setVisibility(View.GONE);
                            holder.imageViewC.setVisibility(View.GONE);
                            holder.imageViewD.setVisibility(View.GONE);
                            break;
                        case "2":
                            holder.imageViewA.setVisibility(View.GONE);
                            holder.imageViewB.setVisibility(View.VISIBLE);
                            holder.imageViewC.setVisibility(View.GONE);
                            holder.imageViewD.setVisibility(View.GONE);
                            break;
                        case "3":
                            holder.imageViewA.setVisibility(View.GONE);
                            holder.imageViewB.setVisibility(View.GONE);
                            holder.imageViewC.setVisibility(View.VISIBLE);
                            holder.imageViewD.setVisibility(View.GONE);
                            break;
                        case "4":
                            holder.imageViewA.setVisibility(View.GONE);
                            holder.imageViewB.setVisibility(View.GONE);
                            holder.imageViewC.setVisibility(View.GONE);
                            holder.imageViewD.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                // With no difficulty string, all four icons are shown.
                holder.imageViewA.setVisibility(View.VISIBLE);
                holder.imageViewB.setVisibility(View.VISIBLE);
                holder.imageViewC.setVisibility(View.VISIBLE);
                holder.imageViewD.setVisibility(View.VISIBLE);
            }
            // The end time is epoch milliseconds held as text. Long.parseLong throws
            // NumberFormatException if it is null or not numeric, which aborts the bind. The date
            // is formatted in the device's default time zone; for example, 86400000 gives
            // 1970-01-02 under UTC.
            long time = Long.parseLong(alreadyExamBean.getEndTime());
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String format = simpleDateFormat.format(date);
            holder.time.setText(format);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size, with no extra rows.
        return list.size();
    }


    /**
     * A non-static inner class, so its click listener can reach the adapter's list and context.
     */
    public class AlreadyExamViewHolder extends RecyclerView.ViewHolder {
        private TextView num;
        private TextView title;
        private ImageView imageViewA;
        private ImageView imageViewB;
        private ImageView imageViewC;
        private ImageView imageViewD;
        private TextView time;


        public AlreadyExamViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.item_already_exam_left_num);
            title = (TextView) itemView.findViewById(R.id.item_already_exam_left_title);
            imageViewA = (ImageView) itemView.findViewById(R.id.item_already_exam_bottom_a_image);
            imageViewB = (ImageView) itemView.findViewById(R.id.item_already_exam_bottom_b_image);
            imageViewC = (ImageView) itemView.findViewById(R.id.item_already_exam_bottom_c_image);
            imageViewD = (ImageView) itemView.findViewById(R.id.item_already_exam_bottom_d_image);
            time = (TextView) itemView.findViewById(R.id.item_already_exam_right_time);
            // The listener is set once per holder. It looks up the item at click time through
            // getPosition(), so it follows whichever row the holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the id, paper id, category and question count of list element
                    // getPosition() - 1, plus the constant 3.
                    EvaluationDetailsActivity.launcherAlready(context, list.get(getPosition() - 1).getId(), list.get(getPosition() - 1).getPaperId(), list.get(getPosition() - 1).getQuestionCategory(), 3, list.get(getPosition() - 1).getNumber());
                }
            });
        }
    }


}
