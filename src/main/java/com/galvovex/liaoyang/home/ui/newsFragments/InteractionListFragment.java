/*
 * The base article list plus an action button. After the base class builds the view and reads the
 * column from the arguments, this labels the button, shows it, and makes a tap open
 * InteractionSubmitActivity with that column.
 */
package com.galvovex.liaoyang.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.liaoyang.home.ui.InteractionSubmitActivity;

/**
 * Interaction column (styles 5001/5002): the column's posts, with a button to write one.
 */
public class InteractionListFragment extends NewsColumnListFragment {

    public InteractionListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super must run first, because it sets both actionButton and column.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        actionButton.setText("我要发布");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), InteractionSubmitActivity.class);
                // column is read when the tap happens and may be null when the fragment had no
                // arguments. It is passed on as it is.
                intent.putExtra("column", column);
                startActivity(intent);
            }
        });
        return view;
    }
}
