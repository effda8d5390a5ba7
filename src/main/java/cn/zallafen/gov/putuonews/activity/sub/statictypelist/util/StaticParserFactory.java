/*
 * Holds a Context, a raw parser input string and an encoding name, along with a list of
 * StaticParsedHead that starts empty.
 */
package cn.zallafen.gov.putuonews.activity.sub.statictypelist.util;

import android.content.Context;

import cn.zallafen.gov.putuonews.provider.model.entity.staticparsed.StaticParsedHead;

import java.util.ArrayList;
import java.util.List;

public class StaticParserFactory {

    private static final String TAG = StaticParserFactory.class.getSimpleName();

    /**
     * Used whenever the two-argument constructor leaves the encoding unset.
     */
    private static final String DEFAULT_ENCODE = "utf-8";

    private Context context;
    private String parserRaw;
    private String encode = DEFAULT_ENCODE;

    private List<StaticParsedHead> heads = new ArrayList<StaticParsedHead>();

    public StaticParserFactory(Context context, String parserRaw) {
        this.context = context;
        this.parserRaw = parserRaw;
    }

    /**
     * Lets the caller replace the default "utf-8" encoding.
     */
    public StaticParserFactory(Context context, String parserRaw, String encode) {
        this.context = context;
        this.parserRaw = parserRaw;
        this.encode = encode;
    }


    public void executeParser(){
    }


}
