/*
 * Shows a ticket history list in a RecyclerView, one inflated row per TicketHistoryItem. The
 * adapter keeps the list it was given and edits it in place, so replaceTickets empties and refills
 * that same caller-owned list, which must be mutable, before redrawing every row. Each row's
 * holder looks up its text views once. bind fills them with the title, registration date,
 * formatted points and status text, and shows an expiry line only when a date is present.
 */
package com.eltetec.offerwall.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.R;

import java.util.ArrayList;
import java.util.List;

public class TicketHistoryAdapter extends RecyclerView.Adapter<TicketHistoryAdapter.TicketViewHolder> {

    private final Context context;
    private final List<TicketHistoryItem> tickets;

    public TicketHistoryAdapter(@NonNull Context context, @NonNull List<TicketHistoryItem> items) {
        super();
        this.context = context;
        this.tickets = items;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceTickets(List<TicketHistoryItem> tickets) {
        // Copying first matters when the argument is the adapter's own list: clearing would
        // otherwise empty the source before addAll runs, leaving zero rows.
        List<TicketHistoryItem> copy = new ArrayList<>(tickets);
        this.tickets.clear();
        this.tickets.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        // Skips binding for a position past the end of the list, so the row keeps whatever text it
        // already had.
        if (tickets.size() > position) {
            holder.bind(tickets.get(position));
        }
    }

    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.eltetec_list_item_histroy_ticket, parent, false);
        return new TicketViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is never reused
        // for a different position and each row inflates its own view.
        return position;
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView titleView;
        private AppCompatTextView dateView;
        private AppCompatTextView expireView;
        private AppCompatTextView rewardView;
        private AppCompatTextView rewardStatusView;

        public TicketViewHolder(View ticketView) {
            super(ticketView);
            findViews(ticketView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(TicketHistoryItem ticket) {
            titleView.setText(ticket.getTitle());
            dateView.setText(ticket.getRegDate());
            rewardView.setText(OfferwallUtils.formatNumber(ticket.getPoint()));
            rewardStatusView.setText(ticket.getStatus());

            // Point type 0 (earned) shows the reward in black. Any other type shows it in gray.
            if (ticket.getPointType() == 0) {
                rewardView.setTextColor(ContextCompat.getColor(context, R.color.eltetec_black));
            } else {
                rewardView.setTextColor(ContextCompat.getColor(context, R.color.eltetec_offerwall_gray_04));
            }
            // isEmpty treats both null and an empty string as no expiry and hides the line so it
            // takes no space. The VISIBLE branch shows it again when a date is present.
            if (TextUtils.isEmpty(ticket.getExpireDate())) {
                expireView.setVisibility(View.GONE);
            } else {
                expireView.setVisibility(View.VISIBLE);
                expireView.setText(context.getString(R.string.eltetec_offerwall_ticket_history_expire, ticket.getExpireDate()));
            }
        }

        public void findViews(View itemView) {
            titleView = (AppCompatTextView) itemView.findViewById(R.id.eltetec_history_title);
            dateView = (AppCompatTextView) itemView.findViewById(R.id.eltetec_history_date);
            expireView = (AppCompatTextView) itemView.findViewById(R.id.eltetec_history_expire);
            rewardView = (AppCompatTextView) itemView.findViewById(R.id.eltetec_history_reward);
            rewardStatusView = (AppCompatTextView) itemView.findViewById(R.id.eltetec_history_reward_status);
        }
    }
}
