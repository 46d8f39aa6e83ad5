/*
 * Binds Transaction records to rows of one list layout. Each row shows id, status, date and
 * payable amount, plus the customer's mobile number and email unless the constructor flag hides
 * them. getView inflates a row only when none is offered for reuse, keeps its views in a
 * TransactionViewHolder tagged on the row, and refills the fields on every bind. Formatting and
 * the status color come from one shared PriceFormatter, with the activity passed in for the color
 * lookup.
 */
package app.shop.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.selfieshoppe.R;

import app.model.Transaction;
import app.util.PriceFormatter;

import java.util.ArrayList;

public class TransactionAdapter extends BaseAdapter implements DialogInterface.OnClickListener {

    private final PriceFormatter formatter = new PriceFormatter();
    private final Activity activity;
    private final boolean hideUserDetails;
    Transaction transaction = null;
    private LayoutInflater inflater = null;
    private final ArrayList items;

    public TransactionAdapter(Activity activity, ArrayList items, Resources resources, boolean hideUserDetails) {
        this.activity = activity;
        this.items = items;
        this.hideUserDetails = hideUserDetails;
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    public static class TransactionViewHolder {
        public TextView transactionId;
        public TextView status;
        public TextView date;
        public TextView payableAmount;
        public TextView mobileNo;
        public TextView emailId;
        public LinearLayout userDetails;
    }

    public int getCount() {
        // An empty list reports no row: getView has nothing to draw for one
        if (items.size() <= 0)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; getView reads the Transaction from the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        if (items.size() > 0) {
            TransactionViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.list_transactions, null);

                holder = new TransactionViewHolder();
                holder.transactionId = vi.findViewById(R.id.transaction_id);
                holder.status = vi.findViewById(R.id.transaction_status);
                holder.date = vi.findViewById(R.id.transaction_date);
                holder.payableAmount = vi.findViewById(R.id.transaction_payable_amount);
                holder.mobileNo = vi.findViewById(R.id.transaction_mobile_no);
                holder.emailId = vi.findViewById(R.id.transaction_email_id);
                holder.userDetails = vi.findViewById(R.id.user_details);

                vi.setTag(holder);
            }
            else
                holder = (TransactionViewHolder) convertView.getTag();

            transaction = null;
            transaction = (Transaction) items.get(position);
            // The id gets a leading hash, so id 1042 is shown as #1042.
            holder.transactionId.setText("#" + transaction.getTransactionId());
            holder.status.setText(formatter.toTitleCase(transaction.getStatus()));
            // Text and color both derive from the same raw status: it is title-cased for display
            // and mapped to a color through the activity.
            holder.status.setTextColor(formatter.getStatusColor(activity, transaction.getStatus()));
            holder.date.setText(transaction.getDate());
            holder.payableAmount.setText(formatter.formatCurrency(transaction.getPayableAmount()));

            // The flag is fixed per adapter, so every row either hides the whole user section or
            // fills its fields.
            if(this.hideUserDetails) {
                holder.userDetails.setVisibility(View.GONE);
            }
            else {
                // A number gets the +91 prefix, so 9876543210 is shown as +91 9876543210. An empty
                // number hides the field, which also clears a number left on a reused row.
                if (!transaction.getMobileNo().isEmpty()) {
                    holder.mobileNo.setText("+91 " + transaction.getMobileNo());
                    holder.mobileNo.setVisibility(View.VISIBLE);
                } else {
                    holder.mobileNo.setVisibility(View.GONE);
                }

                // The email field is filled from the transaction's user id value.
                holder.emailId.setText(transaction.getUserId());
            }
        }
        return vi;
    }
}
