/*
 * Feeds a list view one inflated item_card row per Card, reusing recycled rows and filling in the
 * bank name, card kind and masked number on each call.
 */
package com.yk.faceapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinia.xed.R;
import com.yk.faceapplication.entity.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the member's bank cards: bank, debit or credit card, and the card number with all but
 * its last four digits hidden.
 */
public class CardAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Card> cards;

    public CardAdapter(Context context, List<Card> cards) {
        this.inflater = LayoutInflater.from(context);
        // A null list is kept as an empty one, so getCount gives 0 and no row is asked for.
        this.cards = cards == null ? new ArrayList<Card>() : cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_card, parent, false);
        }
        Card card = cards.get(position);
        // A null number is read as empty, and the mask keeps at most the last four characters:
        // 6222021234 shows as "**** **** **** 1234", 12 shows as "**** **** **** 12", and an empty
        // number shows only the stars.
        String number = card.getCreditCardNo() == null ? "" : card.getCreditCardNo();
        ((TextView) convertView.findViewById(R.id.card_bank_tv)).setText(card.getBankName());
        ((TextView) convertView.findViewById(R.id.card_type_tv)).setText(card.getType() == 0 ? "储蓄卡" : "信用卡");
        ((TextView) convertView.findViewById(R.id.card_no_tv)).setText("**** **** **** " + number.substring(Math.max(0, number.length() - 4)));
        return convertView;
    }
}
