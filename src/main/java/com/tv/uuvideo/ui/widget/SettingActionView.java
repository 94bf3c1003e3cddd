/*
 * Builds a settings row of a title followed by selectable options, marking one option with a check
 * image and selector text color. setTitleAndOptions stores the title, which addOptions then
 * compares against, and inflates one child per option. Clicking a child runs selectOption to move
 * the mark there and then forwards the index to the registered listener.
 */
package com.tv.uuvideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv.uuvideo.R;
import com.tv.uuvideo.setting.SettingDao;
import com.tv.uuvideo.setting.SettingEntry;
import com.tv.uuvideo.util.LogUtil;

import java.util.ArrayList;

/**
 * 功能：设置选项View.
 */

public class SettingActionView extends LinearLayout {
    private LinearLayout optionContainer;
    private TextView titleView;
    private OnItemClickListener itemClickListener;
    /**
     * Set by setTitleAndOptions before addOptions runs, because addOptions compares it to decide
     * which option starts checked.
     */
    String settingName;

    public SettingActionView(Context context) {
        this(context, null);
    }

    public SettingActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.item_setting_rg, this);

        titleView = (TextView) findViewById(R.id.tv_setting_action);
        optionContainer = (LinearLayout) findViewById(R.id.rg_setting);
    }

    public void setTitleAndOptions(String title, String[] options) {
        settingName = title;
        this.titleView.setText(title);
        addOptions(options);
    }

    private void addOptions(final String[] options) {
        // Only the first loaded entry is used; a null or empty list leaves settings null, which
        // falls back to checking the first option.
        ArrayList<SettingEntry> settingEntryList = SettingDao.getInstance().loadSettings(getContext());
        SettingEntry settings = null;
        if (settingEntryList != null && settingEntryList.size() > 0) {
            settings = settingEntryList.get(0);
        }
        for (int i = 0; i < options.length; i++) {
            View option = LayoutInflater.from(getContext()).inflate(R.layout.item_setting_rg_rb, optionContainer, false);
            TextView textView = (TextView) option.findViewById(R.id.tv_setting_action);
            ImageView imageView = (ImageView) option.findViewById(R.id.iv_setting_action_check);
            textView.setText(options[i]);
            //设置默认点中状态
            if (settings != null) {
                // With saved settings, only rows with one of these two titles get a preset mark,
                // and for any other title no option starts checked. An option is marked when it
                // equals either the saved box name or the saved video size, so both fields are
                // tested for both titles.
                if (settingName.equals("默认名称") || settingName.equals("画面比例")) {
                    if (settings.boxName.equals(options[i]) || settings.videoSize.equals(options[i])) {
                        imageView.setVisibility(VISIBLE);
                        textView.setTextColor(getResources().getColorStateList(R.color.selector_setting_action_text));
                    }
                }
            } else if (i == 0) {
                // With no saved settings, index 0 starts checked.
                imageView.setVisibility(VISIBLE);
                textView.setTextColor(getResources().getColorStateList(R.color.selector_setting_action_text));
            }

            // Each listener captures its loop index, which matches the option's child index in
            // optionContainer as long as only this method adds children.
            option.setOnClickListener(new OptionClickListener(i));
            optionContainer.addView(option);
        }
    }

    private void selectOption(int position) {
        for (int i = 0; i < optionContainer.getChildCount(); i++) {
            View option = optionContainer.getChildAt(i);
            ImageView imageView = (ImageView) option.findViewById(R.id.iv_setting_action_check);
            TextView textView = (TextView) option.findViewById(R.id.tv_setting_action);
            // Exactly one child gets the check and selector colors; every other child gets a
            // hidden check and the plain color, so a mark set by addOptions is cleared too.
            if (i == position) {
                imageView.setVisibility(VISIBLE);
                textView.setTextColor(getResources().getColorStateList(R.color.selector_setting_action_text));
            } else {
                imageView.setVisibility(GONE);
                textView.setTextColor(getResources().getColor(R.color.cf1f1f1));
            }
            textView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtil.logMessage("hasFocus......." + hasFocus);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private class OptionClickListener implements OnClickListener {

        private int position;

        public OptionClickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(View v) {
            selectOption(position);

            // The selection is updated even when no listener is registered.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
