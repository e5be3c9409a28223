/*
 * Lists the bank cards of the member held by MyApplication. After BaseActivity's setup it sets the
 * title and binds a CardAdapter over those cards. onClick only defers to the base back-button
 * handling.
 */
package com.yk.faceapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evvinia.xed.R;
import com.yk.faceapplication.adapter.CardAdapter;

public class CardListActivity extends BaseActivity {
    private ListView cardListView;
    private CardAdapter adapter;



    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("银行卡管理");
        cardListView = (ListView) findViewById(R.id.card_listview);
        // Needs mApplication.getMember() to be non-null when this screen opens.
        cardListView.setAdapter(new CardAdapter(this,mApplication.getMember().getCards()));

    }
}
