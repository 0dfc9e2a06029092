/*
 * Static helpers that build and show the app's dialogs: share panels and bottom menus, confirm
 * boxes, progress and loading overlays, task and check-in prompts, a question preview card and a
 * scratch-result screen. Most helpers create a PopupDialog, set its style, content layout, size
 * and gravity, wire button listeners, then show it. Buttons usually dismiss the dialog before or
 * after calling the caller's listener, and the order differs per helper. The three tip dialogs
 * also save the checkbox state into DataCenter when confirmed. Helpers that return the Dialog or
 * menu let the caller dismiss it later.
 */
package com.dramevo.www.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.widget.CircleImageView;
import com.dramevo.www.widget.OvalImageView;
import com.dramevo.www.widget.SharePanel;
import com.dramevo.www.widget.dialog.BottomMenu;
import com.dramevo.www.widget.dialog.BottomSelectDialog;
import com.dramevo.www.widget.dialog.ConfirmDialog;
import com.dramevo.www.widget.dialog.MenuListDialog;
import com.dramevo.www.widget.dialog.PopupDialog;
import com.dramevo.www.widget.label.PlantIdentificationView;
import com.fenmenix.umsocialize.ShareInfo;

import common.tool.SystemTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.DivinatoryInfo;
import zenvavik.bean.Question;
import zenvavik.bean.WeatherForecast;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;

/**
 * @description 弹窗工具
 **/
public class DialogUtils {

    /**
     * 分享的面板（底部面板）
     *
     * @param activity
     * @param shareInfo 分享信息
     */
    public static void showSharePanel(Activity activity, ShareInfo shareInfo) {
        // A new SharePanel is built on every call; setShareInfo returns the panel, so the share
        // data is attached and the panel shown in one chain.
        newBottomSharePanel(activity).setShareInfo(shareInfo).show();
    }

    /**
     * 弹出底部菜单
     *
     * @param activity
     * @param shareInfo 分享信息
     * @return
     */
    public static BottomMenu showBottomMenu(Activity activity, ShareInfo shareInfo, BottomMenu.OnSettingItemClickListener listener) {
        // The menu offers exactly one entry, TALK.
        BottomMenu.BOTTOM_MENU_ITEM[] items = new BottomMenu.BOTTOM_MENU_ITEM[]{BottomMenu.BOTTOM_MENU_ITEM.TALK};
        BottomMenu bm = newBottomMenu(activity, items);
        bm.setShareInfo(shareInfo);
        bm.setOnSettingItemClickListener(listener);
        bm.show();
        // The shown menu is returned so the caller can dismiss it or change it later.
        return bm;
    }

    /**
     * 底部分享面板
     *
     * @param activity
     * @return
     */
    public static SharePanel newBottomSharePanel(Activity activity) {
        return new SharePanel(activity);
    }

    /**
     * Builds a plain-text ACTION_SEND intent, replacing an empty title or text with the default
     * share strings, and opens the system chooser.
     */
    private static void shareMsg(Activity activity, ShareInfo shareInfo) {
        Intent shareIntent = new Intent();
        shareIntent.setType("text/plain");
        shareIntent.setAction(Intent.ACTION_SEND);
        String title = shareInfo.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.share_default_title);
        }
        String text = shareInfo.getText();
        if (TextUtils.isEmpty(text)) {
            text = activity.getString(R.string.share_default_content);
        }
        // Title, text and target URL are joined with newlines into a single text extra.
        shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + shareInfo.getTargetUrl());
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser title comes from the share_to resource.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share_to)));
    }

    /**
     * 二次确认弹窗
     */
    public static void showConfirmDialog(Context context, String title, String content, final View.OnClickListener onConfirmNoListener, final View.OnClickListener onConfirmYesListener) {
        // Same layout as the other ConfirmDialog helpers, but with the yes and no string labels.
        new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setNegativeButton(R.string.no, onConfirmNoListener)
                .setPositiveButton(R.string.yes, onConfirmYesListener)
                .show();
    }

    /**
     * 考试到一半，退出页面的提示弹窗
     *
     * @param context
     */
    public static void showNoExamExit(Context context, final ShowNoExamExitListener comitExamListener, View.OnClickListener finishExamListener) {
        // The transparent style is used, and a touch outside the dialog closes it without calling
        // either listener.
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.show_no_exam_exit);
        popupWindow.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setGravity(Gravity.CENTER);
        // Continue only closes the dialog, so the exam goes on.
        popupWindow.findViewById(R.id.show_no_exam_exit_continue).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });
        popupWindow.findViewById(R.id.show_no_exam_exit_conmit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the submit callback runs, so the callback may
                // open new screens or dialogs.
                popupWindow.dismiss();
                comitExamListener.listener();
            }
        });
        // The caller's listener is attached directly, so this code does not dismiss the dialog on
        // finish; the listener must do it or leave the screen.
        popupWindow.findViewById(R.id.show_no_exam_exit_finish).setOnClickListener(finishExamListener);
        popupWindow.show();
    }

    /**
     * Callback for the submit button of showNoExamExit.
     */
    public interface ShowNoExamExitListener {
        void listener();
    }

    /**
     * Calls the given listener at once; nothing is stored on the instance.
     */
    public void setShowNoExamExitListener(ShowNoExamExitListener showNoExamExitListener) {
        showNoExamExitListener.listener();
    }

    /**
     * 退出页面弹窗
     */
    public static void showOutDialog(Context context, String title, String content, final View.OnClickListener onConfirmNoListener, final View.OnClickListener onConfirmYesListener) {
        // Same as showConfirmDialog, but labelled cancel and confirm.
        new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setNegativeButton(R.string.cancel, onConfirmNoListener)
                .setPositiveButton(R.string.confirm, onConfirmYesListener)
                .show();
    }

    /**
     * 重新打卡提示弹窗
     */
    public static void showAgainDialog(Context context, String title, String content, final View.OnClickListener onConfirmNoListener, final View.OnClickListener onConfirmYesListener) {
        // Only the positive button gets the main color; the buttons read cancel and check in
        // again.
        new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setPositiveButtonTextColor(R.color.new_main_color)
                .setNegativeButton(R.string.task_dialog_cancle, onConfirmNoListener)
                .setPositiveButton(R.string.task_dialog_again, onConfirmYesListener)
                .show();
    }

    /**
     * 显示二次确认弹窗
     */
    public static void showConfirmDialog(Context context, String title, String content, String confirmText,
                                         String cancelText, int buttonColor, final View.OnClickListener onConfirmNoListener,
                                         final View.OnClickListener onConfirmYesListener, DialogInterface.OnDismissListener dismissListener) {
        // Both buttons use the caller's labels and one shared color; the dismiss listener also
        // runs when the dialog closes without a button press.
        new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setContent(content)
                .setNegativeButtonTextColor(buttonColor)
                .setPositiveButtonTextColor(buttonColor)
                .setNegativeButton(cancelText, onConfirmNoListener)
                .setPositiveButton(confirmText, onConfirmYesListener)
                .setOnDisMissListener(dismissListener)
                .show();
    }

    /**
     * 带有取消功能的进度条对话框
     *
     * @param context
     * @param onCancelListener
     * @return
     */
    public static Dialog showCancelableProgressDialog(Context context, final View.OnClickListener onCancelListener) {
        final PopupDialog popupWindow = new PopupDialog(context);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // An outside touch does not close it, but setCancelable is left unset, so the back key can
        // still close it without calling onCancelListener.
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setContentView(R.layout.dialog_cancelable_progress);
        popupWindow.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setGravity(Gravity.CENTER);
        // The dialog is shown before the cancel button is wired; findViewById already works after
        // setContentView.
        popupWindow.show();
        popupWindow.findViewById(R.id.progress_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Dismiss comes first, then the caller is told to stop the work.
                onCancelListener.onClick(v);
            }
        });
        // Returned so the caller can dismiss it when the work ends.
        return popupWindow;
    }

    public static Dialog showDownLoadDialog(Context context) {
        PopupDialog popupWindow = new PopupDialog(context);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        // With cancelable false, neither the back key nor an outside touch closes it, so only the
        // caller can dismiss it through the returned Dialog.
        popupWindow.setCancelable(false);
        popupWindow.setContentView(R.layout.dialog_download_xml);
        popupWindow.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.show();

        return popupWindow;
    }

    /**
     * 显示刮田的规则说明
     */
    public static Dialog showGuatianDialog(Context context, String title, String content,
                                           final View.OnClickListener onYesListener) {
        // Shows the rule text in a centered transparent dialog that closes on an outside touch or
        // the yes button.
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.dialog_guatian_item);
        popupWindow.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setGravity(Gravity.CENTER);
        TextView textView = popupWindow.findViewById(R.id.dialog_guantian_item_text);
        // Two full-width spaces are put in front of the content as a first-line indent.
        textView.setText("　　" + content);
        popupWindow.findViewById(R.id.dialog_guantian_item_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });
        popupWindow.show();
        return popupWindow;
    }

    /**
     * 创建加载数据的Dialog
     *
     * @param context
     * @return
     */
    public static Dialog createLoadingDialog(Context context) {
        // Full-screen overlay with a loading layout that an outside touch cannot close.
        PopupDialog popupWindow = new PopupDialog(context);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        popupWindow.setContentView(R.layout.loading_layout);
        popupWindow.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        Point point = DensityUtils.getScreenMetrics(context);
        // This second setLayout replaces the wrap-content size, so the window covers the whole
        // screen size from DensityUtils.
        popupWindow.setLayout(point.x, point.y);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.show();
        return popupWindow;
    }

    /**
     * Preview card for a question: author avatar and name, first picture, relative post time and
     * optional plant labels; tapping the card opens its detail page.
     */
    public static Dialog createMapFragmentDialog(final Context context, final Question question) {
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the window's size comes from the setLayout call below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_map_fragmet, null);
        popupWindow.setContentView(inflate);
        popupWindow.setCanceledOnTouchOutside(true);
        OvalImageView imageView = popupWindow.findViewById(R.id.dialog_map_fragment_image);
        CircleImageView circleImageView = popupWindow.findViewById(R.id.dialog_map_fragment_photo_civ);
        TextView name = popupWindow.findViewById(R.id.dialog_map_fragment_name_tv);
        TextView time = popupWindow.findViewById(R.id.dialog_map_fragment_time_tv);
        User info = question.getUser();
        NbzGlide.with(circleImageView.getContext()).loadAvatar(info.getAvatar()).into(circleImageView);
        name.setText(info.getNickname());
        // Only the first picture is shown; the question must have at least one picture, or get(0)
        // throws.
        NbzGlide.with(imageView.getContext()).load(question.getPictures().get(0)).into(imageView);
        long date = question.getCreationTime();
        // The creation time is formatted relative to the current time.
        time.setText(TimeFormatUtils.getFormatTimeString(date, System.currentTimeMillis()));
        // A tap anywhere on the card starts the detail activity with the question id; the dialog
        // itself stays open.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunicationDetailsActivity.launch(context, question.getId());
            }
        });
        PlantIdentificationView linearLayout = popupWindow.findViewById(R.id.dialog_map_fragment_middle_view);
        List<PlantIdentification> plantIdentificationOptions = question.getPlantIdentificationOptions();
        // A null list hides the label row; any non-null list, even an empty one, shows it.
        if (plantIdentificationOptions != null) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLabels(plantIdentificationOptions);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        popupWindow.setLayout(WRAP_CONTENT, WRAP_CONTENT);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.show();
        return popupWindow;
    }

    /**
     * Full-screen result dialog for the scratch game: the result bitmap, the text, and, when a
     * picture exists, weather icon, update time and city, plus a share button and a close button.
     */
    public static Dialog createGuatienDialog(final Activity activity, Bitmap bitmap, DivinatoryInfo divinatoryInfo, WeatherForecast weatherForecast, ShareInfo shareInfo, BottomMenu.OnSettingItemClickListener listener, View.OnClickListener onCancelListener) {

        final PopupDialog popupWindow = new PopupDialog(activity);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.guatian_result_layout);
        ImageView guatian_imag = popupWindow.findViewById(R.id.guatian_imag);
        ImageView weather_icon = popupWindow.findViewById(R.id.weather_icon);
        ImageView cancel = popupWindow.findViewById(R.id.cancel);

        TextView precip_content = popupWindow.findViewById(R.id.precip_content);
        TextView current_address = popupWindow.findViewById(R.id.current_address);
        TextView update_time = popupWindow.findViewById(R.id.update_time);
        RelativeLayout adrress_layout = popupWindow.findViewById(R.id.adrress_layout);

        View share = popupWindow.findViewById(R.id.share);
        LinearLayout cancel_layout = popupWindow.findViewById(R.id.cancel_layout);
        // The close area is set to 98dp high with a 23dp bottom margin, converted to pixels for
        // this screen.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancel_layout.getLayoutParams();
        params.height = DensityUtils.dipTopx(activity, 98);
        params.setMargins(0, 0, 0, DensityUtils.dipTopx(activity, 23));
        cancel_layout.setLayoutParams(params);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share opens the single-item bottom menu on top of this dialog, which stays open.
                DialogUtils.showBottomMenu(activity, shareInfo, listener);
            }
        });

        guatian_imag.setImageBitmap(bitmap);

        // With no divinatoryInfo, only the bitmap and the close button are set; share, address and
        // icon keep their layout defaults.
        if (divinatoryInfo != null) {
            precip_content.setText(divinatoryInfo.getPrecipContent());

            // Game mode 1 with a non-empty game URL hides share, address and weather icon, the
            // same as a result with no picture.
            if (divinatoryInfo.getGuatianGameMode() == 1 && !TextUtils.isEmpty(divinatoryInfo.getGuatianGameUrl())) {
                share.setVisibility(View.GONE);
                adrress_layout.setVisibility(View.GONE);
                weather_icon.setVisibility(View.GONE);
            } else {
                if (divinatoryInfo.getPicture() == null) {
                    share.setVisibility(View.GONE);
                    adrress_layout.setVisibility(View.GONE);
                    weather_icon.setVisibility(View.GONE);
                } else {

                    // The time is parsed and then formatted again with the same pattern, so for an
                    // input ending in " 08:30" the text from the first space on, " 08:30", is
                    // shown with the updated suffix.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        if (!TextUtils.isEmpty(divinatoryInfo.getObTime())) {
                            Date ObTime = inputFormat.parse(divinatoryInfo.getObTime());
                            String desString = inputFormat.format(ObTime);
                            update_time.setText(desString.substring(desString.indexOf(" ")) + "更新");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (weatherForecast != null) {
                        // The icon comes from the forecast's weather code and the current time;
                        // without a forecast the layout's icon stays.
                        weather_icon.setImageResource(Utils.getWeatherImg(activity, weatherForecast.getWeatherCode(), new Date()));
                    }
                    CityInfo cityInfo = SharedUtils.getCity();

                    String address;
                    // Empty district: show the city. District equal to city: show it once.
                    // Otherwise show "city district", e.g. city A and district B give "A B".
                    if (TextUtils.isEmpty(cityInfo.getDistrict())) {
                        address = cityInfo.getCity();
                    } else {
                        if (cityInfo.getDistrict().equals(cityInfo.getCity())) {
                            address = cityInfo.getDistrict();
                        } else {
                            address = cityInfo.getCity() + " " + cityInfo.getDistrict();
                        }
                    }
                    current_address.setText(address);

                }
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Close dismisses first, then calls the caller's listener.
                onCancelListener.onClick(v);
            }
        });
        popupWindow.setLayout(MATCH_PARENT, MATCH_PARENT);
        int[] ints = DensityUtils.getScreenSize(activity);
        // This replaces the MATCH_PARENT size just set, sizing the window to the width and height
        // from getScreenSize.
        popupWindow.setLayout(ints[0], ints[1]);
        popupWindow.setCanceledOnTouchOutside(true);
        // Gravity is set to the bottom of the screen.
        popupWindow.setGravity(Gravity.BOTTOM);
        popupWindow.show();
        return popupWindow;
    }

    /**
     * 一个菜单列表弹窗
     *
     * @param context
     * @param menuItems
     */
    public static MenuListDialog newMenuDialog(Context context, String... menuItems) {
        // Varargs form; the strings become the menu entries in order.
        return new MenuListDialog(context, menuItems);
    }

    /**
     * 一个菜单列表弹窗
     *
     * @param context
     * @param menuItems
     */
    public static MenuListDialog newMenuDialog(Context context, List<String> menuItems) {
        // List form of the menu dialog.
        return new MenuListDialog(context, menuItems);
    }

    public static void showBottomSelectDialog(Activity activity, @NonNull final List<String> list,
                                              final AdapterView.OnItemClickListener onItemClickListener) {
        final BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(activity, list);
        // Wraps the caller's listener so every item click is forwarded first and the dialog is
        // then dismissed.
        bottomSelectDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClickListener.onItemClick(parent, view, position, id);
                bottomSelectDialog.dismiss();
            }
        });
        bottomSelectDialog.show();
    }

    //分页页面的弹窗
    public static void showHintDialog(Context context) {
        // Hint with one OK button; cancel() also fires any OnCancelListener before dismissing,
        // unlike dismiss().
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.task_hint_dialog_layout, null);
        TextView textView = view.findViewById(R.id.tv_ok);
        popupWindow.setContentView(view);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.cancel();
            }
        });
        popupWindow.show();
    }

    //打卡页面提示弹框 2
    public static void showTaskHintDialogTwo(Context context, String content, String bottom, View.OnClickListener clickListener) {
        // The caller sets the message and the button label; the button dismisses first, then calls
        // the listener.
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.task_hint_two, null);
        TextView textView = view.findViewById(R.id.tv_ok);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        textView.setText(bottom);
        popupWindow.setContentView(view);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                clickListener.onClick(view);
            }
        });
        popupWindow.show();
    }

    /**
     * 任务提醒弹窗
     *
     * @param context
     * @param content
     * @param left
     * @param right
     * @param clickListener
     */
    public static void showTaskRemind(Context context, String content, String left, String right, View.OnClickListener clickListener) {
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.task_remind, null);
        TextView tvTip = view.findViewById(R.id.tv_content);
        tvTip.setText(content);
        // tv_ok is the left button and tv_no the right one.
        TextView textLeft = view.findViewById(R.id.tv_ok);
        TextView textRight = view.findViewById(R.id.tv_no);
        textLeft.setText(left);
        textRight.setText(right);
        popupWindow.setContentView(view);
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button only cancels, so clickListener is not called.
                popupWindow.cancel();
            }
        });
        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the callback runs before dismiss, the reverse of showTaskHintDialogTwo.
                clickListener.onClick(view);
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }

    /**
     * 打卡提示弹窗
     *
     * @param context
     * @param tip
     */
    public static void showTaskTipDialog(Context context, String tip) {
        // One-button tip showing the given text; OK cancels it, and outside touches are ignored.
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.task_tip_dialog_layout, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        TextView textView = view.findViewById(R.id.tv_ok);
        popupWindow.setContentView(view);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.cancel();
            }
        });
        popupWindow.show();
    }

    /**
     * 打卡完成后的提示
     *
     * @param context
     * @param clickListener
     */
    public static void showIsRead(Context context, View.OnClickListener clickListener) {
        // The dialog is 85% of the screen wide, and an outside touch closes it without saving the
        // checkbox.
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.dialog_isread);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.setLayout(getDialogWidth(), WRAP_CONTENT);
        // Shown before the views are looked up; the content view is already set, so lookups work
        // either way.
        popupWindow.show();
        CheckBox checkBox = popupWindow.findViewById(R.id.checkbox);
        Drawable drawable = context.getResources().getDrawable(R.drawable.task_checkbox_selector);
        // setCompoundDrawables uses the drawable's bounds, so they are set to 15dp by 15dp first.
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_15), (int) context.getResources().getDimension(R.dimen.dp_15));
        checkBox.setCompoundDrawables(drawable, null, null, null);
        popupWindow.findViewById(R.id.dialog_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is saved before the callback runs, so the callback already
                // sees the new value; dismiss comes last.
                DataCenter.getInstance().setIsRead(checkBox.isChecked());
                clickListener.onClick(v);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 打卡完成后的提示
     *
     * @param context
     * @param clickListener
     */
    public static void showIsReadTwo(Context context, View.OnClickListener clickListener) {
        // Same as showIsRead, but with the second layout and its own stored flag.
        PopupDialog popupWindow = new PopupDialog(context, R.style.Transparent_Dialog);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.dialog_isread_two);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.setLayout(getDialogWidth(), WRAP_CONTENT);
        popupWindow.show();
        CheckBox checkBox = popupWindow.findViewById(R.id.checkbox);
        Drawable drawable = context.getResources().getDrawable(R.drawable.task_checkbox_selector);
        drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_15), (int) context.getResources().getDimension(R.dimen.dp_15));
        checkBox.setCompoundDrawables(drawable, null, null, null);
        popupWindow.findViewById(R.id.dialog_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved through setIsReadTwo, separately from the showIsRead flag.
                DataCenter.getInstance().setIsReadTwo(checkBox.isChecked());
                clickListener.onClick(v);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Tip dialog in the default PopupDialog style; confirm saves the checkbox as the magnetic-tip
     * flag and closes it, and there is no caller callback.
     */
    public static void showTipDialog(Context context, String content) {
        PopupDialog popupWindow = new PopupDialog(context);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.setContentView(R.layout.dialog_tip);
        popupWindow.setGravity(Gravity.CENTER);
        popupWindow.setLayout(getDialogWidth(), WRAP_CONTENT);
        popupWindow.show();
        TextView contentTv = popupWindow.findViewById(R.id.dialog_tip_content_tv);
        final CheckBox checkBox = popupWindow.findViewById(R.id.checkbox);
        contentTv.setText(content);
        popupWindow.findViewById(R.id.dialog_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCenter.getInstance().setIsTipMagnetic(checkBox.isChecked());
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 85% of the application screen width, truncated to int; a 1080px-wide screen gives 918.
     */
    public static int getDialogWidth() {
        return (int) (SystemTools.getScreen(MainApplication.getInstance()).width() * 0.85f);
    }

    public static BottomMenu newBottomMenu(Activity activity, BottomMenu.BOTTOM_MENU_ITEM[] items) {
        // Arrays.asList wraps the array as a fixed-size list backed by it.
        return newBottomMenu(activity, Arrays.asList(items));
    }

    public static BottomMenu newBottomMenu(Activity activity, List<BottomMenu.BOTTOM_MENU_ITEM> items) {
        return new BottomMenu(activity, items);
    }
}
