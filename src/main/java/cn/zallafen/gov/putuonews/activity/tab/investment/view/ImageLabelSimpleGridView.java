/*
 * Builds the grid cells for investment resources, each showing a title and a Glide-loaded network
 * image, and passes taps to one registered listener. getItemView stores each cell's position in
 * its tag and makes the grid the cell's click listener. onClick reads that tag back to look up the
 * element in the inherited list. Every element of list must be an InvestmentResource, or the cast
 * in getItemView fails.
 */
package cn.zallafen.gov.putuonews.activity.tab.investment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.provider.model.entity.InvestmentResource;
import cn.zallafen.gov.putuonews.view.SimpleGridView;

import com.bumptech.glide.Glide;

public class ImageLabelSimpleGridView  extends SimpleGridView implements View.OnClickListener {

    public ImageLabelSimpleGridView(Context context) {
        super(context);
    }

    public ImageLabelSimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getItemView(int position) {
        // inflate view
        View convertView = View.inflate(getContext(), R.layout.image_label_gv_item, null);
        TextView titleTv = (TextView) convertView.findViewById(R.id.image_label_gv_item_title_tv);
        ImageView imageIv = (ImageView) convertView.findViewById(R.id.image_label_gv_item_image_iv);

        // get item
        InvestmentResource investmentResource = (InvestmentResource) list.get(position);

        // fill view
        titleTv.setText(investmentResource.getTitle());

        // set click listener
        convertView.setTag(position);
        // The position stored as the tag is the only link onClick has back to the data.
        convertView.setOnClickListener(this);

        // load net image
        Glide.with(getContext())
                .load(investmentResource.getImageUrl())
                .into(imageIv);

        return convertView;
    }

    /**
     * Receives the grid, the raw list element at the tapped index and that index.
     */
    public interface OnImageLabelSimpleGridViewListener {
        void onImageLabelSimpleItemClick(ImageLabelSimpleGridView gridView, Object item, int position);
    }
    /**
     * Only one listener is held; setting a new one replaces the old, and null silently disables
     * click callbacks.
     */
    private OnImageLabelSimpleGridViewListener onImageLabelSimpleGridViewListener;

    public void setOnImageLabelSimpleGridViewListener(OnImageLabelSimpleGridViewListener onImageLabelSimpleGridViewListener) {
        this.onImageLabelSimpleGridViewListener = onImageLabelSimpleGridViewListener;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        // The element is read from list at click time, so if the list changed after the cell was
        // built, the element now at that index is reported.
        if(onImageLabelSimpleGridViewListener != null && position != null)
            onImageLabelSimpleGridViewListener.onImageLabelSimpleItemClick(this,list.get(position),position);
    }
}
