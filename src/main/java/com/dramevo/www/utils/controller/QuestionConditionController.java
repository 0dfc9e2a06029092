/*
 * Converts between a list of condition strings and a single string in which each item is enclosed
 * by pipe characters.
 */
package com.dramevo.www.utils.controller;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuestionConditionController {

    public static String getConditionStr(List<String> conditionList){
        // For [a, b] the result is |a|b|, while a null or empty list gives an empty string.
        String condition = "|";//以|开头和结束
        if(conditionList!=null&&conditionList.size()>0){
            for(String str:conditionList){
                condition = condition+str+"|";
            }
        }else{
            condition = "";
        }
        return condition;
    }

    public static List<String> getConditionList(String condition){
        List<String> conditionList = new ArrayList<>();
        // Only strings longer than two characters that start and end with a pipe are split. For
        // example, |a|b| loses its first pipe to become a|b|, and split drops the trailing empty
        // piece to give [a, b]. Any other input yields an empty list.
        if(!TextUtils.isEmpty(condition)&&condition.length()>2){
            if(condition.indexOf("|")==0&&condition.lastIndexOf("|")==condition.length()-1){
                String[] needStr = condition.substring(1,condition.length()).split("\\|");
                conditionList.clear();
                conditionList.addAll(Arrays.asList(needStr));
            }
        }
        return conditionList;
    }

}
