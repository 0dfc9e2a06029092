/*
 * Routes a Uri either to an in-app screen or to a web view. parseUri takes the scheme-specific
 * part and tests it against each regex pair in map, with the host pattern chosen by scheme; the
 * first pattern whose handler opens a screen ends the search. A match on any key but
 * questionDetail is treated as no match. If nothing is handled, a Uri with either app scheme is
 * dropped; any other Uri is loaded into the given WebView or, when there is none, opened in
 * WebActivity.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.activity.WebActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XingeUtils{

    private static final String SCHEME_APP = "huabanlv";

    private static final String SCHEME_APP_NONGBANGZHU = "guatian";
    /**
     * Used inside a regex, so its dots match any character and the trailing .* lets anything
     * follow before the path.
     */
    private static final String HOST = "www.host-a.example.*";

    private static final String HOST_NONGBANGZHU = "www.host-b.example.*";

    /**
     * Each key maps to two patterns, the bare path and the same path followed by a query string,
     * because the scheme-specific part keeps the query.
     */
    private static Map<String, String[]> map = new ConcurrentHashMap<String, String[]>(){
        {
            put("messages", new String[]{ "/m/messages", "/m/messages"
            });
            put("questionDetail", new String[]{ "/m/questions/(\\d*)", "/m/questions/(\\d*)\\?.*"
            });
            put("diaryDetail", new String[]{ "/m/diaries/(\\d*)", "/m/diaries/(\\d*)\\?.*"
            });
            put("knowledgeDetail", new String[]{ "/m/articles/knowledge/(\\d*)",
                    "/m/articles/knowledge/(\\d*)\\?.*"
            });
            put("articleComments", new String[]{ "/m/articles/(\\d*)/comments",
                    "/m/articles/(\\d*)/comments\\?.*"
            });
            put("articleDetail", new String[]{ "/m/articles/(\\d*)", "/m/articles/(\\d*)\\?.*"
            });
            put("specialColumn", new String[]{ "/m/feature/(\\d*)", "/m/feature/(\\d*)\\?.*"
            });
            put("newsDetail", new String[]{ "/m/articles/news/(\\d*)", "/m/articles/news/(\\d*)\\?.*"
            });
            put("knowledgeComments", new String[]{ "/m/articles/knowledge/(\\d*)/comments",
                    "/m/articles/knowledge/(\\d*)/comments\\?.*"
            });
            put("newsComments", new String[]{ "/m/articles/news/(\\d*)/comments",
                    "/m/articles/news/(\\d*)/comments\\?.*"
            });
            put("questionAll", new String[]{ "/m/questions/all", "/m/questions/all\\?.*"
            });
            put("questionAsk", new String[]{ "/m/questions/ask", "/m/questions/ask\\?.*"
            });
            put("questionUnsolved", new String[]{ "/m/questions/unSolved",
                    "/m/questions/unSolved\\?.*"
            });
            put("diaries", new String[]{ "/m/diaries", "/m/diaries\\?.*"
            });
            put("articlesKnowledge", new String[]{ "/m/articles/knowledge",
                    "/m/articles/knowledge\\?.*"
            });
            put("articlesNews", new String[]{ "/m/articles/news", "/m/articles/news\\?.*"
            });
            // This second put for messages replaces the earlier one, so only this pair is kept.
            put("messages", new String[]{ "/m/messages", "/m/messages\\?.*"
            });
            put("topicIntroduce", new String[]{ "/m/topics/(\\d*)/introduce",
                    "/m/topics/(\\d*)/introduce\\?.*"
            });
            // The topic segment is any run of characters containing neither ? nor /.
            put("topic", new String[]{ "/m/topics/(((?![\\?/]).)*)",
                    "/m/topics/(((?![\\?/]).)*)\\?.*"
            });
            put("photoFlower", new String[]{ "/m/questions/photo", "/m/questions/photo\\?.*"
            });
            put("personal", new String[]{ "/m/personal/(\\d*)", "/m/personal/(\\d*)\\?.*"
            });
            put("feedback", new String[]{ "/m/feedback/history", "/m/feedback/history\\?.*"
            });
            put("expertCertification", new String[]{ "/m/expert/certification",
                    "/m/expert/certification\\?.*"
            });
        }

    };

    public static void parseUri(Context context, Uri uri){
        parseUri(context, uri, null);
    }

    public static void parseUri(Context context, Uri uri, WebView webView){
        if(uri == null){
            return;
        }
        // The scheme-specific part begins with // and the authority, which is why
        // getFormatSchemeSpecificPart prefixes each path with // and a host pattern.
        String str = uri.getSchemeSpecificPart();
        // A handled Uri stops here; otherwise it falls through to the scheme checks.
        if(analyseRegular(context, str, uri.getScheme())){
            return;
        }
        // 应用自有协议不交给网页处理
        if(uri.getScheme().equals(SCHEME_APP)){
        }else if(uri.getScheme().equals(SCHEME_APP_NONGBANGZHU)){
        }else{
            if(webView != null){

                webView.loadUrl(uri.toString());
            }else{
                WebActivity.launch(context, uri.toString());
            }
        }
    }

    private static boolean analyseRegular(Context context, String str, String scheme){
        boolean is = false;
        // Keys come out in the map's own iteration order rather than insertion order, but only
        // questionDetail can return true, so the order does not change the outcome.
        for(String key : map.keySet()) {
            String[] values = map.get(key);
            for(String value : values) {
                is = match(context, str, key, value, scheme);
                if(is){
                    break;
                }
            }
            if(is){
                break;
            }
        }
        return is;
    }

    private static boolean match(Context context, String str, String key, String value, String scheme){
        boolean is = false;
        // A new Pattern is compiled for every key and variant on each call.
        Pattern pattern = Pattern.compile(getFormatSchemeSpecificPart(value, scheme));
        Matcher matcher = pattern.matcher(str);
        // matches() needs the whole string to fit; e.g. // plus the host plus /m/questions/42?a=1
        // fails the first questionDetail pattern and matches the second, with group(1) equal to
        // 42.
        if(matcher.matches()){
            is = true;
            switch(key){
                case "questionDetail":
                    // Opens CommunicationDetailsActivity for the question id captured by the first
                    // group.
                    CommunicationDetailsActivity.launch(context,
                            Long.parseLong(matcher.group(1)));
                    break;
                default:
                    // 其余路径暂不处理
                    is = false;
                    break;
            }
        }
        return is;
    }

    private static String getFormatSchemeSpecificPart(String value, String scheme){
        // Only SCHEME_APP_NONGBANGZHU selects HOST_NONGBANGZHU; every other scheme, unknown ones
        // included, uses HOST.
        return scheme.equals(SCHEME_APP_NONGBANGZHU) ?
                "//" + HOST_NONGBANGZHU + value : "//" + HOST + value;
    }
}
