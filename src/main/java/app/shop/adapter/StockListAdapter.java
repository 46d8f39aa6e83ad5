/*
 * Binds ProductItem entries to rows of a single stock layout. Each row shows prices, tax fields
 * and barcode, then either an offer and batch tag or a formatted date depending on the item's
 * data, and then a status or a stock date depending on sales mode. getView inflates a row only
 * when none is offered for reuse and caches its views in a StockViewHolder kept as the row's tag.
 * It resets the optional sections to hidden, then reveals those the current item needs. One shared
 * PriceFormatter does all formatting, the activity supplies status colors, and remove buttons
 * delete from the caller's list in place.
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

import app.model.ProductItem;
import app.util.PriceFormatter;

import java.util.ArrayList;

public class StockListAdapter extends BaseAdapter implements DialogInterface.OnClickListener {

    private final PriceFormatter formatter = new PriceFormatter();
    private final Activity activity;
    private final boolean isSalesMode;
    ProductItem stockItem = null;
    private LayoutInflater inflater = null;

    private final ArrayList items;

    /**
     * isSalesMode later chooses between the status display and the stock-date display. The list
     * reference is kept, not copied, so removals reach the caller.
     */
    public StockListAdapter(Activity activity, ArrayList items, Resources resources, boolean isSalesMode) {
        this.activity = activity;
        this.items = items;
        this.isSalesMode = isSalesMode;
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    public static class StockViewHolder {
        public TextView itemName;
        public TextView retailPrice;
        public TextView stockPrice;
        public TextView wholeSalePrice;
        public LinearLayout retailPriceSection;
        public LinearLayout stockPriceSection;
        public LinearLayout wholeSalePriceSection;
        public LinearLayout gstSection;
        public LinearLayout hsnSection;
        public TextView hsn;
        public TextView igst;
        public TextView barcode;
        public TextView status;
        public TextView offerFormula;
        public LinearLayout offerSection;
        public TextView alarmDate;
        public TextView stockDate;
        public TextView batchTag;
        public LinearLayout removeItem;
        public LinearLayout batchTagSection;
        public LinearLayout stockDateSection;
    }

    @Override
    public int getCount() {
        // An empty list reports no row: getView has nothing to draw for one
        if (items.size() <= 0)
            return 0;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; getView reads the ProductItem from the list directly.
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
            final StockListAdapter adapter = this;

            StockViewHolder holder;

            if (convertView == null) {

                vi = inflater.inflate(R.layout.list_stock, null);

                holder = new StockViewHolder();

                holder.itemName = vi.findViewById(R.id.stock_item_name);

                holder.retailPrice = vi.findViewById(R.id.retail_price);
                holder.stockPrice = vi.findViewById(R.id.stock_price);
                holder.wholeSalePrice = vi.findViewById(R.id.whole_sale_price);
                holder.retailPriceSection = vi.findViewById(R.id.retail_price_section);
                holder.stockPriceSection = vi.findViewById(R.id.stock_price_section);
                holder.wholeSalePriceSection = vi.findViewById(R.id.whole_sale_price_section);
                holder.hsnSection = vi.findViewById(R.id.hsn_section);
                holder.gstSection = vi.findViewById(R.id.gst_section);
                holder.igst = vi.findViewById(R.id.igst);
                holder.hsn = vi.findViewById(R.id.hsn);

                holder.barcode = vi.findViewById(R.id.stock_item_barcode);

                holder.status = vi.findViewById(R.id.stock_item_status);

                holder.offerFormula = vi.findViewById(R.id.stock_item_offer_formula);
                holder.offerSection = vi.findViewById(R.id.offer_section);

                holder.alarmDate = vi.findViewById(R.id.stock_item_alarm_date);
                holder.stockDate = vi.findViewById(R.id.stock_date);
                holder.stockDateSection = vi.findViewById(R.id.stock_date_section);
                holder.batchTagSection = vi.findViewById(R.id.batch_tag_section);
                holder.batchTag = vi.findViewById(R.id.batch_tag);

                holder.removeItem = vi.findViewById(R.id.stock_remove_item);

                vi.setTag(holder);
            }
            else
                holder = (StockViewHolder) convertView.getTag();

            stockItem = null;
            stockItem = (ProductItem) items.get(position);

            holder.itemName.setText(stockItem.getBrand() + " " + stockItem.getItemName());
            // A reused row starts with the sections that only some items show hidden again.
            holder.offerSection.setVisibility(View.GONE);
            holder.batchTagSection.setVisibility(View.GONE);
            holder.alarmDate.setVisibility(View.GONE);
            holder.stockDateSection.setVisibility(View.GONE);

            // A NaN price hides the price, GST and HSN sections together. Any other price shows
            // them all and fills them, with the HSN field taking the pack size and the GST field
            // the IGST value. Both branches set every one of these sections, so reused rows need
            // no separate reset for them.
            if (Double.isNaN(stockItem.getPrice()) || String.valueOf(stockItem.getPrice()).isEmpty()) {
                holder.retailPriceSection.setVisibility(View.GONE);
                holder.stockPriceSection.setVisibility(View.GONE);
                holder.wholeSalePriceSection.setVisibility(View.GONE);
                holder.gstSection.setVisibility(View.GONE);
                holder.hsnSection.setVisibility(View.GONE);
            }
            else {
                holder.retailPriceSection.setVisibility(View.VISIBLE);
                holder.stockPriceSection.setVisibility(View.VISIBLE);
                holder.wholeSalePriceSection.setVisibility(View.VISIBLE);
                holder.gstSection.setVisibility(View.VISIBLE);
                holder.hsnSection.setVisibility(View.VISIBLE);
                holder.retailPrice.setText(String.valueOf(formatter.formatRoundedCurrency(stockItem.getPrice())));
                holder.stockPrice.setText(String.valueOf(formatter.formatRoundedCurrency(stockItem.getStockPrice())));
                holder.wholeSalePrice.setText(String.valueOf(formatter.formatRoundedCurrency(stockItem.getWholeSalePrice())));
                holder.hsn.setText(String.valueOf(stockItem.getPackSize()));
                holder.igst.setText(String.valueOf(stockItem.getIgst()));
            }

            holder.barcode.setText(String.valueOf(stockItem.getBarCodeValue()));

            // The item id is read as a date string. String.valueOf turns a null reference into the
            // text null, which the check below treats like an empty value.
            String expDate = String.valueOf(stockItem.getItemId());

            // With no date the row may show the offer and the batch tag; with a date it shows only
            // the formatted date, so the two groups never appear together.
            if((expDate == null) || expDate.equalsIgnoreCase("null") || expDate.isEmpty()) {

                String offerFormula  = String.valueOf(stockItem.getOfferFormula());

                // A blank or all-space formula leaves the offer section hidden, as reset above.
                if(!offerFormula.trim().equalsIgnoreCase("")) {
                    holder.offerFormula.setText(formatter.formatOffer(offerFormula));
                    holder.offerSection.setVisibility(View.VISIBLE);
                }

                String batchTag = String.valueOf(stockItem.getBatchTag());

                // An empty tag, or the text null that String.valueOf gives for a missing tag,
                // leaves the batch section hidden.
                if((!batchTag.isEmpty()) && (!batchTag.equalsIgnoreCase("null"))) {
                    holder.batchTag.setText(batchTag);
                    holder.batchTagSection.setVisibility(View.VISIBLE);
                }
            }
            else {
                holder.alarmDate.setText(formatter.formatDateTime(expDate));
                holder.alarmDate.setVisibility(View.VISIBLE);
            }

            // Outside sales mode, an item with a category code shows that code as a title-cased
            // status in place of the remove button. SUCCESS in any letter case is colored as
            // success, and every other code as an error.
            if(!this.isSalesMode && (stockItem.getItemCatCode() != null)) {
                holder.removeItem.setVisibility(View.GONE);
                holder.status.setText(formatter.toTitleCase(stockItem.getItemCatCode()));
                holder.status.setVisibility(View.VISIBLE);
                if(stockItem.getItemCatCode().equalsIgnoreCase("SUCCESS")) {
                    holder.status.setTextColor(this.activity.getResources().getColor(R.color.colorSuccess));
                }
                else {
                    holder.status.setTextColor(this.activity.getResources().getColor(R.color.colorError));
                }
            }

            // In sales mode the remove button is hidden. A non-empty merchant id value is
            // formatted as a date into the stock date section, which otherwise stays hidden from
            // the reset above.
            if(this.isSalesMode) {
                holder.removeItem.setVisibility(View.GONE);
                if (!stockItem.getMerchantId().isEmpty()) {
                    holder.stockDate.setText(formatter.formatDateTime(stockItem.getMerchantId()));
                    holder.stockDateSection.setVisibility(View.VISIBLE);
                }
            }

            // The listener is rebound on each bind, so it removes the row's current position.
            // Afterwards later items shift up by one and notifyDataSetChanged redraws the list.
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
