/*
 * Reads two bundled XML resources into lists of beans for question filter conditions, walking each
 * with an XmlResourceParser event loop. getQuestionConditionSelect builds a two-level list of
 * condition entries with their item children. getQuestionConditionDisplay builds a flat list of
 * item entries. Both return an empty list when MainApplication has no instance, and on a parse or
 * IO error they return whatever was collected up to that point.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.bean.QuestionConditionBean;
import com.dramevo.www.bean.QuestionConditionSelectBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class XmlUtils{
    public static List<QuestionConditionSelectBean> getQuestionConditionSelect(){
        // Holds the most recent condition so later item tags attach to it; it is never cleared, so
        // items after a closing condition tag still go to that condition.
        QuestionConditionSelectBean item = null;
        List<QuestionConditionSelectBean> vList = new ArrayList<>();
        Context context = MainApplication.getInstance();
        if(context != null){
            Resources r = context.getResources();
            XmlResourceParser xrp = r.getXml(R.xml.question_condition_select);
            try{
                // Only START_TAG events are inspected, and next() runs at the end of every pass,
                // text and end tags included.
                while(xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                    if(xrp.getEventType() == XmlResourceParser.START_TAG){
                        String tag = xrp.getName();
                        if(tag.equals("condition")){
                            item = new QuestionConditionSelectBean();
                            // A missing code or name attribute gives a null value.
                            item.setCode(xrp.getAttributeValue(null, "code"));
                            item.setName(xrp.getAttributeValue(null, "name"));
                            vList.add(item);
                        }else if(tag.equals("item")){
                            String code = xrp.getAttributeValue(null, "code");
                            String name = xrp.getAttributeValue(null, "name");
                            // An item that appears before any condition is skipped.
                            if(item != null){
                                QuestionConditionBean bean = new QuestionConditionBean();
                                bean.setCode(code);
                                bean.setName(name);
                                List<QuestionConditionBean> list = item.getList();
                                // The child list is created on the first item, so this method
                                // never sets a list on a condition that has no items.
                                if(list == null){
                                    list = new ArrayList<>();
                                    item.setList(list);
                                }
                                list.add(bean);
                            }
                        }
                    }
                    xrp.next();
                }
            }catch(XmlPullParserException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return vList;
    }

    public static List<QuestionConditionBean> getQuestionConditionDisplay(){
        QuestionConditionBean item = null;
        List<QuestionConditionBean> vList = new ArrayList<>();
        Context context = MainApplication.getInstance();
        if(context != null){
            Resources r = context.getResources();
            XmlResourceParser xrp = r.getXml(R.xml.question_condition_display);
            try{
                while(xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                    if(xrp.getEventType() == XmlResourceParser.START_TAG){
                        // Only item tags are read; every other tag, such as a wrapping root
                        // element, is passed over.
                        if(xrp.getName().equals("item")){
                            item = new QuestionConditionBean();
                            item.setCode(xrp.getAttributeValue(null, "code"));
                            item.setName(xrp.getAttributeValue(null, "name"));
                            vList.add(item);
                        }
                    }
                    xrp.next();
                }
            }catch(XmlPullParserException e){
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return vList;
    }
}
