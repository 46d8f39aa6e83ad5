/*
 * Binds a list of BillItem bill lines to cart rows in a list view, switching between two row
 * layouts by position parity. getView inflates a row only when the list view offers none to reuse.
 * It caches the row's child views in a CartItemViewHolder stored as the row's tag, then fills them
 * from the item at that position. The adapter keeps the caller's list reference, and each row's
 * remove button deletes from that list before calling notifyDataSetChanged, so the caller sees the
 * removal.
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

import app.model.BillItem;
import app.util.PriceFormatter;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter implements DialogInterface.OnClickListener {

    BillItem item = null;
    private LayoutInflater inflater = null;

    private final ArrayList items;
    private final Boolean hideRemoveButton;

    /**
     * The items list is stored as given, not copied, so removals made through the row buttons
     * change the caller's list.
     */
    public CartAdapter(Activity activity, ArrayList items, Resources resources, boolean hideRemoveButton) {
        this.items = items;
        this.hideRemoveButton = hideRemoveButton;
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    public static class CartItemViewHolder {
        public TextView itemName;
        public TextView quantity;
        public TextView unitPrice;
        public TextView total;
        public TextView discount;
        public TextView gst;
        public LinearLayout offerSection;
        public LinearLayout removeItem;
    }

    @Override
    public int getCount() {
        // An empty cart reports no row: getView has nothing to draw for one
        if (items.size() <= 0)
            return 0;
        return items.size();
    }

    // Odd and even rows have layouts of their own, so a row is only reused at a row of its kind.
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the layout choice in getView: position 3 gives 1 and the odd layout, position 4
        // gives 0 and the even one, so a recycled row has the layout its new position needs.
        return position % 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the BillItem; getView reads the item from the
        // list directly.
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

            final CartAdapter adapter = this;

            CartItemViewHolder holder;

            if (convertView == null) {

                if( position % 2 != 0) {
                    vi = inflater.inflate(R.layout.list_cart_odd, null);
                }
                else {
                    vi = inflater.inflate(R.layout.list_cart_even, null);
                }

                holder = new CartItemViewHolder();

                holder.itemName = vi.findViewById(R.id.cart_item_name);
                holder.quantity = vi.findViewById(R.id.cart_item_qty);
                holder.unitPrice = vi.findViewById(R.id.cart_item_unit_price);
                holder.total = vi.findViewById(R.id.cart_item_total);

                holder.offerSection = vi.findViewById(R.id.cart_item_offer_section);
                holder.discount = vi.findViewById(R.id.cart_item_discount);

                holder.gst = vi.findViewById(R.id.cart_item_gst);

                holder.removeItem = vi.findViewById(R.id.cart_remove_item);
                // Applied once at inflation; the flag is fixed for the adapter's life, so reused
                // rows keep this state.
                if(hideRemoveButton) {
                    holder.removeItem.setVisibility(View.GONE);
                }
                vi.setTag(holder);
            }
            else
                holder = (CartItemViewHolder) convertView.getTag();

            // The field is overwritten on each bind, so it only holds the row drawn most recently.
            item = null;
            item = (BillItem) items.get(position);

            holder.itemName.setText(item.getBrand() + " " + item.getItemName());

            holder.quantity.setText(String.valueOf(item.getQuantity()));

            holder.unitPrice.setText(String.valueOf(new PriceFormatter().formatWithCommas(item.getPrice())));

            holder.total.setText(String.valueOf(new PriceFormatter().formatWithCommas(item.getItemTotal())));

            holder.gst.setText("CGST:" + item.getCgst() + "%, SGST:" + item.getSgst() + "%, KFC:" + item.getAddCess() + "%");

            // The offer section is shown when either discount is non-zero and hidden otherwise, so
            // a reused row never keeps a previous item's offer. The text is the formatted offer
            // formula, then the rounded ssDiscount amount followed by OFF when ssDiscount is
            // positive, joined by a plus sign when both are present.
            if((item.getDiscount() != 0)||(item.getSsDiscount() != 0)) {
                holder.offerSection.setVisibility(View.VISIBLE);
                String discountInfo = "";

                if(!item.getOfferFormula().isEmpty()) {
                    discountInfo = new PriceFormatter().formatOffer(item.getOfferFormula());
                }
                if(item.getSsDiscount() > 0) {

                    if(!discountInfo.isEmpty()) {
                        discountInfo += " + ";
                    }
                    discountInfo += new PriceFormatter().formatRoundedCurrency(item.getSsDiscount()) + " OFF";
                }

                // Set only when the inflated layout has this view, since findViewById gives null
                // for an id it does not find.
                if(holder.discount != null) {
                    holder.discount.setText(discountInfo);
                }
            } else {
                holder.offerSection.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so the captured position is the row's current
            // one. Removing the item shifts later items up by one, and notifyDataSetChanged
            // redraws the list.
            holder.removeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        return vi;
    }
}
