/*
 * Connects the views of the personal page layout to the fields of a MineFragment and wires one
 * click handler. The constructor looks up each view by id in the source view, checks its type and
 * stores it in the matching field of the target. One of those views also gets a listener that
 * calls the target's onViewClicked. unbind reverses this by clearing every field and that
 * listener. It may be called only once, because it drops its reference to the target afterwards.
 */
package com.dramevo.www.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;
import com.dramevo.www.widget.CircleImageView;

/**
 * Generic in T so any subclass of MineFragment can be bound; the fields written here must not be
 * private, because this class assigns them directly from the same package.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The one view with a click listener, kept so unbind can detach the listener from it.
   */
  private View view2131756250;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is missing from source, or the
   * view found is not of the expected class, the lookup throws and binding stops partway, with the
   * fields set so far still assigned.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    // Stored before any lookup so that unbind later reaches the same fragment.
    this.target = target;

    // Used only for the clickable view, which needs both a field and a listener.
    View view;
    // The description string goes into the error message when the view is not found or has the
    // wrong type, so it names the field being filled.
    target.mFragmentMineSettingIcon = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting_icon, "field 'mFragmentMineSettingIcon'", ImageView.class);
    target.mFragmentMineSettingTitle = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting_title, "field 'mFragmentMineSettingTitle'", TextView.class);
    target.mFragmentMineSetting = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting, "field 'mFragmentMineSetting'", RelativeLayout.class);
    target.mFragmentMinePlace = Utils.findRequiredViewAsType(source, R.id.fragment_mine_place, "field 'mFragmentMinePlace'", TextView.class);
    target.mFragmentObservationStationIcon = Utils.findRequiredViewAsType(source, R.id.fragment_observation_station_icon, "field 'mFragmentObservationStationIcon'", ImageView.class);
    target.mFragmentObservationStationTitle = Utils.findRequiredViewAsType(source, R.id.fragment_observation_station_title, "field 'mFragmentObservationStationTitle'", TextView.class);
    target.mFragmentObservationalDataIcon = Utils.findRequiredViewAsType(source, R.id.fragment_observational_data_icon, "field 'mFragmentObservationalDataIcon'", ImageView.class);
    target.mFragmentObservationalDataTv = Utils.findRequiredViewAsType(source, R.id.fragment_observational_data_tv, "field 'mFragmentObservationalDataTv'", TextView.class);
    target.mFragmentObservationalDataRl = Utils.findRequiredViewAsType(source, R.id.fragment_observational_data_rl, "field 'mFragmentObservationalDataRl'", RelativeLayout.class);
    target.mFragmentRehearsalRecordsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_icon, "field 'mFragmentRehearsalRecordsIcon'", ImageView.class);
    target.mFragmentRehearsalRecordsTv = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_tv, "field 'mFragmentRehearsalRecordsTv'", TextView.class);
    target.mFragmentRehearsalRecordsRl = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_rl, "field 'mFragmentRehearsalRecordsRl'", RelativeLayout.class);
    target.mFragmentMineConnectionIcon = Utils.findRequiredViewAsType(source, R.id.fragment_mine_connection_icon, "field 'mFragmentMineConnectionIcon'", ImageView.class);
    target.mFragmentMineConnectionTv = Utils.findRequiredViewAsType(source, R.id.fragment_mine_connection_tv, "field 'mFragmentMineConnectionTv'", TextView.class);
    target.mFragmentMineConnectionRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_connection_rl, "field 'mFragmentMineConnectionRl'", RelativeLayout.class);
    target.mFragmentMyBonusPointsIcon = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_icon, "field 'mFragmentMyBonusPointsIcon'", ImageView.class);
    target.mFragmentMyBonusPointsTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_tv, "field 'mFragmentMyBonusPointsTv'", TextView.class);
    target.mFragmentMyBonusPointsRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_rl, "field 'mFragmentMyBonusPointsRl'", RelativeLayout.class);
    target.mFragmentMyMessageIcon = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_icon, "field 'mFragmentMyMessageIcon'", ImageView.class);
    target.mFragmentMyMessageTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_tv, "field 'mFragmentMyMessageTv'", TextView.class);
    target.mFragmentMyMessageRl = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_rl, "field 'mFragmentMyMessageRl'", RelativeLayout.class);
    target.mFragmentMineSign = Utils.findRequiredViewAsType(source, R.id.fragment_mine_sign, "field 'mFragmentMineSign'", TextView.class);
    // These containers are bound as FrameLayout; if the layout changes them to another view type,
    // binding throws at this point.
    target.mFragmentRehearsalRecordsTvView = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_records_tv_view, "field 'mFragmentRehearsalRecordsTvView'", FrameLayout.class);
    target.mFragmentMineSettingTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting_title_view, "field 'mFragmentMineSettingTitleView'", FrameLayout.class);
    target.mFragmentMyMessageView = Utils.findRequiredViewAsType(source, R.id.fragment_my_message_view, "field 'mFragmentMyMessageView'", FrameLayout.class);
    target.mFragmentAboutTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_about_title_view, "field 'mFragmentAboutTitleView'", FrameLayout.class);
    target.mFragmentMyBonusPointsRlView = Utils.findRequiredViewAsType(source, R.id.fragment_my_bonus_points_rl_view, "field 'mFragmentMyBonusPointsRlView'", FrameLayout.class);
    target.mFragmentMineAboutSuggestRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_suggest_rl, "field 'mFragmentMineAboutSuggestRl'", RelativeLayout.class);
    target.mFragmentMineAboutShareRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_share_rl, "field 'mFragmentMineAboutShareRl'", RelativeLayout.class);
    // Personal header views, including the avatar as a CircleImageView.
    target.mPersonalLayout = Utils.findRequiredViewAsType(source, R.id.personal_layout, "field 'mPersonalLayout'", RelativeLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mAvatarView'", CircleImageView.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'mPersonalName'", TextView.class);
    target.mMedalLayout = Utils.findRequiredViewAsType(source, R.id.medal_layout, "field 'mMedalLayout'", LinearLayout.class);
    target.knowlegeRl = Utils.findRequiredViewAsType(source, R.id.knowlege_rl, "field 'knowlegeRl'", RelativeLayout.class);
    target.aboutRl = Utils.findRequiredViewAsType(source, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    target.signOutRl = Utils.findRequiredViewAsType(source, R.id.sign_out_rl, "field 'signOutRl'", RelativeLayout.class);
    target.mFragmentMineAboutShareView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_share_view, "field 'mFragmentMineAboutShareView'", FrameLayout.class);
    target.mFragmentMineAboutSuggestView = Utils.findRequiredViewAsType(source, R.id.fragment_mine_about_suggest_view, "field 'mFragmentMineAboutSuggestView'", FrameLayout.class);
    // Class level, progress bar and ranking views, each looked up the same way as the ones above.
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.classProgress = Utils.findRequiredViewAsType(source, R.id.class_progress, "field 'classProgress'", ProgressBar.class);
    target.llClassProgress = Utils.findRequiredViewAsType(source, R.id.ll_class_progress, "field 'llClassProgress'", LinearLayout.class);
    target.tvRankNumQg = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_qg, "field 'tvRankNumQg'", TextView.class);
    target.llQg = Utils.findRequiredViewAsType(source, R.id.ll_qg, "field 'llQg'", LinearLayout.class);
    target.tvRankNumSj = Utils.findRequiredViewAsType(source, R.id.tv_rank_num_sj, "field 'tvRankNumSj'", TextView.class);
    target.llSj = Utils.findRequiredViewAsType(source, R.id.ll_sj, "field 'llSj'", LinearLayout.class);
    target.fragmentRehearsalActivityRl = Utils.findRequiredViewAsType(source, R.id.fragment_Rehearsal_activity_rl, "field 'fragmentRehearsalActivityRl'", RelativeLayout.class);
    target.fragmentMineCustomizationRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_customization_rl, "field 'fragmentMineCustomizationRl'", RelativeLayout.class);
    // Done in two steps, finding and then casting, because the same view is needed both for the
    // field and for attaching a listener.
    view = Utils.findRequiredView(source, R.id.fragment_mine_yinsi_rl, "field 'fragmentMineYinsiRl' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and throws with this field's
    // description if it is not.
    target.fragmentMineYinsiRl = Utils.castView(view, R.id.fragment_mine_yinsi_rl, "field 'fragmentMineYinsiRl'", RelativeLayout.class);
    // Stored so unbind can remove this listener later.
    view2131756250 = view;
    // The debouncing listener drops a click that arrives right after another one before it has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are bound after the listener; none of them gets a click handler here.
    target.fragmentPowerActivityRl = Utils.findRequiredViewAsType(source, R.id.fragment_power_activity_rl, "field 'fragmentPowerActivityRl'", RelativeLayout.class);
    target.fragmentAirpressureActivityTv = Utils.findRequiredViewAsType(source, R.id.fragment_airpressure_activity_tv, "field 'fragmentAirpressureActivityTv'", TextView.class);
    target.fragmentAirpressureActivityRl = Utils.findRequiredViewAsType(source, R.id.fragment_airpressure_activity_rl, "field 'fragmentAirpressureActivityRl'", RelativeLayout.class);
  }

  /**
   * Overrides must call this method. It nulls every field set in the constructor so the fragment
   * no longer holds views after they are gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound; any field added to the constructor must
    // also be cleared here.
    target.mFragmentMineSettingIcon = null;
    target.mFragmentMineSettingTitle = null;
    target.mFragmentMineSetting = null;
    target.mFragmentMinePlace = null;
    target.mFragmentObservationStationIcon = null;
    target.mFragmentObservationStationTitle = null;
    target.mFragmentObservationalDataIcon = null;
    target.mFragmentObservationalDataTv = null;
    target.mFragmentObservationalDataRl = null;
    target.mFragmentRehearsalRecordsIcon = null;
    target.mFragmentRehearsalRecordsTv = null;
    target.mFragmentRehearsalRecordsRl = null;
    target.mFragmentMineConnectionIcon = null;
    target.mFragmentMineConnectionTv = null;
    target.mFragmentMineConnectionRl = null;
    target.mFragmentMyBonusPointsIcon = null;
    target.mFragmentMyBonusPointsTv = null;
    target.mFragmentMyBonusPointsRl = null;
    target.mFragmentMyMessageIcon = null;
    target.mFragmentMyMessageTv = null;
    target.mFragmentMyMessageRl = null;
    target.mFragmentMineSign = null;
    target.mFragmentRehearsalRecordsTvView = null;
    target.mFragmentMineSettingTitleView = null;
    target.mFragmentMyMessageView = null;
    target.mFragmentAboutTitleView = null;
    target.mFragmentMyBonusPointsRlView = null;
    target.mFragmentMineAboutSuggestRl = null;
    target.mFragmentMineAboutShareRl = null;
    target.mPersonalLayout = null;
    target.mAvatarView = null;
    target.mPersonalName = null;
    target.mMedalLayout = null;
    target.knowlegeRl = null;
    target.aboutRl = null;
    target.signOutRl = null;
    target.mFragmentMineAboutShareView = null;
    target.mFragmentMineAboutSuggestView = null;
    target.tvClass = null;
    target.classProgress = null;
    target.llClassProgress = null;
    target.tvRankNumQg = null;
    target.llQg = null;
    target.tvRankNumSj = null;
    target.llSj = null;
    target.fragmentRehearsalActivityRl = null;
    target.fragmentMineCustomizationRl = null;
    target.fragmentMineYinsiRl = null;
    target.fragmentPowerActivityRl = null;
    target.fragmentAirpressureActivityTv = null;
    target.fragmentAirpressureActivityRl = null;

    // Detaches the click listener, which holds a reference to the target, before dropping the
    // stored view.
    view2131756250.setOnClickListener(null);
    view2131756250 = null;

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
