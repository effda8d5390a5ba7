/*
 * Feeds a list of PutuoData items to a spinner, showing each item's value in the platform's simple
 * spinner row. A position serves both as the list index and as the item id.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.provider.model.entity.PutuoData;

import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PTSpinnerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by every adapter method, so it must be non-null before the spinner asks for its count.
     */
    private List<PutuoData> qzList;

    public PTSpinnerAdapter(Context context, List<PutuoData> qzList) {
        this.qzList = qzList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return qzList.size();
    }

    @Override
    public Object getItem(int position) {
        return qzList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift if the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_item, null);
        }

        TextView valueTv = ABViewUtil.obtainView(convertView, android.R.id.text1);
        try {
            // Encodes the value as GBK bytes and decodes those bytes as UTF-8; if an encoding is
            // unavailable, the row keeps its previous text.
            String strvalue = new String(qzList.get(position).getValue().getBytes("GBK"), "UTF-8");
            Logger.d("sssss",strvalue);
            valueTv.setText(strvalue);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public List<PutuoData> getQzList() {
        return qzList;
    }

    public void setQzList(List<PutuoData> qzList) {
        this.qzList = qzList;
    }
}
