/*
 * Builds the offerwall's dialogs in two ways: themed platform AlertDialogs for plain confirm and
 * cancel prompts, and plain Dialogs inflated from custom layouts for the ticket, agreement,
 * contact, progress, search and coupon screens. The AlertDialog path runs createDialogBuilder,
 * then the builder settings, then createStyledDialog, which recolors the buttons once the dialog
 * is shown. The layout path runs createLayoutDialog, then view lookups by id, and most of these
 * dialogs finish with setupTicketButtons. That method wires the shared cancel and confirm cards:
 * each tap dismisses the dialog and then reports the cancel tap as onSuccess and the confirm tap
 * as onFailure, and each caller maps those two callbacks to its own meaning. No factory here calls
 * show(), so the caller must show the returned dialog.
 */
package com.eltetec.offerwall.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.eltetec.offerwall.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DialogFactory {

    /**
     * Button colors are set in the show listener because an AlertDialog's buttons are only
     * available after the dialog is shown.
     */
    public static AlertDialog createStyledDialog(Context context, AlertDialog.Builder builder) {
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> applyButtonColors(dialog, context, dialogInterface));
        return dialog;
    }

    private static AlertDialog.Builder createDialogBuilder(Context context) {
        // Picks the device-default alert theme that matches the app's dark or light mode, so the
        // alert background follows the current mode.
        int theme = OfferwallUtils.isDarkMode(context) ? android.R.style.Theme_DeviceDefault_Dialog_Alert : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        return new AlertDialog.Builder(context, theme);
    }

    /**
     * Recolors the buttons only when both the positive and negative buttons are found. If either
     * lookup returns null, neither button is recolored.
     */
    private static void applyButtonColors(AlertDialog dialog, Context context, DialogInterface ignore) {
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null && dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.eltetec_black));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.eltetec_black));
        }
    }

    /**
     * Wraps the caller's callback so that a null callback is allowed. A cancel of 0 hides the
     * cancel card; otherwise the cancel tap is forwarded as onSuccess and the confirm tap as
     * onFailure, unchanged.
     */
    public static Dialog createTicketAuthDialog(Context context, OfferwallParams params, int cancel, int confirm, String message, OfferCallback callback) {
        final Dialog dialog = createLayoutDialog(context, R.layout.eltetec_ticket_auth_dialog);

        setupTicketButtons(dialog, params, cancel, confirm, new OfferCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

        // The message string goes into the layout's title view; the layout has no separate message
        // view.
        final TextView title = dialog.findViewById(R.id.eltetec_title);
        title.setText(message);

        return dialog;
    }

    /**
     * A title or cancel of 0 leaves out the title or the negative button. The message and confirm
     * resource ids are always applied. Because the dialog is not cancelable, back and outside taps
     * do not close it, so only the buttons dismiss it.
     */
    public static Dialog createResourceConfirmDialog(
        Context context,
        int title, int message, int confirm, final DialogInterface.OnClickListener confirmListener,
        int cancel, final DialogInterface.OnClickListener cancelListener
    ) {
        final AlertDialog.Builder builder = createDialogBuilder(context);

        if (title != 0) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(confirm, confirmListener);

        if (cancel != 0) {
            builder.setNegativeButton(cancel, cancelListener);
        }

        return createStyledDialog(context, builder);
    }

    /**
     * Same as createResourceConfirmDialog except that the message is a String rather than a
     * resource id.
     */
    public static Dialog createMessageConfirmDialog(
        Context context,
        int title, String message, int confirm, DialogInterface.OnClickListener confirmListener,
        int cancel, final DialogInterface.OnClickListener cancelListener
    ) {
        final AlertDialog.Builder builder = createDialogBuilder(context);

        if (title != 0) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(confirm, confirmListener);

        if (cancel != 0) {
            builder.setNegativeButton(cancel, cancelListener);
        }

        return createStyledDialog(context, builder);
    }

    /**
     * Two-button prompt with fixed confirm and cancel labels and no title.
     */
    public static Dialog createConfirmCancelDialog(Context context, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        final AlertDialog.Builder builder = createDialogBuilder(context);

        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.eltetec_offerwall_dialog_confirm, confirmListener);
        builder.setNegativeButton(R.string.eltetec_offerwall_dialog_cancel, cancelListener);

        return createStyledDialog(context, builder);
    }

    /**
     * Permission prompt with no title (title 0), labelled agree and refusal, built through
     * createResourceConfirmDialog.
     */
    public static Dialog createPermissionDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        return createResourceConfirmDialog(
            context,
            0, R.string.eltetec_offerwall_permission_dialog, R.string.eltetec_offerwall_dialog_agree, positiveListener,
            R.string.eltetec_offerwall_dialog_refusal, negativeListener
        );
    }

    /**
     * Agreement dialog: a checkbox drives the accept card's color, while separate reject and
     * accept cards report to the listener. The listener may be null, and every call to it is
     * guarded.
     */
    public static Dialog createAgreeDialog(final Context context, boolean isWholeOfferAgree, String content, AgreeListener listener) {
        final Dialog dialog = createLayoutDialog(context, R.layout.eltetec_agree_dialog);

        final CardView cardLayout = dialog.findViewById(R.id.eltetec_dialog_container);
        final TextView contextTextView = dialog.findViewById(R.id.eltetec_agree_context);
        final CardView rejectButton = dialog.findViewById(R.id.eltetec_agree_reject);
        final CardView acceptButton = dialog.findViewById(R.id.eltetec_agree_accept);
        final CompoundButton agreeCheck = dialog.findViewById(R.id.eltetec_agree_check);

        // Margins are in pixels: 30 on the left and right and 20 on the top and bottom.
        // requestLayout makes the changed params take effect.
        if (isWholeOfferAgree) {
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();
            params.setMargins(30, 20, 30, 20);
            cardLayout.requestLayout();
        }

        // The listener hears of each check change before the accept card's color is switched to
        // match it.
        agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (listener != null) {
                listener.onCheckChanged(isChecked);
            }

            if (isChecked) {
                acceptButton.setCardBackgroundColor(context.getColor(R.color.eltetec_black));
            } else {
                acceptButton.setCardBackgroundColor(context.getColor(R.color.eltetec_agree_bg_color));
            }
        });

        contextTextView.setText(content);

        // The reject and accept cards do not dismiss the dialog themselves; closing it is left to
        // the listener's owner.
        rejectButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onReject();
                }
            }
        });

        acceptButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onAccept();
                }
            }
        });

        // The transparent window background lets the card's own shape show, and the window spans
        // the full width with the content's height.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Not cancelable, so the dialog closes only when the caller dismisses it.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Single-button message dialog: title 0 and cancel 0 leave out the title and the negative
     * button.
     */
    public static Dialog createConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return createMessageConfirmDialog(
            context, 0, message, R.string.eltetec_offerwall_dialog_confirm, listener,
            0, null
        );
    }

    /**
     * Lists the given items. A tap dismisses the dialog first, then passes the item's title to
     * onContactTypeSelected if the item is enabled, or passes the whole item to onAdSelected if it
     * is not. The listener is called without a null check, so it must be non-null.
     */
    public static Dialog createContactDialog(final Context context, List<TitledItem> data, final ContactSelectListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.eltetec_contact_dialog);

        final ListView listView = dialog.findViewById(R.id.eltetec_list);
        final ContactAdapter adapter = new ContactAdapter(context, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (parent != null) {
                final Adapter listAdapter = parent.getAdapter();
                if (listAdapter != null) {
                    // The adapter's items are cast to TitledItem, so ContactAdapter must hold only
                    // TitledItem values.
                    final TitledItem item = (TitledItem) listAdapter.getItem(position);
                    if (item != null) {
                        if (item.isEnabled()) {
                            listener.onContactTypeSelected(item.getTitle());
                        } else {
                            listener.onAdSelected(item);
                        }
                    }
                }
            }
        });

        return dialog;
    }

    /**
     * Transparent, non-cancelable dialog around the progress layout. The caller must dismiss it.
     */
    public static Dialog createProgressDialog(Context context) {
        final Dialog dialog = createLayoutDialog(context, R.layout.eltetec_progress);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Filter dialog with two single-choice lists, date ranges and point types, preselected at the
     * given default indices. The cancel card calls onReset and the confirm card calls
     * onFilterSelected with both selected indices.
     */
    public static Dialog createTicketSearchDialog(
        Context context, int maxTicketSearchRange, int defaultRangeStart, int defaultConditionStart,
        OfferwallParams params, int titleRes, int confirm, FilterListener listener) {
        final Dialog dialog = createLayoutDialog(context, R.layout.eltetec_ticket_search_dialog);

        final TextView title = dialog.findViewById(R.id.eltetec_title);
        title.setText(titleRes);

        // A positive max keeps only the first max DateRange values; for example, 3 keeps the first
        // three. A value of 0 or less keeps all of them. A max greater than the number of values
        // makes subList throw.
        final List<DateRange> rangeList = maxTicketSearchRange > 0 ? Arrays.asList(DateRange.values()).subList(0, maxTicketSearchRange) : Arrays.asList(DateRange.values());
        final ListView dateListView = dialog.findViewById(R.id.eltetec_list_date);
        final OptionAdapter<DateRange> rangeAdapter = new OptionAdapter<>(context, params, rangeList, defaultRangeStart);
        dateListView.setAdapter(rangeAdapter);
        // Sizes each list to the total height of its rows so that all options show without the
        // list scrolling inside the dialog.
        fitListViewHeight(dateListView);

        final List<PointType> pointTypeList = Arrays.asList(PointType.values());
        final ListView conditionListView = dialog.findViewById(R.id.eltetec_list_condition);
        final OptionAdapter<PointType> conditionAdapter = new OptionAdapter<>(context, params, pointTypeList, defaultConditionStart);
        conditionListView.setAdapter(conditionAdapter);
        fitListViewHeight(conditionListView);

        // The cancel label is fixed here; only the confirm label comes from the caller.
        setupTicketButtons(dialog, params, R.string.eltetec_offerwall_ticket_history_search_cancel, confirm, new OfferCallback() {
            @Override
            public void onSuccess() {
                listener.onReset();
            }
            @Override
            public void onFailure() {
                // Both selected indices are read at tap time, so they reflect the user's latest
                // choices rather than the defaults.
                final int selectedRange = rangeAdapter.getSelected();
                final int selectedCondition = conditionAdapter.getSelected();
                listener.onFilterSelected(selectedRange, selectedCondition);
            }
        });

        return dialog;
    }

    /**
     * Sets the list's height to the sum of its rows' heights plus one divider between each pair of
     * rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With a null
     * adapter the method returns and the height is left as it was.
     */
    public static void fitListViewHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();
        int totalHeight = 0;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convertView makes the adapter create a fresh row view for each
            // index. measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
            // height.
            final View view = adapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + ((listView.getDividerHeight() * (adapter.getCount() - 1)));
        listView.setLayoutParams(params);
    }

    /**
     * Reuses the ticket auth layout and reveals its hidden term card, tinted with the theme color.
     * Cancel calls onDisagree, confirm calls onAgree, and a tap on the term card calls onPrivacy
     * without dismissing the dialog. The listener must be non-null.
     */
    public static Dialog createTermDialog(final Context context, final OfferwallParams params, final TermListener listener) {
        final Dialog dialog = createLayoutDialog(context, R.layout.eltetec_ticket_auth_dialog);

        setupTicketButtons(dialog, params, R.string.eltetec_offerwall_ticket_history_search_cancel, R.string.eltetec_offerwall_ticket_auth_term_ok, new OfferCallback() {
            @Override
            public void onSuccess() {
                listener.onDisagree();
            }
            @Override
            public void onFailure() {
                listener.onAgree();
            }
        });

        final CardView cardView = dialog.findViewById(R.id.eltetec_term);
        cardView.setVisibility(View.VISIBLE);
        cardView.setCardBackgroundColor(OfferwallUtils.getThemeColorOrDefault(params));
        cardView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                listener.onPrivacy();
            }
        });

        return dialog;
    }

    /**
     * Same button wiring as createTicketAuthDialog, with a null-safe callback, on the coupon
     * exchange layout.
     */
    public static Dialog createCouponExchangeDialog(Context context, OfferwallParams params, int cancel, int confirm, String phoneNumber, OfferCallback callback) {
        final Dialog dialog = createLayoutDialog(context, R.layout.eltetec_ticket_mobile_coupon_exchange_dialog);

        setupTicketButtons(dialog, params, cancel, confirm, new OfferCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

        final TextView title = dialog.findViewById(R.id.eltetec_title);

        // A null or empty number leaves the title as the layout defines it. Otherwise the number
        // is formatted using the default locale's country code.
        if (!TextUtils.isEmpty(phoneNumber)) {
            title.setText(PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry()));
        }

        return dialog;
    }

    /**
     * Single-button notice: cancel 0 hides the cancel card, and no callback is passed, so a tap
     * only dismisses the dialog.
     */
    public static Dialog createTicketResourceDialog(Context context, OfferwallParams params, int message) {
        return createTicketAuthDialog(context, params, 0, R.string.eltetec_offerwall_dialog_confirm, context.getString(message), null);
    }

    /**
     * Same as createTicketResourceDialog, but takes the message as a String.
     */
    public static Dialog createTicketMessageDialog(Context context, OfferwallParams params, String message) {
        return createTicketAuthDialog(context, params, 0, R.string.eltetec_offerwall_dialog_confirm, message, null);
    }

    /**
     * Plain Dialog with the given layout as its content. Callers look up the layout's views by id
     * afterward, so the layout must contain every id they use.
     */
    public static Dialog createLayoutDialog(Context context, int layoutId) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(layoutId);

        return dialog;
    }

    /**
     * The dialog's layout must contain the confirm and cancel cards and their two text views.
     * Cancel 0 hides the cancel card but still attaches its listener. The confirm card takes the
     * theme color from the params, or a default.
     */
    public static void setupTicketButtons(Dialog dialog, OfferwallParams params, int cancel, int confirm, OfferCallback callback) {
        final CardView confirmButton = dialog.findViewById(R.id.eltetec_confirm);
        final CardView cancelButton = dialog.findViewById(R.id.eltetec_cancel);
        final TextView cancelTextView = dialog.findViewById(R.id.eltetec_cancel_text);
        final TextView confirmTextView = dialog.findViewById(R.id.eltetec_confirm_text);

        if(cancel == 0) {
            cancelButton.setVisibility(View.GONE);
        }else {
            cancelTextView.setText(cancel);
        }
        confirmTextView.setText(confirm);
        confirmButton.setCardBackgroundColor(OfferwallUtils.getThemeColorOrDefault(params));

        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Dismissing before the callback means any dialog the callback opens appears after
                // this one has begun to close.
                dialog.dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        confirmButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The confirm tap is reported as onFailure, and callers depend on that mapping.
                dialog.dismiss();
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

        // Same window setup as the agreement dialog, applied to every dialog that uses these
        // shared buttons.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
