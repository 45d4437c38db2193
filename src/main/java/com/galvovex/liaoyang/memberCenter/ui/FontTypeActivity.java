/*
 * Lists three font choices in a single-choice list, checks the one saved under
 * "changeFontMsg"/"fontName", and on a tap saves the new name, posts an AdapterRefreshEvent with
 * it and closes. The stored value is the shown name itself, so it must equal an entry of
 * FONT_NAMES to be checked next time.
 */
package com.galvovex.liaoyang.memberCenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.liaoyang.R;
import com.galvovex.liaoyang.base.BaseActivity;
import com.galvovex.liaoyang.memberCenter.event.AdapterRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Font type choice: saved as "changeFontMsg"/"fontName"; an AdapterRefreshEvent of type 2 tells
 * the open screens to apply it.
 */
public class FontTypeActivity extends BaseActivity {

    /**
     * Each name is both the row label and the value saved; a list position indexes this array
     * directly.
     */
    private static final String[] FONT_NAMES = {"系统默认", "衬线字体", "等宽字体"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_type;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.member_title)).setText("字体");
        ListView listView = (ListView) findViewById(R.id.font_type_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, FONT_NAMES));
        // The default equals the first entry, so with nothing saved the first row is checked.
        String current = getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE).getString("fontName", "系统默认");
        // A saved name not in the array leaves no row checked.
        for (int i = 0; i < FONT_NAMES.length; i++) {
            if (FONT_NAMES[i].equals(current)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fontName = FONT_NAMES[position];
                getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE).edit().putString("fontName", fontName).apply();
                // The event carries fontName itself, so receivers get the choice without reading
                // the preference that apply() writes in the background.
                EventBus.getDefault().post(new AdapterRefreshEvent(2, fontName));
                // One tap picks and closes; there is no separate confirm step.
                finish();
            }
        });
    }
}
