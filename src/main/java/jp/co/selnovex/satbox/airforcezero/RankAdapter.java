/*
 * Builds each row of a ranking list from a RankStrDelivery. It uses the layout id given to the
 * constructor and fills four TextViews: rank number, item1, item21 and item22. A row view passed
 * back by the list is reused; a new one is inflated only when none is given.
 */
package jp.co.selnovex.satbox.airforcezero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ランキング画面のリストビューの作成。
 */
public class RankAdapter extends ArrayAdapter<RankStrDelivery> {
    private LayoutInflater inflater;
    private List<RankStrDelivery> items;
    private int intRid;

    public RankAdapter(Context context, int textViewResourceId, List<RankStrDelivery> item) {
        super(context, textViewResourceId, item);
        this.items = item;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.intRid = textViewResourceId;
    }
    public List<RankStrDelivery> getItems(){
        return this.items;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        RankStrDelivery item;
        View v = convertView;

        // A reused row keeps its old text until all four fields are overwritten below.
        if(v == null)
            v = inflater.inflate(intRid, null);

        // This reads the same list handed to ArrayAdapter, so position matches the adapter's
        // count.
        item = items.get(position);

        TextView txtRankNo = (TextView)v.findViewById(R.id.txtRankNo);
        // String.valueOf is needed because setText with an int is taken as a string resource id.
        txtRankNo.setText(String.valueOf(item.getRankNo()));

        TextView txtItem1 = (TextView)v.findViewById(R.id.txtItem1);
        txtItem1.setText(item.getItem1());

        TextView txtItem21 = (TextView)v.findViewById(R.id.txtItem21);
        txtItem21.setText(item.getItem21());

        TextView txtItem22 = (TextView)v.findViewById(R.id.txtItem22);
        txtItem22.setText(item.getItem22());

        return v;
    }
}
