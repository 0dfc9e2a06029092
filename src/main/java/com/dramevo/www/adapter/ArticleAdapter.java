/*
 * Shows articles as rows with a title, summary and thumbnail, and opens the article page in
 * WebActivity when a row is tapped. The adapter keeps the caller's list itself rather than a copy,
 * so changes to that list must be followed by the adapter's notify calls.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dramevo.www.R;
import com.dramevo.www.activity.WebActivity;

import java.text.SimpleDateFormat;
import java.util.List;

import zenvavik.bean.ArticleInfo;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {

    private Context mContext;
    private List<ArticleInfo> mArticleInfos;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ArticleAdapter(Context context, List<ArticleInfo> mInfoList){
        this.mContext = context;
        this.mArticleInfos = mInfoList;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArticleHolder holder = new ArticleHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_article_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        final ArticleInfo articleInfo = mArticleInfos.get(position);
        holder.mArticleTitle.setText(articleInfo.getTitle());
        holder.mArticleContext.setText(articleInfo.getSummary());
        // Glide shows the placeholder until the thumbnail loads, and loading into a recycled image
        // view replaces the request that view held before.
        Glide.with(mContext)
                .load(articleInfo.getThumbnail())
                .placeholder(R.drawable.default_image)
                .into(holder.imageView);

        // A new listener is set on every bind, so a recycled row always opens the article now at
        // this position; articleInfo is final so the listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article id fills the %s in the page address.
                WebActivity.launch(mContext, String.format("https://portal.app.example/m/articles/%s", articleInfo.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArticleInfos.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.article_title)
        TextView mArticleTitle;

        @BindView(R.id.article_context)
        TextView mArticleContext;

        @BindView(R.id.iv_img)
        ImageView imageView;

        public ArticleHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three annotated fields through
            // ArticleAdapter$ArticleHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
