/*
 * Connects an InputMethodController to a KeyBoardFrameLayout that holds a content container above
 * a KeyboardView showing only an emoji panel. initOnlyEmojiInput listens for the system keyboard
 * showing or hiding, saves each positive height to DataCenter, and repositions both views through
 * adjustDisplayOfKeyBoard. It also gives the KeyboardView callbacks that show or hide the system
 * keyboard and that type emoji into the focused EmojiEditText. Both adjustDisplayOfKeyBoard
 * overloads place the KeyboardView by setting its top margin and resize the container to fit above
 * it.
 */
package com.dramevo.www.utils.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.widget.KeyBoardFrameLayout;
import com.dramevo.www.widget.KeyboardView;

import emoji.fragment.OnEmojiListener;
import emoji.widget.EmojiEditText;

public class InputMethodBaseController {

    public static InputMethodController initOnlyEmojiInput(final Activity activity, final KeyBoardFrameLayout keyBoardFrameLayout){
        InputMethodController inputMethodController = new InputMethodController();
        inputMethodController.onCreated(activity);
        if(keyBoardFrameLayout!=null){
            final KeyboardView keyboardView = (KeyboardView)keyBoardFrameLayout.findViewById(R.id.keyboard_keyBoardView);
            final InputMethodController finalKeyboardController = inputMethodController;
            inputMethodController.addKeyBoardChangeListener(new InputMethodController.OnKeyBoardChangeListener() {
                @Override
                public void onChange(InputMethodController.KEY_BOARD_STATE state, int height, boolean isInitiative) {
                    // Only positive heights are stored, so a zero report does not overwrite the
                    // last known keyboard height.
                    if(height>0){
                        DataCenter.getInstance().setKeyboardHeight(height);
                    }
                    switch (state){
                        case SYSTEM_SHOWED:
                            if(keyboardView!=null){
                                // isSystem takes precedence over isAdjust in the length
                                // calculation. With a frame of 1800 and a bar of 120, the
                                // KeyboardView top margin becomes 1680 and the container leaves
                                // room for the bar only.
                                adjustDisplayOfKeyBoard(keyBoardFrameLayout, height, keyboardView.getBarHeight(), true, true, true);
                                keyboardView.showEmojiIv(false);
                                keyboardView.toggleKeyBoard(height,true);
                            }
                            break;
                        case SYSTEM_HIDED:
                            if(keyboardView!=null){
                                // isInitiative separates two kinds of hide. A hide requested
                                // through the KeyboardView keeps the bar and reserves the keyboard
                                // height for the emoji panel: 1800 - 120 - 700 = 980. Any other
                                // hide removes the KeyboardView and gives the container the full
                                // 1800.
                                int showState = isInitiative?View.VISIBLE:View.GONE;
                                adjustDisplayOfKeyBoard(keyBoardFrameLayout, height, keyboardView.getBarHeight(), !isInitiative, isInitiative, showState==View.VISIBLE);
                                keyboardView.showEmojiIv(isInitiative);
                                keyboardView.toggleKeyBoard(height,isInitiative);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            if(keyboardView!=null){
                keyboardView.showLayer(KeyboardView.LATER_TYPE.ONLY_EMOJI);
                keyboardView.setSystemKeyBoardCallBack(new KeyboardView.SystemKeyBoardCallBack() {
                    @Override
                    public boolean isShowSystemKeyBoard() {
                        return finalKeyboardController !=null&& finalKeyboardController.isInputMethodShowed();
                    }

                    @Override
                    public void showSystemKeyBoard() {
                        // Show and hide act on whichever view currently has focus, and they do
                        // nothing when no view has focus.
                        View focusView = activity.getCurrentFocus();
                        if(finalKeyboardController !=null&&focusView!=null){
                            finalKeyboardController.showKeyBoardState(focusView);
                        }
                    }

                    @Override
                    public void hideSystemKeyBoard() {
                        View focusView = activity.getCurrentFocus();
                        if(finalKeyboardController !=null&&focusView!=null){
                            finalKeyboardController.hideKeyBoardState(focusView,true);
                        }
                    }
                });
                keyboardView.setOnEmojiListener(new OnEmojiListener() {
                    @Override
                    public void onEmoji(String str) {
                        View focusView = activity.getCurrentFocus();
                        // Emoji go only into a focused EmojiEditText. An empty or null string from
                        // the panel is treated as a delete key and calls backspace instead of
                        // input.
                        if(focusView!=null&& focusView instanceof EmojiEditText){
                            if(TextUtils.isEmpty(str)){
                                ((EmojiEditText)focusView).backspace();
                            }else{
                                ((EmojiEditText)focusView).input(str);
                            }
                        }
                    }
                });
            }
        };
        return inputMethodController;
    }

    /**
     * 调整（全部为下边）悬浮键盘以及底下内容的显示位置
     * @param keyBoardFrameLayout
     * @param keyBoardHeight
     * @param keyBoardBarHeight
     * @param isSystem
     * @param isAdjust 计算时需要在高度上减去键盘高度
     * @param visible
     * @return
     */
    public static int adjustDisplayOfKeyBoard(KeyBoardFrameLayout keyBoardFrameLayout, int keyBoardHeight, int keyBoardBarHeight, boolean isSystem, boolean isAdjust, boolean visible){
        int length = 0;
        if(keyBoardFrameLayout!=null){
            final KeyboardView keyboardView = (KeyboardView)keyBoardFrameLayout.findViewById(R.id.keyboard_keyBoardView);
            LinearLayout contentContainerLl = (LinearLayout)keyBoardFrameLayout.findViewById(R.id.keyboard_contentContainerLl);
            if(contentContainerLl!=null&&keyboardView!=null){
                keyboardView.setVisibility(visible? View.VISIBLE:View.GONE);
                // A frame height of 0, as before layout, leaves length at 0 and changes only the
                // KeyboardView visibility.
                int total = keyBoardFrameLayout.getHeight();
                if(total>0){
                    // length is the KeyboardView's top margin: the frame height minus the bar when
                    // visible. The keyboard height is also subtracted only when isAdjust is set
                    // and isSystem is not. The isSystem branch and the final branch compute the
                    // same value.
                    if(isSystem){
                        length = total-(visible?keyBoardBarHeight:0);
                    }else if(isAdjust){
                        length = total-(visible?keyBoardBarHeight:0)-keyBoardHeight;
                    }else{
                        length = total-(visible?keyBoardBarHeight:0);
                    }
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainerLl.getLayoutParams();
                    // The container's top margin is subtracted so its bottom edge meets the
                    // KeyboardView's top; for example, a length of 980 with a margin of 100 gives
                    // a height of 880.
                    layoutParams.height = length-layoutParams.topMargin;
                    contentContainerLl.setLayoutParams(layoutParams);
                    FrameLayout.LayoutParams keyBoardLayoutParams = (FrameLayout.LayoutParams) keyboardView.getLayoutParams();
                    keyBoardLayoutParams.topMargin = length;
                    keyboardView.setLayoutParams(keyBoardLayoutParams);
                }
            }
        }
        return length;
    }

    /**
     * 调整（底部为当前底部）悬浮键盘以及底下内容的显示位置
     * @param keyBoardFrameLayout
     * @param keyBoardHeight
     * @param keyBoardBarHeight
     * @param visible
     * @return
     */
    public static int adjustDisplayOfKeyBoard(KeyBoardFrameLayout keyBoardFrameLayout, int keyBoardHeight, int keyBoardBarHeight, boolean visible){
        int length = 0;
        if(keyBoardFrameLayout!=null){
            KeyboardView keyboardView = (KeyboardView)keyBoardFrameLayout.findViewById(R.id.keyboard_keyBoardView);
            LinearLayout contentContainerLl = (LinearLayout)keyBoardFrameLayout.findViewById(R.id.keyboard_contentContainerLl);
            if(contentContainerLl!=null&&keyboardView!=null){
                keyboardView.setVisibility(visible? View.VISIBLE:View.GONE);
                // Works from the container's current height rather than the frame's. It grows the
                // container by the keyboard height, and by the bar height as well when the
                // KeyboardView is hidden. A 1000 container with keyboard 700 and bar 120 becomes
                // 1700 when visible or 1820 when hidden, and the KeyboardView top margin is set to
                // the same value.
                int height = contentContainerLl.getHeight();
                length = visible?height+keyBoardHeight:height+keyBoardHeight+keyBoardBarHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainerLl.getLayoutParams();
                layoutParams.height = length;
                contentContainerLl.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams keyBoardLayoutParams = (FrameLayout.LayoutParams) keyboardView.getLayoutParams();
                keyBoardLayoutParams.topMargin = length;
                keyboardView.setLayoutParams(keyBoardLayoutParams);
            }
        }
        return length;
    }

}
