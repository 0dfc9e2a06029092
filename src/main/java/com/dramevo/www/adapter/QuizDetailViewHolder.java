/*
 * Binds one question to a detail header row in a RecyclerView and wires its buttons to network
 * actions. setData stores the question in mQuestion and runs a fixed series of update methods,
 * each of which sets text and visibility for one part of the row. The enable methods install click
 * handlers separately from setData, and those handlers read mQuestion when the click happens
 * rather than when they are installed. Server results from collect, vote and plant identification
 * update the views in place and are posted on the default EventBus so other screens can refresh
 * the same question.
 */
package com.dramevo.www.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ShowPhotosAnimActivity;
import com.dramevo.www.activity.WebActivity;
import com.dramevo.www.events.PlantIdentificationEvent;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.spannable.LinkTouchMovementMethod;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.NumFormatUtils;
import com.dramevo.www.utils.SpannableContentUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.utils.controller.PlantIdentificationController;
import com.dramevo.www.utils.controller.QuestionConditionController;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.LinkTouchTextView;
import com.dramevo.www.widget.PhotosWidget;
import com.dramevo.www.widget.RoundRectBgTextView;
import com.dramevo.www.widget.deform.ImageViewInfo;
import com.dramevo.www.widget.deform.PhotoUtil;
import com.dramevo.www.widget.deform.PictureBean;
import com.dramevo.www.widget.deform.PictureBeanUtil;
import com.dramevo.www.widget.dialog.MenuListDialog;
import com.dramevo.www.widget.label.BaseLabelView;
import com.dramevo.www.widget.label.PlantIdentificationView;
import com.dramevo.www.widget.label.QuestionConditionDisplayView;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;
import zenvavik.bean.nest.Vote;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class QuizDetailViewHolder extends HFRecyclerView.HFViewHolder {
	/**
	 * Question currently shown; null until the first setData with a non-null argument, and
	 * replaced on each later bind.
	 */
	private Question mQuestion;

	/** view **/
	private CircleImageView mQuestionHostPhotoCiv;
	private TextView mQuestionHostNameTv;
	private TextView mQuestionDateTv;
	private LinkTouchTextView mQuestionContentTv;
	private TextView mQuestionShopLinkTv;
	private LinearLayout mQuestionLocation;
	private TextView mQuestionLocationTv;
	private TextView mQuestionAnswerNumberTv;
	private TextView mQuestionLaudNumberTv;
	private LinearLayout mQuestionOwnTopLl;
	private RoundRectBgTextView mQuestionHostUserTypeTv;
	private RoundRectBgTextView mQuestionHostUserHonorTv;
	private PhotosWidget mQuestionPhotosWidget;
	private LinearLayout mQuestionLaudLl;
	private RelativeLayout mQuestionCollectLl;
    private LinearLayout mQuestionTopLl;
    private QuestionConditionDisplayView mQuestionConditionDisplayView;
    private PlantIdentificationView mIdentificationView ;

	/**
	 * Looks up every child view once; each cast requires the layout to use exactly these widget
	 * types for the given ids.
	 */
	public QuizDetailViewHolder(View itemView) {
		super(itemView);

        mQuestionHostPhotoCiv = (CircleImageView) itemView.findViewById(R.id.question_detail_host_photo_civ);
		mQuestionHostNameTv = (TextView) itemView.findViewById(R.id.question_detail_host_name_tv);
		mQuestionDateTv = (TextView) itemView.findViewById(R.id.question_detail_date_tv);
		mQuestionContentTv = (LinkTouchTextView) itemView.findViewById(R.id.question_detail_content_tv);
		mQuestionShopLinkTv = (TextView) itemView.findViewById(R.id.question_detail_shop_link_tv);
		mQuestionLocation = (LinearLayout) itemView.findViewById(R.id.question_detail_location);
		mQuestionLocationTv = (TextView) itemView.findViewById(R.id.question_detail_location_tv);
		mQuestionAnswerNumberTv = (TextView) itemView.findViewById(R.id.question_detail_answer_number_tv);
		mQuestionLaudNumberTv = (TextView) itemView.findViewById(R.id.question_detail_belaud_number_tv);
		mQuestionOwnTopLl = (LinearLayout) itemView.findViewById(R.id.question_detail_own_top_ll);
		mQuestionHostUserTypeTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_host_user_type_tv);
		mQuestionHostUserHonorTv = (RoundRectBgTextView) itemView.findViewById(R.id.question_detail_host_user_honor_tv);
		mQuestionPhotosWidget = (PhotosWidget) itemView.findViewById(R.id.question_detail_photosWidget);
		mQuestionLaudLl = (LinearLayout) itemView.findViewById(R.id.question_detail_belaud_ll);
		mQuestionCollectLl = (RelativeLayout) itemView.findViewById(R.id.question_detail_collect_Rl);
        mQuestionTopLl  = (LinearLayout) itemView.findViewById(R.id.question_detail_question_top_ll);
		mQuestionConditionDisplayView = (QuestionConditionDisplayView) itemView.findViewById(R.id.question_conditions_view);
        mIdentificationView= (PlantIdentificationView) itemView.findViewById(R.id.question_identification_view)  ;
	}

	/**
	 * 设置数据
	 *
	 */
	public void setData(Question question) {
		// A null question is ignored, so the row keeps showing whatever was bound before.
		if (question != null) {
			this.mQuestion = question;
			updateUIOfUser();
			updateDate();
			updateContent();
			updatePhotos();
			updateAnswerCount();
			updateVote();
            updateConditionLabels();
            updateFlowerIdentificationLabels();
			// Runs after updateVote and can override the laud row's visibility: a transaction
			// question owned by the current user hides it even when a vote exists, and a
			// non-transaction question shows it even when the vote is null.
			updateShopLink();
			updateCollect();
		}
	}

	/**
	 * Unlike the other enable methods this does not check mQuestion, so the handler assumes
	 * setData has run before the first click.
	 */
	public void enableCollectListener() {
		mQuestionCollectLl.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				toCollect();
			}
		});
	}

	/**
	 * Toggles the collected state: a followed vote is uncollected, and anything else, including a
	 * missing vote, goes to collect.
	 */
	void toCollect() {
		Vote vote = mQuestion.getVote();
		if (vote != null && vote.isFollowed()) {
			cancelCollectQuestion();
		} else {
			collectQuestion();
		}
	}

	private void collectQuestion() {
		// On success the question becomes followed; on failure followed is set to false. The
		// question is posted on EventBus in both cases.
		RemoteModule.collect(1, mQuestion.getId(), new RemoteModule.OnRequestResultListener() {
			@Override public void onResult(boolean isSuccess) {
				mQuestion.getVote().setFollowed(isSuccess);
				mQuestionCollectLl.setSelected(isSuccess);
				EventBus.getDefault().post(mQuestion);
			}
		});
	}

	private void cancelCollectQuestion() {
		// The inverse of collectQuestion: success clears followed, while failure leaves it true
		// and keeps the button selected.
		RemoteModule.deleteCollection(1, mQuestion.getId(), new RemoteModule.OnRequestResultListener() {
			@Override public void onResult(boolean isSuccess) {
				mQuestion.getVote().setFollowed(!isSuccess);
				mQuestionCollectLl.setSelected(!isSuccess);
				EventBus.getDefault().post(mQuestion);
			}
		});
	}

	/**
	 * A question with no vote object hides the collect button entirely.
	 */
	private void updateCollect() {
		Vote vote = mQuestion.getVote();
		if (vote != null) {
			mQuestionCollectLl.setVisibility(View.VISIBLE);
			mQuestionCollectLl.setSelected(vote.isFollowed());
		} else {
			mQuestionCollectLl.setVisibility(View.GONE);
		}
	}

	private void updateShopLink() {
		if (mQuestion != null) {
			// Only transaction questions can show the shop link and the owner-only top button;
			// every other type hides both.
			if (mQuestion.getType() == RequestConstants.QUESTION_TYPE.TRANSACTION.getIndex()) {
				String linkUrl = mQuestion.getLinkUrl();
				// An empty or null link URL hides the link view even for a transaction question.
				mQuestionShopLinkTv.setVisibility(TextUtils.isEmpty(linkUrl) ? View.GONE : View.VISIBLE);
				if (UserUtils.isOwnByUserId(mQuestion.getUserId())) {
					mQuestionOwnTopLl.setVisibility(View.VISIBLE);
					mQuestionLaudLl.setVisibility(View.GONE);
				} else {
					mQuestionOwnTopLl.setVisibility(View.GONE);
					mQuestionLaudLl.setVisibility(View.VISIBLE);
				}
			} else {
				mQuestionShopLinkTv.setVisibility(View.GONE);
				mQuestionOwnTopLl.setVisibility(View.GONE);
				mQuestionLaudLl.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updatePhotos() {
		// Hidden first so that a recycled row whose new question has no thumbnails does not keep
		// the previous photos visible.
		mQuestionPhotosWidget.setVisibility(View.GONE);
		if (mQuestion.getThumbnails() != null && mQuestion.getThumbnails().size() > 0) {
			mQuestionPhotosWidget.setVisibility(View.VISIBLE);
			// The slot count comes from the thumbnail list, while the images come from
			// getPictureInfos, so the two lists are expected to match in length.
			mQuestionPhotosWidget.setImagesCapacity(mQuestion.getThumbnails().size());
			mQuestionPhotosWidget.setImageInfo(mQuestion.getPictureInfos());
		}
	}

	private void updateAnswerCount() {
		// A count of zero hides the label; a count of 3, for example, is shown through the
		// format_question_answer_number string with 3 as its argument.
		if (mQuestion.getAnswerCount() > 0) {
			mQuestionAnswerNumberTv.setVisibility(View.VISIBLE);
			mQuestionAnswerNumberTv.setText(itemView.getContext().getString(R.string.format_question_answer_number, mQuestion.getAnswerCount()));
		} else {
			mQuestionAnswerNumberTv.setVisibility(View.GONE);
		}
	}

	private void updateVote() {
		Vote vote = mQuestion.getVote();
		if (vote != null) {
			mQuestionLaudLl.setVisibility(View.VISIBLE);
			mQuestionLaudLl.setSelected(vote.isVoted());
			// The total points go through NumFormatUtils.getCountString, so the text may be a
			// shortened form of the raw number.
			mQuestionLaudNumberTv.setText(NumFormatUtils.getCountString(vote.getTotalPoints()));
		} else {
			mQuestionLaudLl.setVisibility(View.GONE);
		}
	}

	private void updateDate() {
		// Formats the creation time relative to the current clock, so the same question can show
		// different text on each bind.
		mQuestionDateTv.setText(TimeFormatUtils.getFormatTimeString(mQuestion.getCreationTime(), System.currentTimeMillis()));
	}

	private void updateContent() {
		SpannableString spannableString = SpannableContentUtils.getLinkContent(itemView.getContext(), mQuestion.getDescription(), mQuestion.getLinks());
		// A null result means the description has no link spans, so the plain text is shown. The
		// movement method set in the else branch is not reset here, so a recycled view keeps it.
		if (spannableString == null) {
			mQuestionContentTv.setText(mQuestion.getDescription());
		} else {
			mQuestionContentTv.setText(spannableString);
			mQuestionContentTv.setMovementMethod(new LinkTouchMovementMethod());
		}
		// The location row is shown only when the region name is non-empty.
		if (TextUtils.isEmpty(mQuestion.getRegionFullName())) {
			mQuestionLocation.setVisibility(View.GONE);
		} else {
			mQuestionLocation.setVisibility(View.VISIBLE);
			mQuestionLocationTv.setText(mQuestion.getRegionFullName());
		}
	}

	private void updateUIOfUser() {
		User user = mQuestion.getUser();
		// With no user object none of the author views are touched, so they keep values from an
		// earlier bind.
		if (user != null) {
			UserUtils.dealAvatar(mQuestionHostPhotoCiv, user.getAvatar(), mQuestion.getUserId());
			UserUtils.dealNickname(mQuestionHostNameTv, user.getNickname(), mQuestion.getUserId());
			// Only user type 2 shows the type badge; every other type hides it.
			if (user.getType() == 2) {
				mQuestionHostUserTypeTv.setVisibility(View.VISIBLE);
				UserUtils.dealTextViewByUserType(mQuestionHostUserTypeTv, user.getType());
			} else {
				mQuestionHostUserTypeTv.setVisibility(View.GONE);
			}
			// The helper's boolean result decides visibility: false means the honor gave nothing
			// to show, so the badge is hidden.
			if (UserUtils.dealTextViewByUserHonor(mQuestionHostUserHonorTv, user.getHonor())) {
				mQuestionHostUserHonorTv.setVisibility(View.VISIBLE);
			} else {
				mQuestionHostUserHonorTv.setVisibility(View.GONE);
			}
		}
	}

	private void updateConditionLabels() {
        String tags = mQuestion.getTags();
        if (!TextUtils.isEmpty(tags)) {
            mQuestionConditionDisplayView.setVisibility(View.VISIBLE);
            // The tags string is parsed by QuestionConditionController into the list of condition
            // labels.
            mQuestionConditionDisplayView.setConditions(QuestionConditionController.getConditionList(tags));
        } else {
            mQuestionConditionDisplayView.setVisibility(View.GONE);
        }
    }

    private void updateFlowerIdentificationLabels() {
        // list is the question's own list, and the controller changes its items after a server
        // call succeeds. temp is a separate list that receives a copy of list before each event is
        // posted.
        final List<PlantIdentification> list = mQuestion.getPlantIdentificationOptions();
        final List<PlantIdentification> temp = new ArrayList<PlantIdentification>();
        if (list == null || list.size() == 0) {
            mIdentificationView.setVisibility(View.GONE);
        } else {
            mIdentificationView.setVisibility(View.VISIBLE);
            mIdentificationView.setLabels(list);
            // Installed again on every bind, replacing the earlier listener together with its
            // captured list and temp.
            mIdentificationView.setOnItemClickListener(new BaseLabelView.OnItemClickListener() {
                @Override
                public void OnItemClick(View view, final int position) {
                    PlantIdentification identification = list.get(position);
                    // A label the user has already voted for sends a cancel request; any other
                    // label sends an identify request carrying both the question id and the option
                    // id.
                    if (identification.isVote()) {
                        RemoteModule.cancelIdentifyFlower(identification.getId(), new RemoteModule.OnRequestResultListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                if (isSuccess) {
                                    PlantIdentificationController.cancelIdentify(mIdentificationView, list, position);
                                    // temp is the same instance for every event posted from this
                                    // bind, so a subscriber that keeps the list sees it
                                    // overwritten on the next change.
                                    temp.clear();
                                    temp.addAll(list);
                                    EventBus.getDefault().post(new PlantIdentificationEvent(mQuestion.getId(), temp));
                                }
                            }
                        });
                    } else {
                        RemoteModule.identifyFlower(mQuestion.getId(), identification.getId(), new RemoteModule.OnRequestResultListener() {
                            @Override
                            public void onResult(boolean isSuccess) {
                                // A failed request leaves both the labels and the list unchanged
                                // and posts nothing.
                                if (isSuccess) {
                                    PlantIdentificationController.identify(mIdentificationView, list, position);
                                    temp.clear();
                                    temp.addAll(list);
                                    EventBus.getDefault().post(new PlantIdentificationEvent(mQuestion.getId(), temp));
                                }
                            }
                        });
                    }
                }
            });
        }
    }

	public void enablePhotoClickListener() {
		mQuestionPhotosWidget.setPhotoClickListener(new PhotosWidget.OnPhotoClickListener() {
			@Override public void onPhotoClick(ViewGroup parent, View view, int position) {
				if (mQuestion != null) {
					List<ImageViewInfo> infoList = new ArrayList<>();
					// Collects on-screen bounds for every child of the photo container. The cast
					// requires each child to be an ImageView, and the index of each entry must
					// line up with the picture infos.
					for (int i = 0; i < parent.getChildCount(); i++) {
						infoList.add(PhotoUtil.getImageViewInfo(((ImageView) parent.getChildAt(i))));
					}
					ArrayList<PictureBean> loadImageBeans = PictureBeanUtil.getPictureBeansOfPictureInfos(mQuestion.getPictureInfos(), infoList);
					// The viewer opens at the clicked photo's position, and the bounds are passed
					// so it can animate from the thumbnails.
					ShowPhotosAnimActivity.startShowPhotos(parent.getContext(), loadImageBeans, position);
				}
			}
		});

	}

	public void enableItemOnLongClickListener() {
		// Both this method and the enable methods below it install nothing if called before
		// setData, because mQuestion is still null then.
		if (mQuestion != null) {
			mQuestionTopLl.setOnLongClickListener(new View.OnLongClickListener() {
				@Override public boolean onLongClick(View v) {
					// The menu has a single copy entry, so the click handler ignores position and
					// always copies the description as it is when clicked.
					DialogUtils.newMenuDialog(v.getContext(), QuizDetailViewHolder.this.itemView.getContext().getString(R.string.copy))
							.setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
								@Override public void onMenuItemClick(int position) {
									SystemTools.setPrimaryClipPlaintText(MainApplication.getInstance(), mQuestion.getDescription());
								}
							}).show();
					// Returning true consumes the long press, so a click listener on the same view
					// does not also fire.
					return true;
				}
			});
		}
	}

    public void enableOnClickListener(View.OnClickListener listener){
        if (mQuestion != null) {
            mQuestionTopLl.setOnClickListener(listener );
        }
    }


	public void enableLaudListener() {
		mQuestionLaudLl.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// RemoteModule.vote receives the author id and the vote object and calls update
				// when the local state should refresh. The row is then rebound before the server
				// request is sent.
				RemoteModule.vote(mQuestion.getUserId(), mQuestion.getVote(), new RemoteModule.UpdateCallBack() {
					@Override public void update() {
						setData(mQuestion);
						// Only a successful response posts the question on EventBus; errors are
						// ignored, and the rebound UI is not rolled back.
						AutoLoginCall<Response<String>> call = Services.questionService.questionVoteUp(mQuestion.getId());
						call.enqueue(new ListenerCallback<Response<String>>() {
							@Override public void onResponse(Response<String> response) {
								EventBus.getDefault().post(mQuestion);
							}

							@Override public void onErrorResponse(InvocationError error) {

							}
						});
					}
				});
			}
		});
	}

	public void enableOwnTopListener() {
		if (mQuestion != null) {
			mQuestionOwnTopLl.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					AutoLoginCall call = Services.questionService.ownTopQuestion(mQuestion.getId());
					call.enqueue(new ListenerCallback() {
						@Override public void onResponse(Object response) {
							// On success the shared static sTradeMarketTime is reset to 0 in
							// addition to showing a toast.
							ServiceTimerManager.sTradeMarketTime = 0;
							ToastUtils.showShortToast(R.string.own_top_success);
						}

						@Override public void onErrorResponse(InvocationError error) {
							NetWorkErrorUtils.showToastOfNormalError(error);
						}
					});
				}
			});

		}
	}

	public void enableShopLinkListener() {
		if (mQuestion != null) {
			mQuestionShopLinkTv.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Reads the link URL when the click happens, so a later bind with a different
					// question opens that question's link.
					WebActivity.startHttpClient(itemView.getContext(), mQuestion.getLinkUrl());
				}
			});
		}
	}

	public void clearMemory() {
		mQuestionPhotosWidget.clearImagesCache();
		Glide.clear(mQuestionHostPhotoCiv);
		// Clears Glide's whole memory cache for the app, not only this row's images.
		Glide.get(itemView.getContext()).clearMemory();
	}

}
