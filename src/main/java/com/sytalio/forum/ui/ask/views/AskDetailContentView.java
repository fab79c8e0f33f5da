/*
 * Shows a question's detail: subject, rich-text body, a pet status line and an optional image
 * grid. setData fills all of these from an AskDetailResp and needs the child view fields bound
 * first. Tapping an image in the grid opens a preview of all the images, starting at the tapped
 * one; the URL list is read back from the adapter that setData installed.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResourceUtils;
import com.gm.rich.parser.RichTextParser;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskDetailResp;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;
import com.sytalio.forum.views.SampleAspectImageAdapter;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 问题详细
 */
public class AskDetailContentView extends LinearLayout implements AdapterView.OnItemClickListener {

    TextView subject;

    TextView status;

    TextView content;

    NoScrollGridView imageGrid;

    SampleAspectImageAdapter imageAdapter;

    Context context;

    public AskDetailContentView(Context context) {
        super(context);
        this.context = context;
    }

    public AskDetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AskDetailContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setData(AskDetailResp data) {
        // Null data leaves the view unchanged.
        if (data != null) {
            subject.setText(data.subject);
            content.setText(RichTextParser.getInstance().parse(context, (CharSequence) data.content));
            // The string resource is a format pattern filled with nine values in this order: pet
            // name, gender, age, weight, sterilize, insect, immune, shit and appetite. If the
            // resource's placeholders change, this argument list has to change with them.
            status.setText(String.format(ResourceUtils.getString(R.string.ask_detail_pet_status),
                    data.pet_name, data.getGender(), data.getAge(),
                    data.getWeight(), data.getSterilize(), data.getInsect(),
                    data.getImmune(), data.getShit(), data.getAppetite()));

            // image_urls must not be null. An empty list clears any adapter and listener an
            // earlier call set.
            if (data.image_urls.size() > 0) {
                imageAdapter = new SampleAspectImageAdapter(context);
                imageAdapter.setList(data.image_urls);
                imageGrid.setAdapter(imageAdapter);
                imageGrid.setOnItemClickListener(this);
            } else {
                imageGrid.setOnItemClickListener(null);
                imageGrid.setAdapter(null);
                imageAdapter = null;
            }
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The listener is set only together with a non-null imageAdapter and cleared together with
        // it, so imageAdapter is present whenever this runs. position indexes the same list, so
        // tapping the third image opens the preview at index 2.
        String[] imageArray = CollectionUtil.toStringArray(imageAdapter.getList());
        CommonImagePreViewActivity.launch(context, imageArray, position);
    }
}
